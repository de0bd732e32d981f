/*
 * Checks the week and day ranges that DateUtils computes. The default locale is set to US for each
 * test and put back afterwards, since the first day of the week depends on it. Weeks are split
 * within one month: the first runs from the 1st and each later one from a Sunday. Each week ends
 * one millisecond before the next starts, or before the next month.
 */
package org.quatazo.android.smscounter.time;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DateUtilsTest {
    /**
     * The JVM's default locale from before the test, restored in tearDown so later tests keep it.
     */
    private Locale before;

    @Before
    public void setUp() {
        before = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        Locale.setDefault(before);
    }

    @Test
    public void weeksOfAMonthThatStartsMidWeekCoverItOnceUpToEachSaturday() {
        // July 2026 starts on a Wednesday; US weeks start on Sunday.
        assertWeeks(2026, Calendar.JULY, 1, 5, 12, 19, 26);
    }

    @Test
    public void weeksOfALeapFebruaryEndOnThe29th() {
        // A leap February starting on a Thursday gives five weeks, the last running from the 25th
        // through the 29th.
        assertWeeks(2024, Calendar.FEBRUARY, 1, 4, 11, 18, 25);
    }

    private static void assertWeeks(int year, int month, int... startDays) {
        // An afternoon in mid-month is passed in, so the month must be found from any instant
        // within it.
        List<TimeRange> weeks = DateUtils.weeksInMonth(new GregorianCalendar(year, month, 17, 15, 30).getTime());
        assertEquals(startDays.length, weeks.size());
        // month + 1 can be 12, which GregorianCalendar rolls over to January of the next year.
        GregorianCalendar next = new GregorianCalendar(year, month + 1, 1);
        for (int i = 0; i < startDays.length; i++) {
            assertEquals(new GregorianCalendar(year, month, startDays[i]).getTimeInMillis(), weeks.get(i).getStart());
            // The last week ends one millisecond before the next month's first midnight; every
            // other week ends just before the following one starts.
            long end = i + 1 < startDays.length ? weeks.get(i + 1).getStart() : next.getTimeInMillis();
            assertEquals(end - 1, weeks.get(i).getEnd());
        }
    }

    @Test
    public void dayRangeRunsFromMidnightToItsLastMillisecond() {
        // An afternoon time must give that day's midnight through the millisecond before the next
        // midnight.
        TimeRange day = DateUtils.getDayRange(new GregorianCalendar(2026, Calendar.MARCH, 29, 15, 30).getTime());
        assertEquals(new GregorianCalendar(2026, Calendar.MARCH, 29).getTimeInMillis(), day.getStart());
        assertEquals(new GregorianCalendar(2026, Calendar.MARCH, 30).getTimeInMillis() - 1, day.getEnd());
    }
}
