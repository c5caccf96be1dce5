/*
 * Shows a date as text and, on tap, opens a date/time wheel picker that starts at the current
 * value. Display and parsing share the SimpleDateFormat in sdf. setType swaps its pattern to match
 * the picker mode, setDate and getTextByDate format with it, and setDateText and onClickText parse
 * with it. A picked date is stored in date, written back as text and passed to the inherited
 * OnSelectedListener.
 */
package cn.elsavia.meetingplus.features.meeting.ctrl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.bigkoo.pickerview.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import lib.utils.component.KeyBoardUtil;

public class CalendarTextView extends SelectorTextView {
    private Date date;
    private Date defaultDate;
    /**
     * The kk pattern gives hours 1 to 24, so midnight formats as 24:00 rather than 00:00.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm");
    private TimePickerView.Type type;

    public CalendarTextView(Context context) {
        super(context);
    }

    public CalendarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setType(TimePickerView.Type type) {
        this.type = type;
        // Only these three picker modes have a matching pattern, and any other type throws.
        switch (type) {
            case ALL:
                sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm");
                break;
            case YEAR_MONTH_DAY:
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                break;
            case HOURS_MINS:
                sdf = new SimpleDateFormat("kk:mm");
                break;
            default:
                throw new RuntimeException("不支持该类型,请进行扩展");
        }
    }

    public SimpleDateFormat getDateFormat() {
        return sdf;
    }

    @Override
    protected void onClickText(View v) {
        // The starting date is the stored one, else the text parsed with sdf, else defaultDate,
        // else now. If the text fails to parse, date stays null.
        if (date == null) {
            if (!TextUtils.isEmpty(getText())) {
                try {
                    date = sdf.parse(getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (defaultDate == null) {
                date = new Date();
            } else {
                date = defaultDate;
            }
        }
        // Without setType the picker shows year-month-day, and sdf is switched to the matching
        // "yyyy-MM-dd" pattern.
        if (type == null) {
            setType(TimePickerView.Type.YEAR_MONTH_DAY);
        }
        TimePickerView tpv = new TimePickerView(getActivity(), type);
        tpv.setTime(date);
        if (getTitle() != null) {
            tpv.setTitle(getTitle().toString());
        }
        tpv.setCyclic(false);
        tpv.setCancelable(super.isCancelable());
        tpv.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The date is stored before setText so that getTextByDate formats the new value
                // rather than the old one.
                CalendarTextView.this.date = date;
                setText(getTextByDate());
                if (onSelectedListener != null) {
                    onSelectedListener.onSelectedListener(date, CalendarTextView.this);
                }
            }
        });
        KeyBoardUtil.hideKeyBoard(getActivity());
        tpv.show();
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
        if (getDateFormat() != null) {
            setText(getDateFormat().format(date));
        }
    }

    public void setDateText(String date){
        if (getDateFormat()!=null) {
            try {
                setDate(getDateFormat().parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    public void setDefaultDate(Date defaultDate) {
        this.defaultDate = defaultDate;
    }

    public String getTextByDate() {
        // Falls back to the base-class placeholder when nothing has been picked.
        return date != null ? sdf.format(date) : DEFAULT_DISPLAY_TEXT;
    }

    public void clearDate() {
        // Clears only the stored date, not the shown text, so the next click derives its starting
        // date again by parsing that text.
        this.date = null;
    }
}
