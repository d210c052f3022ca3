/*
 * Polls a push endpoint over HTTP GET and turns the XML reply into a PushEvent. getPushEvent
 * builds the query from the session, battery level, last event id, optional location and device
 * data. It runs the request through this class's single OkHttp client and parses the body;
 * transport or parse failures are logged and yield null. The class is also the client's own
 * EventListener, so response-header callbacks drive the Listener's started and finished
 * notifications through the isRequestStarted flag. Session-expired and session-not-found events
 * are also reported to the static SESSION_ERROR_LISTENER, which all instances share.
 */
package ru.dorneza.android.apps.mobileemployees.model.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.EventListener;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.w3c.dom.Element;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.common.util.java.IOUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.system.DeviceInfo;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.PushEvent;
import ru.dorneza.android.apps.mobileemployees.model.api.utils.ApiUtils;
import ru.dorneza.android.apps.mobileemployees.model.api.utils.HttpLoggingInterceptor;

public class PushApi extends EventListener {

    /**
     * Idle pooled connections are kept for 300000 ms (five minutes), and the pool holds at most
     * one idle connection.
     */
    private static final int HTTP_KEEP_ALIVE_TIMEOUT = 5 * 60 * 1000;
    private static final int CONNECTIONS_POOL_MAX_COUNT = 1;
    private static final int SOCKET_CONNECTION_TIMEOUT = 20 * 1000;
    private static final int SOCKET_READ_TIMEOUT = SOCKET_CONNECTION_TIMEOUT;
    private static final int SOCKET_WRITE_TIMEOUT = SOCKET_CONNECTION_TIMEOUT;

    private final Request.Builder mRequestBuilder;
    private final OkHttpClient mHttpClient;
    private final Listener mListener;
    /**
     * Set when response headers start arriving and cleared when they end or the call fails, so
     * onRequestFinished is sent only after a matching onRequestStarted.
     */
    private boolean isRequestStarted = false;

    /**
     * Static, so one listener serves every PushApi instance; getPushEvent reads it into a local
     * once before calling it.
     */
    public static BaseApi.SessionErrorListener SESSION_ERROR_LISTENER;

