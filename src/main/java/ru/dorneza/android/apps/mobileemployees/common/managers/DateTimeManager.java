/*
 * Keeps an offset between device and server time and applies it to dates, millisecond timestamps
 * and non-GPS locations, through static helpers that reach the singleton via MyApp. After login it
 * listens for system time and time zone changes and asks the server to check the device clock. On
 * logout it cancels the request and the listener. A successful check stores the delta and marks
 * time accurate, while a failed check with code 2210 stores the delta, marks it inaccurate and
 * posts an extra event. Every stored result posts SyncLocalDateTimeEvent.
 */
package ru.dorneza.android.apps.mobileemployees.common.managers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.FabricUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.api.exceptions.rx.MethodCallException;
import ru.dorneza.android.apps.mobileemployees.model.api.results.TimeSyncResult;

import rx.Subscription;
import rx.schedulers.Schedulers;

public class DateTimeManager extends BaseManager {
    /**
     * Для учета рассинхронизации локальной и серверной даты и времени
     * В милисекундах, Добавлять к локальному времени чтобы получить серверное
     */
    private final AtomicLong mTimeDelta = new AtomicLong();
    /**
     * Set to true only when the server answered with a usable delta. syncTime retries the check
     * while it is false.
     */
    private final AtomicBoolean mTimeAccuracyChecked = new AtomicBoolean();
    /**
     * Starts true, so until a check fails with code 2210 local time is treated as accurate.
     */
    private final AtomicBoolean mIsTimeAccurate = new AtomicBoolean();
    /**
     * A non-null, still subscribed value means a check request is in flight. checkTimeAccuracy
     * uses this to avoid starting a second one.
     */
    private Subscription mSubscription;
    private final BroadcastReceiver mBroadcastReceiver;

    public DateTimeManager(final Managers managers) {
        super(managers);
        mTimeDelta.set(0);
        mIsTimeAccurate.set(true);
        mTimeAccuracyChecked.set(false);
        mBroadcastReceiver = new BroadcastReceiver(this);
        registerEventBus();
    }

    /**
     * Returns device now plus the stored delta; for example, a delta of 90000 ms turns 12:00:00
     * into 12:01:30.
     */
    public static Date currentDate() {
        return MyApp.getManagers().getDateTimeManager().fixDeviceDateTime(new Date());
    }

