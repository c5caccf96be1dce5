/*
 * Shows the trains found for one search between two stations on one date, fetched from the server
 * and then filtered and sorted on the device. onCreate binds the views, fills the title, date and
 * sort labels, sets up the list and starts the first load. loadData posts the query, keeps the
 * whole result in allData and computes each train's lowest seat price; filterData then narrows
 * allData by the criteria held in searchInfo, and sortData orders the shown list by sortType and
 * sortAsc. The filter dialog is built on its first opening and writes the checked boxes back into
 * searchInfo before filtering again. The top bar steps or picks the departure date, and each date
 * change reloads the list.
 */
package cn.elsavia.meetingplus.features.ticket.train;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.ticket.air.AirTicketHelper;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.normal.RailwayStation;
import cn.elsavia.meetingplus.vo.ticket.train.TrainSearchInfo;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketInquireVO;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketOrder;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import lib.app.BaseActivity;
import lib.utils.lang.DateUtil;
import lib.utils.ui.SpannableStringUtil;
import lib.utils.ui.ToastUtil;

import pocketknife.BindExtra;
import pocketknife.NotRequired;

public class TrainTicketInquireListActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Bound from the intent but marked as not required, so it can be null here; it is only passed
     * on to the cabin list screen.
     */
    @BindExtra
    @NotRequired
    public RfqEntity rfqEntity;

    @BindExtra
    @NotRequired
    public TrainTicketOrder trainTicketOrder;

    /**
     * Needs to be present: initTitle, initTop, loadData and filterData all read it without a null
     * check, and the filter dialog stores its criteria in it.
     */
    @BindExtra
    @NotRequired
    public TrainSearchInfo searchInfo;

    /**
     * The keys used here must match the ones the IntentAdapter reads, or the extras are never
     * bound.
     */
    public static Intent intent(RfqEntity rfqEntity, TrainSearchInfo searchInfo, TrainTicketOrder trainTicketOrder) {
        Intent intent = new Intent(App.getInstance(), TrainTicketInquireListActivity.class);
        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        intent.putExtra("EXTRA_SEARCH_INFO", searchInfo);
        intent.putExtra("EXTRA_TRAIN_TICKET_ORDER", trainTicketOrder);
        return intent;
    }

    @BindView(R.id.btn_common_title_bar_left)
    protected TextView btnTitleLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    protected TextView tvTitleMid;
    @BindView(R.id.btn_common_title_bar_right)
    protected TextView btnTitleRight;

    @BindView(R.id.tv_ticket_inquire_list_top_left)
    TextView tvTopLeft;
    @BindView(R.id.ll_ticket_inquire_list_top_left)
    LinearLayout llTopLeft;
    @BindView(R.id.tv_ticket_inquire_list_top_mid)
    TextView tvTopMid;
    @BindView(R.id.ll_ticket_inquire_list_top_mid)
    LinearLayout llTopMid;
    @BindView(R.id.tv_ticket_inquire_list_top_right)
    TextView tvTopRight;
    @BindView(R.id.ll_ticket_inquire_list_top_right)
    LinearLayout llTopRight;

    @BindView(R.id.tv_train_ticket_inquire_list_bottom_filter_1)
    TextView tvBottomFilter1;
    @BindView(R.id.tv_train_ticket_inquire_list_bottom_filter_2)
    TextView tvBottomFilter2;
    @BindView(R.id.tv_train_ticket_inquire_list_bottom_filter_3)
    TextView tvBottomFilter3;
    @BindView(R.id.tv_train_ticket_inquire_list_bottom_filter_4)
    TextView tvBottomFilter4;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefresh;
    
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Groups thousands and keeps at most two decimals, so 1234.5 shows as "1,234.5" and 553 as
     * "553".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###.##");

    /**
     * Holds the list that is currently shown, which is the filtered subset of allData; sortData
     * sorts this same list in place.
     */
    private BaseQuickAdapter<TrainTicketInquireVO, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind has to run before the init methods, which all touch bound views.
        setContentView(R.layout.activity_train_ticket_inquire_list);
        ButterKnife.bind(this);

        initTitle();
        initTop();
        // Passing null matches none of the sort views, so all three sort labels are reset to their
        // default text and white.
        initFilter(null);
        // The adapter has to exist before loadData runs, because loadData calls adapter.setNewData
        // right away.
        initRecyclerView();

        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // The spinner is turned on here by hand because a load started from code does not go
        // through onRefresh.
        swipeRefresh.setRefreshing(true);
        loadData();
    }

    /**
     * Builds a title of the form departure station, arrow image, arrival station, with both names
     * in bold. A name longer than 7 characters is drawn at 70% size; for example an 8-character
     * name gets 0.7 and a 7-character name stays at full size.
     */
    private void initTitle() {
        btnTitleLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder("");

        builder
                .append(searchInfo.getDepartStation().getDisplayName()).setBold()
                .setProportion(searchInfo.getDepartStation().getDisplayName().length() > 7 ? .7f : 1)
                .appendSpace().append("图片").setResourceId(R.mipmap.ic_trip_arrow_single).appendSpace()
                .append(searchInfo.getArriveStation().getDisplayName())
                .setProportion(searchInfo.getArriveStation().getDisplayName().length() <= 7 ? 1 : .7f)
                .setBold();

        // Lets a long title wrap onto a second line rather than being cut off.
        tvTitleMid.setSingleLine(false);
        tvTitleMid.setText(builder.create());
    }

    private void initTop() {
        // onClickTop writes the same formatted date into this view each time the date changes.
        tvTopMid.setText(DateUtil.DF_MM_DD_EEEE.format(searchInfo.getDepartDate()));
    }

    /**
     * Resets every sort button except selectedView to its default label in white, so only the sort
     * that was just chosen stays highlighted. The first button's label is always reset, and its
     * colour is left to filterData, which sets it from searchInfo.isFilter().
     */
    private void initFilter(TextView selectedView) {
        tvBottomFilter1.setText(R.string.ticket_filter_filter);
        if (tvBottomFilter2 != selectedView) {
            tvBottomFilter2.setText(R.string.ticket_sort_depart_time);
            tvBottomFilter2.setTextColor(getResources().getColor(R.color.white));
        }
        if (tvBottomFilter3 != selectedView) {
            tvBottomFilter3.setText(R.string.ticket_sort_cost_time);
            tvBottomFilter3.setTextColor(getResources().getColor(R.color.white));
        }
        if (tvBottomFilter4 != selectedView) {
            tvBottomFilter4.setText(R.string.价格);
            tvBottomFilter4.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BaseQuickAdapter<TrainTicketInquireVO, BaseViewHolder>(R.layout.item_train_ticket_inquire_list) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, TrainTicketInquireVO item) {
                baseViewHolder.setText(R.id.tv_item_train_ticket_inquire_from,
                        SpannableStringUtil.getBuilder(item.getDepartStation())
                                .appendLineSeparator()
                                .append(item.getDepartTime())
                                .setSubscript().setBold()
                                .setForegroundColor(getResources().getColor(R.color.colorAccent))
                                .create());
                baseViewHolder.setText(R.id.tv_item_train_ticket_inquire_to,
                        SpannableStringUtil.getBuilder(item.getArriveStation())
                                .appendLineSeparator()
                                .append(item.getArriveTime())
                                .setSubscript()
                                .create());
                baseViewHolder.setText(R.id.tv_item_train_ticket_inquire_arrow,
                        SpannableStringUtil.getBuilder(item.getTrainCode())
                                .setProportion(.9f).setForegroundColor(getResources().getColor(R.color.blue_sky))
                                .setSubscript()
                                .appendLineSeparator()
                                .appendImage().setResourceId(R.drawable.ic_flight_ticket_arrow2)
                                .appendLineSeparator()
                                .append(AirTicketHelper.calcTotalDuration(item.getCostTime() * 60 * 1000))
                                .setSuperscript()
                                .setProportion(.8f)
                                .create());

                SpannableStringUtil.Builder seatBuilder = SpannableStringUtil.getBuilder("");
                // The start value is large so that the first seat price replaces it; seats priced
                // 553 and 933 end with minAmount = 553.
                double minAmount = 99999999;
                if (item.getSeats() != null) {
                    for (TrainTicketInquireVO.Seat seat : item.getSeats()) {
                        minAmount = Math.min(seat.getPrice(), minAmount);
                        seatBuilder.append(getString(TrainTicketHelper.getSeatTypeNameByCode(seat.getTypeCode())) + "：");
                        seatBuilder.append(seat.getNum() + "").setForegroundColor(Color.parseColor("#71BF3C"));
                        seatBuilder.append(getString(R.string.ticket_unit)).setForegroundColor(Color.parseColor("#71BF3C")).appendSpace();
                    }
                    // The lowest seat price is stored on the item because the price sort reads
                    // getMinPrice. It is also set for every item when the data loads.
                    item.setMinPrice(minAmount);
                } else {
                    // With no seat list the row shows a price of 0, and the item's minPrice is not
                    // changed here.
                    minAmount = 0;
                }
                baseViewHolder.setText(R.id.tv_item_train_ticket_inquire_price,
                        SpannableStringUtil.getBuilder()
                                .append(getString(R.string.ticket_price_up)).setProportion(.6f)
                                .append("¥ ").setProportion(.6f).setForegroundColor(Color.parseColor("#EA8F59"))
                                .append(decimalFormat.format(minAmount)).setProportion(1.2f).setBold()
                                .setForegroundColor(Color.parseColor("#EA8F59"))
                                .create());
                baseViewHolder.setText(R.id.tv_item_train_ticket_inquire_cabin, seatBuilder.create());
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // i indexes the adapter's current filtered and sorted list, not allData.
                TrainTicketInquireVO vo = adapter.getItem(i);
                startActivity(TrainTicketCabinListActivity.intent(rfqEntity, trainTicketOrder, searchInfo, vo));
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * 加载列表数据
     */
    private void loadData() {
        ((View) tvBottomFilter1.getParent()).setEnabled(false);
        ((View) llTopLeft.getParent()).setEnabled(false);
        // Clearing the list empties the screen while the request runs. The two parent views
        // disabled just above are enabled again in onFinish.
        adapter.setNewData(null);
        // Sends the Chinese station names and the date formatted as yyyy-MM-dd. The request is
        // tagged with this activity.
        OkHttpUtils.post().url(ConsNet.API("train/queryTrainTickets"))
                .addParams("departStation", searchInfo.getDepartStation().getStationNameCn())
                .addParams("arriveStation", searchInfo.getArriveStation().getStationNameCn())
                .addParams("departDate", DateUtil.DF_YYYY_MM_DD.format(searchInfo.getDepartDate()))
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<List<TrainTicketInquireVO>>() {

                    @Override
                    public Type getTypeToken(String jsonData) {
                        // The response JSON is parsed as a ResultEntity that wraps the list, and
                        // onSuccess receives the list itself.
                        return new TypeToken<ResultEntity<List<TrainTicketInquireVO>>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(List<TrainTicketInquireVO> inquireVOList) {
                        // allData is replaced, not added to, so loading a new date drops the
                        // trains of the old one.
                        allData.clear();
                        if (inquireVOList != null) {
                            allData.addAll(inquireVOList);
                            // minPrice is set for every train here so that the price sort works
                            // even for rows that were never bound; convert sets it again when a
                            // row is drawn.
                            for (TrainTicketInquireVO vo : inquireVOList) {
                                if (vo.getSeats() != null) {
                                    double min = 99999999;
                                    for (TrainTicketInquireVO.Seat seat : vo.getSeats()) {
                                        min = Math.min(seat.getPrice(), min);
                                    }
                                    vo.setMinPrice(min);
                                }
                            }
                        }
                        // A null or empty result clears the list and shows a toast. filterData is
                        // skipped, so the filter label colour is not updated on this path.
                        if (inquireVOList == null || inquireVOList.size() == 0) {
                            adapter.setNewData(null);
                            ToastUtil.show(R.string.msg_no_data);
                        } else {
                            filterData();
                        }
                    }

                    @Override
                    public String handleResponseData(String respData) {
                        // Passes the raw response on unchanged.
                        return super.handleResponseData(respData);
                    }

                    @Override
                    protected void onFailed(String msg) {
                        super.onFailed(msg);

                        ToastUtil.show(R.string.load_failed);
                        // The dialog cannot be cancelled, so the user has to choose: retry shows
                        // the spinner and calls loadData again, and cancel closes the activity.
                        SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                        dialog.setTitleText(getString(R.string.msg_loading_failed_redo))
                                .setConfirmText(getString(R.string.action_repeat))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        swipeRefresh.setRefreshing(true);
                                        loadData();
                                    }
                                })
                                .setCancelText(getString(R.string.action_cancel))
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        finish();
                                    }
                                })
                                .setCancelable(false);
                        dialog.show();
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Stops the spinner and re-enables the two parent views that loadData
                        // disabled at its start.
                        swipeRefresh.setRefreshing(false);
                        ((View) tvBottomFilter1.getParent()).setEnabled(true);
                        ((View) llTopLeft.getParent()).setEnabled(true);
                    }
                });
    }

    private void filterData() {
        // Applies four filters one after another, each working on the output of the one before. A
        // criteria list that is empty lets every train through. Inside one filter a train is kept
        // if it matches any criterion, and break makes sure it is added once; across filters all
        // four must match. Example: type keys {"G","D"} and times {"0"} keep a G train leaving at
        // 05:30 but drop a D train leaving at 07:00 at the time stage.
        if (allData == null || allData.size() == 0) {
            adapter.setNewData(null);
            ToastUtil.show(R.string.msg_no_data);
        } else {
            //火车类型过滤
            List<TrainTicketInquireVO> typeData = new ArrayList<>();
            if (searchInfo.getTypeKeys().size() > 0) {
                for (TrainTicketInquireVO vo : allData) {

                    for (String key : searchInfo.getTypeKeys()) {
                        // Train type is matched by the start of the train code, so each key is a
                        // code prefix.
                        if (vo.getTrainCode().startsWith(key)) {
                            typeData.add(vo);
                            break;
                        }
                    }
                }
            } else {
                typeData.addAll(allData);
            }

            //出发时间过滤
            List<TrainTicketInquireVO> timeData = new ArrayList<>();
            if (searchInfo.getDepartTimes().size() > 0) {
                for (TrainTicketInquireVO vo : typeData) {

                    for (String time : searchInfo.getDepartTimes()) {
                        // Time codes are bands: "0" before 06:00, "1" from 06:00 to before 12:00,
                        // "2" from 12:00 to before 18:00, "3" from 18:00 to before 24:00. Each
                        // lower bound is included and each upper bound is excluded, so 12:00 falls
                        // in "2". The codes are the indexes of the time checkboxes set in
                        // generateFilterDialog.
                        if ("0".equals(time) && (DateUtil.compareTo(vo.getDepartTime(), "06:00", DateUtil.DF_HH_MM) < 0)) {
                            timeData.add(vo);
                            break;
                        }
                        if ("1".equals(time) &&
                                (DateUtil.compareTo(vo.getDepartTime(), "06:00", DateUtil.DF_HH_MM) >= 0)
                                && DateUtil.compareTo(vo.getDepartTime(), "12:00", DateUtil.DF_HH_MM) < 0) {

                            timeData.add(vo);
                            break;
                        }
                        if ("2".equals(time) &&
                                (DateUtil.compareTo(vo.getDepartTime(), "12:00", DateUtil.DF_HH_MM) >= 0)
                                && DateUtil.compareTo(vo.getDepartTime(), "18:00", DateUtil.DF_HH_MM) < 0) {

                            timeData.add(vo);
                            break;
                        }
                        if ("3".equals(time) &&
                                (DateUtil.compareTo(vo.getDepartTime(), "18:00", DateUtil.DF_HH_MM) >= 0)
                                && DateUtil.compareTo(vo.getDepartTime(), "24:00", DateUtil.DF_HH_MM) < 0) {

                            timeData.add(vo);
                            break;
                        }

                    }
                }
            } else {
                timeData.addAll(typeData);
            }

            //出发车站过滤
            List<TrainTicketInquireVO> filterDepartData = new ArrayList<>();
            if (searchInfo.getDepartStationList().size() > 0) {
                for (TrainTicketInquireVO vo : timeData) {

                    for (RailwayStation r : searchInfo.getDepartStationList()) {
                        // A station matches when the train's departure station string equals the
                        // station's Chinese name.
                        if (vo.getDepartStation().equals(r.getStationNameCn())) {
                            filterDepartData.add(vo);
                            break;
                        }
                    }
                }
            } else {
                filterDepartData.addAll(timeData);
            }

            //到达车站过滤
            List<TrainTicketInquireVO> filterArriveData = new ArrayList<>();
            if (searchInfo.getArriveStationList().size() > 0) {
                for (TrainTicketInquireVO vo : filterDepartData) {

                    for (RailwayStation r : searchInfo.getArriveStationList()) {
                        // Arrival stations are matched the same way, by the Chinese name.
                        if (vo.getArriveStation().equals(r.getStationNameCn())) {
                            filterArriveData.add(vo);
                            break;
                        }
                    }
                }
            } else {
                filterArriveData.addAll(filterDepartData);
            }

            // The new list is handed to the adapter first, and then sortData sorts that same list
            // in place, so the chosen sort is kept after filtering and after each reload.
            adapter.setNewData(filterArriveData);

            //排序
            sortData();
        }

        // This colour update also runs when allData is empty.
        if (searchInfo.isFilter()) {
            tvBottomFilter1.setTextColor(getResources().getColor(R.color.blue_sky));
        } else {
            tvBottomFilter1.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @OnClick({R.id.ll_ticket_inquire_list_top_left, R.id.ll_ticket_inquire_list_top_mid, R.id.ll_ticket_inquire_list_top_right})
    public void onClickTop(View view) {
        // Left steps back one day, right steps forward one day, and the middle opens a date
        // picker. Each accepted change updates the date label, shows the spinner and reloads.
        switch (view.getId()) {
            case R.id.ll_ticket_inquire_list_top_left:
                // Compares formatted date strings, so only a date equal to today blocks the step
                // back.
                if (DateUtil.DF_YYYY_MM_DD.format(searchInfo.getDepartDate()).equals(DateUtil.getCurrentDateInString())) {
                    ToastUtil.show(R.string.不能早于今天);
                } else {
                    // addDays2Date takes the yyyy-MM-dd string and a day offset; -1 gives the day
                    // before.
                    searchInfo.setDepartDate(DateUtil.addDays2Date(DateUtil.DF_YYYY_MM_DD.format(searchInfo.getDepartDate()), -1));
                    tvTopMid.setText(DateUtil.DF_MM_DD_EEEE.format(searchInfo.getDepartDate()));
                    swipeRefresh.setRefreshing(true);
                    loadData();
                }
                break;
            case R.id.ll_ticket_inquire_list_top_mid: {
                // calendar is set to the current departure date so the picker opens on it. today
                // is cloned before that, so it keeps the current moment.
                final Calendar calendar = Calendar.getInstance();
                final Calendar today = (Calendar) calendar.clone();
                calendar.setTime(searchInfo.getDepartDate());
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Only the date fields change, and only the dates are compared, so picking
                        // today is never "before today".
                        calendar.set(year, month, dayOfMonth);
                        // yyyy-MM-dd strings have a fixed width, so comparing them as strings
                        // orders them the same way as the dates they stand for.
                        if (DateUtil.DF_YYYY_MM_DD.format(calendar.getTime()).compareTo(DateUtil.DF_YYYY_MM_DD.format(today.getTime())) < 0) {
                            ToastUtil.show(R.string.不能早于今天);
                        } else {
                            searchInfo.setDepartDate(calendar.getTime());
                            tvTopMid.setText(DateUtil.DF_MM_DD_EEEE.format(searchInfo.getDepartDate()));
                            swipeRefresh.setRefreshing(true);
                            loadData();
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
            break;
            case R.id.ll_ticket_inquire_list_top_right:
                // There is no upper limit when stepping forward.
                searchInfo.setDepartDate(DateUtil.addDays2Date(DateUtil.DF_YYYY_MM_DD.format(searchInfo.getDepartDate()), 1));
                tvTopMid.setText(DateUtil.DF_MM_DD_EEEE.format(searchInfo.getDepartDate()));
                swipeRefresh.setRefreshing(true);
                loadData();
                break;
        }
    }

    /**
     * -1 means no sort has been chosen, and sortData then leaves the order unchanged. The other
     * values choose the sort key, and sortAsc gives the direction.
     */
    private int sortType = -1; //0:出发时间 1:花费时间 2:价格
    private boolean sortAsc = true;

    @OnClick({R.id.tv_train_ticket_inquire_list_bottom_filter_1, R.id.tv_train_ticket_inquire_list_bottom_filter_2,
            R.id.tv_train_ticket_inquire_list_bottom_filter_3, R.id.tv_train_ticket_inquire_list_bottom_filter_4})

    public void onClickFilter(View view) {
        // Nothing happens until a load has returned trains, so neither the dialog nor a sort can
        // be used on an empty list.
        if (allData == null || allData.size() == 0) {
            return;
        }

        TextView selectedView = (TextView) view;

        switch (view.getId()) {
            case R.id.tv_train_ticket_inquire_list_bottom_filter_1:
                // The dialog is built once and then reused. refreshFilterDialog sets its boxes
                // from searchInfo each time before it is shown.
                if (dialogFilter == null) {
                    generateFilterDialog();
                }
                refreshFilterDialog();
                dialogFilter.show();
                break;

            case R.id.tv_train_ticket_inquire_list_bottom_filter_2:
                // Tapping the sort that is already active flips its direction, while choosing
                // another sort starts in ascending order. For example, tapping departure time
                // twice gives ascending and then descending, and tapping price next gives
                // ascending price.
                if (sortType == 0) {
                    sortAsc = !sortAsc;
                } else {
                    sortAsc = true;
                }
                sortType = 0;
                if (sortAsc) {
                    selectedView.setText(R.string.ticket_sort_depart_time_1);
                } else {
                    selectedView.setText(R.string.ticket_sort_depart_time_2);
                }
                selectedView.setTextColor(getResources().getColor(R.color.blue_sky));
                // selectedView is passed so that initFilter resets the other sort labels and
                // leaves the new text and colour on this one.
                initFilter(selectedView);

                sortData();
                break;

            case R.id.tv_train_ticket_inquire_list_bottom_filter_3:
                if (sortType == 1) {
                    sortAsc = !sortAsc;
                } else {
                    sortAsc = true;
                }
                sortType = 1;
                if (sortAsc) {
                    selectedView.setText(R.string.ticket_sort_cost_time_1);
                } else {
                    selectedView.setText(R.string.ticket_sort_cost_time_2);
                }
                selectedView.setTextColor(getResources().getColor(R.color.blue_sky));
                initFilter(selectedView);

                sortData();
                break;

            case R.id.tv_train_ticket_inquire_list_bottom_filter_4:
                if (sortType == 2) {
                    sortAsc = !sortAsc;
                } else {
                    sortAsc = true;
                }
                sortType = 2;
                if (sortAsc) {
                    selectedView.setText(R.string.价格低到高);
                } else {
                    selectedView.setText(R.string.价格高到低);
                }
                selectedView.setTextColor(getResources().getColor(R.color.blue_sky));
                initFilter(selectedView);

                sortData();
                break;
        }
    }

    /**
     * Stays null until the filter button is first tapped with data loaded.
     */
    private DialogPlus dialogFilter;

    /**
     * Layout order matters: the index of each type box chooses its tag, and the index of each time
     * box is its band code.
     */
    private List<CheckBox> ckbTypes;

    private List<CheckBox> ckbDepartTimes;

    /**
     * Station boxes hold a RailwayStation as their tag once they are filled; boxes that are not
     * used have no tag.
     */
    private List<CheckBox> ckbDeparts;

    private List<CheckBox> ckbArrives;

    /**
     * The full, unfiltered result of the latest successful load. filterData always starts from it,
     * so changing the filters never needs a new request.
     */
    private List<TrainTicketInquireVO> allData = new ArrayList<>();

    private void generateFilterDialog() {
        // The footer's cancel button only closes the dialog. Confirm rebuilds all four criteria
        // lists in searchInfo from the checked boxes and then filters again.
        dialogFilter = DialogPlus.newDialog(mContext)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(R.layout.layout_train_ticket_filter))
                .setExpanded(false)
                .setFooter(R.layout.layout_dialog_plus_footer)
                .setOverlayBackgroundResource(R.color.transparentDark)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_dialog_plus_footer_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.tv_dialog_plus_footer_confirm:
                                // The lists are cleared first so that confirming replaces the
                                // criteria rather than adding to them, and a group with nothing
                                // checked removes that filter.
                                searchInfo.getTypeKeys().clear();
                                searchInfo.getDepartTimes().clear();
                                searchInfo.getDepartStationList().clear();
                                searchInfo.getArriveStationList().clear();
                                for (CheckBox ckb : ckbTypes) {
                                    if (ckb.isChecked()) {
                                        // A type box's tag is an array of code prefixes, and a
                                        // checked box adds all of them.
                                        String[] keys = (String[]) ckb.getTag();
                                        for (String key : keys) {
                                            searchInfo.getTypeKeys().add(key);
                                        }
                                    }
                                }
                                for (CheckBox ckb : ckbDepartTimes) {
                                    if (ckb.isChecked()) {
                                        searchInfo.getDepartTimes().add((String) ckb.getTag());
                                    }
                                }
                                for (CheckBox ckb : ckbDeparts) {
                                    if (ckb.isChecked()) {
                                        searchInfo.getDepartStationList().add((RailwayStation) ckb.getTag());
                                    }
                                }
                                for (CheckBox ckb : ckbArrives) {
                                    if (ckb.isChecked()) {
                                        searchInfo.getArriveStationList().add((RailwayStation) ckb.getTag());
                                    }
                                }
                                filterData();
                                dialog.dismiss();
                                break;
                        }
                    }
                }).create();

        //火车类型
        ckbTypes = new ArrayList<>();
        ckbTypes.add((CheckBox) dialogFilter.findViewById(R.id.ckb_train_ticket_filter_type_gc));
        ckbTypes.add((CheckBox) dialogFilter.findViewById(R.id.ckb_train_ticket_filter_type_d));
        ckbTypes.add((CheckBox) dialogFilter.findViewById(R.id.ckb_train_ticket_filter_type_ztk));
        ckbTypes.add((CheckBox) dialogFilter.findViewById(R.id.ckb_train_ticket_filter_type_ly));
        for (int i = 0; i < ckbTypes.size(); i++) {
            CheckBox ckb = ckbTypes.get(i);
            ckb.setOnCheckedChangeListener(this);
            // Index 0 to 3 gives each box its array of prefixes, following the order in which the
            // boxes were added above.
            switch (i) {
                case 0:
                    ckb.setTag(TrainSearchInfo.TYPE_GC);
                    break;
                case 1:
                    ckb.setTag(TrainSearchInfo.TYPE_D);
                    break;
                case 2:
                    ckb.setTag(TrainSearchInfo.TYPE_ZTK);
                    break;
                case 3:
                    ckb.setTag(TrainSearchInfo.TYPE_ELSE);
                    break;
            }
            // Each box is unchecked first, so it ends up checked only if one of its prefixes is
            // already in searchInfo.
            ckb.setChecked(false);

            String[] keys = (String[]) ckb.getTag();
            search:
            for (String key : keys) {
                if (searchInfo.getTypeKeys().contains(key)) {
                    ckb.setChecked(true);
                    break search;
                }
            }
        }

        //出发时间
        ckbDepartTimes = new ArrayList<>();
        ckbDepartTimes.add((CheckBox) dialogFilter.findViewById(R.id.ckb_train_ticket_filter_time_1));
        ckbDepartTimes.add((CheckBox) dialogFilter.findViewById(R.id.ckb_train_ticket_filter_time_2));
        ckbDepartTimes.add((CheckBox) dialogFilter.findViewById(R.id.ckb_train_ticket_filter_time_3));
        ckbDepartTimes.add((CheckBox) dialogFilter.findViewById(R.id.ckb_train_ticket_filter_time_4));
        for (int i = 0; i < ckbDepartTimes.size(); i++) {
            CheckBox ckb = ckbDepartTimes.get(i);
            ckb.setOnCheckedChangeListener(this);
            // The tag is the index as a string, "0" to "3", which is the band code that filterData
            // reads.
            ckb.setTag(i + "");
            ckb.setChecked(searchInfo.getDepartTimes().contains(i + ""));
        }

        //出发车站
        ckbDeparts = new ArrayList<>();
        ckbDeparts.add((CheckBox) dialogFilter.findViewById(R.id.ckb_train_ticket_filter_station_depart_1));
        ckbDeparts.add((CheckBox) dialogFilter.findViewById(R.id.ckb_train_ticket_filter_station_depart_2));
        ckbDeparts.add((CheckBox) dialogFilter.findViewById(R.id.ckb_train_ticket_filter_station_depart_3));
        ckbDeparts.add((CheckBox) dialogFilter.findViewById(R.id.ckb_train_ticket_filter_station_depart_4));
        ckbDeparts.add((CheckBox) dialogFilter.findViewById(R.id.ckb_train_ticket_filter_station_depart_5));

        //到达车站
        ckbArrives = new ArrayList<>();
        ckbArrives.add((CheckBox) dialogFilter.findViewById(R.id.ckb_train_ticket_filter_station_arrive_1));
        ckbArrives.add((CheckBox) dialogFilter.findViewById(R.id.ckb_train_ticket_filter_station_arrive_2));
        ckbArrives.add((CheckBox) dialogFilter.findViewById(R.id.ckb_train_ticket_filter_station_arrive_3));
        ckbArrives.add((CheckBox) dialogFilter.findViewById(R.id.ckb_train_ticket_filter_station_arrive_4));
        ckbArrives.add((CheckBox) dialogFilter.findViewById(R.id.ckb_train_ticket_filter_station_arrive_5));

        // Fills only as many station boxes as the city has stations. Stations past the fifth in one
        // city are not shown. Unused boxes keep their layout visibility and have no tag.
        int depart = 0;
        for (RailwayStation railwayStation : CacheHelper.getRailwayStationList()) {
            // The box counter is checked first, so further stations in the same city are skipped
            // once all five boxes are filled.
            if (depart < ckbDeparts.size() && railwayStation.getCityNameCn().equals(searchInfo.getDepartStation().getCityNameCn())) {
                CheckBox ckb = ckbDeparts.get(depart);
                ckb.setTag(railwayStation);
                ckb.setOnCheckedChangeListener(this);
                ckb.setText(railwayStation.getStationName());
                ckb.setVisibility(View.VISIBLE);
                depart++;
            }
        }

        int arrive = 0;
        for (RailwayStation railwayStation : CacheHelper.getRailwayStationList()) {
            // Fills the arrival boxes from the arrival station's city, in the same way as the
            // departure boxes.
            if (arrive < ckbArrives.size() && railwayStation.getCityNameCn().equals(searchInfo.getArriveStation().getCityNameCn())) {
                CheckBox ckb = ckbArrives.get(arrive);
                ckb.setOnCheckedChangeListener(this);
                ckb.setTag(railwayStation);
                ckb.setText(railwayStation.getStationName());
                ckb.setVisibility(View.VISIBLE);
                arrive++;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch has no cases, so checking a box changes only that box; nothing is applied
        // until confirm reads the boxes.
        switch (buttonView.getId()) {
        }
    }

    private void refreshFilterDialog() {
        // The type boxes and the time boxes are set again only when searchInfo has entries for
        // them; with none, they keep the state they last had. The station boxes are always reset
        // and then checked by station name.
        if (searchInfo.getTypeKeys().size() > 0) {
            for (CheckBox ckb : ckbTypes) {
                ckb.setChecked(false);

                String[] typeKeys = (String[]) ckb.getTag();
                search:
                for (String key : typeKeys) {
                    if (searchInfo.getTypeKeys().contains(key)) {
                        ckb.setChecked(true);
                        break search;
                    }
                }
            }
        }

        if (searchInfo.getDepartTimes().size() > 0) {
            for (int i = 0; i < ckbDepartTimes.size(); i++) {
                ckbDepartTimes.get(i).setChecked(searchInfo.getDepartTimes().contains(i + ""));
            }
        }

        for (CheckBox ckb : ckbDeparts) {
            ckb.setChecked(false);
            search:
            for (RailwayStation r : searchInfo.getDepartStationList()) {
                // The tag check skips boxes that were never filled with a station.
                if (ckb.getTag() != null && r.getStationName().equals(((RailwayStation) ckb.getTag()).getStationName())) {
                    ckb.setChecked(true);
                    break search;
                }
            }
        }

        for (CheckBox ckb : ckbArrives) {
            ckb.setChecked(false);
            search:
            for (RailwayStation r : searchInfo.getArriveStationList()) {
                if (ckb.getTag() != null && r.getStationName().equals(((RailwayStation) ckb.getTag()).getStationName())) {
                    ckb.setChecked(true);
                    break search;
                }
            }
        }
    }

    /**
     * 排序逻辑
     */
    public void sortData() {
        // Sorts the adapter's list in place. Departure date values are wrapped in Date objects and
        // compared; cost time and lowest price are compared as numbers, and each comparison is
        // reversed when sortAsc is false.
        if (sortType == 0) {
            Collections.sort(adapter.getData(), new Comparator<TrainTicketInquireVO>() {
                @Override
                public int compare(TrainTicketInquireVO o1, TrainTicketInquireVO o2) {
                    return sortAsc ?
                            new Date(o1.getDepartDate()).compareTo(new Date(o2.getDepartDate()))
                            : new Date(o2.getDepartDate()).compareTo(new Date(o1.getDepartDate()));
                }
            });
        } else if (sortType == 1) {
            Collections.sort(adapter.getData(), new Comparator<TrainTicketInquireVO>() {
                @Override
                public int compare(TrainTicketInquireVO o1, TrainTicketInquireVO o2) {
                    // For costs of 120 and 95 in ascending order the result is 25, which is
                    // positive, so the 95-minute train comes first.
                    return sortAsc ? o1.getCostTime() - o2.getCostTime() : o2.getCostTime() - o1.getCostTime();
                }
            });
        } else if (sortType == 2) {
            Collections.sort(adapter.getData(), new Comparator<TrainTicketInquireVO>() {
                @Override
                public int compare(TrainTicketInquireVO o1, TrainTicketInquireVO o2) {
                    // Prices are compared as doubles, so prices less than 1 apart still order
                    // correctly.
                    return sortAsc ? Double.compare(o1.getMinPrice(), o2.getMinPrice()) : Double.compare(o2.getMinPrice(), o1.getMinPrice());
                }
            });
        }

        // The list was changed in place without the adapter being told, so the whole list is
        // redrawn; this also runs when sortType is -1.
        adapter.notifyDataSetChanged();
    }
}
