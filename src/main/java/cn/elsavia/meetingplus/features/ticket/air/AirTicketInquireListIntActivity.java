/*
 * Shows the results of an international air ticket search and lets the user change the date,
 * filter and sort them. The search criteria and an optional request entity come in as intent
 * extras. A pull to refresh calls loadData, which posts the criteria to one of two endpoints and
 * stores the reply in allData. filterData copies allData through the active FilterField into the
 * adapter, and sortData then sorts that adapter list in place, so filtering must always come
 * before sorting. The bottom buttons and the filter popup share filterField, sortType and sortAsc.
 * The top bar edits the first trip's date and triggers a refresh.
 */
package cn.elsavia.meetingplus.features.ticket.air;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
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
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.ticket.AirTicketInquireIntVO;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import lib.app.BaseActivity;
import lib.utils.lang.DateUtil;
import lib.utils.ui.SpannableStringUtil;
import lib.utils.ui.SwipeRefreshHelper;
import lib.utils.ui.ToastUtil;

import pocketknife.BindExtra;
import pocketknife.NotRequired;

/**
 * Views are bound by ButterKnife in onCreate and the two extras by pocketknife, so every field
 * below is set before any init method reads it.
 */
public class AirTicketInquireListIntActivity extends BaseActivity {
    /**
     * Builds the explicit intent from the application context, so callers don't need an activity
     * to create it; only the returned intent carries the two extras.
     */
    public static Intent intent(RfqEntity rfqEntity,AirTicketSearchInfo airTicketSearchInfo) {
        Intent intent = new Intent(App.getInstance(), AirTicketInquireListIntActivity.class);
        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        intent.putExtra("EXTRA_AIR_TICKET_SEARCH_INFO", airTicketSearchInfo);
        return intent;
    }


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Only forwarded to the cabin list screen on item click, so a null value is passed along as
     * is.
     */
    @BindExtra
    @NotRequired
    public RfqEntity rfqEntity;
    /**
     * Read by nearly every step; the date buttons write new dates into its first trip in place
     * before refreshing, so the next request sends the changed date.
     */
    @BindExtra
    @NotRequired
    public AirTicketSearchInfo airTicketSearchInfo;
    /**
     * Top bar: the left and right containers step the date back or forward one day, and the middle
     * one opens a date picker; see onClickTop.
     */
    @BindView(R.id.ll_ticket_inquire_list_top_left)
    LinearLayout llTopLeft;
    @BindView(R.id.ll_ticket_inquire_list_top_mid)
    LinearLayout llTopMid;
    @BindView(R.id.ll_ticket_inquire_list_top_right)
    LinearLayout llTopRight;
    @BindView(R.id.tv_ticket_inquire_list_top_left)
    TextView tvTopLeft;
    @BindView(R.id.tv_ticket_inquire_list_top_mid)
    TextView tvTopMid;
    @BindView(R.id.tv_ticket_inquire_list_top_right)
    TextView tvTopRight;

