/*
 * Lets a user fill in one hotel booking for a chosen room rate: room count, one guest name per
 * room, contact phone and email, and latest arrival time, while the bottom bar shows a running
 * total. onCreate turns the bound extras into a HotelOrder and its views, and relies on initBundle
 * having already set roomRate and currencyType. passengerNames is the shared state: the name rows
 * write into it, and pricing, validation and submission read it. Submitting may first open a
 * credit-card page and resume through onActivityResult, before the order is serialized off the
 * main thread and posted.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.hall.bean.HallDetailInfo;
import cn.elsavia.meetingplus.features.hotel.bean.HotelOrder;
import cn.elsavia.meetingplus.features.hotel.bean.HotelOrder4RFQ;
import cn.elsavia.meetingplus.features.hotel.bean.HotelPrice;
import cn.elsavia.meetingplus.features.hotel.bean.HotelRoomType;
import cn.elsavia.meetingplus.features.hotel.bean.UserArriveTime;
import cn.elsavia.meetingplus.features.hotel.my.MyHotelDetailActivity;
import cn.elsavia.meetingplus.features.passenger.PassengerListActivity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.CreditCard;
import cn.elsavia.meetingplus.vo.Passenger;
import cn.elsavia.weex.WxPageActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lib.app.BaseActivity;
import lib.utils.component.KeyBoardUtil;
import lib.utils.lang.MathUtil;
import lib.utils.ui.DpUtil;
import lib.utils.ui.SpannableStringUtil;
import lib.utils.ui.ToastUtil;
import lib.widget.listview.AdapterTextWatcher;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;
import lib.widget.supertext.SuperButton;
import lib.widget.supertext.SuperTextView;

import pocketknife.BindExtra;
import pocketknife.NotRequired;
import pocketknife.SaveState;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

import static lib.utils.lang.DateUtil.DF_HH_MM;
import static lib.utils.lang.DateUtil.DF_MM_DD;
import static lib.utils.lang.DateUtil.DF_YYYY_MM_DD;
import static lib.utils.lang.DateUtil.DF_YYYY_MM_DD_HH_MM;

/**
 * 选择入住人
 */
