/*
 * Forwards native events to a Flutter engine over the foreground method channel. attachToEngine
 * opens the channel, registers this handler and starts two AppScope coroutines that pass each
 * FlutterCall from the device manager's methodCalls and the background locations manager's events
 * to invokeMethod. Calls reach Dart only after Dart sends "initialized", which sets isReady.
 * detachFromEngine cancels both collectors, unregisters the handler and clears isReady, so
 * attachToEngine must run before it.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.common

import android.util.Log
import scopes.AppScope
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicBoolean
import ru.dorneza.mpcoordinator.nativeservicesplugin.Env
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.BackgroundFlutterExecutor.FlutterCall
import ru.dorneza.mpcoordinator.nativeservicesplugin.logger.Logger

/**
 * Класс для связи с FlutterEngine не привязанным в Activity
 */
class ForegroundMethodsCallHandler(namePrefix: String) : BaseCallHandler(namePrefix) {
    private var bindingJob: Job? = null
    private var stateJob: Job? = null
    private val pendingCalls = ArrayDeque<FlutterCall>()
    /**
     * Set only by the "initialized" call and cleared on detach; it gates every forwarded call.
     */
    private val isReady = AtomicBoolean(false)

    init {
        Log.d("MPCPlugin", "ForegroundMethodsCallHandler::init $this")
    }

    private fun markReady(result: MethodChannel.Result) {
        isReady.set(true)
        // Answering with null completes Dart's "initialized" call.
        result.success(null)
    }

    /**
     * Invoke flutterCall methods
     * @param call FlutterCall
     */
    private fun invokeMethod(call: FlutterCall) {
        // check flutter is ready
        if (!isReady.get()) {
            Log.e(
                "MPCPlugin",
                "ForegroundMethodsCallHandler::invokeMethod: isReady = ${isReady.get()} - return."
            )
            // The call is dropped rather than queued, and its resultCallback is never invoked.
            return
        }

        Logger.info(
            "MPCPlugin",
            "ForegroundMethodsCallHandler::invokeMethod",
            "invokeMethod: ${call.method}"
        )
        channel.invokeMethod(call.method, call.arguments, call.resultCallback)
    }

    /**
     * Attach to FlutterEngine
     * @param binding PluginBinding
     */
    fun attachToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        Log.d("MPCPlugin", "ForegroundMethodsCallHandler::attachToEngine")
        // The Dart side must open a channel with exactly this name on the same engine.
        channel = MethodChannel(binding.binaryMessenger, "ru.dorneza.coordinator/plugin/foreground")
        channel.setMethodCallHandler(this)
        // Each collector runs until detachFromEngine cancels it.
        bindingJob = AppScope.get().launch {
            Env.deviceManager.methodCalls.collect {
                invokeMethod(it)
            }
        }
        stateJob = AppScope.get().launch {
            Env.backgroundLocationsManager.events.collect {
                invokeMethod(it)
            }
        }
    }

    /**
     * Detach from FlutterEngine
     * @param binding PluginBinding
     */
    fun detachFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Cancelling first stops new calls from being sent while the handler is being removed.
        bindingJob?.cancel()
        stateJob?.cancel()
        // channel is lateinit, so detaching before attachToEngine throws.
        channel.setMethodCallHandler(null)
        isReady.set(false)
    }

    /**
     * MethodChannel.MethodCallHandler implementation
     *
     * @param call [MethodCall]
     * @param result [MethodChannel.Result]
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Log.d("MPCPlugin", "ForegroundMethodsCallHandler::onMethodCall: method:${call.method}")
        // Every method except "initialized" is answered as not implemented.
        when (call.method) {
            // Set to ready state
            "initialized" -> markReady(result)
            else -> result.notImplemented()
        }
    }

    companion object
}