    /**
     * Shared title bar views from the common layout, bound like the rest in onCreate.
     */
    @BindView(R.id.btn_common_title_bar_left)
    protected TextView btnTitleLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    protected TextView tvTitleMid;
    @BindView(R.id.btn_common_title_bar_right)
    protected TextView btnTitleRight;
    /**
     * Holds the filtered and sorted list that is on screen, which is a copy; allData keeps the
     * unfiltered results.
     */
    private BaseQuickAdapter<AirTicketInquireIntVO, BaseViewHolder> adapter;
    /**
     * Groups thousands and keeps at most two decimals, so 12345.5 prints as "12,345.5" in a locale
     * that groups with commas.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
    private SwipeRefreshHelper swipeRefreshHelper;

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before the init calls below, because each of them
        // touches bound views.
        setContentView(R.layout.activity_air_ticket_inquire_list);
        ButterKnife.bind(this);

        initTitle();
        initTop();
        // Passing null resets every bottom label, including the filter label and the class bits
        // taken from the search.
        initFilter(null);
        initRecyclerView();

        // The refresh listener is the only place that calls loadData on its own; the date buttons
        // and the retry dialog reach it through this helper or by calling it directly.
        swipeRefreshHelper = SwipeRefreshHelper.initRefresh(swipeRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    private void initTitle() {
        btnTitleLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Builds the title from the journey type: 1 shows start city, a one-way arrow and end
        // city; 2 shows the same with a round-trip arrow; 3 shows a multi-trip label; any other
        // value leaves the title empty. The placeholder text is what each arrow image resource is
        // attached to.
        SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder("");
        switch (airTicketSearchInfo.getJourneyType()) {
            case 1: {
                AirTicketSearchInfo.TripInfo tripInfo = airTicketSearchInfo.getTripList().get(0);
                builder.append(tripInfo.getStartCity()).setBold().appendSpace()
                        .append("图片").setResourceId(R.mipmap.ic_trip_arrow_single).appendSpace()
                        .append(tripInfo.getEndCity()).setBold();
                break;
            }
            case 2: {
                AirTicketSearchInfo.TripInfo tripInfo = airTicketSearchInfo.getTripList().get(0);
                builder.append(tripInfo.getStartCity()).setBold().appendSpace()
                        .append("图片").setResourceId(R.mipmap.ic_trip_arrow_round).appendSpace()
                        .append(tripInfo.getEndCity()).setBold();
                break;
            }
            case 3: {
                builder.append(getString(R.string.ticket_air_trip_multi));
                break;
            }
        }
        // Allows the two-part city title to wrap instead of being cut to one line.
        tvTitleMid.setSingleLine(false);
        tvTitleMid.setText(builder.create());
    }

    private void initTop() {
        // The date bar only makes sense for a single trip, because it edits the first trip's date.
        // For other journeys its whole parent row is hidden, so onClickTop cannot be reached.
        if (airTicketSearchInfo.isSingleTrip()) {
            AirTicketSearchInfo.TripInfo tripInfo = airTicketSearchInfo.getTripList().get(0);
            // The stored date is parsed as yyyy-MM-dd and shown as month, day and weekday.
            tvTopMid.setText(DateUtil.DF_MM_DD_EEEE.format(DateUtil.parseDate(tripInfo.getDate(), DateUtil.DF_YYYY_MM_DD)));
        } else {
            ((View) llTopLeft.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Shared filter state: filterData reads it, and the popup's confirm callback replaces it with
     * the edited copy.
     */
    AirTicketIntFilterPopup.FilterField filterField = new AirTicketIntFilterPopup.FilterField();
    /**
     * Resets the two sort buttons to their neutral white labels, skipping the one passed in so
     * that the tapped button keeps its new label. Only the null call at startup also resets the
     * filter label, seeds the class bits and marks the price sort as active.
     */
    private void initFilter(TextView except) {
        if (tvFilter2 != except) {
            tvFilter2.setText(R.string.ticket_sort_depart_time);
            tvFilter2.setTextColor(getResources().getColor(R.color.white));
        }
        if (tvFilter3 != except) {
            tvFilter3.setText(R.string.价格);
            tvFilter3.setTextColor(getResources().getColor(R.color.white));
        }
        if(except==null){
            tvFilter1.setText(R.string.ticket_filter_filter);

            // map the searched cabin type onto the class filter bits
            switch (airTicketSearchInfo.getClazzType()) {
                // Each cabin type gets the bit getClassMask returns for that class: 1 maps to 1, 2
                // to 1<<1, and 3 to 1<<2. A value of -1 gives 0, which turns the class filter off,
                // because filterData only applies it when selectedClass > 0. Any other value
                // leaves selectedClass as it was.
                case -1:
                    filterField.selectedClass = 0;
                    break;
                case 1:
                    filterField.selectedClass = 1;
                    break;
                case 2:
                    filterField.selectedClass = 2;
                    break;
                case 3:
                    filterField.selectedClass = 4;
                    break;
            }
            // Marks price low-to-high as active, which matches the defaults sortType = 2 and
            // sortAsc = true.
            tvFilter3.setText(R.string.价格低到高);
            tvFilter3.setTextColor(getResources().getColor(R.color.blue_sky));
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BaseQuickAdapter<AirTicketInquireIntVO, BaseViewHolder>(R.layout.item_air_ticket_inquire_int_list) {
            @Override
            protected void convert(BaseViewHolder helper, AirTicketInquireIntVO item) {
                // Each row has four route slots; slot n-1 shows range n of the result.
                LinearLayout[] llContainers = {
                        (LinearLayout) helper.getView(R.id.ll_item_air_ticket_inquire_int_container_1),
                        (LinearLayout) helper.getView(R.id.ll_item_air_ticket_inquire_int_container_2),
                        (LinearLayout) helper.getView(R.id.ll_item_air_ticket_inquire_int_container_3),
                        (LinearLayout) helper.getView(R.id.ll_item_air_ticket_inquire_int_container_4),
                };
                TextView[] tvStarts = {
                        (TextView) helper.getView(R.id.tv_item_air_ticket_inquire_int_from_1),
                        (TextView) helper.getView(R.id.tv_item_air_ticket_inquire_int_from_2),
                        (TextView) helper.getView(R.id.tv_item_air_ticket_inquire_int_from_3),
                        (TextView) helper.getView(R.id.tv_item_air_ticket_inquire_int_from_4),
                };
                TextView[] tvArrows = {
                        (TextView) helper.getView(R.id.tv_item_air_ticket_inquire_int_arrow_1),
                        (TextView) helper.getView(R.id.tv_item_air_ticket_inquire_int_arrow_2),
                        (TextView) helper.getView(R.id.tv_item_air_ticket_inquire_int_arrow_3),
                        (TextView) helper.getView(R.id.tv_item_air_ticket_inquire_int_arrow_4),
                };
                TextView[] tvEnds = {
                        (TextView) helper.getView(R.id.tv_item_air_ticket_inquire_int_to_1),
                        (TextView) helper.getView(R.id.tv_item_air_ticket_inquire_int_to_2),
                        (TextView) helper.getView(R.id.tv_item_air_ticket_inquire_int_to_3),
                        (TextView) helper.getView(R.id.tv_item_air_ticket_inquire_int_to_4),
                };

                // View holders are recycled, so every slot is hidden first and only the ranges
                // present in this item are shown again.
                for (LinearLayout view : llContainers) {
                    view.setVisibility(View.GONE);
                }
                if (airTicketSearchInfo.isSingleTrip()) {
                    helper.setText(R.id.tv_item_air_ticket_inquire_int_position_1,
                            String.valueOf(helper.getAdapterPosition() + 1));
                }
                // rangeSegmentCount is a comma list with one entry per range, and the part after
                // "-" is that range's segment count. For example, "1-2,2-1" means two ranges, the
                // first with 2 segments and the second with 1.
                String rangeSegmentCount = item.getRangeSegmentCount();
                String[] split = rangeSegmentCount.split(",");
                // fall through on purpose: show every range up to the count
                switch (split.length) {
                    // Only 1 to 4 ranges match a case; a longer list matches none, and all slots
                    // stay hidden.
                    case 4: {
                        setView(item, split, 3, llContainers, tvStarts, tvArrows, tvEnds);
                    }
                    case 3: {
                        setView(item, split, 2, llContainers, tvStarts, tvArrows, tvEnds);
                    }
                    case 2: {
                        setView(item, split, 1, llContainers, tvStarts, tvArrows, tvEnds);
                    }
                    case 1: {
                        setView(item, split, 0, llContainers, tvStarts, tvArrows, tvEnds);
                        break;
                    }
                }

                // Price text: a small "¥", the face price formatted with decimalFormat in large
                // bold, then a new line with the tax label and "¥" plus the raw tax value.
                helper.setText(R.id.tv_item_air_ticket_inquire_int_airline_price,
                        SpannableStringUtil.getBuilder("¥").setProportion(0.6f).setForegroundColor(Color.parseColor("#EA8F59"))
                                .append(decimalFormat.format(item.getAdultFacePrice())).setProportion(1.2f).setBold().setForegroundColor(Color.parseColor("#EA8F59"))
                                .appendLineSeparator().append(getString(R.string.ticket_tax)).setProportion(0.6f)
                                .append("¥" + item.getAdultAllTax()).setProportion(0.6f)
                                .create());
            }

            // Locates the range in the item's flat segment list by summing the earlier ranges'
            // counts. For split ["1-2","2-1"] and position 1: at i=0, startIndex becomes 2 and
            // endIndex 2; at i=1, endIndex becomes 3. So segment 2 is both first and last. This
            // assumes segments are ordered by range and their number equals the sum of the counts.
            private void setView(AirTicketInquireIntVO item, String[] split, int position, LinearLayout[] llContainers, TextView[] tvStarts, TextView[] tvArrows, TextView[] tvEnds) {
                llContainers[position].setVisibility(View.VISIBLE);

                int startIndex = 0;
                int endIndex = 0;
                for (int i = 0; i < split.length; i++) {
                    String s = split[i];
                    int sCount = Integer.parseInt(s.split("-")[1]);
                    if (i == position) {
                        endIndex += sCount;
                        break;
                    }
                    startIndex += sCount;
                    endIndex = startIndex;
                }

                // substring(11,16) takes the HH:mm part of a "yyyy-MM-dd HH:mm" style departure
                // string. The time is shown twice as large in black, with the airport name and
                // tower below in gray.
                AirTicketInquireIntVO.SegmentListEntity.FlightScheduledEntity startEntity = item.getSegmentList().get(startIndex).getFlightScheduled().get(0);
                tvStarts[position].setText(SpannableStringUtil.getBuilder(startEntity.getFromDate().substring(11, 16)).setForegroundColor(Color.BLACK).setProportion(2)
                        .appendLineSeparator().append(startEntity.getFromAirportName()).setForegroundColor(Color.GRAY)
                        .appendIfNull(startEntity.getFromTower(), "").setForegroundColor(Color.GRAY)
                        .create());

                // A range with more than one segment shows a transfer label with size - 1 stops,
                // so "x-3" reads as 2 transfers.
                int size = Integer.parseInt(split[position].split("-")[1]);
                SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder("图片").setResourceId(R.drawable.ic_flight_ticket_arrow2);
                if (size > 1) {
                    builder.appendLineSeparator().append(getString(R.string.ticket_air_transfer_position, size - 1)).setAlign(Layout.Alignment.ALIGN_CENTER)
                            .setForegroundColor(getResources().getColor(R.color.baseColor))
                            .setProportion(0.6f);
                }
                tvArrows[position].setText(builder.create());

                // endIndex is exclusive, so endIndex - 1 is the range's last segment; its first
                // scheduled flight supplies the arrival time and airport.
                AirTicketInquireIntVO.SegmentListEntity.FlightScheduledEntity endEntity = item.getSegmentList().get(endIndex - 1).getFlightScheduled().get(0);
                tvEnds[position].setText(SpannableStringUtil.getBuilder(endEntity.getToDate().substring(11, 16)).setForegroundColor(Color.BLACK).setProportion(2)
                        .appendLineSeparator().append(endEntity.getToAirportName()).setForegroundColor(Color.GRAY)
                        .appendIfNull(endEntity.getToTower(), "").setForegroundColor(Color.GRAY)
                        .create());
            }
        };

        // Opens the cabin list for the tapped result, passing the same search info and request
        // entity.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AirTicketInquireIntVO item = AirTicketInquireListIntActivity.this.adapter.getItem(position);
                startActivity(AirTicketCabinListIntActivity.intent(rfqEntity, airTicketSearchInfo, item));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rescheduling searches go to the change endpoint with the segment, order and airline ids of
     * the existing ticket; all other searches go to the V2 query endpoint. Both then get the same
     * common parameters below.
     */
    private void loadData() {

        PostFormBuilder builder = OkHttpUtils.post();
        if (airTicketSearchInfo.isEndorse()) {  //改签 的请求串
            builder.url(ConsNet.API("airTicket/queryChangeAirTicket"));
            builder.addParams("segmentId", airTicketSearchInfo.segmentIds);
            builder.addParams("orderId", airTicketSearchInfo.orderId);
            builder.addParams("airlineCode", airTicketSearchInfo.airlineCode);
        } else {
            builder.url(ConsNet.API("airTicket/V2/queryAirTicket"));
        }
        // Numbers are turned into strings by appending "", because form parameters are strings;
        // isInternational is always "1" on this screen.
        builder.addParams("clientId", UserHelper.getUserInfo().getClient().getClientId() + "")
                .addParams("userId", UserHelper.getUserInfo().getUser().getUserId() + "")
                .addParams("journeyType", airTicketSearchInfo.getJourneyType() + "")
                .addParams("flightList", airTicketSearchInfo.generateFlightList())
                .addParams("cabinType", airTicketSearchInfo.getClazzType() + "")
                .addParams("carryChildren", airTicketSearchInfo.getCarryChildren() + "")
                .addParams("carryBaby", airTicketSearchInfo.getCarryBaby() + "")
                .addParams("isInternational", "1")
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<List<AirTicketInquireIntVO>>() {
                    @Override
                    public Type getTypeToken(String json) {
                        // Tells the callback to parse the reply as a ResultEntity wrapping the
                        // list of results.
                        return new TypeToken<ResultEntity<List<AirTicketInquireIntVO>>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(List<AirTicketInquireIntVO> data) {
                        // Clearing first makes each successful load replace, not extend, the
                        // previous results.
                        allData.clear();

                        // A reply counts as usable only if it is non-empty and the first result's
                        // first segment has at least one scheduled flight. Otherwise the list is
                        // emptied and a no-data toast is shown.
                        if (data != null && !data.isEmpty() && data.get(0).getSegmentList().get(0).getFlightScheduled().size() > 0) {
                            allData.addAll(data);

                            // filterData puts a new list into the adapter and sortData then sorts
                            // that list, so swapping these calls would sort a list that is about
                            // to be replaced.
                            filterData();
                            sortData();
                        } else {
                            adapter.setNewData(null);
                            ToastUtil.show(R.string.msg_no_data);
                        }
                    }

                    @Override
                    protected void onFailed(String msg) {
                        super.onFailed(msg);
                        ToastUtil.show(R.string.msg_loading_failed);
                        // On failure a non-cancelable warning asks whether to retry. Retry shows
                        // the spinner and reloads, No closes this screen, and setCancelable(false)
                        // forces one of the two choices.
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialog.setTitleText(getString(R.string.msg_loading_failed_redo))
                                .setConfirmText(getString(R.string.action_repeat))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();

                                        swipeRefresh.setRefreshing(true);
                                        loadData();
                                    }
                                })
                                .setCancelText(getString(R.string.action_no)).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();

                                finish();
                            }
                        }).setCancelable(false);
                        sweetAlertDialog.show();
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Stops the pull-to-refresh spinner once the request is over.
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * Bottom bar: 1 opens the filter popup, 2 sorts by departure time, 3 sorts by price.
     */
    @BindView(R.id.tv_air_ticket_inquire_list_bottom_filter_1)
    TextView tvFilter1;
    @BindView(R.id.tv_air_ticket_inquire_list_bottom_filter_2)
    TextView tvFilter2;
    @BindView(R.id.tv_air_ticket_inquire_list_bottom_filter_3)
    TextView tvFilter3;

