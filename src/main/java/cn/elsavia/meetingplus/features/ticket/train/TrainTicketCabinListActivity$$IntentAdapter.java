/*
 * Copies up to four Serializable extras from the launching Intent into the cabin list activity's
 * public fields, reading the same keys that TrainTicketCabinListActivity.intent writes.
 */
package cn.elsavia.meetingplus.features.ticket.train;

import android.content.Intent;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.vo.ticket.train.TrainSearchInfo;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketInquireVO;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketOrder;

import pocketknife.internal.IntentBinding;

public class TrainTicketCabinListActivity$$IntentAdapter<T extends TrainTicketCabinListActivity> implements IntentBinding<T> {

  public void bindExtras(T target, Intent intent) {
      // A missing intent is treated as an error rather than as an empty set of extras.
      if (intent == null) throw new IllegalStateException("intent is null");
      // Each field is assigned only when its key is present, so an absent key leaves the field as
      // it was; a key put with a null value is still present and assigns null.
      if (intent.hasExtra("EXTRA_RFQ_ENTITY")) {
        target.rfqEntity = (RfqEntity) intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
      }
      if (intent.hasExtra("EXTRA_TRAIN_TICKET_ORDER")) {
        target.trainTicketOrder = (TrainTicketOrder) intent.getSerializableExtra("EXTRA_TRAIN_TICKET_ORDER");
      }
      if (intent.hasExtra("EXTRA_SEARCH_INFO")) {
        target.searchInfo = (TrainSearchInfo) intent.getSerializableExtra("EXTRA_SEARCH_INFO");
      }
      if (intent.hasExtra("EXTRA_TRAIN_TICKET_INQUIRE_V_O")) {
        target.trainTicketInquireVO = (TrainTicketInquireVO) intent.getSerializableExtra("EXTRA_TRAIN_TICKET_INQUIRE_V_O");
      }
  }
}
