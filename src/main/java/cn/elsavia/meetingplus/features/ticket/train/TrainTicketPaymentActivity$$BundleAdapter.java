/*
 * Saves and restores the payment screen's order and page-source fields through a Bundle under
 * fixed keys. A null Bundle restores nothing. Otherwise restoring throws IllegalStateException
 * when either key is absent, so only a Bundle holding both keys, such as one written by
 * saveInstanceState, restores without error.
 */
package cn.elsavia.meetingplus.features.ticket.train;

import android.os.Bundle;

import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketOrder;

import pocketknife.internal.BundleBinding;

public class TrainTicketPaymentActivity$$BundleAdapter<T extends TrainTicketPaymentActivity> implements BundleBinding<T> {
    @Override public void saveInstanceState(T target, Bundle state) {
        state.putSerializable("BUNDLE_TRAIN_TICKET_ORDER", target.trainTicketOrder);
        state.putInt("BUNDLE_PAGE_SOURCE", target.pageSource);
    }

    @Override public void restoreInstanceState(T target, Bundle state) {
        // With no saved Bundle the target's fields keep whatever values they already hold.
        if (state == null) return;
        if (!state.containsKey("BUNDLE_TRAIN_TICKET_ORDER")) {
          throw new IllegalStateException("Required Bundle value with key 'BUNDLE_TRAIN_TICKET_ORDER' was not found for 'trainTicketOrder'. If this field is not required add '@NotRequired' annotation");
        }
        target.trainTicketOrder = (TrainTicketOrder) state.getSerializable("BUNDLE_TRAIN_TICKET_ORDER");
        if (!state.containsKey("BUNDLE_PAGE_SOURCE")) {
          throw new IllegalStateException("Required Bundle value with key 'BUNDLE_PAGE_SOURCE' was not found for 'pageSource'. If this field is not required add '@NotRequired' annotation");
        }
        target.pageSource = state.getInt("BUNDLE_PAGE_SOURCE");
    }

    @Override public void bindArguments(T target, Bundle args){
      // The replacement Bundle is local and nothing is read from it or bound from it.
      if (args == null) args = new Bundle();
    }

}
