/*
 * Finds the four views that CompanyInfoFragment marks with @BindView in the inflated root and
 * assigns them to the fragment's fields, failing when any view is missing or has the wrong type.
 * unbind clears those fields and may run only once.
 */
package cn.elsavia.meetingplus.features.profile.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class CompanyInfoFragment_ViewBinding<T extends CompanyInfoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CompanyInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the id is absent.
    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_person_info_list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind clears target at its end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.listView = null;

    this.target = null;
  }
}
