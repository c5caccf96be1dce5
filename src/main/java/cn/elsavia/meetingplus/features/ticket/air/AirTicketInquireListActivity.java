/*
 * Shows the flights found for one leg of an air-ticket search and lets the user filter, sort and
 * pick one. The launch data arrives as extras bound into the public fields, while the full search
 * response is passed through CacheHelper and read back in initBundle. For the first leg
 * (journeyPosition 0), loadData posts the search and keeps the outbound flights in allData; for
 * the return leg it builds the list from the cached response and the outbound pick. Every filter
 * or sort change runs filterData, which rebuilds the adapter's list from allData, and then
 * sortData, which orders that list in place. Picking an outbound flight on a round trip reopens
 * this screen for the return leg; a pick on a one-way trip or on the return leg opens the cabin
 * list.
 */
package cn.elsavia.meetingplus.features.ticket.air;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.single.bean.AirTicketSearchInfo;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.ticket.AirTicketInquireVO;
import cn.elsavia.meetingplus.vo.ticket.FlightObjectEntity;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import org.apache.commons.lang3.SerializationUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import lib.app.BaseActivity;
import lib.utils.lang.DateUtil;
import lib.utils.lang.MathUtil;
import lib.utils.ui.SpannableStringUtil;
import lib.utils.ui.SwipeRefreshHelper;
import lib.utils.ui.ToastUtil;

import me.grantland.widget.AutofitHelper;

import pocketknife.BindExtra;
import pocketknife.NotRequired;

public class AirTicketInquireListActivity extends BaseActivity {
    @BindView(R.id.btn_common_title_bar_left) protected TextView btnTitleLeft;
    @BindView(R.id.tv_common_title_bar_mid) protected TextView tvTitleMid;
    @BindView(R.id.btn_common_title_bar_right) protected TextView btnTitleRight;

