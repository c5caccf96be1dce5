/*
 * Copies the RfqEntity and TrainTicketOrder extras of a launching Intent into the search screen's
 * fields, throwing IllegalStateException on a null intent. Each field is set only when its key is
 * present, so an absent extra leaves it unchanged.
 */
package cn.elsavia.meetingplus.features.ticket.train.search;

import android.content.Intent;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketOrder;

import pocketknife.internal.IntentBinding;

public class TrainTicketSearchPagerActivity$$IntentAdapter<T extends TrainTicketSearchPagerActivity> implements IntentBinding<T> {
  @Override public void bindExtras(T target, Intent intent) {
    if (intent == null) throw new IllegalStateException("intent is null");
    if (intent.hasExtra("EXTRA_RFQ_ENTITY")) target.rfqEntity = (RfqEntity) intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
    if (intent.hasExtra("EXTRA_TRAIN_TICKET_ORDER")) target.trainTicketOrder = (TrainTicketOrder) intent.getSerializableExtra("EXTRA_TRAIN_TICKET_ORDER");
  }
}
