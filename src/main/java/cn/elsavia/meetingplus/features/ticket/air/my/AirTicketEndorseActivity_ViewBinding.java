/*
 * Binds the views of an air ticket endorse screen to fields of an AirTicketEndorseActivity, wires
 * its commit button to onClickCommit, and clears all of it on unbind. The constructor looks up
 * each view by id under the source view. unbind may run once; a second call throws.
 */
package cn.elsavia.meetingplus.features.ticket.air.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class AirTicketEndorseActivity_ViewBinding<T extends AirTicketEndorseActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener, since the target's field is nulled separately.
   */
  private View commitView;

  @UiThread
  public AirTicketEndorseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent under source or the view is not a TextView; the quoted text names
    // the field in that error.
    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.tvPreTripLabel = Utils.findRequiredViewAsType(source, R.id.tv_ticket_endorse_pre_trip_label, "field 'tvPreTripLabel'", TextView.class);
    target.tvPreTrip = Utils.findRequiredViewAsType(source, R.id.tv_ticket_endorse_pre_trip, "field 'tvPreTrip'", TextView.class);
    target.tvReasonLabel = Utils.findRequiredViewAsType(source, R.id.tv_ticket_endorse_reason_label, "field 'tvReasonLabel'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_ticket_endorse_reason, "field 'tvReason'", TextView.class);
    target.tvNewTripLabel = Utils.findRequiredViewAsType(source, R.id.tv_ticket_endorse_new_trip_label, "field 'tvNewTripLabel'", TextView.class);
    target.llNewTripCard = Utils.findRequiredViewAsType(source, R.id.ll_ticket_endorse_new_trip_card, "field 'llNewTripCard'", LinearLayout.class);
    // Looked up untyped first because this one view feeds both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.tv_train_ticket_endorse_commit, "field 'tvCommit' and method 'onClickCommit'");
    target.tvCommit = Utils.castView(view, R.id.tv_train_ticket_endorse_commit, "field 'tvCommit'", TextView.class);
    commitView = view;
    // The debouncing listener drops taps that arrive too close together, so rapid taps call
    // onClickCommit once.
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
    // A null target means unbind already ran, so a repeat call fails loudly.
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

    // Removing the listener drops the anonymous class's hold on target.
    commitView.setOnClickListener(null);
    commitView = null;

    // Nulling target last makes any later call hit the check above.
    this.target = null;
  }
}
