/*
 * Copies the extras of a launch Intent into the public fields of an AirTicketInquireListActivity,
 * and sets each field only when its key is present.
 */
package cn.elsavia.meetingplus.features.ticket.air;

import android.content.Intent;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.single.bean.AirTicketSearchInfo;

import java.util.ArrayList;

import pocketknife.internal.IntentBinding;

public class AirTicketInquireListActivity$$IntentAdapter<T extends AirTicketInquireListActivity> implements IntentBinding<T> {
  @Override public void bindExtras(T target, Intent intent) {
    // A null intent is rejected with an IllegalStateException instead of leaving every field at
    // its default.
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }
    
    if (intent.hasExtra("EXTRA_RFQ_ENTITY")) {
      target.rfqEntity = (RfqEntity) intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
    }
    
    if (intent.hasExtra("EXTRA_AIR_TICKET_SEARCH_INFO")) {
      target.airTicketSearchInfo = (AirTicketSearchInfo) intent.getSerializableExtra("EXTRA_AIR_TICKET_SEARCH_INFO");
    }
    
    if (intent.hasExtra("EXTRA_SELECTED_FLIGHT_OBJECT_ENTITY_LIST")) {
      // The list is cast to a raw ArrayList, so its element type is not checked here.
      target.selectedFlightObjectEntityList = (ArrayList) intent.getSerializableExtra("EXTRA_SELECTED_FLIGHT_OBJECT_ENTITY_LIST");
    }
    
    if (intent.hasExtra("EXTRA_JOURNEY_POSITION")) {
      // The field's current value is the fallback, used only if the stored extra is not an int.
      target.journeyPosition = intent.getIntExtra("EXTRA_JOURNEY_POSITION", target.journeyPosition);
    }
    
  }
}
