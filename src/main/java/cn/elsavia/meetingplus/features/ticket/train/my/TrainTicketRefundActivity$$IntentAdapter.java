/*
 * Copies the page source and the original order from the launching intent into a
 * TrainTicketRefundActivity, using the same keys that TrainTicketRefundActivity.intent writes. A
 * null intent or either missing extra throws IllegalStateException.
 */
package cn.elsavia.meetingplus.features.ticket.train.my;

import android.content.Intent;

import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketOrder;

import pocketknife.internal.IntentBinding;

public class TrainTicketRefundActivity$$IntentAdapter<T extends TrainTicketRefundActivity> implements IntentBinding<T> {

    @Override
    public void bindExtras(T target, Intent intent) {
        if (intent == null) {
            throw new IllegalStateException("intent is null");
        }

        // The hasExtra check makes this extra required, so the fallback to the current pageSource
        // in getIntExtra is never reached.
        if (!intent.hasExtra("EXTRA_PAGE_SOURCE")) {
            throw new IllegalStateException("Required Extra with key 'EXTRA_PAGE_SOURCE' was not found for 'pageSource'." +
                    "If this is not required add '@NotRequired' annotation.");
        }
        target.pageSource = intent.getIntExtra("EXTRA_PAGE_SOURCE", target.pageSource);

        if (!intent.hasExtra("EXTRA_ORI_TRAIN_TICKET_ORDER")) {
            throw new IllegalStateException("Required Extra with key 'EXTRA_ORI_TRAIN_TICKET_ORDER' was not found for 'oriTrainTicketOrder'." +
                    "If this is not required add '@NotRequired' annotation.");
        }
        // A present key that holds a null value passes the check above and sets the field to null.
        target.oriTrainTicketOrder = (TrainTicketOrder) intent.getSerializableExtra("EXTRA_ORI_TRAIN_TICKET_ORDER");
    }
}
