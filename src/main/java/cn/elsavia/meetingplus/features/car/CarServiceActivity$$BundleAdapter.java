/*
 * Copies four fields of a CarServiceActivity into a Bundle and back under fixed keys: pageMode and
 * selectedPosition as ints, rfqEntity and city as Serializable values. saveInstanceState writes
 * all four keys. restoreInstanceState does nothing on a null bundle; otherwise it needs every key
 * and throws IllegalStateException at the first missing one, in the order pageMode, rfqEntity,
 * city, selectedPosition. A bundle written by saveInstanceState always passes, since
 * putSerializable with a null value still stores the key. bindArguments reads nothing from its
 * bundle.
 */
package cn.elsavia.meetingplus.features.car;

import android.os.Bundle;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.vo.normal.City;

import pocketknife.internal.BundleBinding;

public class CarServiceActivity$$BundleAdapter<T extends CarServiceActivity> implements BundleBinding<T> {
  @Override public void saveInstanceState(T target, Bundle state) {
    state.putInt("BUNDLE_PAGE_MODE", target.pageMode);
    state.putSerializable("BUNDLE_RFQ_ENTITY", target.rfqEntity);
    state.putSerializable("BUNDLE_CITY", target.city);
    state.putInt("BUNDLE_SELECTED_POSITION", target.selectedPosition);
  }

  @Override public void restoreInstanceState(T target, Bundle state) {
    // A null state means there is nothing to restore, so the fields keep whatever the intent
    // binding set.
    if (state == null) {
      return;
    }
    if (!state.containsKey("BUNDLE_PAGE_MODE")) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_PAGE_MODE' was not found for 'pageMode'. If this field is not required add '@NotRequired' annotation");
    }
    target.pageMode = state.getInt("BUNDLE_PAGE_MODE");
    if (!state.containsKey("BUNDLE_RFQ_ENTITY")) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_RFQ_ENTITY' was not found for 'rfqEntity'. If this field is not required add '@NotRequired' annotation");
    }
    // A null entity saved earlier comes back as null here; the key check above passes because the
    // key was still stored.
    target.rfqEntity = (RfqEntity) state.getSerializable("BUNDLE_RFQ_ENTITY");
    if (!state.containsKey("BUNDLE_CITY")) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_CITY' was not found for 'city'. If this field is not required add '@NotRequired' annotation");
    }
    target.city = (City) state.getSerializable("BUNDLE_CITY");
    if (!state.containsKey("BUNDLE_SELECTED_POSITION")) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_SELECTED_POSITION' was not found for 'selectedPosition'. If this field is not required add '@NotRequired' annotation");
    }
    target.selectedPosition = state.getInt("BUNDLE_SELECTED_POSITION");
  }

  @Override public void bindArguments(T target, Bundle bundle) {
    if (bundle == null) {
      bundle = new Bundle();
    }
  }
}
