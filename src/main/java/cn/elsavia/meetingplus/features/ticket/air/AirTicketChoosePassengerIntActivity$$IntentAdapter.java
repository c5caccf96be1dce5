/*
 * Copies the launch extras into the activity's fields, implementing Pocketknife's IntentBinding.
 * The keys match those written by AirTicketChoosePassengerIntActivity.intent, so the two must
 * change together, and a null intent throws at once.
 */
package cn.elsavia.meetingplus.features.ticket.air;

import android.content.Intent;

import pocketknife.internal.IntentBinding;

public class AirTicketChoosePassengerIntActivity$$IntentAdapter<T extends cn.elsavia.meetingplus.features.ticket.air.AirTicketChoosePassengerIntActivity> implements IntentBinding<T> {
	@Override
	  public void bindExtras(T target, Intent intent) {
    if(intent == null) {
      throw new IllegalStateException("intent is null");
    }
        // The RFQ entity is optional: when the extra is absent, the field keeps its current value
        // and nothing is thrown.
        if(intent.hasExtra("EXTRA_RFQ_ENTITY")){
      target.rfqEntity = (cn.elsavia.meetingplus.features.rfq.bean.RfqEntity)  intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
    }
    // Both search objects are required. The checks run in order, so if the inquiry extra is
    // missing, airTicketSearchInfo has already been assigned when the exception is thrown.
    if(!intent.hasExtra("EXTRA_AIR_TICKET_SEARCH_INFO")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_AIR_TICKET_SEARCH_INFO' was not found for 'airTicketSearchInfo'."
      + "If this is not required add '@NotRequired' annotation.");
    }
    target.airTicketSearchInfo = (cn.elsavia.meetingplus.features.single.bean.AirTicketSearchInfo) intent.getSerializableExtra("EXTRA_AIR_TICKET_SEARCH_INFO");
    if(!intent.hasExtra("EXTRA_AIR_TICKET_INQUIRE_INT_V_O")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_AIR_TICKET_INQUIRE_INT_V_O' was not found for 'airTicketInquireIntVO'."
      + "If this is not required add '@NotRequired' annotation.");
    }
    target.airTicketInquireIntVO = (cn.elsavia.meetingplus.vo.ticket.AirTicketInquireIntVO) intent.getSerializableExtra("EXTRA_AIR_TICKET_INQUIRE_INT_V_O");
	}
}
