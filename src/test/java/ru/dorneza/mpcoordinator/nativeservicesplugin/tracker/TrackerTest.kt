/*
 * Runs the tracker channel against a started service with fine location and notifications granted,
 * an unplugged battery at 80 % and settings given through updateSettings. Fixes come from the
 * LocationManager shadow, each placed some metres north of a fixed start and timed by a clock that
 * only moves forward. Battery changes come as sticky broadcasts. The tests read what reached the
 * background side (onTrackingStart, onTrackingStop, onTrackingAddPoint), the tracker's streams and
 * its notifications. Teardown stops tracking with reason 0, then stops the service.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.tracker

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.BatteryManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dorneza.mpcoordinator.Application
import ru.dorneza.mpcoordinator.nativeservicesplugin.DartApp
import support.NotificationIds

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackerTest {
    private val dart = DartApp()
    private val app = dart.app
    private val tracker = "${dart.plugin}/tracker"
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * Fix timestamps in milliseconds; each fix adds its seconds, so the times only grow.
     */
    private var fixTime = 1_700_000_000_000L

    /** The phone's battery as the system reports it. */
    @Suppress("DEPRECATION")
    private fun battery(level: Int, plugged: Boolean) {
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, if (plugged) BatteryManager.BATTERY_PLUGGED_AC else 0)
        )
        dart.idle()
    }

    /** A GPS fix [north] metres north of the start, [seconds] after the previous one. */
    private fun fix(north: Double, seconds: Int = 40, accuracy: Float = 10f, bearing: Float = 0f) {
        fixTime += seconds * 1000L
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            // There are 111 195 m per degree of latitude, so 100 m north is 100 / 111 195 ≈
            // 0.000899 degrees.
            latitude = 55.75 + north / 111_195.0
            longitude = 37.62
            this.accuracy = accuracy
            this.bearing = bearing
            time = fixTime
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
        dart.idle()
    }

    /** The reasons the background side was told of, for each call of [method]. */
    private fun reasons(method: String) = dart.backgroundCalls.filter { it.method == method }.map { (it.arguments as List<*>)[1] }

    private fun sentPoints() = dart.backgroundCalls.filter { it.method == "onTrackingAddPoint" }
        .map { (it.arguments as List<*>)[1] as Map<*, *> }

    @Before
    fun startService() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        battery(80, plugged = false)
        // The statistics the background side answers with; the statistics stream and getStatistics
        // pass them on as they are.
        dart.backgroundReply = mapOf("points" to 0)
        dart.startService()
        dart.backgroundInitialized()
        // battery 20 %, interval 30 s, distance 10 m, accuracy 50 m, angle 15 deg, accelerometer, no auto start
        dart.call(tracker, "updateSettings", listOf(20, 30, 10, 50, 15, true, false, false))
    }

    @After
    fun stopService() {
        dart.call(tracker, "stop", listOf(0))
        dart.stopService()
    }

    @Test
    fun trackingRecordsTheFixesAndReportsItsStateAndStatistics() {
        val state = dart.listen("$tracker/events/state")
        val statistics = dart.listen("$tracker/events/statistics")
        val created = dart.listen("$tracker/events/track_created")

        // start answers null; the reason goes as the enum ordinal and reaches onTrackingStart
        // unchanged.
        assertEquals(null, dart.call(tracker, "start", listOf(TrackerStartReason.MANUAL.ordinal)).value)
        assertEquals(true, dart.call(tracker, "getState").value)
        assertEquals(listOf(TrackerStartReason.MANUAL.ordinal), reasons("onTrackingStart"))
        assertEquals(listOf(true), state.events)
        assertEquals(listOf(true), created.events)
        assertEquals(listOf(mapOf("points" to 0)), statistics.events)
        val ongoing = notifications.getNotification(NotificationIds.trackingId)
        assertEquals("ru.dorneza.mpcoordinator.NOTIFICATION_CHANNEL_TRACKING_SERVICE_ID", ongoing.channelId)

        // The first five fixes warm the receiver up.
        repeat(5) { fix(north = 0.0) }
        assertEquals(emptyList<Any>(), sentPoints())
        // The background side answers the next point with one point counted, which getStatistics
        // then gives.
        dart.backgroundReply = mapOf("points" to 1)
        fix(north = 100.0)
        val point = sentPoints().single()
        assertEquals("TrackPointMessage", point["_type"])
        assertEquals(ParkingState.NONE.ordinal, point["state"])
        assertEquals(55.75 + 100.0 / 111_195.0, point["latitude"] as Double, 1e-9)
        // 80 is the battery level set before the service started.
        assertEquals(80, point["batteryLevel"])
        assertEquals(mapOf("points" to 1), dart.call(tracker, "getStatistics").value)

        dart.call(tracker, "stop", listOf(TrackerStopReason.MANUAL.ordinal))
        assertEquals(false, dart.call(tracker, "getState").value)
        assertEquals(listOf(TrackerStopReason.MANUAL.ordinal), reasons("onTrackingStop"))
        assertEquals(listOf(true, false), state.events)
        assertNull(notifications.getNotification(NotificationIds.trackingId))
        fix(north = 300.0)
        assertEquals(1, sentPoints().size)
    }

    @Test
    fun pointsAreFilteredByAccuracyDistanceAndIntervalUnlessTheCourseTurns() {
        dart.call(tracker, "start", listOf(TrackerStartReason.MANUAL.ordinal))
        repeat(5) { fix(north = 0.0) }
        // The sixth fix, at 0 m, is the first one sent.
        fix(north = 0.0)
        assertEquals(1, sentPoints().size)

        // Accuracy 60 m is worse than the 50 m limit, so this fix is dropped even 500 m away.
        fix(north = 500.0, seconds = 5, accuracy = 60f)
        // 9 m is under the 10 m distance, and 10 s is under the 30 s interval.
        fix(north = 9.0, seconds = 5)
        // 100 m passes the distance, but it comes 10 s after the previous fix and 20 s after the
        // sent one, both under 30 s.
        fix(north = 100.0, seconds = 10)
        assertEquals(1, sentPoints().size)

        // Bearing 20° turns more than 15° from the 0° of the sent point, so this fix is sent 1 s
        // later and only 5 m away.
        fix(north = 5.0, seconds = 1, bearing = 20f)
        // 30 s and 45 m after the 5 m point, with no further turn, so it meets both the interval
        // and the distance.
        fix(north = 50.0, seconds = 30, bearing = 20f)
        // Latitudes are turned back to metres north with the same 111 195 factor and rounded.
        assertEquals(listOf(0.0, 5.0, 50.0), sentPoints().map { Math.round(((it["latitude"] as Double) - 55.75) * 111_195.0).toDouble() })
    }

    @Test
    fun lowBatteryRefusesTrackingUntilThePhoneCharges() {
        // 15 % is under the 20 % threshold from updateSettings, and the phone is not charging.
        battery(15, plugged = false)
        dart.call(tracker, "start", listOf(TrackerStartReason.TASK.ordinal))
        assertEquals(false, dart.call(tracker, "getState").value)
        assertNotNull(notifications.getNotification(NotificationIds.lowBatteryId))
        assertEquals(emptyList<Any>(), reasons("onTrackingStart"))

        // Charging lifts the refusal at the same 15 %, and the kept TASK reason is used for the
        // start.
        battery(15, plugged = true)
        assertEquals(true, dart.call(tracker, "getState").value)
        assertEquals(listOf(TrackerStartReason.TASK.ordinal), reasons("onTrackingStart"))

        // Unplugged below the threshold it stops, and goes on with its reason once charged enough.
        battery(14, plugged = false)
        assertEquals(false, dart.call(tracker, "getState").value)
        assertEquals(listOf(TrackerStopReason.LOW_BATTERY_POWER.ordinal), reasons("onTrackingStop"))
        // 20 % equals the threshold and is enough to start again while unplugged.
        battery(20, plugged = false)
        assertEquals(true, dart.call(tracker, "getState").value)
        assertEquals(listOf(TrackerStartReason.TASK.ordinal, TrackerStartReason.TASK.ordinal), reasons("onTrackingStart"))
    }
}
