/*
 * Checks that recognized activities change the parking state written on the tracker's points. The
 * device starts the service at 80 % battery, starts the tracker with reason 0 and feeds six fixes.
 * Then STILL, a 61-second wait, STILL again and WALKING are recognized before the tracker and the
 * service stop. The points sent to the background side must carry NONE, STARTED_PARKING and
 * STOPPED_PARKING, in that order.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.common.activities

import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.location.ShadowActivityRecognition
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dorneza.mpcoordinator.Application
import ru.dorneza.mpcoordinator.nativeservicesplugin.LocationsDevice
import ru.dorneza.mpcoordinator.nativeservicesplugin.tracker.ParkingState

/** Play services' activity recognition reaches the tracker through the plugin's receiver. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.google.android.gms.location"])
class ActivityRecognitionTest {
    private val device = LocationsDevice()

    private fun recognize(type: Int) {
        // Each detection has confidence 95 out of 100, and the device idles right after, so the
        // detection is handled before the next step.
        ShadowActivityRecognition.recognize(device.app, DetectedActivity(type, 95))
        device.idle()
    }

    @Test
    fun standingStillForAMinuteStartsAParkingAndMovingOnEndsIt() {
        device.battery(80)
        device.startService()
        device.call("tracker", "start", listOf(0))
        repeat(6) { device.feed(58.0) }

        recognize(DetectedActivity.STILL)
        // 61 seconds is just over the minute of stillness named in the test; the second STILL
        // comes after that wait.
        device.idle(Duration.ofSeconds(61))
        recognize(DetectedActivity.STILL)
        recognize(DetectedActivity.WALKING)
        device.call("tracker", "stop", listOf(0))
        device.stopService()

        // The second element of each onTrackingAddPoint argument list is the point map, and its
        // "state" is compared by enum ordinal.
        val points = device.backgroundCalls.filter { it.method == "onTrackingAddPoint" }
            .map { ((it.arguments as List<*>)[1] as Map<*, *>)["state"] }
        assertEquals(listOf(ParkingState.NONE, ParkingState.STARTED_PARKING, ParkingState.STOPPED_PARKING).map { it.ordinal }, points)
    }
}