    /**
     * Every branch edits only the first trip's date, which matches the single-trip date bar shown
     * by initTop.
     */
    @OnClick({R.id.ll_ticket_inquire_list_top_left, R.id.ll_ticket_inquire_list_top_mid, R.id.ll_ticket_inquire_list_top_right})
    public void onClickTop(View view) {
        switch (view.getId()) {
            case R.id.ll_ticket_inquire_list_top_left: {
                AirTicketSearchInfo.TripInfo tripInfo = airTicketSearchInfo.getTripList().get(0);

                // Blocks stepping back when the trip date equals today's date string, which relies
                // on getCurrentDateInString using the same text form as the stored date.
                if (tripInfo.getDate().equals(DateUtil.getCurrentDateInString())) {
                    ToastUtil.show(R.string.不能早于今天);
                    return;
                }

                // Despite its name, nextDay holds the day before the current trip date.
                Date nextDay = DateUtil.addDays2Date(tripInfo.getDate(), -1);
                tripInfo.setDate(DateUtil.DF_YYYY_MM_DD.format(nextDay));
                tvTopMid.setText(DateUtil.DF_MM_DD_EEEE.format(nextDay));
                // Triggers a refresh through the helper, which owns the listener that calls
                // loadData.
                swipeRefreshHelper.setRefreshing();
                break;
            }
            case R.id.ll_ticket_inquire_list_top_mid: {
                final AirTicketSearchInfo.TripInfo tripInfo = airTicketSearchInfo.getTripList().get(0);

                final Calendar calendar = Calendar.getInstance();
                // today is cloned before setTime and cleared to midnight, so it holds the start of
                // the current day.
                final Calendar today = (Calendar) calendar.clone();
                today.set(Calendar.HOUR_OF_DAY, 0);
                today.set(Calendar.MINUTE, 0);
                today.set(Calendar.SECOND, 0);
                today.set(Calendar.MILLISECOND, 0);
                // The picker opens on the trip date, while today keeps midnight of the current
                // day.
                calendar.setTime(DateUtil.parseDate(tripInfo.getDate(), DateUtil.DF_YYYY_MM_DD));
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based like Calendar.MONTH. The time of day from the
                        // parsed trip date is kept, so picking today compares against midnight
                        // today and is allowed.
                        calendar.set(year, monthOfYear, dayOfMonth);

                        if (calendar.before(today)) {
                            ToastUtil.show(R.string.不能早于今天);
                            return;
                        }

                        tripInfo.setDate(DateUtil.DF_YYYY_MM_DD.format(calendar.getTime()));
                        tvTopMid.setText(DateUtil.DF_MM_DD_EEEE.format(calendar.getTime()));
                        swipeRefreshHelper.setRefreshing();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            }
            case R.id.ll_ticket_inquire_list_top_right: {
                AirTicketSearchInfo.TripInfo tripInfo = airTicketSearchInfo.getTripList().get(0);
                // Stepping forward has no upper limit.
                Date nextDay = DateUtil.addDays2Date(tripInfo.getDate(), 1);
                tripInfo.setDate(DateUtil.DF_YYYY_MM_DD.format(nextDay));
                tvTopMid.setText(DateUtil.DF_MM_DD_EEEE.format(nextDay));
                swipeRefreshHelper.setRefreshing();
                break;
            }
        }
    }

