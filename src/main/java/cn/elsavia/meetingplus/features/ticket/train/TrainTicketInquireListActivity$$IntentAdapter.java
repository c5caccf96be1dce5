/*
 * Copies up to three Serializable extras from an Intent onto the train ticket list activity's
 * public fields, using the same keys as that activity's intent() factory. A null intent throws
 * IllegalStateException, and a key that is absent leaves its field unchanged.
 */
package cn.elsavia.meetingplus.features.ticket.train;

import android.content.Intent;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.vo.ticket.train.TrainSearchInfo;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketOrder;

import pocketknife.internal.IntentBinding;

public class TrainTicketInquireListActivity$$IntentAdapter<T extends cn.elsavia.meetingplus.features.ticket.train.TrainTicketInquireListActivity> implements IntentBinding<T> {

  public void bindExtras(T target, Intent intent) {
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }
    // Each extra is read only when its key is present, so missing keys never overwrite a field
    // with null.
    if (intent.hasExtra("EXTRA_RFQ_ENTITY")) {
      target.rfqEntity = (RfqEntity) intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
    }
    if (intent.hasExtra("EXTRA_SEARCH_INFO")) {
      target.searchInfo = (TrainSearchInfo) intent.getSerializableExtra("EXTRA_SEARCH_INFO");
    }
    if (intent.hasExtra("EXTRA_TRAIN_TICKET_ORDER")) {
      target.trainTicketOrder = (TrainTicketOrder) intent.getSerializableExtra("EXTRA_TRAIN_TICKET_ORDER");
    }
  }
}
