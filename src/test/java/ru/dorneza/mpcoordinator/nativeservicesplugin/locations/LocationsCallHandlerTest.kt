/*
 * Listens on the locations event streams of LocationsDevice while fixes are fed or location
 * providers are toggled through the LocationManager shadow. One test times its fixes around the
 * stream's throttling and reads getLastLocation after the stream is cancelled. The other test
 * turns GPS and network on and off and counts the service status events.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.locations

import android.location.LocationManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dorneza.mpcoordinator.Application
import ru.dorneza.mpcoordinator.nativeservicesplugin.LocationsDevice

/** Foreground locations: Play services' fused provider, fed by the platform's GPS. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.google.android.gms.location"])
class LocationsCallHandlerTest {
    private val device = LocationsDevice()

    @Test
    fun locationStreamIsThrottledAndTheLastLocationIsTheNewestFix() {
        // Fixes come at 0 s, 1 s and 6 s: the one a second after the first is left out of the
        // stream, and the one five seconds later passes.
        val stream = device.listen("locations/events/location")
        device.feed(55.0)
        device.idle(Duration.ofSeconds(1))
        device.feed(55.1)
        device.idle(Duration.ofSeconds(5))
        device.feed(55.2)
        device.dart.dartCancel("${LocationsDevice.PREFIX}/locations/events/location", null)
        // getLastLocation still gives 55.2 below, so this fix, fed after the cancel, does not
        // become the last location.
        device.feed(55.3)

        assertEquals(listOf(55.0, 55.2), stream.events.map { (it as Map<*, *>)["latitude"] })
        val last = device.call("locations", "getLastLocation") as Map<*, *>
        assertEquals(listOf("LocationRecord", 55.2, false), listOf(last["_type"], last["latitude"], last["isMock"]))
    }

    @Test
    fun serviceStreamTellsWhenLocationTurnsOffAndOn() {
        val stream = device.listen("locations/events/service")
        // Three provider switches give only two events, so the stream reports changes of the
        // overall status rather than each switch.
        shadowOf(device.locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        device.idle()
        shadowOf(device.locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        device.idle()
        shadowOf(device.locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        device.idle()

        assertEquals(listOf(ServiceStatus.disabled.ordinal, ServiceStatus.enabled.ordinal), stream.events)
    }
}
