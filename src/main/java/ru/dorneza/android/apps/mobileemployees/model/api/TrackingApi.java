/*
 * Reports a single position fix to a tracking server as an HTTP GET. Its query string carries the
 * measured values plus a set of constant fields. sendPosition scales floating-point values to
 * integers and formats coordinates and times through ApiUtils. A call succeeds only on HTTP 200
 * with no response content; every failure is logged and returned as false.
 */
package ru.dorneza.android.apps.mobileemployees.model.api;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.locations.utils.LocationUtils;
import ru.dorneza.android.apps.mobileemployees.model.api.utils.ApiUtils;

/** Work via GET (trackPath) */
@Deprecated
public class TrackingApi {

    /**
     * The query string is appended to this value directly, so it must already hold the full path
     * and no query of its own.
     */
    private String baseUrl;

    public TrackingApi(String url) {
        baseUrl = url;
    }

    public boolean sendPosition(String boardId, String version, long msgNum, double longitude,
                                double latitude, double errorRadius, float Speed, float course,
                                Date gpsTime, Date boardTime, long distanceDiff, long distance,
                                int sensors, int sumSensors) {

        StringBuilder paramsBuilder = new StringBuilder("?boardId=" + boardId);
        paramsBuilder.append("&version=").append(version);
        paramsBuilder.append("&msgNum=").append(msgNum);
        paramsBuilder.append("&longitude=")
                .append(ApiUtils.getLocationInProtocolFormat(longitude));
        paramsBuilder.append("&latitude=")
                .append(ApiUtils.getLocationInProtocolFormat(latitude));
        // Radius is sent in tenths: 12.34 becomes 123, because the int cast truncates toward zero.
        paramsBuilder.append("&radius=").append((int) (errorRadius * 10));
        // Speed is converted to km/h by LocationUtils and sent in hundredths, so 36.5 km/h becomes
        // 3650.
        paramsBuilder.append("&speed=")
                .append((int) (LocationUtils.getSpeedInKmph(Speed) * 100));
        // Course is also sent in hundredths: 87.5 becomes 8750.
        paramsBuilder.append("&course=").append((int) (course * 100));
        paramsBuilder.append("&gpsTime=")
                .append(ApiUtils.getDateTimeInProtocolFormatUTC(gpsTime)); // GMT 0
        paramsBuilder.append("&boardTime=")
                .append(ApiUtils.getDateTimeInProtocolFormatUTC(boardTime)); // GMT 0
        paramsBuilder.append("&distanceDiff=").append(distanceDiff);
        paramsBuilder.append("&distance=").append(distance);
        paramsBuilder.append("&sensors=").append(sensors);
        paramsBuilder.append("&sumSensors=").append(sumSensors);
        paramsBuilder.append("&isValid=true");

        // These remaining fields are constants and do not depend on any argument.
        paramsBuilder.append("&boardTemp=0");
        paramsBuilder.append("&aipVolt=0");
        paramsBuilder.append("&powerVolt=0");
        paramsBuilder.append("&gptype=1&accelMaxNeg=0&accelMaxPos=0&maxSpeed=0");
        paramsBuilder.append("&gpsSatNum=5&glonasSatNum=0&satk=64078&satn=5&gsmRssi=0&ftemp=0&fsensor=0");
        paramsBuilder.append("&gsm=0&fuelFreq=0");

        String params = paramsBuilder.toString();
        String url = baseUrl + params;
        // Release builds log only the query part, with a fixed text in place of the base URL.
        if (!MyApp.isRelease()) {
            Log.d("sendPosition: url: " + url);
        } else {
            Log.d("sendPosition: url: http://HOST:PORT/TRACKPATH" + params);
        }
        try {
            URL urlObj = new URL(url);
            HttpURLConnection urlConnection =
                    (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlObj.openConnection());
            urlConnection.setConnectTimeout(20000); // 20 sec
            urlConnection.setReadTimeout(20000); // 20 sec

            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new RuntimeException(
                        "Wrong status code: " + urlConnection.getResponseCode());
            }
            // A content length of -1 (unknown) or 0 counts as success; any positive length is
            // treated as an error.
            if (urlConnection.getContentLength() > 0) {
                throw new RuntimeException(
                        "Response content is not empty "
                                + urlConnection.getContentLength());
            }
            return true;
        } catch (Exception exc) {
            // A malformed URL, I/O errors, timeouts after 20 s and the checks above all end here,
            // so the method returns false.
            Log.e(exc.getMessage());
        }
        return false;
    }
}
