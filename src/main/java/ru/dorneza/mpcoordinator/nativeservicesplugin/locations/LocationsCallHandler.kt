/*
 * Bridges device location to Flutter through one method channel and two event channels. After
 * attach, a coroutine forwards each location from the shared locations manager to the location
 * sink. Listening on that stream starts the manager and cancelling stops it, so updates are
 * dropped while nothing listens. The service channel registers a status receiver per listener and
 * unregisters it on cancel. Detach undoes all of this, and it must come after attach because the
 * channels are lateinit.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.locations

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import scopes.AppScope
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.dorneza.mpcoordinator.nativeservicesplugin.Env
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.BaseCallHandler
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.locations.LocationsAccuracy

internal class LocationsCallHandler(namePrefix: String): BaseCallHandler(namePrefix = namePrefix) {
    init {
        Log.d(LOGGER_TAG, "LocationsCallHandler::init " + this.toString())
    }

    private lateinit var stateLocationDataEventChannel: EventChannel
    private lateinit var stateServiceEventChannel: EventChannel
    /**
     * Location sink. It is non-null only between onListen and onCancel, or until detach.
     */
    private var eventSink: EventChannel.EventSink? = null
    /**
     * Receiver registered for the current service-stream listener, or null when there is none.
     */
    private var statusReceiver: LocationServiceStatusReceiver? = null
    /**
     * Collector coroutine started on attach. Detach cancels it so it stops forwarding updates.
     */
    private var locationsJob: Job? = null
    fun onAttachedToEngine(binding: FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "$namePrefix/locations")
        channel.setMethodCallHandler(this)

        stateLocationDataEventChannel = EventChannel(binding.binaryMessenger, "$namePrefix/locations/events/location")
        stateServiceEventChannel = EventChannel(binding.binaryMessenger, "$namePrefix/locations/events/service")

        stateLocationDataEventChannel.setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
                eventSink = events
                // Each listen asks the manager for accurate updates.
                Env.locationsManager.start(LocationsAccuracy.ACCURATE)
            }

            override fun onCancel(arguments: Any?) {
                Env.locationsManager.stop()
                eventSink = null
            }
        })

        stateServiceEventChannel.setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
                Log.d(LOGGER_TAG, "LocationsCallHandler::stateServiceEventChannel onListen")
                // Listens for both provider actions. Only PROVIDERS_CHANGED_ACTION produces events
                // in the receiver.
                val intentFilter = IntentFilter(PROVIDERS_CHANGED_ACTION)
                intentFilter.addAction(BROADCAST_ACTION)
                // A new receiver starts with no known status, so the first broadcast after a
                // listen sends a value. Nothing is sent at listen time itself.
                statusReceiver = LocationServiceStatusReceiver(events)
                // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this receiver (API 33+).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(statusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    context.registerReceiver(statusReceiver, intentFilter)
                }
            }

            override fun onCancel(arguments: Any?) {
                Log.d(LOGGER_TAG, "LocationsCallHandler::stateServiceEventChannel onCancel")
                // The null check skips unregistering when onListen never registered a receiver.
                if(null != statusReceiver) context.unregisterReceiver(statusReceiver)
                statusReceiver = null
            }
        })

        // Forward every location update to the location event sink
        locationsJob = AppScope.scope.launch {
            Env.locationsManager.locations
                .collect { location -> eventSink?.success(LocationData(location = location).map)}
        }
    }

    /**
     * Stops the manager and the collector before clearing the handlers, so no location is sent to
     * a sink that is going away.
     */
    fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        Env.locationsManager.stop()
        eventSink = null
        locationsJob?.cancel()
        if(null != statusReceiver) context.unregisterReceiver(statusReceiver)
        statusReceiver = null
        channel.setMethodCallHandler(null)
        stateLocationDataEventChannel.setStreamHandler(null)
        stateServiceEventChannel.setStreamHandler(null)
    }

    /**
     * Wraps the manager's last location, or its empty one when there is none, so the call always
     * returns a map.
     */
    fun createLocationInfo() = LocationData(location = Env.locationsManager.getLastOrEmptyLocation())

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Log.d(LOGGER_TAG, "LocationsCallHandler::onMethodCall: method:${call.method}")

        // "getLastLocation" is the only method handled here. Any other name gets notImplemented.
        when (call.method) {
            "getLastLocation" -> result.success(createLocationInfo().map)
            else -> result.notImplemented()
        }
    }

    companion object {
        private const val PROVIDERS_CHANGED_ACTION = "android.location.PROVIDERS_CHANGED"
        private const val BROADCAST_ACTION = "android.intent.action.PROVIDER_CHANGED"
    }
}
