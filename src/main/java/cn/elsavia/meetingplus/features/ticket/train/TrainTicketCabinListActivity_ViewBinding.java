/*
 * Connects the cabin list screen's three title bar views, its swipe layout and its list to the
 * activity's fields by resource id, and clears those five fields again in unbind. A missing view
 * makes ButterKnife throw an error that names the field.
 */
package cn.elsavia.meetingplus.features.ticket.train;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class TrainTicketCabinListActivity_ViewBinding<T extends TrainTicketCabinListActivity> implements Unbinder {
  /**
   * Non-null until unbind runs.
   */
  protected T target;

  @UiThread
  public TrainTicketCabinListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnTitleLeft'", TextView.class);
    target.tvTitleMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvTitleMid'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnTitleRight'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnTitleLeft = null;
    target.tvTitleMid = null;
    target.btnTitleRight = null;
    target.swipeRefresh = null;
    target.recyclerView = null;

    // Dropping the target is what arms the guard above for later calls.
    this.target = null;
  }
}
