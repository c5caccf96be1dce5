/*
 * Binds FlightCheckActivity's fifteen view fields from a source view and attaches debounced click
 * listeners to three of them: the left title button calls onClickBack, tv_refresh calls
 * onClickRefresh and removedata calls deleteCacheData, each receiving the clicked view. unbind
 * nulls every field, detaches the three listeners and clears target, and it throws if run a second
 * time.
 */
package cn.elsavia.meetingplus.features.assistant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.meeting.ctrl.CalendarTextView;
import cn.elsavia.meetingplus.utils.DefinedView.NoScrollListView;

public class FlightCheckActivity_ViewBinding<T extends FlightCheckActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the back button's listener.
   */
  private View view2131558561;

  /**
   * Held so unbind can detach the tv_refresh listener.
   */
  private View view2131558826;

  /**
   * Held so unbind can detach the removedata listener.
   */
  private View view2131558829;

  @UiThread
  public FlightCheckActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once, and the same reference fills the field through
    // castView and receives the listener; a missing id fails with an IllegalStateException naming
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft' and method 'onClickBack'");
    target.btnCommonTitleBarLeft = Utils.castView(view, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    view2131558561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.edtPoanum = Utils.findRequiredViewAsType(source, R.id.edt_poanum, "field 'edtPoanum'", EditText.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.etCustomer = Utils.findRequiredViewAsType(source, R.id.et_customer, "field 'etCustomer'", EditText.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edtAddress'", EditText.class);
    // ctv_time must be a CalendarTextView from the meeting ctrl package; any other view type at
    // that id fails the cast at bind time.
    target.ctvTime = Utils.findRequiredViewAsType(source, R.id.ctv_time, "field 'ctvTime'", CalendarTextView.class);
    target.edtInfo = Utils.findRequiredViewAsType(source, R.id.edt_info, "field 'edtInfo'", EditText.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onClickRefresh'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    view2131558826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRefresh(p0);
      }
    });
    target.llParameter = Utils.findRequiredViewAsType(source, R.id.ll_parameter, "field 'llParameter'", LinearLayout.class);
    // Field names differ from their ids here: lv_img_check_info is bound to ll_img_check_info as a
    // NoScrollListView, and rl_cachedata to ll_cachedata as a RelativeLayout, so renaming a field
    // or an id means checking both sides.
    target.lv_img_check_info = Utils.findRequiredViewAsType(source, R.id.ll_img_check_info, "field 'lv_img_check_info'", NoScrollListView.class);
    target.rl_cachedata = Utils.findRequiredViewAsType(source, R.id.ll_cachedata, "field 'rl_cachedata'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.removedata, "field 'tv_removeData' and method 'deleteCacheData'");
    target.tv_removeData = Utils.castView(view, R.id.removedata, "field 'tv_removeData'", TextView.class);
    view2131558829 = view;
    // Debounced, so further clicks are ignored until this one has been handled, and
    // deleteCacheData runs once for a rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteCacheData(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.edtPoanum = null;
    target.edtName = null;
    target.etCustomer = null;
    target.edtAddress = null;
    target.ctvTime = null;
    target.edtInfo = null;
    target.tvLocation = null;
    target.tvRefresh = null;
    target.llParameter = null;
    target.lv_img_check_info = null;
    target.rl_cachedata = null;
    target.tv_removeData = null;

    // Listeners are cleared before the references are dropped, so these views no longer hold
    // listeners that point back to the activity.
    view2131558561.setOnClickListener(null);
    view2131558561 = null;
    view2131558826.setOnClickListener(null);
    view2131558826 = null;
    view2131558829.setOnClickListener(null);
    view2131558829 = null;

    this.target = null;
  }
}
