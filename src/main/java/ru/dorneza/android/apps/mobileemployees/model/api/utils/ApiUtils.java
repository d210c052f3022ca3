package ru.dorneza.android.apps.mobileemployees.model.api.utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.api.ApiErrors;

/**
 * Value formats of the service protocol. Dates in requests are "yyyy-MM-dd'T'HH:mm:ss" (UTC, or the
 * device's zone for the local variant); numbers use '.' whatever the device locale.
 */
public class ApiUtils {

    /**
     * System property that points the service address at another host (a run against the loopback
     * stand-in sets it); unset, the address written in the code is used.
     */
    public static final String SERVICE_URL_PROPERTY = "mobileemployees.service.url";

    private static final String PROTOCOL_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    public static String getServiceUrl(String defaultUrl) {
        return System.getProperty(SERVICE_URL_PROPERTY, defaultUrl);
    }

    public static String getDateTimeInProtocolFormatUTC(Date date) {
        return format(date, TimeZone.getTimeZone("UTC"));
    }

    public static String getDateTimeInProtocolFormatLocal(Date date) {
        return format(date, TimeZone.getDefault());
    }

    public static Date getDateFromProtocolFormatUTC(String value) throws ParseException {
        return dateFormat(TimeZone.getTimeZone("UTC")).parse(value);
    }

    public static String getDoubleInProtocolFormat(double value) {
        return BigDecimal.valueOf(value).toPlainString();
    }

    public static String getLocationInProtocolFormat(double value) {
        return String.format(Locale.US, "%.6f", value);
    }

    /**
     * OK for a fix, LOCATION_FAILED when there is none (no coordinates).
     */
    public static int getLocationCode(double lon, double lat, int radius) {
        return (lon == 0 && lat == 0) ? ApiErrors.LOCATION_FAILED : ApiErrors.OK;
    }

    public static void logThrowable(Throwable throwable) {
        Log.e(throwable);
    }

    private static String format(Date date, TimeZone zone) {
        return date == null ? null : dateFormat(zone).format(date);
    }

    private static SimpleDateFormat dateFormat(TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(PROTOCOL_DATE_FORMAT, Locale.US);
        format.setTimeZone(zone);
        return format;
    }

    private ApiUtils() {
    }
}
