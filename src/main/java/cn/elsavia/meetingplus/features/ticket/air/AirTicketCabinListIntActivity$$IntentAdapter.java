/*
 * Copies the three Serializable extras written by AirTicketCabinListIntActivity.intent into the
 * activity's public fields, using the same keys. An absent key leaves its field untouched, and a
 * null intent throws. A value stored under a key with a different type fails the cast.
 */
package cn.elsavia.meetingplus.features.ticket.air;

import android.content.Intent;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.single.bean.AirTicketSearchInfo;
import cn.elsavia.meetingplus.vo.ticket.AirTicketInquireIntVO;

import pocketknife.internal.IntentBinding;

public class AirTicketCabinListIntActivity$$IntentAdapter<T extends AirTicketCabinListIntActivity> implements IntentBinding<T> {
  @Override public void bindExtras(T target, Intent intent) {
    if (intent == null) throw new IllegalStateException("intent is null");
    if (intent.hasExtra("EXTRA_RFQ_ENTITY")) target.rfqEntity = (RfqEntity) intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
    if (intent.hasExtra("EXTRA_AIR_TICKET_SEARCH_INFO")) target.airTicketSearchInfo = (AirTicketSearchInfo) intent.getSerializableExtra("EXTRA_AIR_TICKET_SEARCH_INFO");
    if (intent.hasExtra("EXTRA_AIR_TICKET_INQUIRE_INT_VO")) target.airTicketInquireIntVO = (AirTicketInquireIntVO) intent.getSerializableExtra("EXTRA_AIR_TICKET_INQUIRE_INT_VO");
  }
}
