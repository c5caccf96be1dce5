/*
 * Shows an air-ticket order's payment screen and handles its payment, its 30-minute countdown,
 * cancellation, and the entry points to refund and change. Each start and restart posts the order
 * id to the ticket-order endpoint, swaps in the returned order, and rebuilds the views from it in
 * initView. initView also restarts the countdown for unpaid orders. Paying goes through payOrder:
 * online orders hand the server's charge data to the Pingpp UI, whose result is routed into
 * onActivityResult, while other payment types show success at once. When an RFQ entity was passed
 * in, outcomes update that entity's matching order status and return to AddTMCActivity instead of
 * the ticket search page.
 */
package cn.elsavia.meetingplus.features.ticket.air;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.meeting.add.AddTMCActivity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.ticket.air.my.AirTicketEndorseActivity;
import cn.elsavia.meetingplus.features.ticket.air.my.AirTicketRefundActivity;
import cn.elsavia.meetingplus.features.ticket.air.my.MyAirTicketListFragment;
import cn.elsavia.meetingplus.features.ticket.air.search.AirTicketSearchPagerActivity;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.normal.Option;
import cn.elsavia.meetingplus.vo.ticket.AirTicketInquireIntVO;
import cn.elsavia.meetingplus.vo.ticket.AirTicketOrder4RFQ;
import cn.elsavia.meetingplus.vo.ticket.AirTicketOrderV2;
import cn.elsavia.meetingplus.vo.ticket.FlightObjectEntity;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.pingplusplus.android.Pingpp;
import com.pingplusplus.ui.PaymentHandler;
import com.pingplusplus.ui.PingppUI;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.app.BaseActivity;
import lib.third.payment.PaymentUtil;
import lib.utils.component.WebViewHelper;
import lib.utils.lang.DateUtil;
import lib.utils.lang.MathUtil;
import lib.utils.ui.DpUtil;
import lib.utils.ui.SpannableStringUtil;
import lib.widget.dialog.SweetDialogHelper;
import lib.widget.listview.InnerListView;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

import pocketknife.BindExtra;
import pocketknife.NotRequired;
import pocketknife.SaveState;

/**
 * 机票 支付中心
 */
public class AirTicketPaymentActivity extends BaseActivity {

    //页面来源 1 最近预定进入-支付页面  0正常流程下单-跳转到支付页面
    private static final String EXTRA_PAGE_SOURCE = "EXTRA_PAGE_SOURCE";
    //pageType：0-查看订单；1-查看改签订单；2-查看原订单
    private static final String EXTRA_PAGE_TYPE = "EXTRA_PAGE_TYPE";

    /**
     * These key strings must match the literal keys the intent adapter reads.
     */
    private static final String EXTRA_AIR_TICKET_ORDER = "EXTRA_AIR_TICKET_ORDER";

    /**
     * The order shown and paid. It is required in both extras and saved state, so the adapters
     * throw IllegalStateException without it. Each reload replaces it, and every view and request
     * reads it.
     */
    @BindExtra
    @SaveState
    AirTicketOrderV2 airTicketOrder;
    /**
     * Required in both extras and saved state. With no RFQ entity, onBackPressed handles only 0
     * and 1 and does nothing for any other value.
     */
    @SaveState
    @BindExtra
    int pageSource;
    /**
     * Optional, and it stays 0 when absent, which is what the RFQ intent factory produces. Values
     * 1 and 2 make the endorse-order link finish this page. Value 2 also makes reloads fetch by
     * oldOrderId when one is set.
     */
    @NotRequired
    @SaveState
    @BindExtra
    int pageType;
    private static final String EXTRA_RFQ_ENTITY = "EXTRA_RFQ_ENTITY";
    /**
     * Bound only from extras and never written to saved state. When set, expiry, payment,
     * cancellation and back navigation update its order list and open AddTMCActivity.
     */
    @NotRequired
    @BindExtra
    public RfqEntity rfqEntity;

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;

    @BindView(R.id.tv_flight_ticket_payment_status_title)
    TextView tvStatus;

    @BindView(R.id.ll_flight_ticket_payment_trip_info_card_container)
    LinearLayout llTripInfoCardContainer;

    @BindView(R.id.tv_flight_ticket_payment_info_desc)
    TextView tvInfoDesc;

    @BindView(R.id.tv_flight_ticket_payment_info_count_down)
    TextView tvInfoCountDown;

    @BindView(R.id.tv_flight_ticket_payment_order_num)
    TextView tvOrderNum;

    @BindView(R.id.tv_flight_ticket_payment_order_amount)
    TextView tvAmount;

    @BindView(R.id.tv_air_ticket_detail_endorse)
    TextView tvEndorse;

    @BindView(R.id.tv_air_ticket_detail_refund)
    TextView tvRefund;

    @BindView(R.id.tv_air_ticket_detail_endorse_order_list)
    TextView tvEndorseOrderList;

    @BindView(R.id.lv_flight_ticket_payment_staff_info)
    InnerListView lvPersonalInfo;

    @BindView(R.id.btn_flight_ticket_payment_pay)
    Button btnPay;

    /**
     * Groups thousands and keeps at most two decimals, e.g. 12345.678 becomes "12,345.68" and
     * 800.0 becomes "800".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###.##");


    /**
     * Launch intent for the RFQ flow. No page type is put, so pageType stays 0. A null rfqEntity
     * is still put as an extra, and the adapter then assigns null to the field.
     */
    public static Intent intent(int pageSource, AirTicketOrderV2 airTicketOrder, RfqEntity rfqEntity) {
        Intent intent = new Intent(App.getInstance(), AirTicketPaymentActivity.class);
        intent.putExtra(EXTRA_PAGE_SOURCE, pageSource);
        intent.putExtra(EXTRA_AIR_TICKET_ORDER, airTicketOrder);
        intent.putExtra(EXTRA_RFQ_ENTITY, rfqEntity);
        return intent;
    }

