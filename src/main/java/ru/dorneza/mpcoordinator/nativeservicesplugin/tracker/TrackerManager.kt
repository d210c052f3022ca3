/*
 * Runs a background tracking service. Incoming locations are filtered and accepted points are
 * forwarded to Dart through a background Flutter executor, while activity recognition decides when
 * parking start and stop points are sent. Settings and the reason for the last successful start
 * are persisted in app preferences and restored in onServiceCreated. Battery and charging
 * callbacks stop tracking, defer a start or resume it, using pendingStartReason to carry the
 * deferred reason between them. Running state and statistics are published through shared flows
 * plus an atomic flag and reference, while start, stop, updateSettings and the heartbeat
 * re-registration synchronize on the instance.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.tracker

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.location.Location
import android.os.Build
import android.os.SystemClock
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import appcontext.AppContextHolder
import scopes.AppScope
import support.NotificationIcons
import support.NotificationIds
import support.NotificationStrings
import io.flutter.plugin.common.MethodChannel
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import ru.dorneza.mpcoordinator.nativeservicesplugin.Env
import ru.dorneza.mpcoordinator.nativeservicesplugin.NotificationActionType
import ru.dorneza.mpcoordinator.nativeservicesplugin.NotificationIntents
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.AppVersionProvider
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.BackgroundFlutterExecutor
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.BaseService
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.LocaleUtils
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.activities.ActivitiesRecognitionProvider
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.activities.ActivitiesRecognitionProvider.ActivityType
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.activities.ActivitiesRecognitionProvider.RecognizedActivity
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.getAppPreferences
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.locations.LocationsProvider
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.locations.toDebugString
import ru.dorneza.mpcoordinator.nativeservicesplugin.logger.Logger

internal class TrackerManager(
    private val backgroundFlutterExecutor: BackgroundFlutterExecutor,
    private val locationsProvider: LocationsProvider,
    private val activitiesRecognitionProvider: ActivitiesRecognitionProvider
) : BaseService() {
    companion object

    /**
     * Count of fixes dropped right after each start; start resets warmupCounter to 0, so the first
     * five locations of every session are discarded before any other processing.
     */
    private val warmupLocationCount = 5

    private val distanceFactor = 0.3
    /**
     * Minimum continuous STILL time, in ms, before a start-parking point may be sent.
     */
    private val stayTimeoutMs = 60 * 1000
    /**
     * These thresholds are defaults only: onServiceCreated overwrites them from preferences and
     * updateSettings replaces and persists them.
     */
    private var angleThreshold = 15 // deg
    private var distanceThreshold = 10 // meters
    private var accuracyThreshold = 50 // meters
    /**
     * Held in milliseconds and compared with the difference of Location.time values;
     * updateSettings receives seconds and multiplies by 1000.
     */
    private var intervalThreshold = 30 * 1000
    private var useAccelerometer = true
    /**
     * Battery percentage below which start refuses to run while the device is not charging.
     */
    private var batteryThreshold = 20 // % (0 - 100)
    /**
     * If no post-warmup location arrives for longer than this, onHeartbeat re-registers location
     * updates.
     */
    private val heartbeatTimeoutMs = 120 * 1000L


    private var startOnExternalPower: Boolean = false
    private var startOnBoot: Boolean = false

    /**
     * Built in onServiceCreated and posted by start, so start must not run before onServiceCreated
     * has built it.
     */
    private lateinit var notificationBuilder: NotificationCompat.Builder

    private var warmupCounter = 0
    /**
     * isStill and stillSinceMs describe the current still period; stillSinceMs is only reset on a
     * transition into STILL, so repeated STILL reports do not restart the clock.
     */
    private var isStill = false
    private var stillSinceMs = SystemClock.elapsedRealtime()
    /**
     * parkingStarted and parkingStopped are kept complementary by the parking routines; the
     * initial values mean no parking point has been sent yet.
     */
    private var parkingStarted: Boolean = false
    private var parkingStopped: Boolean = true
    /**
     * Latest fix that passed warmup, even if later rejected for accuracy; parking points are built
     * from it.
     */
    private var lastLocationValue: Location? = null
    /**
     * Reference point for the bearing, distance and interval filters; null until the first point
     * of a session is sent.
     */
    private var lastSentLocation: Location? = null
    /**
     * Set only for post-warmup fixes and stays 0 until the first one, so the heartbeat measures
     * staleness from that moment.
     */
    private var lastLocationTimeMs: Long = 0

    /**
     * Reason kept when start is refused for low battery, or when tracking is stopped for low
     * battery; consumed by batteryLevelChanged or chargingStateChanged to resume.
     */
    private var pendingStartReason: TrackerStartReason? = null

    /**
     * These flows have no replay, so a value emitted with no collector is lost; isRunning and
     * statisticsValue give the current state to late readers.
     */
    private val trackingStateSource = MutableSharedFlow<Boolean>()
    private val trackingStateFlow = trackingStateSource.asSharedFlow()
    private val statisticsSource = MutableSharedFlow<Map<Any, Any>>()
    private val statisticsFlow = statisticsSource.asSharedFlow()
    private val mockedLocationsSource = MutableSharedFlow<Boolean>()
    private val mockedLocationsSharedFlow = mockedLocationsSource.asSharedFlow()
    private val startResultSource = MutableSharedFlow<Boolean>()
    private val startResultFlow = startResultSource.asSharedFlow()
    // thread-safe via atomic refs
    private val isRunningFlag = AtomicBoolean(false)
    /**
     * Holds the latest statistics object so statisticsValue can be read from any thread without
     * waiting on a flow.
     */
    private val statisticsRef = AtomicReference<TrackerStatistics>(TrackerStatistics())

    val trackingState: SharedFlow<Boolean> get() = trackingStateFlow
    val mockedLocationsFlow: SharedFlow<Boolean> get() = mockedLocationsSharedFlow
    val statistics: SharedFlow<Map<Any, Any>> get() = statisticsFlow
    val startResult: SharedFlow<Boolean> get() = startResultFlow
    val lastLocation: Location? get() = lastLocationValue

    /** Thread-safe snapshot of latest tracker statistics. */
    val statisticsValue: TrackerStatistics get() = statisticsRef.get()

    private fun sendLocationsMocked() {
        Logger.info("MPCPlugin", "TrackerManager", "::sendLocationsMocked")
        // Emits asynchronously on the app scope; the mocked fix itself is still processed by
        // onLocationChanged.
        AppScope.scope.launch { mockedLocationsSource.emit(true) }
    }

    private fun sendTrackLocation(location: Location, uuid: String, state: ParkingState) {
        Logger.info("MPCPlugin", "TrackerManager::sendTrackLocation, uuid: $uuid")

        // Recorded before the Dart call, so the next filter compares against this point whether or
        // not the call succeeds.
        lastSentLocation = location

        // Motion duration and jitter values are fixed here, and the battery level is read at send
        // time.
        invokeFlutterMethod(
            "onTrackingAddPoint",
            TrackPointMessage(
                location,
                state,
                Env.deviceManager.getBatteryLevel(),
                motionDuration = 5,
                sideJitter = 35,
                longJitter = 35,
                id = uuid,
            ).toPayload(),
            trackingResultHandler
        )
    }

    private fun emitState(value: Boolean) {
        // The flag is set synchronously so isRunning reflects the change at once, while collectors
        // get the value later from the launched coroutine.
        isRunningFlag.set(value)
        AppScope.scope.launch { trackingStateSource.emit(value) }
    }

    private fun emitStatistics(stats: TrackerStatistics) {
        statisticsRef.set(stats)
        AppScope.scope.launch { statisticsSource.emit(stats.toMap()) }
    }

    /**
     * Uses a fixed notification id, so repeated low-battery alerts replace one another instead of
     * stacking.
     */
    private fun notifyLowBattery() {
        val notificationBuilder =
            NotificationCompat.Builder(
                AppContextHolder.context!!,
                "ru.dorneza.mpcoordinator.NOTIFICATION_CHANNEL_EXCLAMATIONS_CHANNEL_ID"
            )
                .setContentTitle(
                    LocaleUtils.getLocalizedString(
                        context,
                        NotificationStrings.lowBatteryTitle
                    )
                )
                .setContentText(
                    LocaleUtils.getLocalizedString(
                        context,
                        NotificationStrings.lowBatteryText,
                        Env.deviceManager.getBatteryLevel(),
                        batteryThreshold
                    )
                )
                .setSmallIcon(NotificationIcons.lowBatteryIcon)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_ALL)
                .setGroup("ru.dorneza.mpcoordinator.NOTIFICATION_GROUP_EXCLAMATIONS")

        with(NotificationManagerCompat.from(AppContextHolder.context!!)) {
            notify(NotificationIds.lowBatteryId, notificationBuilder.build())
        }
    }

    private fun invokeFlutterMethod(
        method: String,
        argument: Any?,
        result: MethodChannel.Result,
    ) {
        // Dart receives a two-element list: whether the app is in the foreground, then the method
        // argument.
        val args = listOf<Any?>(
            AppVersionProvider.isAppInForeground(AppContextHolder.context!!),
            argument
        )
        this.backgroundFlutterExecutor.executeDartCallback(
            BackgroundFlutterExecutor.FlutterCall(method, args, result)
        )
    }

    /**
     * Called on every STILL recognition; for example, still since 0 s with reports at 30 s and 70
     * s sends the point at 70 s. If no fix is known yet, the flags stay unchanged and the next
     * report retries.
     */
    private fun startParkingRoutineIfNeeded() {
        if (!isStayTimeoutExceeded()) return

        if (parkingStarted) return

        Logger.debug(
            "MPCPlugin",
            "TrackerManager::doStartParkingRoutinesIfNeed",
            "send start parking point"
        )

        lastLocationValue?.let {
            val uuid: String = UUID.randomUUID().toString()
            sendTrackLocation(it, uuid, ParkingState.STARTED_PARKING)
            parkingStarted = true
            parkingStopped = false
        }
    }

    /**
     * Only reached right after isStill turns false, so the timeout check passes; a STOPPED_PARKING
     * point is sent only if a STARTED_PARKING point was sent before.
     */
    private fun stopParkingRoutineIfNeeded() {
        if (isStayTimeoutExceeded()) return

        if (parkingStopped) return

        Logger.debug(
            "MPCPlugin",
            "TrackerManager::doStopParkingRoutinesIfNeed",
            "send stop parking point"
        )

        lastLocationValue?.let {
            val uuid: String = UUID.randomUUID().toString()
            sendTrackLocation(it, uuid, ParkingState.STOPPED_PARKING)
            parkingStopped = true
            parkingStarted = false
        }
    }

    /**
     * Passes -1 when the key is absent; stop removes the key, so after a stop there is no saved
     * reason to restore.
     */
    private fun loadStartReason(): TrackerStartReason? {
        val preferences = context.getAppPreferences()
        val defaultOrdinal = -1
        val reasonOrdinal = preferences.getInt("tracker_settings_start_reason", defaultOrdinal)
        return TrackerStartReason.fromOrdinal(reasonOrdinal)
    }

    /**
     * Example: still since 10 000 ms and now 75 000 ms gives 65 000 > 60 000, so the timeout is
     * exceeded.
     */
    private fun isStayTimeoutExceeded() = isStill && (SystemClock.elapsedRealtime() - stillSinceMs) > stayTimeoutMs

    /**
     * Expects a non-empty list, because list[0] throws on an empty one.
     */
    private fun onActivityRecognized(list: List<RecognizedActivity>) {
        val pact = list[0]
        val second = list.getOrNull(1)
        // A weak STILL top result yields to the runner-up; for example, [STILL 70, WALKING 25] is
        // treated as WALKING, which ends the still period.
        val fact = if (second != null
            && pact.type == ActivityType.STILL
            && pact.confidence < 80
        ) second else pact

        Logger.info(
            "MPCPlugin",
            "TrackerManager::onActivityRecognized",
            "pact: [type:${pact.type} confidence:${pact.confidence}], " +
                    "fact: [type:${fact.type} confidence:${fact.confidence}]"
        )

        if (fact.type == ActivityType.STILL) {
            if (!isStill) {
                isStill = true
                stillSinceMs = SystemClock.elapsedRealtime()
            }
            startParkingRoutineIfNeeded()

        } else {
            if (isStill) {
                isStill = false
                stopParkingRoutineIfNeeded()
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun onLocationChanged(location: Location) {
        // isMock replaces isFromMockProvider from API 31; either way only a flag is emitted and
        // filtering continues.
        if (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) location.isMock else location.isFromMockProvider) {
            sendLocationsMocked()
        }

        val uuid: String = UUID.randomUUID().toString()

        Logger.debug(
            "MPCPlugin",
            "TrackerManager::onLocationChanged",
            "${location.toDebugString()} uuid: $uuid"
        )

        // WARMUP logic: skip first locations
        if (warmupCounter < warmupLocationCount) {
            Logger.debug(
                "MPCPlugin",
                "TrackerManager::onLocationChanged",
                "skip: warming up, uuid: $uuid"
            )
            // Warmup fixes update neither lastLocationValue nor lastLocationTimeMs.
            warmupCounter++
            return
        }

        // Stored before the accuracy check, so parking points and the heartbeat use the newest fix
        // even if it is not sent.
        lastLocationValue = location
        lastLocationTimeMs = SystemClock.elapsedRealtime()

        // Fixes without accuracy are rejected; for example, 60 m against a 50 m threshold is
        // skipped.
        if (!location.hasAccuracy() || location.accuracy > accuracyThreshold) {
            Logger.debug(
                "MPCPlugin",
                "TrackerManager::onLocationChanged",
                "skip: bad horizontal accuracy, uuid: $uuid"
            )
            return
        }

        val last = lastSentLocation
        // The first accepted fix of a session is sent unconditionally. Later ones face the
        // distance and interval filters only when the bearing changed by less than angleThreshold,
        // so a sharper turn is sent at once.
        if (last != null) {
            if (abs(last.bearing - location.bearing).toInt() < angleThreshold) {
                // Example with bearings 90 and 100 (difference 10 < 15): 8 m is skipped, 12 m
                // after 20 s is skipped by the interval check, and 12 m after 40 s is sent.
                val distance = last.distanceTo(location).toInt()
                if (distance < distanceThreshold) {
                    Logger.debug(
                        "MPCPlugin",
                        "TrackerManager::onLocationChanged",
                        "skip: TrackDistanceMin, uuid: $uuid"
                    )
                    return
                }

                if (location.time - last.time < intervalThreshold) {
                    Logger.debug(
                        "MPCPlugin",
                        "TrackerManager::onLocationChanged",
                        "skip: TrackIntervalLocate, uuid: $uuid"
                    )
                    return
                }
            }
        }

        sendTrackLocation(location, uuid, ParkingState.NONE)
    }

    /**
     * The notification is built first because start, possibly called below, posts it. Settings are
     * then read with the current fields as defaults, except startOnBoot, which defaults to false.
     */
    override fun onServiceCreated() {
        Log.d("MPCPlugin", "TrackerManager::onServiceCreated")

        val notificationIntent = NotificationIntents.createLaunchIntent(
            context, JSONObject(
                hashMapOf(
                    "actionType" to NotificationActionType.TRACKING.ordinal
                )
            ).toString()
        )
        // The launch intent carries the TRACKING action type as JSON and is wrapped immutably with
        // request code 114.
        val pendingIntent = PendingIntent.getActivity(
            context, 114, notificationIntent, PendingIntent.FLAG_IMMUTABLE
        )
        notificationBuilder =
            NotificationCompat.Builder(context, "ru.dorneza.mpcoordinator.NOTIFICATION_CHANNEL_TRACKING_SERVICE_ID")
                .setContentTitle(
                    LocaleUtils.getLocalizedString(
                        context,
                        NotificationStrings.trackingTitle
                    )
                )
                .setContentText(
                    LocaleUtils.getLocalizedString(
                        context,
                        NotificationStrings.trackingText
                    )
                )
                .setSmallIcon(NotificationIcons.trackingIcon)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOngoing(true)
                .setSilent(true)
                .setContentIntent(pendingIntent)

        batteryThreshold = context.getAppPreferences().getInt(
            "tracker_settings_battery_threshold",
            batteryThreshold
        )
        angleThreshold = context.getAppPreferences().getInt(
            "tracker_settings_angle_threshold",
            angleThreshold
        )
        distanceThreshold = context.getAppPreferences().getInt(
            "tracker_settings_distance_threshold",
            distanceThreshold
        )
        accuracyThreshold = context.getAppPreferences().getInt(
             "tracker_settings_accuracy_threshold",
             accuracyThreshold
        )
        intervalThreshold = context.getAppPreferences().getInt(
             "tracker_settings_interval_threshold",
             intervalThreshold
        )
        useAccelerometer = context.getAppPreferences().getBoolean(
            "tracker_settings_useaccel_threshold",
            useAccelerometer
        )

        startOnExternalPower = context.getAppPreferences().getBoolean(
            "tracker_start_on_external_power",
            startOnExternalPower
        )
        startOnBoot = context.getAppPreferences().getBoolean(
            "tracker_start_on_boot",
            false
        )

        // A saved reason exists only if an earlier start got past the battery check and no stop
        // followed, so tracking resumes with that reason.
        val lastReason = loadStartReason()
        if (lastReason != null) {
            Logger.info(
                "MPCPlugin",
                "TrackerManager::onServiceCreated",
                "restore tracking state"
            )
            start(lastReason)
        }

        // Also runs when the restore attempt was refused for low battery; a refused BOOT start
        // then replaces pendingStartReason with BOOT.
        if (!isRunning() && startOnBoot) {
            Logger.info(
                "MPCPlugin",
                "TrackerManager::onServiceCreated",
                "start tracking on boot"
            )
            start(TrackerStartReason.BOOT)
        }
    }

    override fun onServiceDestroyed() {
        Log.d("MPCPlugin", "TrackerManager::onServiceDestroyed")
    }

    @SuppressLint("MissingPermission")
    fun start(reason: TrackerStartReason) {
        Log.i(
            "MPCPlugin",
            "TrackerManager::start: reason:${reason}"
        )
        // Start and stop share this lock; a second start while running returns without side
        // effects.
        synchronized(this) {
            if (isRunning()) {
                // already started
                return
            }

            Logger.info("MPCPlugin", "TrackerManager::start", "isCharging:${Env.deviceManager.isCharging()} level:${Env.deviceManager.getBatteryLevel()}")

            // Charging bypasses the battery check. A refusal posts an alert and remembers the
            // reason but persists nothing and leaves the running state false.
            if (!Env.deviceManager.isCharging() && Env.deviceManager.getBatteryLevel() < batteryThreshold) {
                Logger.info(
                    "MPCPlugin",
                    "TrackerManager::start",
                    "low battery level for tracking"
                )
                notifyLowBattery()
                pendingStartReason = reason
                return
            }

            pendingStartReason = null

            // Persisted before registering listeners so onServiceCreated can restore the session
            // with the same reason.
            context.getAppPreferences().edit {
                putInt("tracker_settings_start_reason", reason.ordinal)
            }

            warmupCounter = 0
            lastLocationValue = null
            lastSentLocation = null

            // Activity recognition is requested only when enabled; updateSettings adds or removes
            // it later while running.
            if (useAccelerometer) {
                activitiesRecognitionProvider.requestUpdates(::onActivityRecognized)
            }

            locationsProvider.requestLocationUpdates(::onLocationChanged)

            emitState(true)

            // onStartResultHandler emits startResult and the statistics returned by Dart.
            invokeFlutterMethod("onTrackingStart", reason.ordinal, onStartResultHandler)

            with(NotificationManagerCompat.from(context)) {
                notify(NotificationIds.trackingId, notificationBuilder.build())
            }
        }
    }

    fun stop(reason: TrackerStopReason) {
        Log.i(
            "MPCPlugin",
            "TrackerManager::stop: reason:${reason}"
        )
        synchronized(this) {
            if (!isRunning()) {
                // already stopped
                return
            }

            // Removing the saved reason prevents onServiceCreated from restarting tracking that
            // was stopped on purpose.
            context.getAppPreferences().edit {
                remove("tracker_settings_start_reason")
            }

            // Removal is requested whether or not activity updates were enabled at start.
            activitiesRecognitionProvider.removeUpdates(::onActivityRecognized)

            locationsProvider.removeLocationUpdates(::onLocationChanged)

            emitState(false)

            invokeFlutterMethod("onTrackingStop", reason.ordinal, trackingResultHandler)

            with(NotificationManagerCompat.from(context)) {
                cancel(NotificationIds.trackingId)
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun updateSettings(
        batteryLevel: Int,
        intervalThreshold: Int,
        distanceThreshold: Int,
        accuracyThreshold: Int,
        angleThreshold: Int,
        useAccelerometer: Boolean,
        startOnExternalPower: Boolean,
        startOnBoot: Boolean
    ) {
        // Old and new values are compared before the fields are overwritten, so transitions must
        // be handled first. A start triggered here re-enters the same monitor and still uses the
        // old battery threshold.
        synchronized(this) {
            if (isRunning()) {
                // While running, only a change of useAccelerometer adds or removes the activity
                // listener; the other values apply to later fixes.
                if (!useAccelerometer && this.useAccelerometer) {
                    activitiesRecognitionProvider.removeUpdates(::onActivityRecognized)
                } else if (useAccelerometer && !this.useAccelerometer) {
                    activitiesRecognitionProvider.requestUpdates(::onActivityRecognized)
                }
            } else {
                // While stopped, turning startOnBoot on starts at once with BOOT; otherwise
                // turning startOnExternalPower on starts only if the device is charging now.
                if (startOnBoot && !this.startOnBoot) {
                    start(TrackerStartReason.BOOT)
                } else if (startOnExternalPower &&
                    !this.startOnExternalPower &&
                    Env.deviceManager.isCharging()) {
                        start(TrackerStartReason.CONNECTED_EXTERNAL_POWER)
                }
            }

            this.batteryThreshold = batteryLevel
            // Seconds become milliseconds, for example 30 becomes 30 000; the stored value is
            // already in ms and is read back unchanged by onServiceCreated.
            this.intervalThreshold = intervalThreshold * 1000
            this.distanceThreshold = distanceThreshold
            this.accuracyThreshold = accuracyThreshold
            this.angleThreshold = angleThreshold
            this.useAccelerometer = useAccelerometer
            this.startOnExternalPower = startOnExternalPower
            this.startOnBoot = startOnBoot

            context.getAppPreferences().edit {
                putInt("tracker_settings_battery_threshold", this@TrackerManager.batteryThreshold)
                putInt("tracker_settings_interval_threshold", this@TrackerManager.intervalThreshold)
                putInt("tracker_settings_distance_threshold", this@TrackerManager.distanceThreshold)
                putInt("tracker_settings_accuracy_threshold", this@TrackerManager.accuracyThreshold)
                putInt("tracker_settings_angle_threshold", this@TrackerManager.angleThreshold)
                putBoolean("tracker_settings_useaccel_threshold", useAccelerometer)
                putBoolean("tracker_start_on_external_power", this@TrackerManager.startOnExternalPower)
                putBoolean("tracker_start_on_boot", this@TrackerManager.startOnBoot)
            }
        }
    }

    fun batteryLevelChanged(level: Int) {
        if (isRunning()) {
            // Example with threshold 20 and no charger: level 19 stops tracking, and a later
            // report of 20 or more resumes it.
            if (!Env.deviceManager.isCharging() && level < batteryThreshold) {
                Logger.debug(
                    "MPCPlugin",
                    "TrackerManager::batteryLevelChanged",
                    "need to stop tracking"
                )
                // The saved reason is read before stop removes it from preferences, so it can be
                // resumed later.
                pendingStartReason = loadStartReason()
                notifyLowBattery()

                stop(TrackerStopReason.LOW_BATTERY_POWER)
            }
        } else {
            // Resuming depends only on the level and the pending reason, not on charging; start
            // still applies its own battery check.
            if (pendingStartReason != null && level >= batteryThreshold) {
                Logger.debug(
                    "MPCPlugin",
                    "TrackerManager::batteryLevelChanged",
                    "need to start tracking with last reason:$pendingStartReason"
                )

                start(pendingStartReason!!)
                pendingStartReason = null
            }
        }
    }

    fun chargingStateChanged(isCharging: Boolean) {
        Log.d(
            "MPCPlugin",
            "TrackerManager::chargingStateChanged: isCharging:$isCharging startOnExtPower:$startOnExternalPower lastStartReason:${loadStartReason()}"
        )

        if (isRunning()) {
            if (!isCharging) {
                val lastStartReason = loadStartReason()
                // Unplugging stops tracking only when it was started because power was connected;
                // other reasons keep running.
                if (lastStartReason == TrackerStartReason.CONNECTED_EXTERNAL_POWER) {
                    Logger.debug(
                        "MPCPlugin",
                        "TrackerManager::chargingStateChanged",
                        "need to stop tracking"
                    )
                    stop(TrackerStopReason.DISCONNECTED_EXTERNAL_POWER)
                }
            }
        } else {
            // A deferred reason takes priority over the external-power setting, and the original
            // reason is resumed.
            if (isCharging && pendingStartReason != null) {
                Logger.debug(
                    "MPCPlugin",
                    "TrackerManager::chargingStateChanged",
                    "need to start tracking with last reason:$pendingStartReason"
                )

                start(pendingStartReason!!)
                pendingStartReason = null
            } else if (isCharging && startOnExternalPower) {
                Logger.debug(
                    "MPCPlugin",
                    "TrackerManager::chargingStateChanged",
                    "need to start tracking"
                )
                start(TrackerStartReason.CONNECTED_EXTERNAL_POWER)
            }
        }
    }

    fun isRunning(): Boolean {
        // Read without the lock; it can change right after the call returns.
        return isRunningFlag.get()
    }

    override fun onHeartbeat(){
        Log.d(
            "MPCPlugin",
            "TrackerManager::onHeartbeat: state:${isRunning()}"
        )
        if (!isRunning()) {
            return
        }
        val now = SystemClock.elapsedRealtime()

        // Example: last fix at 1 000 000 ms and now 1 125 000 ms gives 125 000 > 120 000, so
        // updates are re-registered.
        if (now - lastLocationTimeMs > heartbeatTimeoutMs) {
            Logger.info(
                "MPCPlugin",
                "TrackerManager::onHeartbeat",
                "locations stucked"
            )
            // Re-registration takes the instance lock so it cannot interleave with start or stop.
            // warmupCounter is not reset, so the next fix is processed normally.
            synchronized(this) {
                locationsProvider.removeLocationUpdates(::onLocationChanged)
                locationsProvider.requestLocationUpdates(::onLocationChanged)
            }
            // The session manager's heartbeat is forwarded only when locations were found stuck.
            Env.sessionManager.onHeartbeat()
        }
    }

    override fun onInit() {
        Log.d("MPCPlugin", "TrackerManager::onInit")
    }

    /**
     * The start result handler expects Dart to return a map of statistics; any other non-null
     * result fails the cast.
     */
    private val onStartResultHandler: MethodChannel.Result = object : MethodChannel.Result {
        override fun success(result: Any?) {
            Logger.info("MPCPlugin", "TrackerManager::onStart:success, result: $result")
            emitStatistics(TrackerStatistics(result as Map<*, *>))
            // true is emitted on both success and error, so startResult signals that the start
            // call completed, not that it succeeded.
            AppScope.scope.launch { startResultSource.emit(true) }
        }

        override fun error(
            errorCode: String,
            errorMessage: String?,
            errorDetails: Any?
        ) {
            Logger.error(
                "MPCPlugin",
                "TrackerManager::onStart:error",
                errorMessage ?: errorCode
            )
            AppScope.scope.launch { startResultSource.emit(true) }
        }

        override fun notImplemented() {

        }
    }

    /**
     * Shared by track points and stop; only success updates statistics, and errors or
     * notImplemented are ignored.
     */
    private val trackingResultHandler: MethodChannel.Result = object : MethodChannel.Result {
        override fun success(result: Any?) {
            Logger.info("MPCPlugin", "TrackerManager::success, result: $result")
            emitStatistics(TrackerStatistics(result as Map<*, *>))
        }

        override fun error(
            errorCode: String,
            errorMessage: String?,
            errorDetails: Any?
        ) {

        }

        override fun notImplemented() {

        }
    }
}
