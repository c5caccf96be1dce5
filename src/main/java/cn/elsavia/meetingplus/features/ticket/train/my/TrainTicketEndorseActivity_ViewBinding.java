/*
 * Binds the views of a TrainTicketEndorseActivity layout to the target's fields and sends taps on
 * the commit view to the target's onClickCommit. The constructor must run on the UI thread after
 * the layout is in place. unbind clears the same fields, detaches the click listener and then
 * refuses a second call.
 */
package cn.elsavia.meetingplus.features.ticket.train.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class TrainTicketEndorseActivity_ViewBinding<T extends TrainTicketEndorseActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the commit view so that unbind can remove its click listener after the target's
     * tvCommit field has been set to null.
     */
    private View view2131886639;

    @UiThread
    public TrainTicketEndorseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if source has no view with this id or if the view is not of the
        // stated class; the quoted text names the field in that error.
        target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
        target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
        target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
        target.tvPreTripLabel = Utils.findRequiredViewAsType(source, R.id.tv_ticket_endorse_pre_trip_label, "field 'tvPreTripLabel'", TextView.class);
        target.tvPreTrip = Utils.findRequiredViewAsType(source, R.id.tv_ticket_endorse_pre_trip, "field 'tvPreTrip'", TextView.class);
        target.tvReasonLabel = Utils.findRequiredViewAsType(source, R.id.tv_ticket_endorse_reason_label, "field 'tvReasonLabel'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_ticket_endorse_reason, "field 'tvReason'", TextView.class);
        target.tvNewTripLabel = Utils.findRequiredViewAsType(source, R.id.tv_ticket_endorse_new_trip_label, "field 'tvNewTripLabel'", TextView.class);
        target.llNewTripCard = Utils.findRequiredViewAsType(source, R.id.ll_ticket_endorse_new_trip_card, "field 'llNewTripCard'", LinearLayout.class);
        // One view fills the tvCommit field and also receives the click handler, so it is looked
        // up once and cast afterwards, and the description names both uses.
        view = Utils.findRequiredView(source, R.id.tv_train_ticket_endorse_commit, "field 'tvCommit' and method 'onClickCommit'");
        target.tvCommit = Utils.castView(view, R.id.tv_train_ticket_endorse_commit, "field 'tvCommit'", TextView.class);
        view2131886639 = view;
        // DebouncingOnClickListener drops a second tap that arrives before the first has been
        // handled, so a quick double tap calls onClickCommit only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCommit(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, and failing here stops the code below from
        // calling into the commit view field, which is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnCommonTitleBarLeft = null;
        target.tvCommonTitleBarMid = null;
        target.btnCommonTitleBarRight = null;
        target.tvPreTripLabel = null;
        target.tvPreTrip = null;
        target.tvReasonLabel = null;
        target.tvReason = null;
        target.tvNewTripLabel = null;
        target.llNewTripCard = null;
        target.tvCommit = null;

        // Removing the listener drops the anonymous listener's reference to target, so the view no
        // longer keeps the activity reachable.
        view2131886639.setOnClickListener(null);
        view2131886639 = null;

        this.target = null;
    }
}
