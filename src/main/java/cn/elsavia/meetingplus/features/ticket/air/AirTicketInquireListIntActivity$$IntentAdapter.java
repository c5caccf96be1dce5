/*
 * Copies the RFQ entity and search info extras into AirTicketInquireListIntActivity's fields under
 * their string keys. An absent key leaves its field unchanged, and a null intent throws.
 */
package cn.elsavia.meetingplus.features.ticket.air;

import android.content.Intent;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.single.bean.AirTicketSearchInfo;

import pocketknife.internal.IntentBinding;

public class AirTicketInquireListIntActivity$$IntentAdapter<T extends AirTicketInquireListIntActivity> implements IntentBinding<T> {
  @Override public void bindExtras(T target, Intent intent) {
    if (intent == null) throw new IllegalStateException("intent is null");
    if (intent.hasExtra("EXTRA_RFQ_ENTITY")) target.rfqEntity = (RfqEntity) intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
    if (intent.hasExtra("EXTRA_AIR_TICKET_SEARCH_INFO")) target.airTicketSearchInfo = (AirTicketSearchInfo) intent.getSerializableExtra("EXTRA_AIR_TICKET_SEARCH_INFO");
  }
}
