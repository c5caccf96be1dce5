/*
 * Shows a filter dialog over a FlightActivity for choosing a check status, a date range and a
 * customer, then hands the choice to the activity's search method. The bound arguments status,
 * startDate, endDate and customerId seed the controls in initView. Listeners then keep status and
 * customerId in step with the radio group and spinner, while the dates live only in the two text
 * views. The week, month and three-month buttons and the text views follow each other both ways: a
 * button writes a range into the texts, and refreshDateRadioGroup checks the button whose range
 * matches the texts.
 */
package cn.elsavia.meetingplus.features.assistant;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.assistant.bean.FlightCheckVO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lib.app.BaseDialogFragment;
import lib.utils.lang.DateUtil;
import lib.utils.ui.DpUtil;
import lib.widget.FlowRadioGroup;

import pocketknife.BindArgument;

public class FlightCheckFilterDialog extends BaseDialogFragment {

    @BindView(R.id.rg_pop_flight_check_filter_state)
    FlowRadioGroup rgState;
    @BindView(R.id.rg_pop_flight_check_filter_date)
    FlowRadioGroup rgDate;
    @BindView(R.id.rb_pop_flight_check_filter_state_all)
    RadioButton rbStateAll;
    @BindView(R.id.rb_pop_flight_check_filter_state_unchecked)
    RadioButton rbStateUnchecked;
    @BindView(R.id.rb_pop_flight_check_filter_state_submitted)
    RadioButton rbStateSubmitted;
    @BindView(R.id.rb_pop_flight_check_filter_state_checked)
    RadioButton rbStateChecked;

    @BindView(R.id.rb_pop_flight_check_filter_date_week)
    RadioButton rbDateWeek;
    @BindView(R.id.rb_pop_flight_check_filter_date_month)
    RadioButton rbDateMonth;
    @BindView(R.id.rb_pop_flight_check_filter_date_3month)
    RadioButton rbDate3month;

    @BindView(R.id.et_pop_flight_check_filter_date_start)
    TextView tvDateStart;
    @BindView(R.id.et_pop_flight_check_filter_date_end)
    TextView tvDateEnd;

    @BindView(R.id.btn_pop_flight_check_filter_search)
    Button btnSearch;

    /**
     * Filled from the argument Bundle. The values -1, 0, 1 and 2 each check one state button in
     * initView; any other value checks none of them there.
     */
    @BindArgument
    int status;
    /**
     * Only prefills the text views when non-empty. It is not updated when dates are picked,
     * because the search reads the text views directly.
     */
    @BindArgument
    String startDate;
    @BindArgument
    String endDate;

