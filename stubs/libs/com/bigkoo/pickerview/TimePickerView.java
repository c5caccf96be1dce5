// Stand-in for Android-PickerView 2.1 (com.bigkoo.pickerview): picks a date and/or time in wheel columns chosen by
// Type (year-month-day, hour-minute, or all five); submit reports the Date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerView extends BasePickerView {

    public enum Type {
        /**
         * This stub has only three types; the library also offers MONTH_DAY_HOUR_MIN and
         * YEAR_MONTH.
         */
        ALL, YEAR_MONTH_DAY, HOURS_MINS
    }

    /**
     * These bounds are fixed: this stub has no setRange, which the library uses to change the
     * range of years.
     */
    private static final int START_YEAR = 1990;
    private static final int END_YEAR = 2100;

    private final Type type;
    private final Calendar calendar = Calendar.getInstance();
    private NumberPicker wheelYear, wheelMonth, wheelDay, wheelHour, wheelMinute;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        this.type = type;
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        };
        if (type != Type.HOURS_MINS) {
            wheelYear = addWheel();
            wheelMonth = addWheel();
            wheelMonth.setMinValue(1);
            wheelMonth.setMaxValue(12);
            wheelMonth.setFormatter(twoDigits);
            wheelDay = addWheel();
            wheelDay.setMinValue(1);
            wheelDay.setFormatter(twoDigits);
            NumberPicker.OnValueChangeListener daysFollow = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateDays();
                }
            };
            wheelYear.setOnValueChangedListener(daysFollow);
            wheelMonth.setOnValueChangedListener(daysFollow);
        }
        if (type != Type.YEAR_MONTH_DAY) {
            wheelHour = addWheel();
            wheelHour.setMinValue(0);
            wheelHour.setMaxValue(23);
            wheelHour.setFormatter(twoDigits);
            wheelMinute = addWheel();
            wheelMinute.setMinValue(0);
            wheelMinute.setMaxValue(59);
            wheelMinute.setFormatter(twoDigits);
        }
        setTime(null);
    }

    /** Shows this date (now when null). */
    public void setTime(Date date) {
        calendar.setTime(date == null ? new Date() : date);
        if (wheelYear != null) {
            int year = calendar.get(Calendar.YEAR);
            wheelYear.setMinValue(Math.min(START_YEAR, year));
            wheelYear.setMaxValue(Math.max(END_YEAR, year));
            wheelYear.setValue(year);
            wheelMonth.setValue(calendar.get(Calendar.MONTH) + 1);
            updateDays();
            wheelDay.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        }
        if (wheelHour != null) {
            wheelHour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
            wheelMinute.setValue(calendar.get(Calendar.MINUTE));
        }
    }

    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheelYear.getValue(), wheelMonth.getValue() - 1, 1);
        wheelDay.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setCyclic(boolean cyclic) {
        for (NumberPicker wheel : new NumberPicker[]{wheelYear, wheelMonth, wheelDay, wheelHour, wheelMinute}) {
            if (wheel != null) wheel.setWrapSelectorWheel(cyclic);
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    protected void onSubmit() {
        if (timeSelectListener == null) return;
        Calendar picked = (Calendar) calendar.clone();
        if (wheelYear != null) {
            picked.set(wheelYear.getValue(), wheelMonth.getValue() - 1, wheelDay.getValue());
        }
        if (wheelHour != null) {
            picked.set(Calendar.HOUR_OF_DAY, wheelHour.getValue());
            picked.set(Calendar.MINUTE, wheelMinute.getValue());
        } else {
            picked.set(Calendar.HOUR_OF_DAY, 0);
            picked.set(Calendar.MINUTE, 0);
        }
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        timeSelectListener.onTimeSelect(picked.getTime());
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
