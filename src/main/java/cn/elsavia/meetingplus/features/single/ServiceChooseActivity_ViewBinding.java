/*
 * Connects ServiceChooseActivity to its layout. The constructor finds each required view in the
 * source and stores the two title TextViews on the target. It also gives each clickable view a
 * debouncing listener that forwards to the matching handler. Each view with a listener is kept in
 * a field so that unbind can detach it. unbind then clears the target's view fields and its own
 * target reference, so a second call throws.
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

public class ServiceChooseActivity_ViewBinding<T extends ServiceChooseActivity> implements Unbinder {
  protected T target;

  /**
   * These views are held only so unbind can remove their click listeners.
   */
  private View view2131886338;

  private View view2131886492;

  private View view2131886493;

  private View view2131886494;

  @UiThread
  public ServiceChooseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the description text names
    // the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft' and method 'onClickBack'");
    target.btnCommonTitleBarLeft = Utils.castView(view, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    view2131886338 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap runs onClickBack
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    // The mid title is only assigned to a field and gets no listener, so no view field is kept for
    // it.
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_DMC, "method 'onClickToDMC'");
    view2131886492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToDMC();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_temporary_work, "method 'onClickToTemporaryWork'");
    view2131886493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToTemporaryWork();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_income_and_payments, "method 'onClickToPayAndIncome'");
    view2131886494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToPayAndIncome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so unbind cannot run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;

    // The anonymous listeners capture the target, so each listener is removed before the reference
    // is dropped; otherwise the views would keep the activity reachable.
    view2131886338.setOnClickListener(null);
    view2131886338 = null;
    view2131886492.setOnClickListener(null);
    view2131886492 = null;
    view2131886493.setOnClickListener(null);
    view2131886493 = null;
    view2131886494.setOnClickListener(null);
    view2131886494 = null;

    this.target = null;
  }
}
