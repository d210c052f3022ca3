/*
 * Date arithmetic, comparison and formatting on java.util.Calendar in the device's default zone
 * and locale. Each method builds its own Calendar or formatter, so no state is shared between
 * calls. The input Date is never changed, and every shifted result is a new object. Null dates
 * make most methods throw; only the day comparisons take null.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.java;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date helpers in the device's time zone. */
public final class DateTimeUtils {

    /** Midnight at the start of the day of the date. */
    public static Date transformToDayStart(Date date) {
        // Calendar.getInstance uses the device zone, so the same instant can fall on different
        // days on devices set to different zones.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** The last millisecond of the day of the date. */
    public static Date transformToDayEnd(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Fields are set, not added, so 14:30:12.345 becomes 23:59:59.999 of the same day; from
        // transformToDayStart to this covers the whole day inclusively.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    public static Date startOfDay() {
        return transformToDayStart(new Date());
    }

    public static Date endOfDay() {
        return transformToDayEnd(new Date());
    }

    public static Date addHours(Date date, int hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // add carries into days, months and years: 3 hours added to 22:00 gives 01:00 of the next
        // day.
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return calendar.getTime();
    }

    public static Date subHours(Date date, int hours) {
        // A negative count moves the date forward instead.
        return addHours(date, -hours);
    }

    /** Calendar days from the second date to the first: 0 the same day, 1 when the second is the day before. */
    public static int getDiffByDays(Date first, Date second) {
        Calendar from = Calendar.getInstance();
        from.setTime(transformToDayStart(second));
        Calendar to = Calendar.getInstance();
        to.setTime(transformToDayStart(first));
        int days = 0;
        // Both ends are cut to midnight, so time of day never matters, and counting calendar days
        // keeps a 23- or 25-hour clock-change day at one. The step walks from toward to: with
        // first on the 10th and second on the 7th, from goes 7, 8, 9, 10 and days is 3. If first
        // is earlier, the result is negative.
        int step = to.before(from) ? -1 : 1;
        // The loop runs once per day between the dates, so very distant dates cost that many
        // iterations.
        while (!isSameDay(from.getTime(), to.getTime())) {
            from.add(Calendar.DAY_OF_MONTH, step);
            days += step;
        }
        return days;
    }

    public static boolean isSameDay(Date first, Date second) {
        // Null on either side counts as not the same day instead of failing.
        if (first == null || second == null) {
            return false;
        }
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        // Year and day-of-year together fix a day; day-of-year alone would match the same date in
        // different years.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(Date date) {
        return isSameDay(date, new Date());
    }

    public static boolean isYesterday(Date date) {
        // Compared by calendar day, not by a 24-hour window: at 00:10, a date at 23:50 the evening
        // before counts as yesterday.
        return isSameDay(date, addDays(new Date(), -1));
    }

    public static boolean isTomorrow(Date date) {
        return isSameDay(date, addDays(new Date(), 1));
    }

    public static boolean isCurrentYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) == getCurrentYear();
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** "HH:mm" of the date. */
    public static String getHoursMinutesToString(Date date) {
        // A new formatter is made on each call because SimpleDateFormat keeps mutable state, and
        // sharing one across threads would corrupt results.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    /** "dd.MM.yyyy HH:mm" of the date. */
    public static String dateToString(Date date) {
        return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(date);
    }

    private static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    private DateTimeUtils() {
    }
}