    @OnClick({R.id.tv_air_ticket_inquire_list_bottom_filter_1, R.id.tv_air_ticket_inquire_list_bottom_filter_2,
            R.id.tv_air_ticket_inquire_list_bottom_filter_3})
    public void onClickFilter(View view) {
        // Nothing can be filtered or sorted before a load has filled allData.
        if (allData == null || allData.size() == 0) {
            return;
        }

        TextView tvThis = (TextView) view;

        switch (view.getId()) {
            case R.id.tv_air_ticket_inquire_list_bottom_filter_1: {
                // The popup gets the unfiltered results and the current filter state; on confirm,
                // the edited FilterField replaces the shared one and the list is filtered again
                // and then sorted.
                AirTicketIntFilterPopup filterPopup = new AirTicketIntFilterPopup(mContext, allData, filterField);
                filterPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                filterPopup.setOnConfirmClickListener(new AirTicketIntFilterPopup.onConfirmClickListener() {
                    @Override
                    public void onConfirmClick(AirTicketIntFilterPopup.FilterField filterField) {
                        AirTicketInquireListIntActivity.this.filterField = filterField;
                        filterData();
                        sortData();
                    }
                });
                break;
            }
            case R.id.tv_air_ticket_inquire_list_bottom_filter_2: {
                // Tapping the active sort again flips its direction; switching from the other sort
                // always starts ascending.
                if (sortType == 1) {
                    sortAsc = !sortAsc;
                } else {
                    sortAsc = true;
                }
                sortType = 1;
                if (sortAsc) {
                    tvThis.setText(R.string.ticket_sort_depart_time_1);
                } else {
                    tvThis.setText(R.string.ticket_sort_depart_time_2);
                }
                tvThis.setTextColor(getResources().getColor(R.color.blue_sky));
                // Resets only the price button, so one sort button at a time shows as active.
                initFilter(tvFilter2);
                sortData();
                break;
            }
            case R.id.tv_air_ticket_inquire_list_bottom_filter_3: {
                if (sortType == 2) {
                    // Same toggle as the departure sort, written as a conditional.
                    sortAsc = sortAsc ? false : true;
                } else {
                    sortAsc = true;
                }
                sortType = 2;
                if (sortAsc) {
                    tvThis.setText(R.string.价格低到高);
                } else {
                    tvThis.setText(R.string.价格高到低);
                }
                tvThis.setTextColor(getResources().getColor(R.color.blue_sky));
                initFilter(tvFilter3);
                sortData();
                break;
            }
        }
    }

