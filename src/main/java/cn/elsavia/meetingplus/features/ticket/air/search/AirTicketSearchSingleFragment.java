/*
 * Drives a flight search form for one leg, or for an outbound and return leg when journeyType is
 * 2, and keeps it in sync with the inherited airTicketSearchInfo. Each time the fragment becomes
 * visible, initData reads the first TripInfo (and the second for a round trip) into the city,
 * date, passenger and seat widgets. Widget changes write back into those TripInfo objects and into
 * the search info. Airport picks return through onActivityResult under request codes 1001 and
 * 1002. onSearch validates the legs, saves the search and opens a domestic or international result
 * list; the host activity must be an AirTicketSearchPagerActivity, because its rfqEntity is read
 * through a cast.
 */
package cn.elsavia.meetingplus.features.ticket.air.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.meeting.ctrl.CalendarTextView;
import cn.elsavia.meetingplus.features.meeting.ctrl.SelectorTextView;
import cn.elsavia.meetingplus.features.single.bean.AirTicketSearchInfo;
import cn.elsavia.meetingplus.features.single.bean.AirTicketSearchInfo.TripInfo;
import cn.elsavia.meetingplus.features.single.dialog.FlightSeatDialog;
import cn.elsavia.meetingplus.features.single.dialog.FlightSeatDialog.FlightSeatEntity;
import cn.elsavia.meetingplus.features.ticket.air.AirTicketInquireListActivity;
import cn.elsavia.meetingplus.features.ticket.air.AirTicketInquireListIntActivity;
import cn.elsavia.meetingplus.features.ticket.air.airport.FlightAirportPagerActivity;
import cn.elsavia.meetingplus.vo.normal.Airport;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import lib.utils.lang.DateUtil;
import lib.utils.language.LanguageUtil;
import lib.utils.ui.ToastUtil;
import lib.widget.listview.AdapterViewHelper;

/**
 * 单程
 */
public class AirTicketSearchSingleFragment extends AirTicketSearchBaseFragment {
    @BindView(R.id.tv_choose_seat)
    TextView tv_choose_seat;

    @BindView(R.id.tv_fly_starttime)
    CalendarTextView startTime;
    @BindView(R.id.tv_fly_start_weekday)
    TextView tvStartWeekDay;

    @BindView(R.id.tv_fly_arrivetime)
    CalendarTextView endTime;
    @BindView(R.id.tv_fly_end_weekday)
    TextView tvEndWeekDay;

    @BindView(R.id.tv_start_place)
    TextView tvStartPlace;
    @BindView(R.id.tv_arrive_place)
    TextView tvArrivePlace;

    @BindView(R.id.rb_select_share)
    CheckBox rb_select_share;
    @BindView(R.id.rb_select_child)
    CheckBox rb_select_child;
    @BindView(R.id.rb_select_baby)
    CheckBox rb_select_baby;

    @BindView(R.id.btn_search_ticket)
    Button btnSearch;

    @BindView(R.id.iv_circle_anim)
    ImageView iv_circle_anim;

    @BindView(R.id.tv_has_share)
    TextView tv_has_share;
    @BindView(R.id.tv_take_child)
    TextView tv_take_child;
    @BindView(R.id.tv_take_baby)
    TextView tv_take_baby;
    @BindView(R.id.ll_has_share)
    LinearLayout ll_has_share;
    @BindView(R.id.ll_take_child)
    LinearLayout ll_take_child;
    @BindView(R.id.ll_take_baby)
    LinearLayout ll_take_baby;


    /**
     * Legs of the current search, read from airTicketSearchInfo on every initData; index 0 is the
     * outbound leg and index 1 exists for round trips.
     */
    private List<TripInfo> tripList;

    /**
     * The journey type goes into the argument bundle under "ARG_JOURNEY_TYPE" because Android
     * restores a re-created fragment's arguments but not state set through its constructor.
     */
    public static AirTicketSearchSingleFragment getInstance(int journeyType) {
        AirTicketSearchSingleFragment fragment = new AirTicketSearchSingleFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_JOURNEY_TYPE", journeyType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_single, null);
        // Binding must happen before any visibility callback, because initData and the click
        // handlers use the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewFirstVisible() {
        super.onViewFirstVisible();
        // Both visibility callbacks reload the form, so the widgets reflect changes other pages
        // made to the shared search info; listeners set again here replace the earlier ones.
        initData();
    }

