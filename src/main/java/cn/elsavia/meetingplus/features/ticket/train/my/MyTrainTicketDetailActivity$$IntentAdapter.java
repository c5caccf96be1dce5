/*
 * Copies the two extras that MyTrainTicketDetailActivity.intent puts on the launching Intent into
 * the activity's fields, throwing IllegalStateException when the Intent or either extra is absent.
 */
package cn.elsavia.meetingplus.features.ticket.train.my;

import android.content.Intent;

import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketOrder;

import pocketknife.internal.IntentBinding;

public class MyTrainTicketDetailActivity$$IntentAdapter<T extends MyTrainTicketDetailActivity> implements IntentBinding<T> {
  @Override public void bindExtras(T target, Intent intent) {
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }
    if (!intent.hasExtra("EXTRA_PAGE_SOURCE")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_PAGE_SOURCE' was not found for 'pageSource'.If this is not required add '@NotRequired' annotation.");
    }
    // The current field value is only a fallback here, since hasExtra above has already confirmed
    // that the key exists.
    target.pageSource = (int)intent.getIntExtra("EXTRA_PAGE_SOURCE", target.pageSource);

    if (!intent.hasExtra("EXTRA_TRAIN_TICKET_ORDER")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_TRAIN_TICKET_ORDER' was not found for 'trainTicketOrder'.If this is not required add '@NotRequired' annotation.");
    }
    target.trainTicketOrder = (TrainTicketOrder)intent.getSerializableExtra("EXTRA_TRAIN_TICKET_ORDER");
  }
}