    /**
     * Launch intent without an RFQ entity. Inside this class it is used with pageType 1 for a
     * change order and 2 for the original order.
     */
    public static Intent intent(int pageSource, AirTicketOrderV2 airTicketOrder, int pageType) {
        Intent intent = new Intent(App.getInstance(), AirTicketPaymentActivity.class);
        intent.putExtra(EXTRA_PAGE_SOURCE, pageSource);
        intent.putExtra(EXTRA_PAGE_TYPE, pageType);
        intent.putExtra(EXTRA_AIR_TICKET_ORDER, airTicketOrder);
        return intent;
    }

    /**
     * The order from the extras only supplies ids at this point. The trip cards, amounts and
     * buttons are filled once loadAirTicketData(0) returns a fresh copy and calls initView. The
     * title bar is set up first because it does not depend on the order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_flight_ticket_payment);
        ButterKnife.bind(this);
        initTitle();
        loadAirTicketData(0);
    }


    /**
     * Reloads each time the user comes back to this page, so the status, countdown and buttons
     * reflect payments or changes made on other pages.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadAirTicketData(0);
    }

    /**
     * The left title button shows the back icon and runs onBackPressed, so it follows the same RFQ
     * and page-source rules as the system back key.
     */
    private void initTitle() {
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvCommonTitleBarMid.setText(R.string.ticket_flight_detail_title);


    }


