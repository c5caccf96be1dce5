/*
 * Lets the user pick passengers and a contact for one chosen train seat, shows the running fare,
 * and submits a train order. Launch data arrives through intent(). Passenger and contact picks
 * come back from PassengerListActivity in onActivityResult, which stores them in
 * selectedPassengerList and the contact fields. refreshAmountText recomputes the totals from seat
 * price, service fee and passenger count whenever the list changes. The Next button validates the
 * form, resolves a payment type and calls submitOrder, which builds the order JSON off the main
 * thread, posts it, and on success opens the payment screen with the same order and RFQ entity.
 */
package cn.elsavia.meetingplus.features.ticket.train;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.passenger.PassengerListActivity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.Passenger;
import cn.elsavia.meetingplus.vo.ticket.AirTicketPriceDetail;
import cn.elsavia.meetingplus.vo.ticket.TrainTicketOrder4RFQ;
import cn.elsavia.meetingplus.vo.ticket.train.TrainSearchInfo;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketInquireVO;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketOrder;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import lib.app.BaseActivity;
import lib.utils.lang.DateUtil;
import lib.utils.lang.MathUtil;
import lib.utils.ui.DpUtil;
import lib.utils.ui.SpannableStringUtil;
import lib.utils.ui.ToastUtil;
import lib.widget.dialog.SweetDialogHelper;
import lib.widget.listview.InnerListView;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

