/*
 * Binds an AirTicketCabinListIntActivity to its layout: the constructor copies the title bar
 * buttons and caption, the swipe refresh layout and the recycler view from source into the
 * activity's fields. unbind clears them. The ids and field names match the cabin list binding for
 * AirTicketCabinListActivity, so a layout change must be made in both.
 */
package cn.elsavia.meetingplus.features.ticket.air;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class AirTicketCabinListIntActivity_ViewBinding<T extends AirTicketCabinListIntActivity> implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    protected T target;

    @UiThread
    public AirTicketCabinListIntActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws, with the quoted field name in the message, when the id is absent from source or
        // the found view has another type.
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
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnTitleLeft = null;
        target.tvTitleMid = null;
        target.btnTitleRight = null;
        target.swipeRefresh = null;
        target.recyclerView = null;

        this.target = null;
    }
}
