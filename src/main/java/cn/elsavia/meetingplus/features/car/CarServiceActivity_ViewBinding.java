/*
 * Binds the car-rental request screen's views into a CarServiceActivity and wires three clicks
 * (back, right title button, add target) to its handler methods. The constructor looks up each
 * required id in the source view and writes the result straight into the activity's fields. It
 * keeps the three clickable views so that unbind can detach their listeners later. unbind must be
 * called at most once, after the constructor has run.
 */
package cn.elsavia.meetingplus.features.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

/**
 * Binds the car-rental section's title bar, request header, in-city car rows and the target
 * fleets button, with the back, submit and add-target clicks.
 */
public class CarServiceActivity_ViewBinding<T extends CarServiceActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. Its null value marks the binding as already
   * released.
   */
  protected T target;

  /**
   * These three views are kept only so that unbind can remove the listeners installed on them.
   */
  private View viewBack;

  private View viewRight;

  private View viewAddTarget;

  @UiThread
  public CarServiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the layout lacks this id, binding fails at once with an exception that
    // names the field, rather than leaving a null field.
    target.llCommonTitleBarContainer = Utils.findRequiredViewAsType(source, R.id.include_common_title_bar, "field 'llCommonTitleBarContainer'", LinearLayout.class);
    // findRequiredView and castView are separate calls here because the same view is needed twice:
    // it is cast into the field and also receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft' and method 'onClickBack'");
    target.btnCommonTitleBarLeft = Utils.castView(view, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    viewBack = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a fast double tap calls onClickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener calls the captured constructor parameter, not this.target. Nulling the
        // field in unbind therefore does not stop the callback; removing the listener does.
        target.onClickBack(p0);
      }
    });
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight' and method 'onClickRight'");
    target.btnCommonTitleBarRight = Utils.castView(view, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight(p0);
      }
    });
    // The four header views belong to the request's contact block. They are looked up by id, so
    // the layout must contain every one of them.
    target.headerNameTv = Utils.findRequiredViewAsType(source, R.id.can_rental_service_header_name_tv, "field 'headerNameTv'", TextView.class);
    target.headerNameEt = Utils.findRequiredViewAsType(source, R.id.can_rental_service_header_name_et, "field 'headerNameEt'", EditText.class);
    target.headerContactEt = Utils.findRequiredViewAsType(source, R.id.can_rental_service_header_contact_et, "field 'headerContactEt'", EditText.class);
    target.headerMobileEt = Utils.findRequiredViewAsType(source, R.id.can_rental_service_header_mobile_et, "field 'headerMobileEt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The add-target text view is both a field and the trigger for onClickSelectTarget.
    view = Utils.findRequiredView(source, R.id.tv_add_target, "field 'tvAddTarget' and method 'onClickSelectTarget'");
    target.tvAddTarget = Utils.castView(view, R.id.tv_add_target, "field 'tvAddTarget'", TextView.class);
    viewAddTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectTarget(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of dereferencing the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound field so the activity holds no view references after teardown.
    target.llCommonTitleBarContainer = null;
    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.headerNameTv = null;
    target.headerNameEt = null;
    target.headerContactEt = null;
    target.headerMobileEt = null;
    target.recyclerView = null;
    target.tvAddTarget = null;

    // Listeners are removed before the saved views are dropped; otherwise the views would keep
    // pointing at the activity's handlers.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewAddTarget.setOnClickListener(null);
    viewAddTarget = null;

    this.target = null;
  }
}
