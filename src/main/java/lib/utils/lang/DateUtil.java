package lib.utils.lang;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import lib.utils.language.LanguageUtil;

/**
 * Date formats and date arithmetic on the app's date strings. The DF_* formats follow the app's
 * language: initDateFormat() makes them again after a language switch (month and weekday names).
 * Plain dates are "yyyy-MM-dd", the default where no format is given.
 */
public class DateUtil {

    /**
     * Shared, replaceable instances. initDateFormat swaps all of them, so hold the field rather
     * than a copy made before a language switch.
     */
    public static SimpleDateFormat DF_EEEE;
    public static SimpleDateFormat DF_HH_MM;
    public static SimpleDateFormat DF_MM_DD;
    public static SimpleDateFormat DF_MMMM_DD;
    public static SimpleDateFormat DF_MM_DD_EEEE;
    public static SimpleDateFormat DF_YYYY_MM_DD;
    public static SimpleDateFormat DF_YYYY_MM_DD_HH_MM;
    public static SimpleDateFormat DF_YYYY_MM_DD_HH_MM_SS;
    public static SimpleDateFormat DF_YYYY_MM_DD_HH_MM_SS_SSS;

    private static final long MS_DAY = 24L * 60 * 60 * 1000;
    private static final long MS_HOUR = 60L * 60 * 1000;
    private static final long MS_MINUTE = 60L * 1000;

    static {
        // Built once with the device locale, so the formats can be used before the app's language
        // is known.
        initDateFormat(Locale.getDefault());
    }

    /**
     * Makes the formats again in the language the app shows now.
     */
    public static void initDateFormat() {
        initDateFormat(LanguageUtil.getTargetLocal());
    }

    static void initDateFormat(Locale locale) {
        // Only the language is compared, so every Chinese region gets the "M月d日" pattern.
        boolean zh = Locale.CHINESE.getLanguage().equals(locale.getLanguage());
        DF_EEEE = new SimpleDateFormat("EEEE", locale);
        DF_HH_MM = new SimpleDateFormat("HH:mm", locale);
        DF_MM_DD = new SimpleDateFormat("MM-dd", locale);
        DF_MMMM_DD = new SimpleDateFormat(zh ? "M月d日" : "MMMM d", locale);
        DF_MM_DD_EEEE = new SimpleDateFormat("MM-dd EEEE", locale);
        DF_YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd", locale);
        DF_YYYY_MM_DD_HH_MM = new SimpleDateFormat("yyyy-MM-dd HH:mm", locale);
        DF_YYYY_MM_DD_HH_MM_SS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        DF_YYYY_MM_DD_HH_MM_SS_SSS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", locale);
    }

