/*
 * Shows one train ticket order for payment or review, runs a thirty-minute payment countdown from
 * the order's creation time, and submits payment to the server. The order, page source and
 * optional RFQ entity are fields filled from the launch extras. onCreate binds the views,
 * initTitle and initView render the order, and initBottom wires the pay button to payOrder. For
 * payment type 1 the user picks a channel and the server's charge goes to the Ping++ UI, whose
 * result returns through onActivityResult; other types are confirmed directly. The RFQ entity's
 * presence sends the user back to AddTMCActivity, and pageSource decides whether expiry and
 * continue-buying prompts appear.
 */
package cn.elsavia.meetingplus.features.ticket.train;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.meeting.add.AddTMCActivity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.ticket.train.my.MyTrainTicketDetailActivity;
import cn.elsavia.meetingplus.features.ticket.train.search.TrainTicketSearchPagerActivity;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.normal.Option;
import cn.elsavia.meetingplus.vo.ticket.AirTicketOrderV2;
import cn.elsavia.meetingplus.vo.ticket.TrainTicketOrder4RFQ;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketOrder;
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

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import lib.app.BaseActivity;
import lib.third.payment.PaymentUtil;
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

public class TrainTicketPaymentActivity extends BaseActivity {

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;
    @BindView(R.id.tv_train_ticket_payment_info_desc)
    TextView tvInfoDesc;
    @BindView(R.id.tv_train_ticket_payment_info_count_down)
    TextView tvInfoCountDown;
    @BindView(R.id.tv_train_ticket_payment_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_train_ticket_payment_order_amount)
    TextView tvAmount;
    @BindView(R.id.tv_train_ticket_payment_passenger_seat)
    TextView tvPassengerSeat;
    @BindView(R.id.ll_train_ticket_payment_trip_info_card_container)
    LinearLayout llTripInfoCardContainer;
    @BindView(R.id.lv_train_ticket_payment_staff_info)
    InnerListView lvPersonalInfo;
    @BindView(R.id.ll_train_ticket_payment_count_down_container)
    LinearLayout llCountDownContainer;
    @BindView(R.id.btn_train_ticket_payment_pay)
    Button btnPay;

    /**
     * Required in both the launch extras and saved state; both adapters throw if it is missing.
     * Its detail list is handed to the staff adapter, which inserts a header and a footer row.
     */
    @BindExtra @SaveState
    TrainTicketOrder trainTicketOrder;
    /**
     * The screen branches only on 0 and 1: 0 enables the expiry dialog and continue-buying buttons
     * and sends back presses to the search screen, while 1 lets a back press finish the activity
     * normally. With no RFQ entity, any other value makes a back press do nothing.
     */
    @BindExtra @SaveState
    int pageSource;
    /**
     * Optional. When set, success, expiry, cancellation and back all lead to AddTMCActivity with
     * this entity, and success and expiry first update the matching train order's payment status
     * inside it.
     */
    @BindExtra @NotRequired
    public RfqEntity rfqEntity;
    /**
     * Groups thousands and keeps at most two decimals; for example 1234.5 formats as 1,234.5 and
     * 1234.567 rounds to 1,234.57.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###.##");

    /**
     * Builds the launch Intent under the same three keys the extras adapter reads; order and page
     * source must be supplied, while rfqEntity may be null for a non-RFQ flow.
     */
    public static Intent intent(int pageSource, TrainTicketOrder trainTicketOrder, RfqEntity rfqEntity) {
        Intent intent = new Intent(App.getInstance(), TrainTicketPaymentActivity.class);
        intent.putExtra("EXTRA_PAGE_SOURCE", pageSource);
        intent.putExtra("EXTRA_TRAIN_TICKET_ORDER", trainTicketOrder);
        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        return intent;
    }

