/*
 * Finds the activity's title bar left and right buttons, the search view, the search result list,
 * the tab layout and the view pager by id in the given view and stores them in its fields. Each
 * lookup fails if the id is missing or the found view has a different type. unbind sets all six
 * fields back to null and then drops the target.
 */
package cn.elsavia.meetingplus.features.ticket.air.airport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.widget.BadgeTabLayout;

public class FlightAirportPagerActivity_ViewBinding<T extends FlightAirportPagerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FlightAirportPagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.sv_common_title_bar_mid, "field 'searchView'", SearchView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.lvSearchContent = Utils.findRequiredViewAsType(source, R.id.lv_common_search_content, "field 'lvSearchContent'", ListView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_common_pager, "field 'tabLayout'", BadgeTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_common_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can succeed only once per binding; a later call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.btnCommonTitleBarLeft = null;
    target.searchView = null;
    target.btnCommonTitleBarRight = null;
    target.lvSearchContent = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Releasing the reference lets the activity be collected even if this binding object outlives
    // it.
    this.target = null;
  }
}
