/*
 * Saves rfqEntity into the instance-state Bundle under BUNDLE_RFQ_ENTITY and reads it back on
 * restore. A null state or a missing key leaves the field with whatever value it already holds.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.os.Bundle;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import pocketknife.internal.BundleBinding;

public class HotelChoosePassengerActivity$$BundleAdapter<T extends cn.elsavia.meetingplus.features.hotel.HotelChoosePassengerActivity> implements BundleBinding<T> {
  public void saveInstanceState(T target, Bundle state) {
    state.putSerializable("BUNDLE_RFQ_ENTITY", target.rfqEntity);
  }

  public void restoreInstanceState(T target, Bundle state) {
    if (state == null) {
      return;
    }
    if (state.containsKey("BUNDLE_RFQ_ENTITY")) {
      target.rfqEntity = (RfqEntity) state.getSerializable("BUNDLE_RFQ_ENTITY");
    }
  }

  public void bindArguments(T target, Bundle arguments) {
    if (arguments == null) {
      arguments = new Bundle();
    }
  }
}
