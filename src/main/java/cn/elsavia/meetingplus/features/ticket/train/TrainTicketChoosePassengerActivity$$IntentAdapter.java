/*
 * Copies the launch extras of the passenger-choosing activity into its fields, using the same
 * EXTRA_ keys that the activity's intent() factory writes. Search info, inquiry and seat are
 * mandatory: a null intent or any missing key throws IllegalStateException before later fields are
 * read. The RFQ entity is optional and is assigned only when its key exists.
 */
package cn.elsavia.meetingplus.features.ticket.train;

import android.content.Intent;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.vo.ticket.train.TrainSearchInfo;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketInquireVO;

import pocketknife.internal.IntentBinding;

public class TrainTicketChoosePassengerActivity$$IntentAdapter<T extends TrainTicketChoosePassengerActivity> implements IntentBinding<T> {
  @Override
  public void bindExtras(T target, Intent intent) {
      if (intent == null) {
        throw new IllegalStateException("intent is null");
      }
        
      if (!intent.hasExtra("EXTRA_SEARCH_INFO")) {
        throw new IllegalStateException("Required Extra with key 'EXTRA_SEARCH_INFO' was not found for 'searchInfo'." +
            "If this is not required add '@NotRequired' annotation.");
      }
      // The cast relies on the sender storing a TrainSearchInfo under this key; any other type
      // fails with ClassCastException.
      target.searchInfo = (TrainSearchInfo) intent.getSerializableExtra("EXTRA_SEARCH_INFO");
        
      if (!intent.hasExtra("EXTRA_TRAIN_TICKET_INQUIRE_V_O")) {
        throw new IllegalStateException("Required Extra with key 'EXTRA_TRAIN_TICKET_INQUIRE_V_O' was not found for 'trainTicketInquireVO'." +
            "If this is not required add '@NotRequired' annotation.");
      }
      target.trainTicketInquireVO = (TrainTicketInquireVO) intent.getSerializableExtra("EXTRA_TRAIN_TICKET_INQUIRE_V_O");
        
      if (!intent.hasExtra("EXTRA_SEAT")) {
        throw new IllegalStateException("Required Extra with key 'EXTRA_SEAT' was not found for 'seat'." +
            "If this is not required add '@NotRequired' annotation.");
      }
      target.seat = (TrainTicketInquireVO.Seat) intent.getSerializableExtra("EXTRA_SEAT");
        
      // intent() always puts this key, even for a null entity, so hasExtra is true and rfqEntity
      // is set to null rather than keeping an earlier value.
      if (intent.hasExtra("EXTRA_RFQ_ENTITY")) {
        target.rfqEntity = (RfqEntity) intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
      }
  }
}
