/*
 * Shows the bookable cabin choices for flights already picked on the search step: one row per
 * outbound cabin, or per outbound and return cabin pair, below header cards for those flights.
 * Trip data arrives through intent extras, while the inquiry VO comes through CacheHelper.
 * onCreate binds the views, builds the title, the adapter and the headers, and then fills the rows
 * with loadData. Tapping Book either hands the row to the endorse screen or runs ticketPricing.
 * ticketPricing reprices the cabins on the server, writes any new adult fare back into the cabin
 * objects and opens passenger selection, warning first if a price changed.
 */
package cn.elsavia.meetingplus.features.ticket.air;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.single.bean.AirTicketSearchInfo;
import cn.elsavia.meetingplus.features.ticket.air.my.AirTicketEndorseActivity;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.normal.Option;
import cn.elsavia.meetingplus.vo.ticket.AirTicketInquireVO;
import cn.elsavia.meetingplus.vo.ticket.AirTicketTicketPricingResult;
import cn.elsavia.meetingplus.vo.ticket.FlightObjectEntity;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.app.BaseActivity;
import lib.utils.lang.DateUtil;
import lib.utils.ui.DpUtil;
import lib.utils.ui.SpannableStringUtil;
import lib.utils.ui.ToastUtil;

import pocketknife.BindExtra;
import pocketknife.NotRequired;

/**
 * 舱位列表
 */
public class AirTicketCabinListActivity extends BaseActivity {

    @BindExtra
    @NotRequired
    public RfqEntity rfqEntity;

    @BindExtra
    @NotRequired
    public AirTicketSearchInfo airTicketSearchInfo;

    @BindExtra
    @NotRequired
    public ArrayList<FlightObjectEntity> selectedFlightObjectEntityList;

    /**
     * Inquiry context, restored from CacheHelper in initBundle rather than from the intent.
     */
    AirTicketInquireVO airTicketInquireVO;

