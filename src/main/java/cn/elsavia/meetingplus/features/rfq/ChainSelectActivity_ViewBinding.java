/*
 * Finds the title bar and list views in the given source view, casts them and stores them on the
 * activity; a missing view or one of the wrong type throws. The back button also gets Butter
 * Knife's debouncing click listener, which forwards to onClickBack. unbind undoes this once: it
 * clears the fields and the listener, and a second call throws.
 */
package cn.elsavia.meetingplus.features.rfq;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class ChainSelectActivity_ViewBinding<T extends ChainSelectActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back button so unbind can still remove its click listener after the activity's field
   * is cleared.
   */
  private View view2131886338;

  @UiThread
  public ChainSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft' and method 'onClickBack'");
    target.btnCommonTitleBarLeft = Utils.castView(view, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    view2131886338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.lv_country = Utils.findRequiredViewAsType(source, R.id.lv_country, "field 'lv_country'", ListView.class);
    target.lv_province = Utils.findRequiredViewAsType(source, R.id.lv_pronvice, "field 'lv_province'", ListView.class);
    target.lv_city = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lv_city'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is nulled at the end, so a second call to unbind fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.lv_country = null;
    target.lv_province = null;
    target.lv_city = null;

    view2131886338.setOnClickListener(null);
    view2131886338 = null;

    this.target = null;
  }
}
