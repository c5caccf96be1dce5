/*
 * Connects a staff detail fragment's views to its fields and later clears them. The constructor
 * looks up each view by id under the given root view and assigns it to the fragment. unbind sets
 * the same fields back to null. An instance must be constructed before unbind is called, and
 * unbind can run only once per instance.
 */
package cn.elsavia.meetingplus.features.staff.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

/**
 * T can be any StaffDetailBaseFragment subclass, so one binding serves every staff detail
 * fragment.
 */
public class StaffDetailBaseFragment_ViewBinding<T extends StaffDetailBaseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StaffDetailBaseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given class.
    // The quoted string names the field in that error.
    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_staff_detail, "field 'listView'", ListView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add_staff_target, "field 'tvAdd'", TextView.class);
    target.tvAddItem = Utils.findRequiredViewAsType(source, R.id.tv_add_item, "field 'tvAddItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.listView = null;
    target.tvAdd = null;
    target.tvAddItem = null;

    // Clearing the reference makes the guard above reject any later call.
    this.target = null;
  }
}
