/*
 * Looks up the views of an air-ticket inquiry list layout inside source, casts each one, and
 * stores it in a field of the target activity, using Butter Knife helpers. Six of these views also
 * get a debouncing click listener: the three top containers call onClickTop and the three bottom
 * filters call onClickFilter. The constructor must run first, on the UI thread. unbind then
 * reverses the work: it nulls every target field, removes the six listeners and drops the target,
 * so it can succeed only once per instance.
 */
package cn.elsavia.meetingplus.features.ticket.air;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class AirTicketInquireListActivity_ViewBinding<T extends AirTicketInquireListActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind; unbind checks it for null to refuse
     * a second call.
     */
    protected T target;

    /**
     * These six fields keep the clickable views apart from the target's fields, so unbind can
     * still reach them to remove their listeners after the target fields have been nulled.
     */
    private View llTopLeftView;
    private View llTopMidView;
    private View llTopRightView;
    private View tvFilter1View;
    private View tvFilter2View;
    private View tvFilter3View;

    @UiThread
    public AirTicketInquireListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A required lookup throws IllegalStateException, with the field name in its message, if
        // the id is absent from source or the view has the wrong type. A layout missing any of
        // these ids therefore fails here at bind time, not later with a NullPointerException.
        target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnTitleLeft'", TextView.class);
        target.tvTitleMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvTitleMid'", TextView.class);
        target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnTitleRight'", TextView.class);

        target.tvTopLeft = Utils.findRequiredViewAsType(source, R.id.tv_ticket_inquire_list_top_left, "field 'tvTopLeft'", TextView.class);
        // The container is found untyped first, so the same View can be cast into the target field
        // and also kept for listener removal. The description string names both the field and the
        // handler, so either use appears in a failure message.
        View viewLeft = Utils.findRequiredView(source, R.id.ll_ticket_inquire_list_top_left, "field 'llTopLeft' and method 'onClickTop'");
        target.llTopLeft = Utils.castView(viewLeft, R.id.ll_ticket_inquire_list_top_left, "field 'llTopLeft'", LinearLayout.class);
        llTopLeftView = viewLeft;
        // The anonymous listener captures target, so this view keeps a reference to the activity
        // until unbind sets its listener back to null. The debouncing base class filters out rapid
        // repeat clicks before doClick runs.
        viewLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTop(p0);
            }
        });

        target.tvTopMid = Utils.findRequiredViewAsType(source, R.id.tv_ticket_inquire_list_top_mid, "field 'tvTopMid'", TextView.class);
        View viewMid = Utils.findRequiredView(source, R.id.ll_ticket_inquire_list_top_mid, "field 'llTopMid' and method 'onClickTop'");
        target.llTopMid = Utils.castView(viewMid, R.id.ll_ticket_inquire_list_top_mid, "field 'llTopMid'", LinearLayout.class);
        llTopMidView = viewMid;
        // The left, mid and right containers all call the same onClickTop, so that handler must
        // use the View it receives to tell which container was tapped.
        viewMid.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTop(p0);
            }
        });

        target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_ticket_inquire_list_top_right, "field 'tvTopRight'", TextView.class);
        View viewRight = Utils.findRequiredView(source, R.id.ll_ticket_inquire_list_top_right, "field 'llTopRight' and method 'onClickTop'");
        target.llTopRight = Utils.castView(viewRight, R.id.ll_ticket_inquire_list_top_right, "field 'llTopRight'", LinearLayout.class);
        llTopRightView = viewRight;
        viewRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTop(p0);
            }
        });

        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        // All three bottom filters share onClickFilter in the same way, with the clicked view
        // passed through as p0.
        View filter1 = Utils.findRequiredView(source, R.id.tv_air_ticket_inquire_list_bottom_filter_1, "field 'tvFilter1' and method 'onClickFilter'");
        target.tvFilter1 = Utils.castView(filter1, R.id.tv_air_ticket_inquire_list_bottom_filter_1, "field 'tvFilter1'", TextView.class);
        tvFilter1View = filter1;
        filter1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFilter(p0);
            }
        });

        View filter2 = Utils.findRequiredView(source, R.id.tv_air_ticket_inquire_list_bottom_filter_2, "field 'tvFilter2' and method 'onClickFilter'");
        target.tvFilter2 = Utils.castView(filter2, R.id.tv_air_ticket_inquire_list_bottom_filter_2, "field 'tvFilter2'", TextView.class);
        tvFilter2View = filter2;
        filter2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFilter(p0);
            }
        });

        View filter3 = Utils.findRequiredView(source, R.id.tv_air_ticket_inquire_list_bottom_filter_3, "field 'tvFilter3' and method 'onClickFilter'");
        target.tvFilter3 = Utils.castView(filter3, R.id.tv_air_ticket_inquire_list_bottom_filter_3, "field 'tvFilter3'", TextView.class);
        tvFilter3View = filter3;
        filter3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFilter(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // The field is read once into a local. If unbind is called again, this.target is already
        // null and the call throws instead of touching a cleared activity.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Target fields are cleared before the listeners, but this does not affect the private
        // View references, so the listener removal below still reaches the same six views.
        target.btnTitleLeft = null;
        target.tvTitleMid = null;
        target.btnTitleRight = null;

        target.tvTopLeft = null;
        target.llTopLeft = null;

        target.tvTopMid = null;
        target.llTopMid = null;

        target.tvTopRight = null;
        target.llTopRight = null;

        target.swipeRefresh = null;
        target.recyclerView = null;

        target.tvFilter1 = null;
        target.tvFilter2 = null;
        target.tvFilter3 = null;

        // Setting the listener to null breaks the chain from the view through the anonymous
        // listener to the activity.
        llTopLeftView.setOnClickListener(null);
        llTopLeftView = null;

        llTopMidView.setOnClickListener(null);
        llTopMidView = null;

        llTopRightView.setOnClickListener(null);
        llTopRightView = null;

        tvFilter1View.setOnClickListener(null);
        tvFilter1View = null;

        tvFilter2View.setOnClickListener(null);
        tvFilter2View = null;

        tvFilter3View.setOnClickListener(null);
        tvFilter3View = null;

        // The target is nulled last, so an exception thrown earlier in unbind leaves it set and
        // the call can be retried.
        this.target = null;
    }
}
