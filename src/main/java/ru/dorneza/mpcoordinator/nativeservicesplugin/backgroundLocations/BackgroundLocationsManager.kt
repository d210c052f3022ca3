/*
 * Runs background location tracking and forwards fixes to Dart through the background executor.
 * start, updateSettings and stop register or remove onLocationChanged with the locations provider
 * while holding a lock on this object. They also mirror accuracy, battery threshold and the
 * disabled flag into app preferences and record the registration in isActive. onServiceCreated
 * reads those preferences back to resume tracking. Incoming fixes are checked for mocking,
 * throttled to one send per minute and turned into LocationRecord maps. onHeartbeat resends the
 * last sent fix after 90 quiet seconds and re-registers the listener once more than 10 minutes
 * have passed since the last send.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.backgroundLocations

import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.SystemClock
import android.util.Log

import scopes.AppScope

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import ru.dorneza.mpcoordinator.nativeservicesplugin.Env
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.AppVersionProvider
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.BackgroundFlutterExecutor
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.BackgroundFlutterExecutor.FlutterCall
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.BaseService
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.getAppPreferences
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.locations.LocationsAccuracy
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.locations.LocationsProvider
import ru.dorneza.mpcoordinator.nativeservicesplugin.logger.Logger

class BackgroundLocationsManager(private val backgroundFlutterExecutor: BackgroundFlutterExecutor, private val locationsProvider: LocationsProvider) :
    BaseService() {
    companion object {
        private const val TAG = "MPCPlugin"

        private const val ACCURACY_KEY = "background_locations_settings_accuracy_key"
        private const val BATTERY_THRESHOLD_KEY =
            "background_locations_settings_battery_threshold_key"
        private const val DISABLED_KEY = "background_locations_settings_disabled_key"
    }

    /**
     * Counts fixes dropped since the last stop. The first two fixes after a start are ignored, and
     * only stop resets the counter to 0.
     */
    private var skippedLocationCount = 0

    private var isCharging = false
    private var batteryLevel = 0
    private var batteryThreshold = 0

    /**
     * Holds the latest accepted fix, set even when throttling keeps it from being sent.
     */
    var lastLocation: Location? = null
        private set;
    /**
     * lastSentLocation is the fix last forwarded by onLocationChanged and the one that
     * sendLastLocation repeats. lastSentTime is its elapsedRealtime stamp and stays 0 until the
     * first send, so dt is then measured from boot.
     */
    private var lastSentLocation: Location? = null
    private var lastSentTime = 0L

    /**
     * Used both as the provider interval and as the quiet time after which onHeartbeat resends.
     */
    private val heartbeatTimeoutMillis = 90 * 1000L // 90 sec
    /**
     * Used both as the provider fastest interval and as the throttle in onLocationChanged.
     */
    private val sendIntervalMillis = 60 * 1000L // 1 min
    private val fastestIntervalMillis = 60 * 1000L // 1 min
    private val stuckTimeoutMillis = 10 * 60 * 1000L

    /**
     * Set to true only when requestLocationUpdates reports success, and to false only after a
     * successful removal. Being atomic, it can be read without the lock, as onHeartbeat does.
     */
    private val isActive = AtomicBoolean(false)

    /**
     * Emits true for each mocked fix. With no replay, an emission is lost for anyone not
     * collecting at that moment.
     */
    private val mutableMockedLocations = MutableSharedFlow<Boolean>()
    val mockedLocations = mutableMockedLocations.asSharedFlow()


    private val mutableEvents = MutableSharedFlow<FlutterCall>()
    val events = mutableEvents.asSharedFlow()

    private fun onPowerStateChanged() {
    }

    /**
     * The stored value is the ordinal written by start or updateSettings, or -1 when the key is
     * absent or was removed by stop. onServiceCreated treats a null result as nothing to restore.
     */
    private fun loadSavedAccuracy(): LocationsAccuracy? {
        val accuracyValue = getAppPreferences(context).getInt(ACCURACY_KEY, -1)
        return LocationsAccuracy.fromOrdinal(accuracyValue)
    }

    private fun onLocationChanged(location: Location) {
        // isMock exists from API 31, and older releases use isFromMockProvider. A mocked fix is
        // only reported and still goes on to be stored and sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (location.isMock) {
                sendLocationsMocked()
            }
        } else {
            if (location.isFromMockProvider) {
                sendLocationsMocked()
            }
        }

        // The counter stops at 2, so the third fix and every later one pass this check.
        if (skippedLocationCount < 2) {
            ++skippedLocationCount
            return
        }

        // Updated before the throttle check, so lastLocation can be newer than lastSentLocation.
        lastLocation = location

        // но если локация приходит слишком часта то прерываем отправку
        if (SystemClock.elapsedRealtime() - lastSentTime < sendIntervalMillis) {
            return
        }

        // отсылаем локацию
        lastSentLocation = location
        // Example: after a send at 100000 ms, a fix at 130000 gives 30000 < 60000 and is dropped,
        // while a fix at 161000 is sent.
        lastSentTime = SystemClock.elapsedRealtime()
        sendLocation(location)
    }

    private fun sendEmptyLocation() {
        Logger.instance.debug(TAG, "BackgroundLocationsManager::sendEmptyLocation")

        // This location has no fix and zero coordinates. Only its wall-clock time is set, so Dart
        // still gets a timestamped record.
        val emptyLocation = Location(LocationManager.PASSIVE_PROVIDER)
        emptyLocation.time = System.currentTimeMillis()

        sendLocation(emptyLocation)
    }

    /**
     * Does not touch lastSentTime, so onHeartbeat repeats this on every beat until
     * onLocationChanged sends a new fix.
     */
    private fun sendLastLocation() {
        lastSentLocation?.let {
            sendLocation(it)
            return
        }

        sendEmptyLocation()
    }

    private fun sendLocation(location: Location) {
        Logger.instance.debug(TAG, "BackgroundLocationsManager::sendLocation")
        // Battery comes from Env.deviceManager, not from the batteryLevel field. Satellite count
        // is fixed at 0 and both RSSI values at 50.
        val locationRecord = LocationRecord(location, Env.deviceManager.getBatteryLevel(), 0, 50L, 50L)

        val locationRecordData = locationRecord.toMap()
        // The Dart side receives the foreground flag first and the record map second.
        val dartArguments = listOf(
            AppVersionProvider.isAppInForeground(context),
            locationRecordData.toMutableMap()
        )
        val flutterCall = FlutterCall("onLocation", dartArguments, null)

        backgroundFlutterExecutor.executeDartCallback(flutterCall)
    }

    private fun sendLocationsMocked() {
        Logger.instance.debug(TAG, "BackgroundLocationsManager::sendLocationsMocked")

        // Emitting on AppScope lets the non-suspending caller continue without waiting for
        // collectors.
        AppScope.scope.launch {
            mutableMockedLocations.emit(true)
        }
    }

    /**
     * Sets the provider interval to 90 s and the fastest interval to 60 s.
     */
    private fun startUpdates(accuracy: LocationsAccuracy) {
        locationsProvider.interval = heartbeatTimeoutMillis
        locationsProvider.fastestInterval = sendIntervalMillis
        locationsProvider.accuracy = accuracy
        // isActive changes only on success, but the last location is sent either way. On a first
        // start that is an empty location.
        if (locationsProvider.requestLocationUpdates(::onLocationChanged)) {
            isActive.set(true)
        }

        // посылаем последнюю локацию
        sendLastLocation()
    }

    fun batteryLevelChanged(level: Int) {
        Log.d(TAG, "BackgroundLocationsManager::batteryLevelChanged: level:$level")
        this.batteryLevel = level
        onPowerStateChanged()
    }

    fun chargingStateChanged(isCharging: Boolean) {
        Log.d(TAG, "BackgroundLocationsManager::chargingStateChanged: isCharging:$isCharging")
        this.isCharging = isCharging
        onPowerStateChanged()
    }

    fun isActive(): Boolean {
        return isActive.get()
    }

    override fun onHeartbeat() {
        Log.d(TAG, "BackgroundLocationsManager::onHeartbeat: isActive:${isActive()}")

        // Nothing is sent or re-registered while not registered.
        if (!isActive()) {
            return
        }

        val dt = SystemClock.elapsedRealtime() - lastSentTime

        if (dt > heartbeatTimeoutMillis) {
            Logger.instance.info(TAG, "BackgroundLocationsManager::onHeartbeat", "send heartbeat location")
            sendLastLocation()
        }

        // Past 10 minutes both branches run: the heartbeat resend and a re-registration. Neither
        // updates lastSentTime, so this repeats each beat until a real fix is sent.
        if (dt > stuckTimeoutMillis) {
            Logger.instance.info(TAG, "BackgroundLocationsManager::onHeartbeat", "locations stucked")

            // Uses the same lock as start, stop and updateSettings, so a re-registration cannot
            // interleave with them.
            synchronized(this) {
                locationsProvider.removeLocationUpdates(::onLocationChanged)
                locationsProvider.requestLocationUpdates(::onLocationChanged)
            }
        }
    }

    override fun onInit() {
        Log.d(TAG, "BackgroundLocationsManager::onInit")
    }

    override fun onServiceCreated() {
        Log.d(TAG, "BackgroundLocationsManager::onServiceCreated")

        // проверить было лик приложение запущено в бекграунд режиме
        // (т.е сохранено ли правило бакграунд отслеживания)
        val accuracy = loadSavedAccuracy()
        // start saves the same values again and honours a saved disabled flag.
        if (accuracy != null) {
            Logger.instance.debug(TAG, "BackgroundLocationsManager::onServiceCreated", "restore locations updates state")
            val batteryThreshold = getAppPreferences(context).getInt(BATTERY_THRESHOLD_KEY, 0)
            val disabled = getAppPreferences(context).getBoolean(DISABLED_KEY, false)
            start(accuracy, batteryThreshold, disabled)
        }
    }

    override fun onServiceDestroyed() {
        Log.d(TAG, "BackgroundLocationsManager::onServiceDestroyed")
        // When tracking is active, stop removes the saved settings, so the next onServiceCreated
        // will not restore them.
        stop()
    }

    fun reloadLocationsProvider() {
        synchronized(this) {
            // Re-registers the listener without changing isActive or the provider settings set in
            // startUpdates.
            locationsProvider.removeLocationUpdates(::onLocationChanged)
            locationsProvider.requestLocationUpdates(::onLocationChanged)
        }
    }

    fun start(accuracy: LocationsAccuracy, batteryThreshold: Int, disabled: Boolean) {
        Logger.instance.info(TAG, "BackgroundLocationsManager::start", "accuracy:$accuracy batteryThreshold:$batteryThreshold")

        // Settings are saved even when disabled is true. If removal fails, isActive stays true and
        // startUpdates registers again.
        synchronized(this) {
            this.batteryThreshold = batteryThreshold

            // сохраняем настройки
            getAppPreferences(context).edit().apply {
                putInt(ACCURACY_KEY, accuracy.ordinal)
                putInt(BATTERY_THRESHOLD_KEY, batteryThreshold)
                putBoolean(DISABLED_KEY, disabled)
                apply()
            }

            if (isActive()) {
                // сбрасываем активность
                if (locationsProvider.removeLocationUpdates(::onLocationChanged)) {
                    isActive.set(false)
                }
            }

            if (!disabled) {
                startUpdates(accuracy)
            }
        }
    }

    fun stop() {
        Logger.instance.info(TAG, "BackgroundLocationsManager::stop")

        synchronized(this) {
            // Returns before clearing preferences when inactive. For example, after start(...,
            // disabled = true) the saved settings survive a stop.
            if (!isActive()) {
                return
            }

            // очишаем настройки
            getAppPreferences(context).edit().apply {
                remove(ACCURACY_KEY)
                remove(BATTERY_THRESHOLD_KEY)
                remove(DISABLED_KEY)
                apply()
            }

            // отключаем слежение

            if (locationsProvider.removeLocationUpdates(::onLocationChanged)) {
                isActive.set(false)
            }

            // Reset so that the next start drops its first two fixes again.
            skippedLocationCount = 0
        }
    }

    fun updateSettings(accuracy: LocationsAccuracy, batteryThreshold: Int, disabled: Boolean) {
        synchronized(this) {
            // Only the disabled flag switches registration. If tracking is already active and
            // stays enabled, a new accuracy is saved but not applied to the provider.
            if (isActive() && disabled == true) {
                if (locationsProvider.removeLocationUpdates(::onLocationChanged)) {
                    isActive.set(false)
                }
            }

            if (!isActive() && disabled == false) {
                Logger.instance.debug(TAG, "BackgroundLocationsManager::updateSettings", "restore locations updates state")
                startUpdates(accuracy)
            }

            getAppPreferences(context).edit().apply {
                putInt(ACCURACY_KEY, accuracy.ordinal)
                putInt(BATTERY_THRESHOLD_KEY, batteryThreshold)
                putBoolean(DISABLED_KEY, disabled)
                apply()
            }
        }
    }
}
