/*
 * Connects the Flutter side to the native session manager over one method channel and three event
 * channels, all named under the same prefix. attachToEngine must run first: it creates the
 * channels, registers this object as the method handler and starts coroutines that forward sync
 * state, sync progress and logout events from the manager's flows to whichever Dart listeners are
 * attached. Incoming method calls are dispatched by name in onMethodCall to the manager.
 * detachFromEngine undoes the registrations and cancels the collectors, so events stop flowing
 * after it.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.session

import android.os.SystemClock
import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.dorneza.mpcoordinator.nativeservicesplugin.Env
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.BaseCallHandler

internal class SessionCallHandler(namePrefix:String) : BaseCallHandler(namePrefix) {
    private lateinit var syncStateEventChannel : EventChannel
    /**
     * Each sink is non-null only between a Dart onListen and onCancel. The collectors use `?.` so
     * values emitted while no one listens are dropped, not buffered.
     */
    private var syncStateSink : EventChannel.EventSink? = null
    private lateinit var syncProgressEventChannel : EventChannel
    private var syncProgressSink : EventChannel.EventSink? = null
    private lateinit var loggedOutEventChannel : EventChannel
    private var loggedOutSink : EventChannel.EventSink? = null
    /**
     * Holds the three collector coroutines so detachFromEngine can cancel them. Without this, they
     * would keep running on the app scope after the engine is gone.
     */
    private val collectorJobs = mutableListOf<Job>()

    init {
        Log.d("MPCPlugin", "SessionCallHandler::init $this")
    }
    /**
     * Returns the milliseconds on the since-boot clock since the stored time. For example, a
     * stored value of 1000 with elapsedRealtime at 4500 gives 3500. The result is only meaningful
     * if the manager stored that time with the same clock.
     */
    private fun getDurationFromLastSync(result: MethodChannel.Result) {
        val lastSync = Env.sessionManager.getLastSyncProgressTime()
        result.success(SystemClock.elapsedRealtime() - lastSync)
    }

    private fun handleLogout(call: MethodCall, result: MethodChannel.Result) {
        // Expects a list of at least two items. toBoolean yields true only for the text "true" in
        // any case, so ["TRUE", 1] becomes (true, false).
        val args = call.arguments as java.util.ArrayList<*>
        Env.sessionManager.logout(args[0].toString().toBoolean(), args[1].toString().toBoolean())
        result.success(null)
    }

    /**
     * Accepts the call and replies with null without doing anything, so the Dart side does not get
     * notImplemented.
     */
    private fun handleSetOnline(call: MethodCall, result: MethodChannel.Result) {
        result.success(null)
    }

    private fun handleSetSyncProgress(call: MethodCall, result: MethodChannel.Result) {
        val args = call.arguments as java.util.ArrayList<Any>
        val manager = Env.sessionManager
        // The first argument must arrive as an Int. Any other type throws ClassCastException
        // before the manager is updated.
        val progress = args[0] as Int

        manager.updateSyncProgress(progress)
        result.success(null)
    }

    /**
     * Must be called before onMethodCall or detachFromEngine, because the lateinit channels are
     * only assigned here.
     */
    fun attachToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "${namePrefix}/session")
        channel.setMethodCallHandler(this)

        syncStateEventChannel = EventChannel(binding.binaryMessenger,"${namePrefix}/session/events/syncState")
        syncStateEventChannel.setStreamHandler(object : EventChannel.StreamHandler {
            override fun onCancel(arguments: Any?) {
                syncStateSink = null
            }

            override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink) {
                syncStateSink = eventSink
            }
        })

        syncProgressEventChannel = EventChannel(binding.binaryMessenger,"${namePrefix}/session/events/syncProgress")
        syncProgressEventChannel.setStreamHandler(object : EventChannel.StreamHandler {
            override fun onCancel(arguments: Any?) {
                syncProgressSink = null
            }

            override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink) {
                syncProgressSink = eventSink
            }
        })

        loggedOutEventChannel = EventChannel(binding.binaryMessenger,"${namePrefix}/session/events/onLogout")
        loggedOutEventChannel.setStreamHandler(object : EventChannel.StreamHandler {
            override fun onCancel(arguments: Any?) {
                loggedOutSink = null
            }

            override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink) {
                loggedOutSink = eventSink
            }
        })

        // Collectors start after all three stream handlers are set, so a listener that attaches
        // later starts receiving the next emitted values.
        collectorJobs += scopes.AppScope.scope.launch {
            Env.sessionManager.syncStateFlow.collect { state ->
                syncStateSink?.success(state)
            }
        }

        collectorJobs += scopes.AppScope.scope.launch {
            Env.sessionManager.syncProgressFlow.collect { progress ->
                syncProgressSink?.success(progress)
            }
        }

        collectorJobs += scopes.AppScope.scope.launch {
            Env.sessionManager.logoutFlow.collect { isDelete ->
                loggedOutSink?.success(isDelete)
            }
        }
    }

    /**
     * Clearing the handlers and then cancelling and emptying the job list means a later
     * attachToEngine starts with no stale collectors.
     */
    fun detachFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        syncStateEventChannel.setStreamHandler(null)
        syncProgressEventChannel.setStreamHandler(null)
        loggedOutEventChannel.setStreamHandler(null)
        collectorJobs.forEach { it.cancel() }
        collectorJobs.clear()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Log.d("MPCPlugin", "SessionCallHandler::onMethodCall: method:${call.method}")
        when {
            call.method == "sync" -> {
                Env.sessionManager.requestSync()
                result.success(true)
            }
            call.method == "setSyncProgress" -> handleSetSyncProgress(call, result)
            call.method == "resetSyncState" -> {
                Env.sessionManager.resetSyncState()
                result.success(null)
            }
            // The "sync state" reported here is the boolean from isSyncing, not a value from
            // syncStateFlow.
            call.method == "getSyncState" -> result.success(Env.sessionManager.isSyncing())
            call.method == "getSyncProgress" -> result.success(Env.sessionManager.getSyncProgress())
            call.method == "getDurationFromLastSync" -> getDurationFromLastSync(result)
            call.method == "setOnline" ->  handleSetOnline(call, result)
            call.method == "logout" ->  handleLogout(call, result)
            else -> {
                result.notImplemented()
            }
        }
    }
}
