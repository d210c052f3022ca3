/*
 * Events from the event bus arrive on the posting thread; each handler reads what it needs there,
 * then hands the work to `post`, so all track changes run one at a time on a single worker thread.
 * Login builds the tracking and sync services from the session. `startTrack` and `stopTrack` do
 * nothing until login has built them, and after logout has cleared them. Activity recognition
 * results come back through a broadcast, pass through `handleActivityRecognitionResult`, and
 * return to the worker as `onActivityRecognized`. An Rx interval timer calls `syncToServer` off
 * the worker, and its success callback posts back to the worker. Fields read by the UI getters are
 * volatile or are read once into a local.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tracking;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.dorneza.android.apps.mobileemployees.common.managers.BaseManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.DateTimeManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.DeviceMonitorManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.Managers;
import ru.dorneza.android.apps.mobileemployees.common.managers.NotificationManager;
import ru.dorneza.android.apps.mobileemployees.common.receivers.BroadcastReceiver;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationWrapper;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationsManager;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.feature.locations.utils.LocationUtils;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.feature.settings.SettingsManager;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.service.TasksService;
import ru.dorneza.android.apps.mobileemployees.feature.tracking.service.SyncToServerService;
import ru.dorneza.android.apps.mobileemployees.feature.tracking.service.TrackingService;
import ru.dorneza.android.apps.mobileemployees.feature.tracking.utils.ActivityRecognitionUtils;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.Task;
import ru.dorneza.android.apps.mobileemployees.model.dao.TrackEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TrackPointEntity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Records the employee's track while a user is logged in: starts and stops it (by hand, at login
 * when the server asks for it, on a task en route or in progress, low power), keeps the fixes that
 * pass the server's interval, distance and angle and an accuracy limit, marks parkings from
 * activity recognition and sends the recorded points to the server every send interval.
 */
public class TrackingManager extends BaseManager {

    /**
     * The same action names both the receiver's `IntentFilter` and the `PendingIntent` given to
     * activity recognition, so results reach only this receiver.
     */
    public static final String ACTION_ACTIVITY_RECOGNIZED = "ru.tele2.app.tracker.ACTIVITY_RECOGNIZED";

    /** Fixes with a larger radius (m) are not recorded. */
    private static final float TRACK_ACCURACY_MAX = 50;
    /** Standing still for longer than this is a parking, one stop of the track. */
    private static final long PARKING_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(1);
    /** A less sure STILL gives way to the next probable activity. */
    private static final int STILL_CONFIDENCE_MIN = 80;

    /**
     * Posted on the event bus for each recognition result. It carries the raw result, before a
     * weak STILL is swapped for the next activity.
     */
    public static class ActivityRecognizedEvent {
        public final ActivityRecognitionResult result;

        ActivityRecognizedEvent(ActivityRecognitionResult result) {
            this.result = result;
        }
    }

    /** Track changes run one after another here; the fields below are written only on it. */
    private final Scheduler.Worker worker = Schedulers.from(Executors.newSingleThreadExecutor()).createWorker();
    /**
     * Results go from this receiver into `handleActivityRecognitionResult`; `onReceive` ignores
     * intents when `getManager()` returns null.
     */
    private final ActivityRecognitionReceiver activityRecognitionReceiver = new ActivityRecognitionReceiver(this);

    /**
     * Created at login and cleared at logout. While it is null, `startTrack` and `stopTrack`
     * return at once.
     */
    @Nullable
    private TrackingService trackingService;
    @Nullable
    private SyncToServerService syncToServerService;
    /**
     * Replaced by each `startSyncTimer` call and unsubscribed at logout.
     */
    @Nullable
    private Subscription syncTimerSubscription;
    /**
     * Set while activity updates are requested and the receiver is registered. A second
     * `requestActivityUpdates` call sees it and returns.
     */
    @Nullable
    private PendingIntent activityRecognitionIntent;

