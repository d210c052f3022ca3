/*
 * Env is a process-wide singleton that builds the plugin's managers and their location and
 * activity-recognition providers on first use, and forwards service lifecycle, heartbeat and
 * broadcast events to them. Providers are chosen with Google Play services first, then Huawei. The
 * device, session, background-locations and tracker managers all get the same dispatcherKeys
 * executor. serviceCreated creates that executor before any manager hook runs, and
 * serviceDestroyed destroys it after all of them have run.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin

import android.app.Activity
import android.content.Intent
import app.notifications.Notifier
import permissions.LocationPermissionManager
import ru.dorneza.mpcoordinator.nativeservicesplugin.backgroundLocations.BackgroundLocationsManager
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.BackgroundFlutterExecutor
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.GoogleServicesUtils
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.HuaweiServicesUtils
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.activities.ActivitiesRecognitionProvider
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.activities.GmsActivityRecognitionProvider
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.activities.HmsActivityRecognitionProvider
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.locations.BaseLocationProvider
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.locations.GmsLocationsProvider
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.locations.GpsLocationProvider
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.locations.HmsLocationsProvider
import ru.dorneza.mpcoordinator.nativeservicesplugin.device.DeviceManager
import ru.dorneza.mpcoordinator.nativeservicesplugin.locations.LocationsManager
import ru.dorneza.mpcoordinator.nativeservicesplugin.logger.Logger
import ru.dorneza.mpcoordinator.nativeservicesplugin.session.SessionManager
import ru.dorneza.mpcoordinator.nativeservicesplugin.tracker.TrackerManager
import java.lang.ref.WeakReference

object Env {
    /**
     * This one executor instance is passed to four managers, so its create and destroy calls
     * affect all of them at once.
     */
    private val dispatcherKeys = BackgroundFlutterExecutor(
        "ru.dorneza.coordinator/plugin/background", "plugin_dispatcher_callback_handle"
    )

    /**
     * Each provider is resolved once, on first read. If the resolver throws, the exception reaches
     * whoever read the property, and the next read runs the resolver again.
     */
    private val activityRecognitionProvider: ActivitiesRecognitionProvider by lazy { resolveActivityRecognitionProvider() }
    private val backgroundLocationsProvider: BaseLocationProvider by lazy { resolveBackgroundLocationsProvider() }
    private val locationsProvider: BaseLocationProvider by lazy { resolveLocationsProvider() }
    private val trackerLocationsProvider: BaseLocationProvider by lazy { resolveTrackerLoationsProvider() }
    /**
     * A device with both services gets the Gms provider because Play services is checked first.
     * There is no fallback here: this throws, so reading trackerManager fails on devices with
     * neither service.
     */
    private fun resolveActivityRecognitionProvider(): ActivitiesRecognitionProvider {
        if (GoogleServicesUtils.isPlayServicesAvailable()) {
            return GmsActivityRecognitionProvider()
        }
        if (HuaweiServicesUtils.isHuaweiAvailable()) {
            return HmsActivityRecognitionProvider()
        }
        throw Exception("Activity recognition provider not found")
    }

    /**
     * This matches resolveLocationsProvider, but it is a separate lazy, so the background manager
     * gets its own provider instance.
     */
    private fun resolveBackgroundLocationsProvider(): BaseLocationProvider {
        if (GoogleServicesUtils.isPlayServicesAvailable()) {
            return GmsLocationsProvider()
        }
        if (HuaweiServicesUtils.isHuaweiAvailable()) {
            return HmsLocationsProvider()
        }
        Logger.error("MPCPlugin", "Env::backgroundLocationsProvider", "Fused locations provider not found")
        throw Exception("Fused locations provider not found")
    }

    /**
     * This uses the same Gms-then-Hms order and logs before throwing. The exception reaches the
     * first reader of locationsManager.
     */
    private fun resolveLocationsProvider(): BaseLocationProvider {
        if (GoogleServicesUtils.isPlayServicesAvailable()) {
            return GmsLocationsProvider()
        }
        if (HuaweiServicesUtils.isHuaweiAvailable()) {
            return HmsLocationsProvider()
        }
        Logger.error("MPCPlugin", "Env::locationsProvider", "Fused locations provider not found")
        throw Exception("Fused locations provider not found")
    }

    // The tracker falls back to plain GPS when no fused provider is available
    private fun resolveTrackerLoationsProvider(): BaseLocationProvider {
        if (GoogleServicesUtils.isPlayServicesAvailable()) {
            return GmsLocationsProvider()
        }
        if (HuaweiServicesUtils.isHuaweiAvailable()) {
            return HmsLocationsProvider()
        }
        return GpsLocationProvider()
    }

    /**
     * The weak reference keeps Env from holding an Activity alive. Until the setter runs, activity
     * reads null.
     */
    private var activityRef = WeakReference<Activity>(null)
    val backgroundLocationsManager: BackgroundLocationsManager by lazy {
        BackgroundLocationsManager(
            dispatcherKeys, backgroundLocationsProvider
        )
    }

    val deviceManager: DeviceManager by lazy { DeviceManager(dispatcherKeys) }

    val locationsManager: LocationsManager by lazy {
        LocationsManager(locationsProvider)
    }

    val locationPermissionManager: LocationPermissionManager by lazy { LocationPermissionManager() }

    val sessionManager: SessionManager by lazy {
        SessionManager(dispatcherKeys)
    }

    val notificationManager: Notifier by lazy { Notifier() }

    internal val trackerManager: TrackerManager by lazy {
        TrackerManager(dispatcherKeys, trackerLocationsProvider, activityRecognitionProvider)
    }
    /**
     * The getter returns null once the Activity has been collected. Assigning null replaces the
     * reference with an empty one.
     */
    var activity: Activity?
        get() = activityRef.get()
        set(value) {
            activityRef = WeakReference(value)
        }

    /**
     * Touching trackerManager here forces both tracker providers to resolve, so init throws when
     * no activity-recognition service exists. locationsManager is not built here; it is first
     * created by a heartbeat or a reload.
     */
    fun init() {
        Logger.info("MPCPlugin", "Env::init")
        deviceManager.onInit()
        sessionManager.onInit()
        backgroundLocationsManager.onInit()
        trackerManager.onInit()
    }

    /**
     * Managers are notified first and the shared executor is destroyed last, so each
     * onServiceDestroyed still sees it in place.
     */
    fun serviceDestroyed() {
        Logger.info("MPCPlugin", "Env::serviceDestroyed")
        deviceManager.onServiceDestroyed()
        sessionManager.onServiceDestroyed()
        trackerManager.onServiceDestroyed()
        backgroundLocationsManager.onServiceDestroyed()
        dispatcherKeys.destroy()
    }

    /**
     * The intent is not read. Every manager, including locationsManager, is touched, so any
     * manager not yet built is constructed on its first heartbeat.
     */
    fun onReceiveHeartbeat(intent: Intent) {
        Logger.info("MPCPlugin", "Env::onReceiveHeartbeat")
        sessionManager.onHeartbeat()
        deviceManager.onHeartbeat()
        trackerManager.onHeartbeat()
        backgroundLocationsManager.onHeartbeat()
        locationsManager.onHeartbeat()
    }

    fun onReceiveUserActivityRecognition(intent: Intent) {
        Logger.debug("MPCPlugin", "Env::onReceiveUserActivityRecognition ")
        activityRecognitionProvider.onReceive(intent)
    }

    /**
     * Only these two managers reload. The tracker keeps its provider, and Env's lazy provider
     * fields are never re-resolved.
     */
    fun onReloadLocationManager() {
        Logger.info("MPCPlugin", "Env::onReloadLocationManager")
        backgroundLocationsManager.reloadLocationsProvider()
        locationsManager.reloadLocationsProvider()
    }

    /**
     * The executor is created before any manager's onServiceCreated runs. This is the reverse of
     * the order used in serviceDestroyed.
     */
    fun serviceCreated() {
        Logger.info("MPCPlugin", "Env::serviceCreated")
        dispatcherKeys.create()
        deviceManager.onServiceCreated()
        sessionManager.onServiceCreated()
        backgroundLocationsManager.onServiceCreated()
        trackerManager.onServiceCreated()
    }
}
