/*
 * Copies the screen's page mode and request entity into a saved-state Bundle and back under fixed
 * keys, so both survive the activity being recreated; restoring expects the exact keys that
 * saveInstanceState writes.
 */
package cn.elsavia.meetingplus.features.rfq;

import android.os.Bundle;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import pocketknife.internal.BundleBinding;

public class RestaurantServiceActivity$$BundleAdapter<T extends RestaurantServiceActivity> implements BundleBinding<T> {

  @Override public void saveInstanceState(T target, Bundle state) {
    state.putInt("BUNDLE_PAGE_MODE", target.pageMode);
    state.putSerializable("BUNDLE_RFQ_ENTITY", target.rfqEntity);
  }

  @Override public void restoreInstanceState(T target, Bundle state) {
    // A null Bundle means nothing was saved, so the fields are left as they are.
    if (state == null) return;
    // Both keys are required: any Bundle written by saveInstanceState has them, so a missing key
    // throws instead of leaving a default.
    if (!state.containsKey("BUNDLE_PAGE_MODE")) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_PAGE_MODE' was not found for 'pageMode'. If this field is not required add '@NotRequired' annotation");
    }
    target.pageMode = state.getInt("BUNDLE_PAGE_MODE");
    if (!state.containsKey("BUNDLE_RFQ_ENTITY")) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_RFQ_ENTITY' was not found for 'rfqEntity'. If this field is not required add '@NotRequired' annotation");
    }
    target.rfqEntity = (RfqEntity) state.getSerializable("BUNDLE_RFQ_ENTITY");
  }

  @Override public void bindArguments(T target, Bundle extras) {
    if (extras == null) {
      extras = new Bundle();
    }
  }
}
