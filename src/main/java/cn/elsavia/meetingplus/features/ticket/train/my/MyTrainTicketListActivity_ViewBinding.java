/*
 * Binds the title bar, tab bar and pager of the train ticket list screen to the activity's fields,
 * and clears them again on unbind. The constructor requires all five ids under the given root; a
 * missing id or a view of the wrong type throws an IllegalStateException naming the field. No
 * listeners are attached, so unbind only nulls the fields and then the target.
 */
package cn.elsavia.meetingplus.features.ticket.train.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.widget.BadgeTabLayout;

public class MyTrainTicketListActivity_ViewBinding<T extends MyTrainTicketListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyTrainTicketListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_my_flight_ticket_list, "field 'tabLayout'", BadgeTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_my_flight_ticket_list, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind is single-use: after the first call target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
