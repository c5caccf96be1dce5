/*
 * Looks up seven views by id in the source view and stores them in the activity's fields: four
 * title-bar text views, a search field, a recycler list and a side bar. Each lookup fails if the
 * view is missing or has the wrong type. No listeners are attached, so unbind only nulls the
 * fields and then marks the binding as cleared.
 */
package cn.elsavia.meetingplus.features.passenger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

import com.gjiazhe.wavesidebar.WaveSideBar;

public class PassengerListActivity_ViewBinding<T extends PassengerListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PassengerListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    // The middle title-bar view is stored under the field name titleView, not under its id's name.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'titleView'", TextView.class);
    target.btnCommonTitleBarRight2 = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right2, "field 'btnCommonTitleBarRight2'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.waveSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'waveSideBar'", WaveSideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.titleView = null;
    target.btnCommonTitleBarRight2 = null;
    target.btnCommonTitleBarRight = null;
    target.searchEt = null;
    target.recyclerView = null;
    target.waveSideBar = null;

    this.target = null;
  }
}
