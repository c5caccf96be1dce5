/*
 * Lets the user move passengers of an existing train ticket order onto another train. The user
 * first checks passengers in a dialog, then picks a reason, then opens the search screen when no
 * new train is chosen yet. The search screen relaunches this page, and onNewIntent builds
 * newTicketOrder from the chosen seat and the checked passengers. Commit confirms the new total,
 * posts the change, and for payment type 1 continues to channel choice, payment and the payment
 * result. The dialogs and callbacks share selectedDetailList, trainTicketInquireVO, newTicketOrder
 * and reasonCheckedPosition.
 */
package cn.elsavia.meetingplus.features.ticket.train.my;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.ticket.train.TrainTicketHelper;
import cn.elsavia.meetingplus.features.ticket.train.search.TrainTicketSearchPagerActivity;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.normal.Option;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketInquireVO;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketOrder;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.app.BaseActivity;
import lib.third.payment.PaymentUtil;
import lib.utils.lang.DateUtil;
import lib.utils.lang.MathUtil;
import lib.utils.ui.DpUtil;
import lib.utils.ui.SpannableStringUtil;
import lib.utils.ui.ToastUtil;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

import pocketknife.BindExtra;
import pocketknife.SaveState;

/**
 * 火车票改签页面
 */
public class TrainTicketEndorseActivity extends BaseActivity {
    /**
     * Annotated for both extra binding and saved state, tying it to the EXTRA_PAGE_SOURCE and
     * BUNDLE_PAGE_SOURCE keys used by the adapters and by intent().
     */
    @BindExtra
    @SaveState
    int pageSource;                             //页面来源
    /**
     * Source of the passengers, contact and payment type copied into the new order; the trip
     * dialog writes each detail's isChecked flag here, so selection state lives on this object.
     */
    @BindExtra
    @SaveState
    TrainTicketOrder oriTrainTicketOrder;       //原订单

    /**
     * Stays null until onNewIntent runs; the trip dialog's confirm uses a non-null value to decide
     * whether the new order must be rebuilt.
     */
    TrainTicketInquireVO trainTicketInquireVO;

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;

    @BindView(R.id.tv_ticket_endorse_pre_trip)
    TextView tvPreTrip;     //原有行程信息
    @BindView(R.id.tv_ticket_endorse_reason)
    TextView tvReason;      //改签原因
    @BindView(R.id.ll_ticket_endorse_new_trip_card)
    LinearLayout llNewTripCard;

    @BindView(R.id.tv_ticket_endorse_new_trip_label)
    TextView tvNewTripLabel;
    @BindView(R.id.tv_ticket_endorse_pre_trip_label)
    TextView tvPreTripLabel;
    @BindView(R.id.tv_ticket_endorse_reason_label)
    TextView tvReasonLabel;
    @BindView(R.id.tv_train_ticket_endorse_commit)
    TextView tvCommit;

    /**
     * Groups thousands and keeps at most two decimals, e.g. 1234.5 formats as "1,234.5"; used for
     * the total in the commit dialog.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###.##");

    /**
     * Filled once in initView; the order of the three strings defines the indexes stored in
     * reasonCheckedPosition.
     */
    CharSequence[] reasonItems;
    /**
     * Starts at 0, so the first reason is preselected; it keeps the last pick across openings of
     * the reason dialog.
     */
    int reasonCheckedPosition;

    /**
     * Null until a train is chosen; that null check blocks commit and makes the reason dialog open
     * the search screen.
     */
    private TrainTicketOrder newTicketOrder;                                                        //用作提交的对象
    /**
     * Holds references to detail objects of oriTrainTicketOrder, refilled from their isChecked
     * flags on each trip dialog confirm.
     */
    List<TrainTicketOrder.OrderDetail> selectedDetailList = new ArrayList<>();        //被选取的乘客行程列表

    public TrainTicketEndorseActivity() {
    }

    /**
     * 火车票改签
     */
    public static Intent intent(int pageSource, TrainTicketOrder ticketOrder) {
        Intent intent = new Intent(App.getInstance(), TrainTicketEndorseActivity.class);
        // These key strings must match the ones the IntentAdapter reads, or binding throws.
        intent.putExtra("EXTRA_PAGE_SOURCE", pageSource);
        intent.putExtra("EXTRA_ORI_TRAIN_TICKET_ORDER", ticketOrder);
        return intent;
    }

