/*
 * Checks ApiUtils' protocol formats: dates written in UTC or in the default time zone and read
 * back from UTC, and numbers written with a dot. Each test changes the JVM-wide default zone or
 * locale; restore puts back the values captured when the test instance was created.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import ru.dorneza.android.apps.mobileemployees.model.api.ApiErrors;

/** Value formats of the protocol: request dates in UTC or local time, numbers with a dot. */
@RunWith(RobolectricTestRunner.class)
public class ApiUtilsTest {

    private final TimeZone zone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    @Test
    public void datesAreWrittenInUtcOrDeviceTimeAndReadBack() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"));
        // 1600000000000 ms is 2020-09-13 12:26:40 UTC, so at GMT+03:00 the local form reads
        // 15:26:40.
        Date date = new Date(1600000000000L);

        assertEquals("2020-09-13T12:26:40", ApiUtils.getDateTimeInProtocolFormatUTC(date));
        assertEquals("2020-09-13T15:26:40", ApiUtils.getDateTimeInProtocolFormatLocal(date));
        assertEquals(date, ApiUtils.getDateFromProtocolFormatUTC("2020-09-13T12:26:40"));
    }

    @Test
    public void numbersUseADotWhateverTheDeviceLocale() {
        // The German locale writes decimals with a comma, so getting a dot shows that the
        // formatting ignores the default locale.
        Locale.setDefault(Locale.GERMANY);

        assertEquals("55.751244", ApiUtils.getDoubleInProtocolFormat(55.751244));
        // The location form has six decimals: 37.6 becomes 37.600000.
        assertEquals("37.600000", ApiUtils.getLocationInProtocolFormat(37.6));
        assertEquals(ApiErrors.OK, ApiUtils.getLocationCode(37.6, 55.75, 20));
        // Coordinates and accuracy that are all zero give LOCATION_FAILED.
        assertEquals(ApiErrors.LOCATION_FAILED, ApiUtils.getLocationCode(0, 0, 0));
    }
}