import pocketknife.BindExtra;
import pocketknife.NotRequired;
import pocketknife.SaveState;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class TrainTicketChoosePassengerActivity extends BaseActivity {

    @BindView(R.id.ll_common_title_bar_container)
    LinearLayout llCommonTitleBarContainer;

    @BindView(R.id.sv_container)
    ScrollView scrollView;

    @SaveState
    @BindExtra
    TrainSearchInfo searchInfo;

    @SaveState
    @BindExtra
    TrainTicketInquireVO trainTicketInquireVO;

    @BindExtra
    @SaveState
    TrainTicketInquireVO.Seat seat;

    /**
     * Null for a plain booking; when set, submitOrder gives the order type 2 and adds a summary
     * record to this entity's train order list.
     */
    @NotRequired
    @BindExtra
    public RfqEntity rfqEntity;

    @BindView(R.id.lv_train_ticket_choose_passenger_list)
    InnerListView lvPassengerList;

    @BindView(R.id.iv_train_ticket_choose_passenger_add_passenger)
    ImageView ivAddPassenger;

    @BindView(R.id.ll_train_ticket_choose_passenger_group_no)
    LinearLayout llGroup;
    @BindView(R.id.et_train_ticket_choose_passenger_group_no)
    EditText etGroupNo;

    @BindView(R.id.et_train_ticket_choose_passenger_contact_name)
    EditText etContactName;

    @BindView(R.id.et_train_ticket_choose_passenger_contact_phone_no)
    EditText etContactPhoneNo;

    @BindView(R.id.iv_train_ticket_choose_passenger_add_contact)
    ImageView ivAddContact;

    @BindView(R.id.iv_train_ticket_choose_passenger_header_container)
    LinearLayout llHeaderContainer;


    @BindView(R.id.tv_train_ticket_choose_passenger_seat)
    TextView tvSeat;

    @BindView(R.id.tv_train_ticket_choose_passenger_insurance1)
    TextView tvInsurance1;

    @BindView(R.id.tv_train_ticket_choose_passenger_insurance_price1)
    TextView tvInsurancePrice1;

    @BindView(R.id.switch_train_ticket_choose_passenger_insurance1)
    SwitchCompat switchInsurance1;

    @BindView(R.id.tv_train_ticket_choose_passenger_insurance2)
    TextView tvInsurance2;

    @BindView(R.id.tv_train_ticket_choose_passenger_insurance_price2)
    TextView tvInsurancePrice2;

    @BindView(R.id.switch_train_ticket_choose_passenger_insurance2)
    SwitchCompat switchInsurance2;


    @BindView(R.id.tv_train_ticket_choose_passenger_bottom_amount)
    TextView tvBottomAmount;

    @BindView(R.id.tv_train_ticket_choose_passenger_bottom_detail)
    TextView tvBottomDetail;


    @BindView(R.id.tv_train_ticket_choose_passenger_bottom_next)
    TextView tvBottomNext;

    @BindView(R.id.ckb_train_ticket_choose_passenger_agree)
    CheckBox ckbAgree;

    @BindView(R.id.tv_train_ticket_choose_passenger_agree)
    TextView tvAgree;

    /**
     * Groups thousands and keeps at most two decimals, e.g. 1234.5 becomes 1,234.5 and 315.0
     * becomes 315.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###.##");

    private ChoosePassengerAdapter adapter;
    private DialogPlus detailDialog;

    /**
     * Current passenger selection as returned by the picker; it is null until the first pick,
     * which getPassengerCount counts as zero. Every adapter.setData call passes this same list,
     * and deleting a row edits it in place.
     */
    ArrayList<Passenger> selectedPassengerList;

    /**
     * Request codes that onActivityResult uses to tell a contact pick from a passenger pick.
     */
    private static final int REQ_ADD_CONTACT = 1001;
    private static final int REQ_ADD_PASSENGER = 1002;

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnTitleLeft;

    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;

    @BindView(R.id.btn_common_title_bar_right)
    TextView tvTitleRight;

    /**
     * Recomputed together by calcPrice; submitOrder reads totalFeed and totalAmount, so they must
     * be current before an order is built.
     */
    double totalTicketPrice = 0, totalFeed = 0, totalAmount = 0;//总票价和总服务费和总金额
    /**
     * Last contact returned from the picker; it is null until one is picked and is passed back
     * into PassengerListActivity.intent on the next contact pick.
     */
    private Passenger contact;//联系人，联系手机号

    /**
     * Writes the extras under the keys the IntentAdapter reads; rfqEntity is put even when null,
     * so the activity binds it as null.
     */
    public static Intent intent(TrainSearchInfo searchInfo, TrainTicketInquireVO trainTicketInquireVO, TrainTicketInquireVO.Seat seat, RfqEntity rfqEntity) {
        Intent intent = new Intent(App.getInstance(), TrainTicketChoosePassengerActivity.class);
        intent.putExtra("EXTRA_SEARCH_INFO", searchInfo);
        intent.putExtra("EXTRA_TRAIN_TICKET_INQUIRE_V_O", trainTicketInquireVO);
        intent.putExtra("EXTRA_SEAT", seat);
        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView and before initTitle and initView, which
        // use the bound views.
        setContentView(R.layout.activity_train_ticket_choose_passenger);
        ButterKnife.bind(this);
        initTitle();
        initView();
    }

    private void initTitle() {
        btnTitleLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvCommonTitleBarMid.setText(R.string.ticket_title_choose_passenger);
    }

    private void initView() {
        // The ticket summary card is inserted at index 0, above the container's existing children.
        llHeaderContainer.addView(TrainTicketHelper.generateTicketInfoCard(this, llHeaderContainer, trainTicketInquireVO, null), 0);

        // Seat line: the seat type name, the seat price in larger bold accent text, then the
        // service fee; both amounts are per passenger, not totals.
        SpannableStringUtil.Builder builder = SpannableStringUtil
                .getBuilder(getString(TrainTicketHelper.getSeatTypeNameByCode(seat.getTypeCode())))
                .appendSpace()
                .appendSpace()
                .append("\u00A5 ").setProportion(0.6f).setForegroundColor(Color.parseColor("#EA8F59"))
                .append(seat.getPrice() + "").setProportion(1.2f).setBold().setForegroundColor(Color.parseColor("#EA8F59"))
                .appendSpace()
                .appendSpace()
                .appendSpace()
                .append(getString(R.string.ticket_fee_service))
                .append(" \u00A5 ").setForegroundColor(getResources().getColor(R.color.colorMeetingPrice))
                .append(trainTicketInquireVO.getServiceFee() + "").setForegroundColor(getResources().getColor(R.color.colorMeetingPrice));

        tvSeat.setText(builder.create());

        // Client id 2 gets the group-number row, and submitOrder writes that field into col1 only
        // for the same client id.
        if (UserHelper.getClientId() == 2) {
            llGroup.setVisibility(View.VISIBLE);
        }

        ((ViewGroup) tvInsurance1.getParent()).setVisibility(View.GONE);
        // LinkMovementMethod lets the URL span on the info icon respond to taps; without it the
        // link would not react.
        tvInsurance1.setMovementMethod(LinkMovementMethod.getInstance());
        tvInsurance1.setText(
                SpannableStringUtil
                        .getBuilder(getString(R.string.ticket_insurance_name1))
                        .setProportion(1.3f)
                        .setForegroundColor(Color.BLACK)
                        .append("图片").setResourceId(R.mipmap.ic_rule_tips_dark).setUrl("http://www.ticketapp.example/download/protocol/zonghebaoxian.html")
                        .append(" \n").append(getString(R.string.flight_ticket_insurance1_desc))
                        .setForegroundColor(Color.DKGRAY)
                        .create()
        );

        tvInsurance2.setMovementMethod(LinkMovementMethod.getInstance());
        tvInsurance2.setText(
                SpannableStringUtil
                        .getBuilder(getString(R.string.ticket_insurance_name3))
                        .setProportion(1.3f)
                        .setForegroundColor(Color.BLACK)
                        .append("图片").setResourceId(R.mipmap.ic_rule_tips_dark).setUrl("http://www.ticketapp.example/download/protocol/wuyoutuipiao.html")
                        .append(" \n")
                        .append(" \n")
                        .setForegroundColor(Color.DKGRAY)
                        .create()
        );

        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgree.setText(
                SpannableStringUtil.getBuilder()
                        .append(R.string.ticket_read_and_agree).appendSpace()
                        .append(getString(R.string.ticket_booking_rule1)).setUrl("http://www.ticketapp.example/download/protocol/huochepiaozysx.html")
                        .append("、")
                        .append(getString(R.string.ticket_booking_rule2)).setUrl("http://www.ticketapp.example/download/protocol/huochepiaoxieyi.html")
                        .create()
        );

        // Tapping the agreement text toggles the checkbox, and Next will not continue until it is
        // checked.
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ckbAgree.setChecked(!ckbAgree.isChecked());
            }
        });

        adapter = new ChoosePassengerAdapter(this);
        lvPassengerList.setAdapter(adapter);

        // Contact fields start with the signed-in user's name and mobile number; a pick from the
        // contact list overwrites them.
        etContactName.setText(UserHelper.getUserInfo().getUser().getName());
        etContactPhoneNo.setText(UserHelper.getUserInfo().getUser().getMobileNo());

        switchInsurance1.setEnabled(false);
        switchInsurance2.setEnabled(false);

        // Runs last because the total and the click handlers depend on seat, inquiry and the
        // adapter set above.
        initBottom();
    }

    /**
     * Counts selectedPassengerList rather than the adapter data; the two match because every
     * setData call passes that list.
     */
    public int getPassengerCount() {
        return selectedPassengerList == null ? 0 : selectedPassengerList.size();
    }

    private void initBottom() {

        // Shows the starting total, which is zero while no passenger is chosen.
        refreshAmountText();

        tvBottomDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state flips on each tap, and the cancel listener flips it again
                // when the dialog is cancelled instead of tapped shut.
                tvBottomDetail.setSelected(!tvBottomDetail.isSelected());
                if (detailDialog != null && detailDialog.isShowing()) {
                    detailDialog.dismiss();
                } else {
                    // A new dialog is built each time it opens. Each row shows a per-passenger
                    // amount followed by the current passenger count, e.g. a price of 100 with 3
                    // passengers reads 100 x 3.
                    List<AirTicketPriceDetail> airTicketPriceDetailList = new ArrayList<>();
                    airTicketPriceDetailList.add(new AirTicketPriceDetail(getString(R.string.ticket_adult_ticket), seat.getPrice()+""));
                    airTicketPriceDetailList.add(new AirTicketPriceDetail(getString(R.string.ticket_fee_service), trainTicketInquireVO.getServiceFee()+""));
                    detailDialog = DialogPlus.newDialog(mContext)
                            .setContentHolder(new ListHolder())
                            .setAdapter(new SimpleBeanAdapter<AirTicketPriceDetail>(mContext, airTicketPriceDetailList) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    if (convertView == null) {
                                        convertView = inflater.inflate(R.layout.item_flight_ticket_price_detail, parent, false);
                                    }

                                    AirTicketPriceDetail item = getItem(position);

                                    TextView tvName = ViewHolder.get(convertView, R.id.tv_item_flight_ticket_price_detail_name);
                                    TextView tvPrice = ViewHolder.get(convertView, R.id.tv_item_flight_ticket_price_detail_price);

                                    // Prices are held as strings, so they are parsed to double
                                    // only to apply decimalFormat.
                                    String price = String.valueOf(decimalFormat.format(Double.parseDouble(item.getPrice())));

                                    tvName.setText(item.getName());
                                    tvPrice.setText("\u00A5 " + price + "  x " + getPassengerCount());

                                    return convertView;
                                }
                            })
                            .setOnCancelListener(new OnCancelListener() {
                                public void onCancel(DialogPlus dialog) {
                                    tvBottomDetail.setSelected(!tvBottomDetail.isSelected());
                                }
                            })
                            .setExpanded(false)
                            .setOutMostMargin(0, 0, 0, DpUtil.dip2px(40f))
                            .create();

                    // The ListHolder's view is a ListView; it is cast here only to set a 1dp
                    // divider.
                    ListView listView = (ListView) detailDialog.getHolderView();
                    listView.setDividerHeight(DpUtil.dip2px(1f));
                    detailDialog.show();
                }
            }
        });

        tvBottomNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: agreement, at least one passenger, then non-blank contact
                // name and phone. The first failure shows a toast and stops, and a missing
                // agreement also scrolls the form to its bottom.
                if (!ckbAgree.isChecked()) {
                    ToastUtil.show(R.string.ticket_must_readme);
                    scrollView.fullScroll(View.FOCUS_DOWN);
                } else if (adapter.getData() == null || adapter.getData().size() == 0) {
                    ToastUtil.show(R.string.flight_ticket_choose_passenger_no_passenger_tips);
                } else if(TextUtils.isEmpty(etContactName.getText().toString().trim()) || TextUtils.isEmpty(etContactPhoneNo.getText().toString().trim())) {
                    ToastUtil.show(R.string.flight_ticket_choose_passenger_no_contact_mobile_tips);
                } else {
                    List<String> payTypeList = new ArrayList<>();

                    // Settlement type 1 or 2 submits at once with that payment type; 0 and any
                    // other value let the user choose between two entries, where list positions 0
                    // and 1 map to payment types 1 and 2.
                    switch (UserHelper.getUserInfo().getClient().getSettlementType()) {
                        case 1:
                            submitOrder(1);
                            break;
                        case 2:
                            submitOrder(2);
                            break;
                        case 0:
                        default:
                            payTypeList.add(getString(R.string.pay_payment_type_1));
                            payTypeList.add(getString(R.string.pay_payment_type_2));

                            DialogPlus dialog = DialogPlus.newDialog(mContext)
                                    .setGravity(Gravity.CENTER)
                                    .setHeader(R.layout.layout_dialog_plus_header)
                                    .setContentHolder(new GridHolder(payTypeList.size()))
                                    .setAdapter(new SimpleBeanAdapter<String>(mContext, payTypeList) {

                                        @Override
                                        public View getView(int position, View convertView, ViewGroup parent) {

                                            if (convertView == null) {
                                                convertView = inflater.inflate(R.layout.item_flight_ticket_pay_type, parent, false);
                                            }

                                            TextView tvName = ViewHolder.get(convertView, R.id.tv_flight_ticket_pay_type);
                                            String item = getItem(position);

                                            // The first entry gets the first pay-type icon and the
                                            // other entry the second, matching the two-entry list.
                                            if (position == 0) {
                                                tvName.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_pay_type_1, 0, 0);
                                            } else {
                                                tvName.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_pay_type_2, 0, 0);
                                            }

                                            tvName.setText(item);

                                            return convertView;
                                        }
                                    })
                                    .setOnCancelListener(new OnCancelListener() {
                                        public void onCancel(DialogPlus dialog) {

                                        }
                                    })
                                    .setExpanded(false)
                                    .setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                            // Positions are zero-based, so adding one gives
                                            // payment type 1 or 2.
                                            submitOrder(position+1);
                                        }
                                    })
                                    .create();

                            View viewHolder = dialog.getHolderView();
                            // Adds 10dp of padding below the grid; the header title is set through
                            // the built dialog's header view before it is shown.
                            viewHolder.setPadding(0, 0, 0, DpUtil.dip2px(10f));
                            TextView tvTitle = ((TextView)dialog.getHeaderView().findViewById(R.id.tv_dialog_plus_header_title));
                            tvTitle.setText(R.string.pay_payment_type_label);
                            dialog.show();
                            break;

                    }
                }
            }
        });
    }

    /**
     * Multiplies the per-passenger seat price and service fee by the passenger count through
     * MathUtil, then adds the two; e.g. price 100, fee 5 and 3 passengers give 300, 15 and a total
     * of 315.
     */
    public void calcPrice() {
        totalTicketPrice = MathUtil.mul(seat.getPrice(), getPassengerCount());
        totalFeed = MathUtil.mul(trainTicketInquireVO.getServiceFee(), getPassengerCount());
        totalAmount = MathUtil.add(totalFeed, totalTicketPrice);
    }

    /**
     * Recomputes the totals before formatting, so callers only need to update the passenger list
     * first.
     */
    private void refreshAmountText() {
        calcPrice();
        tvBottomAmount.setText(
                SpannableStringUtil
                        .getBuilder("\u00A5 ")
                        .append(decimalFormat.format(totalAmount))
                        .setProportion(1.3f)
                        .setXProportion(1.2f)
                        .create()
        );
    }

    /**
     * Order built by the latest submitOrder call; the success callback reads it to open the
     * payment screen.
     */
    TrainTicketOrder ticketOrder;
    /**
     * RFQ summary record that the previous submit added to rfqEntity, kept so that a repeat submit
     * can remove it; it is null before the first submit with an RFQ.
     */
    TrainTicketOrder4RFQ addedOrder4RFQ;

    /**
     * payType is always 1 or 2, as resolved by the Next button. The work runs in two stages: the
     * order is built and serialized on a new thread, then posted from the main thread. The
     * progress dialog stays up until the HTTP call finishes or the building stage throws.
     */
    private void submitOrder(final int payType) {
        showProgressDialog(R.string.loading);

        Observable
                .fromCallable(new Func0<String>() {
                    @Override
                    public String call() {
                        // Each call replaces ticketOrder with a newly generated order.
                        ticketOrder = TrainTicketOrder.generateTrainTicketOrder();
                        ticketOrder.setCreateTime(DateUtil.getCurrentDateTimeInString());
                        ticketOrder.setSourceFrom(trainTicketInquireVO.getSourceFrom());
                        ticketOrder.setApprovalStatus(0);
                        ticketOrder.setTicketStatus(0);
                        ticketOrder.setPaymentType(payType);
                        // Payment type 1 starts with payment status 0 and type 2 with status 10;
                        // no other payType reaches this point.
                        if (payType == 1) {
                            ticketOrder.setPaymentStatus(0);
                        } else if (payType == 2) {
                            ticketOrder.setPaymentStatus(10);
                        }
                        ticketOrder.setContact(etContactName.getText().toString().trim());
                        ticketOrder.setContactNo(etContactPhoneNo.getText().toString().trim());
                        ticketOrder.setTrainCode(trainTicketInquireVO.getTrainCode());
                        ticketOrder.setDepartStation(trainTicketInquireVO.getDepartStation());
                        ticketOrder.setDepartTime(DateUtil.getTime(trainTicketInquireVO.getDepartDate()));
                        ticketOrder.setArriveStation(trainTicketInquireVO.getArriveStation());
                        ticketOrder.setArriveTime(DateUtil.getTime(trainTicketInquireVO.getArriveDate()));
                        ticketOrder.setDuration(trainTicketInquireVO.getCostTime());
                        ticketOrder.setStartStation(trainTicketInquireVO.getStartStation());
                        ticketOrder.setEndStation(trainTicketInquireVO.getEndStation());
                        // The service fee is the total for all passengers, while ticketPrice is
                        // the price of a single seat; totalAmount is the sum computed by
                        // calcPrice.
                        ticketOrder.setServiceFee(totalFeed);
                        ticketOrder.setTicketPrice(seat.getPrice());
                        ticketOrder.setTotalAmount(totalAmount);

                        // Order type is 2 when an RFQ entity is present and 1 otherwise.
                        ticketOrder.setOrderType(rfqEntity == null ? 1 : 2);

                        if (UserHelper.getClientId() == 2) {
                            ticketOrder.setCol1(etGroupNo.getText().toString().trim());
                        }

                        List<TrainTicketOrder.OrderDetail> orderDetailList = ticketOrder.getOrderTrainDetails();

                        TrainTicketOrder.OrderDetail ticketOrderDetail;
                        Passenger.Details certificate;
                        // One detail is added per chosen passenger, each linked to the order id
                        // and carrying the same seat type, code and price; the passenger's
                        // selected certificate must be non-null or the id lookups throw.
                        for (Passenger passenger : adapter.getData()) {
                            ticketOrderDetail = TrainTicketOrder.OrderDetail.generateTrainTicketOrderDetail(ticketOrder.getOrderId());
                            certificate = passenger.getSelectedCertificate();

                            ticketOrderDetail.setIdNumber(certificate.getIdNumber());
                            ticketOrderDetail.setName(passenger.getDisplayName());
                            ticketOrderDetail.setPassengerId(passenger.getPassengerId());
                            ticketOrderDetail.setIdType(certificate.getIdTypeDesc());
                            ticketOrderDetail.setSeatType(seat.getType());
                            ticketOrderDetail.setSeatTypeCode(seat.getTypeCode());
                            ticketOrderDetail.setTicketPrice(seat.getPrice());

                            orderDetailList.add(ticketOrderDetail);
                        }

                        if (rfqEntity != null) {
                            TrainTicketOrder4RFQ ticketOrder4RFQ = new TrainTicketOrder4RFQ();
                            ticketOrder4RFQ.setClientId(ticketOrder.getClientId());
                            ticketOrder4RFQ.setOrderId(ticketOrder.getOrderId());
                            ticketOrder4RFQ.setTravelId(rfqEntity.getRfqId());
                            ticketOrder4RFQ.setNames("");
                            // Names are joined with a trailing comma, then the last character is
                            // cut, e.g. A and B give A,B, and then A,B. The Next checks ensure at
                            // least one passenger, so the cut never runs on an empty string.
                            for (Passenger passenger : adapter.getData()) {
                                ticketOrder4RFQ.setNames(ticketOrder4RFQ.getNames() + passenger.getDisplayName() + ",");
                            }

                            ticketOrder4RFQ.setNames(ticketOrder4RFQ.getNames().substring(0, ticketOrder4RFQ.getNames().length() - 1));
                            ticketOrder4RFQ.setPaymentStatus(ticketOrder.getPaymentStatus());
                            ticketOrder4RFQ.setDepartTime(ticketOrder.getDepartTime());
                            ticketOrder4RFQ.setArriveTime(ticketOrder.getArriveTime());
                            ticketOrder4RFQ.setOrigin(ticketOrder.getDepartStation());
                            ticketOrder4RFQ.setDestination(ticketOrder.getArriveStation());

                            // This changes the entity that is passed on to the payment screen,
                            // replacing the record an earlier submit added.
                            rfqEntity.getRfqOrderTrains().remove(addedOrder4RFQ);
                            rfqEntity.getRfqOrderTrains().add(ticketOrder4RFQ);
                            addedOrder4RFQ = ticketOrder4RFQ;
                        }

                        // Fields named createTime or costTime are skipped in every serialized
                        // class, so the createTime set above does not appear in the posted JSON.
                        Gson gson = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {

                            @Override
                            public boolean shouldSkipField(FieldAttributes f) {
                                return "createTime".equals(f.getName()) || "costTime".equals(f.getName());
                            }

                            @Override
                            public boolean shouldSkipClass(Class<?> clazz) {
                                return false;
                            }
                        }).create();

                        return gson.toJson(ticketOrder);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String json) {
                        // Posts the client id, user id and order JSON as form parameters; the
                        // response carries no data, so only success or failure matters.
                        OkHttpUtils.post()
                                .url(ConsNet.API("train/addTrainOrder"))
                                .addParams("clientId", UserHelper.getUserInfo().getClient().getClientId() + "")
                                .addParams("userId", UserHelper.getUserInfo().getUser().getUserId() + "")
                                .addParams("orderDetail", json)
                                .tag(this)
                                .build()
                                .execute(new JsonBeanCallBack<Void>() {
                                    @Override
                                    public Type getTypeToken(String jsonData) {
                                        return new TypeToken<ResultEntity<Void>>() {
                                        }.getType();
                                    }

                                    @Override
                                    protected void onSuccess(Void aVoid) {
                                        // Both the order and rfqEntity, possibly updated above, go
                                        // to the payment screen.
                                        startActivity(TrainTicketPaymentActivity.intent(0, ticketOrder, rfqEntity));
                                    }

                                    @Override
                                    protected void onFinish() {
                                        super.onFinish();
                                        // Runs after success or failure, so the progress dialog
                                        // closes in either case.
                                        dismissDialog();
                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Reached only if building or serializing the order throws; the HTTP stage
                        // reports through its own callback.
                        dismissDialog();
                    }
                });
    }

    @OnClick(R.id.iv_train_ticket_choose_passenger_add_contact)
    public void onClickAddContact(View view) {
        // Opens the picker in mode 1 with the current contact; the result comes back under
        // REQ_ADD_CONTACT.
        Intent intent = PassengerListActivity.intent(1, contact);
        startActivityForResult(intent, REQ_ADD_CONTACT);
    }

    @OnClick(R.id.iv_train_ticket_choose_passenger_add_passenger)
    public void onClickAddPassenger(View view) {
        // Opens the picker in mode 3 with the current selection; the whole list comes back under
        // REQ_ADD_PASSENGER.
        Intent intent = PassengerListActivity.intent(3, selectedPassengerList);
        startActivityForResult(intent, REQ_ADD_PASSENGER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the contact and the passengers unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_ADD_CONTACT:
                    if (data != null) {
                        // The picker returns a list, and only its first element is used as the
                        // contact.
                        contact = ((List<Passenger>) data.getSerializableExtra("EXTRA_PAGE_DATA")).get(0);
                        // The phone is always replaced, but the name only when the picked entry
                        // has a non-empty display name; setSelection puts the cursor after the new
                        // name.
                        etContactPhoneNo.setText(contact.getMobileNo());
                        etContactPhoneNo.clearFocus();

                        if (!TextUtils.isEmpty(contact.getDisplayName())) {
                            etContactName.setText(contact.getDisplayName());
                            etContactName.setSelection(contact.getDisplayName().length());
                            etContactName.clearFocus();
                        }
                    }
                    break;
                case REQ_ADD_PASSENGER:
                    // The returned list replaces the selection outright rather than merging with
                    // it, then the adapter and totals are refreshed.
                    selectedPassengerList = (ArrayList<Passenger>) data.getSerializableExtra("EXTRA_PAGE_DATA");
                    adapter.setData(selectedPassengerList);
                    refreshAmountText();
                    break;
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back, including the title bar's back button, asks for confirmation instead of leaving at
        // once.
        SweetDialogHelper.showConfirmExit(this);
    }

    /**
     * An inner, non-static adapter, so that rows can edit the activity's selectedPassengerList and
     * refresh the totals directly.
     */
    class ChoosePassengerAdapter extends SimpleBeanAdapter<Passenger> {
        public ChoosePassengerAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_passenger_choose, parent, false);
            }

            ImageView ivDel = ViewHolder.get(convertView, R.id.iv_item_passenger_choose_del);
            TextView tvPassenger = ViewHolder.get(convertView, R.id.tv_item_passenger_choose_passenger);

            // The listener captures this row's position; removing an entry shifts later rows, so
            // the whole list is rebound afterwards and each row captures its new position.
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPassengerList.remove(position);
                    adapter.setData(selectedPassengerList);
                    refreshAmountText();
                }
            });

            // Each row shows the display name and, on a second line, the certificate type with its
            // number in parentheses; id stays null when no certificate is selected.
            Passenger item = getData().get(position);

            String id = null;
            Passenger.Details certificate = item.getSelectedCertificate();
            if (certificate != null) {
                id = certificate.getIdTypeDesc() + "(" + certificate.getIdNumber() + ")";
            }
            tvPassenger.setText(SpannableStringUtil.getBuilder().appendIfNull(item.getDisplayName()).appendLineSeparator().appendIfNull(id, "").create());

            return convertView;
        }
    }
}
