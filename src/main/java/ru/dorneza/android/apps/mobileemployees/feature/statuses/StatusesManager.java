/*
 * Keeps the user's active status in step with the server and expires it by time. Session events
 * register or drop a receiver for the watchdog broadcast. Push, online and status-selected events
 * funnel into checkActiveStatus with a command; it reads the stored active status, may replace it
 * with the default status, and arms an exact alarm whose broadcast returns through
 * StatusesBroadcastReceiver as COMMAND_RESET. Each Rx job keeps its Subscription in a field, and a
 * new call is dropped while the previous one is still subscribed. Outcomes are posted to the event
 * bus as CacheUpdatedEvent and StatusResetByAlarmEvent.
 */
package ru.dorneza.android.apps.mobileemployees.feature.statuses;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.managers.BaseManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.DateTimeManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.DeviceMonitorManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.Managers;
import ru.dorneza.android.apps.mobileemployees.common.managers.PushManager;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.AlarmManagerUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.NotificationUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemServices;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.feature.statuses.service.StatusesService;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.PushEvent;
import ru.dorneza.android.apps.mobileemployees.model.dao.ActiveStatusEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.StatusEntity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StatusesManager extends BaseManager {
    /**
     * Used both in the receiver's IntentFilter and in the alarm Intent, so the two always match.
     */
    public static final String ACTION_STATUSES_WATCHDOG_ALARM = "ru.tele2.app.tracker.STATUSES_WATCHDOG_ALARM";

    /**
     * NEW arms the alarm for the full ttl. RESET replaces a non-default status unconditionally.
     * CHECK replaces it only once its ttl has elapsed, and otherwise re-arms for the time left.
     */
    public static final int COMMAND_NEW = 0;
    public static final int COMMAND_RESET = 1;
    public static final int COMMAND_CHECK = 2;

    @NonNull
    private final AtomicBoolean isCacheUpdated = new AtomicBoolean();
    /**
     * Wall-clock time of the last SyncEvent that was acted on; starting at 0 lets the first one
     * through.
     */
    private long lastTimeUpdatedByPushSyncEvent = 0;

    //region Rx's
    @Nullable
    private Subscription checkActiveStatusSubscription;
    @Nullable
    private Subscription syncToServerSubscription;
    @Nullable
    private Subscription syncFromServerSubscription;
    //endregion

    @Nullable
    private PendingIntent pendingIntentStatusesWatchdogAlarm;
    /**
     * One instance for the manager's life, so unregisterReceiver gets the same object that
     * registerReceiver was given.
     */
    @NonNull
    private final StatusesBroadcastReceiver broadcastReceiver;
    @NonNull
    private final AlarmManager alarmManager;
    @NonNull
    private final NotificationManagerCompat androidNotificationManager;

    public StatusesManager(@NonNull final Managers managers) {
        super(managers);

        registerEventBus();

        broadcastReceiver = new StatusesBroadcastReceiver(this);

        alarmManager = SystemServices.getAlarmManager(getContext());
        androidNotificationManager = NotificationManagerCompat.from(getContext());
    }

    @Subscribe
    public void onEvent(@NonNull final SessionManager.UserAuthenticatedEvent event) {
        Log.d("SessionManager.UserAuthenticatedEvent");
        // Refreshes the local status list once the user is authenticated.
        syncFromServer();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(@NonNull final SessionManager.UserLoggedInEvent event) {
        Log.d("SessionManager.UserLoggedInEvent");
        // The watchdog broadcast reaches this manager only while a user is logged in.
        setupReceiver(true);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(@NonNull final SessionManager.UserLoggedOutEvent event) {
        Log.d("SessionManager.UserLoggedOutEvent");
        setupReceiver(false);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(@NonNull final PushManager.PushNotificationEvent event) {
        // Only the push type asking for the user's statuses triggers a download; other push types
        // are ignored.
        if (event.event.getType() != PushEvent.Type.ME_STATUSES_GET) return;

        Log.d("PushManager.PushNotificationEvent");
        syncFromServer();

    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(@NonNull final PushManager.SyncEvent event) {
        // не должен срабатывать больше 1 раза минуту
        long currentTime = System.currentTimeMillis();
        // The throttle window is 60000 - 10000 = 50000 ms. A SyncEvent 20 s after an accepted one
        // is ignored; one 51 s after it runs a CHECK.
        if (currentTime - lastTimeUpdatedByPushSyncEvent > TimeUnit.MINUTES.toMillis(1) - 10000) {
            lastTimeUpdatedByPushSyncEvent = currentTime;
            handleStatusesWatchdogAlarm(COMMAND_CHECK);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(@NonNull final PushManager.OnlineEvent event) {
        // Re-runs the expiry check each time the device is reported online, with no throttling.
        handleStatusesWatchdogAlarm(COMMAND_CHECK);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(@NonNull final StatusesSelectFullscreenDialogActivity.ActiveStatusSelectedEvent event) {
        Log.d("MainActivity.ActiveStatusSelectedEvent");
        // The new selection is uploaded, then checked with COMMAND_NEW, which arms the alarm for
        // the selected status's full ttl.
        syncToServer();
        handleStatusesWatchdogAlarm(COMMAND_NEW);
    }

    //region Watchdog

    @IntDef({
            COMMAND_NEW,
            COMMAND_RESET,
            COMMAND_CHECK
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface checkStatusCommand {
    }


    /**
     * Public entry used by StatusesBroadcastReceiver and the event handlers; the IntDef limits
     * callers to the three command constants.
     */
    public void handleStatusesWatchdogAlarm(@checkStatusCommand int command) {
        checkActiveStatus(command);
    }

    /**
     * Registers for the watchdog action only, as not exported on Android 13 and later.
     * Unregistering a receiver that is not registered throws IllegalArgumentException, which is
     * swallowed here.
     */
    private void setupReceiver(final boolean register) {
        if (register) {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_STATUSES_WATCHDOG_ALARM);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getContext().registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getContext().registerReceiver(broadcastReceiver, intentFilter);
            }
        } else {
            //noinspection EmptyCatchBlock
            try {
                getContext().unregisterReceiver(broadcastReceiver);
            } catch (Exception ignored) {
            }
        }
    }


    private void scheduleStatusesWatchdogAlarm(final long delayMillis) {
        // Cancelling first leaves at most one watchdog alarm pending through this field.
        cancelStatusesWatchdogAlarm();

        Log.called();

        // With the package set, the broadcast is delivered only inside this app, where the
        // registered receiver picks it up.
        final Intent watchdogAlarmIntent = new Intent(ACTION_STATUSES_WATCHDOG_ALARM).setPackage(getContext().getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent identity every
        // time, which is what cancel later matches.
        pendingIntentStatusesWatchdogAlarm = PendingIntent.getBroadcast(getContext(), 0, watchdogAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // delayMillis is relative to now: CHECK passes the remaining ttl and NEW passes the full
        // ttl.
        AlarmManagerUtils.scheduleActionExactRealtime(alarmManager, pendingIntentStatusesWatchdogAlarm, delayMillis);
    }

    private void cancelStatusesWatchdogAlarm() {
        Log.called();

        if (pendingIntentStatusesWatchdogAlarm != null) {
            //noinspection EmptyCatchBlock
            try {
                alarmManager.cancel(pendingIntentStatusesWatchdogAlarm);
                // Cleared only after a successful cancel, so a failed cancel keeps the reference
                // for the next attempt.
                pendingIntentStatusesWatchdogAlarm = null;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Reads the locally stored active status on an io thread and decides from the command and the
     * status's ttl whether to reset it. It then either hands the default-status write to the
     * subscriber, or schedules the next alarm and completes with nothing.
     */
    private void checkActiveStatus(final int command) {
        final Session userSession = getUserSession();
        if (!userSession.isLoggedIn()) return;

        // A check already in flight wins, and this command is dropped rather than queued.
        if (!RxUtils.isUnsubscribed(checkActiveStatusSubscription)) return;

        // Written in flatMap on the io thread and read in the subscriber on the main thread, hence
        // atomic.
        final AtomicBoolean shouldReset = new AtomicBoolean(false);

        checkActiveStatusSubscription = new StatusesService(userSession)
                .getActiveStatus(false, true)
                .subscribeOn(Schedulers.io())
                .flatMap(status -> {
                    // No stored active status means nothing to reset or schedule.
                    if (status == null) {
                        return Observable.empty();
                    }

                    final Date currentTime = DateTimeManager.currentDate();
                    final long alarmTtl = status.getTtl();
                    // Age of the status in ms: a timestamp of 1000000 read at 1420000 gives
                    // 420000.
                    final long alarmUpTime = currentTime.getTime() - status.getTimestamp().getTime();
                    final long selectedActiveStatusId = status.getStatusId();

                    // With CHECK, a ttl of 300000 and an upTime of 420000 mean the status has
                    // expired and is reset. Under CHECK, an id of 0 or a ttl of 0 never expires;
                    // RESET resets regardless.
                    shouldReset.set(
                            (command == COMMAND_RESET)
                                    || (
                                    (command == COMMAND_CHECK)
                                            && !((selectedActiveStatusId == 0) || (alarmTtl == 0) || (alarmUpTime < alarmTtl))
                            )
                    );


                    if (shouldReset.get()) {
                        Log.i("Reset customer status Id:" + status.getStatusId()
                                + ", upTime:" + alarmUpTime + ", alarmTtl:" + alarmTtl
                                + ", command:" + command);
                        cancelStatusesWatchdogAlarm();
                        // An id of 0 is already the default status, so nothing is written and the
                        // flag is cleared.
                        if (status.getStatusId() != 0) {
                            StatusesService statusesService = new StatusesService(userSession);
                            // Writes the default status with the current time, last location and
                            // device info. What it emits is what the subscriber posts in
                            // StatusResetByAlarmEvent, and returning here skips the scheduling
                            // below.
                            return statusesService
                                    .setActiveStatus(getDefaultStatus(), DateTimeManager.currentDate(),
                                            new Position(getManagers().getLocationsManager().getLastLocation()),
                                            DeviceMonitorManager.getAddInfo());
                        } else {
                            shouldReset.set(false);
                        }
                    }

                    if ((command == COMMAND_NEW) && (status.getStatusId() != 0) && (alarmTtl != 0)) {
                        scheduleStatusesWatchdogAlarm(alarmTtl);
                    }

                    if ((command == COMMAND_CHECK) && (status.getStatusId() != 0) && (alarmTtl != 0)) {
                        // CHECK re-arms for the time left: a ttl of 300000 with an upTime of
                        // 120000 fires in 180000 ms.
                        scheduleStatusesWatchdogAlarm(alarmTtl - alarmUpTime);
                    }

                    // Nothing is emitted on these paths, so the subscriber's success handler does
                    // not run.
                    return Observable.empty();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::wakeLock)
                .doOnUnsubscribe(this::wakeUnlock)
                .subscribe(entity -> {
                    // Clearing the flag means only the first emission triggers the event, sync and
                    // notification. A session that is no longer active gets none of them.
                    if (shouldReset.get() && userSession.isActive()) {
                        shouldReset.set(false);

                        getEventBus().post(new StatusResetByAlarmEvent(entity));
                        // the reset goes to the server like a chosen status
                        syncToServer();

                        showNotificationActiveStatusReset();
                    }
                }, (e) -> {
                    // NoSuchElementException is logged as a warning that no status is selected;
                    // any other error is logged as an error.
                    if (e instanceof NoSuchElementException) {
                        Log.w("Active status isn't selected");
                    } else {
                        Log.e(e);
                    }
                });
    }

    //endregion

    private void syncToServer() {
        // Uploads locally changed statuses on an io thread; skipped when logged out or while the
        // previous upload is still subscribed.
        Log.called();

        final Session userSession = getUserSession();
        if (!userSession.isLoggedIn()) return;

        if (!RxUtils.isUnsubscribed(syncToServerSubscription)) return;

        syncToServerSubscription = new StatusesService(userSession)
                .syncToServer()
                .doOnSubscribe(this::wakeLock)
                .doOnUnsubscribe(this::wakeUnlock)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        count -> Log.d("Synced " + count + " statuses"),
                        Log::e
                );
    }

    /**
     * Downloads the status list and, while the session is active, posts CacheUpdatedEvent for each
     * emitted list; isCacheUpdated tracks whether the download has completed.
     */
    private void syncFromServer() {
        Log.called();

        final Session userSession = getUserSession();
        if (!userSession.isLoggedIn()) return;

        if (!RxUtils.isUnsubscribed(syncFromServerSubscription)) return;

        syncFromServerSubscription = new StatusesService(userSession)
                .getStatuses(true, false)
                .doOnSubscribe(() -> {
                    wakeLock();
                    // Cleared at subscription time, before the request work begins.
                    isCacheUpdated.set(false);
                })
                .doOnCompleted(() -> isCacheUpdated.set(true))
                .doOnUnsubscribe(this::wakeUnlock)
                .subscribeOn(Schedulers.io())
                .subscribe(list -> {
                    // A null or empty list is only logged; the event below is still posted.
                    if ((list == null) || list.size() == 0) {
                        Log.w("statuses from server is " + (list == null ? "null" : "empty"));
                    }

                    if (userSession.isActive()) {
                        getEventBus().post(new CacheUpdatedEvent());
                    }
                }, Log::e);
    }

    private void showNotificationActiveStatusReset() {
        // Cancelling the previous notification with the same id, together with
        // setOnlyAlertOnce(false), makes every reset alert again rather than update silently.
        NotificationUtils.cancel(getContext(), R.id.notification_active_status_reset);

        final String contentTitle = getString(R.string.notification_channel_active_statuses_name);
        final String contentText = getString(R.string.fragment_navigation_active_status_reset_notification);

        final NotificationCompat.Builder notificationBuilder = createNotificationBuilder(R.drawable.ic_alert, contentTitle)
                .setContentText(contentText)
                .setOnlyAlertOnce(false);

        androidNotificationManager.notify(R.id.notification_active_status_reset, notificationBuilder.build());
    }

    private NotificationCompat.Builder createNotificationBuilder(final int iconId, final String contentTitle) {

        final Context context = getContext();

        // Uses the active-statuses channel and the reset sound read from preferences.
        return NotificationUtils.createNotificationBuilder(context, "NOTIFICATION_CHANNEL_ACTIVE_STATUSES_ID",
                iconId,
                contentTitle,
                NotificationUtils.createPendingIntent(context, 0, null, 0L),
                Preferences.getNotificationActiveStatusResetSound(context));
    }

    private StatusEntity getDefaultStatus() {
        // Id 0 is the value checkActiveStatus treats as no status, so a reset status is not reset
        // or timed again.
        return new StatusEntity(0L, getString(R.string.fragment_navigation_active_status_clear), 0);
    }

    //region Events
    public static class CacheUpdatedEvent {
        /**
         * Private constructors limit creation of both events to StatusesManager.
         */
        private CacheUpdatedEvent() {
        }
    }

    public static class StatusResetByAlarmEvent {
        @NonNull
        private final ActiveStatusEntity status;

        private StatusResetByAlarmEvent(@NonNull final ActiveStatusEntity status) {
            this.status = status;
        }

        @NonNull
        public ActiveStatusEntity getStatus() {
            return status;
        }
    }
    //endregion
}
