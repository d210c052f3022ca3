/*
 * Tests the background location stack on a LocationsDevice, with Play services' location package
 * instrumented so that its fused provider runs on Robolectric's fixes. Each test starts the
 * service beforehand and afterwards stops the updates and then the service. Tests call the
 * channel's methods, feed GPS fixes with clock steps between them, and read the onLocation calls
 * that reached the background isolate.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.backgroundLocations

import android.content.Intent
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dorneza.mpcoordinator.Application
import ru.dorneza.mpcoordinator.nativeservicesplugin.BroadcastReceiver
import ru.dorneza.mpcoordinator.nativeservicesplugin.Env
import ru.dorneza.mpcoordinator.nativeservicesplugin.LocationsDevice
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.BackgroundFlutterExecutor
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.locations.GmsLocationsProvider
import support.Strings

/** Background locations: the service's fused fixes go to the background Dart isolate. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.google.android.gms.location"])
class BackgroundLocationsTest {
    /**
     * Each new device moves the clock a day further than the last, so older stamps lie in the
     * past.
     */
    private val device = LocationsDevice()
    private val channel = "background_locations"

    @Before
    fun startService() = device.startService()

    @After
    fun stopService() {
        // Started settings persist until stop, as settingsSurviveARestartUntilStopped shows, so
        // stopping here keeps them from carrying into the next test.
        device.call(channel, "stop")
        device.stopService()
    }

    /**
     * The fixes the background isolate got since the start, by latitude. The start first resends
     * the last fix sent (an empty one at first), left out here.
     */
    private fun sentLatitudes() = device.backgroundCalls.filter { it.method == "onLocation" }
        .map { ((it.arguments as List<*>)[1] as Map<*, *>)["latitude"] }.drop(1)

    /** Fixes 90 s apart, the fused provider's interval here. */
    private fun feedEvery90s(vararg latitudes: Double) = latitudes.forEach {
        // Each fix comes 90 s after the one before.
        device.idle(Duration.ofSeconds(90))
        device.feed(it)
    }

    @Test
    fun startedUpdatesSendTheFixesToTheBackgroundIsolateAfterTwoWarmUpFixes() {
        device.call(channel, "start", listOf(1, 15, false))
        feedEvery90s(56.0, 56.1, 56.2, 56.3)

        assertEquals(true, device.call(channel, "isActive"))
        // Four fixes were fed, and the first two are warm-up fixes that are not sent, leaving 56.2
        // and 56.3.
        assertEquals(listOf(56.2, 56.3), sentLatitudes())
    }

    @Test
    fun aMockedFixIsReported() {
        val mocked = device.listen("$channel/events")
        device.call(channel, "start", listOf(0, 15, false))
        device.feed(56.5, mock = true)

        assertEquals(listOf(true), mocked.events)
    }

    @Test
    fun settingsSurviveARestartUntilStopped() {
        device.call(channel, "start", listOf(2, 15, false))
        // A second manager that reads the same stored settings plays a service created again after
        // a restart.
        val restarted = BackgroundLocationsManager(BackgroundFlutterExecutor("background", "handle"), GmsLocationsProvider())
        restarted.onServiceCreated()
        device.idle()
        assertEquals(true, restarted.isActive())
        // This stops the extra manager so that only the device's service keeps updates.
        restarted.stop()

        device.call(channel, "stop")
        val stopped = BackgroundLocationsManager(BackgroundFlutterExecutor("background", "handle"), GmsLocationsProvider())
        stopped.onServiceCreated()
        assertEquals(false, stopped.isActive())
        assertEquals(false, device.call(channel, "isActive"))
    }

    @Test
    fun aHeartbeatResendsTheLastFixWhenFixesStop() {
        device.call(channel, "start", listOf(0, 15, false))
        feedEvery90s(57.0, 57.1, 57.2)
        // The 100 s of silence passes the 90 s limit, so the heartbeat that follows resends the
        // last fix.
        device.idle(Duration.ofSeconds(100))
        device.app.sendBroadcast(Intent(device.app, BroadcastReceiver::class.java)
            .setAction(device.app.getString(Strings.heartbeatAction)))
        device.idle()

        // Of three fixes, the two warm-up ones are not sent, leaving 57.2, and the heartbeat sends
        // 57.2 again.
        assertEquals(listOf(57.2, 57.2), sentLatitudes())
    }
}
