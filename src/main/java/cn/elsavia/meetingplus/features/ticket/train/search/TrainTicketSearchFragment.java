/*
 * Builds the train-ticket search form. It restores the last saved query, or creates one dated
 * tomorrow, in a TrainSearchInfo and shows its stations and date. The user can pick stations
 * through TrainStationListActivity, swap them, choose a date and toggle a G/C/D train-type filter.
 * When the host carries an order, both stations come from that order and cannot be edited. A valid
 * search saves the query for the next visit and opens TrainTicketInquireListActivity. The host
 * must be a TrainTicketSearchPagerActivity, because initData and onClickSearch cast getActivity()
 * to it.
 */
package cn.elsavia.meetingplus.features.ticket.train.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.meeting.ctrl.CalendarTextView;
import cn.elsavia.meetingplus.features.meeting.ctrl.SelectorTextView;
import cn.elsavia.meetingplus.features.ticket.train.TrainTicketInquireListActivity;
import cn.elsavia.meetingplus.features.ticket.train.station.TrainStationListActivity;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.vo.normal.RailwayStation;
import cn.elsavia.meetingplus.vo.ticket.train.TrainSearchInfo;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketOrder;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;

import lib.app.BaseLazyFragment;
import lib.utils.lang.DateUtil;
import lib.utils.ui.ToastUtil;
import lib.widget.listview.AdapterViewHelper;

/**
 * 火车票查询
 */
public class TrainTicketSearchFragment extends BaseLazyFragment {

    /**
     * Request codes for startActivityForResult; onActivityResult uses them to decide whether the
     * returned station is the departure or the arrival.
     */
    public static final int REQ_CODE_FROM = 1001;
    public static final int REQ_CODE_TO = 1002;

    /** 查询条件 */
    TrainSearchInfo searchInfo;
    @BindView(R.id.iv_train_ticket_search_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_train_ticket_search_from_city)
    TextView tvFromCity;
    @BindView(R.id.tv_train_ticket_search_to_city)
    TextView tvToCity;
    @BindView(R.id.tv_train_ticket_search_start_date)
    CalendarTextView tvStartDate;
    @BindView(R.id.tv_train_ticket_search_start_weekday)
    TextView tvStartWeekday;
    @BindView(R.id.tv_train_ticket_search_to_date)
    CalendarTextView tvToDate;
    @BindView(R.id.tv_train_ticket_search_to_weekday)
    TextView tvToWeekday;
    @BindView(R.id.btn_train_ticket_search_search)
    Button btnSearch;
    @BindView(R.id.tv_train_ticket_search_gcd)
    CheckBox ckbGcd;

    /** 关联的火车票订单 */
    TrainTicketOrder ticketOrder;

    /**
     * Stores journeyType under ARG_JOURNEY_TYPE in the arguments bundle, which the fragment keeps
     * when it is re-created.
     */
    public static TrainTicketSearchFragment getInstance(int journeyType) {
        TrainTicketSearchFragment fragment = new TrainTicketSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_JOURNEY_TYPE", journeyType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before initData runs, because initData reads and configures them.
        View view = inflater.inflate(R.layout.fragment_train_ticket_search, null);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    /**
     * Runs on every onCreateView and reassigns searchInfo each time, so a re-created view reloads
     * the saved query and drops any edits that were not saved.
     */
    public void initData() {

        /** 读取历史 */
        searchInfo = (TrainSearchInfo) UserHelper.getUserPaperBook()
                          .read("TRAIN_SEARCH_INFO");
        // With no saved query, the departure date defaults to tomorrow: addDays2Date adds 1 to
        // today's date string.
        if (searchInfo == null) {
            searchInfo = new TrainSearchInfo();
            searchInfo.setDepartDate(DateUtil.addDays2Date(DateUtil.getCurrentDateInString(), 1));
        }

        // The order is read from the host activity; the cast throws if the fragment sits in any
        // other activity.
        ticketOrder = ((TrainTicketSearchPagerActivity) getActivity()).trainTicketOrder;
        if (ticketOrder != null) {

            // 按订单的出发站和到达站匹配车站
            boolean hasFindDepartStation = false, hasFindArriveStation = false;
            // Each cached station is compared with the order's depart and arrive names in both
            // Chinese and English. The loop stops as soon as both have matched. If a name never
            // matches, searchInfo keeps whatever station it already held, which may be none.
            for (RailwayStation railwayStation : CacheHelper.getRailwayStationList()) {
                if (railwayStation.getStationNameCn().equals(ticketOrder.getDepartStation()) ||
                    railwayStation.getStationNameEn().equals(ticketOrder.getDepartStation())) {
                    searchInfo.setDepartStation(railwayStation);
                    hasFindDepartStation = true;
                }
                if (railwayStation.getStationNameCn().equals(ticketOrder.getArriveStation()) ||
                    railwayStation.getStationNameEn().equals(ticketOrder.getArriveStation())) {
                    searchInfo.setArriveStation(railwayStation);
                    hasFindArriveStation = true;
                }
                if (hasFindDepartStation && hasFindArriveStation) {
                    break;
                }
            }

            // 如果存在订单，则不允许修改行程
            tvFromCity.setEnabled(false);
            tvToCity.setEnabled(false);
        }

        if (searchInfo.getDepartStation() != null &&
            !TextUtils.isEmpty(searchInfo.getDepartStation().getStationName())) {
            tvFromCity.setText(searchInfo.getDepartStation().getStationName());
        }
        if (searchInfo.getArriveStation() != null &&
            !TextUtils.isEmpty(searchInfo.getArriveStation().getStationName())) {
            tvToCity.setText(searchInfo.getArriveStation().getStationName());
        }

        // A saved departure date earlier than today moves to tomorrow. Both dates are compared as
        // formatted day strings, so a date of today is kept.
        if (DateUtil.compareTo(DateUtil.DF_YYYY_MM_DD.format(searchInfo.getDepartDate()), DateUtil.getCurrentDateInString()) < 0) {
            searchInfo.setDepartDate(DateUtil.addDays2Date(DateUtil.getCurrentDateInString(), 1));
        }
        tvStartDate.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        AdapterViewHelper.bindTextView(tvStartDate, searchInfo, "departDate");
        if (searchInfo.getDepartDate()!= null) {
            tvStartWeekday.setText(DateUtil.DF_EEEE.format(searchInfo.getDepartDate()));
        }
        // This listener only updates the weekday label from the picked date; it does not write to
        // searchInfo.
        tvStartDate.setOnSelectedListener(new SelectorTextView.OnSelectedListener() {
            @Override
            public void onSelectedListener(Date selectedDate, SelectorTextView selectorTextView) {
                tvStartWeekday.setText(DateUtil.DF_EEEE.format(selectedDate));
            }
        });
        ((View)tvStartDate.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click anywhere on the date view's parent is passed on to the date view, so the
                // whole row acts like a tap on it.
                tvStartDate.performClick();
            }
        });

