/*
 * Lets the user pick passengers and a contact for the chosen flights, shows the fare and fees, and
 * submits an air ticket order. Search info, flights, cabins and pricing results come in through
 * the launch intent. onCreate binds the views, then builds the title, the trip summary, the rule
 * and agreement links, and the passenger list. Picking or deleting passengers runs calcPrice
 * again, which updates the shared totals read by the bottom amount, the price-detail dialog and
 * the order. The Next button checks agreement, passengers and contact, and settles the payment
 * type. submitOrder then builds the order JSON on a worker thread, posts it, and opens payment on
 * success.
 */
package cn.elsavia.meetingplus.features.ticket.air;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import cn.elsavia.meetingplus.features.single.bean.AirTicketSearchInfo;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.Passenger;
import cn.elsavia.meetingplus.vo.normal.Option;
import cn.elsavia.meetingplus.vo.ticket.AirTicketOrder4RFQ;
import cn.elsavia.meetingplus.vo.ticket.AirTicketOrderV2;
import cn.elsavia.meetingplus.vo.ticket.AirTicketPriceDetail;
import cn.elsavia.meetingplus.vo.ticket.AirTicketTicketPricingResult;
import cn.elsavia.meetingplus.vo.ticket.FlightObjectEntity;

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
import com.orhanobut.dialogplus.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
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

