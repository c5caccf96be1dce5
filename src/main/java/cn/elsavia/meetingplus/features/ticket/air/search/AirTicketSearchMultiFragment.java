/*
 * Runs the multi-city air ticket search screen. Each trip in airTicketSearchInfo's trip list
 * becomes one list row, where the user picks departure and arrival cities through an airport
 * picker activity, picks a date, swaps the two cities or deletes the row. Checkbox rows set the
 * child and baby flags, and a seat dialog sets the class type. selectPosition links the row that
 * opened the picker to onActivityResult, which fills that trip's cities. onSearch checks every
 * trip and opens the inquiry list only when at least one trip is international. When
 * airTicketOrder is non-null, adding rows is hidden, the city views are disabled and swapping is
 * ignored.
 */
package cn.elsavia.meetingplus.features.ticket.air.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.elsavia.meetingplus.features.single.dialog.FlightSeatDialog;
import cn.elsavia.meetingplus.features.ticket.air.AirTicketInquireListIntActivity;
import cn.elsavia.meetingplus.features.ticket.air.airport.FlightAirportPagerActivity;
import cn.elsavia.meetingplus.utils.CommUtil;
import cn.elsavia.meetingplus.utils.DefinedView.NoScrollListView;
import cn.elsavia.meetingplus.vo.normal.Airport;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;

import lib.utils.lang.DateUtil;
import lib.utils.language.LanguageUtil;
import lib.utils.ui.ToastUtil;
import lib.widget.listview.AdapterViewHelper;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

import me.grantland.widget.AutofitHelper;

public class AirTicketSearchMultiFragment extends AirTicketSearchBaseFragment {
    /**
     * Replaced with a new instance each time initList runs, so listeners must read it at click
     * time rather than keep an old reference.
     */
    RoundsFlightAdapter adapter;
    @BindView(R.id.nsl_rounds_ticket)
    NoScrollListView listView;
    @BindView(R.id.tv_choose_seat_formany)
    TextView tv_choose_seat;
    @BindView(R.id.tv_take_child)
    TextView tv_take_child;
    @BindView(R.id.tv_take_baby)
    TextView tv_take_baby;
    @BindView(R.id.ll_take_child)
    LinearLayout ll_take_child;
    @BindView(R.id.ll_take_baby)
    LinearLayout ll_take_baby;
    @BindView(R.id.rb_select_child)
    CheckBox rb_select_child;
    @BindView(R.id.rb_select_baby)
    CheckBox rb_select_baby;
    @BindView(R.id.ll_addround)
    LinearLayout llOneMore;
    /**
     * Created on first use in chooseTicket and then reused, so a chosen seat class stays selected
     * between openings.
     */
    FlightSeatDialog dialog = null;

    //选择城市得position
    int selectPosition;
    private SweetAlertDialog alertDialog;

    /**
     * Stores the journey type in the fragment arguments under "ARG_JOURNEY_TYPE", so it is still
     * there when the fragment is recreated from its arguments.
     */
    public static AirTicketSearchMultiFragment getInstance(int journeyType) {
        AirTicketSearchMultiFragment fragment = new AirTicketSearchMultiFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_JOURNEY_TYPE", journeyType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fight_rounds, null);
        // Binding has to run before initList and initChild, because both use the bound views.
        ButterKnife.bind(this, view);
        initList();
        initChild();
        return view;
    }

    @Override
    public void onViewVisible() {
        super.onViewVisible();
        // Builds a fresh adapter on the current trip list every time the fragment becomes visible,
        // so the rows show the shared search info as it is now.
        initList();
    }

