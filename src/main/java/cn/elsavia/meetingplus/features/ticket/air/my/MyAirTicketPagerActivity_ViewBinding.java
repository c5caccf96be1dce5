/*
 * Binds the title bar views, the tab layout and the pager into a MyAirTicketPagerActivity by id.
 * It throws at once if a view is missing or has the wrong type. unbind clears those fields and can
 * run only once.
 */
package cn.elsavia.meetingplus.features.ticket.air.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.widget.BadgeTabLayout;

public class MyAirTicketPagerActivity_ViewBinding<T extends MyAirTicketPagerActivity> implements Unbinder {
  protected T target;

  /**
   * Only fields are assigned here. The back button's click handler is set by the activity in
   * initTitle, so unbind has no listener to detach.
   */
  @UiThread
  public MyAirTicketPagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_my_flight_ticket_list, "field 'tabLayout'", BadgeTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_my_flight_ticket_list, "field 'viewPager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
