/*
 * Shows one-way flights for the route last saved in the user's air-ticket search, one day at a
 * time. initComponents restores that trip into tripInfo, moves a missing or past date up to today,
 * and wires the previous-day, next-day and price buttons. Every date change goes through
 * changeDate, which updates tripInfo and the date label and then calls loadData. Each loaded row
 * is a list of tickets sorted by its first ticket, and every successful load is re-sorted by price
 * in the current direction.
 */
package cn.elsavia.meetingplus.features.single;

import android.app.DatePickerDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.single.adaper.FlightTicketListAdapter;
import cn.elsavia.meetingplus.features.single.bean.AirTicketEntity;
import cn.elsavia.meetingplus.features.single.bean.AirTicketSearchInfo;
import cn.elsavia.meetingplus.features.ticket.FlightTicketOrderByPopupWindow;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import lib.utils.lang.DateUtil;
import lib.utils.ui.ToastUtil;

/**
 * 机票列表（单项服务）：上次单程查询的航线，按日期翻页，排序
 */
public class SingleFlightTicketActivity extends SingleBaseActivity {

    ListView listView;
    LinearLayout include_top;
    LinearLayout flight_ticket_filter_view;
    LinearLayout ll_last_day;
    LinearLayout ll_next_day;
    LinearLayout ll_current_day;
    TextView tv_date;
    RelativeLayout rl_filter_all;
    RelativeLayout rl_filter_sort;
    RelativeLayout rl_filter_price;
    TextView tv_sort;