import pocketknife.BindExtra;
import pocketknife.NotRequired;
import pocketknife.SaveState;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class AirTicketChoosePassengerActivity extends BaseActivity {
    /**
     * Request codes that tell the two results coming back from the passenger list screen apart in
     * onActivityResult.
     */
    private static final int REQ_ADD_CONTACT = 1001;
    private static final int REQ_ADD_PASSENGER = 1002;//选择乘机人
    @BindView(R.id.btn_common_title_bar_left)
    TextView btnTitleLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView tvTitleRight;
    /**
     * These four fields are bound from the launch intent, and after re-creation from saved state.
     * Both adapters treat all four as required.
     */
    @BindExtra
    @SaveState
    AirTicketSearchInfo airTicketSearchInfo;
    @BindExtra
    @SaveState
    ArrayList<FlightObjectEntity> selectedFlightObjectList;
    /**
     * Read under the key that the static intent builder writes for cabins. Entry i is the cabin
     * for selectedFlightObjectList entry i and for trip i of the search info; calcPrice and
     * submitOrder both rely on that pairing by index.
     */
    @BindExtra("EXTRA_CABIN_INFO_ENTITIES")
    @SaveState
    ArrayList<FlightObjectEntity.CabinInfoEntity> cabinInfoList;
    @BindExtra
    @SaveState
    ArrayList<AirTicketTicketPricingResult> ticketPricingResultList;

    @BindView(R.id.et_flight_ticket_choose_passenger_contact_name)
    EditText etContactName;
    @BindView(R.id.et_flight_ticket_choose_passenger_contact_phone_no)
    EditText etContactPhoneNo;
    @BindView(R.id.iv_flight_ticket_choose_passenger_add_passenger)
    ImageView ivAddPassenger;
    @BindView(R.id.iv_flight_ticket_choose_passenger_add_contact)
    ImageView ivAddContact;

    @BindView(R.id.lv_flight_ticket_choose_passenger_list)
    InnerListView lvPassengerList;

    @BindView(R.id.ll_flight_ticket_choose_passenger_ticket_trip_info_container)
    LinearLayout llTripInfoContainer;
    @BindView(R.id.iv_flight_ticket_choose_passenger_ticket_trip_info_arrow)
    ImageView ivTripInfoArrow;
    @BindView(R.id.tv_flight_ticket_choose_passenger_ticket_info_change_trip)
    TextView tvTicketInfoChangeTrip;
    @BindView(R.id.tv_flight_ticket_choose_passenger_ticket_info_supplier)
    TextView tvTicketInfoSupplier;
    @BindView(R.id.ll_flight_ticket_choose_passenger_group_no)
    LinearLayout llGroup;
    @BindView(R.id.et_flight_ticket_choose_passenger_group_no)
    EditText etGroupNo;


    @BindView(R.id.switch_flight_ticket_choose_passenger_insurance1)
    SwitchCompat switchInsurance1;
    @BindView(R.id.tv_flight_ticket_choose_passenger_insurance1)
    TextView tvInsurance1;
    @BindView(R.id.tv_flight_ticket_choose_passenger_insurance_price1)
    TextView tvInsurancePrice1;
    @BindView(R.id.switch_flight_ticket_choose_passenger_insurance2)
    SwitchCompat switchInsurance2;
    @BindView(R.id.tv_flight_ticket_choose_passenger_insurance2)
    TextView tvInsurance2;
    @BindView(R.id.tv_flight_ticket_choose_passenger_insurance_price2)
    TextView tvInsurancePrice2;
    @BindView(R.id.ckb_flight_ticket_choose_passenger_agree)
    CheckBox ckbAgree;
    @BindView(R.id.tv_flight_ticket_choose_passenger_agree)
    TextView tvAgree;
    @BindView(R.id.tv_flight_ticket_choose_passenger_bottom_amount)
    TextView tvBottomAmount;
    @BindView(R.id.tv_flight_ticket_choose_passenger_bottom_detail)
    TextView tvBottomDetail;
    @BindView(R.id.tv_flight_ticket_choose_passenger_bottom_next)
    TextView tvBottomNext;

    @BindView(R.id.ll_common_title_bar_container)
    LinearLayout llCommonTitleBarContainer;
    @BindView(R.id.sv_container)
    ScrollView scrollView;


    /**
     * Shows selectedPassengerList. Its data list is what the Next checks and the order's passenger
     * details are read from.
     */
    private ChoosePassengerAdapter adapter;
    /**
     * The last contact picked. It is passed to the passenger list screen when the user picks a
     * contact again.
     */
    private Passenger contact;
    /**
     * Null until the first passenger pick, which getPassengerCount treats as zero. The same list
     * object is handed to the adapter, so deleting a row from it changes both.
     */
    ArrayList<Passenger> selectedPassengerList;
    /**
     * Built anew on every submit, then handed to the payment screen once the post succeeds.
     */
    private AirTicketOrderV2 airTicketOrder;//机票订单
    /**
     * Remembers the RFQ entry added by the previous submit, so that a repeated submit replaces it
     * instead of adding a second one.
     */
    private AirTicketOrder4RFQ addedOrder4RFQ;
    /**
     * When null the order gets type 1; otherwise it gets type 2 and an RFQ entry is added to this
     * entity.
     */
    @NotRequired
    @BindExtra
    public RfqEntity rfqEntity;
    /**
     * Groups thousands and keeps at most two decimals. For example, 3000 gives "3,000" and 1234.5
     * gives "1,234.5".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
    /**
     * Written only by calcPrice. totalTicketPrice and totalVat are sums for one passenger across
     * all flights; totalAmount multiplies their sum by the passenger count.
     */
    double totalTicketPrice = 0d;
    double totalVat = 0d;
    double totalAmount = 0d;

    /**
     * Builds the launch intent. The extra keys must match the ones the intent adapter reads, and
     * all but the RFQ entity are required there. The cabins go in as an ArrayList, the type the
     * adapter casts the cabin extra to.
     */
    public static Intent intent(AirTicketSearchInfo airTicketSearchInfo,
                                ArrayList<FlightObjectEntity> selectedFlightObjectList,
                                FlightObjectEntity.CabinInfoEntity[] cabinInfoEntities,
                                List<AirTicketTicketPricingResult> ticketPricingResultList,
                                RfqEntity rfqEntity) {
        Intent intent = new Intent(App.getInstance(), AirTicketChoosePassengerActivity.class);
        intent.putExtra("EXTRA_AIR_TICKET_SEARCH_INFO", airTicketSearchInfo);
        intent.putExtra("EXTRA_SELECTED_FLIGHT_OBJECT_LIST", selectedFlightObjectList);
        intent.putExtra("EXTRA_CABIN_INFO_ENTITIES", (Serializable) new ArrayList<>(Arrays.asList(cabinInfoEntities)));
        // The list is cast to Serializable, so a List type that is not Serializable fails at this
        // cast.
        intent.putExtra("EXTRA_TICKET_PRICING_RESULT_LIST", (Serializable) ticketPricingResultList);
        // A null RFQ entity is put as well. The intent adapter then finds the key and reads back
        // null.
        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        return intent;
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initTitle and initView read both the intent-bound fields and the bound views, so they
        // must run after setContentView and ButterKnife.bind.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_flight_ticket_choose_passenger);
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
        // The title uses only the first trip: its start city, an arrow image, then its end city.
        // The arrow is the round-trip one when the search is a round trip.
        SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder(airTicketSearchInfo.getTripList().get(0).getStartCity());
        builder.appendSpace();
        if (airTicketSearchInfo.isRoundTrip()) {
            // The appended text carries the arrow image resource, so the span shows the icon in
            // the title.
            builder.append("图片").setResourceId(R.mipmap.ic_trip_arrow_round);
        } else {
            builder.append("图片").setResourceId(R.mipmap.ic_trip_arrow_single);
        }
        builder.appendSpace();
        builder.append(airTicketSearchInfo.getTripList().get(0).getEndCity());
        tvCommonTitleBarMid.setText(builder.create());
    }

    private void initView() {

        SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder("");
        TextView textView = new TextView(this);
        // A single trip shows one line with the cities, the departure date and characters 11 to 15
        // of the arrival string, then a second line with the airline name and flight number. The
        // arrival string must therefore be at least 16 characters long.
        if (airTicketSearchInfo.isSingleTrip()) {
            FlightObjectEntity flightObject = selectedFlightObjectList.get(0);
            AirTicketSearchInfo.TripInfo tripInfo = airTicketSearchInfo.getTripList().get(0);
            builder.append(tripInfo.getStartCity()
                    + " - " + tripInfo.getEndCity()
                    + " " + flightObject.getFromDate() + " ~ " + flightObject.getToDate().substring(11, 16))
                    .appendLineSeparator()
                    .append(flightObject.getAirlineName() + " " + flightObject.getFlightNo());
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(builder.create());
            int padding = DpUtil.dip2px(5);
            textView.setPadding(padding, padding, padding, padding);
            llTripInfoContainer.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // Any trip that is not single reads flights 0 and 1 and cabins 0 and 1, so at least
            // two of each must be present. The amount shows the unformatted sum of the two face
            // prices.
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_air_ticket_choose_passenger_round_trip_info, llTripInfoContainer, false);
            TextView tvFrom = (TextView) inflate.findViewById(R.id.tv_item_flight_ticket_choose_passenger_round_ticket_trip_info_from);
            TextView tvTo = (TextView) inflate.findViewById(R.id.tv_item_flight_ticket_choose_passenger_round_ticket_trip_info_to);
            TextView tvAmount = (TextView) inflate.findViewById(R.id.tv_item_flight_ticket_choose_passenger_round_ticket_trip_info_amount);
            tvFrom.setText(DateUtil.DF_MM_DD_EEEE.format(selectedFlightObjectList.get(0).getFromDateValue()));
            tvTo.setText(DateUtil.DF_MM_DD_EEEE.format(selectedFlightObjectList.get(1).getFromDateValue()));
            builder.append("¥ ").setProportion(0.6f).append(MathUtil.add(cabinInfoList.get(0).getFacePrice(), cabinInfoList.get(1).getFacePrice()) + "");
            tvAmount.setText(builder.create());
            llTripInfoContainer.addView(inflate, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Created once and captured by the arrow listener. The flight cards built on the first
        // open are then reused on later opens.
        final LinearLayout llCardContainer = new LinearLayout(mContext);
        llCardContainer.setOrientation(LinearLayout.VERTICAL);

        llTripInfoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the trip summary does the same as tapping the arrow.
                ivTripInfoArrow.performClick();
            }
        });
        ivTripInfoArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogPlus dialog = DialogPlus.newDialog(mContext)
                        .setGravity(Gravity.CENTER)
                        .setHeader(R.layout.layout_dialog_plus_header)
                        .setContentHolder(new ViewHolder(llCardContainer))
                        .setExpanded(false)
                        .setOverlayBackgroundResource(R.color.transparentDark)
                        .create();
                //弹出窗口背景透明
                ((ViewGroup) dialog.getHolderView().getParent().getParent()).setBackgroundColor(Color.TRANSPARENT);
                //title颜色
                TextView tvTitle = (TextView) dialog.getHeaderView().findViewById(R.id.tv_dialog_plus_header_title);
                TextView tvSubTitle = (TextView) dialog.getHeaderView().findViewById(R.id.tv_dialog_plus_header_sub_title);
                tvTitle.setText(R.string.flight_ticket_flight_info_detail);
                tvTitle.setTextColor(Color.WHITE);
                tvSubTitle.setTextColor(Color.WHITE);
                // Round trips get a subtitle with both face prices added and formatted. For
                // example, 800 + 600 is shown as "1,400".
                if (airTicketSearchInfo.isRoundTrip()) {
                    double packagePrice = MathUtil.add(cabinInfoList.get(0).getFacePrice(), cabinInfoList.get(1).getFacePrice());
                    tvSubTitle.setText(getString(R.string.ticket_air_adult_package, decimalFormat.format(packagePrice)));
                }
                ((ViewGroup) dialog.getHeaderView().getParent()).setBackgroundColor(Color.TRANSPARENT);
                //header背景色
                LinearLayout container = (LinearLayout) dialog.getHeaderView().findViewById(R.id.ll_dialog_plus_header_container);
                container.setBackgroundColor(Color.TRANSPARENT);
                container.setPadding(DpUtil.dip2px(5), container.getTop(), container.getRight(), container.getBottom());
                // Cards are built only while the container is empty, so this happens once per
                // activity. Each card is given the total flight count and its own index.
                if (llCardContainer.getChildCount() == 0) {
                    for (int i = 0; i < selectedFlightObjectList.size(); i++) {
                        View card = AirTicketHelper.generateTicketInfoCard(mContext, llCardContainer,
                                selectedFlightObjectList.get(i), selectedFlightObjectList.size(), i);
                        llCardContainer.addView(card);
                    }
                }
                dialog.show();
            }
        });

        // Collects a header, then every non-empty endorse-and-refund rule in list order, then a
        // footer, all shown as HTML. When ticketPricingResultList is null the builder stays empty,
        // and tapping the clause icon does nothing.
        final StringBuilder endorseBuilder = new StringBuilder();
        if (ticketPricingResultList != null) {
            String header = getString(R.string.air_ticket_endorse_header);
            endorseBuilder.append(header);
            for (AirTicketTicketPricingResult result : ticketPricingResultList) {
                String endorseAndRefundRules = result.getEndorseAndRefundRules();
                if (!TextUtils.isEmpty(endorseAndRefundRules)) {
                    endorseBuilder.append(endorseAndRefundRules);
                }
            }
            String footer = getString(R.string.air_ticket_endorse_footer);
            endorseBuilder.append(footer);
        }
        // The link movement method is needed so that the clickable span on the clause icon
        // receives taps.
        tvTicketInfoChangeTrip.setMovementMethod(LinkMovementMethod.getInstance());
        tvTicketInfoChangeTrip.setText(SpannableStringUtil
                .getBuilder(getString(R.string.flight_ticket_reissue_clause))
                .setProportion(1.2f)
                .append(" ").append("图片").setResourceId(R.mipmap.ic_rule_tips)
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (endorseBuilder.length() != 0) {
                            ScrollView scrollView = new ScrollView(mContext);
                            TextView tv = new TextView(mContext);
                            int padding = DpUtil.dip2px(10);
                            tv.setPadding(padding, padding, padding, padding);
                            tv.setGravity(Gravity.CENTER);
                            tv.setText(Html.fromHtml(endorseBuilder.toString()));
                            scrollView.addView(tv);
                            DialogPlus dialog = DialogPlus.newDialog(mContext)
                                    .setGravity(Gravity.CENTER)
                                    .setContentHolder(new ViewHolder(scrollView))
                                    .setExpanded(false)
                                    .setOverlayBackgroundResource(R.color.transparentDark)
                                    .create();
                            dialog.show();
                        }
                    }
                })
                .create());

        // Hidden by default. It is shown with the text of the first supplier option whose value
        // equals cabin 0's source; with no match it stays hidden. Only cabin 0 is consulted.
        tvTicketInfoSupplier.setVisibility(View.GONE);
        List<Option> supplierList = CacheHelper.getOptionMap().get("flight_supplier");
        for (Option option : supplierList) {
            if (option.getOptionValue() == cabinInfoList.get(0).getSourceFrom()) {
                tvTicketInfoSupplier.setVisibility(View.VISIBLE);
                tvTicketInfoSupplier.setText(String.format(getString(R.string.ticket_provide_by), option.getOptionText()));
                break;
            }
        }

        // The group number row appears only for this client id, and submitOrder sends its value
        // only under the same test.
        if (UserHelper.getClientId() == 2) {
            llGroup.setVisibility(View.VISIBLE);
        }
        // The contact fields start with the logged-in user's name and mobile number. The user can
        // edit them or replace them through the contact picker.
        etContactName.setText(UserHelper.getUserInfo().getUser().getName());
        etContactPhoneNo.setText(UserHelper.getUserInfo().getUser().getMobileNo());
        //保险选项不显示
        ((ViewGroup) tvInsurance1.getParent()).setVisibility(View.GONE);
        // Both insurance rows are filled in even though their parent is hidden, and both switches
        // are disabled below. Neither calcPrice nor submitOrder reads insurance.
        tvInsurance1.setMovementMethod(LinkMovementMethod.getInstance());
        tvInsurance1.setText(SpannableStringUtil.getBuilder(getString(R.string.ticket_insurance_name1))
                .setProportion(1.3f)
                .setForegroundColor(Color.BLACK)
                .append("图片").setResourceId(R.mipmap.ic_rule_tips_dark)
                .setUrl("http://www.ticketapp.example/download/protocol/zonghebaoxian.html")
                .append(" \n").append(getString(R.string.flight_ticket_insurance1_desc))
                .setForegroundColor(Color.DKGRAY)
                .create());
        tvInsurance2.setMovementMethod(LinkMovementMethod.getInstance());
        tvInsurance2.setText(SpannableStringUtil.getBuilder(getString(R.string.ticket_insurance_name2))
                .setProportion(1.3f)
                .setForegroundColor(Color.BLACK)
                .append("图片").setResourceId(R.mipmap.ic_rule_tips_dark)
                .setUrl("http://www.ticketapp.example/download/protocol/wuyoutuipiao.html")
                .append(" \n").append(getString(R.string.flight_ticket_insurance2_desc))
                .setForegroundColor(Color.DKGRAY)
                .create());


        // The agreement text has two clause links. ckbAgree must be checked before Next goes any
        // further.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgree.setText(SpannableStringUtil.getBuilder(getString(R.string.ticket_read_and_agree))
                .appendSpace()
                .append(getString(R.string.flight_ticket_read_and_agree_clause1)).setUrl("http://www.ticketapp.example/download/protocol/guiding.html")
                .append("、")
                .append(getString(R.string.flight_ticket_read_and_agree_clause2)).setUrl("http://www.ticketapp.example/download/protocol/guiding.html").create());

        // The adapter starts without data. It is filled when the passenger picker returns.
        adapter = new ChoosePassengerAdapter(this);
        lvPassengerList.setAdapter(adapter);
        switchInsurance1.setEnabled(false);
        switchInsurance2.setEnabled(false);


        // Runs last, once the views are ready. No passengers are picked yet at this point, so the
        // amount shows 0.
        initBottom();
    }

    /**
     * Kept so that a second tap on the detail button dismisses the open dialog instead of stacking
     * another one.
     */
    private DialogPlus detailDialog;

    /**
     * Used as the multiplier for totalAmount and as the "x n" count in the price-detail rows. A
     * null list counts as zero.
     */
    public int getPassengerCount() {
        if (selectedPassengerList == null) {
            return 0;
        } else {
            return selectedPassengerList.size();
        }
    }

    private void initBottom() {
        // Shows the starting total, which is 0 because no passengers have been picked yet.
        refreshAmountText();
        tvBottomDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state tracks whether the dialog is open. Each tap flips it, and
                // cancelling the dialog flips it back.
                tvBottomDetail.setSelected(!tvBottomDetail.isSelected());
                if (detailDialog != null && detailDialog.isShowing()) {
                    detailDialog.dismiss();
                } else {
                    // Two rows, ticket price and airport fee, each for one passenger. The prices
                    // are passed as strings and parsed back for formatting. For example,
                    // totalTicketPrice 1400.0 with two passengers shows "¥ 1,400  x 2".
                    List<AirTicketPriceDetail> airTicketPriceDetailList = new ArrayList<>();
                    airTicketPriceDetailList.add(new AirTicketPriceDetail(getString(R.string.ticket_adult_ticket), totalTicketPrice + ""));
                    airTicketPriceDetailList.add(new AirTicketPriceDetail(getString(R.string.flight_ticket_airport_fee), totalVat + ""));

                    detailDialog = DialogPlus.newDialog(mContext)
                            .setContentHolder(new ListHolder())
                            .setAdapter(new SimpleBeanAdapter<AirTicketPriceDetail>(mContext, airTicketPriceDetailList) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    if (convertView == null)
                                        convertView = inflater.inflate(R.layout.item_flight_ticket_price_detail, parent, false);
                                    AirTicketPriceDetail item = getItem(position);
                                    TextView tvName = lib.widget.listview.ViewHolder.get(convertView, R.id
                                            .tv_item_flight_ticket_price_detail_name);
                                    TextView tvPrice = lib.widget.listview.ViewHolder.get(convertView, R.id
                                            .tv_item_flight_ticket_price_detail_price);
                                    String price = decimalFormat.format(Double.parseDouble(item.getPrice())) + "";
                                    tvName.setText(item.getName());

                                    tvPrice.setText("¥ " + price + "  x " + getPassengerCount());
                                    return convertView;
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
                    // The holder view is a ListView because the dialog uses a ListHolder. The
                    // divider can only be set after create.
                    ListView holderView = (ListView) detailDialog.getHolderView();
                    holderView.setDividerHeight(DpUtil.dip2px(1));
                    detailDialog.show();
                }
            }
        });


        tvBottomNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: agreement, then at least one passenger, then a
                // non-blank contact name and phone. The first one that fails shows a toast and
                // stops. A missing agreement also scrolls the page to the bottom.
                if (!ckbAgree.isChecked()) {
                    ToastUtil.show(R.string.ticket_must_readme);
                    scrollView.fullScroll(View.FOCUS_DOWN);
                    return;
                }
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    ToastUtil.show(R.string.flight_ticket_choose_passenger_no_passenger_tips);
                    return;
                } else {
                    if (TextUtils.isEmpty(etContactName.getText().toString().trim()) || TextUtils.isEmpty(etContactPhoneNo.getText().toString().trim())) {
                        ToastUtil.show(R.string.flight_ticket_choose_passenger_no_contact_mobile_tips);
                        return;
                    }
                }
                final List<String> payTypeList = new ArrayList<>();
                // Settlement type 1 or 2 submits with that payment type straight away. Any other
                // value lets the user pick from a two-item grid.
                int settlementType = UserHelper.getUserInfo().getClient().getSettlementType();
                switch (settlementType) {
                    case 1:
                        //现付
                        submitOrder(1);
                        break;
                    case 2:
                        //月结
                        submitOrder(2);
                        break;
                    default:
                        payTypeList.add(getString(R.string.pay_payment_type_1));
                        payTypeList.add(getString(R.string.pay_payment_type_2));
                        final DialogPlus dialog = DialogPlus.newDialog(mContext)
                                .setGravity(Gravity.CENTER)
                                .setHeader(R.layout.layout_dialog_plus_header)
                                .setContentHolder(new GridHolder(payTypeList.size()))
                                .setAdapter(new SimpleBeanAdapter<String>(mContext, payTypeList) {
                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        if (convertView == null)
                                            convertView = inflater.inflate(R.layout.item_flight_ticket_pay_type, parent, false);
                                        TextView tvName = lib.widget.listview.ViewHolder.get(convertView, R.id.tv_flight_ticket_pay_type);

                                        String item = getItem(position);
                                        // The icon is chosen by position: the first entry gets the
                                        // type 1 icon and every other entry gets the type 2 icon.
                                        if (position == 0)
                                            tvName.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_pay_type_1, 0, 0);
                                        else
                                            tvName.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_pay_type_2, 0, 0);
                                        tvName.setText(item);
                                        return convertView;
                                    }
                                })
                                .setExpanded(false)
                                .setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                        // The grid position maps to the payment type in
                                        // payTypeList order: position 0 gives 1 and position 1
                                        // gives 2.
                                        submitOrder(position + 1);
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        dialog.getHolderView().setPadding(0, 0, 0, DpUtil.dip2px(10));
                        ((TextView) dialog.getHeaderView().findViewById(R.id.tv_dialog_plus_header_title)).setText(R.string.pay_payment_type_label);
                        dialog.show();
                        break;

                }
            }
        });
    }

    /**
     * Walks the cabins in order and pairs cabin i with flight i. It adds the adult airport fee and
     * fuel tax into totalVat (a missing fee counts as 0) and the face price into totalTicketPrice.
     * totalAmount is recomputed at every step, so the last step covers all flights. For example,
     * face prices 800 and 600, airport fees 50 each, no fuel tax and two passengers give (100 +
     * 1400) × 2 = 3000.
     */
    public void calcPrice() {
        totalVat = 0d;
        totalTicketPrice = 0d;
        for (int i = 0; i < cabinInfoList.size(); i++) {
            FlightObjectEntity.CabinInfoEntity cabinInfo = cabinInfoList.get(i);
            // A null cabin ends the walk, so no later flight is priced. submitOrder stops at the
            // same point, so those flights are not ordered either.
            if (cabinInfo == null) break;
            FlightObjectEntity flightObject = selectedFlightObjectList.get(i);
            AirTicketSearchInfo.TripInfo tripInfo = airTicketSearchInfo.getTripList().get(i);
            totalVat = MathUtil.add(MathUtil.add(flightObject.getAirportFee() == null ? 0 : flightObject.getAirportFee().getAdult(),
                    flightObject.getFuelTax() == null ? 0 : flightObject.getFuelTax().getAdult()), totalVat);
            totalTicketPrice = MathUtil.add(cabinInfo.getFacePrice(), totalTicketPrice);
            totalAmount = MathUtil.mul(MathUtil.add(totalVat, totalTicketPrice), getPassengerCount());
        }
    }

    /**
     * Recalculates the totals before showing them. It runs at start-up, after passengers are
     * picked and after a row is deleted.
     */
    private void refreshAmountText() {
        calcPrice();
        tvBottomAmount.setText(SpannableStringUtil.getBuilder("¥ ").append(decimalFormat.format(totalAmount)).setProportion(1.3f).setXProportion(1.2f).create());
    }

    @Override
    public void onBackPressed() {
        // Both the system back button and the title's back button open a confirm-exit dialog
        // instead of closing the screen straight away.
        SweetDialogHelper.showConfirmExit(this);
    }

    private void submitOrder(final int payType) {
        showProgressDialog(getString(R.string.dialog_title_loading));
        // The order is built inside fromCallable on a new thread. The resulting JSON is delivered
        // on the main thread, where the post is made. An error while building only dismisses the
        // progress dialog.
        Observable.fromCallable(new Func0<String>() {
            @Override
            public String call() {
                airTicketOrder = AirTicketOrderV2.generateAirTicketOrder();
                airTicketOrder.setCreateTime(DateUtil.getCurrentDateTimeInString());
                airTicketOrder.setDirectType(airTicketSearchInfo.getJourneyType());
                airTicketOrder.setSourceFrom(cabinInfoList.get(0).getSourceFrom());
                airTicketOrder.setApprovalStatus(0);
                airTicketOrder.setTicketStatus(0);
                airTicketOrder.setPaymentType(payType);
                // Payment status is set only for types 1 and 2; any other value leaves the order's
                // default.
                if (payType == 1) {
                    airTicketOrder.setPaymentStatus(0);
                } else if (payType == 2) {
                    airTicketOrder.setPaymentStatus(10);
                }
                airTicketOrder.setContact(etContactName.getText().toString().trim());
                airTicketOrder.setContactNo(etContactPhoneNo.getText().toString().trim());
                long duration = 0;
                // Starts as 1 and changes to 2 as soon as any trip in the walk is international.
                airTicketOrder.setDomesticAbroad(1);
                for (int i = 0; i < cabinInfoList.size(); i++) {
                    FlightObjectEntity.CabinInfoEntity cabinInfo = cabinInfoList.get(i);
                    if (cabinInfo == null) break;
                    FlightObjectEntity flightObject = selectedFlightObjectList.get(i);
                    AirTicketSearchInfo.TripInfo tripInfo = airTicketSearchInfo.getTripList().get(i);
                    AirTicketOrderV2.FlightSegment flightSegment = new AirTicketOrderV2.FlightSegment();
                    flightSegment.setOrderId(airTicketOrder.getOrderId());
                    // Only the second segment of a round trip is marked 2; every other segment is
                    // marked 1. The sequence numbers start at 1.
                    if (airTicketSearchInfo.isRoundTrip() && i == 1) {
                        flightSegment.setInOut(2);
                    } else {
                        flightSegment.setInOut(1);
                    }
                    flightSegment.setSequence(i + 1);
                    flightSegment.setAirlineCode(flightObject.getAirlineCode());
                    flightSegment.setAirlineName(flightObject.getAirlineName());
                    // Joins the airline code and the number. For example, code "XX" and number
                    // "123" give "XX123".
                    flightSegment.setFlightNo(flightObject.getAirlineCode() + flightObject.getFlightNo());
                    flightSegment.setMeal(flightObject.getMeal());
                    flightSegment.setIsShare(flightObject.isShareFlightNo() ? 1 : 0);
                    flightSegment.setRealFlightNo(flightObject.getRealFlightNo());
                    flightSegment.setRealAirlineName(flightObject.getShareAirlineName());
                    flightSegment.setOrigin(tripInfo.getStartCity());
                    flightSegment.setDepartTime(flightObject.getFromDate());
                    flightSegment.setDepartAirport(flightObject.getFromAirportName());
                    flightSegment.setDepartAirportCode(flightObject.getFromAirport());
                    flightSegment.setDepartTerminal(flightObject.getFromTower());
                    flightSegment.setDestination(tripInfo.getEndCity());
                    //到达时间早于起飞时间时，到达日期加一天
                    if (flightObject.getFromDateValue().compareTo(flightObject.getToDateValue()) > 0) {
                        // This changes the shared flight object itself. A later submit therefore
                        // sees the corrected arrival and does not add another day.
                        flightObject.setToDate(DateUtil.addDays(flightObject.getToDate(), 1,
                                DateUtil.DF_YYYY_MM_DD_HH_MM));
                    }
                    flightSegment.setArriveTime(flightObject.getToDate());
                    flightSegment.setArriveAirportCode(flightObject.getToAirport());
                    flightSegment.setArriveAirport(flightObject.getToAirportName());
                    flightSegment.setArriveTerminal(flightObject.getToTower());
                    flightSegment.setFromCity(tripInfo.getStartCity());
                    flightSegment.setToCity(tripInfo.getEndCity());
                    flightSegment.setPunctualityRate(flightObject.getReferPunctualityRate());
                    flightSegment.setPlaneModel(flightObject.getPlaneModel());
                    flightSegment.setPlaneModelName(flightObject.getPlaneModelName());
                    flightSegment.setClazz(cabinInfo.getCabinCode());
                    flightSegment.setClazzLevel(cabinInfo.getCabinRank());
                    flightSegment.setRefundEndorse(cabinInfo.getEndorsement());
                    flightSegment.setStatus(0);
                    flightSegment.setTicketPrice(cabinInfo.getFacePrice());
                    flightSegment.setCol1(cabinInfo.getCol1());
                    flightSegment.setCol2(cabinInfo.getCol2());
                    flightSegment.setCol3(cabinInfo.getCol3());
                    // The stop-over data goes into the segment as a JSON string.
                    flightSegment.setStopOver(new Gson().toJson(flightObject.getStopOver()));
                    airTicketOrder.getFlightSegments().add(flightSegment);
                    if (tripInfo.isInternational()) {
                        airTicketOrder.setDomesticAbroad(2);
                    }
                    // Departure airport and time come from the first segment only. Arrival airport
                    // and return time are overwritten at every step, so the last segment's values
                    // are kept.
                    if (i == 0) {
                        airTicketOrder.setDepartAirportCode(flightSegment.getDepartAirportCode());
                        airTicketOrder.setDepartTime(flightSegment.getDepartTime());
                    }
                    airTicketOrder.setArriveAirportCode(flightSegment.getArriveAirportCode());
                    airTicketOrder.setReturnTime(flightSegment.getArriveTime());
                    // Gaps are summed as milliseconds, and a negative gap gets one day added. For
                    // example, 08:00 to 10:30 adds 9,000,000, and the order duration below becomes
                    // "150".
                    long timeDiff = DateUtil.timeDiff(flightObject.getFromDate(), flightObject.getToDate(), DateUtil.DF_YYYY_MM_DD_HH_MM);
                    if (timeDiff < 0) {
                        timeDiff += 86400000L;
                    }
                    duration += timeDiff;
                }
                // Integer division turns the summed milliseconds into whole minutes, written as a
                // string.
                airTicketOrder.setDuration(duration / 60000 + "");
                // The totals come from the last calcPrice run; they are not recomputed here.
                airTicketOrder.setTotalVat(totalVat);
                airTicketOrder.setTicketPrice(totalTicketPrice);
                airTicketOrder.setTotalAmount(totalAmount);
                //如果是rfq,则设置orderRFQType为Rfq.否则为普通订单.
                airTicketOrder.setOrderType(rfqEntity == null ? 1 : 2);
                if (UserHelper.getClientId() == 2) {
                    airTicketOrder.setCol5(etGroupNo.getText().toString().trim());
                }
                List<AirTicketOrderV2.OrderDetail> orderDetailList = airTicketOrder.getOrderDetails();
                // Adds one order detail per passenger in the adapter, with the number and type
                // taken from each passenger's selected certificate.
                for (Passenger passenger : adapter.getData()) {
                    AirTicketOrderV2.OrderDetail airTicketOrderDetail = AirTicketOrderV2.OrderDetail.generateAirTicketOrderDetail(airTicketOrder
                            .getOrderId());
                    airTicketOrderDetail.setIdNumber(passenger.getSelectedCertificate().getIdNumber());
                    airTicketOrderDetail.setName(passenger.getDisplayName());
                    airTicketOrderDetail.setIdType(passenger.getSelectedCertificate().getIdTypeDesc());
                    airTicketOrderDetail.setPassengerId(passenger.getPassengerId());
                    orderDetailList.add(airTicketOrderDetail);
                }
                if (rfqEntity != null) {
                    AirTicketOrder4RFQ airTicketOrder4RFQ = new AirTicketOrder4RFQ();
                    airTicketOrder4RFQ.setClientId(airTicketOrder.getClientId());
                    airTicketOrder4RFQ.setOrderId(airTicketOrder.getOrderId());
                    airTicketOrder4RFQ.setTravelId(rfqEntity.getRfqId());
                    airTicketOrder4RFQ.setNames("");
                    // Joins the display names with commas and then drops the last character. For
                    // example, "A,B," becomes "A,B". The Next checks guarantee at least one
                    // passenger, so the string is never empty here.
                    for (Passenger passenger : adapter.getData()) {
                        airTicketOrder4RFQ.setNames(airTicketOrder4RFQ.getNames() + passenger.getDisplayName() + ",");
                    }
                    airTicketOrder4RFQ.setNames(airTicketOrder4RFQ.getNames()
                            .substring(0, airTicketOrder4RFQ.getNames().length() - 1));
                    airTicketOrder4RFQ.setPaymentStatus(airTicketOrder.getPaymentStatus());
                    airTicketOrder4RFQ.setDirectType(airTicketSearchInfo.getJourneyType());
                    List<AirTicketOrder4RFQ.OrderFlightDetail> orderFlightDetails = airTicketOrder4RFQ.getOrderFlightDetails();
                    // Each RFQ flight detail copies the times and places of the matching order
                    // segment, in the same order.
                    for (int i = 0; i < airTicketOrder.getFlightSegments().size(); i++) {
                        AirTicketOrderV2.FlightSegment flightSegment = airTicketOrder.getFlightSegments().get(i);
                        AirTicketOrder4RFQ.OrderFlightDetail orderFlightDetail = new AirTicketOrder4RFQ.OrderFlightDetail();
                        orderFlightDetail.setArriveTime(flightSegment.getArriveTime());
                        orderFlightDetail.setDepartTime(flightSegment.getDepartTime());
                        orderFlightDetail.setDestination(flightSegment.getDestination());
                        orderFlightDetail.setOrigin(flightSegment.getOrigin());
                        orderFlightDetails.add(orderFlightDetail);
                    }
                    // Appends to the passed RFQ entity itself, replacing the entry added by an
                    // earlier submit, and the entity is then handed on to the payment screen.
                    rfqEntity.getOrderFlights().remove(addedOrder4RFQ);
                    rfqEntity.getOrderFlights().add(airTicketOrder4RFQ);
                    addedOrder4RFQ = airTicketOrder4RFQ;
                }
                // Leaves out every field named createTime, in any class, so the creation time set
                // above is not part of the posted JSON.
                Gson gson = new GsonBuilder()
                        .addSerializationExclusionStrategy(new ExclusionStrategy() {
                            @Override
                            public boolean shouldSkipField(FieldAttributes f) {
                                return "createTime".equals(f.getName());
                            }

                            @Override
                            public boolean shouldSkipClass(Class<?> clazz) {
                                return false;
                            }
                        })
                        .create();
                return gson.toJson(airTicketOrder);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1
                <String>() {
            @Override
            public void call(String orderJson) {
                // The order JSON is posted as a form parameter, together with the client and user
                // ids of the logged-in user.
                OkHttpUtils
                        .post()
                        .url(ConsNet.API("airTicket/V2/addTicketOrder"))
                        .addParams("clientId", UserHelper.getUserInfo().getClient().getClientId() + "")
                        .addParams("userId", UserHelper.getUserInfo().getUser().getUserId() + "")
                        .addParams("orderDetail", orderJson)
                        .tag(this)
                        .build()
                        .execute(new JsonBeanCallBack<Void>() {
                            @Override
                            public Type getTypeToken(String jsonData) {
                                return new TypeToken<ResultEntity<Void>>() {
                                }.getType();
                            }

                            @Override
                            protected void onSuccess(Void avoid) {
                                // On success the payment screen opens with the order and the RFQ
                                // entity. This activity stays open underneath.
                                startActivity(AirTicketPaymentActivity.intent(0, airTicketOrder, rfqEntity));
                            }

                            @Override
                            protected void onFinish() {
                                // Closes the progress dialog that submitOrder opened at the start.
                                super.onFinish();
                                dismissDialog();
                            }
                        });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissDialog();
            }
        });
    }


    @OnClick(R.id.iv_flight_ticket_choose_passenger_add_contact)
    public void onClickAddContact(View view) {
        // Passes the current contact to the list screen. The result comes back under
        // REQ_ADD_CONTACT.
        Intent intent = PassengerListActivity.intent(1, contact);
        startActivityForResult(intent, REQ_ADD_CONTACT);
    }

    @OnClick(R.id.iv_flight_ticket_choose_passenger_add_passenger)
    public void onClickAddPassenger(View view) {
        // Passes the current selection, which may be null. The result replaces that selection
        // under REQ_ADD_PASSENGER.
        Intent intent = PassengerListActivity.intent(3, selectedPassengerList);
        startActivityForResult(intent, REQ_ADD_PASSENGER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. A cancelled pick leaves the contact, the passengers and the
        // totals unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_ADD_CONTACT) {
                if (data != null) {
                    // The first passenger returned becomes the contact. The phone number is always
                    // replaced; the name is replaced only when the returned name is not empty.
                    List<Passenger> passengerList = (List<Passenger>) data.getSerializableExtra("EXTRA_PAGE_DATA");
                    contact = passengerList.get(0);
                    etContactPhoneNo.setText(contact.getMobileNo());
                    etContactPhoneNo.clearFocus();
                    if (!TextUtils.isEmpty(contact.getDisplayName())) {
                        etContactName.setText(contact.getDisplayName());
                        etContactName.setSelection(contact.getDisplayName().length());
                        etContactName.clearFocus();
                    }

                }
            } else if (requestCode == REQ_ADD_PASSENGER) {
                // The returned list replaces the whole selection, becomes the adapter's data, and
                // the total is refreshed.
                selectedPassengerList = (ArrayList<Passenger>) data.getSerializableExtra("EXTRA_PAGE_DATA");
                adapter.setData(selectedPassengerList);
                refreshAmountText();
            }
        }
    }

    /**
     * Each row shows a passenger's display name over "type(number)" from the selected certificate,
     * with a delete icon.
     */
    class ChoosePassengerAdapter extends SimpleBeanAdapter<Passenger> {

        public ChoosePassengerAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = inflater.inflate(R.layout.item_passenger_choose, parent, false);
            ImageView ivDel = lib.widget.listview.ViewHolder.get(convertView, R.id.iv_item_passenger_choose_del);
            TextView tvPassenger = lib.widget.listview.ViewHolder.get(convertView, R.id.tv_item_passenger_choose_passenger);

            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes this row's position from the shared list, gives the list back to the
                    // adapter so the rows redraw, then refreshes the total.
                    selectedPassengerList.remove(position);
                    adapter.setData(selectedPassengerList);
                    refreshAmountText();
                }
            });
            Passenger item = getData().get(position);
            // When no certificate is selected, id stays null and appendIfNull puts an empty second
            // line in its place.
            String id = null;
            Passenger.Details idDetails = item.getSelectedCertificate();
            if (idDetails != null) {
                id = idDetails.getIdTypeDesc() + "(" + idDetails.getIdNumber() + ")";
            }
            tvPassenger.setText(SpannableStringUtil.getBuilder()
                    .appendIfNull(item.getDisplayName())
                    .appendLineSeparator()
                    .appendIfNull(id, "")
                    .create());

            return convertView;
        }
    }
}
