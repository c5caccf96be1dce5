/*
 * Calendar screen that lets the user pick one day from now until three months ahead and returns it
 * to the caller. onCreate reads a preselected time in milliseconds from the "newTime" extra and
 * uses it only when it falls inside the range, otherwise today. Picking any day puts its time in
 * milliseconds under "SELETE_DATA_TIME", sets result code BACKDATE and finishes.
 */
package cn.elsavia.meetingplus.features.ticket;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;

import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class DateSelectActivity extends AppCompatActivity {
    /**
     * Found with findViewById in onCreate instead of through ButterKnife.
     */
    private CalendarPickerView calendar;
    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    //标题
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;

    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;


    //返回日期界面
    public final static int BACKDATE = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_select);
        ButterKnife.bind(this);
        initTitle();
        // The Intent must carry extras. A missing "newTime" key reads as 0, which fails the check
        // below and selects today.
        long seleteTime = getIntent().getExtras().getLong("newTime");

        Calendar nextYear = Calendar.getInstance();
        // Despite its name, this is the current moment plus three months, the end of the picker
        // range.
        nextYear.add(Calendar.MONTH, 3);

        Calendar lastYear = Calendar.getInstance();
        // Adding zero months leaves this at the current moment, which becomes the start of the
        // range.
        lastYear.add(Calendar.MONTH, 0);

        calendar = (CalendarPickerView) findViewById(R.id.calendar_view);
        //默认选中当前日期

        Calendar today = Calendar.getInstance();
        ArrayList<Date> dates = new ArrayList<>();

        // The picker's last selectable day ends at the midnight before the range end.
        Calendar maxDay = (Calendar) nextYear.clone();
        maxDay.set(Calendar.HOUR_OF_DAY, 0);
        maxDay.set(Calendar.MINUTE, 0);
        maxDay.set(Calendar.SECOND, 0);
        maxDay.set(Calendar.MILLISECOND, 0);
        // For example, a time from earlier today, before the current moment, fails the lower
        // bound, so today is preselected instead.
        if(seleteTime>0 && seleteTime >= lastYear.getTimeInMillis() && seleteTime < maxDay.getTimeInMillis()){
            Date d1 = new Date(seleteTime);
            dates.add(d1);
        }else {
            Date d1 = today.getTime();
            dates.add(d1);
        }

        // An empty decorator list leaves every cell in the calendar's default style.
        calendar.setDecorators(Collections.<CalendarCellDecorator>emptyList());
        // The range start is the current time, not midnight, so today stays selectable. A passed
        // time outside this range falls back to today.
        calendar.init(lastYear.getTime(), nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.MULTIPLE)
                .withSelectedDate(dates.get(0));

        // The listener is attached after init, so the preselection does not return a result.
        initButtonListeners();

    }


    private void initTitle() {

        // The null checks only guard against a layout that lacks these views.
        if (btnCommonTitleBarLeft != null) {
            btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        }

        if (tvCommonTitleBarMid != null) {
            tvCommonTitleBarMid.setText("选择日期");
        }

    }

    private void initButtonListeners() {
        // The first date tapped ends the screen, so MULTIPLE mode never gathers more than that one
        // selection.
        calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {

                Intent intent = new Intent();
                intent.putExtra("SELETE_DATA_TIME", date.getTime());
                // Callers must test for BACKDATE, not RESULT_OK, to read the chosen time.
                setResult(BACKDATE, intent);
                finish();
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 返回时调用
     */
    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View view) {
        // Leaves without calling setResult, so no date is returned.
        onBackPressed();

    }


}