    @BindView(R.id.ll_ticket_inquire_list_top_left) LinearLayout llTopLeft;
    @BindView(R.id.ll_ticket_inquire_list_top_mid) LinearLayout llTopMid;
    @BindView(R.id.ll_ticket_inquire_list_top_right) LinearLayout llTopRight;
    @BindView(R.id.tv_ticket_inquire_list_top_left) TextView tvTopLeft;
    @BindView(R.id.tv_ticket_inquire_list_top_mid) TextView tvTopMid;
    @BindView(R.id.tv_ticket_inquire_list_top_right) TextView tvTopRight;

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.swipeLayout) SwipeRefreshLayout swipeRefresh;
    private SwipeRefreshHelper swipeRefreshHelper;

    @BindView(R.id.tv_air_ticket_inquire_list_bottom_filter_1) TextView tvFilter1;
    @BindView(R.id.tv_air_ticket_inquire_list_bottom_filter_2) TextView tvFilter2;
    @BindView(R.id.tv_air_ticket_inquire_list_bottom_filter_3) TextView tvFilter3;

    @BindExtra @NotRequired public RfqEntity rfqEntity;//目标会议
    @BindExtra @NotRequired public AirTicketSearchInfo airTicketSearchInfo;//查询条件
    @BindExtra @NotRequired public ArrayList<FlightObjectEntity> selectedFlightObjectEntityList;//去程、回程舱位信息
    @BindExtra @NotRequired public int journeyPosition = 0;//当前选择的是几程

    private BaseQuickAdapter<FlightObjectEntity, BaseViewHolder> adapter;
    /**
     * Groups thousands and drops trailing zeros, so 1234.50 formats as 1,234.5 and 820.0 as 820.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
    /**
     * Holds the unfiltered flights of the last load; filterData works on a copy, so a looser
     * filter can bring flights back without reloading.
     */
    private List<FlightObjectEntity> allData = new ArrayList<>();
    /**
     * Holds the filter choices shared with AirTicketFilterPopup; selectedClass and
     * selectedPlaneModel are bit masks matched against getClassMask and getPlaneModelMask.
     */
    AirTicketFilterPopup.FilterField filterField = new AirTicketFilterPopup.FilterField();
    private int sortType = 2;//1 出发时间，2价格（默认）
    /**
     * Sets the direction for sortType: pressing the active sort button flips it, and pressing the
     * other sort button resets it to true.
     */
    private boolean sortAsc = true;
    /**
     * Holds the full search response: read from CacheHelper in initBundle, replaced on each
     * successful first-leg load, and used for round-trip prices, the return list and the filter
     * popup.
     */
    AirTicketInquireVO airTicketInquireVO;

    /**
     * Builds the intent for a fresh search: no flights selected, first leg, and null passed as the
     * cached search response.
     */
    public static Intent intent(RfqEntity rfqEntity, AirTicketSearchInfo airTicketSearchInfo) {
        return intent(rfqEntity,airTicketSearchInfo,null,0,null);
    }

    public static Intent intent(RfqEntity rfqEntity, AirTicketSearchInfo airTicketSearchInfo, List<FlightObjectEntity> selectedFlightObjectEntityList, int position, AirTicketInquireVO airTicketInquireVO) {
        Intent i = new Intent(App.getInstance(), AirTicketInquireListActivity.class);
        i.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        i.putExtra("EXTRA_AIR_TICKET_SEARCH_INFO", airTicketSearchInfo);
        // The list is cast to Serializable so putExtra stores it as a Serializable extra, which
        // the intent adapter reads back with getSerializableExtra.
        i.putExtra("EXTRA_SELECTED_FLIGHT_OBJECT_ENTITY_LIST", (Serializable)selectedFlightObjectEntityList);
        i.putExtra("EXTRA_JOURNEY_POSITION", position);

        // The search response does not travel in the intent; it is handed to CacheHelper while the
        // intent is built, and initBundle of the started screen reads it back.
        CacheHelper.setAirTicketInquireVO( airTicketInquireVO );
        return i;
    }

    @Override protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Restores the response cached by intent(). The return leg depends on it, because loadData
        // sends no request when journeyPosition is not 0.
        airTicketInquireVO = CacheHelper.getAirTicketInquireVO();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_ticket_inquire_list);
        ButterKnife.bind(this);

        // initRecyclerHeader adds header views to the adapter, so initRecyclerView must run before
        // it; initFilter(null) sets the starting labels and cabin class.
        initTitle();
        initTop();
        initFilter(null);
        initRecyclerView();
        initRecyclerHeader();

        // Within this activity, loadData is called only from this listener; the date buttons and
        // the retry dialog ask swipeRefreshHelper to refresh instead of calling it.
        swipeRefreshHelper = SwipeRefreshHelper.initRefresh(swipeRefresh,new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                loadData();
            }
        });
    }

    private void initTitle(){
        btnTitleLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });

        SpannableStringUtil.Builder ssb = SpannableStringUtil.getBuilder("");
        // Type 1 shows the first trip's cities around an arrow image. Type 2 shows the current
        // leg's cities on one line and its leg label and date on a second. Type 3 shows only a
        // fixed label.
        switch (airTicketSearchInfo.getJourneyType()){
            case 1:
                AirTicketSearchInfo.TripInfo singleTripInfo = airTicketSearchInfo.getTripList().get(0);
                // The appended text carries the arrow image that setResourceId attaches.
                ssb.append(singleTripInfo.getStartCity()).setBold()
                        .appendSpace().append("图片").setResourceId(R.mipmap.ic_trip_arrow_single)
                        .appendSpace().append(singleTripInfo.getEndCity()).setBold();
                tvTitleMid.setTextSize(14f);
                break;
            case 2:
                tvTitleMid.setTextSize(12f);
                AirTicketSearchInfo.TripInfo twoTripInfo = airTicketSearchInfo.getTripList().get(journeyPosition);
                String tips = null;
                // Position 0 takes the outbound label and position 1 the return label.
                switch (journeyPosition){
                    case 0:
                        tips = getString(R.string.ticket_air_trip_label_go);
                        break;
                    case 1:
                        tips = getString(R.string.ticket_air_trip_label_back);
                        break;
                }
                ssb.append(twoTripInfo.getStartCity()).setBold().setProportion(1.4f)
                        .appendSpace().append("-").appendSpace()
                        .append(twoTripInfo.getEndCity()).setProportion(1.4f).setBold();
                ssb.appendLineSeparator();
                // The stored trip date is parsed with the yyyy-MM-dd format and shown again as
                // month, day and weekday.
                ssb.append(tips).append(DateUtil.DF_MM_DD_EEEE.format(DateUtil.parseDate(twoTripInfo.getDate(), DateUtil.DF_YYYY_MM_DD)));
                break;
            case 3:
                ssb.append(getString(R.string.ticket_air_trip_multi));
                break;
        }
        // The round-trip title spans two lines, so single-line mode is turned off and
        // AutofitHelper shrinks the text to fit the bar.
        tvTitleMid.setSingleLine(false);
        tvTitleMid.setText(ssb.create());
        AutofitHelper.create(tvTitleMid);
    }

    private void initTop(){
        // Only a single trip gets the day-stepping date bar; otherwise the parent of the left
        // button is hidden, the same view that loadData disables during a load.
        if(airTicketSearchInfo.isSingleTrip()){
            AirTicketSearchInfo.TripInfo singleTripInfo = airTicketSearchInfo.getTripList().get(0);
            tvTopMid.setText(DateUtil.DF_MM_DD_EEEE.format(DateUtil.parseDate(singleTripInfo.getDate(), DateUtil.DF_YYYY_MM_DD)));
        }else{
            ((View)llTopLeft.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Resets each sort button other than selectedView to its plain label and white colour. It is
     * called with null only from onCreate, where it also sets the filter label, maps the searched
     * cabin class onto filterField and marks "price ascending" as active, matching sortType 2 and
     * sortAsc true.
     */
    private void initFilter(TextView selectedView){
        if(tvFilter2 != selectedView){
            tvFilter2.setText(R.string.ticket_sort_depart_time);
            tvFilter2.setTextColor(getResources().getColor(R.color.white));
        }
        if(tvFilter3 != selectedView){
            tvFilter3.setText(R.string.价格);
            tvFilter3.setTextColor(getResources().getColor(R.color.white));
        }
        if(selectedView == null){
            tvFilter1.setText(R.string.ticket_filter_filter);

            // Maps the searched cabin type onto getClassMask's bits: -1 gives 0 (no class filter),
            // 1 gives 1, 2 gives 2 and 3 gives 4. Any other value leaves selectedClass unchanged.
            if (airTicketSearchInfo.getClazzType() == -1) {
                filterField.selectedClass = 0;
            } else if (airTicketSearchInfo.getClazzType() == 1) {
                filterField.selectedClass = 1;
            } else if (airTicketSearchInfo.getClazzType() == 2) {
                filterField.selectedClass = 2;
            } else if (airTicketSearchInfo.getClazzType() == 3) {
                filterField.selectedClass = 4;
            }

            tvFilter3.setText(R.string.价格低到高);
            tvFilter3.setTextColor(getResources().getColor(R.color.blue_sky));
        }
    }

    private void initRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BaseQuickAdapter<FlightObjectEntity, BaseViewHolder>(R.layout.item_air_ticket_inquire_list) {
            @Override protected void convert(BaseViewHolder baseViewHolder, FlightObjectEntity item) {
                // Characters 11 to 16 are taken as the HH:mm part, which assumes the yyyy-MM-dd
                // HH:mm layout that sortData also parses.
                baseViewHolder.setText(R.id.tv_item_air_ticket_inquire_from, SpannableStringUtil.getBuilder(item.getFromDate().substring(11,16))
                        .setForegroundColor(Color.BLACK).setProportion(2f).appendLineSeparator()
                        .append(item.getFromAirportName()).setForegroundColor(Color.GRAY).appendIfNull(item.getFromTower(),"").setForegroundColor(Color.GRAY).create());
                baseViewHolder.setText(R.id.tv_item_air_ticket_inquire_to, SpannableStringUtil.getBuilder(item.getToDate().substring(11,16))
                        .setForegroundColor(Color.BLACK).setProportion(2f).appendLineSeparator()
                        .append(item.getToAirportName()).setForegroundColor(Color.GRAY).appendIfNull(item.getToTower(),"").setForegroundColor(Color.GRAY).create());

                // The adult minimum, with thousands grouping, is the shown price unless this is a
                // round trip.
                String minPrice = decimalFormat.format(item.getMinPrice().getAdult());

                // On a round trip the row shows a pair total instead. For the outbound leg it is
                // the cheapest outbound plus return fare from one source; for the return leg it is
                // the chosen outbound fare plus this flight's fare. These totals come from
                // String.valueOf and are not grouped, so 820 shows as 820.0.
                switch (airTicketSearchInfo.getJourneyType()){
                    case 2:
                        if(journeyPosition == 0)
                            minPrice = calcFromMinPrice(item);
                        else
                            minPrice = calcToMinPrice(item);
                        break;
                }

                // The second line carries the total-price note only on round trips, matching the
                // summed price above it.
                baseViewHolder.setText(R.id.tv_item_air_ticket_inquire_airline_price, SpannableStringUtil.getBuilder().append(getString(R.string.ticket_price_up)).setProportion(0.6f)
                        .append("¥").setProportion(0.6f).setForegroundColor(Color.parseColor("#EA8F59"))
                        .append(minPrice).setProportion(1.2f).setBold().setForegroundColor(Color.parseColor("#EA8F59"))
                        .appendLineSeparator().append(airTicketSearchInfo.getJourneyType() == 2 ? getString(R.string.ticket_air_total_price) : "").setSubscript().setProportion(0.6f).create());

                // The airline logo is loaded into a custom target and set as the left drawable of
                // the airline info TextView; a failed load puts the fallback plane drawable there
                // instead.
                Glide.with(mContext).load(AirTicketHelper.getAirLineLogo(item.getAirlineCode()))
                        .placeholder(R.drawable.mmexport_plane)
                        .error(R.drawable.mmexport_plane)
                        .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        TextView tv = (TextView) baseViewHolder.getView(R.id.tv_item_air_ticket_inquire_airline_info);
                        tv.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        TextView tv = (TextView) baseViewHolder.getView(R.id.tv_item_air_ticket_inquire_airline_info);
                        tv.setCompoundDrawablesWithIntrinsicBounds(errorDrawable, null, null, null);
                    }
                });

                // Builds airline, flight number and plane model joined by " | " and skips the
                // empty parts; a shared flight adds a second line naming the operating airline and
                // flight.
                SpannableStringUtil.Builder ssu = SpannableStringUtil.getBuilder(item.getAirlineName());
                if (!TextUtils.isEmpty(item.getFlightNo())) {
                    ssu.append(" | ").append(item.getFlightNo());
                }
                if (!TextUtils.isEmpty(item.getPlaneModelName())) {
                    ssu.append(" | ").append(item.getPlaneModelName());
                }
                if (!TextUtils.isEmpty(item.getShareAirlineCode())) {
                    ssu.appendLineSeparator().append(getString(R.string.ticket_air_actual_ride)).setForegroundColor(getResources().getColor(R.color.blue_sky)).append(item.getShareAirlineName() + " " + item.getRealFlightNo());
                }
                baseViewHolder.setText(R.id.tv_item_air_ticket_inquire_airline_info, ssu.create());

                // The RecyclerView reuses rows, so both branches set the stop views' visibility;
                // otherwise a non-stop row could keep a previous row's stop label.
                if(item.getStopCount() > 0) {
                    baseViewHolder.setVisible(R.id.tv_item_air_ticket_info_card_stop_label, true);
                    baseViewHolder.setVisible(R.id.tv_item_air_ticket_info_card_stop_city, true);
                    baseViewHolder.setText(R.id.tv_item_air_ticket_info_card_stop_label, getString(R.string.经停));
                    baseViewHolder.setText(R.id.tv_item_air_ticket_info_card_stop_city, getString(R.string.次, item.getStopCount()));
                } else {
                    baseViewHolder.setVisible(R.id.tv_item_air_ticket_info_card_stop_label, false);
                    baseViewHolder.setVisible(R.id.tv_item_air_ticket_info_card_stop_city, false);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The list is created on first use, so a fresh search starts with nothing
                // selected.
                if (selectedFlightObjectEntityList == null) {
                    selectedFlightObjectEntityList = new ArrayList<>();
                }
                // A copy is extended, so this screen's own selection is unchanged if the user
                // comes back and picks another flight.
                ArrayList<FlightObjectEntity> temp = new ArrayList<>(selectedFlightObjectEntityList);
                temp.add(adapter.getItem(i));
                // Journey type 3 has no case here, so a tap starts nothing for it.
                switch (airTicketSearchInfo.getJourneyType()) {
                    case 1:
                        startActivity(AirTicketCabinListActivity.intent(rfqEntity, airTicketSearchInfo, temp,airTicketInquireVO));
                        break;
                    case 2://双程
                        if (journeyPosition == 1) {//当前选择的是回程
                            startActivity(AirTicketCabinListActivity.intent(rfqEntity, airTicketSearchInfo, temp,airTicketInquireVO));
                        } else {//当前选择的是去程，去选择回程
                            // Picking the outbound flight reopens this screen at position 1. The
                            // picked item carries the source and fare that calcFromMinPrice
                            // recorded when its row was bound, and the return leg reads that
                            // record.
                            startActivity(AirTicketInquireListActivity.intent(rfqEntity, airTicketSearchInfo, temp, 1,airTicketInquireVO));
                        }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * For an outbound flight, pairs each source's cheapest outbound cabin with the return
     * segment's minimum price from the same source, and keeps the lowest pair total. It records
     * that source and the outbound fare on the item
     * for the return leg to use. It returns "0.0" when no source matches.
     */
    private String calcFromMinPrice(FlightObjectEntity item){
        // Zero doubles as "nothing matched yet", so the first matching pair is always taken.
        double selectedMinPrice = 0.0D;
        for(FlightObjectEntity.CabinInfoEntity cabinInfo0 : item.getMinSourceFromCabinInfoList()){
            double fromPrice = cabinInfo0.getFacePrice();
            for(AirTicketInquireVO.FlightSegmentEntity.SourceFromMinPrice sourceFromMinPrice : airTicketInquireVO.getToFlightSegment().getSourceFromMinPriceList()){
                if(cabinInfo0.getSourceFrom() ==sourceFromMinPrice.getSourceFrom()){
                    double price = MathUtil.add(fromPrice,sourceFromMinPrice.getFacePrice());
                    // Example: source 1 at 500 with a return minimum of 300 gives 800, then source
                    // 2 at 450 with 400 gives 850; 800 stays and {1, 500} is recorded on the item.
                    if(selectedMinPrice == 0 || price < selectedMinPrice){
                        selectedMinPrice = price;
                        item.setSelectedSourceFromAndMinPrice(new double[]{cabinInfo0.getSourceFrom(),fromPrice});
                    }
                    // Only the first return-price entry with the same source is used for each
                    // outbound cabin.
                    break;
                }
            }
        }
        // String.valueOf yields text such as 800.0, which getShownPrice parses back for sorting.
        return String.valueOf(selectedMinPrice);
    }

    /**
     * Adds the outbound fare recorded on the first selected flight to the return fare that
     * calcToFlightObjectList recorded on this item; for example, 500.0 plus 320.0 returns "820.0".
     */
    private String calcToMinPrice(FlightObjectEntity item){
        FlightObjectEntity fromFlightObject = selectedFlightObjectEntityList.get(0);
        double[] selectedFromSourceFromAndPrice = fromFlightObject.getSelectedSourceFromAndMinPrice();
        double[] selectedSourceFromAndPrice = item.getSelectedSourceFromAndMinPrice();

        return String.valueOf(selectedFromSourceFromAndPrice[1]+selectedSourceFromAndPrice[1]);
    }

    /**
     * Returns the price a row shows: the combined price on a round trip, otherwise the adult minimum.
     */
    private double getShownPrice(FlightObjectEntity item) {
        if (airTicketSearchInfo.getJourneyType() == 2) {
            // For an outbound row this runs calcFromMinPrice again, which also rewrites the item's
            // recorded source and fare.
            return Double.parseDouble(journeyPosition == 0 ? calcFromMinPrice(item) : calcToMinPrice(item));
        }
        return item.getMinPrice().getAdult();
    }

    /**
     * Adds one header per flight already chosen, pairing the i-th chosen flight with the i-th
     * trip; on the return leg that header is the outbound flight.
     */
    private void initRecyclerHeader() {
        if (selectedFlightObjectEntityList != null) {
            for(int i=0;i<selectedFlightObjectEntityList.size();i++){
                View view = generateHeader(airTicketSearchInfo.getTripList().get(i), selectedFlightObjectEntityList.get(i));
                adapter.addHeaderView(view);
            }
        }
    }

    /**
     * Builds a header row from the trip's cities, the flight's full departure time, its arrival
     * HH:mm, the airline name and the flight number.
     */
    private View generateHeader(AirTicketSearchInfo.TripInfo tripInfo, FlightObjectEntity flightObject) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_air_ticket_inquire_list_selected, recyclerView, false);

        TextView tvFlag = (TextView) view.findViewById(R.id.tv_item_air_ticket_inquire_selected_flag);
        TextView tvInfo = (TextView) view.findViewById(R.id.tv_item_air_ticket_inquire_selected_info);

        SpannableStringUtil.Builder ssb = SpannableStringUtil.getBuilder("");
        // The flag text is set only for round trips, where it is the outbound label, and for
        // multi-leg trips, where journeyPosition is formatted into it.
        switch (airTicketSearchInfo.getJourneyType()) {
            case 2:
                tvFlag.setText(R.string.ticket_air_trip_go);
                break;
            case 3:
                tvFlag.setText(getString(R.string.ticket_air_trip_position, journeyPosition));
                break;
        }
        ssb.append(tripInfo.getStartCity() + " - " + tripInfo.getEndCity() + " " + flightObject.getFromDate()+" ~ "+flightObject.getToDate().substring(11,16)).appendLineSeparator().append(
                flightObject.getAirlineName()+ " " + flightObject.getFlightNo());
        tvInfo.setText(ssb.create());

        return view;
    }

    /**
     * Loads the list for the current leg. The date bar and the filter bar are disabled and the
     * adapter emptied first, so old flights are not shown or filtered while it runs.
     */
    private void loadData() {
        ((View) llTopLeft.getParent()).setEnabled(false);
        ((View) tvFilter1.getParent()).setEnabled(false);
        adapter.setNewData(null);

        // Only the first leg asks the server; the return leg is built from the response cached
        // with the outbound search.
        if (journeyPosition == 0) {
            PostFormBuilder builder = OkHttpUtils.post();
            // A change-of-ticket search uses its own endpoint and sends the existing order's
            // segments, order id and airline; a normal search sends the share flag instead.
            if(airTicketSearchInfo.isEndorse()){//是否退改签
                builder.url(ConsNet.API("airTicket/queryChangeAirTicket"));
                builder.addParams("segmentIds", airTicketSearchInfo.segmentIds);
                builder.addParams("orderId", airTicketSearchInfo.orderId);
                builder.addParams("airlineCode", airTicketSearchInfo.airlineCode);
            }else {
                builder.url(ConsNet.API("airTicket/V2/queryAirTicket"));
                builder.addParams("isShare", airTicketSearchInfo.isHasShare()+"");
            }
            // Client and user ids come from the logged-in user. Every value goes as a form string,
            // and isInternational is fixed at "0".
            builder.addParams("clientId",UserHelper.getUserInfo().getClient().getClientId()+"")
            .addParams("userId",UserHelper.getUserInfo().getUser().getUserId()+"")
            .addParams("journeyType", airTicketSearchInfo.getJourneyType() + "")
            .addParams("flightList", airTicketSearchInfo.generateFlightList())
            .addParams("cabinType", airTicketSearchInfo.getClazzType()+"")
            .addParams("carryChildren", airTicketSearchInfo.getCarryChildren() + "")
            .addParams("carryBaby", airTicketSearchInfo.getCarryBaby() + "")
            .addParams("isInternational","0")
            .tag(this).build().execute(new JsonBeanCallBack<AirTicketInquireVO>() {
                @Override
                public Type getTypeToken(String jsonData) {
                    // The TypeToken tells the callback to read the body as a ResultEntity of
                    // AirTicketInquireVO.
                    return new TypeToken<ResultEntity<AirTicketInquireVO>>() {}.getType();
                }
                @Override
                protected void onSuccess(AirTicketInquireVO data) {
                    // The whole response is kept, even an empty one, because the filter popup and
                    // the return leg read it later.
                    airTicketInquireVO = data;
                    allData.clear();
                    // Only the outbound segment fills allData here; the return segment is used
                    // when this screen is reopened at position 1.
                    if (data != null && data.getFromFlightSegment() != null && data.getFromFlightSegment().getFlightObjectEntityList() != null && data.getFromFlightSegment().getFlightObjectEntityList().size() > 0) {
                        List<FlightObjectEntity> result = data.getFromFlightSegment().getFlightObjectEntityList();
                        allData.addAll(result);
                        // filterData must run before sortData: it replaces the adapter's list, and
                        // sortData then orders that list in place.
                        filterData();
                        sortData();
                    }else{
                        adapter.setNewData(null);
                        ToastUtil.show(R.string.msg_no_data);
                    }
                }

                @Override
                protected void onFailed(String desc) {
                    super.onFailed(desc);
                    ToastUtil.show(R.string.msg_loading_failed);
                    // The dialog cannot be cancelled. "Retry" starts a refresh through the helper,
                    // and "no" closes this screen.
                    SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                    dialog.setTitleText(getString(R.string.msg_loading_failed_redo))
                            .setConfirmText(getString(R.string.action_repeat))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    swipeRefreshHelper.setRefreshing();
                                }
                            }).setCancelText(getString(R.string.action_no)).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            finish();
                        }
                    }).setCancelable(false);
                    dialog.show();
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    // Stops the spinner and re-enables the two bars that loadData disabled at its
                    // start.
                    swipeRefresh.setRefreshing(false);

                    ((View) llTopLeft.getParent()).setEnabled(true);
                    ((View) tvFilter1.getParent()).setEnabled(true);
                }
            });
        } else {
            // The return leg sends no request, so the spinner is stopped and the bars are
            // re-enabled at once.
            swipeRefresh.setRefreshing(false);
            ((View) llTopLeft.getParent()).setEnabled(true);
            ((View) tvFilter1.getParent()).setEnabled(true);

            allData.clear();
            List<FlightObjectEntity> result = calcToFlightObjectList();
            allData.addAll(result);
            filterData();
            sortData();
        }
    }

    /**
     * Keeps the return flights that offer a cabin from the source recorded on the outbound pick.
     * On each one it records that source with the fare of the matching
     * getMinSourceFromCabinInfoList entry, and adds the flight only when a record is present
     * afterwards.
     */
    private List<FlightObjectEntity> calcToFlightObjectList() {
        FlightObjectEntity fromFlightObject = selectedFlightObjectEntityList.get(0);
        double[] selectedFromSourceFromAndPrice = fromFlightObject.getSelectedSourceFromAndMinPrice();
        List<FlightObjectEntity> toFlightObjectList = new ArrayList<>();
        for (FlightObjectEntity flightObjectEntity : airTicketInquireVO.getToFlightSegment().getFlightObjectEntityList()) {
            boolean hasCabin = false;
            for(FlightObjectEntity.CabinInfoEntity cabinInfoEntity:flightObjectEntity.getCabinInfoList()){
                if(cabinInfoEntity.getSourceFrom() ==selectedFromSourceFromAndPrice[0]){
                    hasCabin = true;
                    break;
                }
            }
            if(hasCabin) {
                // If several entries share the source, the last one's fare is the one recorded.
                for (FlightObjectEntity.CabinInfoEntity minSourceFromCabinInfo : flightObjectEntity.getMinSourceFromCabinInfoList()) {
                    if (minSourceFromCabinInfo.getSourceFrom() == selectedFromSourceFromAndPrice[0]) {
                        flightObjectEntity.setSelectedSourceFromAndMinPrice(new double[]{selectedFromSourceFromAndPrice[0], minSourceFromCabinInfo.getFacePrice()});
                    }
                }
                if (flightObjectEntity.getSelectedSourceFromAndMinPrice() != null) {
                    toFlightObjectList.add(flightObjectEntity);
                }
            }
        }

        return toFlightObjectList;
    }

    @OnClick({R.id.ll_ticket_inquire_list_top_left, R.id.ll_ticket_inquire_list_top_mid, R.id.ll_ticket_inquire_list_top_right})
    public void onClickTop(View v) {
        switch (v.getId()) {
            // The date bar shows only for single trips, so all three buttons act on the first
            // trip. "Earlier" is refused when the date equals today's string; otherwise it takes
            // off one day, stores the date as yyyy-MM-dd, shows it and starts a refresh.
            case R.id.ll_ticket_inquire_list_top_left:
                AirTicketSearchInfo.TripInfo singleTripInfo0 = airTicketSearchInfo.getTripList().get(0);
                if (singleTripInfo0.getDate().equals(DateUtil.getCurrentDateInString())) {
                    ToastUtil.show(R.string.不能早于今天);
                    break;
                }
                Date date0 = DateUtil.addDays2Date(singleTripInfo0.getDate(), -1);
                singleTripInfo0.setDate(DateUtil.DF_YYYY_MM_DD.format(date0));
                tvTopMid.setText(DateUtil.DF_MM_DD_EEEE.format(date0));
                swipeRefreshHelper.setRefreshing();
                break;
            case R.id.ll_ticket_inquire_list_top_mid:
                AirTicketSearchInfo.TripInfo singleTripInfo1 = airTicketSearchInfo.getTripList().get(0);
                // The calendar starts at now and is moved to the trip date so the picker opens on
                // it; today is a copy cut to midnight, used as the lower bound.
                final Calendar calendar = Calendar.getInstance();
                final Calendar today = (Calendar) calendar.clone();
                today.set(Calendar.HOUR_OF_DAY, 0);
                today.set(Calendar.MINUTE, 0);
                today.set(Calendar.SECOND, 0);
                today.set(Calendar.MILLISECOND, 0);
                calendar.setTime(DateUtil.parseDate(singleTripInfo1.getDate(), DateUtil.DF_YYYY_MM_DD));
                DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {
                    @Override public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        calendar.set(year, monthOfYear, dayOfMonth);
                        // The calendar holds midnight of the chosen day, and so does today, so
                        // choosing today itself is not treated as earlier.
                        if (calendar.before(today)) {
                            ToastUtil.show(R.string.不能早于今天);
                        } else {
                            airTicketSearchInfo.getTripList().get(0).setDate(DateUtil.DF_YYYY_MM_DD.format(calendar.getTime()));
                            tvTopMid.setText(DateUtil.DF_MM_DD_EEEE.format(calendar.getTime()));
                            swipeRefreshHelper.setRefreshing();
                        }
                    }
                };
                new DatePickerDialog(mContext, callBack,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                ).show();
                break;
            // "Later" has no upper limit; it adds one day and refreshes the same way.
            case R.id.ll_ticket_inquire_list_top_right:
                AirTicketSearchInfo.TripInfo singleTripInfo2 = airTicketSearchInfo.getTripList().get(0);
                Date date2 = DateUtil.addDays2Date(singleTripInfo2.getDate(), 1);
                singleTripInfo2.setDate(DateUtil.DF_YYYY_MM_DD.format(date2));
                tvTopMid.setText(DateUtil.DF_MM_DD_EEEE.format(date2));
                swipeRefreshHelper.setRefreshing();
                break;
        }
    }

    @OnClick({R.id.tv_air_ticket_inquire_list_bottom_filter_1, R.id.tv_air_ticket_inquire_list_bottom_filter_2, R.id.tv_air_ticket_inquire_list_bottom_filter_3})
    public void onClickFilter(View v) {
        // With no loaded flights the filter and sort buttons do nothing.
        if (allData == null || allData.size() == 0) {
            return;
        }

        TextView target = (TextView) v;

        switch (v.getId()) {
            case R.id.tv_air_ticket_inquire_list_bottom_filter_1:
                // The popup offers the choices for the current leg's segment and starts from the
                // current filterField.
                AirTicketInquireVO.FlightSegmentEntity flightSegmentEntity = journeyPosition == 0 ? airTicketInquireVO.getFromFlightSegment() : airTicketInquireVO.getToFlightSegment();
                AirTicketFilterPopup filterPopup = new AirTicketFilterPopup(mContext, flightSegmentEntity, filterField);
                filterPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                filterPopup.setOnConfirmClickListener(new AirTicketFilterPopup.onConfirmClickListener() {
                    @Override
                    public void onConfirmClick(AirTicketFilterPopup.FilterField filterField) {
                        // The confirmed filterField replaces the activity's, then the list is
                        // rebuilt from allData and sorted again.
                        AirTicketInquireListActivity.this.filterField = filterField;
                        filterData();
                        sortData();
                    }
                });
                break;
            case R.id.tv_air_ticket_inquire_list_bottom_filter_2:
                // Example: with price sorting active, a tap here sets sortType 1 and ascending
                // order; a second tap flips it to descending.
                if (sortType == 1) {
                    sortAsc = !sortAsc;
                } else {
                    sortAsc = true;
                }
                sortType = 1;

                if (sortAsc) {
                    target.setText(R.string.ticket_sort_depart_time_1);
                } else {
                    target.setText(R.string.ticket_sort_depart_time_2);
                }
                target.setTextColor(getResources().getColor(R.color.blue_sky));

                // initFilter resets the price button and leaves this one highlighted.
                initFilter(target);
                sortData();
                break;
            case R.id.tv_air_ticket_inquire_list_bottom_filter_3:
                if (sortType == 2) {
                    sortAsc = !sortAsc;
                } else {
                    sortAsc = true;
                }
                sortType = 2;

                if (sortAsc) {
                    target.setText(R.string.价格低到高);
                } else {
                    target.setText(R.string.价格高到低);
                }
                target.setTextColor(getResources().getColor(R.color.blue_sky));

                // initFilter resets the departure-time button to its plain label.
                initFilter(target);
                sortData();
                break;
        }
    }

    /**
     * Orders the adapter's current list in place by sortType and sortAsc, then notifies the
     * adapter; it sorts only what filterData last put there.
     */
    private void sortData() {
        switch (sortType) {
            case 1:
                Collections.sort(adapter.getData(), new Comparator<FlightObjectEntity>() {
                    @Override
                    public int compare(FlightObjectEntity o1, FlightObjectEntity o2) {
                        if (sortAsc) {
                            // Departure times are compared through the yyyy-MM-dd HH:mm format;
                            // descending order swaps the arguments.
                            return DateUtil.compareTo(o1.getFromDate(), o2.getFromDate(), DateUtil.DF_YYYY_MM_DD_HH_MM);
                        } else {
                            return DateUtil.compareTo(o2.getFromDate(), o1.getFromDate(), DateUtil.DF_YYYY_MM_DD_HH_MM);
                        }
                    }
                });
                break;
            case 2:
                // Prices come from getShownPrice, so round-trip rows sort by the same pair total
                // they display.
                Collections.sort(adapter.getData(), new Comparator<FlightObjectEntity>() {
                    @Override
                    public int compare(FlightObjectEntity o1, FlightObjectEntity o2) {
                        if (sortAsc) {
                            // Shown prices are compared as doubles, so prices less than 1 apart
                            // still order correctly.
                            return Double.compare(getShownPrice(o1), getShownPrice(o2));
                        } else {
                            return Double.compare(getShownPrice(o2), getShownPrice(o1));
                        }
                    }
                });
                break;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the adapter's list from a copy of allData by applying, in order, the departure
     * time, arrival time, airport, plane model, cabin class and airline filters; each later stage
     * is skipped once nothing is left. The filter button turns blue when filterField reports an
     * active filter.
     */
    private void filterData() {
        if (allData == null || allData.size() == 0) {
            adapter.setNewData(null);
            ToastUtil.show(R.string.msg_no_data);
        } else {
            List<FlightObjectEntity> temp = new ArrayList<>();
            temp.addAll(allData);

            // "00:00,24:00" means the whole day and skips the check, and only the hour of each
            // bound is read. Example for 06:00,12:00: 11:30 counts as hour 12 and stays, 12:10
            // counts as 13 and is removed, and 05:50 has hour 5 and is removed.
            if(!"00:00,24:00".equals(filterField.departTime)){
                int beginHour = Integer.parseInt(filterField.departTime.split(",")[0].split(":")[0]);
                int endHour = Integer.parseInt(filterField.departTime.split(",")[1].split(":")[0]);
                Iterator<FlightObjectEntity> it = temp.iterator();
                while (it.hasNext()) {
                    FlightObjectEntity next = it.next();
                    int hour = Integer.parseInt(next.getFromDate().substring(11, 13));
                    int minute = Integer.parseInt(next.getFromDate().substring(14, 16));
                    if (hour < beginHour || (hour + (minute > 0 ? 1 : 0)) > endHour) {
                        it.remove();
                    }
                }
            }

            // Arrival times follow the same hour rule, read from the arrival date.
            if(temp.size()>0 && !"00:00,24:00".equals(filterField.arriveTime)){
                int beginHour = Integer.parseInt(filterField.arriveTime.split(",")[0].split(":")[0]);
                int endHour = Integer.parseInt(filterField.arriveTime.split(",")[1].split(":")[0]);
                Iterator<FlightObjectEntity> it = temp.iterator();
                while (it.hasNext()) {
                    FlightObjectEntity next = it.next();
                    int hour = Integer.parseInt(next.getToDate().substring(11, 13));
                    int minute = Integer.parseInt(next.getToDate().substring(14, 16));
                    if (hour < beginHour || (hour + (minute > 0 ? 1 : 0)) > endHour) {
                        it.remove();
                    }
                }
            }

            // An empty airport choice means any airport; otherwise the departure airport must
            // equal the choice exactly.
            if(temp.size()>0 && !TextUtils.isEmpty(filterField.departAirport)){
                Iterator<FlightObjectEntity> it = temp.iterator();
                while (it.hasNext()) {
                    FlightObjectEntity next = it.next();
                    if(!next.getFromAirport().equals(filterField.departAirport)){
                        it.remove();
                    }
                }
            }

            if(temp.size()>0 && !TextUtils.isEmpty(filterField.arriveAirport)){
                Iterator<FlightObjectEntity> it = temp.iterator();
                while (it.hasNext()) {
                    FlightObjectEntity next = it.next();
                    if(!next.getToAirport().equals(filterField.arriveAirport)){
                        it.remove();
                    }
                }
            }

            // A flight stays when its model bit is set in the mask, so a model that
            // getPlaneModelMask maps to 0 is always removed while this filter is on.
            if (temp.size() > 0 && filterField.selectedPlaneModel > 0) {
                Iterator<FlightObjectEntity> iterator = temp.iterator();
                while (iterator.hasNext()) {
                    FlightObjectEntity next = iterator.next();
                    if ((filterField.selectedPlaneModel & getPlaneModelMask(next)) == 0) {
                        iterator.remove();
                    }
                }
            }

            if (temp.size() > 0 && filterField.selectedClass > 0) {
                ListIterator<FlightObjectEntity> iterator = temp.listIterator();
                while (iterator.hasNext()) {
                    // The cabins are removed from a copy, so allData keeps every cabin for the next filter
                    FlightObjectEntity next0 = SerializationUtils.clone(iterator.next());
                    // set puts the clone in place of the original in temp, so later stages and the
                    // adapter see the trimmed copy.
                    iterator.set(next0);
                    if (next0.getCabinInfoList() == null) {
                        iterator.remove();
                        continue;
                    }
                    // 去掉不符合所选舱位等级的舱位，没有剩余舱位的航班移除
                    Iterator<FlightObjectEntity.CabinInfoEntity> iterator1 = next0.getCabinInfoList().iterator();
                    while (iterator1.hasNext()) {
                        FlightObjectEntity.CabinInfoEntity next1 = iterator1.next();
                        if ((filterField.selectedClass & getClassMask(next1)) == 0) {
                            iterator1.remove();
                        }
                    }
                    if (next0.getCabinInfoList().size() == 0) {
                        iterator.remove();
                    }
                }
            }

            // A flight stays only when its airline code equals one of the selected codes; an empty
            // selection skips this stage.
            if (temp.size() > 0 && filterField.selectedAirlineList.size() > 0) {
                Iterator<FlightObjectEntity> iterator1 = temp.iterator();
                while (iterator1.hasNext()) {
                    FlightObjectEntity next0 = iterator1.next();
                    boolean isNeedRemove = true;
                    for (String selectedAirline : filterField.selectedAirlineList) {
                        if (selectedAirline.equals(next0.getAirlineCode())) {
                            isNeedRemove = false;
                            break;
                        }
                    }
                    if (isNeedRemove) {
                        iterator1.remove();
                    }
                }
            }

            // The filtered copy becomes the adapter's list, which the caller's sortData then
            // orders.
            adapter.setNewData(temp);
        }

        if (filterField.isFilter()) {
            tvFilter1.setTextColor(getResources().getColor(R.color.blue_sky));
        } else {
            tvFilter1.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Gives bit 1, 2 or 4 for the first of three marker substrings found in the model name,
     * checked in that order, and 0 for an empty name or no match.
     */
    private int getPlaneModelMask(FlightObjectEntity flightObjectEntity) {
        String temp = flightObjectEntity.getPlaneModelName();
        if (!TextUtils.isEmpty(temp)) {
            if (temp.contains("大型")) {
                return 1;
            } else if (temp.contains("中型")) {
                return 2;
            } else if (temp.contains("小型")) {
                return 4;
            }
        }
        return 0;
    }

    /**
     * Uses the same scheme for cabin class names, giving bits 1, 2 and 4, which initFilter's
     * mapping of the searched class also uses.
     */
    private int getClassMask(FlightObjectEntity.CabinInfoEntity flightObjectEntity) {
        String clazzName = flightObjectEntity.getClazzName();
        if (!TextUtils.isEmpty(clazzName)) {
            if (clazzName.contains("经济")) {
            return 1;
            } else if (clazzName.contains("商务")) {
            return 2;
            } else if (clazzName.contains("头等")) {
            return 4;
            }
        }
        return 0;
    }

}