    /**
     * Created in initView; its row count minus the two added rows gives the passenger count used
     * for the per-person service fee.
     */
    private FlightTicketPaymentStaffAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_ticket_payment);
        // Views must be bound before initTitle and initView, which write to them straight away.
        ButterKnife.bind(this);

        initTitle();
        initView();
    }

    private void initTitle() {
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Unpaid orders get the payment title and every other state the detail title; initView may
        // then overwrite it with the expired label.
        if (trainTicketOrder.isUnPay()) {
            tvCommonTitleBarMid.setText(R.string.pay_title);
        } else {
            tvCommonTitleBarMid.setText(R.string.ticket_train_detail_title);
        }
    }

    // seconds left in the 30-minute payment window
    private long secondsLeft = 30 * 60;

    private void initView() {
        // The trip card goes in first so it appears above everything this method fills in below.
        llTripInfoCardContainer.addView(TrainTicketHelper.generateTicketInfoCard(this, llTripInfoCardContainer, trainTicketOrder));

        // Both start hidden, so paid orders and already expired orders show neither the pay button
        // nor the countdown.
        btnPay.setVisibility(View.GONE);
        llCountDownContainer.setVisibility(View.GONE);
        if (trainTicketOrder.isUnPay()) {
            // Milliseconds still left: the thirty-minute window minus the time elapsed since the
            // order's creation time. For example, an order created 12 minutes 30 seconds ago
            // leaves 1,800,000 − 750,000 = 1,050,000 ms.
            long expiryTime = 30 * 60 * 1000 - (DateUtil.getCurrentTimeInLong() - DateUtil.parseDate(trainTicketOrder.getCreateTime(), DateUtil.DF_YYYY_MM_DD_HH_MM_SS).getTime());

            // Integer division truncates toward zero, so 1,050,000 ms becomes 1050 seconds, and
            // anything from −999 to 999 ms becomes 0 and counts as expired.
            secondsLeft = expiryTime / 1000;
            // Already expired on opening: the title switches to the expired label and the button
            // and countdown stay hidden.
            if (secondsLeft <= 0) {
                tvCommonTitleBarMid.setText(getString(R.string.ticket_state_expired));
                btnPay.setVisibility(View.GONE);
            } else {
                btnPay.setVisibility(View.VISIBLE);
                llCountDownContainer.setVisibility(View.VISIBLE);
                // The first tick runs once the view's queue reaches it, and each later tick
                // re-posts the same Runnable one second after the last until the count runs out.
                tvInfoCountDown.post(new Runnable() {
                    @Override
                    public void run() {
                        // Ends the chain once the activity is destroyed, so no later tick touches
                        // its views or opens a dialog on it.
                        if (isDestroyed()) {
                            return;
                        }

                        // Post-decrement tests the value before subtracting. With 2 seconds left,
                        // the first tick shows 00:01 and the second 00:00, and the third tick
                        // expires the order; the displayed number is always one less than the one
                        // tested.
                        if (secondsLeft-- <= 0) {
                            btnPay.setVisibility(View.GONE);
                            llCountDownContainer.setVisibility(View.GONE);

                            // Only page source 0 gets a blocking expiry dialog; for other sources
                            // the button and countdown simply disappear.
                            if (pageSource == 0) {
                                SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                                dialog.setTitleText(getString(R.string.flight_ticket_expiry_tips))
                                        .setContentText(getString(R.string.flight_ticket_check_ticket_in_my_order))
                                        .setConfirmText(getString(R.string.ticket_action_continue_buy))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismissWithAnimation();
                                                // In the RFQ flow the matching train order in the
                                                // entity is marked with payment status 2 before
                                                // AddTMCActivity opens, and this activity is not
                                                // finished. Without an RFQ entity it goes to the
                                                // search screen and finishes.
                                                if (rfqEntity != null) {
                                                    for (TrainTicketOrder4RFQ trainTicketOrder4RFQ : rfqEntity.getRfqOrderTrains()) {
                                                        if (trainTicketOrder4RFQ.getOrderId().equals(trainTicketOrder.getOrderId())) {
                                                            trainTicketOrder4RFQ.setPaymentStatus(2);
                                                            break;
                                                        }
                                                    }
                                                    startActivity(AddTMCActivity.intent(rfqEntity));
                                                } else {
                                                    startActivity(TrainTicketSearchPagerActivity.intentClearTop());
                                                    finish();
                                                }
                                            }
                                        })
                                        .setCancelable(false);
                                dialog.show();
                            }
                        } else {
                            // Minutes and seconds, each passed through DateUtil.pad and joined by
                            // a colon; for example 1050 seconds gives pad(17) and pad(30).
                            tvInfoCountDown.setText(DateUtil.pad((int) (secondsLeft / 60)) + ":" + DateUtil.pad((int) (secondsLeft % 60)));
                            tvInfoCountDown.postDelayed(this, 1000);
                        }
                    }
                });
            }

            // The pay-by deadline is the creation time plus thirty minutes, shown in DF_HH_MM
            // format; for example a creation time of 09:45:20 gives a deadline of 10:15:20.
            String time = DateUtil.getTime(DateUtil.parseDate(trainTicketOrder.getCreateTime(), DateUtil.DF_YYYY_MM_DD_HH_MM_SS).getTime() + 30 * 60 * 1000, DateUtil.DF_HH_MM);
            String format = String.format(getString(R.string.pay_tips_before_least_time), time);
            tvInfoDesc.setText(format);
        }

        // The first cached option whose value matches the order's sourceFrom supplies the service
        // phone; "-" stays when no option matches or the list is empty.
        String supplierTel = "-";
        List<Option> optionList = CacheHelper.getOptionMap().get("train_supplier_tel");
        for (Option option : optionList) {
            if (option.getOptionValue() == trainTicketOrder.getSourceFrom()) {
                supplierTel = option.getOptionText();
                break;
            }
        }

        // The supplier name uses the same lookup against a second cached option list.
        String supplier = "-";
        List<Option> optionList2 = CacheHelper.getOptionMap().get("train_supplier");
        for (Option option : optionList2) {
            if (option.getOptionValue() == trainTicketOrder.getSourceFrom()) {
                supplier = option.getOptionText();
                break;
            }
        }


        // Order-info block: a bold, enlarged black heading, then labelled lines for the order
        // number and creation time.
        SpannableStringUtil.Builder orderInfo = SpannableStringUtil.getBuilder(getString(R.string.ticket_detail_order_info))
                .setBold().setProportion(1.2f).setForegroundColor(Color.BLACK).appendLineSeparator()
                .appendWithColon(getString(R.string.ticket_detail_order_no)).append(trainTicketOrder.getOrderNo()).appendLineSeparator()
                .appendWithColon(getString(R.string.ticket_detail_order_time)).append(trainTicketOrder.getCreateTime());
        // The "-" default is not empty, so the supplier and phone lines are appended even when no
        // option matched.
        if (!TextUtils.isEmpty(supplier)) {
            orderInfo.appendLineSeparator().appendWithColon(getString(R.string.ticket_detail_order_supplier)).append(supplier);
        }
        if (!TextUtils.isEmpty(supplierTel)) {
            orderInfo.appendLineSeparator().appendWithColon(getString(R.string.ticket_detail_order_service_tel_no)).append(supplierTel);
        }
        tvOrderNum.setText(orderInfo.create());

        // A grey label followed by the total in orange, bold and 1.2 times larger; for example a
        // total of 1234.5 reads ¥ 1,234.5.
        tvAmount.setText(SpannableStringUtil.getBuilder(getResources().getString(R.string.ticket_detail_order_amount))
                .setForegroundColor(getResources().getColor(R.color.gray_dark))
                .append("  ¥ ").setForegroundColor(getResources().getColor(R.color.orange)).append(decimalFormat.format(trainTicketOrder.getTotalAmount())).setForegroundColor(getResources().getColor(R.color.orange)).setBold().setProportion(1.2f)
                .create());

        // setData adds a header row at index 0 and a footer row at the end, so passengers start at
        // index 1 and the passenger count is the size minus two.
        adapter = new FlightTicketPaymentStaffAdapter(this);
        lvPersonalInfo.setAdapter(adapter);
        adapter.setData(trainTicketOrder.getOrderTrainDetails());

        // Index 1 is the first passenger because of the header row, so seat type and ticket price
        // come from that passenger. The service fee shown is the order's service fee passed
        // through MathUtil.div with the adapter's passenger count, which is only correct after
        // setData above.
        SpannableStringUtil.Builder seatBuilder = SpannableStringUtil.getBuilder(getString(TrainTicketHelper.getSeatTypeNameByType(trainTicketOrder.getOrderTrainDetails().get(1).getSeatType())))
                .appendSpace().appendSpace().append("¥ ").setProportion(0.6f).setForegroundColor(Color.parseColor("#EA8F59"))
                .append(decimalFormat.format(trainTicketOrder.getOrderTrainDetails().get(1).getTicketPrice()) + "").setProportion(1.2f).setBold().setForegroundColor(Color.parseColor("#EA8F59"))
                .appendSpace().appendSpace().appendSpace().append(getString(R.string.ticket_fee_service)).append(" ¥ ").setForegroundColor(getResources().getColor(R.color.colorMeetingPrice))
                .append(decimalFormat.format(MathUtil.div(trainTicketOrder.getServiceFee(), adapter.getPassengerCount()))).setForegroundColor(getResources().getColor(R.color.colorMeetingPrice));

        tvPassengerSeat.setText(seatBuilder.create());

        // Runs last and wires the pay button even when it was left hidden above.
        initBottom();
    }

    private void initBottom() {
        // Payment type 1 is paid online through a chosen channel. Any other type is confirmed with
        // an empty channel and shows no channel picker.
        if (trainTicketOrder.getPaymentType() == 1) {
            btnPay.setText(R.string.pay_action_pay);
            btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Channels come from the cached payment_channel options. Each option's text
                    // selects the icon and name through PaymentUtil and is also the channel value
                    // sent to the server.
                    final List<Option> optionList = CacheHelper.getOptionMap().get("payment_channel");

                    // A plain list dialog, kept above the pay button by using the button's height
                    // as its bottom margin.
                    DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                            .setContentHolder(new ListHolder())
                            .setAdapter(new SimpleBeanAdapter<Option>(mContext, optionList) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    Option item = getItem(position);
                                    TextView textView = new TextView(mContext);
                                    textView.setPadding(DpUtil.dip2px(20), DpUtil.dip2px(5), DpUtil.dip2px(10), DpUtil.dip2px(5));
                                    textView.setGravity(Gravity.CENTER_VERTICAL);
                                    // Each row shows the option's payment icon resource, then its
                                    // payment name enlarged 1.2 times.
                                    textView.setText(SpannableStringUtil.getBuilder("图片")
                                            .setResourceId(PaymentUtil.getPaymentImageRes(item.getOptionText()))
                                            .append("   ")
                                            .append(PaymentUtil.getPaymentName(item.getOptionText()))
                                            .setProportion(1.2f).create());
                                    return textView;
                                }
                            })
                            .setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                    dialog.dismiss();
                                    // The progress dialog shows the paying message while the
                                    // request runs; payOrder's onFinish closes it.
                                    resetProgressDialog();
                                    showProgressDialog(getString(R.string.pay_tips_paying));
                                    // The position indexes optionList directly, because the
                                    // adapter was built from the same list in the same order.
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
            btnPay.setText(R.string.action_confirm);
            btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirmation sends an empty channel; the server is still called and onFinish
                    // closes this progress dialog.
                    showProgressDialog();
                    payOrder("");
                }
            });
        }
    }

    private void payOrder(String channel) {
        // Posts the order for payment with the client and user ids, order number, payment type,
        // channel, a fixed subject, a depart-arrive station body and the amount in hundredths. For
        // example, a total of 123.45 is sent as 12345, and the int cast drops any fraction left
        // over. The request is tagged with this activity.
        OkHttpUtils.post().url(ConsNet.API("airTicket/V2/ticketOrderPay"))
                .addParams("clientId", UserHelper.getUserInfo().getClient().getClientId() + "")
                .addParams("userId", UserHelper.getUserInfo().getUser().getUserId() + "")
                .addParams("orderNo", trainTicketOrder.getOrderNo())
                .addParams("paymentType", trainTicketOrder.getPaymentType() + "")
                .addParams("channel", channel)
                .addParams("subject", "火车票")
                .addParams("body", trainTicketOrder.getDepartStation() + "-" + trainTicketOrder.getArriveStation())
                .addParams("amount", (int) MathUtil.mul(trainTicketOrder.getTotalAmount(), 100) + "")
                .tag(this)
                .build().execute(new JsonBeanCallBack<Map>() {
            @Override
            public Type getTypeToken(String jsonData) {
                // Captures the generic ResultEntity<Map> type, which a plain class literal cannot
                // express, so the callback can parse the envelope and pass its data map to
                // onSuccess.
                return new TypeToken<ResultEntity<Map>>() {
                }.getType();
            }

            @Override
            protected void onSuccess(Map data) {
                if (trainTicketOrder.getPaymentType() == 1) {
                    // createPay takes the charge as a JSON string, so the parsed map is serialised
                    // back with Gson.
                    String s = new Gson().toJson(data);
                    PingppUI.createPay(mContext, s, new PaymentHandler() {
                        @Override
                        public void handlePaymentResult(Intent data) {
                            // Sends the plugin's result through onActivityResult with the Ping++
                            // request code and RESULT_OK, so this callback and a returned activity
                            // result are handled in one place.
                            onActivityResult(Pingpp.REQUEST_CODE_PAYMENT, RESULT_OK, data);
                        }
                    });
                } else {
                    // Non-online payment has no plugin step, so a server success goes straight to
                    // the success dialog.
                    SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.SUCCESS_TYPE);
                    dialog.setCancelable(false);
                    dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    dialog.setTitleText(getString(R.string.pay_result_success2));
                    // In the RFQ flow the matching train order is marked with payment status 99
                    // before AddTMCActivity opens, and the cancel button is removed. Otherwise the
                    // confirm button opens the order detail and finishes this screen.
                    if (rfqEntity != null) {
                        dialog.setConfirmText(getString(R.string.action_confirm))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        for (TrainTicketOrder4RFQ trainTicketOrder4RFQ : rfqEntity.getRfqOrderTrains()) {
                                            if (trainTicketOrder4RFQ.getOrderId().equals(trainTicketOrder.getOrderId())) {
                                                trainTicketOrder4RFQ.setPaymentStatus(99);
                                                break;
                                            }
                                        }
                                        startActivity(AddTMCActivity.intent(rfqEntity));
                                    }
                                }).showCancelButton(false).setCancelText(null);
                    } else {
                        dialog.setConfirmText(getString(R.string.ticket_action_view_order))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        startActivity(MyTrainTicketDetailActivity.intent(pageSource, trainTicketOrder));
                                        finish();
                                    }
                                });
                        // Only page source 0 adds a continue-buying button, which opens the search
                        // screen without finishing this one.
                        if (pageSource == 0) {
                            dialog.setCancelText(getString(R.string.ticket_action_continue_buy))
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            startActivity(TrainTicketSearchPagerActivity.intentClearTop());
                                        }
                                    });
                        }
                    }
                    dialog.show();
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Closes the progress dialog opened before payOrder was called.
                dismissDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results are left to the base class alone.
        if (resultCode == Activity.RESULT_OK && requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            String result = data.getExtras().getString("result");

            SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
            dialog.setCancelable(false);
            // "success" gives a success dialog with the same RFQ and order-detail branches as
            // non-online payment, except that the RFQ order gets payment status 1 instead of 99.
            if ("success".equals(result)) {
                dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText(getString(R.string.pay_result_success1));
                if (rfqEntity != null) {
                    dialog.setConfirmText(getString(R.string.action_confirm))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    for (TrainTicketOrder4RFQ trainTicketOrder4RFQ : rfqEntity.getRfqOrderTrains()) {
                                        if (trainTicketOrder4RFQ.getOrderId().equals(trainTicketOrder.getOrderId())) {
                                            trainTicketOrder4RFQ.setPaymentStatus(1);
                                            break;
                                        }
                                    }
                                    startActivity(AddTMCActivity.intent(rfqEntity));
                                }
                            }).showCancelButton(false).setCancelText(null);
                } else {
                    dialog.setConfirmText(getString(R.string.ticket_action_view_order))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    startActivity(MyTrainTicketDetailActivity.intent(pageSource, trainTicketOrder));
                                    finish();
                                }
                            });
                    if (pageSource == 0) {
                        dialog.setCancelText(getString(R.string.ticket_action_continue_buy))
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        startActivity(TrainTicketSearchPagerActivity.intentClearTop());
                                    }
                                });
                    }
                }
            } else {
                // Any other result keeps the warning style with a dismiss button and a retry
                // button. Retry clicks the pay button again, which reopens the channel picker.
                dialog.setCancelText(getString(R.string.pay_result_plugin_not_cancel))
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .setConfirmText(getString(R.string.pay_action_repeat))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                btnPay.performClick();
                            }
                        });
                // Only channel_returns_fail switches to the error style with a failure title;
                // other results show no title.
                if ("channel_returns_fail".equals(result)) {
                    dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText(getString(R.string.pay_result_failed));
                }
            }
            dialog.show();
        }
    }

    /**
     * Posts a cancellation for this order by id and sourceFrom with the client and user ids. On
     * success it opens AddTMCActivity in the RFQ flow and the search screen otherwise, without
     * finishing this activity; onFinish closes the progress dialog.
     */
    private void cancelAirTicket() {
        showProgressDialog();
        OkHttpUtils.post().url(ConsNet.API("airTicket/ticketCancel"))
                .addParams("clientId", UserHelper.getUserInfo().getClient().getClientId() + "")
                .addParams("userId", UserHelper.getUserInfo().getUser().getUserId() + "")
                .addParams("orderId", trainTicketOrder.getOrderId())
                .addParams("sourceFrom", trainTicketOrder.getSourceFrom() + "")
                .tag(this)
                .build().execute(new JsonBeanCallBack<AirTicketOrderV2>() {
            @Override
            public Type getTypeToken(String jsonData) {
                return new TypeToken<ResultEntity<AirTicketOrderV2>>() {
                }.getType();
            }

            @Override
            protected void onSuccess(AirTicketOrderV2 airTicketOrder) {
                if (rfqEntity == null) {
                    startActivity(TrainTicketSearchPagerActivity.intentClearTop());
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

    @Override
    public void onBackPressed() {
        // In the RFQ flow, back always opens AddTMCActivity without finishing. Otherwise page
        // source 0 opens the search screen, asking for confirmation first while the order is
        // unpaid, and page source 1 finishes normally.
        if (rfqEntity != null) {
            startActivity(AddTMCActivity.intent(rfqEntity));
        } else {
            switch (pageSource) {
                case 0:
                    if (trainTicketOrder.isUnPay()) {
                        SweetDialogHelper.showConfirmExit(this, new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                startActivity(TrainTicketSearchPagerActivity.intentClearTop());
                            }
                        });
                    } else {
                        startActivity(TrainTicketSearchPagerActivity.intentClearTop());
                    }
                    break;
                case 1:
                    super.onBackPressed();
                    break;
            }
        }
    }

    /**
     * Lists a price header, one row per passenger and a contact footer. Positions are fixed: 0 is
     * the header, the last is the footer and everything between is a passenger.
     */
    class FlightTicketPaymentStaffAdapter extends SimpleBeanAdapter<TrainTicketOrder.OrderDetail> {

        public FlightTicketPaymentStaffAdapter(Activity activity) {
            super(activity);
        }

        public int getPassengerCount() {
            // Subtracts the two rows setData adds, so it is valid only after setData; for example
            // 3 passengers make 5 rows and a count of 3.
            return data.size() - 2;
        }

        // wraps the passengers with a price header row (id -1) and a contact footer row (id -2)
        @Override
        public void setData(List<? extends TrainTicketOrder.OrderDetail> data) {
            // The id checks keep a second call with the same list from adding another header or
            // footer. The given list must be mutable and non-empty: rows are added to it in place,
            // and get(0) throws IndexOutOfBoundsException on an empty list.
            if (data.get(0).getPassengerId() != -1) {
                TrainTicketOrder.OrderDetail orderDetail = new TrainTicketOrder.OrderDetail();
                orderDetail.setPassengerId(-1);
                // The header copies the first row's ticket price.
                orderDetail.setTicketPrice(data.get(0).getTicketPrice());
                ((List<TrainTicketOrder.OrderDetail>) data).add(0, orderDetail);
            }
            if (data.get(data.size() - 1).getPassengerId() != -2) {
                TrainTicketOrder.OrderDetail orderDetail = new TrainTicketOrder.OrderDetail();
                orderDetail.setPassengerId(-2);
                // By now data.get(0) may be the new header, which carries the same price as the
                // first passenger.
                orderDetail.setTicketPrice(data.get(0).getTicketPrice());
                ((List<TrainTicketOrder.OrderDetail>) data).add(orderDetail);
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

            // Rows are reused, so visibility is reset first and each branch then adjusts it for
            // its position.
            tvPrice.setVisibility(View.GONE);
            tvType.setVisibility(View.VISIBLE);

            // Header row: adult ticket and service fee lines, each a per-person amount times the
            // passenger count. The fee is the order's service fee passed through MathUtil.div with
            // that count.
            if (position == 0) {
                tvPrice.setVisibility(View.VISIBLE);

                tvType.setText(R.string.ticket_label_price_detail);
                tvName.setText(getString(R.string.ticket_adult_ticket) + "\n" + getString(R.string.ticket_fee_service));
                tvPrice.setText(
                        SpannableStringUtil.getBuilder("¥ ")
                                .append(decimalFormat.format(trainTicketOrder.getOrderTrainDetails().get(1).getTicketPrice()) + "").append(" x ").append(getPassengerCount() + "").append("\n")
                                .append("¥ ").append(decimalFormat.format(MathUtil.div(trainTicketOrder.getServiceFee(), getPassengerCount()))).append(" x ").append(getPassengerCount() + "")
                                .create()
                );
            } else if (position == data.size() - 1) {
                // Footer row: the contact name enlarged, then the labelled contact number.
                tvType.setText(R.string.ticket_label_contact);
                tvName.setText(
                        SpannableStringUtil.getBuilder(trainTicketOrder.getContact())
                                .setProportion(1.1f)
                                .append("\n")
                                .append(res.getString(R.string.ticket_label_phone_no)).append("    ").append(trainTicketOrder.getContactNo())
                                .create()
                );
            } else {
                // Only the first passenger row shows the label. Later rows use INVISIBLE, which
                // keeps the label's space so their names line up under it.
                if (position != 1) {
                    tvType.setVisibility(View.INVISIBLE);
                }

                // Positions between the header and footer map directly onto the padded list, so
                // this row is a real passenger.
                TrainTicketOrder.OrderDetail item = data.get(position);

                tvType.setText(R.string.ticket_label_passenger);
                tvName.setText(SpannableStringUtil.getBuilder(item.getName()).setProportion(1.1f)
                        .appendLineSeparator().appendIfNull(item.getIdType()).append("    ").append(item.getIdNumber())
                        .create());
            }

            return convertView;
        }
    }

}