        // Checking adds G, C and D to the type keys. Unchecking clears the whole collection,
        // including keys that were added any other way.
        ckbGcd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    searchInfo.getTypeKeys().add("G");
                    searchInfo.getTypeKeys().add("C");
                    searchInfo.getTypeKeys().add("D");
                } else {
                    searchInfo.getTypeKeys().clear();
                }
            }
        });
        
    }

    @OnClick(R.id.tv_train_ticket_search_from_city)
    public void onClickFromCity(View view) {
        // With an order present the tap does nothing; otherwise the station list opens, and its
        // result comes back in onActivityResult under REQ_CODE_FROM.
        if (ticketOrder == null) {
            startActivityForResult(TrainStationListActivity.intent(),
                    REQ_CODE_FROM);
        }
    }

    @OnClick(R.id.tv_train_ticket_search_to_city)
    public void onClickToCity(View view) {
        if (ticketOrder == null) {
            startActivityForResult(TrainStationListActivity.intent(),
                    REQ_CODE_TO);
        }
    }

    @OnClick(R.id.iv_train_ticket_search_arrow)
    public void anim() {
        // A swap needs both labels filled; if either is empty, the method returns before the arrow
        // turns.
        if (TextUtils.isEmpty(tvFromCity.getText().toString()) ||
            TextUtils.isEmpty(tvToCity.getText().toString())) {
            return;
        }
        if (ticketOrder == null) {
            // flipTripInfo swaps the stations inside searchInfo, so both labels are rewritten from
            // the swapped objects; a trip from A to B becomes one from B to A.
            flipTripInfo();

            tvFromCity.setText(searchInfo.getDepartStation().getDisplayName());
            tvToCity.setText(searchInfo.getArriveStation().getDisplayName());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick leaves both stations unchanged. The
        // station comes back as a Serializable under EXTRA_PAGE_DATA.
        if (Activity.RESULT_OK == resultCode) {
            RailwayStation railwayStation = (RailwayStation) data.getSerializableExtra
                    ("EXTRA_PAGE_DATA");
            switch (requestCode) {
                case REQ_CODE_FROM:
                    searchInfo.setDepartStation(railwayStation);
                    tvFromCity.setText(searchInfo.getDepartStation().getDisplayName());
                    break;
                case REQ_CODE_TO:
                    searchInfo.setArriveStation(railwayStation);
                    tvToCity.setText(searchInfo.getArriveStation().getDisplayName());
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.btn_train_ticket_search_search)
    public void onClickSearch(View v) {
        // Checks run in order. A missing station or date shows the empty-trip message, and then a
        // date before today shows the date error. Only a query that passes both checks is saved
        // and searched.
        if (searchInfo.getDepartStation() == null ||
            searchInfo.getArriveStation() == null ||
            searchInfo.getDepartDate() == null) {
            ToastUtil.show(R.string.ticket_msg_trip_city_not_null);
        } else if (DateUtil.compareTo(
                DateUtil.DF_YYYY_MM_DD.format(searchInfo.getDepartDate()),
                DateUtil.getCurrentDateInString()) < 0) {
            ToastUtil.show(R.string.ticket_msg_trip_date_error);
        } else {
            // 本地缓存
            UserHelper.getUserPaperBook().delete("TRAIN_SEARCH_INFO");
            // Deleting and then writing TRAIN_SEARCH_INFO stores this query, which initData
            // restores the next time the form is built.
            UserHelper.getUserPaperBook().write("TRAIN_SEARCH_INFO", searchInfo);

            // The inquiry list receives the host's rfqEntity, the query and the order, which is
            // null when no order was passed in.
            Intent intent = TrainTicketInquireListActivity.intent(((TrainTicketSearchPagerActivity) getActivity()).rfqEntity,
                    searchInfo, ticketOrder);
            startActivity(intent);
        }
    }

    /**
     * Turns the arrow 180 degrees around its centre over 500 ms and holds it at the final angle,
     * then swaps depart and arrive in searchInfo. Each call starts again from 0, so the arrow
     * shows the same final angle after every swap.
     */
    protected void flipTripInfo() {

        RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(true);
        ivArrow.startAnimation(rotateAnimation);

        RailwayStation temp = searchInfo.getDepartStation();
        searchInfo.setDepartStation(searchInfo.getArriveStation());
        searchInfo.setArriveStation(temp);
    }


}