    /** The active track, or the last one stopped since login. */
    @Nullable
    private volatile TrackEntity track;
    /**
     * The last recorded point: the base for the distance, angle and interval filters. When a track
     * is continued, it is rebuilt from the stored point with only coordinates, bearing and fix
     * time.
     */
    @Nullable
    private Location lastPointLocation;
    /** The last fix that is not mocked: the place of a parking. */
    @Nullable
    private Location lastLocation;
    /**
     * Metres summed from per-point distances truncated to whole metres. It is volatile because the
     * UI reads it off the worker.
     */
    private volatile long distanceTotal;
    /**
     * Incremented before each write, so the first point of a new track is number 1; a continued
     * track resumes from the stored number.
     */
    private long pointNumber;
    /**
     * Reset to true at each track start, so the first non-moving result marks the start of a still
     * period.
     */
    private volatile boolean moving = true;
    /**
     * Confidence of the last recognized activity, written with every point.
     */
    private int moveStateAccuracy;
    /**
     * The `elapsedRealtime` at which moving turned false; it is compared with
     * `PARKING_TIMEOUT_MS`.
     */
    private long stillSince;
    /**
     * True between the PARK_STARTED point and the PARK_STOPPED point.
     */
    private volatile boolean parked;
    @Nullable
    private volatile ActivityRecognitionResult lastActivityRecognitionResult;
    /** The reason of a track that low power stopped or did not let start. */
    @Nullable
    private TrackingService.StartReason pendingStartReason;

    /**
     * Read only in `onLoggedIn`.
     */
    private volatile boolean stopActiveTrack;
    /**
     * Set by every added point. It is recomputed from the stored unsynced points at login and
     * after each successful sync.
     */
    private volatile boolean unsyncedTrack;
    /**
     * Set by a failed sync and cleared by a successful one.
     */
    private volatile boolean syncErrorFlag;

    public TrackingManager(Managers managers) {
        super(managers);
        // Registered in the constructor, so events are handled from creation on.
        registerEventBus();
    }

