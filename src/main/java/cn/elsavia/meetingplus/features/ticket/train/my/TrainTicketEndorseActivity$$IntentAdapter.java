/*
 * Copies the two extras written by TrainTicketEndorseActivity.intent into the activity's fields,
 * using the same key strings. A null intent or a missing extra throws IllegalStateException
 * instead of leaving a field at its default.
 */
package cn.elsavia.meetingplus.features.ticket.train.my;

import android.content.Intent;

import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketOrder;

import pocketknife.internal.IntentBinding;

public class TrainTicketEndorseActivity$$IntentAdapter<T extends TrainTicketEndorseActivity> implements IntentBinding<T> {
  @Override
  public void bindExtras(T target, Intent intent) {
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }
    if (!intent.hasExtra("EXTRA_PAGE_SOURCE")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_PAGE_SOURCE' was not found for 'pageSource'.If this is not required add '@NotRequired' annotation.");
    }
    // Because hasExtra passed, the fallback to the field's current value is returned only if the
    // extra is stored as a non-int type.
    target.pageSource = intent.getIntExtra("EXTRA_PAGE_SOURCE", target.pageSource);
    if (!intent.hasExtra("EXTRA_ORI_TRAIN_TICKET_ORDER")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_ORI_TRAIN_TICKET_ORDER' was not found for 'oriTrainTicketOrder'.If this is not required add '@NotRequired' annotation.");
    }
    target.oriTrainTicketOrder = (TrainTicketOrder) intent.getSerializableExtra("EXTRA_ORI_TRAIN_TICKET_ORDER");
  }
}
