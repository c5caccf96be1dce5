/*
 * Shows a filter dialog with an approval-state choice plus a start and end date, then passes the
 * chosen filter to the hosting FlightActivity's search. The initial state comes from the bound
 * arguments: status selects a state button and the two dates fill their text views. Date presets
 * for the last week, month and three months fill both dates with today as the end. Picking either
 * date by hand goes through a DatePickerDialog, after which refreshDateRadioGroup re-selects the
 * preset whose range matches the texts, or none. Dates are handled as dash-separated
 * year-month-day text with zero-padded parts.
 */
package cn.elsavia.meetingplus.features.ticket;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.assistant.FlightActivity;

import java.util.Calendar;

import lib.app.BaseDialogFragment;
import lib.utils.lang.DateUtil;

import pocketknife.BindArgument;

/**
 * 航班筛选对话框：按审批状态和日期范围筛选
 */
public class FlightTicketTripInfoCardDialog extends BaseDialogFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and null before that, so initView must not run
     * earlier.
     */
    @BindView(R.id.rg_pop_flight_check_filter_state)
    RadioGroup rgState;
    @BindView(R.id.rb_pop_flight_check_filter_state_all)
    RadioButton rbStateAll;
    @BindView(R.id.rb_pop_flight_check_filter_state_unchecked)
    RadioButton rbStateUnchecked;
    @BindView(R.id.rb_pop_flight_check_filter_state_submitted)
    RadioButton rbStateSubmitted;
    @BindView(R.id.rb_pop_flight_check_filter_state_checked)
    RadioButton rbStateChecked;
    @BindView(R.id.et_pop_flight_check_filter_date_start)
    TextView tvDateStart;
    @BindView(R.id.et_pop_flight_check_filter_date_end)
    TextView tvDateEnd;
    @BindView(R.id.rg_pop_flight_check_filter_date)
    RadioGroup rgDate;
    @BindView(R.id.rb_pop_flight_check_filter_date_week)
    RadioButton rbDateWeek;
    @BindView(R.id.rb_pop_flight_check_filter_date_month)
    RadioButton rbDateMonth;
    @BindView(R.id.rb_pop_flight_check_filter_date_3month)
    RadioButton rbDate3month;
    @BindView(R.id.btn_pop_flight_check_filter_search)
    Button btnSearch;

    /**
     * Filled from ARG_STATUS, ARG_START_DATE and ARG_END_DATE by the bundle adapter. status holds
     * -1 for all, 0 for unchecked, 1 for submitted and 2 for checked, matching the state buttons,
     * and it is updated as the user changes the state choice.
     */
    @BindArgument
    int status;
    @BindArgument
    String startDate;
    @BindArgument
    String endDate;

    /**
     * Order matters: the views are bound before initView reads them and wires their listeners.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pop_flight_check_filter, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // A status outside -1 to 2 leaves no state button checked, and status keeps that value
        // until the user picks one.
        switch (status) {
            case -1:
                rgState.check(R.id.rb_pop_flight_check_filter_state_all);
                break;
            case 0:
                rgState.check(R.id.rb_pop_flight_check_filter_state_unchecked);
                break;
            case 1:
                rgState.check(R.id.rb_pop_flight_check_filter_state_submitted);
                break;
            case 2:
                rgState.check(R.id.rb_pop_flight_check_filter_state_checked);
                break;
        }
        // Registered after the initial check, so only the user's own choices rewrite status.
        rgState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_pop_flight_check_filter_state_all:
                        status = -1;
                        break;

                    case R.id.rb_pop_flight_check_filter_state_unchecked:
                        status = 0;
                        break;

                    case R.id.rb_pop_flight_check_filter_state_submitted:
                        status = 1;
                        break;

                    case R.id.rb_pop_flight_check_filter_state_checked:
                        status = 2;
                        break;

                }
            }
        });
        // Each preset writes today into the end date and the earlier date into the start date; in
        // the helpers' arrays, index 0 is today and index 1 is the earlier day.
        rgDate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_pop_flight_check_filter_date_week:
                        tvDateStart.setText(getRecentWeek()[1]);
                        tvDateEnd.setText(getRecentWeek()[0]);
                        break;
                    case R.id.rb_pop_flight_check_filter_date_month:
                        tvDateEnd.setText(getRecentMonth()[0]);
                        tvDateStart.setText(getRecentMonth()[1]);
                        break;
                    case R.id.rb_pop_flight_check_filter_date_3month:
                        tvDateEnd.setText(getRecent3Month()[0]);
                        tvDateStart.setText(getRecent3Month()[1]);
                        break;
                }

            }
        });
        // Arguments override what the layout shows, while an empty or null date leaves the view as
        // it is.
        if (!TextUtils.isEmpty(startDate)) {
            tvDateStart.setText(startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            tvDateEnd.setText(endDate);
        }
        // Checking a preset here fires the rgDate listener set above, which rewrites the same two
        // texts with the preset's range.
        refreshDateRadioGroup();
        tvDateStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentYear;
                int currentMonthOfYear;
                int currentDayOfMonth;

                // The text is expected as year-month-day separated by dashes. Subtracting 1 from
                // the middle part gives the zero-based month DatePickerDialog takes, so a middle
                // part of 03 opens on month index 2.
                String date = tvDateStart.getText().toString().trim();
                // Empty text, or text without a dash, opens the picker on today.
                if (TextUtils.isEmpty(date) || !date.contains("-")) {
                    final Calendar c = Calendar.getInstance();

                    currentYear = c.get(Calendar.YEAR);
                    currentMonthOfYear = c.get(Calendar.MONTH);
                    currentDayOfMonth = c.get(Calendar.DAY_OF_MONTH);
                } else {
                    currentYear = Integer.parseInt(date.split("-")[0]);
                    currentMonthOfYear = Integer.parseInt(date.split("-")[1]) - 1;
                    currentDayOfMonth = Integer.parseInt(date.split("-")[2]);
                }

                new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // The picker's month is zero-based, so 1 is added back before padding;
                        // month index 2 and day 5 give text ending in -03-05.
                        tvDateStart.setText(generateDisplayText(year, monthOfYear + 1, dayOfMonth));
                        // Keeps the preset buttons in step with a hand-picked date.
                        refreshDateRadioGroup();
                    }
                }, currentYear, currentMonthOfYear, currentDayOfMonth).show();

            }
        });
        // Same flow as the start date, but reading and writing the end date.
        tvDateEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentYear;
                int currentMonthOfYear;
                int currentDayOfMonth;

                String date = tvDateEnd.getText().toString().trim();
                if (TextUtils.isEmpty(date) || !date.contains("-")) {
                    final Calendar c = Calendar.getInstance();

                    currentYear = c.get(Calendar.YEAR);
                    currentMonthOfYear = c.get(Calendar.MONTH);
                    currentDayOfMonth = c.get(Calendar.DAY_OF_MONTH);
                } else {
                    currentYear = Integer.parseInt(date.split("-")[0]);
                    currentMonthOfYear = Integer.parseInt(date.split("-")[1]) - 1;
                    currentDayOfMonth = Integer.parseInt(date.split("-")[2]);
                }
                new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        tvDateEnd.setText(generateDisplayText(year, monthOfYear + 1, dayOfMonth));
                        refreshDateRadioGroup();
                    }
                }, currentYear, currentMonthOfYear, currentDayOfMonth).show();

            }
        });
        // Dismisses first, then requires the host activity to be a FlightActivity; any other host
        // makes the cast throw. Both dates are sent as shown, possibly empty, with 0 as the last
        // argument.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                FlightActivity mActivity = (FlightActivity) FlightTicketTripInfoCardDialog.this.mActivity;
                mActivity.search(status
                        , tvDateStart.getText().toString().trim()
                        , tvDateEnd.getText().toString().trim(), 0);
            }
        });
    }

    /**
     * A preset is selected only when the end date is exactly today's string and the start date
     * equals that preset's start. The checks run week, month, then three months, and the first
     * match wins. Example: an end of today with a start seven days back selects the week button,
     * while an end of yesterday selects none whatever the start is.
     */
    private void refreshDateRadioGroup() {
        if (DateUtil.getCurrentDateInString().equals(tvDateEnd.getText().toString().trim())) {
            String startDate = tvDateStart.getText().toString().trim();
            if (getRecentWeek()[1].equals(startDate)) {
                rgDate.check(R.id.rb_pop_flight_check_filter_date_week);
                return;
            }
            if (getRecentMonth()[1].equals(startDate)) {
                rgDate.check(R.id.rb_pop_flight_check_filter_date_month);
                return;
            }
            if (getRecent3Month()[1].equals(startDate)) {
                rgDate.check(R.id.rb_pop_flight_check_filter_date_3month);
                return;
            }
        }
        // 0 matches no preset id, so the rgDate listener's switch does nothing and the dates
        // already shown stay.
        rgDate.check(0);
    }

    /**
     * Example: year, 3 and 5 give year-03-05, the same layout the click handlers split on dashes.
     */
    private String generateDisplayText(int year, int monthOfYear, int dayOfMonth) {
        return year + "-" + pad(monthOfYear) + "-" + pad(dayOfMonth);
    }

    /**
     * Adds one leading zero below 10: 5 becomes 05, and 12 stays 12.
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    /**
     * Joins today and the date seven days back with a comma, then splits them, giving a
     * two-element array with today at index 0 and the earlier date at index 1. This relies on
     * neither formatted date containing a comma.
     */
    public static String[] getRecentWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -7);
        return (DateUtil.getCurrentDateInString() + ","
                + DateUtil.getTime(calendar.getTimeInMillis(), DateUtil.DF_YYYY_MM_DD)).split(",");
    }

    /**
     * Calendar.add on MONTH clamps the day to the target month's length, so on the 31st after a
     * 30-day month the start falls on the 30th.
     */
    public static String[] getRecentMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        return (DateUtil.getCurrentDateInString() + ","
                + DateUtil.getTime(calendar.getTimeInMillis(), DateUtil.DF_YYYY_MM_DD)).split(",");

    }

    public static String[] getRecent3Month() {
        Calendar calendar = Calendar.getInstance();
        // The same day clamping applies when going three months back.
        calendar.add(Calendar.MONTH, -3);
        return (DateUtil.getCurrentDateInString() + ","
                + DateUtil.getTime(calendar.getTimeInMillis(), DateUtil.DF_YYYY_MM_DD)).split(",");
    }
}
