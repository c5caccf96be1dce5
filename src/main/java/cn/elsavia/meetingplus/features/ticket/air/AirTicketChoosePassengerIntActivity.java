/*
 * Runs the passenger step of booking an international air ticket: it shows the chosen journey
 * grouped by trip, the per-adult price and a running total, and it collects passengers and a
 * contact through PassengerListActivity results. initTitle and initView read airTicketSearchInfo
 * and airTicketInquireIntVO directly, so both must be bound before onCreate reaches them.
 * selectedPassengerList is shared by the list adapter, the delete buttons, getPassengerCount and
 * calcPrice, so every change to it is followed by setData and refreshAmountText. On Next the form
 * is validated, a payment type is fixed from the client's settlement type or picked in a dialog,
 * and submitOrder builds an AirTicketOrderV2 off the main thread, posts it as JSON and opens the
 * payment screen on success.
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
import android.util.SparseArray;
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
import cn.elsavia.meetingplus.vo.ticket.AirTicketInquireIntVO;
import cn.elsavia.meetingplus.vo.ticket.AirTicketOrder4RFQ;
import cn.elsavia.meetingplus.vo.ticket.AirTicketOrderV2;
import cn.elsavia.meetingplus.vo.ticket.AirTicketPriceDetail;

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

import pocketknife.BindExtra;
import pocketknife.NotRequired;
import pocketknife.SaveState;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class AirTicketChoosePassengerIntActivity extends BaseActivity {
    /**
     * The request codes pick the branch in onActivityResult.
     */
    private static final int REQ_ADD_CONTACT = 1001;
    private static final int REQ_ADD_PASSENGER = 1002;
    @BindView(R.id.btn_common_title_bar_left)
    TextView btnTitleLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvTitleMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView tvTitleRight;
    @BindView(R.id.ll_common_title_bar_container)
    LinearLayout llCommonTitleBarContainer;
    @BindView(R.id.sv_container)
    ScrollView scrollView;
    @BindView(R.id.ll_flight_ticket_choose_passenger_ticket_trip_info_container)
    LinearLayout llTripInfoContainer;
    @BindView(R.id.iv_flight_ticket_choose_passenger_ticket_trip_info_arrow)
    ImageView ivTripInfoArrow;
    @BindView(R.id.tv_flight_ticket_choose_passenger_ticket_info_change_trip)
    TextView tvTicketInfoChangeTrip;
    @BindView(R.id.tv_flight_ticket_choose_passenger_ticket_info_supplier)
    TextView tvTicketInfoSupplier;
    @BindView(R.id.et_flight_ticket_choose_passenger_group_no)
    EditText etGroupNo;
    @BindView(R.id.ll_flight_ticket_choose_passenger_group_no)
    LinearLayout llGroup;

    /**
     * Optional. When it is present the order is submitted with order type 2 and a link record is
     * added to its order flights, and it is handed on to the payment screen.
     */
    @BindExtra @NotRequired
    public RfqEntity rfqEntity;

    /**
     * The chosen fare and its segments. It is required at launch and kept in saved state, and it
     * supplies prices, segments and the source for the whole screen.
     */
    @BindExtra @SaveState
    AirTicketInquireIntVO airTicketInquireIntVO;
    /**
     * The search that led here. It supplies the journey type for the title and order, and a trip
     * list indexed by each segment's correspondRange minus one.
     */
    @BindExtra @SaveState
    AirTicketSearchInfo airTicketSearchInfo;

    /**
     * Packs the three launch values under the same keys that the intent adapter reads. rfqEntity
     * may be null, which marks a booking that is not tied to an RFQ.
     */
    public static Intent intent(RfqEntity rfqEntity, AirTicketSearchInfo airTicketSearchInfo, AirTicketInquireIntVO airTicketInquireIntVO){
        Intent intent = new Intent(App.getInstance(), AirTicketChoosePassengerIntActivity.class);

        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        intent.putExtra("EXTRA_AIR_TICKET_SEARCH_INFO", airTicketSearchInfo);
        intent.putExtra("EXTRA_AIR_TICKET_INQUIRE_INT_V_O", airTicketInquireIntVO);

        return intent;
    }

    @OnClick(R.id.iv_flight_ticket_choose_passenger_add_contact)
    public void onClickAddContact(View v){
        // The picker's result returns to onActivityResult under REQ_ADD_CONTACT, where the first
        // entry of EXTRA_PAGE_DATA becomes the contact. The current contact is null until one has
        // been picked.
        Intent intent = PassengerListActivity.intent(1, contact);
        startActivityForResult(intent, REQ_ADD_CONTACT);
    }

    @OnClick(R.id.iv_flight_ticket_choose_passenger_add_passenger)
    public void onClickAddPassenger(View v){
        // Passes the passengers chosen so far, which are null before the first pick, so the picker
        // can start from them.
        Intent intent = PassengerListActivity.intent(4, selectedPassengerList);
        // Takes the last segment of the whole journey and then its last scheduled flight, so that
        // flight's arrival date is the journey's final arrival. Both lists must be non-empty or
        // get throws.
        List<AirTicketInquireIntVO.SegmentListEntity.FlightScheduledEntity> flightScheduled = airTicketInquireIntVO.getSegmentList().get(airTicketInquireIntVO.getSegmentList().size()-1).getFlightScheduled();
        String toDate = flightScheduled.get(flightScheduled.size() - 1).getToDate();
        // The final arrival date goes to the picker along with the passengers, which is why it is
        // read before the activity starts.
        intent.putExtra("EXTRA_ARRIVE_DATE", toDate);
        startActivityForResult(intent, REQ_ADD_PASSENGER);
    }

    @BindView(R.id.lv_flight_ticket_choose_passenger_list)
    InnerListView lvPassengerList;
    private ChoosePassengerAdapter adapter;
    @BindView(R.id.ckb_flight_ticket_choose_passenger_agree)
    CheckBox ckbAgree;
    @BindView(R.id.iv_flight_ticket_choose_passenger_add_contact)
    ImageView ivAddContact;
    @BindView(R.id.iv_flight_ticket_choose_passenger_add_passenger)
    ImageView ivAddPassenger;
    @BindView(R.id.et_flight_ticket_choose_passenger_contact_phone_no)
    EditText etContactPhoneNo;
    @BindView(R.id.et_flight_ticket_choose_passenger_contact_name)
    EditText etContactName;

    @BindView(R.id.tv_flight_ticket_choose_passenger_insurance1)
    TextView tvInsurance1;
    @BindView(R.id.switch_flight_ticket_choose_passenger_insurance1)
    SwitchCompat switchInsurance1;
    @BindView(R.id.tv_flight_ticket_choose_passenger_insurance_price1)
    TextView tvInsurancePrice1;
    @BindView(R.id.tv_flight_ticket_choose_passenger_insurance2)
    TextView tvInsurance2;
    @BindView(R.id.switch_flight_ticket_choose_passenger_insurance2)
    SwitchCompat switchInsurance2;
    @BindView(R.id.tv_flight_ticket_choose_passenger_insurance_price2)
    TextView tvInsurancePrice2;
    @BindView(R.id.tv_flight_ticket_choose_passenger_agree)
    TextView tvAgree;
    @BindView(R.id.tv_flight_ticket_choose_passenger_bottom_next)
    TextView tvBottomNext;
    @BindView(R.id.tv_flight_ticket_choose_passenger_bottom_detail)
    TextView tvBottomDetail;
    @BindView(R.id.tv_flight_ticket_choose_passenger_bottom_amount)
    TextView tvBottomAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_flight_ticket_choose_passenger);
        // Views must be bound before initTitle and initView, because both write to the bound
        // fields straight away.
        ButterKnife.bind(this);
        initTitle();
        initView();
    }

    private void initTitle(){
        btnTitleLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A multi-trip search shows a fixed title. Every other search shows the first trip's start
        // and end cities joined by a round or single arrow icon, chosen by isRoundTrip.
        if (airTicketSearchInfo.isMultiTrip()){
            tvTitleMid.setText(R.string.ticket_air_trip_multi);
        }else {
            SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder(airTicketSearchInfo.getTripList().get(0).getStartCity());
            builder.appendSpace();
            if (airTicketSearchInfo.isRoundTrip()){
                builder.append("图片").setResourceId(R.mipmap.ic_trip_arrow_round);
            }
            else{
                builder.append("图片").setResourceId(R.mipmap.ic_trip_arrow_single);
            }
            builder.appendSpace();
            builder.append(airTicketSearchInfo.getTripList().get(0).getEndCity());
            tvTitleMid.setText(builder.create());
        }
    }

    /**
     * Segments grouped by correspondRange and filled once by initView. The dialog code builds its
     * own local copy instead of reading this field.
     */
    private SparseArray<List<AirTicketInquireIntVO.SegmentListEntity>> listSparseArray;
    /**
     * Adds grouping separators and up to two decimals and drops trailing zeros, so 1200.5 gives
     * "1,200.5" and 12345.678 gives "12,345.68".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###.##");

    //region 初始化
    private void initView(){
        // The detail cards are built into this container on the first dialog open and reused
        // afterwards. It is final so the click listener below can capture it.
        final ScrollView svCardContainer = new ScrollView(mContext);
        final LinearLayout llCardContainer = new LinearLayout(mContext);
        llCardContainer.setOrientation(LinearLayout.VERTICAL);
        svCardContainer.addView(llCardContainer);

        listSparseArray = new SparseArray<>();

        //按往返分组
        for (int i=0;i<airTicketInquireIntVO.getSegmentList().size();i++){
            AirTicketInquireIntVO.SegmentListEntity bean = airTicketInquireIntVO.getSegmentList().get(i);
            int key = bean.getCorrespondRange();
            List<AirTicketInquireIntVO.SegmentListEntity> list = listSparseArray.get(key);
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(bean);

            listSparseArray.append(key, list);
        }

        // Reads keys 1 through size, so the ranges are expected to be numbered from 1 with no gap.
        // A missing key returns a null list, and list.get(0) then throws.
        for (int i= 1;  i <= listSparseArray.size(); i++) {
            List<AirTicketInquireIntVO.SegmentListEntity> list = listSparseArray.get(i);

            AirTicketInquireIntVO.SegmentListEntity firstFlight = list.get(0);
            // The begin time is the departure of the group's first flight, and the end time is the
            // arrival of the first scheduled flight of the group's last segment. Both strings are
            // parsed as DF_YYYY_MM_DD_HH_MM.
            String beginDate = list.get(0).getFlightScheduled().get(0).getFromDate();
            String endDate = list.get(list.size()-1).getFlightScheduled().get(0).getToDate();

            SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder("");
            // Builds the row label: the trip number on a coloured background, the begin date as
            // MM_DD_EEEE, and the first segment's from and to cities.
            builder
                    .append(" "+i+" ").setBackgroundColor(getResources().getColor(R.color.ticket_position_bg))
                    .appendSpace()
                    .appendSpace()
                    .append(DateUtil.DF_MM_DD_EEEE.format(DateUtil.parseDate(beginDate, DateUtil.DF_YYYY_MM_DD_HH_MM)))
                    .append("   ")
                    .append(firstFlight.getFromCityName() + " - " + firstFlight.getToCityName());

            View view = LayoutInflater.from(this).inflate(R.layout.item_air_ticket_choose_passenger_int_trip_info, llTripInfoContainer, false);
            llTripInfoContainer.addView(view);

            TextView tvLeft = (TextView) view.findViewById(R.id.tv_item_flight_ticket_choose_passenger_ticket_trip_info_left);
            TextView tvRight = (TextView) view.findViewById(R.id.tv_item_flight_ticket_choose_passenger_ticket_trip_info_right);

            tvLeft.setText(builder.create());
            // The right-hand text is the total duration between the group's begin and end times,
            // computed by AirTicketHelper.
            tvRight.setText(AirTicketHelper.calcTotalDuration(beginDate, endDate));
        }

        // Tapping anywhere in the summary opens the same dialog as tapping the arrow.
        llTripInfoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivTripInfoArrow.performClick();
            }
        });

        ivTripInfoArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on every tap, but its content holder always wraps the
                // same svCardContainer, so the cards built on the first open show again later.
                DialogPlus dialog = DialogPlus.newDialog(mContext)
                        .setGravity(Gravity.CENTER)
                        .setHeader(R.layout.layout_dialog_plus_header)
                        .setContentHolder(new ViewHolder(svCardContainer))
                        .setExpanded(false)
                        .setOverlayBackgroundResource(R.color.transparentDark)
                        .create();

                ((ViewGroup)dialog.getHolderView().getParent().getParent()).setBackgroundColor(Color.TRANSPARENT);

                TextView tvTitle = (TextView) dialog.getHeaderView().findViewById(R.id.tv_dialog_plus_header_title);
                TextView tvSubTitle = (TextView) dialog.getHeaderView().findViewById(R.id.tv_dialog_plus_header_sub_title);
                tvTitle.setText(R.string.flight_ticket_flight_info_detail);
                tvTitle.setTextColor(Color.WHITE);

                tvSubTitle.setTextColor(Color.WHITE);
                // The subtitle shows the per-adult price, already set by the calcPrice call that
                // initView makes before any tap can happen.
                tvSubTitle.setText(getString(R.string.ticket_air_adult_package, decimalFormat.format(unitAmount)));
                ((ViewGroup)dialog.getHeaderView().getParent()).setBackgroundColor(Color.TRANSPARENT);
                LinearLayout container = (LinearLayout) dialog.getHeaderView().findViewById(R.id.ll_dialog_plus_header_container);
                container.setBackgroundColor(0);
                container.setPadding(DpUtil.dip2px(5), container.getTop(), container.getRight(), container.getBottom());

                // Cards are built only while the container is empty, so regrouping and inflating
                // happen once. The grouping below repeats the loop above with the same rule that
                // keys run from 1 with no gap.
                if (llCardContainer.getChildCount() == 0) {
                    SparseArray<List<AirTicketInquireIntVO.SegmentListEntity>> listSparseArray;
                    listSparseArray = new SparseArray<>();
                    //按往返分组
                    for (int i = 0; i < airTicketInquireIntVO.getSegmentList().size(); i++) {
                        AirTicketInquireIntVO.SegmentListEntity segmentListEntity = airTicketInquireIntVO.getSegmentList().get(i);
                        int key = segmentListEntity.getCorrespondRange();
                        List<AirTicketInquireIntVO.SegmentListEntity> list = listSparseArray.get(key);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.add(segmentListEntity);

                        listSparseArray.append(key, list);
                    }
                    for (int i = 1; i <= listSparseArray.size(); i++) {
                        // Each card receives every segment of one trip, in the order they appear
                        // in the inquiry.
                        View itemView = AirTicketHelper.generateIntTicketInfoCard(mContext, llCardContainer, listSparseArray.get(i));
                        llCardContainer.addView(itemView);
                    }
                }
                dialog.show();
            }
        });

        // The reissue rule dialog opens only when this builder holds text, which is shown as HTML
        // inside a scrollable, centred TextView.
        final StringBuilder endorseBuilder = new StringBuilder();
        // The clause label is drawn at 1.2 scale and followed by a tips icon. The icon carries the
        // click span that opens the rule dialog.
        SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder(getString(R.string.flight_ticket_reissue_clause))
                .setProportion(1.2f)
                .append(" ")
                .append("图片").setResourceId(R.mipmap.ic_rule_tips)
                .setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (endorseBuilder.length() != 0) {
                    ScrollView svCard = new ScrollView(mContext);
                    TextView tv = new TextView(mContext);
                    int padding = DpUtil.dip2px(10f);
                    tv.setPadding(padding, padding, padding, padding);
                    tv.setGravity(Gravity.CENTER);
                    tv.setText(Html.fromHtml(endorseBuilder.toString()));
                    svCard.addView(tv);
                    DialogPlus dialog = DialogPlus.newDialog(mContext)
                            .setGravity(Gravity.CENTER)
                            .setContentHolder(new ViewHolder(svCard))
                            .setExpanded(false)
                            .setOverlayBackgroundResource(R.color.transparentDark)
                            .create();

                    dialog.show();
                }
            }
        });
        // Supplier options come from the option cache under "flight_supplier". The double cast
        // goes through a raw List to turn the cached value into List<Option>.
        List<Option> supplierList = (List<Option>) (List) CacheHelper.getOptionMap().get("flight_supplier");
        for(Option option : supplierList){
            // Only the first supplier whose value matches the fare's sourceFrom adds a "provided
            // by" line after two line breaks. If none matches, no supplier line is shown.
            if (option.getOptionValue()==airTicketInquireIntVO.getSourceFrom()){
                builder.appendLineSeparator();
                builder.appendLineSeparator();
                builder.append(this.getString(R.string.ticket_provide_by, option.getOptionText()));
                break;
            }
        }

        tvTicketInfoChangeTrip.setText(builder.create());

        // calcPrice must run before the price text is built, because the text reads unitAmount,
        // totalTicketPrice and totalVat. No passenger is chosen yet, so totalAmount is 0 here.
        calcPrice();
        // Shows the per-adult sum in large orange text, followed by a line with the ticket price
        // and an indented line with the tax. These are raw doubles, unlike the formatted subtitle
        // and bottom total.
        SpannableStringUtil.Builder price = SpannableStringUtil.getBuilder("¥ ")
                .setForegroundColor(getResources().getColor(R.color.orange))
                .setProportion(0.7F)
                .append(unitAmount + "").setProportion(1.5F)
                .setForegroundColor(getResources().getColor(R.color.orange))
                .appendLineSeparator()
                .append(getString(R.string.ticket_air_multi_way_price))
                    .append(" ¥ " + totalTicketPrice).setProportion(0.9F)
                .appendLineSeparator()
                .appendSpace()
                .appendSpace()
                .append(getString(R.string.ticket_tax)).setProportion(0.9F)
                .append(" ¥ " + totalVat).setProportion(0.9F);

        tvTicketInfoSupplier.setText(price.create());
        tvTicketInfoSupplier.setLineSpacing(0, 1.1f);

        // The group number row is shown only for client id 2, and submitOrder writes its text into
        // col5 for that client alone.
        if(UserHelper.getClientId()==2)
            llGroup.setVisibility(View.VISIBLE);

        // The contact fields start with the logged-in user's name and mobile number. Picking a
        // contact later overwrites them.
        etContactName.setText(UserHelper.getUserInfo().getUser().getName());
        etContactPhoneNo.setText(UserHelper.getUserInfo().getUser().getMobileNo());

        ((ViewGroup)tvInsurance1.getParent()).setVisibility(View.GONE);

        // LinkMovementMethod is required for the URL spans in these texts to react to taps. The
        // whole insurance row is hidden just above, and both switches are disabled further down.
        tvInsurance1.setMovementMethod(LinkMovementMethod.getInstance());
        tvInsurance1.setText(SpannableStringUtil.getBuilder(getString(R.string.ticket_insurance_name1))
                .setProportion(1.3f)
                .setForegroundColor(Color.BLACK)
                .append("图片").setResourceId(R.mipmap.ic_rule_tips_dark).setUrl("http://www.portal.example/download/protocol/zonghebaoxian.html")
                .append(" \n").append(getString(R.string.flight_ticket_insurance1_desc))
                .setForegroundColor(Color.DKGRAY)
                .create());
        tvInsurance2.setMovementMethod(LinkMovementMethod.getInstance());
        tvInsurance2.setText(SpannableStringUtil.getBuilder(getString(R.string.ticket_insurance_name2))
                .setProportion(1.3f)
                .setForegroundColor(Color.BLACK)
                .append("图片").setResourceId(R.mipmap.ic_rule_tips_dark).setUrl("http://www.portal.example/download/protocol/wuyoutuipiao.html")
                .append(" \n").append(getString(R.string.flight_ticket_insurance2_desc))
                .setForegroundColor(Color.DKGRAY)
                .create());

        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgree.setText(SpannableStringUtil.getBuilder(getString(R.string.ticket_read_and_agree))
                .appendSpace()
                .append(getString(R.string.flight_ticket_read_and_agree_clause1)).setUrl("http://www.portal.example/download/protocol/guiding.html")
                .append("、")
                .append(getString(R.string.flight_ticket_read_and_agree_clause2))
                .create());

        // Tapping the agreement text toggles the checkbox, so the text works as part of the
        // checkbox as well as holding the link.
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ckbAgree.setChecked(!ckbAgree.isChecked());
            }
        });

        // The adapter starts with no data, and the list fills only when the passenger picker
        // returns.
        adapter = new ChoosePassengerAdapter(this);
        lvPassengerList.setAdapter(adapter);

        switchInsurance1.setEnabled(false);
        switchInsurance2.setEnabled(false);

        // initBottom runs last, after the adapter exists, and it sets the bottom total for the
        // first time.
        initBottom();
    }

    /**
     * Returns 0 before the first pick. calcPrice and the price detail rows both multiply by this
     * count.
     */
    public int getPassengerCount(){
        return selectedPassengerList==null ? 0 : selectedPassengerList.size();
    }

    //region 选择乘机人
    ArrayList<Passenger> selectedPassengerList;
    /**
     * The last contact picked. It is sent back to the picker so that picker can start from it.
     */
    private Passenger contact;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelling either picker leaves the contact, the
        // passengers and the totals unchanged.
        if (resultCode == RESULT_OK){
            if (requestCode == REQ_ADD_CONTACT){//联系人
                if (data != null) {
                    // Only the first returned entry is used. The phone number is always replaced,
                    // but the name is replaced only when the display name is non-empty.
                    contact = ((List<Passenger>) data.getSerializableExtra("EXTRA_PAGE_DATA")).get(0);
                    etContactPhoneNo.setText(contact.getMobileNo());
                    etContactPhoneNo.clearFocus();

                    if(!TextUtils.isEmpty(contact.getDisplayName())){
                        etContactName.setText(contact.getDisplayName());
                        // Moves the cursor to the end of the new name before focus is cleared.
                        etContactName.setSelection(contact.getDisplayName().length());//设置光标在结尾
                        etContactName.clearFocus();
                    }
                }
            }else if (requestCode == REQ_ADD_PASSENGER){
                    // The returned list replaces the current selection entirely. The adapter and
                    // the bottom total are then refreshed from it.
                    selectedPassengerList = (ArrayList<Passenger>) data.getSerializableExtra("EXTRA_PAGE_DATA");
                    adapter.setData(selectedPassengerList);

                    refreshAmountText();
            }
        }
    }

    /**
     * Shows one row per chosen passenger with a delete button. Its data is the same list as
     * selectedPassengerList, and that list is what the delete button edits.
     */
    class ChoosePassengerAdapter extends SimpleBeanAdapter<Passenger>{
        public ChoosePassengerAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView==null)
                convertView = inflater.inflate(R.layout.item_passenger_choose, parent, false);
            ImageView ivDel = (ImageView) lib.widget.listview.ViewHolder.get(convertView, R.id.iv_item_passenger_choose_del);
            TextView tvPassenger = (TextView) lib.widget.listview.ViewHolder.get(convertView, R.id.tv_item_passenger_choose_passenger);

            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured when this row was bound. setData then
                    // rebinds every row, so each listener again holds its current position, and
                    // the total is recalculated for the smaller count.
                    selectedPassengerList.remove(position);
                    adapter.setData(selectedPassengerList);
                    refreshAmountText();
                }
            });

            Passenger item = getData().get(position);

            // The label is the certificate type and number, for example a type of "Passport" with
            // number "E123" gives "Passport(E123)". It stays null when no certificate is selected,
            // and the second line then falls back to an empty string.
            String id = null;
            Passenger.Details certificate = item.getSelectedCertificate();
            if (certificate!=null){
                id = certificate.getIdTypeDesc() + "(" + certificate.getIdNumber() + ")";
            }

            tvPassenger.setText(SpannableStringUtil.getBuilder()
                    .appendIfNull(item.getDisplayName())
                    .appendLineSeparator()
                    .appendIfNull(id, "")
                    .create());

            return convertView;
        }
    }

    /**
     * Sets the first bottom total, then wires the price detail toggle and the Next button.
     */
    private void initBottom(){
        refreshAmountText();

        tvBottomDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state marks the detail dialog as open. Cancelling the dialog flips
                // it back, so the state stays in step with what is shown.
                tvBottomDetail.setSelected(!tvBottomDetail.isSelected());
                // A second tap while the dialog is open closes it. Otherwise a fresh dialog is
                // built, so its rows always reflect the current prices.
                if (detailDialog!=null&&detailDialog.isShowing())
                    detailDialog.dismiss();
                else{
                    List<AirTicketPriceDetail> list = new ArrayList<>();
                    // Two rows, ticket price and tax. Each holds the per-adult amount as a string
                    // and is shown multiplied by the passenger count.
                    list.add(new AirTicketPriceDetail(getString(R.string.ticket_adult_ticket), totalTicketPrice + ""));
                    list.add(new AirTicketPriceDetail(getString(R.string.flight_ticket_fuel_tax), totalVat + ""));

                    detailDialog = DialogPlus.newDialog(mContext)
                            .setContentHolder(new ListHolder())
                            .setAdapter(new SimpleBeanAdapter<AirTicketPriceDetail>(mContext, list) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    if (convertView==null){
                                        convertView = inflater.inflate(R.layout.item_flight_ticket_price_detail, parent, false);
                                    }
                                    AirTicketPriceDetail item = getItem(position);

                                    TextView tvName = (TextView) lib.widget.listview.ViewHolder.get(convertView, R.id.tv_item_flight_ticket_price_detail_name);
                                    TextView tvPrice = (TextView) lib.widget.listview.ViewHolder.get(convertView, R.id.tv_item_flight_ticket_price_detail_price);

                                    // The price string is parsed back to a double before
                                    // formatting, so "1234.5" shows as "1,234.5".
                                    String price = decimalFormat.format(Double.parseDouble(item.getPrice()));

                                    tvName.setText(item.getName());
                                    // Reads the passenger count at bind time, for example "¥
                                    // 1,234.5  x 2" when two passengers are chosen.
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
                    // Because the content holder is a ListHolder, the holder view is a ListView,
                    // which lets the divider height be set here.
                    ListView listView = (ListView) detailDialog.getHolderView();
                    listView.setDividerHeight(DpUtil.dip2px(1f));

                    detailDialog.show();
                }
            }
        });
        // The checks run in a fixed order: agreement, then at least one passenger, then both
        // contact fields non-blank after trimming. Each failure shows a toast and stops before any
        // order is built.
        tvBottomNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ckbAgree.isChecked()){
                    ToastUtil.show(R.string.ticket_must_readme);
                    // After the agreement toast, the scroll view jumps to its bottom.
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    return;
                }
                if (adapter.getData()==null || adapter.getData().size()==0){
                    ToastUtil.show(R.string.flight_ticket_choose_passenger_no_passenger_tips);
                    return;
                }
                if (TextUtils.isEmpty(etContactName.getText().toString().trim()) || TextUtils.isEmpty(etContactPhoneNo.getText().toString().trim())){
                    ToastUtil.show(R.string.flight_ticket_choose_passenger_no_contact_mobile_tips);
                    return;
                }
                List<String> list = new ArrayList<String>();

                // Settlement types 1 and 2 submit at once with the matching payment type. Any
                // other value asks the user to choose between the two payment labels.
                switch (UserHelper.getUserInfo().getClient().getSettlementType()){
                    case 1:{
                        submitOrder(1);
                        break;
                    }
                    case 2:{
                        submitOrder(2);
                        break;
                    }
                    default: {
                        list.add(getString(R.string.pay_payment_type_1));
                        list.add(getString(R.string.pay_payment_type_2));
                        DialogPlus payTypeDialog = DialogPlus.newDialog(mContext)
                                .setGravity(Gravity.CENTER)
                                .setHeader(R.layout.layout_dialog_plus_header)
                                .setContentHolder(new GridHolder(list.size()))
                                .setAdapter(new SimpleBeanAdapter<String>(mContext, list) {
                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        if (convertView == null) {
                                            convertView = inflater.inflate(R.layout.item_flight_ticket_pay_type, parent, false);
                                        }
                                        TextView tvName = (TextView) lib.widget.listview.ViewHolder.get(convertView, R.id.tv_flight_ticket_pay_type);
                                        String item = getItem(position);
                                        // The first cell gets the type 1 icon and every other cell
                                        // gets the type 2 icon, matching the order of the labels
                                        // added above.
                                        if (position == 0)
                                            tvName.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_pay_type_1, 0, 0);
                                        else
                                            tvName.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_pay_type_2, 0, 0);
                                        tvName.setText(item);

                                        return convertView;
                                    }
                                })
                                .setOnCancelListener(new OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogPlus dialog) {

                                    }
                                })
                                .setExpanded(false)
                                .setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                        // The grid position maps to the payment type, so position
                                        // 0 gives 1 and position 1 gives 2, the same values the
                                        // direct settlement branches use.
                                        submitOrder(position+1);
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        payTypeDialog.getHolderView().setPadding(0, 0, 0, DpUtil.dip2px(10f));
                        TextView tvTitle = (TextView) payTypeDialog.getHeaderView().findViewById(R.id.tv_dialog_plus_header_title);
                        tvTitle.setText(R.string.pay_payment_type_label);
                        payTypeDialog.show();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Kept so a second tap on the detail button can find the open dialog and dismiss it.
     */
    private DialogPlus detailDialog;
    /**
     * Per-adult face price, filled by calcPrice.
     */
    double totalTicketPrice=0;
    /**
     * Per-adult tax, filled by calcPrice.
     */
    double totalVat=0;
    /**
     * Per-adult face price plus tax.
     */
    double unitAmount=0;
    /**
     * unitAmount times the passenger count. This is the amount the bottom bar shows and the order
     * submits as its total.
     */
    double totalAmount=0;

    /**
     * Recomputes all four price fields from the fare. For a face price of 3000 and tax of 850.5,
     * unitAmount is 3850.5, and with 2 passengers totalAmount is 7701.0.
     */
    public void calcPrice(){
        totalVat = 0;
        totalTicketPrice = 0;

        totalVat = airTicketInquireIntVO.getAdultAllTax();
        totalTicketPrice = airTicketInquireIntVO.getAdultFacePrice();

        unitAmount = MathUtil.add(totalVat, totalTicketPrice);
        totalAmount = MathUtil.mul(unitAmount, getPassengerCount());
    }

    /**
     * Call this after any change to the passenger list so the bottom total follows it. For
     * example, 7701.0 is shown as "¥ 7,701".
     */
    private void refreshAmountText(){
        calcPrice();
        tvBottomAmount.setText(SpannableStringUtil.getBuilder("¥ ")
                .append(decimalFormat.format(totalAmount))
                .setProportion(1.3f)
                .setXProportion(1.2f)
                .create());
    }
    //endregion

    //region 提交航班订单
    private AirTicketOrderV2 ticketOrder;
    /**
     * The link record added to rfqEntity by the previous submit. A later submit removes it first,
     * so retrying leaves a single record instead of stacking them.
     */
    private AirTicketOrder4RFQ addedOrder4RFQ;
    /**
     * The order is built and turned into JSON off the main thread, then posted from the main
     * thread. The progress dialog is closed in onFinish, whatever the result, or at once if
     * building the order fails.
     */
    private void submitOrder(final int payTypeValue){
        // The progress dialog opens before the background work starts. It is closed in onFinish,
        // or in the error handler if building the order fails.
        showProgressDialog(getString(R.string.dialog_title_loading));

        Observable
                .fromCallable(new Func0<String>() {
                    @Override
                    public String call() {
                        // A new order is created on every submit and stored in the field, which
                        // onSuccess later passes to the payment screen.
                        ticketOrder = AirTicketOrderV2.generateAirTicketOrder();
                        ticketOrder.setCreateTime(DateUtil.getCurrentDateTimeInString());
                        ticketOrder.setDirectType(airTicketSearchInfo.getJourneyType());
                        ticketOrder.setSourceFrom(airTicketInquireIntVO.getSourceFrom());
                        ticketOrder.setApprovalStatus(0);
                        ticketOrder.setTicketStatus(0);
                        ticketOrder.setPaymentType(payTypeValue);
                        // The payment status is set only for payment types 1 and 2, with 0 and 10
                        // respectively. Any other value leaves it unset.
                        if (payTypeValue==1) ticketOrder.setPaymentStatus(0);
                        else if (payTypeValue==2) ticketOrder.setPaymentStatus(10);
                        ticketOrder.setAirlineCode(airTicketInquireIntVO.getAirlineCompany());
                        ticketOrder.setContact(etContactName.getText().toString().trim());
                        ticketOrder.setContactNo(etContactPhoneNo.getText().toString().trim());

                        // Sums segment minutes into the order's total duration.
                        long duration = 0;
                        // The order is marked with value 2 before the loop. The per-trip check
                        // below can only set the same value again.
                        ticketOrder.setDomesticAbroad(2);

                        for (int i=0; i<airTicketInquireIntVO.getSegmentList().size(); i++) {
                            AirTicketInquireIntVO.SegmentListEntity segment = airTicketInquireIntVO.getSegmentList().get(i);
                            AirTicketInquireIntVO.SegmentListEntity.FlightScheduledEntity flight = segment.getFlightScheduled().get(0);
                            // correspondRange starts at 1, so range 1 reads tripList[0]. The trip
                            // list must have an entry for every range that appears in the
                            // segments.
                            AirTicketSearchInfo.TripInfo tripInfo = airTicketSearchInfo.getTripList().get(segment.getCorrespondRange()-1);

                            AirTicketOrderV2.FlightSegment flightSegment = new AirTicketOrderV2.FlightSegment();
                            flightSegment.setOrderId(ticketOrder.getOrderId());
                            flightSegment.setInOut(segment.getCorrespondRange());
                            flightSegment.setSequence(segment.getCorrespondSegment());
                            flightSegment.setAirlineCode(flight.getAirlineCode());
                            flightSegment.setAirlineName(flight.getAirlineName());
                            flightSegment.setFlightNo(flight.getFlightNo());
                            flightSegment.setMeal(flight.getMeal());
                            // The share flag is stored as 1 or 0, and the real flight number and
                            // operating airline name are copied alongside it.
                            flightSegment.setIsShare(flight.isShareFlightNo() ? 1 : 0);
                            flightSegment.setRealFlightNo(flight.getRealFlightNo());
                            flightSegment.setRealAirlineName(flight.getShareAirlineName());
                            flightSegment.setOrigin(flight.getFromCityName());
                            flightSegment.setDepartTime(flight.getFromDate());
                            flightSegment.setDepartAirport(flight.getFromAirportName());
                            flightSegment.setDepartAirportCode(flight.getFromAirport());
                            flightSegment.setDepartTerminal(flight.getFromTower());
                            flightSegment.setDestination(flight.getToCityName());
                            flightSegment.setArriveTime(flight.getToDate());
                            flightSegment.setArriveAirportCode(flight.getToAirport());
                            flightSegment.setArriveAirport(flight.getToAirportName());
                            flightSegment.setArriveTerminal(flight.getToTower());
                            flightSegment.setFromCity(segment.getFromCityName());
                            flightSegment.setToCity(segment.getToCityName());
                            flightSegment.setPlaneModel(flight.getPlaneModel());
                            flightSegment.setPlaneModelName(flight.getPlaneModelName());
                            // Cabin code and rank come from the segment itself, not from its
                            // scheduled flight.
                            flightSegment.setClazz(segment.getCabinCode());
                            flightSegment.setClazzLevel(segment.getCabinRank());
                            flightSegment.setStatus(0);

                            ticketOrder.getFlightSegments().add(flightSegment);

                            if (tripInfo.isInternational()) ticketOrder.setDomesticAbroad(2);
                            // The order's departure comes from the first segment, and the arrival
                            // from the last one, which goes into returnTime. With a single
                            // segment, both come from that segment.
                            if (i == 0 ) {//取第一段为起飞机场、始发时间
                                ticketOrder.setDepartAirportCode(flightSegment.getDepartAirportCode());
                                ticketOrder.setDepartTime(flightSegment.getDepartTime());
                            }
                            if (i == airTicketInquireIntVO.getSegmentList().size() -1) {//取最后一段为到达机场、到达时间
                                ticketOrder.setArriveAirportCode(flightSegment.getArriveAirportCode());
                                ticketOrder.setReturnTime(flightSegment.getArriveTime());
                            }

                            // Minutes come from the first scheduled flight of each segment. For
                            // segments of 125 and 90 minutes, the order duration is "215".
                            int minutes = AirTicketHelper.calcMinutes(segment.getFlightScheduled().get(0).getFlightDuration());
                            flightSegment.setSegmentDuration(minutes + "");
                            duration += minutes;
                        }

                        ticketOrder.setDuration(duration+"");

                        // Tax and ticket price are per adult, while the total amount already
                        // includes the passenger count.
                        ticketOrder.setTotalVat(totalVat);
                        ticketOrder.setTicketPrice(totalTicketPrice);//单张票面总价
                        ticketOrder.setTotalAmount(totalAmount);//最终支付金额

                        // Order type is 1 without an RFQ and 2 with one.
                        ticketOrder.setOrderType(rfqEntity==null ? 1 : 2);

                        // col1 to col5 are copied from the fare, but for client id 2 col5 is then
                        // replaced by the group number the user typed.
                        ticketOrder.setCol1(airTicketInquireIntVO.getCol1());
                        ticketOrder.setCol2(airTicketInquireIntVO.getCol2());
                        ticketOrder.setCol3(airTicketInquireIntVO.getCol3());
                        ticketOrder.setCol4(airTicketInquireIntVO.getCol4());
                        ticketOrder.setCol5(airTicketInquireIntVO.getCol5());

                        if(UserHelper.getClientId()==2){
                            ticketOrder.setCol5(etGroupNo.getText().toString().trim());
                        }

                        List<AirTicketOrderV2.OrderDetail> orderDetails = ticketOrder. getOrderDetails();
                        //            @乘客信息
                        for (Passenger passenger : adapter.getData()) {
                            AirTicketOrderV2.OrderDetail orderDetail = AirTicketOrderV2.OrderDetail.generateAirTicketOrderDetail(ticketOrder.getOrderId());
                            orderDetail.setIdType(passenger.getSelectedCertificate().getIdTypeDesc());
                            orderDetail.setIdNumber(passenger.getSelectedCertificate().getIdNumber());
                            orderDetail.setName(passenger.getDisplayName());
                            orderDetail.setPassengerId(passenger.getPassengerId());
                            orderDetails.add(orderDetail);
                        }


                        //生成申请单关联的订单信息
                        if(rfqEntity !=null )
                        {
                            // This record links the new order to the RFQ, using the order's client
                            // and order ids and the RFQ id as travel id.
                            AirTicketOrder4RFQ airTicketOrder4RFQ = new AirTicketOrder4RFQ();
                            airTicketOrder4RFQ.setClientId(ticketOrder.getClientId());
                            airTicketOrder4RFQ.setOrderId(ticketOrder.getOrderId());
                            airTicketOrder4RFQ.setTravelId(rfqEntity.getRfqId());
                            airTicketOrder4RFQ.setNames("");

                            for (Passenger passenger : adapter.getData()) {
                                // Joins names with a trailing comma that is then cut off, so "A,"
                                // + "B," becomes "A,B". The earlier check guarantees at least one
                                // passenger, so the cut never runs on an empty string.
                                airTicketOrder4RFQ.setNames(airTicketOrder4RFQ.getNames()+passenger.getDisplayName()+",");
                            }

                            airTicketOrder4RFQ.setNames(airTicketOrder4RFQ.getNames().substring(0,airTicketOrder4RFQ.getNames().length()-1));

                            airTicketOrder4RFQ.setPaymentStatus(ticketOrder.getPaymentStatus());
                            airTicketOrder4RFQ.setDirectType(airTicketSearchInfo.getJourneyType());

                            List<AirTicketOrder4RFQ.OrderFlightDetail> orderFlightDetails = airTicketOrder4RFQ.getOrderFlightDetails();

                            // Copies each flight segment's times and cities into the link record,
                            // in segment order.
                            for(int i=0;i<ticketOrder.getFlightSegments().size();i++)
                            {
                                AirTicketOrderV2.FlightSegment flightSegment = ticketOrder.getFlightSegments().get(i);
                                AirTicketOrder4RFQ.OrderFlightDetail flightDetail = new AirTicketOrder4RFQ.OrderFlightDetail();

                                flightDetail.setArriveTime(flightSegment.getArriveTime());
                                flightDetail.setDepartTime(flightSegment.getDepartTime());
                                flightDetail.setDestination(flightSegment.getDestination());
                                flightDetail.setOrigin(flightSegment.getOrigin());

                                orderFlightDetails.add(flightDetail);
                            }

                            // Adds the link record to the entity held by this screen, replacing
                            // the one an earlier submit added.
                            rfqEntity.getOrderFlights().remove(addedOrder4RFQ);
                            rfqEntity.getOrderFlights().add(airTicketOrder4RFQ);
                            // Remembers this record so the next submit can remove it from
                            // rfqEntity before adding its own.
                            addedOrder4RFQ = airTicketOrder4RFQ;

                        }



        // Excludes every field named createTime, in any class, so the creation time set above is
        // not included in the posted JSON.
        Gson gson = new GsonBuilder()
                .addSerializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return TextUtils.equals(f.getName(), "createTime");
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();
        // The JSON string is passed on to the main-thread subscriber, which posts it.
        return gson.toJson(ticketOrder);
    }
})
.subscribeOn(Schedulers.newThread())//异步
.observeOn(AndroidSchedulers.mainThread())//主线程执行
.subscribe(new Action1<String>()

{
    @Override
    public void call(String json) {
        // Posts the order as the orderDetail form field, together with the logged-in client and
        // user ids.
        OkHttpUtils
                .post()
                .url(ConsNet.API("airTicket/V2/addTicketOrder"))
                .addParams("clientId", UserHelper.getUserInfo().getClient().getClientId() + "")
                .addParams("userId", UserHelper.getUserInfo().getUser().getUserId() + "")
                .addParams("orderDetail", json)
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<Void>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        // The reply is parsed as ResultEntity<Void>, so success carries no data
                        // beyond the result itself.
                        return new TypeToken<ResultEntity<Void>>() {}.getType();
                    }

                    @Override
                    protected void onSuccess(Void data) {
                        // The payment screen receives the order built here and the RFQ entity,
                        // which still holds the new link record.
                        startActivity(AirTicketPaymentActivity.intent(0, ticketOrder, rfqEntity));//支付订单
                    }

                    @Override
                    protected void onFinish() {
                        // onFinish closes the progress dialog whatever the outcome, after the base
                        // class does its own handling.
                        super.onFinish();
                        dismissDialog();
                    }
                });
    }
}, new Action1<Throwable>() {
    @Override
    public void call(Throwable throwable) {
        // Reached only when building or serializing the order throws. Nothing is posted, and the
        // progress dialog is closed here instead.
        dismissDialog();
    }
});
        }
        //endregion

@Override
public void onBackPressed() {
        // Back goes through an exit confirmation instead of the default finish, and the title
        // bar's back button routes here too.
        SweetDialogHelper.showConfirmExit(this);
        }
        }
