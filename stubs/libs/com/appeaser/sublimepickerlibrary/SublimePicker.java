// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary): a date picker view (the framework DatePicker; a
// second one for the end date when the options allow a range) with cancel and OK, reporting to the listener.
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

public class SublimePicker extends ScrollView {

    public SublimePicker(Context context) {
        this(context, null);
    }

    public SublimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initializePicker(SublimeOptions options, final SublimeListenerAdapter listener) {
        removeAllViews();
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content);

        final DatePicker startPicker = newDatePicker(options);
        content.addView(startPicker);
        final DatePicker endPicker = options.canPickDateRange() ? newDatePicker(options) : null;
        if (endPicker != null) {
            content.addView(endPicker);
        }

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(getContext());
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelled();
            }
        });
        Button ok = new Button(getContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar start = dateOf(startPicker);
                Calendar end = endPicker == null ? start : dateOf(endPicker);
                if (end.before(start)) {
                    Calendar swap = start;
                    start = end;
                    end = swap;
                }
                // Hour and minute are always 0 and recurrence never repeats, since this stub shows
                // only date pickers; SublimePicker itself can also show time and recurrence
                // pickers and reports what they hold.
                listener.onDateTimeRecurrenceSet(SublimePicker.this, new SelectedDate(start, end), 0, 0,
                        SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        content.addView(buttons);
    }

    private DatePicker newDatePicker(SublimeOptions options) {
        DatePicker picker = new DatePicker(getContext());
        if (options.getMinDate() != Long.MIN_VALUE) picker.setMinDate(options.getMinDate());
        if (options.getMaxDate() != Long.MIN_VALUE) picker.setMaxDate(options.getMaxDate());
        return picker;
    }

    private static Calendar dateOf(DatePicker picker) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return calendar;
    }
}
