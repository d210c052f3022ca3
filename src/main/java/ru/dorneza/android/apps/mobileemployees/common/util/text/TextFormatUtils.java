/*
 * Turns raw values into user-facing text: distances, error messages for throwables, dates with
 * today/yesterday/tomorrow words, fixed-pattern timestamps, phone numbers and byte counts. Most
 * methods take a Context because their text comes from string resources, so the result follows the
 * app's current locale. Date methods build on each other: formatDateTime joins formatDate and
 * formatTime, and formatDate picks a pattern for formatRelativeDate. Error mapping depends on
 * checking exception types in a fixed order.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.text;

import android.content.Context;
import android.text.format.DateUtils;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.exceptions.BaseAppException;
import ru.dorneza.android.apps.mobileemployees.common.util.java.DateTimeUtils;
import ru.dorneza.android.apps.mobileemployees.feature.session.exceptions.IllegalSmsResultCodeException;
import ru.dorneza.android.apps.mobileemployees.feature.session.exceptions.NeedUserAgreementException;
import ru.dorneza.android.apps.mobileemployees.feature.session.exceptions.PermissionSendSmsException;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.common.TaskUiUtils;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.service.exceptions.IllegalTaskNewStatusException;
import ru.dorneza.android.apps.mobileemployees.model.api.exceptions.rx.MethodCallException;

public class TextFormatUtils {

    /**
     * The distance is compared against thresholds of 1000 and 100000, matching the metre and
     * kilometre resources. For example, 123456 gives integer km 123, 1500 gives fractional km 1.5,
     * and 999.7 is truncated to 999 m. The integer branch casts before dividing, so 199999 yields
     * 199, not 200.
     */
    public static String formatDistance(Context context, float distance) {
        final String distanceStr;
        if (distance >= 100000) {
            distanceStr = context.getString(R.string.uiutils_distance_km_d_format, ((int) distance) / 1000);
        } else if (distance >= 1000) {
            distanceStr = context.getString(R.string.uiutils_distance_km_f_format, distance / 1000);
        } else {
            distanceStr = context.getString(R.string.uiutils_distance_m_format, (int) distance);
        }
        return distanceStr;
    }

    public static String getHumanErrorForThrowable(Context context, Throwable throwable) {
        // The default message covers a null throwable and any type not matched below.
        String errorMessage = context.getString(R.string.error_default);

        // Branches are tested in order and the first match wins, so an exception that fits several
        // types gets the earliest one. ConnectException is itself a SocketException, so it lands
        // here either way.
        if (throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof UnknownHostException
                || throwable instanceof SocketException
                || throwable instanceof SSLException) {
            errorMessage = context.getString(R.string.error_network);
        } else if (throwable instanceof PermissionSendSmsException) {
            errorMessage = context.getString(R.string.error_send_sms_failed_permission);
        } else if (throwable instanceof NeedUserAgreementException) {
            errorMessage = context.getString(R.string.info_start);
        } else if (throwable instanceof MethodCallException) {
            // MethodCallException and BaseAppException show the exception's own text instead of a
            // resource string, so that text is what the user sees.
            errorMessage = throwable.getLocalizedMessage();
        } else if (throwable instanceof BaseAppException) {
            errorMessage = throwable.getMessage();
        } else if (throwable instanceof IllegalSmsResultCodeException) {
            IllegalSmsResultCodeException smsException = (IllegalSmsResultCodeException) throwable;
            // Result code 5 gets its own resource text; every other code falls back to the general
            // send-failure message.
            if (smsException.resultCode == 5) {
                errorMessage = context.getString(R.string.error_send_sms_failed_code_5);
            } else {
                errorMessage = context.getString(R.string.error_send_sms_failed);
            }
        } else if (throwable instanceof HttpException) {
            errorMessage = context.getString(R.string.error_service);
        } else if (throwable instanceof IllegalTaskNewStatusException) {
            IllegalTaskNewStatusException taskError = (IllegalTaskNewStatusException) throwable;
            // Both status codes are turned into resource names through TaskUiUtils and inserted
            // into the message as old and new status, in that order.
            errorMessage = context.getString(R.string.error_task_new_status,
                    context.getString(TaskUiUtils.getStatusStringId(taskError.oldStatus)),
                    context.getString(TaskUiUtils.getStatusStringId(taskError.newStatus)));
        }
        return errorMessage;
    }

    public static String formatDateTime(Context context, Date date) {
        // Produces the date part, a comma and the time, for example "Today, 14:05" or "3 March,
        // 14:05".
        return formatDate(context, date) + ", " + formatTime(context, date);
    }

    public static String formatDate(Context context, Date date) {
        // Drops the year for dates in the current year, so "d MMMM" gives "3 March" while "d MMMM
        // yyyy" gives "3 March 2019".
        return formatRelativeDate(context, date, DateTimeUtils.isCurrentYear(date) ? "d MMMM" : "d MMMM yyyy");
    }

    public static String formatTime(Context context, Date date) {
        // DateUtils follows the device's 12- or 24-hour setting, so the same instant may show as
        // 14:05 or 2:05 PM.
        return DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_TIME);
    }

    public static String formatRelativeDate(Context context, Date date, String format) {
        final int resId;
        if (DateTimeUtils.isToday(date)) {
            resId = R.string.uiutils_day_today;
        } else if (DateTimeUtils.isYesterday(date)) {
            resId = R.string.uiutils_day_yesterday;
        } else if (DateTimeUtils.isTomorrow(date)) {
            resId = R.string.uiutils_day_tomorrow;
        } else {
            // Zero marks "no relative word". The check below treats only positive IDs as
            // resources, and generated resource IDs are positive.
            resId = 0;
        }

        if (resId > 0) {
            return context.getString(resId);
        }
        // The pattern is used only when the date is not today, yesterday or tomorrow. Month names
        // come from the default locale.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * A new SimpleDateFormat is created on every call because instances are not thread-safe and
     * must not be shared. Output looks like 2019/03/05 14:07:09 with 24-hour time.
     */
    public static String formatYYYYxMMxDD_HHxMMxSS(Date date) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",
                Locale.getDefault()).format(date);
    }

    public static String formatYYYYMMDD_HHMMSS(Date date) {
        // Same approach with a pattern that has no separators except the underscore, giving
        // 20190305_140709.
        return new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(date);
    }

    /**
     * The number must be non-null; an empty string comes back as "".
     */
    public static String formatCallNumber(String number) {
        final String formattedNumber;
        if (number.length() > 0) {
            // Every "+8" is replaced, not just a leading one, so "+89001234567" becomes
            // "89001234567" and then has 11 characters starting with 8, which neither branch below
            // changes.
            number = number.replace("+8", "8");
            StringBuilder sb = new StringBuilder(number);
            // An 11-character number starting with 7 gets "+", so "79001234567" becomes
            // "+79001234567". A 10-character one gets "+7", so "9001234567" becomes
            // "+79001234567". Any other length is returned as it is.
            if (sb.length() == 11 && sb.charAt(0) == '7') {
                sb.insert(0, "+");
            } else if (sb.length() == 10) {
                sb.insert(0, "+7");
            }

            formattedNumber = sb.toString();
        } else {
            formattedNumber = "";
        }
        return formattedNumber;
    }

    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        // Values below one unit, including zero and negatives, are returned as plain bytes, for
        // example "512 B".
        if (bytes < unit) return bytes + " B";
        // The exponent is the whole number of unit steps. For example, 1536 with si false gives
        // log(1536)/log(1024) ≈ 1.06, so exp is 1, the prefix is "Ki", and the result is "1.5
        // KiB".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
        // String.format uses the default locale, so the decimal separator may be a comma.
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }
}
