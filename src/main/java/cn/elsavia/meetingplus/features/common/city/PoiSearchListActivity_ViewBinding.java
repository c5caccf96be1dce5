/*
 * Assigns the activity's two title bar text views from a source view by id and clears them on
 * unbind. Each lookup throws if the view is missing or is not a TextView.
 */
package cn.elsavia.meetingplus.features.common.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class PoiSearchListActivity_ViewBinding<T extends PoiSearchListActivity> implements Unbinder {
  /**
   * Non-null only while bound.
   */
  protected T target;

  @UiThread
  public PoiSearchListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;

    this.target = null;
  }
}