    /**
     * @return the date, or null when the text is empty or does not start with the format
     */
    public static Date parseDate(String date, SimpleDateFormat format) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            // parse(String) reads from the start and ignores trailing text. "2024-03-05 10:00"
            // read as "yyyy-MM-dd" gives March 5.
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String date, String pattern) {
        // A new format on every call, always in the device locale rather than the app's language.
        return parseDate(date, new SimpleDateFormat(pattern, Locale.getDefault()));
    }

    public static String getCurrentDateInString() {
        return DF_YYYY_MM_DD.format(new Date());
    }

    public static String getCurrentDateTimeInString() {
        return DF_YYYY_MM_DD_HH_MM_SS.format(new Date());
    }

    public static String getCurrentDateTimeInString(SimpleDateFormat format) {
        return format.format(new Date());
    }

    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    public static String getTime(long timeInMillis, SimpleDateFormat format) {
        return format.format(new Date(timeInMillis));
    }

    /**
     * A moment in milliseconds as "yyyy-MM-dd HH:mm:ss" (the server's date-time form).
     */
    public static String getTime(long timeInMillis) {
        return DF_YYYY_MM_DD_HH_MM_SS.format(new Date(timeInMillis));
    }

    /**
     * A date as "yyyy-MM-dd HH:mm:ss" (the server's date-time form); null stays null.
     */
    public static String getTime(Date date) {
        return date == null ? null : DF_YYYY_MM_DD_HH_MM_SS.format(date);
    }

    /**
     * Two digits: 5 gives "05", 12 gives "12".
     */
    public static String pad(int value) {
        // Only 0 to 9 are padded. -3 stays "-3" and 100 stays "100".
        return value >= 0 && value < 10 ? "0" + value : String.valueOf(value);
    }

    public static String addDays(String date, int days) {
        return addDays(date, days, DF_YYYY_MM_DD);
    }

    /**
     * The date moved by the given days, in the same format.
     */
    public static String addDays(String date, int days, SimpleDateFormat format) {
        Date result = addDays(parseDate(date, format), days);
        // Null when the text does not parse.
        return result == null ? null : format.format(result);
    }

    /**
     * The "yyyy-MM-dd" date (a longer date-time text is read up to its date) moved by days.
     */
    public static Date addDays2Date(String date, int days) {
        return addDays(parseDate(date, DF_YYYY_MM_DD), days);
    }

    private static Date addDays(Date date, int days) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding days rolls over months and years: "2023-12-31" plus 1 gives "2024-01-01".
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }

    public static int compareTo(String date1, String date2) {
        return compareTo(date1, date2, DF_YYYY_MM_DD);
    }

    /**
     * -1, 0 or 1 as date1 is before, the same as or after date2 in the format. A text that does
     * not parse counts as earlier than any date.
     */
    public static int compareTo(String date1, String date2, SimpleDateFormat format) {
        Date d1 = parseDate(date1, format);
        Date d2 = parseDate(date2, format);
        if (d1 == null || d2 == null) {
            // Both unreadable compare equal (0). Only one unreadable gives -1 or 1 for that side.
            return d1 == d2 ? 0 : (d1 == null ? -1 : 1);
        }
        return d1.compareTo(d2);
    }

    /**
     * Milliseconds from date1 to date2 (negative when date2 is earlier); 0 if either is unreadable.
     */
    public static long timeDiff(String date1, String date2, SimpleDateFormat format) {
        Date d1 = parseDate(date1, format);
        Date d2 = parseDate(date2, format);
        if (d1 == null || d2 == null) {
            return 0;
        }
        return d2.getTime() - d1.getTime();
    }

    public static long[] dateDiff(String date1, String date2) {
        return dateDiff(date1, date2, DF_YYYY_MM_DD);
    }

    /**
     * The span from date1 to date2 as {days, hours, minutes, seconds}: whole days, then the hours,
     * minutes and seconds left over. Negative when date2 is earlier.
     */
    public static long[] dateDiff(String date1, String date2, SimpleDateFormat format) {
        return span(timeDiff(date1, date2, format));
    }

    /**
     * A span in milliseconds as {days, hours, minutes, seconds}.
     */
    private static long[] span(long diff) {
        // Java's % keeps the sign, so a negative span gives all-negative parts: -90061000 gives
        // {-1, -1, -1, -1}.
        long days = diff / MS_DAY;
        long hours = diff % MS_DAY / MS_HOUR;
        long minutes = diff % MS_HOUR / MS_MINUTE;
        // Leftover milliseconds below a whole second are dropped. 90061000 ms gives {1, 1, 1, 1}.
        long seconds = diff % MS_MINUTE / 1000;
        return new long[]{days, hours, minutes, seconds};
    }

    /**
     * A span in milliseconds as {days, hours, minutes, seconds}.
     */
    public static long[] dateDiff(int diff) {
        // An int holds at most about 24.8 days of milliseconds, so longer spans cannot be passed
        // here.
        return span(diff);
    }

    /**
     * Calendar days from start to end, ignoring the time of day (check-in to check-out nights).
     */
    public static int dateDiff(Calendar start, Calendar end) {
        // Clones are used, so the caller's calendars keep their times.
        Calendar s = (Calendar) start.clone();
        Calendar e = (Calendar) end.clone();
        // Times of day are cleared first, so 23:00 on the 1st to 01:00 on the 2nd counts as 1 day,
        // not 0.
        clearTime(s);
        clearTime(e);
        // rounded, so a daylight-saving hour does not lose a day
        return (int) Math.round((e.getTimeInMillis() - s.getTimeInMillis()) / (double) MS_DAY);
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
