package ru.dorneza.mpcoordinator.nativeservicesplugin.common.locations

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.ShadowGoogleApiAvailability
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dorneza.mpcoordinator.Application
import ru.dorneza.mpcoordinator.nativeservicesplugin.LocationsDevice

/** Which service the app's location requests go to: Play services, else Huawei's. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.google.android.gms.location"])
class ProviderChoiceTest {
    /** The services behind the platform listeners of the foreground location stream, and its fixes. */
    private fun listenOn(device: LocationsDevice): Pair<Set<String>, List<Any?>> {
        val stream = device.listen("locations/events/location")
        device.feed(59.0)
        val services = shadowOf(device.locationManager).locationUpdateListeners
            .map { it.javaClass.name.split('.').take(4).joinToString(".") }.toSet()
        device.dart.dartCancel("${LocationsDevice.PREFIX}/locations/events/location", null)
        return services to stream.events.map { (it as Map<*, *>)["latitude"] }
    }

    @Test
    fun playServicesServeBeforeHuawei() {
        assertEquals(setOf("com.google.android.gms") to listOf(59.0), listenOn(LocationsDevice()))
    }

    /** Its own sandbox: the app (Env) chooses once per process. */
    @Test
    @Config(instrumentedPackages = ["com.huawei.hms.location"])
    fun withoutPlayServicesHuaweiServes() {
        ShadowGoogleApiAvailability.setStatus(ConnectionResult.SERVICE_MISSING)

        assertEquals(setOf("com.huawei.hms.location") to listOf(59.0), listenOn(LocationsDevice()))
    }
}
