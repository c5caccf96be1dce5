/*
 * Copies the activity's page source and original air ticket order into a state Bundle and reads
 * them back on restore. Both directions use the same two keys, so a saved Bundle round-trips.
 */
package cn.elsavia.meetingplus.features.ticket.air.my;

import android.os.Bundle;

import cn.elsavia.meetingplus.vo.ticket.AirTicketOrderV2;

import pocketknife.internal.BundleBinding;

public class AirTicketEndorseActivity$$BundleAdapter<T extends AirTicketEndorseActivity> implements BundleBinding<T> {
  @Override
  public void saveInstanceState(T target, Bundle state) {
    state.putInt("BUNDLE_PAGE_SOURCE", target.pageSource);
    state.putSerializable("BUNDLE_ORIGINAL_AIR_TICKET_ORDER", target.originalAirTicketOrder);
  }

  @Override
  public void restoreInstanceState(T target, Bundle state) {
    // A null state means nothing was saved, so both fields keep their current values.
    if (state == null) {
      return;
    }
    // Both fields are @NotRequired, so a missing key leaves the field as it is.
    if (state.containsKey("BUNDLE_PAGE_SOURCE")) {
      target.pageSource = state.getInt("BUNDLE_PAGE_SOURCE");
    }
    if (state.containsKey("BUNDLE_ORIGINAL_AIR_TICKET_ORDER")) {
      target.originalAirTicketOrder = (AirTicketOrderV2) state.getSerializable("BUNDLE_ORIGINAL_AIR_TICKET_ORDER");
    }
  }

  @Override
  public void bindArguments(T target, Bundle state) {
    if (state == null) {
      state = new Bundle();
    }
  }
}
