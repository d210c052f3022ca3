/*
 * Checks the day arithmetic in DateTimeUtils on dates built in the default time zone. It covers
 * the count of calendar days between two instants, the start and end of a day, and the yesterday,
 * today and tomorrow tests. The tests run on the plain JVM without Robolectric.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/** The task list's "last update" label, its period filter and the route window rest on these day rules. */
public class DateTimeUtilsTest {

    /**
     * The month argument is zero-based as in Calendar, so the tests pass the Calendar constants.
     */
    private static Date date(int year, int month, int day, int hour, int minute) {
        return new GregorianCalendar(year, month, day, hour, minute).getTime();
    }

    @Test
    public void daysAreCountedByCalendarDayNotBy24Hours() {
        Date lateYesterday = date(2021, Calendar.MARCH, 31, 23, 50);
        Date earlyToday = date(2021, Calendar.APRIL, 1, 0, 10);
        // Twenty minutes apart across midnight still counts as one day. The later date goes first
        // to give a positive count; swapping the two gives -1.
        assertEquals(1, DateTimeUtils.getDiffByDays(earlyToday, lateYesterday));
        assertEquals(0, DateTimeUtils.getDiffByDays(date(2021, Calendar.APRIL, 1, 23, 59), earlyToday));
        // The count runs across a year boundary without resetting: noon to noon over the new year
        // gives 2.
        assertEquals(2, DateTimeUtils.getDiffByDays(date(2021, Calendar.JANUARY, 1, 12, 0), date(2020, Calendar.DECEMBER, 30, 12, 0)));
        assertEquals(-1, DateTimeUtils.getDiffByDays(lateYesterday, earlyToday));
        assertFalse(DateTimeUtils.isSameDay(lateYesterday, earlyToday));
    }

    @Test
    public void dayBoundsEncloseTheWholeDay() {
        Date noon = date(2021, Calendar.APRIL, 16, 12, 30);
        assertEquals(date(2021, Calendar.APRIL, 16, 0, 0), DateTimeUtils.transformToDayStart(noon));
        Date end = DateTimeUtils.transformToDayEnd(noon);
        // The day's end is one millisecond before the next day's start.
        assertEquals(date(2021, Calendar.APRIL, 17, 0, 0).getTime() - 1, end.getTime());
        // the route window: from the start of yesterday to the end of tomorrow
        assertTrue(DateTimeUtils.isYesterday(DateTimeUtils.subHours(DateTimeUtils.startOfDay(), 24)));
        // Moving the end of today forward by 24 hours lands within tomorrow, the far edge of the
        // route window.
        assertTrue(DateTimeUtils.isTomorrow(DateTimeUtils.addHours(DateTimeUtils.endOfDay(), 24)));
        assertTrue(DateTimeUtils.isToday(new Date()));
    }
}