    /**
     * Rows are List<AirTicketEntity>; every sort uses element 0 of each row.
     */
    private FlightTicketListAdapter adapter;
    private AirTicketSearchInfo.TripInfo tripInfo;
    /**
     * Starts true, but the price button flips it before sorting, so the first tap sorts from
     * highest to lowest.
     */
    private boolean priceAsc = true;
    /**
     * Recreated on each bottoomView call and kept in a field so the option listener can dismiss
     * it.
     */
    private FlightTicketOrderByPopupWindow sortPopup;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_flight_ticket;
    }

    @Override
    protected void initComponents() {
        // 航线取用户上次保存的单程查询条件
        AirTicketSearchInfo searchInfo = (AirTicketSearchInfo) UserHelper.getUserPaperBook().read("airportSearchInfo");
        // Falls back to an empty TripInfo when nothing was saved or the saved trip list is empty.
        // The city codes may then be null, and loadData declines to query.
        tripInfo = searchInfo != null && searchInfo.getTripList().size() > 0 ? searchInfo.getTripList().get(0) : new AirTicketSearchInfo.TripInfo();
        // A date earlier than today, or none at all, becomes today, so the page never opens on a
        // past day.
        if (tripInfo.getDate() == null || DateUtil.compareTo(tripInfo.getDate(), DateUtil.getCurrentDateInString()) < 0) {
            tripInfo.setDate(DateUtil.getCurrentDateInString());
        }
        tvCommonTitleBarMid.setText(tripInfo.getStartCity() + " - " + tripInfo.getEndCity());

        adapter = new FlightTicketListAdapter(this);
        listView.setAdapter(adapter);

        ll_last_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trip date is compared with today's date string by equality, so this button
                // stops at today; any later date steps back one day.
                if (tripInfo.getDate().equals(DateUtil.getCurrentDateInString())) {
                    ToastUtil.show(R.string.不能早于今天);
                    return;
                }
                changeDate(DateUtil.addDays2Date(tripInfo.getDate(), -1));
            }
        });
        ll_next_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound: this button keeps advancing the date one day per tap.
                changeDate(DateUtil.addDays2Date(tripInfo.getDate(), 1));
            }
        });
        rl_filter_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipped before sorting so each tap reverses the current price order.
                priceAsc = !priceAsc;
                sortByPrice(priceAsc);
            }
        });
        showDate();
    }

    private void showDate() {
        // The stored yyyy-MM-dd string is parsed and redisplayed as month, day and weekday.
        tv_date.setText(DateUtil.DF_MM_DD_EEEE.format(DateUtil.parseDate(tripInfo.getDate(), DateUtil.DF_YYYY_MM_DD)));
    }

    private void changeDate(Date date) {
        // Stores the date back in the yyyy-MM-dd form that showDate and loadData read.
        tripInfo.setDate(DateUtil.DF_YYYY_MM_DD.format(date));
        showDate();
        loadData();
    }

    @Override
    protected void loadData() {
        // Without both city codes the request cannot name a route, so it is skipped with a
        // message.
        if (tripInfo.getStartCityCode() == null || tripInfo.getEndCityCode() == null) {
            ToastUtil.show(R.string.ticket_msg_trip_city_not_null);
            return;
        }
        // flightList packs date, departure code and arrival code into one '#'-separated value; a
        // trip from code A to code B becomes date#A#B. journeyType is sent as "1".
        OkHttpUtils.post().url(ConsNet.API(ConsNet.Action.AirTicket.GET_AIR_TICKET_LIST))
                .addParams("clientId", "" + UserHelper.getClientId())
                .addParams("userId", "" + UserHelper.getUserId())
                .addParams("journeyType", "1")
                .addParams("flightList", tripInfo.getDate() + "#" + tripInfo.getStartCityCode() + "#" + tripInfo.getEndCityCode())
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<List<List<AirTicketEntity>>>() {
                    @Override
                    public Type getTypeToken(String json) {
                        return new TypeToken<ResultEntity<List<List<AirTicketEntity>>>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(List<List<AirTicketEntity>> data) {
                        // A null body becomes an empty list, so the adapter, the sort and the
                        // count check below always work on a list.
                        adapter.setData(data == null ? new ArrayList<List<AirTicketEntity>>() : data);
                        // Re-applies the current price direction, so after a reload any order
                        // chosen from the sort popup gives way to price order.
                        sortByPrice(priceAsc);
                        if (adapter.getCount() == 0) {
                            ToastUtil.show(R.string.msg_no_data);
                        }
                    }

                    @Override
                    protected void onFailed(String desc) {
                        // Keeps the base failure handling and adds a generic load-failed message.
                        super.onFailed(desc);
                        ToastUtil.show(R.string.msg_loading_failed);
                    }
                });
    }

    /**
     * 顶部日期栏：选择出发日期
     */
    public void topView() {
        final Calendar calendar = Calendar.getInstance();
        // today is cloned before calendar moves to the trip date, then cut to midnight so a picked
        // day is judged by its date, not by the time of day.
        final Calendar today = (Calendar) calendar.clone();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Opens the picker on the current trip date. Calendar months are zero-based, as the dialog
        // expects.
        calendar.setTime(DateUtil.parseDate(tripInfo.getDate(), DateUtil.DF_YYYY_MM_DD));
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // A day before today is refused with a message; today or later goes through
                // changeDate.
                calendar.set(year, monthOfYear, dayOfMonth);
                if (calendar.before(today)) {
                    ToastUtil.show(R.string.不能早于今天);
                } else {
                    changeDate(calendar.getTime());
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 底部筛选栏：排序方式
     */
    public void bottoomView() {
        sortPopup = new FlightTicketOrderByPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort label takes the text of the tapped option.
                tv_sort.setText(((TextView) v).getText());
                switch (v.getId()) {
                    case R.id.btn_lowprice:
                        sortByPrice(true);
                        break;
                    // These two options share the departure-ascending order.
                    case R.id.btn_low_time:
                    case R.id.btn_start_early_night:
                        sortByTime(true, true);
                        break;
                    case R.id.btn_start_night_early:
                        sortByTime(true, false);
                        break;
                    case R.id.btn_arrive_early_night:
                        sortByTime(false, true);
                        break;
                    case R.id.btn_arrive_night_early:
                        sortByTime(false, false);
                        break;
                }
                // The popup is dismissed after every option, including ids that match no case.
                sortPopup.dismiss();
            }
        });
        sortPopup.showAtLocation(flight_ticket_filter_view, Gravity.BOTTOM, 0, 0);
    }

    private void sortByPrice(final boolean asc) {
        Collections.sort(adapter.getData(), new Comparator<List<AirTicketEntity>>() {
            @Override
            public int compare(List<AirTicketEntity> o1, List<AirTicketEntity> o2) {
                // Prices are strings parsed as doubles. First tickets priced 800 and 650 put the
                // 650 row first when asc is true; negating the result reverses the order.
                int compare = Double.compare(Double.parseDouble(o1.get(0).getAmt()), Double.parseDouble(o2.get(0).getAmt()));
                return asc ? compare : -compare;
            }
        });
        // Collections.sort reorders the adapter's list in place, so the list view needs this
        // notification to redraw.
        adapter.notifyDataSetChanged();
    }

    private void sortByTime(final boolean depart, final boolean asc) {
        Collections.sort(adapter.getData(), new Comparator<List<AirTicketEntity>>() {
            @Override
            public int compare(List<AirTicketEntity> o1, List<AirTicketEntity> o2) {
                // Times are compared as strings, departure or arrival as chosen by depart; asc
                // false negates the result.
                int compare = depart ? o1.get(0).getDeptm().compareTo(o2.get(0).getDeptm()) : o1.get(0).getArrtm().compareTo(o2.get(0).getArrtm());
                return asc ? compare : -compare;
            }
        });
        adapter.notifyDataSetChanged();
    }
}
