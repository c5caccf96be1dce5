/*
 * Binds the views of an air-ticket payment layout into an AirTicketPaymentActivity target with
 * Butter Knife helpers. These cover the title bar, status text, trip card container, countdown,
 * passenger list, order fields and pay button. Only the endorse and refund text views get click
 * listeners, and both call onClickEndorse. unbind nulls every bound field, detaches those two
 * listeners and then releases the target, so it must follow construction and can run once.
 */
package cn.elsavia.meetingplus.features.ticket.air;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

import lib.widget.listview.InnerListView;

public class AirTicketPaymentActivity_ViewBinding<T extends AirTicketPaymentActivity> implements Unbinder {
    protected T target;

    /**
     * These two views are kept so unbind can remove their listeners, because the target fields
     * that also point to them are cleared first.
     */
    private View tvEndorseView;
    private View tvRefundView;

    @UiThread
    public AirTicketPaymentActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
        target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
        target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);

        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_flight_ticket_payment_status_title, "field 'tvStatus'", TextView.class);

        target.llTripInfoCardContainer = Utils.findRequiredViewAsType(source, R.id.ll_flight_ticket_payment_trip_info_card_container, "field 'llTripInfoCardContainer'", LinearLayout.class);
        target.tvInfoDesc = Utils.findRequiredViewAsType(source, R.id.tv_flight_ticket_payment_info_desc, "field 'tvInfoDesc'", TextView.class);
        target.tvInfoCountDown = Utils.findRequiredViewAsType(source, R.id.tv_flight_ticket_payment_info_count_down, "field 'tvInfoCountDown'", TextView.class);

        // The passenger list is bound as InnerListView, so a layout element at this id of any
        // other type makes the lookup throw IllegalStateException.
        target.lvPersonalInfo = Utils.findRequiredViewAsType(source, R.id.lv_flight_ticket_payment_staff_info, "field 'lvPersonalInfo'", InnerListView.class);

        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_flight_ticket_payment_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_flight_ticket_payment_order_amount, "field 'tvAmount'", TextView.class);
        // The endorse order list reuses an air-ticket detail id, so this layout must contain that
        // id as well or binding fails here.
        target.tvEndorseOrderList = Utils.findRequiredViewAsType(source, R.id.tv_air_ticket_detail_endorse_order_list, "field 'tvEndorseOrderList'", TextView.class);

        // btnPay is bound without a listener, so any click handling for it must be set by the
        // activity.
        target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_flight_ticket_payment_pay, "field 'btnPay'", Button.class);

        View endorse = Utils.findRequiredView(source, R.id.tv_air_ticket_detail_endorse, "field 'tvEndorse' and method 'onClickEndorse'");
        target.tvEndorse = Utils.castView(endorse, R.id.tv_air_ticket_detail_endorse, "field 'tvEndorse'", TextView.class);
        tvEndorseView = endorse;
        endorse.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEndorse(p0);
            }
        });

        // Refund is wired to onClickEndorse, the same handler as endorse, so onClickEndorse must
        // inspect the View it receives to tell a refund tap from an endorse tap.
        View refund = Utils.findRequiredView(source, R.id.tv_air_ticket_detail_refund, "field 'tvRefund' and method 'onClickEndorse'");
        target.tvRefund = Utils.castView(refund, R.id.tv_air_ticket_detail_refund, "field 'tvRefund'", TextView.class);
        tvRefundView = refund;
        refund.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEndorse(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.btnCommonTitleBarLeft = null;
        target.tvCommonTitleBarMid = null;
        target.btnCommonTitleBarRight = null;

        target.tvStatus = null;

        target.llTripInfoCardContainer = null;
        target.tvInfoDesc = null;
        target.tvInfoCountDown = null;

        target.lvPersonalInfo = null;

        target.tvOrderNum = null;
        target.tvAmount = null;
        target.tvEndorseOrderList = null;

        target.btnPay = null;
        target.tvEndorse = null;
        target.tvRefund = null;


        // Detaching the listeners after the fields are nulled is possible only because these
        // private references were kept separately.
        tvEndorseView.setOnClickListener(null);
        tvEndorseView = null;

        tvRefundView.setOnClickListener(null);
        tvRefundView = null;

        // The target is released last, so the guard above rejects any further unbind.
        this.target = null;
    }
}
