/*
 * Copies the rfqEntity and pageType fields of a SingleRestaurantActivity into a Bundle and reads
 * them back. On restore, a null bundle is ignored and a missing rfqEntity key throws
 * IllegalStateException. A missing pageType key leaves the field as it is.
 */
package cn.elsavia.meetingplus.features.single;

import android.os.Bundle;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import pocketknife.internal.BundleBinding;

public class SingleRestaurantActivity$$BundleAdapter<T extends SingleRestaurantActivity> implements BundleBinding<T> {
  @Override
  public void saveInstanceState(T target, Bundle state) {
    state.putSerializable("BUNDLE_RFQ_ENTITY", target.rfqEntity);
    state.putInt("BUNDLE_PAGE_TYPE", target.pageType);
  }

  @Override
  public void restoreInstanceState(T target, Bundle state) {
    if (state == null) {
      return;
    }
    if (!state.containsKey("BUNDLE_RFQ_ENTITY")) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_RFQ_ENTITY' was not found for 'rfqEntity'. If this field is not required add '@NotRequired' annotation");
    }
    target.rfqEntity = (RfqEntity) state.getSerializable("BUNDLE_RFQ_ENTITY");
    if (state.containsKey("BUNDLE_PAGE_TYPE")) {
      // The current pageType is passed as the default, so a value stored under another type also
      // leaves the field unchanged.
      target.pageType = state.getInt("BUNDLE_PAGE_TYPE", target.pageType);
    }
  }

  @Override
  public void bindArguments(T target, Bundle args) {
    if (args == null) {
      args = new Bundle();
    }
  }
}
