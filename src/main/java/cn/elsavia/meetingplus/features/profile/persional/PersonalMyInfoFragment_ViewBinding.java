/*
 * Connects the fragment's title bar and list fields to views in the inflated layout when
 * ButterKnife.bind runs in onCreateView, and clears them again on unbind. Each lookup throws if
 * the id is absent or the view is not of the expected type.
 */
package cn.elsavia.meetingplus.features.profile.persional;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class PersonalMyInfoFragment_ViewBinding<T extends PersonalMyInfoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalMyInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_person_info_list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears the target reference at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.listView = null;

    this.target = null;
  }
}
