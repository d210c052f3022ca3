/*
 * Checks that LaunchActivity is the package's launcher entry and that its Flutter engine carries
 * the plugins. A yandex_smart_captcha call answers with the platform version while the activity
 * lives, and gets notImplemented after the activity is destroyed.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin

import android.os.Build
import android.os.Looper
import appcontext.AppContextHolder
import io.flutter.plugin.common.DartReply
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dorneza.mpcoordinator.Application

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LaunchActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /**
     * Idling the main looper lets the reply arrive before it is returned.
     */
    private fun askPlatformVersion(activity: LaunchActivity): DartReply {
        val reply = DartReply()
        activity.flutterEngine.dartExecutor.binaryMessenger
            .dartInvoke("yandex_smart_captcha", "getPlatformVersion", null, reply)
        shadowOf(Looper.getMainLooper()).idle()
        return reply
    }

    @Test
    fun appStartsWithThePluginsOnTheMainEngine() {
        // Application makes itself the holder's context when it is created.
        assertSame(app, AppContextHolder.getContext())
        assertEquals(LaunchActivity::class.java.name, launch.component!!.className)

        val activity = Robolectric.buildActivity(LaunchActivity::class.java, launch).setup().get()

        assertEquals("Android ${Build.VERSION.RELEASE}", askPlatformVersion(activity).value)
    }

    @Test
    fun pluginsDetachWhenTheActivityCloses() {
        val controller = Robolectric.buildActivity(LaunchActivity::class.java, launch).setup()

        controller.pause().stop().destroy()

        // After destroy the channel has no handler left, so the reply is notImplemented, while the
        // engine itself stays reachable through controller.get().
        assertEquals("notImplemented", askPlatformVersion(controller.get()).text)
    }
}
