/*
 * Runs a second Flutter engine in the background, starts a Dart entry point whose callback handle
 * is read from the app preferences, and forwards method calls to it over the channel named
 * channelName. Calls arriving before Dart reports "initialized", or while no engine or channel
 * exists, are held in a queue; the "initialized" call from Dart flushes that queue and sets the
 * ready flag. create must run first, and destroy clears the engine, channel and readiness, so
 * later calls queue until another create and "initialized". Engine, channel and queue state are
 * guarded by synchronizing on isReady, and every dispatch is posted to the main looper.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import appcontext.AppContextHolder
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.loader.FlutterLoader
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.view.FlutterCallbackInformation
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicBoolean
import ru.dorneza.mpcoordinator.nativeservicesplugin.logger.Logger

class BackgroundFlutterExecutor(
  private val channelName: String,
  private val callbackDispatcherKey: String
) : MethodCallHandler {

  // Readiness of this executor's Dart side; also used as the lock for engine and queue state
  private val isReady = AtomicBoolean(false)

  /**
   * Calls waiting for Dart to become ready, kept in arrival order with no size limit; read and
   * written only while holding the isReady lock.
   */
  private val queue: ArrayDeque<FlutterCall> = ArrayDeque<FlutterCall>()

  private var backgroundChannel: MethodChannel? = null
  private var backgroundFlutterEngine: FlutterEngine? = null

  private val context: Context
    get() = AppContextHolder.getContext()!!

  /**
   * Registering this object as the handler is how the "initialized" message sent from Dart reaches
   * onMethodCall.
   */
  private fun setUpChannel(messenger: BinaryMessenger) {
    backgroundChannel = MethodChannel(messenger, channelName).also {
      it.setMethodCallHandler(this)
    }
  }

  /**
   * The channel is read when the posted block runs, not when it is posted, so if destroy has
   * cleared it in between, nothing is sent and resultCallback is not called.
   */
  private fun dispatchCall(flutterCall: FlutterCall) {
    Handler(context.mainLooper)
      .post {
        Log.d("MPCPlugin", "BackgroundFlutterExecutor::invokeMethod: flutterCall.method:${flutterCall.method}")
        backgroundChannel?.invokeMethod(flutterCall.method, flutterCall.arguments, flutterCall.resultCallback)
      }
  }

  /**
   * Loader setup runs on the main thread and its completion callback is delivered through the same
   * handler, so this returns before any engine exists.
   */
  fun create() {
    val uiThreadHandler = Handler(Looper.getMainLooper())
    uiThreadHandler
      .post {
        val loader = FlutterLoader()
        loader.startInitialization(context)
        loader.ensureInitializationCompleteAsync(context, null, uiThreadHandler) {
          synchronized(isReady) {
            // Background engine has to be created just once!
            if (backgroundFlutterEngine == null) {
              // Get the background entry point handle
              val sharedPreferences = context.getAppPreferences()
              // A stored value of 0 counts as no registered entry point, so no engine is made and
              // queued calls stay queued.
              val callbackHandle = sharedPreferences.getLong(callbackDispatcherKey, 0)
              if (callbackHandle == 0L) {
                Logger.debug("MPCPlugin", "BackgroundFlutterExecutor::create", "Fatal: no background callback registered")
                return@ensureInitializationCompleteAsync
              }
              Logger.info("MPCPlugin", "BackgroundFlutterExecutor::create", "Starting background FlutterEngine...")
              // The engine is stored in the field before the lookup so that a failed lookup below
              // can destroy it and reset the field, which lets a later create try again.
              val engine = FlutterEngine(context).also { backgroundFlutterEngine = it }
              val plugin = engine.plugins
              Logger.info("MPCPlugin", "BackgroundFlutterExecutor::create", "channelName: $channelName")
              Logger.info("MPCPlugin", "BackgroundFlutterExecutor::create", "plugin: $plugin")
              val callbackInfo = FlutterCallbackInformation.lookupCallbackInformation(callbackHandle)
              if (callbackInfo == null) {
                Logger.debug("MPCPlugin", "BackgroundFlutterExecutor::create", "Fatal: failed to find callback")
                engine.destroy()
                backgroundFlutterEngine = null
                return@ensureInitializationCompleteAsync
              }
              engine.dartExecutor.also {
                // The channel handler is set before the Dart callback starts, so the "initialized"
                // message from the entry point finds a receiver.
                setUpChannel(it.binaryMessenger)
                it.executeDartCallback(
                  DartExecutor.DartCallback(context.assets, loader.findAppBundlePath(), callbackInfo)
                )
              }
            } else {
              // A repeated create while an engine exists only logs and changes nothing.
              Logger.debug("MPCPlugin", "BackgroundFlutterExecutor::create", "Background isolate already created.")
            }
          }
        }
      }
  }

  /**
   * This marks the executor not ready. The queue is kept, and its calls are flushed after the
   * next "initialized".
   */
  fun destroy() {
    Log.d("MPCPlugin", "BackgroundFlutterExecutor::destroy")
    synchronized(isReady) {
      isReady.set(false)
      backgroundChannel?.setMethodCallHandler(null)
      backgroundChannel = null
      backgroundFlutterEngine?.destroy()
      backgroundFlutterEngine = null
    }
  }

  fun executeDartCallback(flutterCall: FlutterCall) {
    synchronized(isReady) {
      Logger.info("MPCPlugin", "BackgroundFlutterExecutor::executeDartCallback", "called")
      // This executor's own engine and channel are checked too before dispatching.
      if (!isReady.get() || backgroundFlutterEngine == null || backgroundChannel == null) {
        Logger.debug(
          "MPCPlugin", "BackgroundFlutterExecutor::executeDartCallback",
          "A background call could not be handled in Dart as no background Flutter Engine created. Call was queued."
        )
        // A queued call waits for the next "initialized" message; destroy does not clear the
        // queue.
        queue.add(flutterCall)
      } else {
        Logger.info(
          "MPCPlugin", "BackgroundFlutterExecutor::executeDartCallback",
          "isReady: $isReady, backgroundFlutterEngine: $backgroundFlutterEngine, backgroundChannel: $backgroundChannel"
        )
        // Under the lock this only posts to the main thread; the actual invokeMethod happens
        // later.
        dispatchCall(flutterCall)
      }
    }
  }

  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    Logger.info("MPCPlugin", "BackgroundFlutterExecutor::onMethodCall", "method:${call.method}")
    when (call.method) {
      "initialized" -> {
        // Dart side is ready: flush the calls queued until now
        synchronized(isReady) {
          Log.d("MPCPlugin", "BackgroundFlutterExecutor::onMethodCall: queue.size:${queue.size}")
          // The queue is drained before isReady becomes true, all under the lock, so a concurrent
          // executeDartCallback either queues first and is flushed here or waits; with A and B
          // queued and C arriving afterwards, the posts go out A, B, C and the main looper runs
          // them in that order.
          while (queue.isNotEmpty()) {
            val flutterCall = queue.remove()
            dispatchCall(flutterCall)
          }
          isReady.set(true)
        }
        result.success(true)
      }
      else -> {
        // Any method name other than "initialized" gets a not-implemented reply.
        result.notImplemented()
      }
    }
  }

  /**
   * method and arguments are passed unchanged to invokeMethod; resultCallback, which may be null,
   * receives the Dart side's reply.
   */
  data class FlutterCall(
    val method: String,
    val arguments: Any?,
    val resultCallback: MethodChannel.Result?
  )
}
