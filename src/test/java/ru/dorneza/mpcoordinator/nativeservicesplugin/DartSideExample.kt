package ru.dorneza.mpcoordinator.nativeservicesplugin

import android.os.Environment
import android.os.Looper
import io.flutter.plugin.common.DartReply
import io.flutter.plugin.common.EventChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ru.dorneza.mpcoordinator.Application

/**
 * Starts the Flutter app (README) and plays its Dart side: listens for notification payloads, calls
 * the native services plugin's four methods, then opens the app from a notification; prints each
 * reply and event. It also plays the host's part: it runs the service the plugin starts and stops.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DartSideExample {
    @Test
    fun run() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED) // the plugin's logger writes its files there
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
        var service: ServiceController<BackgroundService>? = null
        for ((method, arguments) in listOf("initialize" to listOf(1L), "setLanguageCode" to listOf("ru"),
                "startService" to null, "stopService" to null)) {
            val reply = DartReply()
            dart.dartInvoke("ru.dorneza.coordinator/plugin", method, arguments, reply)
            idle()
            println("$method $arguments -> $reply")
            // The host runs the service intent the plugin started, and ends the service once it stops itself.
            val started = shadowOf(app).nextStartedService ?: continue
            if (service == null) {
                service = Robolectric.buildService(BackgroundService::class.java, started).create().startCommand(0, 1)
                idle()
                val foreground = shadowOf(service.get()).lastForegroundNotification != null
                println("BackgroundService runs in the foreground: $foreground, it started " +
                    "${shadowOf(app).nextStartedService?.component?.className}")
            } else {
                service.get().onStartCommand(started, 0, 2)
                val stopped = shadowOf(service.get()).isStoppedBySelf
                if (stopped) service.destroy()
                idle()
                println("BackgroundService ${started.action}: stopped itself $stopped, running " +
                    "${BackgroundService.isServiceStarted}, it stopped ${shadowOf(app).nextStoppedService?.component?.className}")
            }
        }
        controller.newIntent(LaunchActivity.createIntent(app, """{"actionType":${NotificationActionType.APPLICATION.ordinal}}"""))
        idle()
    }
}