    public static Intent intentClearTop(int pageSource, TrainTicketOrder ticketOrder, TrainTicketInquireVO trainTicketInquireVO) {
        Intent intent = intent(pageSource, ticketOrder);
        // Only onNewIntent reads this extra; the IntentAdapter does not bind it.
        intent.putExtra("EXTRA_TRAIN_TICKET_INQUIRE_V_O", trainTicketInquireVO);
        //SINGLE_TOP可以在原来的页面重新打开，但要覆盖掉上方堆叠的页面
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initTitle and initView because both use the bound fields;
        // initView opens the passenger dialog at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_endorse);
        ButterKnife.bind(this);

        initTitle();
        initView();
    }

    /**
     * Reached when search relaunches this page via intentClearTop, and again from the passenger
     * dialog when passengers change after a train is chosen. CLEAR_TOP with SINGLE_TOP
     * reuses this instance, so the fields chosen here (passengers, reason) survive and only the
     * new trip is rebuilt.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        // Precondition: the intent carries this VO, and its selectedSeatPosition indexes into its
        // seat list.
        trainTicketInquireVO = (TrainTicketInquireVO) intent.getSerializableExtra("EXTRA_TRAIN_TICKET_INQUIRE_V_O");

        TrainTicketInquireVO.Seat selectedSeat = trainTicketInquireVO.getSeats().get(trainTicketInquireVO.selectedSeatPosition);
        View card = TrainTicketHelper.generateTicketInfoCard(mContext, llNewTripCard, trainTicketInquireVO, selectedSeat);

        // Clearing first makes repeated calls replace the card instead of stacking a second one.
        llNewTripCard.removeAllViews();
        llNewTripCard.addView(card);

        TextView tvType = new TextView(this);
        tvType.setText(selectedSeat.getType());

        // Each call assigns a fresh order, so a rebuild after a passenger change discards the
        // earlier one along with its details.
        newTicketOrder = TrainTicketOrder.generateTrainTicketOrder();

        newTicketOrder.setOldOrderId(oriTrainTicketOrder.getOrderId());
        newTicketOrder.setCreateTime(DateUtil.getCurrentDateTimeInString());
        newTicketOrder.setSourceFrom(oriTrainTicketOrder.getSourceFrom());
        newTicketOrder.setApprovalStatus(0);
        newTicketOrder.setTicketStatus(0);
        newTicketOrder.setPaymentType(oriTrainTicketOrder.getPaymentType());        //从原来的订单上带入
        // Payment type 1 starts with payment status 0 and type 2 with 10; any other type keeps
        // whatever the new order came with.
        if (newTicketOrder.getPaymentType() == 1) {
            newTicketOrder.setPaymentStatus(0);
        } else if (newTicketOrder.getPaymentType() == 2) {
            newTicketOrder.setPaymentStatus(10);
        }

        newTicketOrder.setContact(oriTrainTicketOrder.getContact());
        newTicketOrder.setContactNo(oriTrainTicketOrder.getContactNo());

        newTicketOrder.setTrainCode(trainTicketInquireVO.getTrainCode());
        newTicketOrder.setDepartStation(trainTicketInquireVO.getDepartStation());
        newTicketOrder.setDepartTime(DateUtil.getTime(trainTicketInquireVO.getDepartDate()));
        newTicketOrder.setArriveStation(trainTicketInquireVO.getArriveStation());
        newTicketOrder.setArriveTime(DateUtil.getTime(trainTicketInquireVO.getArriveDate()));
        newTicketOrder.setDuration(trainTicketInquireVO.getCostTime());
        newTicketOrder.setStartStation(trainTicketInquireVO.getStartStation());
        newTicketOrder.setEndStation(trainTicketInquireVO.getEndStation());

        // The count comes from the trip-selection dialog, which rebuilds the order when passengers
        // change after a train is chosen. Example: seat price 100 and
        // service fee 5 for 2 passengers gives ticketPrice 200, serviceFee 10 and totalAmount 210.
        int passengerCount = selectedDetailList.size();
        double ticketPrice = MathUtil.mul(selectedSeat.getPrice(), passengerCount);
        double serviceFee = MathUtil.mul(trainTicketInquireVO.getServiceFee(), passengerCount);
        double totalPrice = MathUtil.add(serviceFee, ticketPrice);

        newTicketOrder.setServiceFee(serviceFee);
        newTicketOrder.setTicketPrice(ticketPrice);
        newTicketOrder.setTotalAmount(totalPrice);
        newTicketOrder.setOrderType(oriTrainTicketOrder.getOrderType());
        newTicketOrder.setCol1(oriTrainTicketOrder.getCol1());

        List<TrainTicketOrder.OrderDetail> newDetailList = newTicketOrder.getOrderTrainDetails();
        TrainTicketOrder.OrderDetail detail;

        // One new detail per checked passenger, linked to the new order id. Identity comes from
        // the old detail and seat data from the chosen seat, e.g. 2 passengers at seat price 100
        // give 2 details priced 100 each.
        for (TrainTicketOrder.OrderDetail oldDetail : selectedDetailList) {
            detail = TrainTicketOrder.OrderDetail.generateTrainTicketOrderDetail(newTicketOrder.getOrderId());

            detail.setIdNumber(oldDetail.getIdNumber());
            detail.setName(oldDetail.getName());
            detail.setPassengerId(oldDetail.getPassengerId());
            detail.setIdType(oldDetail.getIdType());
            detail.setSeatType(selectedSeat.getType());
            detail.setSeatTypeCode(selectedSeat.getTypeCode());
            detail.setTicketPrice(selectedSeat.getPrice());
            detail.setStatus(0);

            newDetailList.add(detail);
        }
    }

    private void initTitle() {
        // Puts the back icon on the left title button, which routes clicks to onBackPressed.
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvCommonTitleBarMid.setText(R.string.ticket_endorse_title);
    }

    private void initView() {
        tvPreTripLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndorseTrip();
            }
        });
        //进入页面先选择要改签的行程
        showEndorseTrip();

        // Reason texts are resolved from string resources once, then kept as an array for the
        // single-choice dialog.
        ArrayList<CharSequence> reasonItemList = new ArrayList<>();
        reasonItemList.add(getString(R.string.ticket_endorse_reason_1));
        reasonItemList.add(getString(R.string.ticket_endorse_reason_2));
        reasonItemList.add(getString(R.string.ticket_endorse_reason_3));

        reasonItems = reasonItemList.toArray(new CharSequence[reasonItemList.size()]);

        tvReasonLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndorseReason();
            }
        });
        // Hands the original order to the search screen, which starts the choice of the new train.
        tvNewTripLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //把原来的订单传给查询页面
                startActivity(TrainTicketSearchPagerActivity.intent(oriTrainTicketOrder));
            }
        });
    }

    /**
     * Shows a non-cancelable multi-choice list of the original order's passengers. Checks are
     * stored on each detail's isChecked, so reopening shows earlier choices. Confirm is the only
     * way out, and it rebuilds selectedDetailList and the summary text.
     */
    public void showEndorseTrip() {
        final DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setContentHolder(new ListHolder())
                .setAdapter(new SimpleBeanAdapter<TrainTicketOrder.OrderDetail>(mContext, oriTrainTicketOrder.getOrderTrainDetails()) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Reuses the recycled row when given and inflates only on first use.
                        if (convertView == null) {
                            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_plus_multi_checked_text_view, parent, false);
                        }

                        final CheckedTextView ctv = ViewHolder.get(convertView, R.id.checked_text_view);

                        final TrainTicketOrder.OrderDetail orderDetail = getData().get(position);

                        // Row text is name, seat type name, ticket status, then on a new line the
                        // route and the first 16 characters of the depart time, which must be at
                        // least that long or substring throws.
                        SpannableStringBuilder builder = SpannableStringUtil.getBuilder(orderDetail.getName())
                                .setForegroundColor(getResources().getColor(R.color.blue_sky))
                                .setProportion(1.2f)
                                .appendSpace()
                                .appendSpace()
                                .append(getString(TrainTicketHelper.getSeatTypeNameByType(orderDetail.getSeatType())))
                                .setForegroundColor(getResources().getColor(R.color.textViewTxt))
                                .appendSpace()
                                .appendSpace()
                                .append(orderDetail.getStatusText())
                                .setForegroundColor(getResources().getColor(R.color.orange))
                                .appendLineSeparator()
                                .append(oriTrainTicketOrder.getDepartStation() + " - " + oriTrainTicketOrder.getArriveStation())
                                .appendSpace()
                                .appendSpace()
                                .append(oriTrainTicketOrder.getDepartTime().substring(0, 16))
                                .create();

                        ctv.setText(builder);
                        ctv.setChecked(orderDetail.isChecked);

                        // Only canChange equal to 1 enables the row; any other value greys it out.
                        if (orderDetail.getCanChange() == 1) {
                            ctv.setEnabled(true);
                        } else {
                            ctv.setEnabled(false);
                        }
                        return convertView;
                    }