    /**
     * Rebuilds the whole screen from the current order. It runs after every reload, so it first
     * clears what an earlier run left behind.
     */
    private void initView() {

        // Trip cards from an earlier run are removed before new ones are added. Any pending
        // countdown tick is cancelled while the field still holds it, so only one countdown chain
        // runs.
        llTripInfoCardContainer.removeAllViews();
        tvInfoCountDown.removeCallbacks(countDownRunnable);
        // When pageSource is not 1, the status line is not set here, though the expiry handling
        // below may still write the expiry text into it.
        if (pageSource == 1) {  //展示机票状态
            tvStatus.setVisibility(View.VISIBLE);
            // Payment status text falls back to the non-payment string when empty. It is followed
            // by a space and then the ticket status, or nothing when that is empty.
            tvStatus.setText((TextUtils.isEmpty(airTicketOrder.getPaymentStatusText()) ? getString(R.string.ticket_state_non_payment) : airTicketOrder.getPaymentStatusText()) + " " +
                    (TextUtils.isEmpty(airTicketOrder.getTicketStatusText()) ? "" : airTicketOrder.getTicketStatusText()));
        }

        // Domestic orders (value 1) get one card per flight segment. Any other value is treated as
        // international, and segments are grouped into one card per leg.
        if (airTicketOrder.getDomesticAbroad() == 1) {
            for (int i = 0; i < airTicketOrder.getFlightSegments().size(); i++) {
                llTripInfoCardContainer.addView(getTicketInfoCard(i));
            }
        } else {
            // Keys are each segment's in/out leg number; values collect that leg's segments in
            // list order.
            SparseArray<List<AirTicketInquireIntVO.SegmentListEntity>> listSparseArray = new SparseArray<>();

            for (int i = 0; i < airTicketOrder.getFlightSegments().size(); i++) {
                AirTicketOrderV2.FlightSegment flightSegment = airTicketOrder.getFlightSegments().get(i);
                //根据行程序号,分别装入Sparse
                List<AirTicketInquireIntVO.SegmentListEntity> segmentListEntities = listSparseArray.get(flightSegment.getInOut());
                // The first segment of a leg starts a new list. append stores it, and for a key
                // already present it stores the same list object again.
                if (segmentListEntities == null) {
                    segmentListEntities = new ArrayList<>();
                }
                // Each segment becomes one SegmentListEntity holding a single
                // FlightScheduledEntity. City, cabin, leg and sequence go onto the entity.
                // Airline, flight number, airports, terminals, times, plane and duration go onto
                // the schedule.
                AirTicketInquireIntVO.SegmentListEntity segmentListEntity = new AirTicketInquireIntVO.SegmentListEntity();
                segmentListEntities.add(segmentListEntity);
                listSparseArray.append(flightSegment.getInOut(), segmentListEntities);

                segmentListEntity.setFromCityName(flightSegment.getFromCity());
                segmentListEntity.setToCityName(flightSegment.getToCity());
                segmentListEntity.setCabinCode(flightSegment.getClazz());
                segmentListEntity.setCabinRank(flightSegment.getClazzLevel());
                segmentListEntity.setCorrespondRange(flightSegment.getInOut());
                segmentListEntity.setCorrespondSegment(flightSegment.getSequence());

                List<AirTicketInquireIntVO.SegmentListEntity.FlightScheduledEntity> flightScheduledEntityList = new ArrayList<>();
                AirTicketInquireIntVO.SegmentListEntity.FlightScheduledEntity scheduledEntity = new AirTicketInquireIntVO.SegmentListEntity.FlightScheduledEntity();
                flightScheduledEntityList.add(scheduledEntity);
                segmentListEntity.setFlightScheduled(flightScheduledEntityList);
                scheduledEntity.setAirlineCode(flightSegment.getAirlineCode());
                scheduledEntity.setAirlineName(flightSegment.getAirlineName());
                scheduledEntity.setFlightNo(flightSegment.getFlightNo());
                scheduledEntity.setMeal(flightSegment.getMeal());

                // Only an isShare value of 1 counts as a shared flight.
                scheduledEntity.setShareFlightNo(flightSegment.getIsShare() == 1);
                scheduledEntity.setRealFlightNo(flightSegment.getRealFlightNo());
                scheduledEntity.setShareAirlineName(flightSegment.getRealAirlineName());

                scheduledEntity.setFromDate(flightSegment.getDepartTime());
                scheduledEntity.setFromAirportName(flightSegment.getDepartAirport());
                scheduledEntity.setFromAirport(flightSegment.getDepartAirportCode());
                scheduledEntity.setFromTower(flightSegment.getDepartTerminal());
                scheduledEntity.setFromCityName(flightSegment.getOrigin());
                scheduledEntity.setToDate(flightSegment.getArriveTime());
                scheduledEntity.setToAirport(flightSegment.getArriveAirportCode());
                scheduledEntity.setToAirportName(flightSegment.getArriveAirport());
                scheduledEntity.setToTower(flightSegment.getArriveTerminal());
                scheduledEntity.setToCityName(flightSegment.getDestination());

                scheduledEntity.setPlaneModel(flightSegment.getPlaneModel());
                scheduledEntity.setPlaneModelName(flightSegment.getPlaneModelName());

                scheduledEntity.setFlightDuration(flightSegment.getSegmentDuration());
            }
            // Reads keys 1 to size, so legs must be numbered consecutively from 1. For in/out
            // values 1, 1, 2 the array holds key 1 with two segments and key 2 with one, so size
            // is 2 and two cards are added.
            for (int i = 1; i <= listSparseArray.size(); i++) {
                View view = AirTicketHelper.generateIntTicketInfoCard(mContext, llTripInfoCardContainer, listSparseArray.get(i));
                llTripInfoCardContainer.addView(view);
            }
        }

        // Looks up the supplier phone for the order's sourceFrom among the cached
        // "flight_supplier_tel" options. It keeps "-" when no option value matches.
        String tel = "-";
        List<Option> optionList = CacheHelper.getOptionMap().get("flight_supplier_tel");
        for (Option option : optionList) {
            if (option.getOptionValue() == airTicketOrder.getSourceFrom()) {
                tel = option.getOptionText();
                break;
            }
        }
        // Same lookup in the "flight_supplier" options for the supplier name, which also defaults
        // to "-".
        String supplier = "-";
        optionList = CacheHelper.getOptionMap().get("flight_supplier");
        for (Option option : optionList) {
            if (option.getOptionValue() == airTicketOrder.getSourceFrom()) {
                supplier = option.getOptionText();
                break;
            }
        }

        // initBottom wires the pay button and the endorse and refund links. The button is then
        // hidden and shown again below only for unpaid orders that still have time left.
        initBottom();
        btnPay.setVisibility(View.GONE);
        SpannableStringUtil.Builder builderSupplier = SpannableStringUtil.getBuilder("");

        if (airTicketOrder.isUnPay()) {
            // Milliseconds since the order was created: the current time minus createTime parsed
            // with DF_YYYY_MM_DD_HH_MM_SS.
            long expiryTime = DateUtil.getCurrentTimeInLong() - DateUtil.parseDate(airTicketOrder.getCreateTime(), DateUtil.DF_YYYY_MM_DD_HH_MM_SS).getTime();
            // The payment window is 30 minutes. An order created 10 minutes ago gives 1,800,000 −
            // 600,000 = 1,200,000 ms, so 1200 seconds remain. One created 31 minutes ago gives
            // −60, which counts as expired.
            secondsLeft = (int) ((30 * 60 * 1000 - expiryTime) / 1000);
            // Already expired on load: no pay button, the expiry text as status, no countdown, and
            // no expiry dialog.
            if (secondsLeft <= 0) {
                btnPay.setVisibility(View.GONE);
                tvStatus.setText(R.string.flight_ticket_expiry_tips);
                tvInfoCountDown.setVisibility(View.GONE);
            } else {
                btnPay.setVisibility(View.VISIBLE);
                tvInfoCountDown.setVisibility(View.VISIBLE);
                // Ticks once a second on the countdown view's handler, reading and decrementing
                // the shared secondsLeft field.
                countDownRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Ends the chain once the activity is destroyed, because each tick
                        // reschedules itself with postDelayed.
                        if (isDestroyed()) {
                            return;
                        }
                        // Post-decrement, so the value is compared before it drops. With 1 left
                        // the check fails, 0 is shown and another tick is posted. With 0 left the
                        // order expires.
                        if (secondsLeft-- <= 0) {
                            btnPay.setVisibility(View.GONE);
                            tvStatus.setText(R.string.flight_ticket_expiry_tips);
                            tvInfoCountDown.setVisibility(View.GONE);
                            // The expiry dialog appears only when pageSource is 0. For any other
                            // pageSource the page just switches to the expired state.
                            if (pageSource == 0) {
                                SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                                dialog.setTitleText(getString(R.string.flight_ticket_expiry_tips))
                                        .setContentText(getString(R.string.flight_ticket_check_ticket_in_my_order))
                                        .setConfirmText(getString(R.string.ticket_action_continue_buy))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismissWithAnimation();
                                                // With an RFQ entity, the order whose id matches
                                                // gets payment status 2 and AddTMCActivity opens.
                                                // Otherwise the search page opens with clear-top and
                                                // this page finishes.
                                                if (rfqEntity != null) {
                                                    for (AirTicketOrder4RFQ airTicketOrder4RFQ : rfqEntity.getOrderFlights()) {
                                                        if (airTicketOrder4RFQ.getOrderId().equals(airTicketOrder.getOrderId())) {
                                                            airTicketOrder4RFQ.setPaymentStatus(2);
                                                            break;
                                                        }
                                                    }
                                                    startActivity(AddTMCActivity.intent(rfqEntity));
                                                } else {
                                                    AirTicketSearchPagerActivity.actionStartClearTop(mContext);
                                                    finish();
                                                }
                                            }
                                        })
                                        .setCancelable(false);
                                dialog.show();
                            }
                        } else {
                            // Shows minutes and seconds, each passed through DateUtil.pad; 125
                            // seconds is shown from 2 and 5.
                            tvInfoCountDown.setText(DateUtil.pad(secondsLeft / 60) + ":" + DateUtil.pad(secondsLeft % 60));
                            tvInfoCountDown.postDelayed(this, 1000);
                        }
                    }
                };
                // The first tick runs right away rather than after a second, so the countdown text
                // appears immediately.
                tvInfoCountDown.post(countDownRunnable);
            }

            // The deadline in the info text is createTime plus 30 minutes in DF_HH_MM form, e.g.
            // an order created at 14:10:00 gives 14:40.
            String time = DateUtil.getTime(DateUtil.parseDate(airTicketOrder.getCreateTime(), DateUtil.DF_YYYY_MM_DD_HH_MM_SS).getTime() + 30 * 60 * 1000, DateUtil.DF_HH_MM);
            String format = String.format(getString(R.string.pay_tips_before_least_time), time);
            builderSupplier.append(format);
            builderSupplier.appendLineSeparator();
            builderSupplier.all();

        }

        // tel starts as "-", so the customer-service line is shown unless the matching option's
        // text is empty.
        if (!TextUtils.isEmpty(tel)) {
            builderSupplier
                    .append(getString(R.string.ticket_custom_service))
                    .appendIfNull(tel)
                    .setProportion(0.8f)
                    .setForegroundColor(getResources().getColor(R.color.colorPrimary)).all()
                    .appendLineSeparator();
        }
        // The supplier line always comes last, in the primary color at 0.8 scale.
        builderSupplier.append(String.format(getString(R.string.ticket_provide_by), supplier))
                .setProportion(0.8f)
                .setForegroundColor(getResources().getColor(R.color.colorPrimary));
        tvInfoDesc.setText(builderSupplier.create());


        tvOrderNum.setText(SpannableStringUtil.getBuilder(getResources().getString(R.string.flight_ticket_payment_order_num_label))
                .setForegroundColor(getResources().getColor(R.color.gray_dark))
                .append("      ").append(airTicketOrder.getOrderNo())
                .create());

        // The label is in dark gray, then the yen sign and the formatted total in orange, with the
        // total bold at 1.2 scale.
        tvAmount.setText(SpannableStringUtil.getBuilder(getResources().getString(R.string.flight_ticket_payment_order_amount_label))
                .setForegroundColor(getResources().getColor(R.color.gray_dark))
                .append("  ¥ ").setForegroundColor(getResources().getColor(R.color.orange))
                .append(decimalFormat.format(airTicketOrder.getTotalAmount()))
                .setForegroundColor(getResources().getColor(R.color.orange))
                .setBold().setProportion(1.2f)
                .create());

        // A new adapter is made on every rebuild. setData inserts marker rows into the order's own
        // detail list, which must not be empty.
        adapter = new FlightTicketPaymentStaffAdapter(this);
        lvPersonalInfo.setAdapter(adapter);
        adapter.setData(airTicketOrder.getOrderDetails());

        // The link is set only for pageType 0. Change orders take priority over the original
        // order, and with neither the link is hidden. For pageType 1 or 2 its visibility is left
        // as it was.
        if (pageType == 0) {
            if (airTicketOrder.getChangeList() != null && airTicketOrder.getChangeList().size() > 0) {
                tvEndorseOrderList.setVisibility(View.VISIBLE);
                tvEndorseOrderList.setText(R.string.ticket_detail_view_endorse_order);
            } else if (!TextUtils.isEmpty(airTicketOrder.getOldOrderId())) {
                tvEndorseOrderList.setVisibility(View.VISIBLE);
                tvEndorseOrderList.setText(R.string.ticket_detail_view_original_order);
            } else {
                tvEndorseOrderList.setVisibility(View.GONE);
            }
        }

        tvEndorseOrderList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a normal order, a click opens a bottom list of change orders or opens the
                // original order. On a change or original order page it only finishes, returning
                // to the page that opened it.
                if (pageType == 0) {
                    if (airTicketOrder.getChangeList() != null && airTicketOrder.getChangeList().size() > 0) {
                        DialogPlus dialog = DialogPlus.newDialog(mContext)
                                .setGravity(Gravity.BOTTOM)
                                .setContentHolder(new ListHolder())
                                .setContentBackgroundResource(R.color.windowBackground)
                                .setAdapter(new MyAirTicketListFragment.MyFlightTicketAdapter(mContext, airTicketOrder.getChangeList()))
                                .setOnItemClickListener(new OnItemClickListener() {

                                    @Override
                                    public void onItemClick(DialogPlus dialog, Object object, View view, int position) {
                                        // Each change order opens a new payment page with pageType
                                        // 1 and keeps this page's pageSource.
                                        AirTicketOrderV2 item = (AirTicketOrderV2) object;
                                        startActivity(AirTicketPaymentActivity.intent(pageSource, item, 1));
                                    }
                                })
                                .setExpanded(true)
                                .create();
                        dialog.show();
                    } else if (!TextUtils.isEmpty(airTicketOrder.getOldOrderId())) {
                        // Passes the current order with pageType 2. That page's loadAirTicketData
                        // then fetches by oldOrderId.
                        startActivity(AirTicketPaymentActivity.intent(pageSource, airTicketOrder, 2));
                    }

                } else if (pageType == 1) {
                    finish();
                } else if (pageType == 2) {
                    finish();
                }

            }
        });

    }


    /**
     * Seconds remaining; set again in initView for each unpaid order.
     */
    private int secondsLeft = 30 * 60;

    /**
     * The current countdown tick. It is kept in a field so initView can remove it before starting
     * a new one.
     */
    private Runnable countDownRunnable;


    /**
     * Adapter for the price, passenger and contact rows; it is replaced on every initView.
     */
    private FlightTicketPaymentStaffAdapter adapter;

    /**
     * Lists order details framed by two marker rows. passengerId −1 at the top stands for the
     * price block, and −2 at the bottom for the contact block, with passengers in between.
     */
    class FlightTicketPaymentStaffAdapter extends SimpleBeanAdapter<AirTicketOrderV2.OrderDetail> {
        public FlightTicketPaymentStaffAdapter(Activity activity) {
            super(activity);
        }

        /**
         * Rows minus the two markers, e.g. 3 passengers give 5 rows and a count of 3. The result
         * is only meaningful after setData.
         */
        public int getPassengerCount() {
            return data.size() - 2;
        }

        /**
         * Adds the markers into the given list itself, and only when they are not already at the
         * ends, so a second call on the same list adds no duplicates. The list must not be empty
         * because data.get(0) is read first.
         */
        @Override
        public void setData(List<? extends AirTicketOrderV2.OrderDetail> data) {
            if (data.get(0).getPassengerId() != -1) {
                AirTicketOrderV2.OrderDetail orderDetail = new AirTicketOrderV2.OrderDetail();
                orderDetail.setPassengerId(-1);
                ((List) data).add(0, orderDetail);
            }
            if (data.get(data.size() - 1).getPassengerId() != -2) {
                AirTicketOrderV2.OrderDetail orderDetail = new AirTicketOrderV2.OrderDetail();
                orderDetail.setPassengerId(-2);
                ((List) data).add(orderDetail);
            }

            super.setData(data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_flight_ticket_payment_amount_detail, parent, false);
            }
            TextView tvType = ViewHolder.get(convertView, R.id.tv_item_flight_ticket_payment_amount_detail_type);
            TextView tvName = ViewHolder.get(convertView, R.id.tv_item_flight_ticket_payment_amount_detail_type_name);
            TextView tvPrice = ViewHolder.get(convertView, R.id.tv_item_flight_ticket_payment_amount_detail_type_price);
            // Views are recycled, so price and type visibility are reset on every bind before the
            // row kind sets them.
            tvPrice.setVisibility(View.GONE);
            tvType.setVisibility(View.VISIBLE);

            // Price row. The fee label differs for domestic and international orders. Each amount
            // is followed by the passenger count, e.g. a ticket price of 800 and 2 passengers show
            // ¥ 800 x 2.
            if (position == 0) {//价格信息
                tvPrice.setVisibility(View.VISIBLE);
                tvType.setText(R.string.ticket_label_price_detail);
                if (airTicketOrder.getDomesticAbroad() == 1) {
                    tvName.setText(getString(R.string.ticket_adult_ticket) + "\n" + (getString(R.string.ticket_fee_adult_machine_construction)));
                } else {
                    tvName.setText(getString(R.string.ticket_adult_ticket) + "\n" + (getString(R.string.ticket_tax)));
                }
                tvPrice.setText(SpannableStringUtil.getBuilder("¥ ").append(decimalFormat.format(airTicketOrder.getTicketPrice()))
                        .append(" x ").append("" + getPassengerCount()).append("\n")
                        .append("¥ ").append(decimalFormat.format(airTicketOrder.getTotalVat()))
                        .append(" x ").append("" + getPassengerCount())
                        .create());
            } else if (position == (data.size() - 1)) {//联系人信息
                // Last row: the contact name at 1.1 scale, then the phone label and the contact
                // number.
                tvType.setText(R.string.ticket_label_contact);
                tvName.setText(SpannableStringUtil.getBuilder(airTicketOrder.getContact())
                        .setProportion(1.1f).append("\n")
                        .append(res.getString(R.string.ticket_label_phone_no)).append("    ").append(airTicketOrder.getContactNo())
                        .create());
            } else {//各乘机人信息
                // Only the first passenger row shows the passenger label. Later rows make it
                // INVISIBLE rather than GONE, so the name column stays aligned.
                if (position != 1) {
                    tvType.setVisibility(View.INVISIBLE);
                }
                AirTicketOrderV2.OrderDetail item = data.get(position);
                tvType.setText(R.string.ticket_label_passenger);
                // The name is at 1.1 scale; the ID type goes through appendIfNull, then four
                // spaces and the ID number.
                tvName.setText(
                        SpannableStringUtil.getBuilder(item.getName())
                                .setProportion(1.1f).appendLineSeparator()
                                .appendIfNull(item.getIdType())
                                .append("    ").append(item.getIdNumber())
                                .create()
                );
            }
            return convertView;
        }
    }



    /**
     * Maps one segment of a domestic order to a FlightObjectEntity for AirTicketHelper, passing
     * the segment count and this segment's index along with it.
     */
    private View getTicketInfoCard(int i) {
        AirTicketOrderV2.FlightSegment flightSegment = airTicketOrder.getFlightSegments().get(i);
        FlightObjectEntity flightObject = new FlightObjectEntity();

        flightObject.setAirlineCode(flightSegment.getAirlineCode());
        flightObject.setAirlineName(flightSegment.getAirlineName());
        flightObject.setFlightNo(flightSegment.getFlightNo());
        flightObject.setFromDate(flightSegment.getDepartTime());
        flightObject.setShareAirlineName(flightSegment.getRealAirlineName());
        flightObject.setRealFlightNo(flightSegment.getRealFlightNo());
        flightObject.setFromDate(flightSegment.getDepartTime());
        flightObject.setFromAirportName(flightSegment.getDepartAirport());
        flightObject.setFromAirport(flightSegment.getDepartAirportCode());
        flightObject.setFromTower(flightSegment.getDepartTerminal());
        flightObject.setToDate(flightSegment.getArriveTime());
        flightObject.setToAirportName(flightSegment.getArriveAirport());
        flightObject.setToAirport(flightSegment.getArriveAirportCode());
        flightObject.setToTower(flightSegment.getArriveTerminal());
        flightObject.setReferPunctualityRate(flightSegment.getPunctualityRate());
        flightObject.setMeal(flightSegment.getMeal());
        flightObject.setPlaneModelName(flightSegment.getPlaneModelName());

        // Stop-overs arrive as a JSON string and are parsed into a list. Gson returns null for a
        // null string, so a segment without that field gets a null list.
        Gson gson = new Gson();
        List<FlightObjectEntity.StopOver> stopOver = gson.fromJson(flightSegment.getStopOver(), new TypeToken<List<FlightObjectEntity.StopOver>>() {
        }.getType());
        flightObject.setStopOver(stopOver);
        return AirTicketHelper.generateTicketInfoCard(mContext, llTripInfoCardContainer, flightObject, airTicketOrder.getFlightSegments().size(), i);
    }


    /**
     * Sets up the bottom action for the order's payment type. The endorse and refund links are
     * shown only when canChange or canRefund is 1.
     */
    private void initBottom() {
        // Payment type 1 is online: the button opens a channel picker built from the cached
        // "payment_channel" options.
        if (airTicketOrder.getPaymentType() == 1) {//在线支付
            btnPay.setText(R.string.pay_action_pay);
            btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final List<Option> optionList = CacheHelper.getOptionMap().get("payment_channel");
                    DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                            .setContentHolder(new ListHolder())
                            .setAdapter(new SimpleBeanAdapter<Option>(mContext, optionList) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    Option item = getItem(position);

                                    TextView textView = new TextView(mContext);
                                    textView.setPadding(DpUtil.dip2px(20), DpUtil.dip2px(5), DpUtil.dip2px(10), DpUtil.dip2px(5));
                                    textView.setGravity(Gravity.CENTER_VERTICAL);
                                    // Each row shows the channel image, set through setResourceId
                                    // on the leading placeholder text, followed by the channel
                                    // name. Both are looked up from the option text.
                                    textView.setText(SpannableStringUtil.getBuilder("图片")
                                            .setResourceId(PaymentUtil.getPaymentImageRes(item.getOptionText()))
                                            .append("   ")
                                            .append(PaymentUtil.getPaymentName(item.getOptionText()))
                                            .setProportion(1.2f)
                                            .create());
                                    return textView;
                                }
                            })
                            .setOnItemClickListener(new OnItemClickListener() {

                                @Override
                                public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                    dialog.dismiss();

                                    // The progress dialog is reset before the paying message is
                                    // shown. payOrder then runs with the chosen option's text as
                                    // the channel.
                                    resetProgressDialog();
                                    showProgressDialog(getString(R.string.pay_tips_paying));
                                    payOrder(optionList.get(position).getOptionText());
                                }
                            })
                            .setOutMostMargin(0, 0, 0, btnPay.getHeight())
                            .setExpanded(false)
                            .create();
                    dialogPlus.show();
                }
            });
        } else {
            // Other payment types only confirm. The channel sent is the payment type number as
            // text, e.g. 2 becomes "2".
            btnPay.setText(R.string.action_confirm);
            btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressDialog();
                    payOrder(airTicketOrder.getPaymentType() + "");
                }
            });
        }

        if (airTicketOrder.getCanChange() == 1) {
            tvEndorse.setVisibility(View.VISIBLE);
        } else {
            tvEndorse.setVisibility(View.GONE);
        }
        if (airTicketOrder.getCanRefund() == 1) {
            tvRefund.setVisibility(View.VISIBLE);
        } else {
            tvRefund.setVisibility(View.GONE);
        }
    }


    /**
     * 支付
     *
     * @param channel
     */
    private void payOrder(String channel) {
        // Submits payment for the order. The amount is the total passed through MathUtil.mul with
        // 100 and truncated to an int, e.g. 1234.56 gives 123456. The request is tagged with this
        // activity.
        OkHttpUtils.post().url(ConsNet.API("airTicket/V2/ticketOrderPay"))
                .addParams("clientId", UserHelper.getUserInfo().getClient().getClientId() + "")
                .addParams("userId", UserHelper.getUserInfo().getUser().getUserId() + "")
                .addParams("orderNo", airTicketOrder.getOrderNo())
                .addParams("paymentType", airTicketOrder.getPaymentType() + "")
                .addParams("channel", channel)
                .addParams("subject", "机票")
                .addParams("body", "机票")
                .addParams("amount", (int) MathUtil.mul(airTicketOrder.getTotalAmount(), 100) + "")
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<Map>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        return new TypeToken<ResultEntity<Map>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(Map data) {
                        // Online: the response map is turned back into a JSON string for
                        // PingppUI.createPay. The handler feeds its result into onActivityResult
                        // with the payment request code and RESULT_OK, so the outcome is decided
                        // there from the result extra.
                        if (airTicketOrder.getPaymentType() == 1) {//在线
                            String s = new Gson().toJson(data);
                            PingppUI.createPay(mContext, s, new PaymentHandler() {
                                @Override
                                public void handlePaymentResult(Intent data) {
                                    onActivityResult(Pingpp.REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
                                }
                            });
                        } else {
                            // Non-online payments are treated as done once the server accepts
                            // them, so the success dialog opens directly.
                            SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.SUCCESS_TYPE);
                            dialog.setCancelable(false);
                            dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            dialog.setTitleText(getString(R.string.pay_result_success2));
                            if (rfqEntity != null) {
                                dialog.setConfirmText(getString(R.string.action_ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                                // RFQ flow: the matching RFQ order gets payment
                                                // status 99, then AddTMCActivity opens with the
                                                // updated entity.
                                                for (AirTicketOrder4RFQ airTicketOrder4RFQ : rfqEntity.getOrderFlights()) {
                                                    if (airTicketOrder4RFQ.getOrderId().equals(airTicketOrder.getOrderId())) {
                                                        airTicketOrder4RFQ.setPaymentStatus(99);
                                                        break;
                                                    }
                                                }
                                                startActivity(AddTMCActivity.intent(rfqEntity));
                                            }
                                        })
                                        .showCancelButton(false)
                                        .setCancelText(null);
                            } else {
                                // Without an RFQ entity the user can view the order, which reloads
                                // it with type 1 and opens a fresh payment page for it, or can
                                // continue buying from the search page.
                                dialog.setConfirmText(getString(R.string.ticket_action_view_order))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                                showProgressDialog();
                                                loadAirTicketData(1);
                                            }
                                        }).setCancelText(getString(R.string.ticket_action_continue_buy))
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                                AirTicketSearchPagerActivity.actionStartClearTop(mContext);
                                            }
                                        });
                            }
                            dialog.show();
                        }
                    }

                    @Override
                    protected void onFinish() {
                        // Closes the progress dialog the caller opened, whether the request
                        // succeeded or not.
                        super.onFinish();
                        dismissDialog();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles both real activity results and results forwarded by the payment handler.
        // Anything other than RESULT_OK with the payment request code is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        //支付页面返回处理
        if (resultCode != Activity.RESULT_OK || requestCode != Pingpp.REQUEST_CODE_PAYMENT) {
            return;
        }
        // data and its extras must not be null here; only the exact string "success" counts as
        // paid.
        String result = data.getExtras().getString("result");
        SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
        dialog.setCancelable(false);

        if ("success".equals(result)) { //支付成功
            dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            dialog.setTitleText(getString(R.string.pay_result_success1));
            if (rfqEntity != null) {
                dialog.setConfirmText(getString(R.string.action_ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                // An online success in the RFQ flow sets the matching order's
                                // status to 1 before returning to AddTMCActivity.
                                for (AirTicketOrder4RFQ airTicketOrder4RFQ : rfqEntity.getOrderFlights()) {
                                    if (airTicketOrder4RFQ.getOrderId().equals(airTicketOrder.getOrderId())) {
                                        airTicketOrder4RFQ.setPaymentStatus(1);
                                        break;
                                    }
                                }
                                startActivity(AddTMCActivity.intent(rfqEntity));
                            }
                        })
                        .showCancelButton(false)
                        .setCancelText(null);
            } else {
                // Without an RFQ entity the user can view the order through loadAirTicketData(1),
                // or go back to the search page.
                dialog.setConfirmText(getString(R.string.ticket_action_view_order))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                showProgressDialog();
                                loadAirTicketData(1);
                            }
                        })
                        .setCancelText(getString(R.string.ticket_action_continue_buy))
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                AirTicketSearchPagerActivity.actionStartClearTop(mContext);
                            }
                        });
            }


        } else {//支付失败
            // Failure dialog: cancel calls cancelAirTicket. Retry repeats the pay button's click,
            // which reopens the channel picker for online orders.
            dialog.setCancelText(getString(R.string.pay_result_plugin_not_cancel))
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            cancelAirTicket();
                        }
                    }).setConfirmText(getString(R.string.pay_action_repeat))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            btnPay.performClick();
                        }
                    });
            dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            dialog.setTitleText(getString(R.string.pay_result_failed));
        }
        dialog.show();
    }

    /**
     * refresh airTicket
     */
    private void loadAirTicketData(final int type) {
        // The progress dialog is closed in onFinish. For pageType 2 with a non-empty oldOrderId,
        // the old order is fetched instead of the current one.
        showProgressDialog();
        OkHttpUtils.post().url(ConsNet.API("airTicket/V2/ticketOrder"))
                .addParams("orderId", (pageType == 2 && !TextUtils.isEmpty(airTicketOrder.getOldOrderId()))
                        ? airTicketOrder.getOldOrderId() : airTicketOrder.getOrderId())
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<AirTicketOrderV2>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        return new TypeToken<ResultEntity<AirTicketOrderV2>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(AirTicketOrderV2 airTicketOrder) {
                        if (type == 0) {
                            // Type 0 replaces the order and rebuilds the screen. The callback
                            // parameter shadows the field, so the assignment names the outer
                            // instance.
                            AirTicketPaymentActivity.this.airTicketOrder = airTicketOrder;
                            initView();
                        } else {
                            // Any other type opens a new payment page for the fetched order, with
                            // the RFQ entity and no page type.
                            startActivity(AirTicketPaymentActivity.intent(pageSource, airTicketOrder, rfqEntity));
                        }
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }
                });
    }


    /**
     * 取消
     */
    private void cancelAirTicket() {
        // Cancels the order using the client, user, order id and sourceFrom. On success the
        // response is not read: the user goes to AddTMCActivity in the RFQ flow, or to the search
        // page otherwise.
        showProgressDialog();
        OkHttpUtils.post().url(ConsNet.API("airTicket/ticketCancel"))
                .addParams("clientId", UserHelper.getUserInfo().getClient().getClientId() + "")
                .addParams("userId", UserHelper.getUserInfo().getUser().getUserId() + "")
                .addParams("orderId", airTicketOrder.getOrderId())
                .addParams("sourceFrom", airTicketOrder.getSourceFrom() + "")
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<AirTicketOrderV2>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        return new TypeToken<ResultEntity<AirTicketOrderV2>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(AirTicketOrderV2 airTicketOrder) {
                        if (rfqEntity == null) {
                            AirTicketSearchPagerActivity.actionStartClearTop(mContext);
                        } else {
                            startActivity(AddTMCActivity.intent(rfqEntity));
                        }
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }
                });

    }


    /**
     * Shared handler for the endorse and refund links; the clicked view decides which target page
     * opens. When the order carries refund and change rules text, it is shown first in a bottom
     * popup whose confirm opens the target.
     */
    @OnClick({R.id.tv_air_ticket_detail_endorse, R.id.tv_air_ticket_detail_refund})
    public void onClickEndorse(final View view) {

        String encoding = "utf-8";
        StringBuilder sbEndorse = new StringBuilder();
        sbEndorse.append("<div class=\"frame\">");
        // Direct types 1 and 3 use only the first segment's rules. A type other than 1, 2 or 3
        // leaves the frame empty but still shows the popup.
        switch (airTicketOrder.getDirectType()) {
            case 1://单程
            case 3://多程
                // With no rules text, the popup is skipped and the refund or change page opens
                // straight away with source 0.
                if (TextUtils.isEmpty(airTicketOrder.getFlightSegments().get(0).getRefundEndorse())) {
                    if (view.getId() == R.id.tv_air_ticket_detail_refund) {
                        startActivity(AirTicketRefundActivity.intent(0, airTicketOrder));
                    } else if (view.getId() == R.id.tv_air_ticket_detail_endorse) {
                        startActivity(AirTicketEndorseActivity.intent(0, airTicketOrder));
                    }
                    return;
                }
                sbEndorse.append(airTicketOrder.getFlightSegments().get(0).getRefundEndorse());
                break;
            case 2://往返
                // Round trip: the rules of the first and last segment are each shown under a
                // "from--to" heading. The popup is skipped only when both are empty.
                int lastIndex = airTicketOrder.getFlightSegments().size() - 1;
                if (TextUtils.isEmpty(airTicketOrder.getFlightSegments().get(0).getRefundEndorse())
                        && TextUtils.isEmpty(airTicketOrder.getFlightSegments().get(lastIndex).getRefundEndorse())) {
                    if (view.getId() == R.id.tv_air_ticket_detail_refund) {
                        startActivity(AirTicketRefundActivity.intent(0, airTicketOrder));
                    } else if (view.getId() == R.id.tv_air_ticket_detail_endorse) {
                        startActivity(AirTicketEndorseActivity.intent(0, airTicketOrder));
                    }
                    return;
                }


                sbEndorse.append("</br>");
                sbEndorse.append("</br>");
                sbEndorse.append("<h1>" +
                        airTicketOrder.getFlightSegments().get(0).getFromCity() + "--" +
                        airTicketOrder.getFlightSegments().get(0).getToCity() + "</h1>");
                sbEndorse.append(airTicketOrder.getFlightSegments().get(0).getRefundEndorse());

                sbEndorse.append("</br>");
                sbEndorse.append("</br>");
                sbEndorse.append("<h1>" +
                        airTicketOrder.getFlightSegments().get(lastIndex).getFromCity() + "--" +
                        airTicketOrder.getFlightSegments().get(lastIndex).getToCity() + "</h1>");
                sbEndorse.append(airTicketOrder.getFlightSegments().get(lastIndex).getRefundEndorse());
                break;
        }

        sbEndorse.append("</div>");

        // The popup is 340 dp tall; the web view takes 300 dp and the confirm and cancel footer
        // sits below it.
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, DpUtil.dip2px(340));
        WebView webView = new WebView(this);
        WebViewHelper.configWebView(webView);
        try {
            // The HTML is URL-encoded as UTF-8 and passed with a null encoding, so WebView reads
            // the data as escaped text, using the charset in the MIME type.
            webView.loadData(URLEncoder.encode(sbEndorse.toString(), encoding), "text/html; charset=UTF-8", null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, DpUtil.dip2px(300));
        View footer = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_plus_footer, layout, false);
        footer.setBackgroundColor(getResources().getColor(R.color.white));
        layout.addView(footer);
        TextView tvConfirm = (TextView) footer.findViewById(R.id.tv_dialog_plus_footer_confirm);
        tvConfirm.setText(R.string.action_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm opens the same target as the direct path, then closes the popup.
                if (view.getId() == R.id.tv_air_ticket_detail_refund) {
                    startActivity(AirTicketRefundActivity.intent(0, airTicketOrder));
                } else if (view.getId() == R.id.tv_air_ticket_detail_endorse) {
                    startActivity(AirTicketEndorseActivity.intent(0, airTicketOrder));
                }
                popupWindow.dismiss();
            }
        });
        TextView tvCancel = (TextView) footer.findViewById(R.id.tv_dialog_plus_footer_cancel);
        tvCancel.setText(R.string.action_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(layout);
        // The background drawable together with outside-touchable and focusable lets a tap outside
        // or the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent3Quarters)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // Anchored to the activity's content view, centered horizontally at the bottom.
        popupWindow.showAtLocation(mContext.findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


    }

    /**
     * In the RFQ flow, back opens AddTMCActivity and does not finish this page. Otherwise
     * pageSource 0 goes to the search page, pageSource 1 uses the default back behavior, and any
     * other value does nothing.
     */
    @Override
    public void onBackPressed() {
        if (rfqEntity != null) {
            startActivity(AddTMCActivity.intent(rfqEntity));
            return;
        }
        switch (pageSource) {
            case 0:
                // An unpaid order asks for confirmation first; only the confirm action goes to the
                // search page with clear-top.
                if (airTicketOrder.isUnPay()) {
                    SweetDialogHelper.showConfirmExit(this, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            AirTicketSearchPagerActivity.actionStartClearTop(mContext);
                        }
                    });
                } else {
                    AirTicketSearchPagerActivity.actionStartClearTop(mContext);
                }
                break;

            case 1:
                super.onBackPressed();
                break;
        }

    }
}
