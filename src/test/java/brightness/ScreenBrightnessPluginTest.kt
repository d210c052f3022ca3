/*
 * Checks that the brightness event channel sends the current system brightness as soon as Dart
 * starts listening, then one event for each setting change, and nothing after Dart cancels. Values
 * are expected as fractions of 255: 255 gives 1.0 and 51 gives 0.2, and the change to 102 after
 * cancelling adds no event.
 */
package brightness

import android.os.Looper
import android.provider.Settings
import io.flutter.plugin.common.DartEvents
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dorneza.mpcoordinator.Application
import ru.dorneza.mpcoordinator.nativeservicesplugin.LaunchActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenBrightnessPluginTest {
    private val resolver = RuntimeEnvironment.getApplication().contentResolver
    private val channel = "brightness/system_brightness_changed"

    /** The system changes the brightness setting (and tells its observers). */
    private fun setBrightness(value: Int) {
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, value)
        // Observers of the setting are notified on the main looper, so it is drained for the
        // change to reach the plugin.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun streamsTheCurrentBrightnessThenEachChangeWhileDartListens() {
        // Set before the engine starts so that the first event is this value, 255.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255)
        val messenger = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
            .flutterEngine.dartExecutor.binaryMessenger
        val dart = DartEvents()

        messenger.dartListen(channel, null, dart)
        shadowOf(Looper.getMainLooper()).idle()
        setBrightness(51)
        messenger.dartCancel(channel, null)
        setBrightness(102)

        assertEquals(listOf<Any?>(1.0, 0.2), dart.events)
    }
}
