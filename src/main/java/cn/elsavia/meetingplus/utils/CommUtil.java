package cn.elsavia.meetingplus.utils;

import android.widget.TextView;

import cn.elsavia.meetingplus.features.meeting.ctrl.CalendarTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import lib.utils.lang.DateUtil;

/**
 * Small shared view helpers.
 */
public class CommUtil {

    /**
     * Sets the text, or clears it when the value is null, so a recycled row never keeps an old
     * value or shows "null".
     */
    public static void setText(TextView textView, Object text) {
        // A CharSequence is kept as is so spans survive. Anything else goes through
        // String.valueOf: 12 becomes "12".
        textView.setText(text == null ? "" : text instanceof CharSequence ? (CharSequence) text : String.valueOf(text));
    }

    /**
     * Shows a server date ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd") in the given format and keeps it
     * as the view's date. Text that is not such a date is shown as it is.
     */
    public static void setDateText(CalendarTextView textView, String date, SimpleDateFormat format) {
        // The longer pattern is tried first. A date-only string fails it and falls through to the
        // short pattern.
        Date value = DateUtil.parseDate(date, DateUtil.DF_YYYY_MM_DD_HH_MM_SS);
        if (value == null) {
            value = DateUtil.parseDate(date, DateUtil.DF_YYYY_MM_DD);
        }
        if (value == null) {
            // Unparsed text is shown raw, and the view's date is left as it was.
            setText(textView, date);
            return;
        }
        textView.setDate(value);
        textView.setText(format.format(value));
    }
}
