/*
 * Connects CityListActivity's view fields to the views in its layout and disconnects them again.
 * The constructor looks up each id under the given root view and assigns the typed view to the
 * target. unbind nulls the same fields and drops the target, so it may be called only once.
 */
package cn.elsavia.meetingplus.features.common.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

import com.gjiazhe.wavesidebar.WaveSideBar;

public class CityListActivity_ViewBinding<T extends CityListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CityListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type, naming the field in the message.
    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.sv_common_title_bar_mid, "field 'searchView'", SearchView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.waveSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'waveSideBar'", WaveSideBar.class);
    target.lvSearchContent = Utils.findRequiredViewAsType(source, R.id.lv_common_search_content, "field 'lvSearchContent'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.searchView = null;
    target.btnCommonTitleBarRight = null;
    target.recyclerView = null;
    target.waveSideBar = null;
    target.lvSearchContent = null;

    this.target = null;
  }
}
