/*
 * Copies pageMode and rfqEntity into a Bundle under the BUNDLE_PAGE_MODE and BUNDLE_RFQ_ENTITY
 * keys, and reads them back into a HallServiceActivity. A null state leaves both fields as they
 * are. A non-null state that lacks either key throws IllegalStateException.
 */
package cn.elsavia.meetingplus.features.rfq;

import android.os.Bundle;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import pocketknife.internal.BundleBinding;

public class HallServiceActivity$$BundleAdapter<T extends HallServiceActivity>
        implements BundleBinding<T> {
  @Override public void saveInstanceState(T target, Bundle state) {
    state.putInt("BUNDLE_PAGE_MODE", target.pageMode);
    state.putSerializable("BUNDLE_RFQ_ENTITY", target.rfqEntity);
  }

  @Override public void restoreInstanceState(T target, Bundle state) {
    // The keys are checked one at a time, so pageMode is already restored when a missing entity
    // key throws.
    if (state != null) {
      if (!state.containsKey("BUNDLE_PAGE_MODE")) {
        throw new IllegalStateException("Required Bundle value with key 'BUNDLE_PAGE_MODE' was not found for 'pageMode'. If this field is not required add '@NotRequired' annotation");
      }
      target.pageMode = state.getInt("BUNDLE_PAGE_MODE");
      if (!state.containsKey("BUNDLE_RFQ_ENTITY")) {
        throw new IllegalStateException("Required Bundle value with key 'BUNDLE_RFQ_ENTITY' was not found for 'rfqEntity'. If this field is not required add '@NotRequired' annotation");
      }
      target.rfqEntity = (RfqEntity) state.getSerializable("BUNDLE_RFQ_ENTITY");
    }
  }

  @Override public void bindArguments(T target, Bundle args) {
    if (args == null) {
      args = new Bundle();
    }
  }
}
