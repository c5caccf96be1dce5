/*
 * Saves the activity's rfqEntity and pageMode into a Bundle under fixed keys and restores them on
 * recreation. The entity is optional, but the page mode is required.
 */
package cn.elsavia.meetingplus.features.ticket.airgroup;

import android.os.Bundle;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import pocketknife.internal.BundleBinding;

public class AirGroupTicketInquiryActivity$$BundleAdapter<T extends AirGroupTicketInquiryActivity> implements BundleBinding<T> {
  @Override 
  public void saveInstanceState(T target, Bundle state) {
    state.putSerializable("BUNDLE_RFQ_ENTITY", target.rfqEntity);
    state.putInt("BUNDLE_PAGE_MODE", target.pageMode);
  }

  @Override 
  public void restoreInstanceState(T target, Bundle state) {
    // A null state means a fresh start, so nothing is restored and the required-key check is
    // skipped.
    if (state != null) {
      if (state.containsKey("BUNDLE_RFQ_ENTITY")) {
        target.rfqEntity = (RfqEntity) state.getSerializable("BUNDLE_RFQ_ENTITY");
      }
      // Page mode is mandatory: a non-null state without this key throws rather than leaving
      // pageMode at its default of zero.
      if (state.containsKey("BUNDLE_PAGE_MODE")) {
        target.pageMode = state.getInt("BUNDLE_PAGE_MODE");
      } else {
        throw new IllegalStateException("Required Bundle value with key 'BUNDLE_PAGE_MODE' was not found for 'pageMode'. If this field is not required add '@NotRequired' annotation");
      }
    }
  }

  @Override 
  public void bindArguments(T target, Bundle args) {
    if (args == null) {
      args = new Bundle();
    }
  }

}
