/*
 * Looks up each required view of a CitySelectActivity layout from source, casts it and stores it
 * in the target's field. It also attaches a debounced click listener to the back button that calls
 * onClickBack. Utils throws when a view is missing or has the wrong type, and the description
 * strings are used in its message. unbind reverses this: it nulls every field, detaches the click
 * listener and clears target, so a second call throws IllegalStateException.
 */
package cn.elsavia.meetingplus.features.rfq;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class CitySelectActivity_ViewBinding<T extends CitySelectActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back button view so that unbind can still remove its listener after
   * target.btnCommonTitleBarLeft has been nulled.
   */
  private View view2131886338;

  @UiThread
  public CitySelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft' and method 'onClickBack'");
    target.btnCommonTitleBarLeft = Utils.castView(view, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    view2131886338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.sv_common_title_bar_mid, "field 'searchView'", SearchView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_select_city_content, "field 'llContent'", LinearLayout.class);
    target.lv_country = Utils.findRequiredViewAsType(source, R.id.lv_country, "field 'lv_country'", ListView.class);
    target.lv_province = Utils.findRequiredViewAsType(source, R.id.lv_pronvice, "field 'lv_province'", ListView.class);
    target.lv_city = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lv_city'", ListView.class);
    target.lvSearchContent = Utils.findRequiredViewAsType(source, R.id.lv_select_city_search_content, "field 'lvSearchContent'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a completed unbind, so this rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.searchView = null;
    target.btnCommonTitleBarRight = null;
    target.llContent = null;
    target.lv_country = null;
    target.lv_province = null;
    target.lv_city = null;
    target.lvSearchContent = null;

    view2131886338.setOnClickListener(null);
    view2131886338 = null;

    this.target = null;
  }
}
