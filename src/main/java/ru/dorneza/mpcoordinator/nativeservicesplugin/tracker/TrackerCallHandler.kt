/*
 * Bridges a native tracker to Flutter: a method channel takes start, stop, settings and query
 * calls, and four event channels push tracker state, statistics, mocked locations and start
 * results to Dart. attachToEngine registers the channels and launches one coroutine per tracker
 * flow. Each coroutine forwards values to its matching sink only while Dart is listening.
 * detachFromEngine undoes all of this, so attachToEngine must run first.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.tracker

import android.util.Log
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import io.flutter.embedding.engine.plugins.FlutterPlugin
import ru.dorneza.mpcoordinator.nativeservicesplugin.Env
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.BaseCallHandler
import scopes.AppScope

class TrackerCallHandler(namePrefix: String) : BaseCallHandler(namePrefix) {
    /**
     * Random for each instance and only written to the init log, so log lines can tell handler
     * instances apart.
     */
    private val sessionUuid: UUID = UUID.randomUUID()

    private lateinit var stateEventChannel: EventChannel
    /**
     * Null until Dart subscribes to the state stream; onListen sets it and onCancel clears it, and
     * the other three sinks follow the same rule.
     */
    private var stateEventSink: EventChannel.EventSink? = null

    private lateinit var statisticsEventChannel: EventChannel
    private var statisticsEventSink: EventChannel.EventSink? = null

    private lateinit var mockedEventChannel: EventChannel
    private var mockedEventSink: EventChannel.EventSink? = null

    private lateinit var trackCreatedEventChannel: EventChannel
    private var trackCreatedEventSink: EventChannel.EventSink? = null

    /**
     * attachToEngine fills this with the four collector coroutines; detachFromEngine cancels and
     * empties it so a later attach starts fresh.
     */
    private val collectorJobs = mutableListOf<Job>()

    init {
        Log.d("MPCPlugin", "TrackerCallHandler::init uuid:${sessionUuid}")
    }

    private fun startTracking(call: MethodCall, result: MethodChannel.Result) {
        // Arguments arrive as a positional list, and a non-list argument throws here;
        // toString().toInt() accepts the reason whether it was sent as a number or as a digit
        // string.
        val args = (call.arguments as java.util.ArrayList<*>)
        val reason = args[0].toString().toInt()
        // fromOrdinal gives null for an index outside the enum, so the !! throws and
        // result.success is never reached; for example reason 4 fails because start reasons run 0
        // to 3, and stop does the same with 0 to 6.
        Env.trackerManager.start(TrackerStartReason.fromOrdinal(reason)!!)
        result.success(null)
    }

    private fun stopTracking(call: MethodCall, result: MethodChannel.Result) {
        val args = (call.arguments as java.util.ArrayList<*>)
        val reason = args[0].toString().toInt()
        Env.trackerManager.stop(TrackerStopReason.fromOrdinal(reason)!!)
        result.success(null)
    }

    private fun updateSettings(call: MethodCall, result: MethodChannel.Result) {
        val args = (call.arguments as java.util.ArrayList<*>)
        // The eight settings are read by position, in the same order they are passed on below; a
        // list shorter than eight throws.
        val detectorType = args[0].toString().toInt()
        val frequencyType = args[1].toString().toInt()
        val accuracyType = args[2].toString().toInt()
        val batchSize = args[3].toString().toInt()
        val maxDistance = args[4].toString().toInt()
        // toBoolean yields true only for the text true in any letter case, so 1 or yes become
        // false.
        val isMoving = args[5].toString().toBoolean()
        val isGeofence = args[6].toString().toBoolean()
        val isMapMatching = args[7].toString().toBoolean()

        Env.trackerManager.updateSettings(
            detectorType,
            frequencyType,
            accuracyType,
            batchSize,
            maxDistance,
            isMoving,
            isGeofence,
            isMapMatching
        )
        result.success(null)
    }

    fun attachToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // channel and namePrefix are inherited from BaseCallHandler; the method channel is named
        // namePrefix/tracker and each event channel extends that name.
        channel = MethodChannel(binding.binaryMessenger, "$namePrefix/tracker")
        channel.setMethodCallHandler(this)

        stateEventChannel = EventChannel(binding.binaryMessenger, "$namePrefix/tracker/events/state")
        stateEventChannel.setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink) {
                stateEventSink = eventSink
            }

            override fun onCancel(arguments: Any?) {
                stateEventSink = null
            }
        })

        statisticsEventChannel = EventChannel(binding.binaryMessenger, "$namePrefix/tracker/events/statistics")
        statisticsEventChannel.setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink) {
                statisticsEventSink = eventSink
            }

            override fun onCancel(arguments: Any?) {
                statisticsEventSink = null
            }
        })

        mockedEventChannel = EventChannel(binding.binaryMessenger, "$namePrefix/tracker/events/mocked")
        mockedEventChannel.setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink) {
                mockedEventSink = eventSink
            }

            override fun onCancel(arguments: Any?) {
                mockedEventSink = null
            }
        })

        trackCreatedEventChannel = EventChannel(binding.binaryMessenger, "$namePrefix/tracker/events/track_created")
        trackCreatedEventChannel.setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink) {
                trackCreatedEventSink = eventSink
            }

            override fun onCancel(arguments: Any?) {
                trackCreatedEventSink = null
            }
        })

        val scope = AppScope.scope
        // Each collector runs in AppScope.scope until detachFromEngine cancels it; a value emitted
        // while its sink is null is dropped, not queued.
        collectorJobs += scope.launch {
            Env.trackerManager.trackingState.collect {
                stateEventSink?.success(it)
            }
        }

        collectorJobs += scope.launch {
            Env.trackerManager.statistics.collect {
                statisticsEventSink?.success(it)
            }
        }

        collectorJobs += scope.launch {
            Env.trackerManager.mockedLocationsFlow.collect {
                mockedEventSink?.success(it)
            }
        }

        collectorJobs += scope.launch {
            Env.trackerManager.startResult.collect {
                trackCreatedEventSink?.success(it)
            }
        }
    }

    fun detachFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // This uses the lateinit channels, so calling it before attachToEngine throws; the
        // collectors are cancelled before the stream handlers are removed.
        channel.setMethodCallHandler(null)

        collectorJobs.forEach { it.cancel() }
        collectorJobs.clear()

        stateEventChannel.setStreamHandler(null)
        statisticsEventChannel.setStreamHandler(null)
        mockedEventChannel.setStreamHandler(null)
        trackCreatedEventChannel.setStreamHandler(null)
    }

    /**
     * Dispatches on the method name; getState answers from isRunning, and any unlisted name gets
     * notImplemented so Dart sees a missing-method error.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // getStatistics returns a one-time snapshot of the statistics, while the statistics
        // stream pushes later changes.
        when (call.method) {
            "getState" -> result.success(Env.trackerManager.isRunning())
            "start" -> startTracking(call, result)
            "stop" -> stopTracking(call, result)
            "updateSettings" -> updateSettings(call, result)
            "getStatistics" -> result.success(Env.trackerManager.statisticsValue.toMap())
            else -> result.notImplemented()
        }
    }
}
