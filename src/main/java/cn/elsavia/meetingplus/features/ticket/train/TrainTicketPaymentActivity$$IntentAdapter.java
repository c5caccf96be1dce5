/*
 * Fills the payment activity's fields from the launching Intent's extras. A null Intent, or a
 * missing order or page-source extra, throws IllegalStateException whose message names the key and
 * the field. The RFQ entity is optional and keeps its current value when its key is absent.
 */
package cn.elsavia.meetingplus.features.ticket.train;

import android.content.Intent;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketOrder;

import pocketknife.internal.IntentBinding;

public class TrainTicketPaymentActivity$$IntentAdapter<T extends TrainTicketPaymentActivity> implements IntentBinding<T> {
    public void bindExtras(T target, Intent intent) {
      if (intent == null) {
        throw new IllegalStateException("intent is null");
      }
      String error = "Required Extra with key '%s' was not found for '%s'.If this is not required add '@NotRequired' annotation.";
      if (!intent.hasExtra("EXTRA_TRAIN_TICKET_ORDER")) {
        throw new IllegalStateException(String.format(error, new Object[]{"EXTRA_TRAIN_TICKET_ORDER", "trainTicketOrder"}));
      }
      target.trainTicketOrder = (TrainTicketOrder) intent.getSerializableExtra("EXTRA_TRAIN_TICKET_ORDER");
      if (intent.hasExtra("EXTRA_RFQ_ENTITY")) {
      target.rfqEntity = (RfqEntity) intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
      }
      if (!intent.hasExtra("EXTRA_PAGE_SOURCE")) {
        throw new IllegalStateException(String.format(error, new Object[]{"EXTRA_PAGE_SOURCE", "pageSource"}));
      }
      // The default argument is never returned, because the key's presence was checked just above;
      // it only fills getIntExtra's second parameter.
      target.pageSource = intent.getIntExtra("EXTRA_PAGE_SOURCE", target.pageSource);
    }

}
