/*
 * Wires an AirTicketCabinListActivity to its inflated layout: the constructor finds the title
 * bar's three text views, the swipe refresh layout and the recycler view inside source and stores
 * them in the activity's fields. unbind nulls those fields again. Call the constructor once on the
 * UI thread, then unbind at most once.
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

public class AirTicketCabinListActivity_ViewBinding<T extends AirTicketCabinListActivity> implements Unbinder {
    /**
     * Stays set until unbind, which nulls it; a null value is how a second unbind call is
     * detected.
     */
    protected T target;

    @UiThread
    public AirTicketCabinListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with that id or the view is not the given
        // class. The quoted text names the field in that error message.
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
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnTitleLeft = null;
        target.tvTitleMid = null;
        target.btnTitleRight = null;
        target.swipeRefresh = null;
        target.recyclerView = null;

        this.target = null;
    }
}
