package ru.dorneza.mpcoordinator.nativeservicesplugin

import android.content.Intent
import android.os.Looper
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.DartEvents
import io.flutter.plugin.common.DartReply
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.view.FlutterCallbackInformation
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * The app's Dart side for the service tests: the main engine (LaunchActivity's) calls the plugin,
 * its background dispatcher answers the service's calls with [backgroundReply], and the system
 * runs the services the plugin starts.
 */
class DartApp {
    val app = RuntimeEnvironment.getApplication()
    val plugin = "ru.dorneza.coordinator/plugin"
    val backgroundCalls = mutableListOf<MethodCall>()
    var backgroundReply: Any? = emptyMap<String, Any>()
    /** When set, the background side keeps its answers here until the test gives them. */
    var heldReplies: MutableList<MethodChannel.Result>? = null
    var backgroundDart: BinaryMessenger? = null
    var service: ServiceController<BackgroundService>? = null

    val main: BinaryMessenger by lazy {
        Robolectric.buildActivity(LaunchActivity::class.java).setup().get().flutterEngine.dartExecutor.binaryMessenger
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun call(channel: String, method: String, arguments: Any? = null): DartReply =
        DartReply().also { main.dartInvoke(channel, method, arguments, it); idle() }

    fun listen(channel: String): DartEvents = DartEvents().also { main.dartListen(channel, null, it) }

    /** The system runs the service the plugin asked for. */
    fun runStartedService(): ServiceController<BackgroundService> {
        val intent = shadowOf(app).nextStartedService
        assertEquals(BackgroundService::class.java.name, intent.component!!.className)
        return Robolectric.buildService(BackgroundService::class.java, intent).create().startCommand(0, 1)
            .also { service = it; idle() }
    }

    /** Registers the background dispatcher, starts the service; "initialized" is up to the test. */
    fun startService(): ServiceController<BackgroundService> {
        val handle = FlutterCallbackInformation.registerCallback("callbackDispatcher") { messenger ->
            backgroundDart = messenger
            messenger.dartSetMethodCallHandler("$plugin/background") { call, result ->
                backgroundCalls.add(call)
                heldReplies?.add(result) ?: result.success(backgroundReply)
            }
        }
        assertEquals(true, call(plugin, "initialize", listOf(handle)).value)
        call(plugin, "startService")
        return runStartedService()
    }

    fun backgroundInitialized() {
        val reply = DartReply()
        backgroundDart!!.dartInvoke("$plugin/background", "initialized", null, reply)
        idle()
        assertEquals(true, reply.value)
    }

    /** What an @After does: the service shuts down as on stopService. */
    fun stopService() {
        service?.let {
            it.get().onStartCommand(Intent(app, BackgroundService::class.java).setAction(BackgroundService.shutdownAction), 0, 2)
            it.destroy()
            idle()
        }
        service = null
    }
}
