/*
 * Shows a SublimePicker inside a title-less dialog and relays its cancel and date-set events. An
 * inner listener always receives the picker's callbacks. It forwards them to the listener given
 * through setOnSublimeListener, or dismisses the dialog itself when none is set. Options come from
 * the fragment arguments, falling back to a date-range picker.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import lib.app.BaseDialogFragment;

/**
 * 入住/离店日期选择（SublimePicker），也用于 RFQ 的日期选择。
 * 参数：setArguments 的 "SUBLIME_OPTIONS"（SublimeOptions）；结果交给 setOnSublimeListener 的监听。
 */
public class HotelCalendarDialog extends BaseDialogFragment {

    private SublimeListenerAdapter onSublimeListener;

    /**
     * A fixed adapter is handed to the picker, so the outer listener can be set or replaced after
     * the view exists without reinitialising the picker, because the field is read at callback
     * time.
     */
    private final SublimeListenerAdapter pickerListener = new SublimeListenerAdapter() {
        @Override
        public void onCancelled() {
            // With an outer listener the dialog stays open, and closing it is then that listener's
            // job.
            if (onSublimeListener != null) {
                onSublimeListener.onCancelled();
            } else {
                dismiss();
            }
        }

        @Override
        public void onDateTimeRecurrenceSet(SublimePicker sublimeMaterialPicker, SelectedDate selectedDate,
                                            int hourOfDay, int minute,
                                            SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                            String recurrenceRule) {
            if (onSublimeListener != null) {
                onSublimeListener.onDateTimeRecurrenceSet(sublimeMaterialPicker, selectedDate, hourOfDay, minute,
                        recurrenceOption, recurrenceRule);
            } else {
                dismiss();
            }
        }
    };

    public void setOnSublimeListener(SublimeListenerAdapter onSublimeListener) {
        this.onSublimeListener = onSublimeListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar; theme 0 lets the dialog pick its default theme for that style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SublimePicker picker = new SublimePicker(getContext());
        // Missing arguments and a missing SUBLIME_OPTIONS entry both end in null and so fall
        // through to the default below.
        SublimeOptions options = getArguments() == null ? null : (SublimeOptions) getArguments().getParcelable("SUBLIME_OPTIONS");
        if (options == null) {
            // 默认：选一个入住到离店的日期段
            options = new SublimeOptions().setCanPickDateRange(true).setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
        }
        picker.initializePicker(options, pickerListener);
        return picker;
    }
}
