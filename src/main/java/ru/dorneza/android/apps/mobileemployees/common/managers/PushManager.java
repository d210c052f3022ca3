package ru.dorneza.android.apps.mobileemployees.common.managers;

import android.location.Location;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationWrapper;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.api.PushApi;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.PushEvent;
import ru.dorneza.android.apps.mobileemployees.model.api.utils.ApiUtils;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Держит long poll к push-серверу, пока пользователь в системе: каждое событие сервера рассылается
 * менеджерам (PushNotificationEvent), каждый ответ сервера - сигнал синхронизации (SyncEvent),
 * смена связи - OnlineEvent / OfflineEvent.
 */
public class PushManager extends BaseManager implements PushApi.Listener {
    /** How long the server may hold a poll before it answers with no event. */
    private static final long PUSH_REQUEST_TIMEOUT = TimeUnit.MINUTES.toMillis(1);
    private static final long OFFLINE_RETRY_DELAY = TimeUnit.SECONDS.toMillis(10);

    private final AtomicBoolean online = new AtomicBoolean(false);
    /** The last event with an id; the next poll asks for the events after it. */
    private final AtomicReference<PushEvent> lastEvent = new AtomicReference<>();
    private Subscription pollSubscription;

    public static class PushNotificationEvent {
        public final PushEvent event;

        PushNotificationEvent(PushEvent event) {
            this.event = event;
        }
    }

    public static class SyncEvent {
        SyncEvent() {
        }
    }

    public static class OnlineEvent {
        OnlineEvent() {
        }
    }

    public static class OfflineEvent {
        OfflineEvent() {
        }
    }

    public PushManager(Managers managers) {
        super(managers);
        registerEventBus();
    }

    public boolean isOnline() {
        return online.get();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SessionManager.UserLoggedInEvent event) {
        Log.d("SessionManager.UserLoggedInEvent");
        startPolling(getUserSession());
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SessionManager.UserLoggedOutEvent event) {
        Log.d("SessionManager.UserLoggedOutEvent");
        stopPolling();
        setOnline(false);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PushNotificationEvent event) {
        if (event.event.getType() == PushEvent.Type.ME_LOC_GET) {
            sendLocation(event.event.getData());
        }
    }

    private synchronized void startPolling(final Session session) {
        stopPolling();
        lastEvent.set(null);
        final PushApi pushApi = new PushApi(PUSH_REQUEST_TIMEOUT, this);
        pollSubscription = Observable.fromCallable(() -> {
                    PushEvent pushEvent = requestPushEvent(pushApi, session);
                    setOnline(pushEvent != null);
                    if (pushEvent == null) {
                        throw new IOException("no answer from the push server");
                    }
                    return pushEvent;
                })
                .subscribeOn(Schedulers.io())
                // a failed poll is retried after the delay; the answered one is repeated at once (delay()
                // would hold back the completion that repeat() waits for as well)
                .retryWhen(errors -> errors.flatMap(error -> Observable.timer(OFFLINE_RETRY_DELAY, TimeUnit.MILLISECONDS)))
                .repeat()
                .doOnUnsubscribe(pushApi::abortExecution)
                .subscribe(pushEvent -> {
                    if (pushEvent.getId() != null) {
                        lastEvent.set(pushEvent);
                    }
                    if (pushEvent.getType() != PushEvent.Type.NONE) {
                        Log.i("push:" + pushEvent.getType() + " " + pushEvent.getAction() + " " + pushEvent.getData());
                        getEventBus().post(new PushNotificationEvent(pushEvent));
                    }
                    getEventBus().post(new SyncEvent());
                }, Log::e);
    }

    private synchronized void stopPolling() {
        if (!RxUtils.isUnsubscribed(pollSubscription)) {
            pollSubscription.unsubscribe();
        }
    }

    private PushEvent requestPushEvent(PushApi pushApi, Session session) {
        Location location = getLastLocation();
        return pushApi.getPushEvent(session.getAuthInfo().pushApiUrl, session.getSessionId(), lastEvent.get(),
                getManagers().getDeviceMonitorManager().getCurrentBatteryLevel(),
                DeviceMonitorManager.getAddInfo(),
                location != null,
                location == null ? 0 : location.getLatitude(),
                location == null ? 0 : location.getLongitude(),
                location == null ? 0 : (int) location.getAccuracy(),
                location == null ? null : new Date(location.getTime()));
    }

    private void setOnline(boolean isOnline) {
        if (online.getAndSet(isOnline) != isOnline) {
            Log.i(isOnline ? "online" : "offline");
            getEventBus().post(isOnline ? new OnlineEvent() : new OfflineEvent());
        }
    }

    /**
     * Ответ на запрос местоположения диспетчером (ME_LOC_GET): последняя известная точка, или код
     * ошибки местоположения, если её нет.
     */
    private void sendLocation(String requestId) {
        final Session session = getUserSession();
        final Location location = getLastLocation();
        final double lon = location == null ? 0 : location.getLongitude();
        final double lat = location == null ? 0 : location.getLatitude();
        final int radius = location == null ? 0 : (int) location.getAccuracy();
        session.getMobileEmployeesApi()
                .insertLocation(session.getSessionId(), requestId,
                        ApiUtils.getLocationCode(lon, lat, radius), DeviceMonitorManager.getAddInfo(),
                        lon, lat, radius,
                        location == null ? DateTimeManager.currentDate() : new Date(location.getTime()),
                        getManagers().getDeviceMonitorManager().getCurrentBatteryLevel())
                .doOnSubscribe(this::wakeLock)
                .doOnUnsubscribe(this::wakeUnlock)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> Log.d("location sent"), Log::e);
    }

    private Location getLastLocation() {
        LocationWrapper lastLocation = getManagers().getLocationsManager().getLastLocation();
        return lastLocation == null ? null : lastLocation.location;
    }

    // ------------------------------------------------------------------------
    // PushApi.Listener: the device stays awake while the server's answer is read
    // ------------------------------------------------------------------------

    @Override
    public void onRequestStarted() {
        wakeLock();
    }

    @Override
    public void onRequestFinished() {
        wakeUnlock();
    }
}
