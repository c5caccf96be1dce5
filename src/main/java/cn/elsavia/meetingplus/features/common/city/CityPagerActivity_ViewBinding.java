/*
 * Looks up six views of the city pager activity by id in a source view, assigns them to the
 * activity's fields, and clears those fields on unbind. Each lookup uses findRequiredViewAsType,
 * which throws if the id is missing or the view has the wrong type, and names the field in the
 * message.
 */
package cn.elsavia.meetingplus.features.common.city;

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

public class CityPagerActivity_ViewBinding<T extends CityPagerActivity> implements Unbinder {
  /**
   * Non-null while bound; set to null by unbind, which marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public CityPagerActivity_ViewBinding(T target, View source) {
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
    // A second unbind call fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.searchView = null;
    target.btnCommonTitleBarRight = null;
    target.lvSearchContent = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Clearing target here is what lets a repeated unbind be detected.
    this.target = null;
  }
}