public class HotelChoosePassengerActivity extends BaseActivity {
    /**
     * Request code for the credit-card page that submitOrder opens when a guarantee is due. Its OK
     * result carries the card and triggers a second submit.
     */
    private static final int REQ_CODE_CREDIT_CARD_PAY = 1001;
    /**
     * Request code for picking a contact from the passenger list. Its OK result fills the contact
     * phone field.
     */
    private static final int REQ_ADD_CONTACT          = 1002;
    @BindView(R.id.btn_common_title_bar_left)
    TextView                                              btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView                                              tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView                                              btnCommonTitleBarRight;
    @BindView(R.id.tv_hotel_choose_passenger_header_room_info)
    TextView                                              tvRoomInfo;
    @BindView(R.id.et_hotel_choose_passenger_room_count)
    EditText                                              etRoomCount;
    @BindView(R.id.ll_hotel_choose_passenger_room_passenger)
    LinearLayout                                          llPassenger;
    @BindView(R.id.tv_hotel_choose_passenger_room_passenger)
    TextView                                              tvPassenger;
    @BindView(R.id.iv_hotel_choose_passenger_add_passenger)
    ImageView                                             ivAddPassenger;
    @BindView(R.id.rv_hotel_choose_passenger_room_passenger)
    RecyclerView                                          rvPassenger;
    @BindView(R.id.tv_hotel_choose_passenger_retain_time)
    SuperTextView                                         tvRetainTime;
    @BindView(R.id.rv_hotel_choose_passenger_guarantee_amount)
    TextView                                              tvGuaranteeAmount;
    @BindView(R.id.rv_hotel_choose_passenger_retain_time)
    RecyclerView                                          rvRetainTime;
    @BindView(R.id.iv_hotel_ticket_choose_passenger_add_contact)
    ImageView                                             ivAddContact;
    @BindView(R.id.et_hotel_choose_passenger_contact_phone_no)
    EditText                                              etMobileNo;
    @BindView(R.id.ll_hotel_choose_passenger_invoice)
    LinearLayout                                          llInvoice;
    @BindView(R.id.ll_hotel_choose_passenger_contact_email)
    LinearLayout                                          llEmail;
    @BindView(R.id.et_hotel_choose_passenger_contact_email)
    EditText                                              etEmail;
    @BindView(R.id.tv_hotel_choose_passenger_addition)
    TextView                                              tvAddition;
    @BindView(R.id.et_hotel_choose_passenger_remark)
    EditText                                              etRemark;
    @BindView(R.id.tv_hotel_choose_passenger_bottom_detail)
    TextView                                              tvBottomDetail;
    @BindView(R.id.tv_hotel_choose_passenger_bottom_amount)
    TextView                                              tvBottomAmount;
    @BindView(R.id.tv_hotel_choose_passenger_bottom_next)
    TextView                                              tvBottomNext;
    /**
     * Required extra. It supplies the page title and the hall id, name and address in the order,
     * plus the check-in and check-out times shown in the notice.
     */
    @BindExtra
    HallDetailInfo                                        detailInfo;
    /**
     * Required extra. Its selected rate index picks roomRate in initBundle, and its name, bed type
     * and broadband flag go into the header and the order.
     */
    @BindExtra
    HotelRoomType                                         hotelRoomType;
    @BindExtra
    @NotRequired
    HotelPrice                                            hotelPrice;
    /**
     * Required extra holding the stay dates. The first date is check-in and the last is check-out,
     * so the night count is size minus one. An empty list makes the get(0) calls throw.
     */
    @BindExtra
    ArrayList<Date>                                       selectedDates;
    /**
     * Optional extra that is also kept across recreation. When it is set, the order type becomes
     * 2, and submitOrder appends a summary of the order to its hotel list.
     */
    @BindExtra
    @NotRequired
    @SaveState
    RfqEntity                                             rfqEntity;
    /**
     * Required extra that switches the page to promotion mode. Promotion mode has a typed room
     * count, a single booker name, an email field and no invoice section.
     */
    @BindExtra
    boolean                                               isPromotion;
    /**
     * Built on the first tap of the room-count field and then reused, so its option list is fixed
     * for the life of the page.
     */
    private OptionsPickerView                             pvRoomCount;
    /**
     * Created once in onCreate. Its order id is stamped on every detail line, and submitOrder
     * fills the rest of it.
     */
    private HotelOrder                                    hotelOrder;
    /**
     * Holds one String[2] per room row. Slot 0 is the name, or the last name for pay method 3,
     * where slot 1 is the first name. Outside promotion mode its size is the room count used for
     * pricing and submission.
     */
    private List<String[]>                                passengerNames           = new ArrayList<>(10);
    BaseQuickAdapter<String[], BaseViewHolder>            adapterName;
    BaseQuickAdapter<UserArriveTime, BaseViewHolder>      adapterRetainTime;
    /**
     * The chosen rate. The first entry of its plan list decides the pay method, rate name, cancel
     * rule and source fields used everywhere else.
     */
    private HotelRoomType.RoomRate                        roomRate;
    /**
     * Comes from the chosen arrival time. A non-zero value makes submitOrder ask for a credit card
     * first.
     */
    private double                                        guaranteeAmount;
    /**
     * The sum of all plan prices times the room count, overwritten by each calcPrice call and sent
     * as the order total.
     */
    private double                                        totalAmount;
    /**
     * Stays null until the credit-card page returns. Once set, the guarantee check in submitOrder
     * passes and the card data is added to the order.
     */
    private CreditCard                                    creditCard;
    /**
     * Kept in a field so that a second tap on the detail label dismisses the open breakdown
     * instead of stacking a new one.
     */
    private DialogPlus                                    detailDialog;
    /**
     * Prefix for shown prices. It is "¥" when the room type gives an empty currency or any casing
     * of "cny"; otherwise it is the raw code.
     */
    private String                                        currencyType;
    /**
     * Set to 1 or 2 just before each submitOrder call, either from the pay method, from the client
     * settlement type or from the user's choice in the dialog.
     */
    private int                                           paymentType;
    /**
     * The last contact picked. It is handed back to the contact list on the next pick.
     */
    private Passenger contact;
    /**
     * Formats the guarantee amount with grouping and at most two decimals. With comma grouping,
     * 1234.5 shows as "1,234.5" and 1000 as "1,000".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###." +
            "##");

    /**
     * Builds the launch Intent under the keys the IntentAdapter reads. selectedDates is cast to
     * Serializable, so the caller must pass a Serializable list such as ArrayList, or the cast
     * throws.
     */
    public static Intent intent(RfqEntity entity, HallDetailInfo hallDetailInfo, HotelRoomType hotelRoomType, List<Date> selectedDates, HotelPrice hotelPrice, boolean isPromotion) {
        Intent i = new Intent(App.getInstance(), HotelChoosePassengerActivity.class);
        i.putExtra("EXTRA_RFQ_ENTITY", entity);
        i.putExtra("EXTRA_DETAIL_INFO", hallDetailInfo);
        i.putExtra("EXTRA_HOTEL_ROOM_TYPE", hotelRoomType);
        i.putExtra("EXTRA_SELECTED_DATES", (Serializable) selectedDates);
        i.putExtra("EXTRA_HOTEL_PRICE", hotelPrice);
        i.putExtra("EXTRA_IS_PROMOTION", isPromotion);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_choose_passenger);
        // Views must be bound before initTitle and initView touch them.
        ButterKnife.bind(this);
        initTitle();
        // Created before initView because initDetailData copies this order's id into each detail
        // line.
        hotelOrder = HotelOrder.generateHotelOrder();
        initView();

    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        // The room type's selected rate index must lie inside its rate list, or this throws
        // IndexOutOfBoundsException.
        roomRate = hotelRoomType.getRatePlanPerSourceList().get(hotelRoomType.getSelectedRateIndex());
        currencyType = hotelRoomType.getCurrencyType();
        // An empty code or "cny" in any casing maps to the yuan sign.
        if (TextUtils.isEmpty(currencyType) || currencyType.equalsIgnoreCase("cny")) {
            currencyType = "¥";
        }
    }

    private void initTitle() {
        tvCommonTitleBarMid.setText(detailInfo.getHallName());
        btnCommonTitleBarLeft.setVisibility(View.VISIBLE);
        btnCommonTitleBarLeft.setText(R.string.action_back);
        btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotelChoosePassengerActivity.this.onBackPressed();
            }
        });
    }

    /**
     * The order of these calls matters. initDetailData may add cloned plans that the quota and
     * price loops must see. initPassengerView(1) starts with one row. initRetainTime creates the
     * adapter that loadUserArriveTime later fills.
     */
    private void initView() {
        initHeader();
        initDetailData();
        initRoomCount();
        initPassengerView(1);
        initRetainTime();
        initAddition();
        initBottom();
        // Promotion asks for an email and hides the invoice section, while other modes do the
        // reverse, and the phone hint changes to match.
        if (isPromotion) {
            etMobileNo.setHint(R.string.用于接收预定信息);
            llEmail.setVisibility(View.VISIBLE);
            llInvoice.setVisibility(View.GONE);
        } else {
            llEmail.setVisibility(View.GONE);
            llInvoice.setVisibility(View.VISIBLE);
            etMobileNo.setHint(R.string.ticket_hint_phone_no);
        }
        // Only pay method 1 has arrival-time rules. This matches initRetainTime, which creates
        // adapterRetainTime only in that case.
        if (roomRate.getRatePlanList().get(0).getPayMethod() == 1) {
            //加载客户最晚到店时间.
            loadUserArriveTime();
        }
    }

    /**
     * Builds one OrderDetail per rate plan, with date, sale price and breakfast, for the breakdown
     * dialog and the submitted order. In promotion mode it first adds a copy of plan 0 for each
     * middle night. This changes roomRate's own list, so calcPrice also sums the copies.
     */
    private void initDetailData() {
        List<HotelOrder.OrderDetail> detailList = new ArrayList<>();
        if (isPromotion) {
            HotelRoomType.RatePlan oriRatePlan = roomRate.getRatePlanList().get(0);
            // Index 0 is the night plan 0 already covers, and the last date is check-out rather
            // than a night. For 4 dates (3 nights), i runs 1 and 2, which adds two copies.
            for (int i = 1; i < selectedDates.size() - 1; i++) {
                try {
                    HotelRoomType.RatePlan clone = oriRatePlan.clone();
                    clone.setPlanDate(DF_YYYY_MM_DD_HH_MM.format(selectedDates.get(i)));
                    roomRate.getRatePlanList().add(clone);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        for (HotelRoomType.RatePlan plan : roomRate.getRatePlanList()) {
            HotelOrder.OrderDetail orderDetail = new HotelOrder.OrderDetail();
            orderDetail.setOrderId(hotelOrder.getOrderId());
            orderDetail.setCheckInDate(plan.getPlanDate());
            orderDetail.setSalePrice(plan.getPrice());
            orderDetail.setBreakfastNum(plan.getBreakfastNum());
            orderDetail.setBreakfastType(plan.getBreakfastType());
            detailList.add(orderDetail);
        }
        hotelOrder.setOrderDetails(detailList);
    }

    /**
     * Builds three styled lines. The first holds the date range and the night count, the second
     * the room and rate name, and the third the bed type, the maximum number of persons and
     * broadband. For dates of the 1st, 2nd and 3rd, it shows "2" nights.
     */
    private void initHeader() {
        SpannableStringUtil.Builder header = SpannableStringUtil.getBuilder("")
                .append(DF_MM_DD.format(selectedDates.get(0)))
                .append(" ~ ")
                .append(DF_MM_DD.format(selectedDates.get(selectedDates.size() - 1)))
                .appendSpace(3)
                .append(R.string.hotel_label_subtotal)
                .appendSpace()
                .append(String.valueOf(selectedDates.size() - 1))
                .appendSpace()
                .append(R.string.hotel_night_unit)
                .setForegroundColorRes(R.color.black)
                .setProportion(1.2f)
                .all()
                .appendLineSeparator()
                .append(hotelRoomType.getName())
                .append(" - ")
                .append(roomRate.getRatePlanList().get(0).getRateName())
                .setForegroundColorRes(R.color.black)
                .setProportion(1.1f)
                .all()
                .appendLineSeparator()
                .append(hotelRoomType.getBedType())
                .append("  |  ")
                .append(getString(R.string.最多几人入住, hotelRoomType.getMaxPersons()))
                .append("  |  ")
                .append(hotelRoomType.getHasBroadband() == 1 ? getString(R.string.hotel_room_network) : getString(R.string.hotel_room_network_no));

        tvRoomInfo.setText(header.create());
    }

    /**
     * Starts at one room. In promotion mode the field is typed and reprices on each change.
     * Otherwise it is not keyboard-editable, and a tap opens a picker whose choice rebuilds the
     * name rows.
     */
    private void initRoomCount() {
        etRoomCount.setText(String.valueOf(1));
        etRoomCount.setFocusable(isPromotion);
        if (isPromotion) {
            etRoomCount.setInputType(InputType.TYPE_CLASS_NUMBER);
            etRoomCount.setCompoundDrawables(null, null, null, null);
            etRoomCount.setHint(R.string.hotel_choose_passenger_room_count_label);
            InputFilter[] filters = {new InputFilter.LengthFilter(10)};
            etRoomCount.setFilters(filters);
            etRoomCount.setSingleLine();

            etRoomCount.addTextChangedListener(new AdapterTextWatcher() {
                @Override
                public void onTextChanged(String s) {
                    // Text that is empty, not a number or too large for an int, such as the
                    // 10-digit "9999999999", parses to 0 rooms and a total of 0.
                    int count = 0;
                    try {
                        count = Integer.parseInt(s);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    refreshAmountText(count);
                }
            });
        } else {
            etRoomCount.setInputType(InputType.TYPE_NULL);
            // Starting at 10 caps the options at ten rooms. The loop then lowers the cap to the
            // smallest quota over all plans, so quotas of 5 and 3 give the options "1", "2" and
            // "3".
            int quotaNum = 10;
            for (HotelRoomType.RatePlan ratePlan : roomRate.getRatePlanList()) {
                quotaNum = Math.min(ratePlan.getQuotaNum(), quotaNum);
            }
            final List<String> optionList = new ArrayList<>();
            for (int i = 1; i <= quotaNum; i++) {
                optionList.add(String.valueOf(i));
            }
            etRoomCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyBoardUtil.hideKeyBoard(mContext);
                    if (pvRoomCount == null) {
                        pvRoomCount = new OptionsPickerView<>(mContext);
                        pvRoomCount.setTitle(getString(R.string.hotel_choose_passenger_room_count_label));
                        pvRoomCount.setPicker((ArrayList) optionList);
                        pvRoomCount.setCyclic(false);
                        pvRoomCount.setCancelable(true);
                    }
                    // Preselects the current count. The select listener is replaced on every open
                    // so that it always writes to the current field.
                    pvRoomCount.setSelectOptions(optionList.indexOf(etRoomCount.getText().toString()));
                    pvRoomCount.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            String count = optionList.get(options1);
                            etRoomCount.setText(count);
                            // Rebuilding the rows to the picked count also reprices, because
                            // initPassengerView calls refreshAmountText with the new row count.
                            initPassengerView(Integer.parseInt(count));
                        }
                    });
                    pvRoomCount.show();
                }
            });
        }
    }

    /**
     * Resizes passengerNames to count. Existing entries are kept, so typed names survive: going
     * from 3 rooms to 2 drops only the last row. The list adapter is then rebuilt, and the total
     * is repriced from the row count. A count of 0 hides the section.
     */
    private void initPassengerView(int count) {
        if (isPromotion) {
            tvPassenger.setText(R.string.预订人);
        }
        if (count == 0) {
            llPassenger.setVisibility(View.GONE);
            refreshAmountText(passengerNames.size());
        } else {
            // A row is appended only when the list is exactly i long, which fills in the missing
            // tail rows one by one.
            for (int i = 0; i < count; i++) {
                if (passengerNames.size() == i) {
                    passengerNames.add(new String[2]);
                }
            }
            while (passengerNames.size() > count) {
                passengerNames.remove(passengerNames.size() - 1);
            }
            rvPassenger.setLayoutManager(new LinearLayoutManager(mContext));
            rvPassenger.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                    .colorResId(R.color.gray_light)
                    .showLastDivider()
                    .build());
            // Pay method 3 asks for a last name and a first name in two fields, and
            // getPassengerName later joins them with "|".
            if (roomRate.getRatePlanList().get(0).getPayMethod() == 3) {
                adapterName = new BaseQuickAdapter<String[], BaseViewHolder>(R.layout.item_hotel_choose_passenger_name_en) {
                    @Override
                    protected void convert(BaseViewHolder helper, String[] item) {
                        final EditText lastName = (EditText) helper.getView(R.id.et_hotel_choose_passenger_last_name);
                        final EditText firstName = (EditText) helper.getView(R.id.et_hotel_choose_passenger_first_name);
                        // The position is captured when the row is bound. Watchers added on an
                        // earlier bind of a recycled row are removed before new ones are added.
                        final int position = helper.getLayoutPosition();
                        // The tag holds the watcher a recycled row was given on its last bind, so
                        // that watcher stops writing into another position's entry.
                        if (lastName.getTag() instanceof TextWatcher) {
                            lastName.removeTextChangedListener((TextWatcher) lastName.getTag());
                        }
                        if (firstName.getTag() instanceof TextWatcher) {
                            firstName.removeTextChangedListener((TextWatcher) firstName.getTag());
                        }
                        // The text is restored only after the old watchers are removed and before
                        // the new ones are added, so restoring it writes into no entry.
                        lastName.setText(item[0]);
                        firstName.setText(item[1]);
                        TextWatcher lastWatcher = new AdapterTextWatcher() {
                            @Override
                            public void onTextChanged(String s) {
                                passengerNames.get(position)[0] = s;
                            }
                        };
                        lastName.addTextChangedListener(lastWatcher);
                        lastName.setTag(lastWatcher);
                        TextWatcher firstWatcher = new AdapterTextWatcher() {
                            @Override
                            public void onTextChanged(String s) {
                                passengerNames.get(position)[1] = s;
                            }
                        };
                        firstName.addTextChangedListener(firstWatcher);
                        firstName.setTag(firstWatcher);
                    }
                };
            } else {
                // Other pay methods use one name field per row, stored in slot 0 only.
                adapterName = new BaseQuickAdapter<String[], BaseViewHolder>(R.layout.item_hotel_choose_passenger_name) {
                    @Override
                    protected void convert(BaseViewHolder helper, String[] item) {
                        final EditText etName = (EditText) helper.getView(R.id.et_hotel_choose_passenger_name);
                        final int position = helper.getLayoutPosition();
                        // Watchers of one class are equal, so this takes off the one an earlier
                        // bind of a recycled row added, before the text is restored.
                        AdapterTextWatcher nameWatcher = new AdapterTextWatcher() {
                            @Override
                            public void onTextChanged(String s) {
                                passengerNames.get(position)[0] = s;
                            }
                        };
                        etName.removeTextChangedListener(nameWatcher);
                        if (isPromotion) {
                            etName.setHint(R.string.预订人);
                        } else {
                            etName.setHint(R.string.hotel_choose_passenger_room_name);
                        }
                        if (!TextUtils.isEmpty(item[0])) {
                            etName.setText(String.valueOf(item[0]));
                        }
                        etName.addTextChangedListener(nameWatcher);
                    }
                };

            }
            rvPassenger.setAdapter(adapterName);
            // Rows are bound from passengerNames, whose entries the row watchers update as the
            // user types.
            adapterName.setNewData(passengerNames);
            ivAddPassenger.setVisibility(View.GONE);
            // Outside promotion mode the row count is the room count used for the price.
            refreshAmountText(passengerNames.size());
            // Prefills the logged-in user's mobile number on every call, so choosing a new room
            // count again replaces a typed number.
            etMobileNo.setText(UserHelper.getUserInfo().getUser().getMobileNo());
            ivAddContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //从常用联系人添加
                    Intent intent = PassengerListActivity.intent(1, contact);
                    startActivityForResult(intent, REQ_ADD_CONTACT);
                }
            });
        }
    }


    /**
     * Only pay method 1 shows the arrival-time row. The label toggles a three-column grid of
     * times, and picking a time records it on the order and may show a guarantee amount.
     */
    private void initRetainTime() {
        if (roomRate.getRatePlanList().get(0).getPayMethod() != 1) {
            tvRetainTime.setVisibility(View.GONE);
        } else {
            tvRetainTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyBoardUtil.hideKeyBoard(mContext);
                    // The view's tag stores whether the grid is open: null means collapsed and "1"
                    // means expanded.
                    if (v.getTag() == null) {
                        v.setTag("1");
                        rvRetainTime.setVisibility(View.VISIBLE);
                        tvRetainTime.setRightIcon(R.drawable.arrow_up);
                    } else {
                        v.setTag(null);
                        rvRetainTime.setVisibility(View.GONE);
                        tvRetainTime.setRightIcon(R.drawable.arrow_down);
                    }
                }
            });

            rvRetainTime.setLayoutManager(new GridLayoutManager(mContext, 3));

            adapterRetainTime = new BaseQuickAdapter<UserArriveTime, BaseViewHolder>(R.layout.item_hotel_choose_passenger_room_count) {
                @Override
                protected void convert(final BaseViewHolder helper, final UserArriveTime item) {
                    SuperButton btn = helper.getView(R.id.btn_hotel_choose_passenger_room_count);
                    btn.setText(DF_HH_MM.format(item.getArrivalTime()));
                    btn.setSelected(item.isSelected());
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records the time on the order, marks only this position as selected,
                            // updates the guarantee, redraws the grid, and then clicks the label.
                            // The grid is open at that moment, so the click collapses it.
                            hotelOrder.setLatestArrivalTime(DF_YYYY_MM_DD_HH_MM.format(item.getArrivalTime()));
                            tvRetainTime.setCenterString(DF_HH_MM.format(item.getArrivalTime()));
                            for (int i = 0; i < getData().size(); i++) {
                                getData().get(i).setSelected(i == helper.getLayoutPosition());
                            }
                            setGuaranteeAmountText(item);
                            notifyDataSetChanged();
                            tvRetainTime.performClick();
                        }
                    });
                }
            };
            rvRetainTime.setAdapter(adapterRetainTime);
        }

    }

    /**
     * The cancel-rule section appears only when the first plan has a restriction text. The
     * check-in and check-out notice is always shown.
     */
    private void initAddition() {
        SpannableStringUtil.Builder addition = SpannableStringUtil.getBuilder();
        if (!TextUtils.isEmpty(roomRate.getRatePlanList().get(0).getCancelRestriction())) {
            addition.append(R.string.hotel_choose_passenger_addition_title_1)
                    .setBold()
                    .setForegroundColorRes(R.color.black)
                    .appendLineSeparator()
                    .append(roomRate.getRatePlanList().get(0).getCancelRestriction());
            addition.appendLineSeparator().appendLineSeparator();
        }
        addition.append(R.string.hotel_choose_passenger_addition_title_2)
                .setBold()
                .setForegroundColorRes(R.color.black)
                .appendLineSeparator()
                .append(getString(R.string.hotel_notice_check_in, detailInfo.getCheckIn(), detailInfo.getCheckOut()))
                .appendLineSeparator()
                .appendLineSeparator();
        tvAddition.setText(addition.create());
    }


    /**
     * The detail label opens or closes a breakdown with one line per order detail. The next button
     * checks the inputs, sets paymentType and calls submitOrder.
     */
    private void initBottom() {
        tvBottomDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state is flipped on every tap and again on cancel, so it stays true
                // exactly while the breakdown is open.
                tvBottomDetail.setSelected(!tvBottomDetail.isSelected());
                if (detailDialog != null && detailDialog.isShowing()) {
                    detailDialog.dismiss();
                } else {
                    // A new dialog is built on each open, so each line uses the current room or
                    // row count.
                    detailDialog = DialogPlus.newDialog(mContext)
                            .setContentHolder(new ListHolder())
                            .setAdapter(new SimpleBeanAdapter<HotelOrder.OrderDetail>(mContext, hotelOrder.getOrderDetails()) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    if (convertView == null) {
                                        convertView = new SuperTextView(mContext);
                                    }
                                    SuperTextView superTextView = (SuperTextView) convertView;
                                    superTextView.setMinimumHeight(DpUtil.dip2px(40));
                                    HotelOrder.OrderDetail item = getItem(position);
                                    superTextView.getLeftView().setMaxEms(0, 10, 0);
                                    superTextView.setLeftString(item.getCheckInDate());
                                    // Promotion mode multiplies by the typed room count, and other
                                    // modes by the passenger rows. A typed field that is empty or
                                    // not a number counts as 0.
                                    int roomCountOrPassengerCount = isPromotion ? parseRoomCount() : passengerNames.size();
                                    // The breakfast line appears only for plans that include
                                    // breakfast, and it shows the per-room number times the room
                                    // count.
                                    if (item.getBreakfastNum() > 0) {
                                        superTextView.setCenterTopString(getString(R.string.hotel_room_breakfast_label) + " (" + item.getBreakfastNum() + " x " + roomCountOrPassengerCount + ")");
                                    }
                                    superTextView.getRightView().setMaxEms(0, 20, 0);
                                    // Shows the prefix, the unit sale price and " x " with the
                                    // count, for example "¥" then the price then " x 2" for two
                                    // rooms.
                                    superTextView.setRightString(currencyType + item.getSalePrice() + " x " + roomCountOrPassengerCount);
                                    return superTextView;
                                }
                            })
                            .setOnCancelListener(new OnCancelListener() {
                                @Override
                                public void onCancel(DialogPlus dialog) {
                                    tvBottomDetail.setSelected(!tvBottomDetail.isSelected());
                                }
                            })
                            .setExpanded(false)
                            .setOutMostMargin(0, 0, 0, DpUtil.dip2px(40))
                            .create();
                    ListView holderView = (ListView) detailDialog.getHolderView();
                    holderView.setDividerHeight(DpUtil.dip2px(1));
                    detailDialog.show();
                }
            }
        });
        tvBottomNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, and the first one that fails shows its message and
                // stops: rows exist, the room field is neither blank nor "0", every name is
                // filled, there is a mobile number, and there is an email in promotion mode.
                if (passengerNames.size() == 0) {
                    ToastUtil.show(R.string.房间数不能为空);
                } else if (etRoomCount.getText().toString().trim().length() == 0 || "0".equals(etRoomCount.getText().toString().trim())) {
                    ToastUtil.show(R.string.房间数不能为空);
                } else {
                    // 检查房间名和联系人手机号码
                    for (int i = 0; i < passengerNames.size(); i++) {
                        // For pay method 3, getPassengerName returns an empty string when either
                        // half is blank, so a half-filled row fails here.
                        if (TextUtils.isEmpty(getPassengerName(passengerNames.get(i)))) {
                            if (isPromotion) {
                                ToastUtil.show(R.string.预订人不能为空);
                            } else {
                                ToastUtil.show(R.string.hotel_choose_passenger_passenger_not_empty);
                            }
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(etMobileNo.getText().toString().trim())) {
                        ToastUtil.show(R.string.flight_ticket_choose_passenger_no_contact_mobile_tips);
                        return;
                    }
                    if (isPromotion && TextUtils.isEmpty(etEmail.getText().toString().trim())) {
                        ToastUtil.show(R.string.公司邮箱不能为空);
                        return;
                    }

                    // Pay methods 9 and 3 always use payment type 2 and skip the client settlement
                    // type.
                    if (roomRate.getRatePlanList().get(0).getPayMethod() == 9) {
                        paymentType = 2;
                        submitOrder();
                        return;
                    }

                    if (roomRate.getRatePlanList().get(0).getPayMethod() == 3) {
                        paymentType = 2;
                        submitOrder();
                        return;
                    }

                    final List<String> payTypeList = new ArrayList<>();
                    // A client settlement type of 1 or 2 fixes the payment type. Any other value
                    // lets the user choose in a dialog.
                    switch (UserHelper.getUserInfo().getClient().getSettlementType()) {
                        case 1:
                            paymentType = 1;
                            submitOrder();
                            break;
                        case 2:
                            paymentType = 2;
                            submitOrder();
                            break;
                        default:
                            payTypeList.add(getString(R.string.hotel_pay_payment_type_1));
                            payTypeList.add(getString(R.string.hotel_pay_payment_type_2));
                            //显示支付方式选择
                            DialogPlus dialog = DialogPlus.newDialog(mContext)
                                    .setGravity(Gravity.CENTER)
                                    .setHeader(R.layout.layout_dialog_plus_header)
                                    .setContentHolder(new GridHolder(payTypeList.size()))
                                    .setAdapter(new SimpleBeanAdapter<String>(mContext, payTypeList) {
                                        @Override
                                        public View getView(int position, View convertView, ViewGroup parent) {
                                            if (convertView == null)
                                                convertView = inflater.inflate(R.layout.item_flight_ticket_pay_type, parent, false);
                                            TextView tvName = (TextView) ViewHolder.get(convertView, R.id.tv_flight_ticket_pay_type);
                                            String item = getItem(position);
                                            if (position == 0) {
                                                tvName.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_pay_type_1, 0, 0);
                                            } else {
                                                tvName.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_pay_type_2, 0, 0);
                                            }
                                            tvName.setText(item);
                                            return convertView;
                                        }
                                    })
                                    .setExpanded(false)
                                    .setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                            dialog.dismiss();
                                            // The dialog lists its two labels in order, so
                                            // position 0 gives type 1 and position 1 gives type 2.
                                            paymentType = position + 1;
                                            submitOrder();
                                        }
                                    })
                                    .create();
                            dialog.getHolderView().setPadding(0, 0, 0, DpUtil.dip2px(10));
                            TextView tvHeader = (TextView) dialog.getHeaderView().findViewById(R.id.tv_dialog_plus_header_title);
                            tvHeader.setText(R.string.pay_payment_type_label);
                            dialog.show();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Fetches the arrival-time options for the stay. roomCount is the current row count, which is
     * 1 when this runs from initView. On success a default time is selected, and on failure a
     * dialog offers to retry or to leave the page.
     */
    private void loadUserArriveTime() {
        showProgressDialog();
        OkHttpUtils.post()
                .url(ConsNet.API("booking/guaranteeRule"))
                .addParams("clientId", "" + UserHelper.getUserInfo().getClient().getClientId())
                .addParams("userId", "" + UserHelper.getUserInfo().getUser().getUserId())
                .addParams("sourceFrom", "" + roomRate.getRatePlanList().get(0).getSourceFrom())
                .addParams("sourceId", roomRate.getRatePlanList().get(0).getSourceId())
                .addParams("startDate", DF_YYYY_MM_DD.format(selectedDates.get(0)))
                .addParams("endDate", DF_YYYY_MM_DD.format(selectedDates.get(selectedDates.size() - 1)))
                .addParams("roomCount", String.valueOf(passengerNames.size()))
                .addParams("sourceHotelId", "" + hotelRoomType.getSourceHotelId())
                .addParams("sourceRoomId", "" + hotelRoomType.getSourceRoomId())
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<List<UserArriveTime>>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        return new TypeToken<ResultEntity<List<UserArriveTime>>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(List<UserArriveTime> arriveTimeList) {
                        // An empty or null list is treated as a failure, so the user gets the
                        // retry dialog.
                        if (arriveTimeList == null || arriveTimeList.size() == 0) {
                            onFailed(getString(R.string.msg_no_data));
                        } else {
                            UserArriveTime record;
                            // The default pick depends on list size. With up to 3 entries the last
                            // is picked, with 4 to 16 the fourth (index 3), and with more than 16
                            // the first. A list of 10 therefore selects index 3.
                            if (arriveTimeList.size() <= 3) {
                                record = arriveTimeList.get(arriveTimeList.size() - 1);
                            } else if (arriveTimeList.size() <= 16) {
                                record = arriveTimeList.get(3);
                            } else {
                                record = arriveTimeList.get(0);
                            }
                            // The flag is set before the data reaches the adapter, so the first
                            // draw already shows this time as selected.
                            record.setSelected(true);
                            hotelOrder.setLatestArrivalTime(DF_YYYY_MM_DD_HH_MM.format(record.getArrivalTime()));
                            tvRetainTime.setCenterString(DF_HH_MM.format(record.getArrivalTime()));
                            adapterRetainTime.setNewData(arriveTimeList);
                            setGuaranteeAmountText(record);
                        }
                    }

                    @Override
                    protected void onFailed(String msg) {
                        super.onFailed(msg);
                        SweetAlertDialog sad = new SweetAlertDialog(mContext, 1);
                        sad.setContentText(getString(R.string.msg_loading_failed_redo))
                                .setConfirmText(getString(R.string.action_yes))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        // Retrying runs the whole request again, including a new
                                        // progress dialog.
                                        loadUserArriveTime();
                                    }
                                })
                                .setCancelText(getString(R.string.action_no))
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        // Declining a retry closes the page, because no arrival
                                        // time can be picked.
                                        finish();
                                    }
                                })
                                .setCancelable(false);
                        sad.show();
                        // This runs after show(), since the dialog's views exist only once it has
                        // been shown.
                        sad.findViewById(R.id.title_text).setVisibility(View.GONE);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Runs after both success and failure, so the progress dialog started
                        // above always closes.
                        dismissDialog();
                    }
                });
    }

    /**
     * Always stores the amount, even zero, so choosing a time without a guarantee clears any
     * earlier one.
     */
    private void setGuaranteeAmountText(UserArriveTime userArriveTime) {
        guaranteeAmount = userArriveTime.getGuaranteeAmount();
        if (userArriveTime.getGuaranteeAmount() != 0) {
            tvGuaranteeAmount.setVisibility(View.VISIBLE);
            SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder()
                    .append(R.string.该时段需要担保)
                    .appendSpace()
                    .append(decimalFormat.format(userArriveTime.getGuaranteeAmount()))
                    .setForegroundColorRes(R.color.orange)
                    .setBold()
                    .setProportion(1.3f);
            tvGuaranteeAmount.setText(builder.create());
        } else {
            tvGuaranteeAmount.setVisibility(View.GONE);
        }
    }

    /**
     * Adds up every plan's price, including promotion copies, and multiplies by the room count.
     * Plans at 300 and 320 with 2 rooms give 1240, and a count of 0 gives 0.
     */
    public void calcPrice(int roomCount) {
        double price = 0;
        for (HotelRoomType.RatePlan ratePlan : roomRate.getRatePlanList()) {
            price = MathUtil.add(price, ratePlan.getPrice());
        }
        totalAmount = MathUtil.mul(price, roomCount);
    }

    /**
     * Reads the trimmed room field and returns 0 when it is blank or not an int. In promotion mode
     * this is the multiplier shown in the breakdown.
     */
    private int parseRoomCount() {
        try {
            return Integer.parseInt(etRoomCount.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void refreshAmountText(int roomCount) {
        calcPrice(roomCount);
        // The total is shown through String.valueOf rather than decimalFormat, so 1240 appears as
        // "1240.0".
        tvBottomAmount.setText(SpannableStringUtil.getBuilder(currencyType + " ")
                .append(String.valueOf(totalAmount))
                .setProportion(1.3f)
                .setXProportion(1.2f)
                .create());
    }

    /**
     * For pay method 3 the name is "last|first", and a missing slot gives an empty name. Other
     * methods return slot 0 as it is.
     */
    public String getPassengerName(String[] strings) {
        if (roomRate.getRatePlanList().get(0).getPayMethod() == 3) {
            if (TextUtils.isEmpty(strings[0]) || TextUtils.isEmpty(strings[1])) {
                return "";
            }
            return strings[0] + "|" + strings[1];
        }
        return strings[0];
    }

    /**
     * If a guarantee is due and no card is known yet, this opens the card page and returns.
     * onActivityResult sets the card and calls this again, which then passes the check. Otherwise
     * the order is filled and serialized on a new thread, then posted from the main thread.
     */
    private void submitOrder() {
        if (guaranteeAmount != 0 && creditCard == null) {
            JSONObject map = new JSONObject();
            map.put("guaranteeAmount", guaranteeAmount);
            Intent intent = WxPageActivity.intent("credit-card-pay", map);
            startActivityForResult(intent, REQ_CODE_CREDIT_CARD_PAY);
        } else {
            showProgressDialog();
            // Runs the filling and serialization on a new thread.
            Observable.fromCallable(new Func0<String>() {
                @Override
                public String call() {
                    HotelRoomType.RatePlan ratePlan = roomRate.getRatePlanList().get(0);
                    // 填充订单信息.
                    if (isPromotion) {
                        // In promotion mode the first row is the booker, and the typed count is
                        // the room number.
                        hotelOrder.setContact(getPassengerName(passengerNames.get(0)));
                        hotelOrder.setRoomNum(Integer.parseInt(etRoomCount.getText().toString().trim()));
                    } else {
                        // Joins the names with commas and cuts the trailing comma, so rows
                        // "Li|Wei" and "Wang|Fang" become "Li|Wei,Wang|Fang". Validation ensured
                        // at least one row, so the cut never makes a negative length.
                        StringBuilder passengerBuilder = new StringBuilder();
                        for (String[] passengerName : passengerNames) {
                            passengerBuilder.append(getPassengerName(passengerName)).append(",");
                        }
                        hotelOrder.setGuestName(passengerBuilder.substring(0, passengerBuilder.length() - 1));
                        hotelOrder.setRoomNum(passengerNames.size());
                    }
                    hotelOrder.setContactNo(etMobileNo.getText().toString().trim());
                    hotelOrder.setContactEmail(etEmail.getText().toString().trim());
                    hotelOrder.setHallId(detailInfo.getHallId());
                    hotelOrder.setHallName(detailInfo.getHallName());
                    hotelOrder.setRoomId(hotelRoomType.getId());
                    hotelOrder.setBedType(hotelRoomType.getBedType());
                    hotelOrder.setHasBroadband(hotelRoomType.getHasBroadband());
                    hotelOrder.setRoomName(hotelRoomType.getName() + "-" + ratePlan.getRateName());
                    hotelOrder.setStartTime(DF_YYYY_MM_DD_HH_MM.format(selectedDates.get(0)));
                    hotelOrder.setEndTime(DF_YYYY_MM_DD_HH_MM.format(selectedDates.get(selectedDates.size() - 1)));
                    hotelOrder.setTotalAmount(totalAmount);
                    // Order type 1 is a plain booking, and type 2 is one linked to an RFQ.
                    hotelOrder.setOrderType(rfqEntity == null ? 1 : 2);
                    hotelOrder.setCurrencyType(ratePlan.getCurrencyType());
                    hotelOrder.setSourceFrom(ratePlan.getSourceFrom());
                    hotelOrder.setSourceId(ratePlan.getSourceId());
                    hotelOrder.setPaymentType(paymentType);
                    hotelOrder.setCol2(ratePlan.getCol2());
                    hotelOrder.setCol3(hotelRoomType.getCol3());
                    hotelOrder.setRemark(ratePlan.getRemark());
                    hotelOrder.setPaymentMethod(ratePlan.getPayMethod());
                    hotelOrder.setSourceRateplanId(ratePlan.getSourceId());
                    hotelOrder.setAddr(detailInfo.getAddr());
                    hotelOrder.setHotelName(detailInfo.getHallName());
                    hotelOrder.setSpecialRequirement(etRemark.getText().toString().trim());
                    // Card fields are sent only after the card page has returned, and the card is
                    // tagged with the current client and user.
                    if (creditCard != null) {
                        creditCard.setClientId(UserHelper.getClientId());
                        creditCard.setUserId(UserHelper.getUserId());
                        hotelOrder.setCreditCard(creditCard);
                        hotelOrder.setGuaranteeAmount(guaranteeAmount);
                        hotelOrder.setPaymentPlatform("Credit Card");
                        // A card id of 0 leaves the payment id unset.
                        if (creditCard.getCardId() != 0) {
                            hotelOrder.setPaymentId("" + creditCard.getCardId());
                        }
                        hotelOrder.setAcount(creditCard.getCardNo());
                    }

                    // The strategy skips no field and no class, so the output is what Gson's
                    // default exclusions give.
                    GsonBuilder gb = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {
                        @Override
                        public boolean shouldSkipField(FieldAttributes f) {
                            return false;
                        }

                        @Override
                        public boolean shouldSkipClass(Class<?> clazz) {
                            return false;
                        }
                    });
                    Gson gson = gb.create();
                    // Appends a summary of this order to the RFQ entity's hotel list, and that
                    // entity is then passed to the detail page on success.
                    if (rfqEntity != null) {
                        HotelOrder4RFQ rfqHotelOrder = new HotelOrder4RFQ();
                        rfqHotelOrder.setClientId(hotelOrder.getClientId());
                        rfqHotelOrder.setOrderId(hotelOrder.getOrderId());//note:rfq order id:hotel order id
                        rfqHotelOrder.setTravelId(rfqEntity.getRfqId());
                        rfqHotelOrder.setGuestName(hotelOrder.getGuestName());
                        rfqHotelOrder.setPaymentStatus(hotelOrder.getPaymentStatus());
                        rfqHotelOrder.setRoomNum(hotelOrder.getRoomNum());
                        rfqHotelOrder.setHallName(hotelOrder.getHallName());
                        rfqHotelOrder.setStartTime(hotelOrder.getStartTime());
                        rfqHotelOrder.setEndTime(hotelOrder.getEndTime());
                        rfqEntity.getRfqOrderHotels().add(rfqHotelOrder);
                    }

                    return gson.toJson(hotelOrder);
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String json) {
                            OkHttpUtils.post()
                                    .url(ConsNet.API("booking/addHotelOrder"))
                                    .addParams("clientId", "" + UserHelper.getUserInfo().getClient().getClientId())
                                    .addParams("userId", "" + UserHelper.getUserInfo().getUser().getUserId())
                                    .addParams("order", json)
                                    .tag(this)
                                    .build()
                                    .execute(new JsonBeanCallBack<Void>() {
                                        @Override
                                        public Type getTypeToken(String jsonData) {
                                            return new TypeToken<ResultEntity<Void>>() {
                                            }.getType();
                                        }

                                        @Override
                                        protected void onSuccess(Void object) {
                                            // On success the order's detail page opens, with
                                            // detail index 0.
                                            startActivity(MyHotelDetailActivity.intent(rfqEntity, hotelOrder, 0));
                                        }

                                        @Override
                                        protected void onFinish() {
                                            super.onFinish();
                                            // Closes the progress dialog opened in submitOrder,
                                            // whatever the outcome of the request.
                                            dismissDialog();
                                        }
                                    });
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so submitOrder is not called again without a
        // card.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_CODE_CREDIT_CARD_PAY) {
                // The card page returns its fields as a map under "data", which fastjson converts
                // to a CreditCard before the order is submitted again.
                JSONObject jsonObject = new JSONObject((Map<String, Object>) data.getSerializableExtra("data"));
                creditCard = jsonObject.toJavaObject(CreditCard.class);
                submitOrder();
            } else if (requestCode == REQ_ADD_CONTACT) {
                if (data != null) {
                    List<Passenger> passengerList = (List<Passenger>) data.getSerializableExtra("EXTRA_PAGE_DATA");
                    // Only the first returned passenger is used, and the number is cleared of
                    // focus so that no keyboard stays on the field.
                    contact = passengerList.get(0);
                    etMobileNo.setText(contact.getMobileNo());
                    etMobileNo.clearFocus();
                }

            }
        }
    }
}