    /**
     * Subtracts whole days in the default locale's calendar and rolls across month and year
     * boundaries; for example, 7 days before the 3rd of a month that follows a 31-day month gives
     * the 27th. A negative count moves forward.
     */
    public static Date datePeriodBefore(final Date date, final int daysBefore) {
        final Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -daysBefore);
        return calendar.getTime();
    }

    public static Date fixDate(final Date date) {
        return MyApp.getManagers().getDateTimeManager().fixDeviceDateTime(date);
    }

    public static long currentTimeMillis() {
        return MyApp.getManagers().getDateTimeManager().fixDeviceDateTime(System.currentTimeMillis());
    }

    public static long fixTimeMillis(final long milliseconds) {
        return MyApp.getManagers().getDateTimeManager().fixDeviceDateTime(milliseconds);
    }

    /**
     * GPS fixes carry satellite time and are returned as is. Fixes from other providers get the
     * delta added, and the given Location is changed in place and also returned.
     */
    public static Location fixLocationTime(final Location location) {
        if (location == null) {
            return null;
        }

        // можем оставить нативное время, так как время gps в принципе точное
        if (location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
            return location;
        }
        location.setTime(DateTimeManager.fixTimeMillis(location.getTime()));
        return location;
    }

    @Subscribe
    public void onEvent(final SessionManager.UserLoggedInEvent event) {
        Log.called();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        getContext().registerReceiver(mBroadcastReceiver, intentFilter);
        checkTimeAccuracy();
    }

    public static class SyncLocalDateTimeEvent {
        SyncLocalDateTimeEvent() {}
    }

    public static class InvalidLocalDateTimeEvent {
        InvalidLocalDateTimeEvent() {}
    }

    @Subscribe
    public void onEvent(final SessionManager.UserLoggedOutEvent event) {
        Log.called();
        try {
            if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        } catch(Exception ignored) {}
        try {
            getContext().unregisterReceiver(mBroadcastReceiver);
        } catch(Exception ignored) {}
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(final PushManager.OnlineEvent event) {
        Log.d("PushManager.OnlineEvent");
        // пока будем синкать время при переходе в онлайн
        getManagers().getDateTimeManager().syncTime();
    }

    public boolean isTimeAccurate() {
        return mIsTimeAccurate.get();
    }

    public boolean isTimeAccuracyChecked() {
        return mTimeAccuracyChecked.get();
    }

    public void syncTime() {
        if (!isTimeAccuracyChecked()) {
            checkTimeAccuracy();
        }
    }

    private Date getFixedDeviceDate() {
        return DateTimeManager.fixDate(new Date());
    }

    private Date fixDeviceDateTime(final Date date) {
        return new Date(date.getTime() + mTimeDelta.get());
    }

    private Long fixDeviceDateTime(final long milliseconds) {
        return milliseconds + mTimeDelta.get();
    }

    /**
     * localTimeDelta arrives from the server in seconds, and result becomes the checked flag. Only
     * server answers reach this method.
     */
    private void setTimeAccuracyResult(final int localTimeDelta, final boolean isAccurate, final boolean result) {
        Log.i("timeDelta:" + localTimeDelta + " accurate:" + isAccurate + " succeeded:" + result);
        // The server delta is in seconds and is stored in milliseconds, e.g. 90 becomes 90000. The
        // product is long arithmetic, so large deltas are kept intact.
        mTimeDelta.set(localTimeDelta * 1000L);
        mIsTimeAccurate.set(isAccurate);
        mTimeAccuracyChecked.set(result);
        getEventBus().post(new SyncLocalDateTimeEvent());
    }

    /**
     * Synchronized so two callers, such as the login handler and the time-change receiver, cannot
     * both start a request.
     */
    private synchronized void checkTimeAccuracy() {
        try {
            if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                return;
            }
            // Cleared before the request so isTimeAccuracyChecked reads false while a new check is
            // pending.
            mTimeAccuracyChecked.set(false);
            final Session session = getUserSession();
            // The wake lock keeps the CPU up for the network call. doOnUnsubscribe releases it
            // once the subscription ends, which RxJava does after success or error and which
            // logout does by unsubscribing.
            wakeLock();
            // The raw zone offset is sent in seconds and excludes daylight saving; for example,
            // UTC+3 gives 10800000 / 1000 = 10800.
            mSubscription = session.getMobileEmployeesApi()
                    .checkTime(session.getSessionId(), new Date(), TimeZone.getDefault().getRawOffset() / 1000)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .doOnUnsubscribe(this::wakeUnlock)
                    .subscribe(
                        timeSyncResult -> setTimeAccuracyResult(timeSyncResult.timeDelta, true, true),
                        error -> onError(error)
                    );
        } catch(final Exception error) {
            // Releases the lock taken above when building or subscribing the request throws.
            Log.e(error);
            wakeUnlock();
        }
    }

    private void onError(final Throwable error) {
        // Only a MethodCallException carrying a TimeSyncResult with code 2210 changes state. The
        // server's delta is kept, time is flagged inaccurate, the check counts as done, and
        // InvalidLocalDateTimeEvent follows the sync event. Any other error leaves the checked
        // flag false, so the next online event retries.
        Log.e(error);
        if (error instanceof MethodCallException) {
            final MethodCallException callException = (MethodCallException) error;
            if (callException.getResult() instanceof TimeSyncResult) {
                final TimeSyncResult timeSyncResult = (TimeSyncResult) callException.getResult();
                if (timeSyncResult.code == 2210) {
                    setTimeAccuracyResult(timeSyncResult.timeDelta, false, true);
                    getEventBus().post(new InvalidLocalDateTimeEvent());
                    FabricUtils.logCustom("DateTime Invalid");
                }
            }
        }
    }

    private void logDateTimeChanged(final String changeType) {
        FabricUtils.logCustom("DateTime Changed", "Type", changeType);
    }

    private static class BroadcastReceiver extends android.content.BroadcastReceiver {
        /**
         * A weak reference, so the registered receiver does not keep the manager alive. Broadcasts
         * that arrive after the manager is collected are ignored.
         */
        private final WeakReference<DateTimeManager> mManager;

        BroadcastReceiver(final DateTimeManager manager) {
            mManager = new WeakReference<>(manager);
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            Log.fired();
            if (intent == null) {
                return;
            }
            final DateTimeManager manager = mManager.get();
            if (manager == null) {
                return;
            }
            Log.d("action: " + intent.getAction());
            // A manual clock change and a zone change both trigger a fresh server check, which
            // checkTimeAccuracy skips if one is already running.
            switch (intent.getAction()) {
                case Intent.ACTION_TIMEZONE_CHANGED:
                    manager.checkTimeAccuracy();
                    manager.logDateTimeChanged("TIMEZONE");
                    break;
                case Intent.ACTION_TIME_CHANGED:
                    manager.checkTimeAccuracy();
                    manager.logDateTimeChanged("DATETIME");
                    break;
            }
        }
    }
}