    private void initList() {
        adapter = new RoundsFlightAdapter(this);
        listView.setAdapter(adapter);
        adapter.setData(airTicketSearchInfo.getTripList());
        if (airTicketOrder != null) {
            //机票变更时不允许添加
            llOneMore.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping anywhere in a child or baby row flips its checkbox. The checkbox listener then
     * stores 1 or 0 in the search info and sets the label to the primary colour or black.
     */
    private void initChild() {
        ll_take_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!rb_select_child.isChecked()) {
                    rb_select_child.setChecked(true);
                } else {
                    rb_select_child.setChecked(false);
                }
            }
        });
        ll_take_baby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!rb_select_baby.isChecked()) {
                    rb_select_baby.setChecked(true);
                } else {
                    rb_select_baby.setChecked(false);
                }
            }
        });
        rb_select_child.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    airTicketSearchInfo.setCarryChildren(1);
                    tv_take_child.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    airTicketSearchInfo.setCarryChildren(0);
                    tv_take_child.setTextColor(Color.BLACK);
                }
            }
        });

        rb_select_baby.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    airTicketSearchInfo.setCarryBaby(1);
                    tv_take_baby.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    airTicketSearchInfo.setCarryBaby(0);
                    tv_take_baby.setTextColor(Color.BLACK);
                }
            }
        });
    }

    /**
     * Only one seat dialog exists. The isShowing check keeps a second tap from showing it again,
     * and a selection writes the seat name to the label and its code into the search info.
     */
    @OnClick(R.id.tv_choose_seat_formany)
    public void chooseTicket() {
        if (null == dialog) {
            dialog = new FlightSeatDialog(getActivity(), new FlightSeatDialog.OnSelectedListener() {
                @Override
                public void onSelected(FlightSeatDialog.FlightSeatEntity entity) {
                    tv_choose_seat.setText(entity.getName());
                    airTicketSearchInfo.setClazzType(entity.getCode());
                }
            });
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * A new trip is added only when the list has at most 3 rows, so the list tops out at 4: with 3
     * rows the check passes and the list grows to 4, and with 4 rows the warning dialog appears
     * instead.
     */
    @OnClick(R.id.ll_addround)
    public void addRound(View v) {
        if (adapter.getCount() <= 3) {
            for (int i = 0; i < airTicketSearchInfo.getTripList().size(); i++) {
                AirTicketSearchInfo.TripInfo tripInfo = airTicketSearchInfo.getTripList().get(i);
                // Every existing trip needs a start city, a date and an end city first. The first
                // incomplete trip stops the add with a toast that gives its 1-based number, so
                // index 0 is reported as trip 1.
                if (TextUtils.isEmpty(tripInfo.getStartCity())
                        || TextUtils.isEmpty(tripInfo.getDate())
                        || TextUtils.isEmpty(tripInfo.getEndCity())) {

                    ToastUtil.show(getString(R.string.ticket_trip_complete_trip, i + 1));
                    return;
                }
            }
            if (adapter.getCount() > 3) {
                v.setVisibility(View.GONE);
            }
            AirTicketSearchInfo.TripInfo info = new AirTicketSearchInfo.TripInfo();
            // Passes the new empty TripInfo to the search info, then reloads the rows from its
            // trip list so the new row shows.
            airTicketSearchInfo.generateMultiTrip(info);
            adapter.setData(airTicketSearchInfo.getTripList());
        } else {
            // The warning can't be closed with back or an outside tap; only its OK button closes
            // it.
            alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
            alertDialog.setCancelable(false);
            alertDialog.setTitleText(getString(R.string.ticket_trip_not_more_then_4))
                    .setConfirmText(getString(R.string.action_ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .show();
        }

    }

    /**
     * Runs only on RESULT_OK and expects a Serializable Airport under "extra_airport". Request
     * code 1001 fills the start city name, code and country id of the trip at selectPosition, and
     * 1002 fills the end city fields. The rows are redrawn in both cases.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            Airport airport = (Airport) data.getSerializableExtra("extra_airport");
            AirTicketSearchInfo.TripInfo tripInfo = airTicketSearchInfo.getTripList().get(selectPosition);
            switch (requestCode) {
                case 1001:
                    tripInfo.setStartCity(airport.getCityName());
                    tripInfo.setStartCityCode(airport.getCityCode());
                    tripInfo.setStartCityCountryId(airport.getCountryId());
                    break;
                case 1002:
                    tripInfo.setEndCity(airport.getCityName());
                    tripInfo.setEndCityCode(airport.getCityCode());
                    tripInfo.setEndCityCountryId(airport.getCountryId());
                    break;
            }
            adapter.setData(airTicketSearchInfo.getTripList());
        }
    }

    /**
     * Checks the trips in order and stops at the first failure with a toast. A trip fails if a
     * city or the date is null, if both city names are equal, or if DateUtil.compareTo of its date
     * against the previous trip's date returns anything other than 1.
     */
    @OnClick(R.id.btn_search_tickets)
    public void onSearch() {
        // isInternational ends up true when any trip is international.
        boolean isInternational = false;
        for (int i = 0; i < airTicketSearchInfo.getTripList().size(); i++) {
            AirTicketSearchInfo.TripInfo item = airTicketSearchInfo.getTripList().get(i);
            if (item.getStartCity() == null || item.getEndCity() == null || item.getDate() == null) {
                ToastUtil.show(R.string.ticket_msg_trip_city_not_null);
                return;
            }
            if (item.getStartCity().equals(item.getEndCity())) {
                ToastUtil.show(R.string.ticket_msg_trip_city_not_same);
                return;
            }

            if (i > 0) {
                if (DateUtil.compareTo(item.getDate(), airTicketSearchInfo.getTripList().get(i - 1).getDate()) != 1) {
                    ToastUtil.show(R.string.ticket_msg_trip_date_error);
                    return;
                }
            }
            isInternational = isInternational || item.isInternational();
        }

        // When no trip is international, the search does not start and only a message is
        // shown. Starting the search needs the hosting activity to be an
        // AirTicketSearchPagerActivity.
        if (!isInternational) {
            ToastUtil.showLong(R.string.ticket_air_msg_trip_multi_city);
        } else {
            // The search info is saved before the result activity is started.
            saveSearchInfo();
            startActivity(AirTicketInquireListIntActivity.intent(((AirTicketSearchPagerActivity) getActivity()).rfqEntity, airTicketSearchInfo));
        }
    }

    /**
     * An inner class, so its click handlers write the fragment's selectPosition and call the
     * fragment's startActivityForResult, which sends picker results back to onActivityResult
     * above.
     */
    class RoundsFlightAdapter extends SimpleBeanAdapter<AirTicketSearchInfo.TripInfo> {

        public RoundsFlightAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final AirTicketSearchInfo.TripInfo tripInfo = getItem(position);
            // position is copied into a final local so the click listeners below can capture the
            // row they were created for.
            final int index = position;
            // Recycled views are reused. Every listener and text below is set again on each call,
            // so a recycled view never keeps another row's trip.
            if (view == null) {
                view = inflater.inflate(R.layout.item_fragment_flight_rounds, null);
            }
            TextView tvStartPlace = ViewHolder.get(view, R.id.tv_start_place);
            TextView tvArrivePlace = ViewHolder.get(view, R.id.tv_arrive_place);
            // AutofitHelper shrinks the city text so that long names fit the view width.
            AutofitHelper.create(tvStartPlace);
            AutofitHelper.create(tvArrivePlace);
            TextView rounds = ViewHolder.get(view, R.id.tv_rounds);
            final CalendarTextView startTime = ViewHolder.get(view, R.id.tv_start_time);
            ImageView change = ViewHolder.get(view, R.id.iv_change_place);
            ImageView delete = ViewHolder.get(view, R.id.iv_delete_round);
            final TextView tvWeek = ViewHolder.get(view, R.id.tv_start_time_week);
            // Shows a 1-based trip number, so the first row reads "1".
            CommUtil.setText(rounds, "" + (position + 1));
            if (airTicketOrder != null) {
                //防止修改订单时，UI无效果
                tvStartPlace.setEnabled(false);
                tvArrivePlace.setEnabled(false);
            }
            tvStartPlace.setText(tripInfo.getStartCity());
            tvArrivePlace.setText(tripInfo.getEndCity());
            tvStartPlace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectPosition = index;
                    // Sends 1 to the picker when the trip's start country id is not 1 and 0 when
                    // it is. Request code 1001 routes the result to the start city fields.
                    startActivityForResult(FlightAirportPagerActivity.intent(tripInfo.getStartCityCountryId() != 1 ? 1 : 0), 1001);
                }
            });
            tvArrivePlace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectPosition = index;
                    // Does the same for the arrival city, using the end country id and request
                    // code 1002.
                    startActivityForResult(FlightAirportPagerActivity.intent(tripInfo.getEndCityCountryId() != 1 ? 1 : 0), 1002);
                }
            });
            // Binds the date view to the trip's "date" property through the adapter helper.
            AdapterViewHelper.bindTextView(startTime, tripInfo, "date");
            startTime.setType(TimePickerView.Type.YEAR_MONTH_DAY);
            //默认开始时间的星期
            if (!TextUtils.isEmpty(tripInfo.getDate())) {
                // Shows the full weekday name in the app's target locale for a stored date, which
                // is parsed with the pattern yyyy-MM-dd.
                SimpleDateFormat dd = new SimpleDateFormat("EEEE", LanguageUtil.getTargetLocal());
                String weekDay = dd.format(DateUtil.parseDate(tripInfo.getDate(), "yyyy-MM-dd"));
                tvWeek.setText(weekDay);
            }
            //星期跟随开始时间变化
            startTime.setOnSelectedListener(new SelectorTextView.OnSelectedListener() {
                @Override
                public void onSelectedListener(Date date, SelectorTextView textView) {
                    SimpleDateFormat dd = new SimpleDateFormat("EEEE", LanguageUtil.getTargetLocal());
                    tvWeek.setText(dd.format(date));
                    // Tells the search info which trip's date changed, then redraws every row so
                    // that any trip onDateChange updated shows its new value.
                    airTicketSearchInfo.onDateChange(position);
                    adapter.notifyDataSetChanged();

                }
            });
            ((View) startTime.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the date view's parent container is passed on as a click on the
                    // date view, so the whole area opens the picker.
                    startTime.performClick();
                }
            });

            // The first two rows have no delete button, so a multi-city search never drops below
            // two trips through this button.
            if (index < 2) {
                delete.setVisibility(View.GONE);
            } else {
                delete.setVisibility(View.VISIBLE);
            }
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the row at the captured index from the adapter's data and redraws
                    // the list.
                    data.remove(index);
                    RoundsFlightAdapter.this.notifyDataSetChanged();
                }
            });
            change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The swap runs only when no order is being changed. flipTripInfo swaps the
                    // trip's cities, then both labels are refreshed from tripInfo.
                    if (airTicketOrder == null) {
                        flipTripInfo(change, tripInfo);
                        tvStartPlace.setText(tripInfo.getStartCity());
                        tvArrivePlace.setText(tripInfo.getEndCity());
                    }
                }
            });
            return view;
        }
    }
}
