/*
 * Connects Flutter to Env.backgroundLocationsManager. Method calls on
 * "<namePrefix>/background_locations" start, stop, reconfigure or query tracking, and the
 * manager's mockedLocations values are streamed out over
 * "<namePrefix>/background_locations/events". attachToEngine must run first: it creates both
 * channels, registers this handler and launches the collector in AppScope. detachFromEngine
 * unregisters both handlers and cancels the collector. The collector and the stream handler share
 * eventSink, so values emitted while Flutter has no listener are dropped.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.backgroundLocations

import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.dorneza.mpcoordinator.nativeservicesplugin.Env
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.BaseCallHandler
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.locations.LocationsAccuracy
import scopes.AppScope

class BackgroundLocationsCallHandler(namePrefix: String): BaseCallHandler(namePrefix) {
    companion object
    /**
     * Assigned only in attachToEngine, so detachFromEngine called before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var stateEventChannel: EventChannel
    /**
     * Non-null only between onListen and onCancel.
     */
    private var eventSink: EventChannel.EventSink? = null
    /**
     * Held so that detachFromEngine can cancel the collection launched in attachToEngine.
     */
    private var mockedLocationsJob: Job? = null

    init {
        Log.d("MPCPlugin", "BackgroundLocationsCallHandler::init $this")
    }

    /**
     * args:
     * - accuracy: Int
     * - updateFrequency: Int
     * - enableNetworkProvider: Boolean
     */
    private fun startTracking(call: MethodCall, result: Result) {
        // Needs a list of at least three positional values. Each value is read through toString,
        // so 5 and "5" both give 5. toBoolean gives true only for "true" in any letter case; any
        // other text gives false.
        val p = call.arguments as ArrayList<Any>
        val accuracy = p[0].toString().toInt()
        val updateFrequency = p[1].toString().toInt()
        val enableNetworkProvider = p[2].toString().toBoolean()

        // An accuracy with no LocationsAccuracy mapping makes fromOrdinal return null, and the !! then
        // throws before result.success is reached.
        Env.backgroundLocationsManager.start(
            LocationsAccuracy.fromOrdinal(accuracy)!!,
            updateFrequency,
            enableNetworkProvider
        )
        result.success(null)
    }

    private fun stopTracking(call: MethodCall, result: Result) {
        Env.backgroundLocationsManager.stop()
        result.success(null)
    }

    /**
     * args:
     * - accuracy: Int
     * - updateFrequency: Int
     * - enableNetworkProvider: Boolean
     */
    private fun updateSettings(call: MethodCall, result: Result) {
        // Uses the same argument layout and the same accuracy mapping as startTracking.
        val p = call.arguments as ArrayList<Any>
        val accuracy = p[0].toString().toInt()
        val updateFrequency = p[1].toString().toInt()
        val enableNetworkProvider = p[2].toString().toBoolean()

        Env.backgroundLocationsManager.updateSettings(
            LocationsAccuracy.fromOrdinal(accuracy)!!,
            updateFrequency,
            enableNetworkProvider
        )
        result.success(null)
    }

    fun attachToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // channel is declared in BaseCallHandler; with prefix "p" its name becomes
        // "p/background_locations".
        channel = MethodChannel(binding.binaryMessenger, namePrefix + "/background_locations")
        channel.setMethodCallHandler(this)

        stateEventChannel = EventChannel(binding.binaryMessenger, "$namePrefix/background_locations/events")
        stateEventChannel.setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
                // A new listener replaces the previous sink, so only the latest Dart subscriber
                // receives values.
                eventSink = events
            }

            override fun onCancel(arguments: Any?) {
                eventSink = null
            }
        })

        // Forward every emitted state to the current event listener, if any
        mockedLocationsJob = AppScope.scope.launch {
            Env.backgroundLocationsManager.mockedLocations.collect {
                eventSink?.success(it)
            }
        }
    }

    fun detachFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Clears both handlers before cancelling the collector, so no further calls or events
        // reach this instance.
        channel.setMethodCallHandler(null)
        stateEventChannel.setStreamHandler(null)
        mockedLocationsJob?.cancel()
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        Log.d("MPCPlugin", "BackgroundLocationsCallHandler::onMethodCall: method:${call.method}")
        // Unknown method names get notImplemented; "isActive" replies with the manager's value
        // directly.
        when (call.method) {
            "start" -> startTracking(call, result)
            "updateSettings" -> updateSettings(call, result)
            "stop" -> stopTracking(call, result)
            "isActive" -> {
                result.success(Env.backgroundLocationsManager.isActive())
            }
            else -> result.notImplemented()
        }
    }
}