    /**
     * A value of 0 matches the placeholder entry put at the head of the activity's customer list.
     * The spinner listener overwrites this field on each selection.
     */
    @BindArgument
    int customerId;
    @BindView(R.id.sp_pop_flight_check_filter_customer)
    Spinner spinnerCustomer;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pop_flight_check_filter, container, false);
        // Views must be bound before initView, since initView uses them; ButterKnife.bind fills
        // them through FlightCheckFilterDialog_ViewBinding.
        ButterKnife.bind(this, rootView);
        initView();

        return rootView;
    }

    /**
     * The order of steps matters. The state button is checked before the state listener exists, so
     * that first check leaves status alone. The argument dates are written after the date listener
     * is set and before refreshDateRadioGroup, so the matching range button is chosen from the
     * prefilled dates.
     */
    private void initView() {
        rgState.setHorizontalSpacing(DpUtil.dip2px(10));
        rgDate.setHorizontalSpacing(DpUtil.dip2px(10));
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
            default:
                break;
        }

        List<String> spinnerItems = new ArrayList<String>();
        // A final local copy of the inherited host lets the anonymous listeners below use it. The
        // cast throws ClassCastException if the host is not a FlightActivity.
        final FlightActivity mActivity = (FlightActivity) this.mActivity;
        List<FlightCheckVO.Customer> customers = mActivity.customers;
        // Puts a placeholder with id 0 at index 0 unless one is already there. The activity's own
        // list is changed, so later dialogs find it in place and do not add a second one. Nothing
        // is added while the list has not been loaded yet.
        if (customers != null && (customers.size() == 0 || customers.get(0).getCustomerId() != 0)) {
            FlightCheckVO.Customer c = new FlightCheckVO.Customer();
            c.setCustomerId(0);
            c.setCustomerName(getString(R.string.rfq_label_select));
            customers.add(0, c);
        }
        // Only a null list skips this block, since the step above leaves a non-null list holding
        // at least the placeholder. When skipped, the spinner gets no adapter and customerId stays
        // as passed in.
        if (mActivity.customers != null && mActivity.customers.size() > 0) {
            // Falls back to index 0, the placeholder, when no customer has the bound id; if
            // several share the id, the last one wins. Example: ids 0, 12, 7 with customerId 7
            // give selectIndex 2.
            int selectIndex = 0;
            for (int i = 0; i < mActivity.customers.size(); i++) {
                spinnerItems.add(mActivity.customers.get(i).getCustomerName());
                if (mActivity.customers.get(i).getCustomerId() == customerId) {
                    selectIndex = i;
                }

            }
            //适配器
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_dropdown_item, spinnerItems);
            //加载适配器
            spinnerCustomer.setAdapter(spinnerAdapter);
            spinnerCustomer.setSelection(selectIndex);
            spinnerCustomer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position indexes the same list the names were taken from, so the id matches
                    // the shown name as long as the activity's list is not changed while the
                    // dialog is open.
                    customerId = mActivity.customers.get(position).getCustomerId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }


        rgState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reverse of the mapping in the switch above: each state button sets status to the
                // code that would check it.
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
                    default:
                        break;
                }
            }
        });
        rgDate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Index 0 of each range is today and index 1 is the earlier date, so the start
                // text takes [1] and the end text takes [0]. Each range method is called twice
                // here, and each call reads the clock again.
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
                    default:
                        break;
                }

            }
        });
        // Arguments take priority over any range written so far; empty or null strings leave the
        // text views as they are.
        if (!TextUtils.isEmpty(startDate)) {
            tvDateStart.setText(startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            tvDateEnd.setText(endDate);
        }
        // Checking a range button here runs the date listener above, which rewrites both texts
        // with the range values they already hold.
        refreshDateRadioGroup();


        tvDateStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String content = tvDateStart.getText().toString().trim();
                int year, month, day;
                // Text is split on '-' into year, month and day, and the month is made zero-based
                // for the picker. Example: a text month of 03 becomes 2, the picker shows the
                // third month, and onDateSet's 2 + 1 formats back to 03. Empty text, or text
                // without '-', opens the picker on today.
                if (!TextUtils.isEmpty(content) && content.contains("-")) {
                    year = Integer.parseInt(content.split("-")[0]);
                    month = Integer.parseInt(content.split("-")[1]) - 1;
                    day = Integer.parseInt(content.split("-")[2]);
                } else {
                    Calendar cal = Calendar.getInstance();

                    year = cal.get(Calendar.YEAR);
                    month = cal.get(Calendar.MONTH);
                    day = cal.get(Calendar.DAY_OF_MONTH);
                }

                DatePickerDialog dateDialog = new DatePickerDialog(mActivity,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                String displayText = generateDisplayText(year, monthOfYear + 1, dayOfMonth);
                                tvDateStart.setText(displayText);
                                // Runs again after each pick, so the range buttons follow the
                                // newly chosen dates.
                                refreshDateRadioGroup();
                            }
                        }, year, month, day);
                dateDialog.show();
            }
        });

        tvDateEnd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same parsing and picker as for the start date, but the result is written to the
                // end text view.
                String content = tvDateEnd.getText().toString().trim();
                int year, month, day;
                if (!TextUtils.isEmpty(content) && content.contains("-")) {
                    year = Integer.parseInt(content.split("-")[0]);
                    month = Integer.parseInt(content.split("-")[1]) - 1;
                    day = Integer.parseInt(content.split("-")[2]);
                } else {
                    Calendar cal = Calendar.getInstance();

                    year = cal.get(Calendar.YEAR);
                    month = cal.get(Calendar.MONTH);
                    day = cal.get(Calendar.DAY_OF_MONTH);
                }

                DatePickerDialog dateDialog = new DatePickerDialog(mActivity,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                String displayText = generateDisplayText(year, monthOfYear + 1, dayOfMonth);
                                tvDateEnd.setText(displayText);
                                refreshDateRadioGroup();
                            }
                        }, year, month, day);
                dateDialog.show();
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                FlightActivity mActivity = (FlightActivity) FlightCheckFilterDialog.this.mActivity;
                // The search gets the trimmed texts as shown, which may be empty if no date was
                // set, together with the last chosen status and customerId. The dialog is
                // dismissed first and the search runs after.
                mActivity.search(status, tvDateStart.getText().toString().trim(), tvDateEnd.getText().toString().trim(), customerId);

            }
        });

    }

    /**
     * A range button is checked only when the end text equals today and the start text equals that
     * range's earlier date, trying week, then month, then three months. This needs DateUtil's
     * formats and generateDisplayText to produce identical strings, or a picked date never matches
     * a range.
     */
    private void refreshDateRadioGroup() {
        String currentDate = DateUtil.getCurrentDateInString();
        if (currentDate.equals(tvDateEnd.getText().toString().trim())) {
            String startDate = tvDateStart.getText().toString().trim();
            if (getRecentWeek()[1].equals(startDate)) {
                rgDate.check(R.id.rb_pop_flight_check_filter_date_week);
            } else if (getRecentMonth()[1].equals(startDate)) {
                rgDate.check(R.id.rb_pop_flight_check_filter_date_month);
            } else if (getRecent3Month()[1].equals(startDate)) {
                rgDate.check(R.id.rb_pop_flight_check_filter_date_3month);
            } else {
                rgDate.check(0);
            }
        } else {
            rgDate.check(0);
        }

    }

    /**
     * 获取给定数字两位数表达
     */
    private static String pad(int number) {
        // Two-digit form for month and day values: 7 gives "07" and 12 gives "12".
        if (number >= 10) {
            return String.valueOf(number);
        } else {
            return "0" + String.valueOf(number);
        }
    }

    /**
     * 日期格式：yyyy-MM-dd
     */
    private String generateDisplayText(int year, int month, int day) {
        // The month must already be one-based; both pickers add 1 to their zero-based month before
        // calling this.
        return year + "-" + pad(month) + "-" + pad(day);
    }

    /**
     * 获取最近一周的时间段：[今天, 一周前]
     */
    public static String[] getRecentWeek() {
        // Joins today and the date seven days back with a comma and splits them again, which
        // yields two elements only while neither formatted date contains a comma.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -7);
        String text = DateUtil.getCurrentDateInString() + ","
                + DateUtil.getTime(c.getTimeInMillis(), DateUtil.DF_YYYY_MM_DD);
        return text.split(",");
    }

    /**
     * 获取最近一个月的时间段：[今天, 一个月前]
     */
    public static String[] getRecentMonth() {
        Calendar c = Calendar.getInstance();
        // Calendar moves back one month and clamps the day to that month's length, so from the
        // 31st it lands on the last day of a 30-day month.
        c.add(Calendar.MONTH, -1);
        String text = DateUtil.getCurrentDateInString() + ","
                + DateUtil.getTime(c.getTimeInMillis(), DateUtil.DF_YYYY_MM_DD);
        return text.split(",");
    }

    /**
     * 获取最近三个月的时间段：[今天, 三个月前]
     */
    public static String[] getRecent3Month() {
        Calendar c = Calendar.getInstance();
        // Three months back, with the same day clamping as the one-month range.
        c.add(Calendar.MONTH, -3);

        String text = DateUtil.getCurrentDateInString() + ","
                + DateUtil.getTime(c.getTimeInMillis(), DateUtil.DF_YYYY_MM_DD);
        return text.split(",");
    }


}
