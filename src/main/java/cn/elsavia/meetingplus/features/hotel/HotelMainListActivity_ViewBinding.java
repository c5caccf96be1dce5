/*
 * Looks up the hotel list screen's title bar, date, search and filter labels, refresh layout, list
 * and bottom selection bar inside a source view, and stores each in the matching field of the
 * target activity. Clicks on the two bottom selection labels go to the target's single
 * onViewClicked method, which receives the clicked view and so can tell the two apart. The
 * constructor does every lookup at once, and a required lookup rejects a missing view or one of
 * the wrong type. unbind clears every field set here, detaches both listeners and drops the
 * target, so it works once per binding.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class HotelMainListActivity_ViewBinding<T extends HotelMainListActivity> implements Unbinder {
  /**
   * Held until unbind, where setting it to null marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the left selection label.
   */
  private View view2131886439;

  /**
   * Kept only so unbind can remove the click listener from the right selection label.
   */
  private View view2131886440;

  @UiThread
  public HotelMainListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.tvFilterDate = Utils.findRequiredViewAsType(source, R.id.tv_hotel_main_List_filter_date, "field 'tvFilterDate'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_common_title_search, "field 'tvSearch'", TextView.class);
    target.tvFilter1 = Utils.findRequiredViewAsType(source, R.id.tv_hotel_main_list_bottom_filter_1, "field 'tvFilter1'", TextView.class);
    target.tvFilter2 = Utils.findRequiredViewAsType(source, R.id.tv_hotel_main_list_bottom_filter_2, "field 'tvFilter2'", TextView.class);
    target.tvFilter3 = Utils.findRequiredViewAsType(source, R.id.tv_hotel_main_list_bottom_filter_3, "field 'tvFilter3'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llSelected = Utils.findRequiredViewAsType(source, R.id.ll_rfq_bottom_selected_container, "field 'llSelected'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the click binding, and the description names both so a
    // failed lookup reports each use.
    view = Utils.findRequiredView(source, R.id.tv_rfq_bottom_selected_left, "field 'tvRfqLeft' and method 'onViewClicked'");
    target.tvRfqLeft = Utils.castView(view, R.id.tv_rfq_bottom_selected_left, "field 'tvRfqLeft'", TextView.class);
    view2131886439 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding one to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rfq_bottom_selected_right, "field 'tvRfqRight' and method 'onViewClicked'");
    target.tvRfqRight = Utils.castView(view, R.id.tv_rfq_bottom_selected_right, "field 'tvRfqRight'", TextView.class);
    view2131886440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.tvFilterDate = null;
    target.tvSearch = null;
    target.tvFilter1 = null;
    target.tvFilter2 = null;
    target.tvFilter3 = null;
    target.swipeRefresh = null;
    target.recyclerView = null;
    target.llSelected = null;
    target.tvRfqLeft = null;
    target.tvRfqRight = null;

    // Removing the listeners matters because each one holds a reference to the target activity,
    // and the views could otherwise keep it reachable.
    view2131886439.setOnClickListener(null);
    view2131886439 = null;
    view2131886440.setOnClickListener(null);
    view2131886440 = null;

    this.target = null;
  }
}
