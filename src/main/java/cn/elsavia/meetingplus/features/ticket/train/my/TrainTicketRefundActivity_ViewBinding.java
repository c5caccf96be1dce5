/*
 * Connects a TrainTicketRefundActivity to its inflated layout: the constructor finds each required
 * view under source, stores it in the matching field of target and sends clicks on the commit view
 * to onClickCommit, while unbind undoes all of this. Construction must come before unbind, and
 * unbind works only once, because a second call finds target null and throws.
 */
package cn.elsavia.meetingplus.features.ticket.train.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class TrainTicketRefundActivity_ViewBinding<T extends TrainTicketRefundActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the commit view so that unbind can detach the click listener the constructor set on it.
   */
  private View view2131886645;

  @UiThread
  public TrainTicketRefundActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.tvPreTripLabel = Utils.findRequiredViewAsType(source, R.id.tv_ticket_refund_pre_trip_label, "field 'tvPreTripLabel'", TextView.class);
    target.tvPreTrip = Utils.findRequiredViewAsType(source, R.id.tv_ticket_refund_pre_trip, "field 'tvPreTrip'", TextView.class);
    target.tvReasonLabel = Utils.findRequiredViewAsType(source, R.id.tv_ticket_refund_reason_label, "field 'tvReasonLabel'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_ticket_refund_reason, "field 'tvReason'", TextView.class);
    // findRequiredViewAsType throws if this id is missing under source or is not an EditText, so
    // the layout must supply a view of that type here.
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.tv_ticket_refund_remark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_train_ticket_refund_commit, "field 'tvCommit' and method 'onClickCommit'");
    target.tvCommit = Utils.castView(view, R.id.tv_train_ticket_refund_commit, "field 'tvCommit'", TextView.class);
    view2131886645 = view;
    // A DebouncingOnClickListener ignores a tap that arrives before the previous one has been
    // processed, so a quick double tap calls onClickCommit only once.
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

    // The listener is cleared before the reference is dropped, so a later tap on the view can no
    // longer call into the released target.
    view2131886645.setOnClickListener(null);
    view2131886645 = null;

    this.target = null;
  }
}
