/*
 * Binds the refund screen's views into an AirTicketRefundActivity and wires its submit button, and
 * unbind undoes both. The constructor looks up each view by id in the given source view and stores
 * it in the target's fields. It throws at once if an id is missing or the view has the wrong type.
 * unbind may run only once, and it clears the fields and the click listener.
 */
package cn.elsavia.meetingplus.features.ticket.air.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class AirTicketRefundActivity_ViewBinding<T extends AirTicketRefundActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the submit view separately, because unbind sets target.tvCommit to null first and still
   * needs the view afterwards to remove its click listener.
   */
  private View tvCommitView;

  @UiThread
  public AirTicketRefundActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.tvPreTripLabel = Utils.findRequiredViewAsType(source, R.id.tv_ticket_refund_pre_trip_label, "field 'tvPreTripLabel'", TextView.class);
    target.tvPreTrip = Utils.findRequiredViewAsType(source, R.id.tv_ticket_refund_pre_trip, "field 'tvPreTrip'", TextView.class);
    target.tvReasonLabel = Utils.findRequiredViewAsType(source, R.id.tv_ticket_refund_reason_label, "field 'tvReasonLabel'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_ticket_refund_reason, "field 'tvReason'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.tv_ticket_refund_remark, "field 'etRemark'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.tv_train_ticket_refund_commit, "field 'tvCommit' and method 'onClickCommit'");
    target.tvCommit = Utils.castView(view, R.id.tv_train_ticket_refund_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    // Taps go through ButterKnife's debouncing listener, which drops a click that arrives while an
    // earlier one is still pending. This makes a quick double tap less likely to call
    // onClickCommit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClickCommit(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first call ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.tvPreTripLabel = null;
    target.tvPreTrip = null;
    target.tvReasonLabel = null;
    target.tvReason = null;
    target.etRemark = null;
    target.tvCommit = null;

    tvCommitView.setOnClickListener(null);
    tvCommitView = null;

    this.target = null;
  }
}