                    // ListView asks isEnabled before delivering clicks, so rows with canChange
                    // other than 1 cannot be toggled even though the list is multi-choice.
                    @Override
                    public boolean isEnabled(int position) {
                        TrainTicketOrder.OrderDetail orderDetail = getData().get(position);
                        if (orderDetail.getCanChange() == 1) {
                            return true;
                        }
                        return false;
                    }
                })
                .setHeader(R.layout.layout_dialog_plus_header)
                .setFooter(R.layout.layout_dialog_plus_footer)
                .create();

        // ListHolder makes the holder view a ListView, so the cast holds and multi-choice mode can
        // be set on it.
        final ListView lv = (ListView) dialogPlus.getHolderView();
        lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 包含头部视图，需减一；点到表头、表尾时不处理
                if (position < 1 || position > oriTrainTicketOrder.getOrderTrainDetails().size()) {
                    return;
                }
                // With three details, position 2 maps to detail index 1.
                TrainTicketOrder.OrderDetail orderDetail = oriTrainTicketOrder.getOrderTrainDetails().get(position - 1);
                // The flag is the only check state the rows read. ListView's adapter is a
                // HeaderViewListAdapter wrapper because of the header and footer, so the inner
                // adapter is notified and getView redraws the checks.
                orderDetail.isChecked = !orderDetail.isChecked;
                ((BaseAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
            }
        });

        ((TextView) dialogPlus.getHeaderView().findViewById(R.id.tv_dialog_plus_header_title)).setText(R.string.ticket_endorse_select_trip);

        // With cancel hidden and the dialog non-cancelable, confirm is the only way to close it.
        dialogPlus.getFooterView().findViewById(R.id.tv_dialog_plus_footer_cancel).setVisibility(View.GONE);

        TextView tvConfirm = (TextView) dialogPlus.getFooterView().findViewById(R.id.tv_dialog_plus_footer_confirm);
        tvConfirm.setText(R.string.action_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so unchecked passengers from an earlier confirm drop out.
                selectedDetailList.clear();

                SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder("");

                int count = 0;
                for (TrainTicketOrder.OrderDetail detail : oriTrainTicketOrder.getOrderTrainDetails()) {
                    if (!detail.isChecked) {
                        continue;
                    }
                    count++;
                    selectedDetailList.add(detail);   //把被选中的乘客信息传给新的订单对象

                    // Each checked passenger adds a numbered block, "1、", "2、" and so on, ending
                    // with a line separator.
                    builder.append(String.valueOf(count) + "、")
                            .append(detail.getName())
                            .setForegroundColor(getResources().getColor(R.color.blue_sky))
                            .setProportion(1.2f)
                            .appendSpace()
                            .appendSpace()
                            .append(getString(TrainTicketHelper.getSeatTypeNameByType(detail.getSeatType())))
                            .setForegroundColor(getResources().getColor(R.color.textViewTxt))
                            .appendSpace()
                            .appendSpace()
                            .appendLineSeparator()
                            .append(oriTrainTicketOrder.getDepartStation() + " - " + oriTrainTicketOrder.getArriveStation())
                            .appendSpace()
                            .appendSpace()
                            .append(oriTrainTicketOrder.getDepartTime().substring(0, 16))
                            .appendLineSeparator();
                }

                SpannableStringBuilder b = builder.create();
                // Drops the final character, the line separator after the last passenger, before
                // showing the summary.
                if (b.length() > 0) {
                    tvPreTrip.setText(b.subSequence(0, b.length() - 1));
                }

                // If a train was already chosen, replaying the current intent rebuilds
                // newTicketOrder so its details and prices match the new passenger count.
                if (trainTicketInquireVO != null) {
                    onNewIntent(getIntent());
                }

                dialogPlus.dismiss();

                // On the first pass this chains straight into the reason dialog, keeping the order
                // trip, reason, new train.
                if (TextUtils.isEmpty(tvReason.getText().toString().trim())) {
                    showEndorseReason();
                }
            }
        });
        dialogPlus.show();
    }

    /**
     * 选择改签原因
     */
    public void showEndorseReason() {
        new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle(R.string.ticket_endorse_select_reason)
                .setSingleChoiceItems(reasonItems, reasonCheckedPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only records the index; the reason text changes only on confirm.
                        reasonCheckedPosition = which;
                    }
                })
                .setPositiveButton(R.string.action_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is used if the user confirms without touching the list.
                        tvReason.setText(reasonItems[reasonCheckedPosition]);
                        // With no new train chosen yet, the click on the new trip label opens the
                        // search screen right after the reason.
                        if (newTicketOrder == null) {
                            tvNewTripLabel.performClick();
                        }
                    }
                })
                .create().show();
    }

    @OnClick(R.id.tv_train_ticket_endorse_commit)
    public void onClickCommit(View view) {
        // Both guards must pass; commitData relies on selectedDetailList being non-empty.
        if (selectedDetailList.size() == 0) {
            ToastUtil.show(R.string.ticket_endorse_select_trip);
            return;
        } else if (newTicketOrder == null) {
            ToastUtil.show(R.string.ticket_endorse_select_new_trip);
            return;
        }

        double oriTotalTicketPrice = 0;
        for (TrainTicketOrder.OrderDetail item : selectedDetailList) {
            oriTotalTicketPrice = MathUtil.add(oriTotalTicketPrice, item.getTicketPrice());
        }

        double newTotalAmount = newTicketOrder.getTotalAmount();

        SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText(getString(R.string.ticket_endorse_title));
        // The warning shows the new order's total, service fee included, formatted by
        // decimalFormat.
        dialog.setContentText(getString(R.string.ticket_endorse_payment_tips, decimalFormat.format(newTotalAmount)));
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                // The request is sent only from this confirm button; cancel just closes the
                // dialog.
                commitData();
            }
        });
        dialog.setConfirmText(getString(R.string.action_confirm))
                .setCancelText(getString(R.string.action_cancel))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
        dialog.show();
    }

    private void commitData() {
        StringBuilder orderDetailIds = new StringBuilder();
        // Builds a comma-joined id list, e.g. ids 11 and 12 give "11,12," before the trailing
        // comma is cut below.
        for (TrainTicketOrder.OrderDetail item : selectedDetailList) {
            orderDetailIds.append(item.getOrderDetailId() + ",");
        }

        showProgressDialog();

        // Exclusion is by field name in every serialized class, so detail objects are affected as
        // well as the order.
        Gson gson = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                if ("createTime".equals(f.getName()) || "costTime".equals(f.getName()))  //不提交这两个字段
                    return true;
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();

        OkHttpUtils.post().url(ConsNet.API("train/trainChange"))
                .addParams("clientId", UserHelper.getUserInfo().getClient().getClientId() + "")
                .addParams("userId", UserHelper.getUserInfo().getUser().getUserId() + "")
                .addParams("orderDetailIds", orderDetailIds.substring(0, orderDetailIds.length() - 1))
                .addParams("orderDetail", gson.toJson(newTicketOrder))
                .tag(this)
                .build().execute(new JsonBeanCallBack<Void>() {
            @Override
            public Type getTypeToken(String jsonData) {
                return new TypeToken<ResultEntity<Void>>() {
                }.getType();
            }

            @Override
            protected void onSuccess(Void aVoid) {
                // Payment type 1 continues to channel choice and payment; any other type ends the
                // page after the success toast.
                if (oriTrainTicketOrder.getPaymentType() == 1) {
                    showPayChannel();
                } else {
                    ToastUtil.show(R.string.dialog_title_submit_success);
                    finish();
                }
            }

            @Override
            protected void onFinish() {
                // The progress dialog opened before the request is closed here, whatever the
                // outcome.
                super.onFinish();
                dismissDialog();
            }
        });
    }

    /**
     * 订单支付
     */
    private void payOrder(String channel, final TrainTicketOrder trainTicketOrder) {
        // Sends the order for payment and, for payment type 1, passes the returned data to the
        // Ping++ UI.
        showProgressDialog(getString(R.string.pay_tips_paying));
        OkHttpUtils.post().url(ConsNet.API("airTicket/V2/ticketOrderPay"))
                .addParams("clientId", UserHelper.getUserInfo().getClient().getClientId() + "")
                .addParams("userId", UserHelper.getUserInfo().getUser().getUserId() + "")
                .addParams("orderNo", trainTicketOrder.getOrderNo())
                .addParams("paymentType", trainTicketOrder.getPaymentType() + "")
                .addParams("channel", channel)
                .addParams("subject", "火车票改签")
                .addParams("body", trainTicketOrder.getDepartStation() + "-" + trainTicketOrder.getArriveStation())
                .addParams("amount", ((int) MathUtil.mul(trainTicketOrder.getTotalAmount(), 100)) + "")
                .tag(this)
                .build().execute(new JsonBeanCallBack<Map>() {
            @Override
            public Type getTypeToken(String jsonData) {
                return new TypeToken<ResultEntity<Map>>() {
                }.getType();
            }

            @Override
            protected void onSuccess(Map data) {
                if (trainTicketOrder.getPaymentType() == 1) {
                    // The response map is turned back into JSON because PingppUI.createPay takes
                    // the payment data as a string.
                    String json = new Gson().toJson(data);
                    PingppUI.createPay(mContext, json, new PaymentHandler() {
                        @Override
                        public void handlePaymentResult(Intent intent) {
                            // Routing the result into onActivityResult with the payment request
                            // code lets one method handle every payment outcome.
                            onActivityResult(Pingpp.REQUEST_CODE_PAYMENT, Activity.RESULT_OK, intent);
                        }
                    });
                }
            }

            @Override
            protected void onFailed(String msg) {
                super.onFailed(msg);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                dismissDialog();
            }
        });
    }

    /**
     * 选择支付渠道
     */
    public void showPayChannel() {
        // Channels come from the cached option map under "payment_channel"; each option's text
        // picks the icon, the display name and the channel sent to payOrder.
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
                        textView.setText(
                                SpannableStringUtil.getBuilder("图片")
                                        .setResourceId(PaymentUtil.getPaymentImageRes(item.getOptionText()))
                                        .append("   ")
                                        .append(PaymentUtil.getPaymentName(item.getOptionText()))
                                        .setProportion(1.2f)
                                        .create()
                        );
                        return textView;
                    }
                })
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // The dialog closes before payOrder shows its own progress dialog.
                        dialog.dismiss();
                        payOrder(optionList.get(position).getOptionText(), newTicketOrder);
                    }
                })
                .setExpanded(false)
                .create();

        dialogPlus.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付页面返回处理
        if (resultCode == Activity.RESULT_OK && requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Expects result data with extras, as supplied by the payment handler above.
            String result = data.getExtras().getString("result");
            // Only the exact result "success" closes the page; any other value shows an error
            // dialog.
            if ("success".equals(result)) {
                finish();
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                dialog.setCancelable(false);
                // Cancel just closes the error dialog and leaves the user on this page with the
                // order as is.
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
                                // Retry sends newTicketOrder through payOrder again.
                                payOrder("", newTicketOrder);
                            }
                        });
                dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText(getString(R.string.pay_result_failed));
                dialog.show();
            }
        }
    }
}