    /**
     * pushRequestTimeout is in milliseconds and is added to the 20000 ms base read timeout, so
     * 60000 gives a read timeout of 80000 ms. Connect and write stay at 20000 ms, and failed
     * connections are not retried.
     */
    public PushApi(long pushRequestTimeout, Listener listener) {
        mListener = listener;
        ConnectionPool pool =
                new ConnectionPool(
                        CONNECTIONS_POOL_MAX_COUNT, HTTP_KEEP_ALIVE_TIMEOUT, TimeUnit.MILLISECONDS);

        mRequestBuilder = new Request.Builder();
        mHttpClient =
                new OkHttpClient.Builder()
                        .addInterceptor(buildLogger())
                        .connectTimeout(SOCKET_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                        .writeTimeout(SOCKET_WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                        // Push выполняется дольше стандартного таймаута
                        .readTimeout(SOCKET_READ_TIMEOUT + pushRequestTimeout, TimeUnit.MILLISECONDS)
                        .retryOnConnectionFailure(false)
                        .connectionPool(pool)
                        .eventListener(this)
                        .build();
    }

    @Override
    public void responseHeadersStart(Call call) {
        isRequestStarted = true;
        mListener.onRequestStarted();
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        isRequestStarted = false;
        mListener.onRequestFinished();
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        if (isRequestStarted) {
            isRequestStarted = false;
            mListener.onRequestFinished();
        }
    }

    public PushEvent getPushEvent(
            String url,
            String sessionId,
            PushEvent lastEvent,
            int chargeLevel,
            String addInfo,
            boolean includeLocationInfo,
            double lat,
            double lon,
            int locationError,
            Date locationDate) {
        // Example: sessionId "abc", chargeLevel 80, no last event, empty addInfo and no location
        // give "?rec=abc&chargeLevel=80" before appVer and deviceId are appended.
        StringBuilder builder = new StringBuilder("?rec=" + sessionId);
        builder.append("&chargeLevel=").append(chargeLevel);
        if (lastEvent != null && lastEvent.getId() != null) {
            builder.append("&id=").append(lastEvent.getId());
        }

        if (!TextUtils.isEmpty(addInfo)) {
            builder.append("&addInfo=").append(URLEncoder.encode(addInfo));
        }
        if (includeLocationInfo) {
            builder.append("&radius=").append(locationError);
            builder.append("&lat=").append(ApiUtils.getDoubleInProtocolFormat(lat));
            builder.append("&lon=").append(ApiUtils.getDoubleInProtocolFormat(lon));
            builder.append("&date=").append(ApiUtils.getDateTimeInProtocolFormatUTC(locationDate));
            builder.append("&provider=").append("FUSED_ANDROID");
        }

        builder.append("&appVer=").append(MyApp.getVersionNumber());
        final Context context = MyApp.getAppContext();
        // Without the READ_PHONE_STATE permission, the literal "denied" is sent as deviceId
        // instead of the device id.
        boolean granted = (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
        builder.append("&deviceId=").append(granted ? DeviceInfo.getDeviceId(context) : "denied");

        url += builder.toString();

        PushEvent result = null;
        Response response = null;

        String requestResult = null;
        Request request = null;
        try {
            request = mRequestBuilder.url(url).build();
            response = FirebasePerfOkHttpClient.execute(mHttpClient.newCall(request));

            if (response == null) {
                throw new Exception("Response is null");
            }
            if (!response.isSuccessful()) {
                throw new Exception("Wrong status code: " + response.code());
            }

            ResponseBody body = response.body();
            // A contentLength of -1 (unknown length) still passes here; only a missing body or an
            // explicit zero length is rejected.
            if (body != null && body.contentLength() != 0) {
                requestResult = body.string();
            } else {
                throw new Exception("Wrong contentLength");
            }
        } catch (Exception ex) {
            // A null response, a non-2xx status and an empty body all end here: the message is
            // logged, requestResult stays null and the method returns null.
            Log.e(ex.getMessage());
        } finally {
            // Closing in finally releases the connection whether or not the body was read.
            if (response != null) {
                response.close();
            }
        }
        if (TextUtils.isEmpty(requestResult)) {
            return null;
        }
        try {
            Element root = IOUtils.toXMLDocument(requestResult).getDocumentElement();
            // A bare root element named "r" with no children means no event and yields a default
            // PushEvent; otherwise the root's first child is parsed as the event.
            if (root.getNodeName().equals("r") && root.getFirstChild() == null) {
                result = new PushEvent();
            } else {
                result = new PushEvent().initWithXMLNode(root.getFirstChild());
            }
        } catch (Exception e) {
            // A parse failure leaves result null, and null is what the caller gets.
            Log.e(e);
        }
        // Истёкшая или не найденная сессия передаётся слушателю ошибок сессии
        if (result != null && (result.getType() == PushEvent.Type.SESSION_EXPIRED
                || result.getType() == PushEvent.Type.SESSION_ID_NOT_FOUND)) {
            // The session error is reported, but the event is still returned to the caller; an
            // exception thrown by the listener is only logged.
            BaseApi.SessionErrorListener sessionErrorListener = SESSION_ERROR_LISTENER;
            if (sessionErrorListener != null) {
                try {
                    sessionErrorListener.onSessionError(sessionId);
                } catch (Exception e) {
                    Log.e(e);
                }
            }
        }
        return result;
    }

    /**
     * Stops all running and queued calls by cancelling them and shutting down the dispatcher's
     * executor, and drops pooled connections; the client cannot run new calls afterwards.
     */
    public void abortExecution() {
        if (mHttpClient == null) return;
        synchronized (this) {
            if (mHttpClient != null) {
                mHttpClient.dispatcher().cancelAll();
                mHttpClient.dispatcher().executorService().shutdownNow();
                mHttpClient.connectionPool().evictAll();
            }
        }
    }

    private void logSuccessfulResponse(Response response, ResponseBody body) {
        Headers headers = response.headers();
        for (int i = 0; i < headers.size(); i++) {
            Log.d(headers.name(i) + ": " + headers.value(i));
        }
    }

    private HttpLoggingInterceptor buildLogger() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> {
            // Empty or null messages are dropped, and longer ones are cut to their first 2048
            // characters with a "PUSH:" prefix.
            if (message != null && message.length() > 0)
                Log.d("PUSH:" + message.substring(0, message.length() < 2048 ? message.length() : 2048));
        });
        interceptor.setRequestLevel(HttpLoggingInterceptor.Level.BODY);
        interceptor.setResponseLevel(MyApp.isRelease() ? HttpLoggingInterceptor.Level.BASIC : HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    /**
     * onRequestStarted fires when response headers begin arriving; onRequestFinished fires when
     * they end, or when a call that had already started fails.
     */
    public interface Listener {
        void onRequestStarted();

        void onRequestFinished();
    }
}
