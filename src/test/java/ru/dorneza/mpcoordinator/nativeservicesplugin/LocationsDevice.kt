package ru.dorneza.mpcoordinator.nativeservicesplugin

import android.Manifest
import android.content.Intent
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Looper
import android.os.SystemClock
import com.huawei.hms.api.HuaweiApiAvailability
import io.flutter.plugin.common.DartEvents
import io.flutter.plugin.common.DartReply
import io.flutter.plugin.common.MethodCall
import io.flutter.view.FlutterCallbackInformation
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The device under the location stack's tests: the app's Dart side on its launch activity's engine, the
 * platform's location providers that Robolectric feeds, Play services and HMS Core, and the clock.
 * Env lives as long as the sandbox, so these tests take one of their own (their @Config names
 * Play services' location package as instrumented), apart from other tests that use Env. The
 * clock restarts with each test, so each test starts a day later than the one before (the
 * managers' older stamps lie in the past), and stops what it starts.
 */
internal class LocationsDevice {
    val app = RuntimeEnvironment.getApplication()
    val locationManager = app.getSystemService(LocationManager::class.java)!!
    /** What the background isolate of the service got from native code. */
    val backgroundCalls = mutableListOf<MethodCall>()

    init {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS
        )
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = HuaweiApiAvailability.SERVICES_PACKAGE })
        idle(Duration.ofDays(++days))
    }

    /** The app's Dart side, on the engine of its launch activity, started once the permissions are granted. */
    val dart = Robolectric.buildActivity(LaunchActivity::class.java).setup().get().flutterEngine.dartExecutor.binaryMessenger

    fun idle(duration: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    /** Dart calls method on the plugin's channel (its main one when channel is empty). */
    fun call(channel: String, method: String, arguments: Any? = null): Any? =
        DartReply().also { dart.dartInvoke(listOf(PREFIX, channel).filter { it.isNotEmpty() }.joinToString("/"), method, arguments, it); idle() }.value

    fun listen(channel: String) = DartEvents().also { dart.dartListen("$PREFIX/$channel", null, it); idle() }

    /** A GPS fix reaches the platform's listeners. */
    fun feed(latitude: Double, mock: Boolean = false) {
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            longitude = 37.6
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            isMock = mock
        }
        shadowOf(locationManager).simulateLocation(fix)
        idle()
    }

    /**
     * Starts the background service as the app does: Dart's initialize with the handle of its
     * background dispatcher, which says it is ready once the service runs it; then startService.
     */
    fun startService() {
        val handle = FlutterCallbackInformation.registerCallback("callbackDispatcher") { messenger ->
            messenger.dartSetMethodCallHandler("$PREFIX/background") { call, result ->
                backgroundCalls.add(call)
                result.success(mapOf<String, Any>())
            }
            messenger.dartInvoke("$PREFIX/background", "initialized", null, DartReply())
        }
        call("", "initialize", listOf(handle))
        call("", "startService")
        Robolectric.buildService(BackgroundService::class.java, shadowOf(app).nextStartedService).create()
        idle()
    }

    /** Dart's stopService: the service shuts down and takes the background engine with it. */
    fun stopService() {
        shadowOf(app).clearStartedServices() // the service started the SDK's MccService
        call("", "stopService")
        shadowOf(app).nextStartedService?.let { Robolectric.buildService(BackgroundService::class.java, it).startCommand(0, 1).destroy() }
        idle()
    }

    /** The battery as the system reports it. */
    fun battery(level: Int) {
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100))
        idle()
    }

    companion object {
        private var days = 0L
        const val PREFIX = "ru.dorneza.coordinator/plugin"
    }
}
