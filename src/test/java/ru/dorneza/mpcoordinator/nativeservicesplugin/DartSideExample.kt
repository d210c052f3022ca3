package ru.dorneza.mpcoordinator.nativeservicesplugin

import android.os.Looper
import io.flutter.plugin.common.DartReply
import io.flutter.plugin.common.EventChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dorneza.mpcoordinator.Application

/**
 * Starts the Flutter app (README) and plays its Dart side: listens for notification payloads, calls
 * the native services plugin's four methods, then opens the app from a notification; prints each
 * reply and event.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DartSideExample {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        val dart = controller.get().flutterEngine.dartExecutor.binaryMessenger
        val idle = { shadowOf(Looper.getMainLooper()).idle() }

        dart.dartListen("ru.dorneza.coordinator/plugin/events/notifications", null, object : EventChannel.EventSink {
            override fun success(event: Any?) = println("event notifications: $event")
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                println("event notifications: error $errorCode $errorMessage")
            override fun endOfStream() = println("event notifications: end")
        })
        for ((method, arguments) in listOf("initialize" to listOf(1L), "setLanguageCode" to listOf("ru"),
                "startService" to null, "stopService" to null)) {
            val reply = DartReply()
            dart.dartInvoke("ru.dorneza.coordinator/plugin", method, arguments, reply)
            idle()
            println("$method $arguments -> $reply")
        }
        controller.newIntent(LaunchActivity.createIntent(app, """{"actionType":${NotificationActionType.APPLICATION.ordinal}}"""))
        idle()
    }
}
