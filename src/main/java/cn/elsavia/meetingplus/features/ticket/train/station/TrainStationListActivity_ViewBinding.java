/*
 * Connects the activity's view fields to the views in a layout and disconnects them later. The
 * constructor looks up each view by id and type and assigns it to the target field; a missing view
 * or a wrong type throws at once. unbind clears those fields and the held target.
 */
package cn.elsavia.meetingplus.features.ticket.train.station;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

import com.gjiazhe.wavesidebar.WaveSideBar;

public class TrainStationListActivity_ViewBinding<T extends TrainStationListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TrainStationListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.sv_common_title_bar_mid, "field 'searchView'", SearchView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.include_common_title_bar, "field 'titleBar'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.waveSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'waveSideBar'", WaveSideBar.class);
    target.lvSearchContent = Utils.findRequiredViewAsType(source, R.id.lv_common_search_content, "field 'lvSearchContent'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.searchView = null;
    target.btnCommonTitleBarRight = null;
    target.titleBar = null;
    target.recyclerView = null;
    target.waveSideBar = null;
    target.lvSearchContent = null;

    this.target = null;
  }
}
