/*
 * Binds SingleBaseActivity's three title bar TextViews from the source view and gives the left
 * button a debouncing listener that forwards to onClickBack. Only that view is kept in a field, so
 * unbind can detach its listener before clearing the target's fields and its own target reference.
 */
package cn.elsavia.meetingplus.features.single;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

/**
 * The class is generic over T so any SingleBaseActivity subclass is bound with these three fields.
 */
public class SingleBaseActivity_ViewBinding<T extends SingleBaseActivity> implements Unbinder {
  protected T target;

  private View view2131886338;

  @UiThread
  public SingleBaseActivity_ViewBinding(final T target, View source) {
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;

    // Removing the listener drops the anonymous class's hold on the target activity.
    view2131886338.setOnClickListener(null);
    view2131886338 = null;

    this.target = null;
  }
}
