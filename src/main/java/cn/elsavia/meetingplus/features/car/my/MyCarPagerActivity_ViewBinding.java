/*
 * Binds the five title bar, tab and pager views of MyCarPagerActivity onto its fields and clears
 * them again on unbind. The target is kept in a field so unbind can reach it, and setting that
 * field to null marks the binding as spent.
 */
package cn.elsavia.meetingplus.features.car.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.widget.BadgeTabLayout;

public class MyCarPagerActivity_ViewBinding<T extends MyCarPagerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyCarPagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, naming the field in
    // the message.
    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_hotel_detail_pager, "field 'tabLayout'", BadgeTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_hotel_detail_pager, "field 'viewPager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Cleared last, after the fields, so the guard above trips on any later call.
    this.target = null;
  }
}
