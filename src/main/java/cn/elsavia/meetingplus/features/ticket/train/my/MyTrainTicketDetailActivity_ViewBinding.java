/*
 * Binds the train ticket detail screen's views to an activity's fields and forwards clicks on
 * three text views (endorse order list, endorse, refund) to the activity's handler methods. The
 * constructor looks up each view under the given root and assigns it to the target. Those three
 * views are also kept in private fields so that unbind can later detach their click listeners.
 * unbind reverses the constructor by clearing every target field and listener, and a second call
 * throws.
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

import lib.widget.listview.InnerListView;
import lib.widget.supertext.SuperTextView;

/**
 * Generic over the activity type, so a subclass of the activity can be bound by the same code;
 * target stays non-null from construction until unbind.
 */
public class MyTrainTicketDetailActivity_ViewBinding<T extends MyTrainTicketDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the endorse-order-list view only so unbind can remove its click listener; the next two
   * fields serve the same purpose for endorse and refund.
   */
  private View viewEndorseOrderList;

  private View viewEndorse;

  private View viewRefund;

  @UiThread
  public MyTrainTicketDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException naming the quoted field when the id is
    // absent under source or the view has another type, so a layout missing any of these ids fails
    // here instead of with a later NullPointerException.
    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_detail_status_title, "field 'tvStatus'", TextView.class);
    target.tvTicketNo = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_detail_ticket_no, "field 'tvTicketNo'", TextView.class);
    target.llTripInfoCardContainer = Utils.findRequiredViewAsType(source, R.id.ll_train_ticket_detail_trip_info_card_container, "field 'llTripInfoCardContainer'", LinearLayout.class);
    target.lvPersonalInfo = Utils.findRequiredViewAsType(source, R.id.lv_train_ticket_detail_staff_info, "field 'lvPersonalInfo'", InnerListView.class);
    target.tvOrderFee1 = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_detail_order_fee1, "field 'tvOrderFee1'", SuperTextView.class);
    target.tvOrderFee2 = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_detail_order_fee2, "field 'tvOrderFee2'", SuperTextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_detail_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_detail_order_amount, "field 'tvAmount'", TextView.class);
    // Lookup and cast are split because this one view both fills a field and receives a click
    // listener; the description string names both uses so a missing id reports each of them.
    View view = Utils.findRequiredView(source, R.id.tv_train_ticket_detail_endorse_order_list, "field 'tvEndorseList' and method 'onClickEndorseOrderList'");
    target.tvEndorseList = Utils.castView(view, R.id.tv_train_ticket_detail_endorse_order_list, "field 'tvEndorseList'", TextView.class);
    viewEndorseOrderList = view;
    // DebouncingOnClickListener drops a click that arrives while a previous debounced click is
    // still pending, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndorseOrderList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_train_ticket_detail_endorse, "field 'tvEndorse' and method 'onClickEndorse'");
    target.tvEndorse = Utils.castView(view, R.id.tv_train_ticket_detail_endorse, "field 'tvEndorse'", TextView.class);
    viewEndorse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndorse(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_train_ticket_detail_refund, "field 'tvRefund' and method 'onClickRefund'");
    target.tvRefund = Utils.castView(view, R.id.tv_train_ticket_detail_refund, "field 'tvRefund'", TextView.class);
    viewRefund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRefund(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and checking it first makes a second unbind fail with a clear
    // message instead of a NullPointerException on the first field write.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.tvStatus = null;
    target.tvTicketNo = null;
    target.llTripInfoCardContainer = null;
    target.lvPersonalInfo = null;
    target.tvOrderFee1 = null;
    target.tvOrderFee2 = null;
    target.tvOrderNum = null;
    target.tvAmount = null;
    target.tvEndorseList = null;
    target.tvEndorse = null;
    target.tvRefund = null;

    // Listeners are removed as well as references cleared, because each anonymous listener holds
    // the target and would keep the activity reachable through its view.
    viewEndorseOrderList.setOnClickListener(null);
    viewEndorseOrderList = null;
    viewEndorse.setOnClickListener(null);
    viewEndorse = null;
    viewRefund.setOnClickListener(null);
    viewRefund = null;

    // Clearing target last marks the binding as spent, which is what makes any later unbind call
    // throw.
    this.target = null;
  }
}