    //1-出发时间 ,2-价格
    private int sortType = 2;
    /**
     * Shared by both sort buttons and read by the comparators each time sortData runs.
     */
    private boolean sortAsc = true;

    /**
     * Sorts the adapter's current filtered list in place and redraws it; it never filters, so it
     * must run after filterData has set that list.
     */
    private void sortData() {
        switch (sortType) {
            case 1:
                Collections.sort(adapter.getData(), new Comparator<AirTicketInquireIntVO>() {
                    @Override
                    public int compare(AirTicketInquireIntVO lhs, AirTicketInquireIntVO rhs) {
                        // Compares the first scheduled flight of each result's first segment, with
                        // its departure parsed as yyyy-MM-dd HH:mm; descending order just negates
                        // the result.
                        int compare = DateUtil.compareTo(lhs.getSegmentList().get(0).getFlightScheduled().get(0).getFromDate()
                                , rhs.getSegmentList().get(0).getFlightScheduled().get(0).getFromDate(), DateUtil.DF_YYYY_MM_DD_HH_MM);
                        if (!sortAsc) {
                            compare = -compare;
                        }
                        return compare;
                    }
                });
                break;
            case 2:
                Collections.sort(adapter.getData(), new Comparator<AirTicketInquireIntVO>() {
                    @Override
                    public int compare(AirTicketInquireIntVO lhs, AirTicketInquireIntVO rhs) {
                        double price = lhs.getAdultFacePrice() - rhs.getAdultFacePrice();
                        if (!sortAsc) {
                            price = -price;
                        }
                        // signum keeps small differences: a difference of 0.4 would cast to 0 and
                        // read as equal, but signum turns it into 1.
                        return (int) Math.signum(price);
                    }
                });
                break;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Unfiltered results of the last successful load; filterData reads it but only ever builds
     * copies.
     */
    private List<AirTicketInquireIntVO> allData = new ArrayList<>();

    /**
     * Each stage removes results from a copy of allData in a fixed order: direct-only, times,
     * airports, plane models, class, airline, then stops. Each stage runs only while results
     * remain. The filter label's color is updated at the end even when there is no data.
     */
    private void filterData() {
        if (allData == null || allData.size() == 0) {
            adapter.setNewData(null);
            ToastUtil.show(R.string.msg_no_data);
        } else {
            List<AirTicketInquireIntVO> newData = new ArrayList<>();
            newData.addAll(allData);

            // A direct result has exactly one segment per range. For example, "1-1,2-1" with 2
            // segments is kept, while "1-2,2-1" with 3 segments is removed.
            if (!newData.isEmpty() && filterField.isDirection) {
                Iterator<AirTicketInquireIntVO> iterator = newData.iterator();
                while (iterator.hasNext()) {
                    AirTicketInquireIntVO next = iterator.next();
                    String rangeSegmentCount = next.getRangeSegmentCount();
                    String split[] = rangeSegmentCount.split(",");
                    if (next.getSegmentList().size() != split.length) {
                        iterator.remove();
                    }
                }
            }
            // departTimes and arriveTimes are parallel per-range lists of "HH:mm,HH:mm" windows.
            // index is read 0-based for arriveTimes and then becomes the 1-based range number used
            // for getCorrespondRange and split[index - 1]. Only the hour of each window end is
            // parsed.
            if (newData.size() > 0 && (AirTicketIntFilterPopup.FilterField.isFilterTime(filterField.departTimes) || AirTicketIntFilterPopup.FilterField.isFilterTime(filterField.arriveTimes))) {
                int index = 0;
                for (String departTimes : filterField.departTimes) {
                    String arriveTimes = filterField.arriveTimes.get(index);
                    index++;

                    int departTimeStart = Integer.parseInt(departTimes.split(",")[0].split(":")[0]);
                    int departTimeEnd = Integer.parseInt(departTimes.split(",")[1].split(":")[0]);
                    int arriveTimeStart = Integer.parseInt(arriveTimes.split(",")[0].split(":")[0]);
                    int arriveTimeEnd = Integer.parseInt(arriveTimes.split(",")[1].split(":")[0]);

                    Iterator<AirTicketInquireIntVO> iterator = newData.iterator();
                    while (iterator.hasNext()) {
                        AirTicketInquireIntVO next = iterator.next();
                        String rangeSegmentCount = next.getRangeSegmentCount();
                        String split[] = rangeSegmentCount.split(",");
                        // Within a range, segment 1 is the first leg and toSegment, the range's
                        // count, is the last leg.
                        int fromSegment = 1;
                        int toSegment = Integer.parseInt(split[index - 1].split("-")[1]);
                        for (AirTicketInquireIntVO.SegmentListEntity segment : next.getSegmentList()) {
                            if (segment.getCorrespondRange() == index
                                    && segment.getCorrespondSegment() == fromSegment) {
                                // "00:00,24:00" means no limit. Otherwise the departure hour must
                                // be at least the window start, and the hour rounded up for any
                                // minutes must be at most the window end. For window 06:00-12:00,
                                // 11:30 becomes 12 and is kept, 12:10 becomes 13 and is removed,
                                // and 05:50 is removed.
                                if (!departTimes.equals("00:00,24:00")) {
                                    AirTicketInquireIntVO.SegmentListEntity.FlightScheduledEntity flight = segment.getFlightScheduled().get(0);
                                    int departTimeHour = Integer.parseInt(flight.getFromDate().substring(11, 13));
                                    int departTimeMin = Integer.parseInt(flight.getFromDate().substring(14, 16));
                                    if (departTimeHour < departTimeStart || departTimeHour + (departTimeMin == 0 ? 0 : 1) > departTimeEnd) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                                // When a range has only one segment, the first and last legs are
                                // the same and the else branch below never runs, so the arrival
                                // check has to happen here.
                                if (toSegment == fromSegment && !arriveTimes.equals("00:00,24:00")) {
                                    // Arrival uses the last scheduled flight of the segment,
                                    // because a segment can list more than one flight.
                                    AirTicketInquireIntVO.SegmentListEntity.FlightScheduledEntity flight = segment.getFlightScheduled().get(segment.getFlightScheduled().size() - 1);
                                    int arriveTimeHour = Integer.parseInt(flight.getToDate().substring(11, 13));
                                    int arriveTimeMin = Integer.parseInt(flight.getToDate().substring(14, 16));
                                    if (arriveTimeHour < arriveTimeStart || arriveTimeHour + (arriveTimeMin == 0 ? 0 : 1) > arriveTimeEnd) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                            } else if (segment.getCorrespondRange() == index
                                    && segment.getCorrespondSegment() == toSegment) {
                                if (!arriveTimes.equals("00:00,24:00")) {
                                    int size = segment.getFlightScheduled().size() - 1;
                                    AirTicketInquireIntVO.SegmentListEntity.FlightScheduledEntity flight = segment.getFlightScheduled().get(size);
                                    int arriveTimeHour = Integer.parseInt(flight.getToDate().substring(11, 13));
                                    int arriveTimeMin = Integer.parseInt(flight.getToDate().substring(14, 16));
                                    if (arriveTimeHour < arriveTimeStart || arriveTimeHour + (arriveTimeMin == 0 ? 0 : 1) > arriveTimeEnd) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Pairs depart and arrive airports per range like the time filter and compares airport
            // codes, not names; an empty code leaves that side unfiltered.
            if (newData.size() > 0 && (AirTicketIntFilterPopup.FilterField.isFilterAirPort(filterField.departAirports) || AirTicketIntFilterPopup.FilterField.isFilterAirPort(filterField.arriveAirports))) {
                int index = 0;
                for (String departAirport : filterField.departAirports) {
                    String arriveAirport = filterField.arriveAirports.get(index);
                    index++;

                    Iterator<AirTicketInquireIntVO> iterator = newData.iterator();
                    while (iterator.hasNext()) {
                        AirTicketInquireIntVO next = iterator.next();
                        String rangeSegmentCount = next.getRangeSegmentCount();
                        String split[] = rangeSegmentCount.split(",");
                        int fromSegment = 1;
                        int toSegment = Integer.parseInt(split[index - 1].split("-")[1]);
                        for (AirTicketInquireIntVO.SegmentListEntity segment : next.getSegmentList()) {
                            if (segment.getCorrespondRange() == index
                                    && segment.getCorrespondSegment() == fromSegment) {
                                AirTicketInquireIntVO.SegmentListEntity.FlightScheduledEntity flight = segment.getFlightScheduled().get(0);

                                if (!TextUtils.isEmpty(departAirport) && !departAirport.equals(flight.getFromAirport())) {
                                    iterator.remove();
                                    break;
                                }
                            } else if (segment.getCorrespondRange() == index
                                    && segment.getCorrespondSegment() == toSegment) {
                                int size = segment.getFlightScheduled().size() - 1;
                                AirTicketInquireIntVO.SegmentListEntity.FlightScheduledEntity flight = segment.getFlightScheduled().get(size);

                                if (!TextUtils.isEmpty(arriveAirport) && !arriveAirport.equals(flight.getToAirport())) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // selectedPlaneModels holds one bitmask per range in getPlaneModelMask bits, and 0
            // skips that range. Every flight of every segment in the range must have a model name
            // whose bit is selected. For example, a selection of 3 removes a flight whose name
            // gives 1<<2.
            if (newData.size() > 0 && AirTicketIntFilterPopup.FilterField.isFilterPlaneModel(filterField.selectedPlaneModels)) {
                int index = 0;
                for (Integer selectedPlaneModel : filterField.selectedPlaneModels) {
                    index++;
                    if (selectedPlaneModel == 0) {
                        continue;
                    }

                    Iterator<AirTicketInquireIntVO> iterator = newData.iterator();
                    while (iterator.hasNext()) {
                        AirTicketInquireIntVO next = iterator.next();
                        // After a removal, isBreak ends the segment loop, so iterator.remove is
                        // never called twice for one result, which would throw
                        // IllegalStateException.
                        boolean isBreak = false;
                        for (AirTicketInquireIntVO.SegmentListEntity segment : next.getSegmentList()) {
                            if (segment.getCorrespondRange() == index) {
                                for (AirTicketInquireIntVO.SegmentListEntity.FlightScheduledEntity flightScheduledEntity : segment.getFlightScheduled()) {
                                    String planeModelName = flightScheduledEntity.getPlaneModelName();

                                    if (TextUtils.isEmpty(planeModelName)) {
                                        iterator.remove();
                                        isBreak = true;
                                        break;
                                    }

                                    int masked = getPlaneModelMask(planeModelName);
                                    if ((selectedPlaneModel & masked) == 0) {
                                        iterator.remove();
                                        isBreak = true;
                                        break;
                                    }
                                }
                            }

                            if (isBreak) {
                                break;
                            }
                        }
                    }
                }
            }

            if (newData.size() > 0 && filterField.selectedClass > 0) {
                Iterator<AirTicketInquireIntVO> iterator = newData.iterator();
                while (iterator.hasNext()) {
                    AirTicketInquireIntVO next = iterator.next();
                    // Only the first segment's cabin rank text decides the class; a result with no
                    // text is dropped whenever a class is selected.
                    String name = next.getSegmentList().get(0).getCabinRankText();
                    if (TextUtils.isEmpty(name)) {
                        iterator.remove();
                        continue;
                    }

                    int maskedClass = getClassMask(name);
                    if ((filterField.selectedClass & maskedClass) == 0) {
                        iterator.remove();
                    }
                }
            }

            // contains stays true when no selected airline equals the result's airline company,
            // and then the result is removed; any single match keeps it.
            if (newData.size() > 0 && filterField.selectedAirlineList.size() > 0) {
                Iterator<AirTicketInquireIntVO> iterator = newData.iterator();
                while (iterator.hasNext()) {
                    AirTicketInquireIntVO next = iterator.next();
                    boolean contains = true;
                    for (String analyzEntity : filterField.selectedAirlineList) {
                        if (analyzEntity.equals(next.getAirlineCompany())) {
                            contains = false;
                            break;
                        }
                    }
                    if (contains) {
                        iterator.remove();
                    }
                }
            }

            // Keeps a result if its stop list holds at least one selected stop.
            if (newData.size() > 0 && filterField.selectedStopList.size() > 0) {
                Iterator<AirTicketInquireIntVO> iterator = newData.iterator();
                while (iterator.hasNext()) {
                    AirTicketInquireIntVO next = iterator.next();
                    boolean contains = true;
                    for (String stop : filterField.selectedStopList) {
                        if (next.getStopList().contains(stop)) {
                            contains = false;
                            break;
                        }
                    }
                    if (contains) {
                        iterator.remove();
                    }
                }
            }

            // The adapter gets the filtered copy, which sortData later sorts without changing
            // allData's order.
            adapter.setNewData(newData);
        }

        if (filterField.isFilter()) {
            tvFilter1.setTextColor(getResources().getColor(R.color.blue_sky));
        } else {
            tvFilter1.setTextColor(getResources().getColor(R.color.white));
        }

    }

    /**
     * Checks the substrings in order, so the first match wins. A name that matches none gives 0,
     * and the plane model filter then always removes that flight's result.
     */
    private int getPlaneModelMask(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }

        if (name.contains("大型")) {
            return 1;
        } else if (name.contains("中型")) {
            return 1 << 1;
        } else if (name.contains("小型")) {
            return 1 << 2;
        } else {
            return 0;
        }
    }

    /**
     * Same scheme for cabin classes: "经济" gives 1, "商务" gives 1<<1 and "头等" gives 1<<2, the bits
     * initFilter seeds from the searched cabin type.
     */
    private int getClassMask(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }

        if (name.contains("经济")) {
            return 1;
        } else if (name.contains("商务")) {
            return 1 << 1;
        } else if (name.contains("头等")) {
            return 1 << 2;
        } else {
            return 0;
        }
    }
}
