/*
 * Binds the payment screen's required views into the activity's fields through ButterKnife and
 * clears them again on unbind. No click handlers are attached, so unlike the list binding it keeps
 * no extra view references. unbind may be called once, after which it throws.
 */
package cn.elsavia.meetingplus.features.ticket.train;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

import lib.widget.listview.InnerListView;

public class TrainTicketPaymentActivity_ViewBinding<T extends TrainTicketPaymentActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its id is absent from source, so the layout must contain all twelve
   * views.
   */
  @UiThread
  public TrainTicketPaymentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.llTripInfoCardContainer = Utils.findRequiredViewAsType(source, R.id.ll_train_ticket_payment_trip_info_card_container, "field 'llTripInfoCardContainer'", LinearLayout.class);
    target.llCountDownContainer = Utils.findRequiredViewAsType(source, R.id.ll_train_ticket_payment_count_down_container, "field 'llCountDownContainer'", LinearLayout.class);
    target.tvInfoDesc = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_payment_info_desc, "field 'tvInfoDesc'", TextView.class);
    target.tvInfoCountDown = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_payment_info_count_down, "field 'tvInfoCountDown'", TextView.class);
    target.tvPassengerSeat = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_payment_passenger_seat, "field 'tvPassengerSeat'", TextView.class);
    // The staff list is looked up as InnerListView, and the lookup fails if the layout uses a
    // different view class for that id.
    target.lvPersonalInfo = Utils.findRequiredViewAsType(source, R.id.lv_train_ticket_payment_staff_info, "field 'lvPersonalInfo'", InnerListView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_payment_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_payment_order_amount, "field 'tvAmount'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_train_ticket_payment_pay, "field 'btnPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call after target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding on to views after unbinding.
    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.llTripInfoCardContainer = null;
    target.llCountDownContainer = null;
    target.tvInfoDesc = null;
    target.tvInfoCountDown = null;
    target.tvPassengerSeat = null;
    target.lvPersonalInfo = null;
    target.tvOrderNum = null;
    target.tvAmount = null;
    target.btnPay = null;

    this.target = null;
  }
}