    @Override
    public void onViewVisible() {
        super.onViewVisible();
        initData();
    }

    public void initData() {

        // When an order already exists, the cities are locked so the user can change dates and
        // options but not the route.
        if (airTicketOrder != null) {
            tvStartPlace.setEnabled(false);
            tvArrivePlace.setEnabled(false);
        }
        tripList = airTicketSearchInfo.getTripList();
        // The list must hold at least one leg; get(0) throws on an empty list.
        TripInfo tripInfo = tripList.get(0);
        // An empty city leaves the label's current text, such as its layout hint, in place instead
        // of blanking it.
        if (!TextUtils.isEmpty(tripInfo.getStartCity())) {
            tvStartPlace.setText(tripInfo.getStartCity());
        }
        if (!TextUtils.isEmpty(tripInfo.getEndCity())) {
            tvArrivePlace.setText(tripInfo.getEndCity());
        }
        initTime();
        initChild();

        if (!TextUtils.isEmpty(airTicketSearchInfo.getClazzName())) {
            tv_choose_seat.setText(airTicketSearchInfo.getClazzName());
        }
    }

    private void initTime() {
        // A leg date earlier than today is moved forward to today before the picker shows it, so
        // the form never opens on a past date.
        if (DateUtil.compareTo(tripList.get(0).getDate(), DateUtil.getCurrentDateInString()) < 0) {
            tripList.get(0).setDate(DateUtil.getCurrentDateInString());
        }
        airTicketSearchInfo.onDateChange(0);
        // Links the start picker to leg 0 under the property name "date"; the weekday label beside
        // it is kept up to date separately below.
        AdapterViewHelper.bindTextView(startTime, tripList.get(0), "date");
        startTime.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        if (!TextUtils.isEmpty(tripList.get(0).getDate())) {
            // The stored date is parsed as yyyy-MM-dd and shown as a full weekday name in the
            // app's target locale, for example "Monday" in an English locale.
            String weekDay = new SimpleDateFormat("EEEE", LanguageUtil.getTargetLocal()).format(DateUtil.parseDate(tripList.get(0).getDate(),"yyyy-MM-dd"));
            tvStartWeekDay.setText(weekDay);
        }
        startTime.setOnSelectedListener(new SelectorTextView.OnSelectedListener() {
            @Override
            public void onSelectedListener(Date date, SelectorTextView selectorTextView) {
                tvStartWeekDay.setText(new SimpleDateFormat("EEEE", LanguageUtil.getTargetLocal()).format(date));
                airTicketSearchInfo.onDateChange(0);
                if (airTicketSearchInfo.isRoundTrip()) {
                    // The end field is read again from leg 1 after onDateChange(0), so it shows
                    // whatever that call left in the second leg.
                    endTime.setDateText(airTicketSearchInfo.getTripList().get(1).getDate());
                }
            }
        });
        ((View) startTime.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTime.performClick();
            }
        });


        // The return-date row is set up only for a round trip that has no existing order; every
        // other case hides the end date and its weekday. In this branch the list must hold two
        // legs.
        if (journeyType == 2 && airTicketOrder == null) {
            TripInfo tripInfo2 = airTicketSearchInfo.getTripList().get(1);
            AdapterViewHelper.bindTextView(endTime, tripInfo2, "date");
            endTime.setType(TimePickerView.Type.YEAR_MONTH_DAY);
            if (!TextUtils.isEmpty(tripInfo2.getDate())) {
                String weekDay = new SimpleDateFormat("EEEE", LanguageUtil.getTargetLocal()).format(DateUtil.parseDate(tripInfo2.getDate(),"yyyy-MM-dd"));
                tvEndWeekDay.setText(weekDay);
            }
            endTime.setOnSelectedListener(new SelectorTextView.OnSelectedListener() {
                @Override
                public void onSelectedListener(Date date, SelectorTextView selectorTextView) {
                    tvEndWeekDay.setText(new SimpleDateFormat("EEEE", LanguageUtil.getTargetLocal()).format(date));
                }
            });
            ((View) endTime.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    endTime.performClick();
                }
            });
        } else {
            tvEndWeekDay.setVisibility(View.GONE);
            endTime.setVisibility(View.GONE);
        }
    }

    private void initChild() {

        // The checkboxes are restored from the search info first. The children and baby flags are
        // stored as ints, where 1 means checked and 0 means unchecked.
        rb_select_share.setChecked(airTicketSearchInfo.isHasShare());
        rb_select_baby.setChecked(airTicketSearchInfo.getCarryBaby() == 1);
        rb_select_child.setChecked(airTicketSearchInfo.getCarryChildren() == 1);
        // A tap on a row only flips its checkbox. The checkbox's own change listener then updates
        // the search info, so there is a single write path.
        ll_has_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rb_select_share.isChecked()) {
                    rb_select_share.setChecked(true);
                } else {
                    rb_select_share.setChecked(false);
                }
            }
        });
        ll_take_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rb_select_child.isChecked()) {
                    rb_select_child.setChecked(true);
                } else {
                    rb_select_child.setChecked(false);
                }
            }
        });
        ll_take_baby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rb_select_baby.isChecked()) {
                    rb_select_baby.setChecked(true);
                } else {
                    rb_select_baby.setChecked(false);
                }
            }
        });
        // The share flag is stored as a boolean, and its label turns the primary colour while the
        // flag is set.
        rb_select_share.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    airTicketSearchInfo.setHasShare(true);
                    tv_has_share.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    airTicketSearchInfo.setHasShare(false);
                    tv_has_share.setTextColor(Color.BLACK);
                }
            }
        });

        // The children flag is written as 1 or 0, matching the == 1 test used when the form is
        // restored.
        rb_select_child.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    airTicketSearchInfo.setCarryChildren(1);
                    tv_take_child.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    airTicketSearchInfo.setCarryChildren(0);
                    tv_take_child.setTextColor(Color.BLACK);
                }
            }
        });

        // The baby flag uses the same 1 or 0 convention as the children flag.
        rb_select_baby.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    airTicketSearchInfo.setCarryBaby(1);
                    tv_take_baby.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    airTicketSearchInfo.setCarryBaby(0);
                    tv_take_baby.setTextColor(Color.BLACK);
                }
            }
        });


    }

    @OnClick(R.id.tv_choose_seat)
    public void showDialog(View v) {
        // The dialog is built once, on the first tap, with the cabin class current at that moment.
        // Later taps reuse the same instance, and the isShowing check below prevents showing it
        // twice.
        if (dialog == null) {
            dialog = new FlightSeatDialog(getActivity(), airTicketSearchInfo.getClazzType(), new FlightSeatDialog.OnSelectedListener() {
                @Override
                public void onSelected(FlightSeatEntity seatEntity) {
                    // A choice stores both the display name and the code. The name restores the
                    // label on the next initData, and the code is what the search sends.
                    flightSeatEntity = seatEntity;
                    tv_choose_seat.setText(seatEntity.getName());
                    airTicketSearchInfo.setClazzName(seatEntity.getName());
                    airTicketSearchInfo.setClazzType(seatEntity.getCode());

                }
            });

        }
        if(!dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * Stays null until the seat row is first tapped.
     */
    FlightSeatDialog dialog = null;
    /**
     * Holds the most recent cabin selection from the dialog.
     */
    FlightSeatEntity flightSeatEntity;

    @OnClick(R.id.tv_start_place)
    public void start(View v) {
        // Request code 1001 marks a start-city pick in onActivityResult. The picker receives 0
        // when the current start country id is 1 and 1 for any other id, including a fresh leg's
        // default.
        startActivityForResult(FlightAirportPagerActivity.intent(tripList.get(0).getStartCityCountryId() != 1 ? 1 : 0), 1001);
    }

    @OnClick(R.id.tv_arrive_place)
    public void end(View v) {
        // Request code 1002 marks an arrival-city pick, and the picker argument follows the same 0
        // or 1 rule using the arrival country id.
        startActivityForResult(FlightAirportPagerActivity.intent(tripList.get(0).getEndCityCountryId() != 1 ? 1 : 0), 1002);
    }

    @OnClick(R.id.iv_circle_anim)
    public void anim() {
        // Swapping is allowed only without an order and with both cities filled. flipTripInfo
        // changes leg 0, so both labels are read back from it afterwards.
        if (airTicketOrder == null && !TextUtils.isEmpty(tvStartPlace.getText().toString()) && !TextUtils.isEmpty(tvArrivePlace.getText().toString())) {
            flipTripInfo(iv_circle_anim, tripList.get(0));
            tvStartPlace.setText(tripList.get(0).getStartCity());
            tvArrivePlace.setText(tripList.get(0).getEndCity());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, and so is a result that carries no airport.
        if (Activity.RESULT_OK == resultCode) {
            Airport airport = (Airport) data.getSerializableExtra("extra_airport");
            switch (requestCode) {
                case 1001:
                    if (airport != null) {
                        tvStartPlace.setText(airport.getCityName());
                        tripList.get(0).setStartCity(airport.getCityName());
                        tripList.get(0).setStartCityCode(airport.getCityCode());
                        tripList.get(0).setStartCityCountryId(airport.getCountryId());
                        // For a round trip, the new start city also becomes leg 1's destination,
                        // so the return leg stays the mirror image of the outbound leg.
                        if (journeyType == 2) {
                            tripList.get(1).setEndCity(airport.getCityName());
                            tripList.get(1).setEndCityCode(airport.getCityCode());
                            tripList.get(1).setEndCityCountryId(airport.getCountryId());
                        }
                    }
                    break;
                case 1002:
                    if (airport != null) {
                        tvArrivePlace.setText(airport.getCityName());
                        tripList.get(0).setEndCity(airport.getCityName());
                        tripList.get(0).setEndCityCode(airport.getCityCode());
                        tripList.get(0).setEndCityCountryId(airport.getCountryId());
                        // Likewise, a new arrival city becomes the return leg's starting point.
                        if (journeyType == 2) {
                            tripList.get(1).setStartCity(airport.getCityName());
                            tripList.get(1).setStartCityCode(airport.getCityCode());
                            tripList.get(1).setStartCityCountryId(airport.getCountryId());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.btn_search_ticket)
    public void onSearch(View v) {
        TripInfo tripInfo = tripList.get(0);
        // Only null values are rejected here, so an empty string passes this check. The checks run
        // in order: missing field first, then identical cities, then past dates.
        if (tripInfo.getStartCity() == null || tripInfo.getEndCity() == null || tripInfo.getDate() == null) {
            ToastUtil.show(R.string.ticket_msg_trip_city_not_null);//出发城市,到达城市或者出发日期不能为空
        } else if (tripInfo.getStartCity().equals(tripInfo.getEndCity())) {
            ToastUtil.show(R.string.ticket_msg_trip_city_not_same);//出发地 目的地不能相同
        } else {

            // Every leg is checked, so on a round trip a return date earlier than today also stops
            // the search.
            for (int i = 0; i < tripList.size(); i++) {
                TripInfo info = tripList.get(i);
                if (DateUtil.compareTo(info.getDate(), DateUtil.getCurrentDateInString()) < 0) {
                    ToastUtil.show(R.string.ticket_msg_trip_date_error);
                    return;
                }
            }

            // The return leg is rebuilt as the reverse of leg 0 right before saving. This covers
            // any place where the two legs could have drifted apart, for example after a swap.
            if (journeyType == 2) {
                tripList.get(1).setStartCity(tripInfo.getEndCity());
                tripList.get(1).setStartCityCode(tripInfo.getEndCityCode());
                tripList.get(1).setStartCityCountryId(tripInfo.getEndCityCountryId());
                tripList.get(1).setEndCity(tripInfo.getStartCity());
                tripList.get(1).setEndCityCode(tripInfo.getStartCityCode());
                tripList.get(1).setEndCityCountryId(tripInfo.getStartCityCountryId());
            }

            saveSearchInfo();
            // Leg 0 alone decides the result screen: a domestic first leg opens the domestic list
            // and an international one opens the international list.
            if (!tripInfo.isInternational()) {
                startActivity(AirTicketInquireListActivity.intent(((AirTicketSearchPagerActivity) getActivity()).rfqEntity, airTicketSearchInfo));

            } else {
                startActivity(AirTicketInquireListIntActivity.intent(((AirTicketSearchPagerActivity) getActivity()).rfqEntity, airTicketSearchInfo));
            }
        }
    }
}
