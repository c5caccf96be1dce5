/*
 * Connects AssistantMainActivity's annotated fields and click handlers to views found under a
 * source view, and undoes that on unbind. The constructor looks up each view by id, assigns the
 * two TextView fields and installs debounced click listeners that call the activity's handlers.
 * The four view fields keep the clicked views so unbind can detach their listeners. unbind may run
 * once per binding, after which target is null.
 */
package cn.elsavia.meetingplus.features.assistant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class AssistantMainActivity_ViewBinding<T extends AssistantMainActivity> implements Unbinder {
  protected T target;

  private View view2131558561;

  private View view2131558584;

  private View view2131558585;

  private View view2131558586;

  @UiThread
  public AssistantMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the given field and method if the id
    // is missing under source, so a layout lacking the view fails at bind time rather than on
    // first use.
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft' and method 'onClickBack'");
    target.btnCommonTitleBarLeft = Utils.castView(view, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    view2131558561 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a rapid double tap calls onClickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_assistant, "method 'onClickAssistant'");
    view2131558584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAssistant();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_registration, "method 'onClickRegistration'");
    view2131558585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegistration();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mapping, "method 'onClickMapping'");
    view2131558586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMapping();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call on the same binding throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;

    view2131558561.setOnClickListener(null);
    view2131558561 = null;
    view2131558584.setOnClickListener(null);
    view2131558584 = null;
    view2131558585.setOnClickListener(null);
    view2131558585 = null;
    view2131558586.setOnClickListener(null);
    view2131558586 = null;

    this.target = null;
  }
}
