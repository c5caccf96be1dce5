/*
 * Copies the optional extras of a launching intent onto the matching activity fields, leaving a
 * field at its current value when its key is absent; a null intent throws instead of binding
 * nothing.
 */
package cn.elsavia.meetingplus.features.ticket.air.search;

import android.content.Intent;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.vo.ticket.AirTicketOrderV2;

import pocketknife.internal.IntentBinding;

public class AirTicketSearchPagerActivity$$IntentAdapter<T extends AirTicketSearchPagerActivity>
    implements IntentBinding<T> {
  @Override public void bindExtras(T target, Intent intent) {
    if (intent == null) throw new IllegalStateException("intent is null");
    if (intent.hasExtra("EXTRA_RFQ_ENTITY")) target.rfqEntity = (RfqEntity) intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
    if (intent.hasExtra("EXTRA_AIR_TICKET_ORDER")) target.airTicketOrder = (AirTicketOrderV2) intent.getSerializableExtra("EXTRA_AIR_TICKET_ORDER");
    // The current field value doubles as the fallback, so the default of 0 survives if the extra
    // cannot be read as an int.
    if (intent.hasExtra("EXTRA_SELECTED_TRIP_POSITION")) target.selectedTripPosition = intent.getIntExtra("EXTRA_SELECTED_TRIP_POSITION", target.selectedTripPosition);
  }
}
