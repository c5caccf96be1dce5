/*
 * Writes pageSource and oriTrainTicketOrder of a TrainTicketRefundActivity into a Bundle and reads
 * them back on restore, treating both keys as required. Its keys differ from the intent extra
 * keys, so it only reads back what saveInstanceState wrote.
 */
package cn.elsavia.meetingplus.features.ticket.train.my;

import android.os.Bundle;

import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketOrder;

import pocketknife.internal.BundleBinding;

public class TrainTicketRefundActivity$$BundleAdapter<T extends TrainTicketRefundActivity> implements BundleBinding<T> {

    @Override
    public void saveInstanceState(T target, Bundle state) {
        state.putInt("BUNDLE_PAGE_SOURCE", target.pageSource);
        state.putSerializable("BUNDLE_ORI_TRAIN_TICKET_ORDER", target.oriTrainTicketOrder);
    }

    @Override
    public void restoreInstanceState(T target, Bundle state) {
        // A null state has nothing to restore, so the fields keep the values they already hold.
        if (state == null) {
            return;
        }

        // A missing key throws instead of leaving the field at its current value, so a bundle that
        // saveInstanceState did not write fails at once.
        if (!state.containsKey("BUNDLE_PAGE_SOURCE")) {
            throw new IllegalStateException("Required Bundle value with key 'BUNDLE_PAGE_SOURCE' was not found for 'pageSource'. If this field is not required add '@NotRequired' annotation");
        }
        target.pageSource = state.getInt("BUNDLE_PAGE_SOURCE");

        if (!state.containsKey("BUNDLE_ORI_TRAIN_TICKET_ORDER")) {
            throw new IllegalStateException("Required Bundle value with key 'BUNDLE_ORI_TRAIN_TICKET_ORDER' was not found for 'oriTrainTicketOrder'. If this field is not required add '@NotRequired' annotation");
        }
        // The cast holds because saveInstanceState stored a TrainTicketOrder under this key; a
        // null stored order restores as null.
        target.oriTrainTicketOrder = (TrainTicketOrder) state.getSerializable("BUNDLE_ORI_TRAIN_TICKET_ORDER");
    }

    @Override
    public void bindArguments(T target, Bundle extras) {
        if (extras == null) {
            extras = new Bundle();
        }
    }
}
