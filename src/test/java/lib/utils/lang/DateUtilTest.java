/*
 * Checks DateUtil's shared static formats and its parse, add, compare and span helpers against
 * fixed dates. initDateFormat swaps those formats for a given locale, so the default is restored
 * after each test to keep the choice from reaching later tests.
 */
package lib.utils.lang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;

/**
 * The date rules the ticket, hotel and meeting screens rest on: the formats, day arithmetic over
 * month ends, comparisons in a given format and the {days, hours, minutes, seconds} spans.
 */
public class DateUtilTest {

    @After
    public void restoreFormats() {
        DateUtil.initDateFormat(Locale.getDefault());
    }

    @Test
    public void formatsFollowTheLanguage() {
        Calendar monday = Calendar.getInstance();
        // Calendar months count from zero, so MARCH is 2; 4 March 2024 is a Monday, and the
        // weekday formats rest on that.
        monday.set(2024, Calendar.MARCH, 4, 9, 5, 7);
        DateUtil.initDateFormat(Locale.ENGLISH);
        assertEquals("2024-03-04 09:05:07", DateUtil.DF_YYYY_MM_DD_HH_MM_SS.format(monday.getTime()));
        assertEquals("03-04 Monday", DateUtil.DF_MM_DD_EEEE.format(monday.getTime()));
        assertEquals("March 4", DateUtil.DF_MMMM_DD.format(monday.getTime()));
        // The same shared fields now give Chinese weekday and month-day text.
        DateUtil.initDateFormat(Locale.SIMPLIFIED_CHINESE);
        assertEquals("星期一", DateUtil.DF_EEEE.format(monday.getTime()));
        assertEquals("3月4日", DateUtil.DF_MMMM_DD.format(monday.getTime()));
        assertEquals("09:05", DateUtil.DF_HH_MM.format(monday.getTime()));
    }

    @Test
    public void daysAreAddedAcrossMonthEnds() {
        // 2024 is a leap year, so 28 February plus one day is the 29th and plus two days is 1
        // March.
        assertEquals("2024-02-29", DateUtil.addDays("2024-02-28", 1));
        assertEquals("2024-03-01", DateUtil.addDays("2024-02-28", 2));
        assertEquals("2023-12-31", DateUtil.addDays("2024-01-01", -1));
        // With a format given, the time of day is kept and only the date moves.
        assertEquals("2024-01-02 23:10", DateUtil.addDays("2024-01-01 23:10", 1, DateUtil.DF_YYYY_MM_DD_HH_MM));
        // a date-time text is read up to its date
        assertEquals("2024-03-01", DateUtil.DF_YYYY_MM_DD.format(DateUtil.addDays2Date("2024-02-29 18:00:00", 1)));
        // Text that cannot be parsed gives null instead of an exception.
        assertNull(DateUtil.parseDate("not a date", DateUtil.DF_YYYY_MM_DD));
    }

    @Test
    public void comparesAndSpansInTheGivenFormat() {
        assertEquals(-1, DateUtil.compareTo("05:59", "06:00", DateUtil.DF_HH_MM));
        assertEquals(0, DateUtil.compareTo("2024-01-01", "2024-01-01"));
        assertEquals(1, DateUtil.compareTo("2024-01-02", "2024-01-01"));
        // 08:00 on the 1st to 10:30 on the 2nd is 26.5 hours, which gives 1 day, 2 hours, 30
        // minutes and 0 seconds.
        assertArrayEquals(new long[]{1, 2, 30, 0},
                DateUtil.dateDiff("2024-01-01 08:00", "2024-01-02 10:30", DateUtil.DF_YYYY_MM_DD_HH_MM));
        // The span is negative when the later date comes first.
        assertEquals(-2, DateUtil.dateDiff("2024-03-03", "2024-03-01")[0]);
        // 125 minutes in milliseconds splits into 2 hours and 5 minutes.
        assertArrayEquals(new long[]{0, 2, 5, 0}, DateUtil.dateDiff(125 * 60 * 1000));
        // 22:00 to 00:30 the next day is 150 minutes, returned in milliseconds.
        assertEquals(150 * 60 * 1000L,
                DateUtil.timeDiff("2024-01-01 22:00", "2024-01-02 00:30", DateUtil.DF_YYYY_MM_DD_HH_MM));
        Calendar checkIn = Calendar.getInstance();
        checkIn.set(2024, Calendar.MARCH, 30, 23, 0);
        Calendar checkOut = Calendar.getInstance();
        checkOut.set(2024, Calendar.APRIL, 2, 1, 0);
        // Only 26 hours lie between these times, yet the result is 3, so this overload counts
        // calendar days crossed, not whole 24-hour spans.
        assertEquals(3, DateUtil.dateDiff(checkIn, checkOut));
        assertEquals("05", DateUtil.pad(5));
        assertEquals("12", DateUtil.pad(12));
    }
}