    DecimalFormat decimalFormat = new DecimalFormat("#,###.##"); // 数字分组规则

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.btn_common_title_bar_left)
    protected TextView btnTitleLeft;
    @BindView(R.id.btn_common_title_bar_right)
    protected TextView btnTitleRight;
    @BindView(R.id.tv_common_title_bar_mid)
    protected TextView tvTitleMid;
    /**
     * Rows are set only by loadData through setNewData; the flight cards are added as header views
     * and are not rows.
     */
    private BaseQuickAdapter<FlightObjectEntity.CabinInfoEntity[], BaseViewHolder> adapter;

    /**
     * The extra keys written here must match the keys read by the activity's intent binding. The
     * list is cast to Serializable, so callers must pass a serializable List such as ArrayList.
     * The inquiry VO is stored in CacheHelper instead of the extras and is read back in
     * initBundle, so this method must run before the activity is created.
     */
    public static Intent intent(RfqEntity rfqEntity, AirTicketSearchInfo airTicketSearchInfo, List<FlightObjectEntity> selectedFlightObjectEntityList, AirTicketInquireVO airTicketInquireVO) {
        Intent intent = new Intent(App.getInstance(), AirTicketCabinListActivity.class);
        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        intent.putExtra("EXTRA_AIR_TICKET_SEARCH_INFO", airTicketSearchInfo);
        intent.putExtra("EXTRA_SELECTED_FLIGHT_OBJECT_ENTITY_LIST", (Serializable) selectedFlightObjectEntityList);
        CacheHelper.setAirTicketInquireVO(airTicketInquireVO);
        return intent;
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);

        airTicketInquireVO = CacheHelper.getAirTicketInquireVO();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come after setContentView and before any init method touches the
        // bound views.
        setContentView(R.layout.activity_air_ticket_cabin_list);
        ButterKnife.bind(this);

        initTitle();

        // The adapter has to exist before initRecyclerHeader adds header views to it, and loadData
        // runs last because it hands the rows to that adapter.
        initRecyclerView();

        initRecyclerHeader();

        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // Only the refresh color is set; pull-to-refresh stays disabled, and rows are built once
        // by loadData from the extras.
        swipeRefresh.setEnabled(false);

        loadData();
    }

    private void initTitle() {

        btnTitleLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The title is the first trip's start city and end city joined by an arrow icon: round
        // trips get the two-way arrow and every other trip the one-way arrow. airTicketSearchInfo
        // must be non-null here and hold at least one trip.
        SpannableStringUtil.Builder titleBuilder = SpannableStringUtil.getBuilder(airTicketSearchInfo.getTripList().get(0).getStartCity());
        titleBuilder.appendSpace();
        if (airTicketSearchInfo.isRoundTrip()) {
            titleBuilder.append("图片").setResourceId(R.mipmap.ic_trip_arrow_round);
        } else {
            titleBuilder.append("图片").setResourceId(R.mipmap.ic_trip_arrow_single);
        }
        titleBuilder.appendSpace();
        titleBuilder.append(airTicketSearchInfo.getTripList().get(0).getEndCity());

        tvTitleMid.setText(titleBuilder.create());
    }

    private void initRecyclerView() {

        // init listview
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);

        // 布局
        adapter = new BaseQuickAdapter<FlightObjectEntity.CabinInfoEntity[], BaseViewHolder>(R.layout.item_air_ticket_cabin_info) {
            @Override
            protected void convert(BaseViewHolder helper, FlightObjectEntity.CabinInfoEntity[] item) {
                // item[0]：去程舱位；item[1]：回程舱位（单程为 null）

                // 显示总价
                SpannableStringUtil.Builder build = SpannableStringUtil.getBuilder("¥ ").setProportion(0.5f);
                // The return slot adds 0 on one-way trips, where it is null. The two fares are
                // added before being joined to "", so 800.0 and 600.0 show as ¥ 1400.0, not as
                // joined digits.
                double price2 = airTicketSearchInfo.isSingleTrip() ? 0 : item[1].getFacePrice();
                build.append(item[0].getFacePrice() + price2 + "");
                helper.setText(R.id.tv_item_air_ticket_cabin_info_price, build.create());

                // 出票来源
                List<Option> supples = CacheHelper.getOptionMap().get("flight_supplier");

                // 去程一定显示
                helper.setText(R.id.tv_item_air_ticket_cabin_info_from_class, item[0].getClazzName() + item[0].getDiscountName());
                setEndorse(helper, R.id.tv_item_air_ticket_cabin_info_from_endorsement, item[0]);

                for (Option option : supples) {
                    if (option.getOptionValue() == item[0].getSourceFrom()) {
                        helper.setText(R.id.tv_item_air_ticket_cabin_info_from_source_from, option.getOptionText());
                        break;
                    }
                }

                // 返程
                if (airTicketSearchInfo.isSingleTrip()) {

                    // One-way rows hide the whole return block and the outbound type label.
                    helper.getView(R.id.ll_item_air_ticket_cabin_info_type_to).setVisibility(View.GONE);
                    helper.getView(R.id.tv_item_air_ticket_cabin_info_type_from).setVisibility(View.GONE);

                } else if (airTicketSearchInfo.isRoundTrip()) {

                    // Round trips fill the return block from item[1] the same way as the outbound
                    // block: class plus discount, endorsement link and supplier.
                    helper.getView(R.id.ll_item_air_ticket_cabin_info_type_to).setVisibility(View.VISIBLE);
                    setEndorse(helper, R.id.tv_item_air_ticket_cabin_info_to_endorsement, item[1]);
                    helper.setText(R.id.tv_item_air_ticket_cabin_info_to_class, item[1].getClazzName() + item[1].getDiscountName());
                    for (Option option : supples) {
                        if (option.getOptionValue() == item[1].getSourceFrom()) {
                            helper.setText(R.id.tv_item_air_ticket_cabin_info_to_source_from, option.getOptionText());
                            break;
                        }
                    }
                }

                // 预订
                helper.getView(R.id.tv_item_air_ticket_cabin_info_booking).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // In endorse mode, the chosen cabin pair goes straight to the endorse
                        // screen together with the selected flights; otherwise it is repriced
                        // first.
                        if (airTicketSearchInfo.isEndorse()) {
                            startActivity(AirTicketEndorseActivity.intentClearTop(selectedFlightObjectEntityList, item));
                        } else {
                            ticketPricing(item);
                        }


                    }
                });
            }

            // Always shows the reissue clause label followed by a tip icon tinted to the text
            // color. Tapping the icon opens a centered, scrollable dialog with the endorsement
            // wrapped in the header and footer strings and rendered as HTML. This happens only
            // when the cabin has an endorsement; with null, the builder stays empty and the tap
            // does nothing.
            private void setEndorse(BaseViewHolder helper, int textViewID, FlightObjectEntity.CabinInfoEntity cabinInfoEntity) {
                StringBuilder endorseBuilder = new StringBuilder();
                if (cabinInfoEntity.getEndorsement() != null) {

                    String endorseHeader = getString(R.string.air_ticket_endorse_header);
                    endorseBuilder.append(endorseHeader);

                    endorseBuilder.append(cabinInfoEntity.getEndorsement());

                    String endorseFooter = getString(R.string.air_ticket_endorse_footer);
                    endorseBuilder.append(endorseFooter);
                }

                TextView textView = helper.getView(textViewID);
                // LinkMovementMethod is needed for the ClickableSpan in the text to receive taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(SpannableStringUtil.getBuilder(getString(R.string.flight_ticket_reissue_clause))
                        .append(" ")
                        .append("图片").setResourceId(R.mipmap.ic_rule_tips_dark).setImageTintColor(textView.getCurrentTextColor())
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                if (endorseBuilder.length() != 0) {
                                    ScrollView scroll = new ScrollView(mContext);
                                    TextView contentView = new TextView(mContext);
                                    int padding = DpUtil.dip2px(10);
                                    contentView.setPadding(padding, padding, padding, padding);
                                    contentView.setGravity(Gravity.CENTER);
                                    contentView.setText(Html.fromHtml(endorseBuilder.toString()));
                                    scroll.addView(contentView);

                                    DialogPlus dialog = DialogPlus.newDialog(mContext)
                                            .setGravity(Gravity.CENTER)
                                            .setContentHolder(new ViewHolder(scroll))
                                            .setExpanded(false)
                                            .setOverlayBackgroundResource(R.color.transparentDark)
                                            .create();

                                    dialog.show();
                                }
                            }
                        })
                        .create());

            }
        };

        recyclerView.setAdapter(adapter);


    }

    /**
     * Adds one info card per selected flight as an adapter header, passing the list size and each
     * flight's index, for example indexes 0 and 1 of 2 on a round trip. A null list adds no
     * headers.
     */
    private void initRecyclerHeader() {

        if (selectedFlightObjectEntityList != null) {
            for (int i = 0; i < selectedFlightObjectEntityList.size(); i++) {
                View headerView = AirTicketHelper.generateTicketInfoCard(mContext, recyclerView, selectedFlightObjectEntityList.get(i), selectedFlightObjectEntityList.size(), i);
                adapter.addHeaderView(headerView);
            }
        }

    }


    /**
     * Builds the rows from the selected flights' cabin lists according to the journey type. Type 1
     * pairs each cabin of the first flight with null. Type 2 reads a supplier id from the first
     * slot of the outbound flight's getSelectedSourceFromAndMinPrice and pairs every outbound
     * cabin from that supplier with every return cabin from that supplier, so 2 and 3 matching
     * cabins give 6 rows. Any other type gives an empty list.
     */
    private void loadData() {

        List<FlightObjectEntity.CabinInfoEntity[]> cabinInfoEntities = new ArrayList<>();
        switch (airTicketSearchInfo.getJourneyType()) {
            case 1: // 单程
                List<FlightObjectEntity> cabinInfos = selectedFlightObjectEntityList;
                List<FlightObjectEntity.CabinInfoEntity> cabinInfos0 = cabinInfos.get(0).getCabinInfoList();
                for (FlightObjectEntity.CabinInfoEntity cabinInfoEntity : cabinInfos0) {
                    cabinInfoEntities.add(new FlightObjectEntity.CabinInfoEntity[]{cabinInfoEntity, null});
                }
                break;
            case 2: // 往返
                int sourceFrom = (int) selectedFlightObjectEntityList.get(0).getSelectedSourceFromAndMinPrice()[0];

                List<FlightObjectEntity.CabinInfoEntity> cabinInfos1 = selectedFlightObjectEntityList.get(0).getCabinInfoList();
                for (FlightObjectEntity.CabinInfoEntity cabinInfoEntity0 : cabinInfos1) {

                    if (cabinInfoEntity0.getSourceFrom() == sourceFrom) {

                        List<FlightObjectEntity.CabinInfoEntity> cabinInfos2 = selectedFlightObjectEntityList.get(1).getCabinInfoList();
                        for (FlightObjectEntity.CabinInfoEntity cabinInfoEntity1 : cabinInfos2) {

                            if (cabinInfoEntity1.getSourceFrom() == sourceFrom) {

                                cabinInfoEntities.add(new FlightObjectEntity.CabinInfoEntity[]{cabinInfoEntity0, cabinInfoEntity1});

                            }

                        }

                    }

                }

                break;
            default:
                break;
        }

        // setNewData replaces the adapter's row list with the pairs built above.
        adapter.setNewData(cabinInfoEntities);
    }

    /**
     * 验价，须包含全部选中舱位
     */
    private void ticketPricing(final FlightObjectEntity.CabinInfoEntity[] cabinInfoEntities) {
        // The progress dialog opened here is closed by dismissDialog in the request callback's
        // onFinish.
        showProgressDialog();

        List<Map<String, Object>> t = new ArrayList<>();
        // Builds one map per leg, pairing selectedFlightObjectEntityList.get(i) with cabin i, so
        // the flight list must be in the same order as the row array: outbound first, return
        // second. One-way trips stop after index 0 because slot 1 is null.
        for (int i = 0; i < cabinInfoEntities.length; i++) {
            if (airTicketSearchInfo.isSingleTrip() && i > 0) {
                break;
            }
            FlightObjectEntity li = selectedFlightObjectEntityList.get(i);
            FlightObjectEntity.CabinInfoEntity cb = cabinInfoEntities[i];

            Map<String, Object> t0 = new HashMap<>();
            t0.put("flightNo", li.getFlightNo());
            t0.put("shareFlightNo", li.getRealFlightNo());
            t0.put("fromAirport", li.getFromAirport());
            t0.put("toAirport", li.getToAirport());
            // Each leg's departure and arrival timestamps are split into separate date and time
            // strings using DateUtil's formatters.
            t0.put("departureDate", DateUtil.DF_YYYY_MM_DD.format(li.getFromDateValue()));
            t0.put("departureTime", DateUtil.DF_HH_MM.format(li.getFromDateValue()));
            t0.put("arrivalDate", DateUtil.DF_YYYY_MM_DD.format(li.getToDateValue()));
            t0.put("arrivalTime", DateUtil.DF_HH_MM.format(li.getToDateValue()));
            t0.put("cabinCode", cb.getCabinCode());
            t0.put("cabinRank", cb.getCabinRank());

            t.add(t0);

        }


        // Posts the legs as JSON, the col2 value of the outbound cabin and of the return cabin (an
        // empty string when there is no return cabin), and the outbound cabin's supplier id. The
        // request is tagged with this activity.
        OkHttpUtils.post().url(ConsNet.API("airTicket/ticketPricing")) // 验价
                .addParams("flightScheduled", new Gson().toJson(t))
                .addParams("fromFlightScheduled", cabinInfoEntities[0].getCol2())
                .addParams("toFlightScheduled", cabinInfoEntities.length > 1 && cabinInfoEntities[1] != null ? cabinInfoEntities[1].getCol2() : "")
                .addParams("sourceFrom", "" + cabinInfoEntities[0].getSourceFrom())
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<List<AirTicketTicketPricingResult>>() {

                    @Override
                    public Type getTypeToken(String jsonData) {
                        return new TypeToken<ResultEntity<List<AirTicketTicketPricingResult>>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(final List<AirTicketTicketPricingResult> dt) {


                        // A null result ends here without navigating anywhere.
                        if (dt != null) {

                            boolean totalPriceChanged = false;
                            // Each result is matched to a cabin whose col2 equals its non-empty
                            // cacheId. If the adult price differs, it is written into that cabin,
                            // so the objects passed on carry the new fare, and the flag is set; a
                            // cabin at 800 repriced to 850 sets it.
                            for (AirTicketTicketPricingResult t : dt) {
                                for (FlightObjectEntity.CabinInfoEntity o : cabinInfoEntities) {
                                    if (!TextUtils.isEmpty(t.getCacheId()) && t.getCacheId().equals(o.getCol2())) {

                                        // 更新机票价格
                                        if (o.getFacePrice() != t.getPrice().getAdult()) {
                                            o.setFacePrice(t.getPrice().getAdult());
                                            totalPriceChanged = true;
                                        }

                                        break;
                                    }
                                }
                            }

                            // When a price changed, the user must confirm a non-cancelable warning
                            // before passenger selection opens; otherwise it opens at once, with
                            // the same arguments in both cases.
                            if (totalPriceChanged) {
                                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                                sweetAlertDialog.setTitleText(getString(R.string.ticket_air_price_update_before_booking))
                                        .setConfirmText(getString(R.string.action_ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismissWithAnimation();

                                                startActivity(AirTicketChoosePassengerActivity.intent(airTicketSearchInfo, selectedFlightObjectEntityList, cabinInfoEntities, dt, rfqEntity));

                                            }
                                        })
                                        .setCancelable(false)
                                ;
                                sweetAlertDialog.show();

                            } else {
                                startActivity(AirTicketChoosePassengerActivity.intent(airTicketSearchInfo, selectedFlightObjectEntityList, cabinInfoEntities, dt, rfqEntity));
                            }
                        }

                    }

                    @Override
                    protected void onFailed(String error) {
                        super.onFailed(error);
                        ToastUtil.show(error);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }
                });

    }


}
