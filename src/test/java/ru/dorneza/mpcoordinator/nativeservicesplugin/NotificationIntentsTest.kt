/*
 * Starts LaunchActivity with either the launcher intent or a notification intent. It then uses
 * extension helpers on its messenger to call plugin methods and listen on the notifications event
 * channel, idling the main looper after each call so that replies and events are in before the
 * asserts. The tests cover what the main methods do to preferences, posted notifications and
 * started intents, and they show that a cold-start payload reaches Dart only once. They also show
 * that a new intent's payload either goes to the listening Dart side or opens the location
 * settings.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.core.app.NotificationCompat
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.DartEvents
import io.flutter.plugin.common.DartReply
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import ru.dorneza.mpcoordinator.Application
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.getAppPreferences

/** The Dart side of the app talks to the native services plugin on the main engine. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationIntentsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val plugin = "ru.dorneza.coordinator/plugin"
    private val notifications = "$plugin/events/notifications"

    /**
     * The launcher intent is the default, and the cold-start test passes a notification intent
     * built by createIntent instead.
     */
    private fun start(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!) =
        Robolectric.buildActivity(LaunchActivity::class.java, intent).setup()

    private val ActivityController<LaunchActivity>.dart: BinaryMessenger
        get() = get().flutterEngine.dartExecutor.binaryMessenger

    private fun BinaryMessenger.call(method: String, arguments: Any? = null): DartReply {
        val reply = DartReply()
        dartInvoke(plugin, method, arguments, reply)
        shadowOf(Looper.getMainLooper()).idle()
        return reply
    }

    private fun BinaryMessenger.listen(): DartEvents {
        val events = DartEvents()
        dartListen(notifications, null, events)
        shadowOf(Looper.getMainLooper()).idle()
        return events
    }

    /**
     * The payload holds the action's ordinal plus taskId 7, so the APPLICATION payload differs
     * from the TRACKING one only in that number.
     */
    private fun payload(action: NotificationActionType) = """{"actionType":${action.ordinal},"taskId":7}"""

    @Test
    fun theFourMainMethods() {
        val dart = start().dart
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posting a notification under id 1 makes visible that initialize cleared the posted
        // notifications, which is asserted as 0 below.
        manager.notify(1, NotificationCompat.Builder(app, "channel").setSmallIcon(1).build())

        assertEquals(true, dart.call("initialize", listOf(42L)).value)
        // The dispatcher handle 42 is stored as a long, and the default 0 would show up if nothing
        // had been stored.
        assertEquals(42L, getAppPreferences(app).getLong("plugin_dispatcher_callback_handle", 0))
        assertEquals(0, shadowOf(manager).size())

        assertEquals("success null", dart.call("setLanguageCode", listOf("en")).text)
        assertEquals("en", getAppPreferences(app).getString("language_code", null))

        assertEquals("success null", dart.call("startService").text)
        val started = shadowOf(app).nextStartedService
        assertEquals(BackgroundService::class.java.name, started.component!!.className)
        // A plain start intent carries no action, and only the stop path uses shutdownAction.
        assertNull(started.action)

        // The static flag makes stopService treat the service as running. The finally block resets
        // it so later tests in the same JVM do not see it.
        BackgroundService.isServiceStarted = true
        try {
            assertEquals("success null", dart.call("stopService").text)
            assertEquals(BackgroundService.shutdownAction, shadowOf(app).nextStartedService.action)
        } finally {
            BackgroundService.isServiceStarted = false
        }
        assertEquals("notImplemented", dart.call("unknown").text)
    }

    @Test
    fun theColdStartPayloadReachesDartOnce() {
        val dart = start(LaunchActivity.createIntent(app, payload(NotificationActionType.TRACKING))).dart

        // The first listener gets the cold-start payload as its one event.
        assertEquals(listOf<Any?>(payload(NotificationActionType.TRACKING)), dart.listen().events)
        dart.dartCancel(notifications, null)
        // After cancel and a new listen no event arrives, so the payload was handed over once
        // only.
        assertEquals(emptyList<Any?>(), dart.listen().events)
    }

    @Test
    fun aNewIntentPayloadReachesTheListeningDartAndSettingsPayloadsOpenTheSettings() {
        val controller = start()
        val events = controller.dart.listen()

        controller.newIntent(NotificationIntents.createLaunchIntent(app, payload(NotificationActionType.APPLICATION)))
        // This payload does not reach Dart. It opens the location source settings instead, as
        // asserted below.
        controller.newIntent(NotificationIntents.createLaunchIntent(app, payload(NotificationActionType.LOCATION_PROVIDER)))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<Any?>(payload(NotificationActionType.APPLICATION)), events.events)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(controller.get()).nextStartedActivity.action)
    }
}
