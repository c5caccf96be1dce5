/*
 * Copies SingleHallActivity's rfqEntity and pageType into a Bundle when state is saved, and back
 * out when it is restored. Restoring from a null Bundle does nothing. A Bundle without the entity
 * key throws, while a missing page-type key leaves pageType unchanged.
 */
package cn.elsavia.meetingplus.features.single;

import android.os.Bundle;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import pocketknife.internal.BundleBinding;

public class SingleHallActivity$$BundleAdapter<T extends SingleHallActivity> implements BundleBinding<T> {
  public void saveInstanceState(T target, Bundle state) {
    // The key is stored even when rfqEntity is null, so a later restore finds the key and does not
    // throw.
    state.putSerializable("BUNDLE_RFQ_ENTITY", target.rfqEntity);
    state.putInt("BUNDLE_PAGE_TYPE", target.pageType);
  }

  public void restoreInstanceState(T target, Bundle state) {
    if(state == null) {
      return;
    }

    if(!state.containsKey("BUNDLE_RFQ_ENTITY")) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_RFQ_ENTITY' was not found for 'rfqEntity'. If this field is not required add '@NotRequired' annotation");
    }

    target.rfqEntity = (RfqEntity) state.getSerializable("BUNDLE_RFQ_ENTITY");

    if(state.containsKey("BUNDLE_PAGE_TYPE")) {
      target.pageType = state.getInt("BUNDLE_PAGE_TYPE",target.pageType);
    }
  }

  @SuppressWarnings("unused")
  public void bindArguments(T target, Bundle state) {
    if(state == null) {
      state = new Bundle();
    }
  }
}