    //region Events

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SessionManager.UserLoggedInEvent event) {
        Log.d("SessionManager.UserLoggedInEvent");
        // The session is read on the posting thread and passed into the worker task.
        final Session session = getUserSession();
        post(() -> onLoggedIn(session));
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SessionManager.UserLoggedOutEvent event) {
        Log.d("SessionManager.UserLoggedOutEvent");
        // Order matters here: the track is stopped while `trackingService` is still set, because
        // `stopTrack` returns early when it is null. Clearing `track` afterwards makes the getters
        // report zero.
        post(() -> {
            stopTrack(TrackingService.StopReason.LOGOUT);
            RxUtils.unsubscribe(syncTimerSubscription);
            trackingService = null;
            syncToServerService = null;
            track = null;
        });
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SettingsManager.UpdatedEvent event) {
        // the send interval may have changed
        post(() -> {
            // The timer restarts only after login (sync service set), so a settings update before
            // login starts no syncing.
            if (syncToServerService != null) {
                startSyncTimer();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LocationsManager.LocationUpdateEvent event) {
        // The mock flag is read when the fix arrives, not later on the worker.
        final boolean mocked = getManagers().getLocationsManager().isLocationMocking();
        final Location location = event.location.location;
        post(() -> onLocationChanged(location, mocked));
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DeviceMonitorManager.BatteryChangedEvent event) {
        // Low power here means plug state 0 and a battery level below the server's threshold.
        final boolean powerLow = event.currentPlugState == 0
                && event.currentBatteryLevel < Preferences.Server.getTrackBatteryLevel();
        post(() -> {
            // On low power the running track's start reason is saved. When power returns, that
            // same reason restarts the track; `startTrack` checks `isPowerLow` again and may save
            // the reason back. Example: a TASK track is stopped with LOWPOWER, then a charger
            // event starts a TASK track again.
            if (powerLow && hasActiveTrack()) {
                Log.i("low power: stop track");
                // The track keeps its start reason as a name, and `valueOf` maps it back to the
                // enum.
                pendingStartReason = TrackingService.StartReason.valueOf(track.getStartReason());
                stopTrack(TrackingService.StopReason.LOWPOWER);
                getManagers().getNotificationManager().showLowPower();
            } else if (!powerLow && pendingStartReason != null) {
                getManagers().getNotificationManager().hideLowPower();
                final TrackingService.StartReason reason = pendingStartReason;
                pendingStartReason = null;
                startTrack(reason);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(TasksService.TaskUpdatedEvent event) {
        final Integer status = event.task.getStatus();
        // A task without a status starts nothing.
        if (status == null) {
            return;
        }
        // Only INPROGRESS and ENROUTE start a track, each behind its own preference. A track that
        // is already running makes `startTrack` return.
        if ((status == Task.INPROGRESS && Preferences.getAutoTrackTaskInProgress())
                || (status == Task.ENROUTE && Preferences.getAutoTrackTaskEnroute())) {
            post(() -> startTrack(TrackingService.StartReason.TASK));
        }
    }

    //endregion

    //region Tracking state and commands

    /**
     * @param stop whether the track that is still open at the next login is stopped, not continued
     */
    public void setStopActiveTrack(boolean stop) {
        stopActiveTrack = stop;
    }

    public void manualStart() {
        // The preference is written on the caller's thread, before the start runs on the worker.
        Preferences.setManualTrackingEnabled(true);
        post(() -> startTrack(TrackingService.StartReason.MANUAL));
    }

    public void manualStop() {
        Preferences.setManualTrackingEnabled(false);
        post(() -> {
            // Clearing the saved reason keeps a later battery recovery from restarting a track the
            // user stopped.
            pendingStartReason = null;
            stopTrack(TrackingService.StopReason.MANUAL);
        });
    }

    public boolean canTrack() {
        return getTrackingAbility() == LocationsManager.Availability.OK;
    }

    @NonNull
    public LocationsManager.Availability getTrackingAbility() {
        // A location problem is reported first; power is checked only when location is OK.
        final LocationsManager.Availability availability = getManagers().getLocationsManager().getLocationAvailability();
        if (availability != LocationsManager.Availability.OK) {
            return availability;
        }
        return isPowerLow() ? LocationsManager.Availability.POWER_LOW : LocationsManager.Availability.OK;
    }

    public boolean hasActiveTrack() {
        // The volatile field is read once, so the null check and the stop date come from the same
        // track.
        final TrackEntity t = track;
        return t != null && t.getStopDate() == null;
    }

    /**
     * @return whether a track is recorded now, not parked
     */
    public boolean isTrackingActive() {
        // A parked track is still active but counts as not tracking.
        return hasActiveTrack() && !parked;
    }

    public boolean isMoving() {
        return moving;
    }

    /**
     * @return the distance of the track in metres
     */
    public float getDistanceTotal() {
        return distanceTotal;
    }

    public int getStops() {
        final TrackEntity t = track;
        return t == null ? 0 : t.getStopsCount();
    }

    /**
     * @return how long the track runs or ran, in milliseconds
     */
    public long getTime() {
        final TrackEntity t = track;
        if (t == null) {
            return 0;
        }
        // A running track is measured up to now, a stopped one up to its stop date. Example: start
        // 1,000,000 and stop 2,800,000 give 1,800,000 ms.
        final long end = t.getStopDate() == null ? DateTimeManager.currentTimeMillis() : t.getStopDate().getTime();
        return end - t.getStartDate().getTime();
    }

    public boolean hasUnsyncedTrack() {
        return unsyncedTrack;
    }

    public boolean hasSyncErrorFlag() {
        return syncErrorFlag;
    }

    @Nullable
    public ActivityRecognitionResult getLastActivityRecognitionResult() {
        return lastActivityRecognitionResult;
    }

    public int getSatsInView() {
        return getManagers().getLocationsManager().getSatsInView();
    }

    public int getSatsInUse() {
        return getManagers().getLocationsManager().getSatsInUse();
    }

    public float getSatsSnrAvg() {
        return getManagers().getLocationsManager().getSatsSnrAvg();
    }

    //endregion

    //region Worker

    private void post(final Runnable action) {
        // The action is wrapped by `wakeWrap` and then queued. Tasks run in the order posted on
        // the single-thread worker.
        final Runnable wrapped = wakeWrap(action);
        worker.schedule(() -> {
            try {
                wrapped.run();
            } catch (Exception e) {
                Log.e(e);
            }
        });
    }

    private void onLoggedIn(Session session) {
        trackingService = new TrackingService(session);
        syncToServerService = new SyncToServerService(session);

        // Blocking waits are used because this runs on the worker, which serializes each service
        // call with the other track changes.
        TrackEntity activeTrack = trackingService.getActiveTrack().toBlocking().single();
        // With `stopActiveTrack` set, a track left open by the last session is closed with
        // CONDITION instead of continued.
        if (activeTrack != null && stopActiveTrack) {
            Log.i("stop the track of the last session");
            trackingService.stopTrack(DateTimeManager.currentDate(), TrackingService.StopReason.CONDITION).toBlocking().single();
            activeTrack = null;
        }
        if (activeTrack != null) {
            Log.i("continue track " + activeTrack.getId());
            // Continuing restores the last point, so distance and numbering carry on from the
            // stored values.
            onTrackStarted(activeTrack, trackingService.getLastTrackPoint(activeTrack).toBlocking().single());
        } else if (Preferences.Server.getTrackAutoStart()) {
            startTrack(TrackingService.StartReason.BOOTUP);
        }

        // Whether points are still unsent is taken from storage, because the flag is not kept
        // across sessions.
        unsyncedTrack = trackingService.getFirstUnsyncedTrackPoints().toBlocking().single() != null;
        // The timer starts after both services exist, so `syncToServer` finds them.
        startSyncTimer();
    }

    private void startTrack(TrackingService.StartReason reason) {
        // Repeated starts, for example manual and task, produce one track; without a session
        // nothing starts.
        if (trackingService == null || hasActiveTrack()) {
            return;
        }
        // On low power the reason is saved instead, and the next battery event that clears low
        // power starts it.
        if (isPowerLow()) {
            Log.i("low power: track not started, reason: " + reason);
            pendingStartReason = reason;
            getManagers().getNotificationManager().showLowPower();
            return;
        }
        Log.i("start track, reason: " + reason);
        onTrackStarted(trackingService.startTrack(DateTimeManager.currentDate(), reason).toBlocking().single(), null);
    }

    private void onTrackStarted(TrackEntity activeTrack, @Nullable TrackPointEntity lastPoint) {
        track = activeTrack;
        // Counters are reset before the optional restore, so a new track starts from zero.
        lastPointLocation = null;
        distanceTotal = 0;
        pointNumber = 0;
        if (lastPoint != null) {
            lastPointLocation = LocationUtils.location(lastPoint.getLatitude(), lastPoint.getLongitude());
            lastPointLocation.setBearing(lastPoint.getBearing());
            lastPointLocation.setTime(lastPoint.getFixDate().getTime());
            distanceTotal = lastPoint.getDistanceTotal();
            // A stored point without a number resumes at 0, so the next point becomes 1.
            pointNumber = lastPoint.getNumber() == null ? 0 : lastPoint.getNumber();
        }
        moving = true;
        parked = false;
        // Does nothing if updates are already requested or the accelerometer is off.
        requestActivityUpdates();
        getManagers().getNotificationManager().showTrackingEnabled();
    }

    private void stopTrack(TrackingService.StopReason reason) {
        // With no active track this returns, so a second stop, such as logout after low power,
        // does nothing.
        if (trackingService == null || !hasActiveTrack()) {
            return;
        }
        Log.i("stop track, reason: " + reason);
        // The stopped entity replaces `track`; its stop date makes `hasActiveTrack` false while
        // the getters still report this track.
        track = trackingService.stopTrack(DateTimeManager.currentDate(), reason).toBlocking().single();
        removeActivityUpdates();
        getManagers().getNotificationManager().hideTrackingEnabled();
    }

    private void onLocationChanged(Location location, boolean mocked) {
        // Mocked fixes are dropped before `lastLocation`, so parking points never use them.
        if (mocked) {
            Log.w("skip: mock location");
            return;
        }
        // Updated before the track and accuracy checks, so a parking has a place even when fixes
        // are not recorded.
        lastLocation = location;
        if (!hasActiveTrack()) {
            return;
        }
        // Example: a fix with 35 m accuracy passes; one with 60 m, or one without accuracy, is
        // skipped.
        if (!location.hasAccuracy() || location.getAccuracy() > TRACK_ACCURACY_MAX) {
            Log.d("skip: accuracy " + location.getAccuracy());
            return;
        }
        // within the angle a fix must be far and late enough; a turn is always kept
        if (lastPointLocation != null
                && angleBetween(lastPointLocation.getBearing(), location.getBearing()) < Preferences.Server.getTrackAngle()) {
            // Example with angle 30, minimum distance 50 and interval 10 s: bearings 90 and 100
            // differ by 10, under 30, so a fix 40 m away is skipped. A fix 60 m away and 15 s
            // later is kept. Bearings 90 and 150 differ by 60, so that fix is kept at once. The
            // distance is truncated, so 49.9 m counts as 49.
            if ((int) lastPointLocation.distanceTo(location) < Preferences.Server.getTrackDistanceMin()) {
                Log.d("skip: distance");
                return;
            }
            // The server interval is in seconds and fix times are in milliseconds, hence the
            // factor of 1000.
            if (location.getTime() - lastPointLocation.getTime() < Preferences.Server.getTrackIntervalLocate() * 1000L) {
                Log.d("skip: interval");
                return;
            }
        }
        // With no previous point, the first fix that passes accuracy is always recorded.
        addTrackPoint(location, TrackingService.PARK_NONE);
    }

    private void onActivityRecognized(boolean isMoving, int confidence, long time) {
        moveStateAccuracy = confidence;
        if (!isMoving) {
            // `stillSince` is set only when moving turns false, so repeated still results keep the
            // first time. Example: still at 0, then results at 30 s and 70 s; 70,000 − 0 > 60,000
            // marks a parking.
            if (moving) {
                moving = false;
                stillSince = time;
            }
            // Once parked, no further PARK_STARTED point is added until movement is seen. A
            // parking also needs an active track and a known place; it adds a point and raises the
            // stored stop count by one.
            if (!parked && time - stillSince > PARKING_TIMEOUT_MS && hasActiveTrack() && lastLocation != null) {
                parked = true;
                addTrackPoint(lastLocation, TrackingService.PARK_STARTED);
                trackingService.setStopsCount(track, track.getStopsCount() + 1).toBlocking().single();
            }
        } else if (!moving) {
            moving = true;
            // PARK_STOPPED follows only a recorded parking. `parked` is cleared even if the track
            // has ended meanwhile.
            if (parked) {
                parked = false;
                if (hasActiveTrack() && lastLocation != null) {
                    addTrackPoint(lastLocation, TrackingService.PARK_STOPPED);
                }
            }
        }
    }

    private void addTrackPoint(Location location, int parkState) {
        // The first point has distance 0; later distances are truncated, so 12.7 m counts as 12.
        final long distanceDiff = lastPointLocation == null ? 0 : (long) lastPointLocation.distanceTo(location);
        // The total passed in equals the value `distanceTotal` takes after the write.
        // `distanceTotal` and `lastPointLocation` advance only once the write returns.
        trackingService.addTrackPoint(track, new Position(new LocationWrapper(location)),
                DateTimeManager.currentDate(), distanceDiff, distanceTotal + distanceDiff,
                moving ? 1 : 0, moveStateAccuracy, parkState, ++pointNumber,
                getManagers().getLocationsManager().getSatsInUse()).toBlocking().single();
        distanceTotal += distanceDiff;
        lastPointLocation = location;
        unsyncedTrack = true;
    }

    private void startSyncTimer() {
        // The old timer is cancelled first, so a settings update never leaves two timers running.
        RxUtils.unsubscribe(syncTimerSubscription);
        final long interval = Preferences.Server.getTrackIntervalSend();
        // The interval is in seconds and the first tick comes after one full interval. Example: 60
        // sends every 60 s. Ticks run on Rx's interval scheduler, not on the worker.
        syncTimerSubscription = Observable.interval(interval, interval, TimeUnit.SECONDS)
                .subscribe(tick -> syncToServer(), Log::e);
    }

    private void syncToServer() {
        // The field is copied once, because the worker may clear it at logout during this call.
        final SyncToServerService service = syncToServerService;
        if (service == null) {
            return;
        }
        // The sync runs on the io scheduler. The success path is posted back to the worker to
        // query `trackingService`; the error path only sets a volatile flag and shows a
        // notification.
        service.sync(Schedulers.io(), count -> post(() -> {
            syncErrorFlag = false;
            getManagers().getNotificationManager().hideSyncError(NotificationManager.SyncType.TRACKS);
            if (trackingService != null) {
                // Points added during the sync can leave the flag true.
                unsyncedTrack = trackingService.getFirstUnsyncedTrackPoints().toBlocking().single() != null;
            }
        }), error -> {
            Log.e(error);
            syncErrorFlag = true;
            getManagers().getNotificationManager().showSyncError(NotificationManager.SyncType.TRACKS);
        });
    }

    //endregion

    //region Activity recognition

    @SuppressLint({"MissingPermission", "UnspecifiedRegisterReceiverFlag"})
    private void requestActivityUpdates() {
        // Requires the server's accelerometer setting and no local disable, and returns if updates
        // are already set up.
        if (!Preferences.Server.getTrackUseAccell() || Preferences.getDisableAccelerometer()
                || activityRecognitionIntent != null) {
            return;
        }
        final Context context = getContext();
        final IntentFilter filter = new IntentFilter(ACTION_ACTIVITY_RECOGNIZED);
        // From API 33 the receiver is registered as not exported, so other apps cannot deliver
        // this action to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(activityRecognitionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(activityRecognitionReceiver, filter);
        }
        // mutable: Play services puts the result into the intent
        activityRecognitionIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(ACTION_ACTIVITY_RECOGNIZED).setPackage(context.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        // Results are asked for at the locate interval, converted to milliseconds. A failure is
        // only logged.
        ActivityRecognition.getClient(context)
                .requestActivityUpdates(Preferences.Server.getTrackIntervalLocate() * 1000L, activityRecognitionIntent)
                .addOnFailureListener(Log::e);
    }

    @SuppressLint("MissingPermission")
    private void removeActivityUpdates() {
        // Nothing to remove when updates were never requested, for example with the accelerometer
        // off.
        if (activityRecognitionIntent == null) {
            return;
        }
        ActivityRecognition.getClient(getContext()).removeActivityUpdates(activityRecognitionIntent);
        // Cleared so that the next track start can request updates again.
        activityRecognitionIntent = null;
        // `unregisterReceiver` throws for a receiver that is not registered; that case is ignored
        // here.
        try {
            getContext().unregisterReceiver(activityRecognitionReceiver);
        } catch (Exception ignored) {
        }
    }

    private void handleActivityRecognitionResult(@NonNull ActivityRecognitionResult result) {
        lastActivityRecognitionResult = result;
        DetectedActivity activity = result.getMostProbableActivity();
        // Example: STILL at 70 is replaced by the second most probable activity, while STILL at 85
        // is kept.
        if (activity.getType() == DetectedActivity.STILL && activity.getConfidence() < STILL_CONFIDENCE_MIN) {
            activity = ActivityRecognitionUtils.getSecondProbableActivity(result);
        }
        Log.d(ActivityRecognitionUtils.dump(activity));
        final boolean isMoving = ActivityRecognitionUtils.isMoving(activity);
        final int confidence = activity.getConfidence();
        // `elapsedRealtime` does not jump with wall-clock changes, so the parking timeout holds.
        // The values are captured here and passed to the worker.
        final long time = SystemClock.elapsedRealtime();
        post(() -> onActivityRecognized(isMoving, confidence, time));
        // Listeners get the unmodified result, not the substituted activity.
        getEventBus().post(new ActivityRecognizedEvent(result));
    }

    private static class ActivityRecognitionReceiver extends BroadcastReceiver<TrackingManager> {
        ActivityRecognitionReceiver(TrackingManager manager) {
            super(manager);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final TrackingManager manager = getManager();
            // Broadcasts without a recognition result, or with no manager, are ignored.
            if (manager == null || !ActivityRecognitionResult.hasResult(intent)) {
                return;
            }
            manager.handleActivityRecognitionResult(ActivityRecognitionResult.extractResult(intent));
        }
    }

    //endregion

    private boolean isPowerLow() {
        final DeviceMonitorManager deviceMonitorManager = getManagers().getDeviceMonitorManager();
        // Low power here means on battery with a level below the server's threshold.
        return deviceMonitorManager.isOnBattery()
                && deviceMonitorManager.getCurrentBatteryLevel() < Preferences.Server.getTrackBatteryLevel();
    }

    /**
     * @return the smaller angle between two bearings, 0..180
     */
    private static float angleBetween(float bearing1, float bearing2) {
        // Example: bearings 350 and 10 give 340, which is over 180, so the result is 20.
        final float angle = Math.abs(bearing1 - bearing2) % 360;
        return angle > 180 ? 360 - angle : angle;
    }
}
