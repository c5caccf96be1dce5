/*
 * Connects the passenger activity's title bar, add-passenger text and list fields to views in its
 * layout, and routes clicks on the add text to onClickAddPassenger. unbind clears the fields,
 * removes that click listener and drops target. It can run only once.
 */
package cn.elsavia.meetingplus.features.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TicketEditPassengerActivity_ViewBinding<T extends TicketEditPassengerActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener, which holds a reference to the target.
   */
  private View addPassengerView;

  @UiThread
  public TicketEditPassengerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    View view;
    // Found as a plain View first so the same view gets both the field and the click listener. A
    // missing id, or a view that is not a TextView, throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_flight_ticket_edit_passenger_add_passenger, "field 'tvAddPassenger' and method 'onClickAddPassenger'");
    target.tvAddPassenger = Utils.castView(view, R.id.tv_flight_ticket_edit_passenger_add_passenger, "field 'tvAddPassenger'", TextView.class);
    addPassengerView = view;
    // The debouncing listener drops repeated clicks that arrive before it re-enables itself on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddPassenger(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_flight_ticket_edit_passenger_list, "field 'listView'", StickyListHeadersListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.tvAddPassenger = null;
    target.listView = null;

    addPassengerView.setOnClickListener(null);
    addPassengerView = null;

    this.target = null;
  }
}
