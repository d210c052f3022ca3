/*
 * Bridges the Flutter engine to native Android services: on engine attach it opens one method
 * channel, passes the engine binding to a set of sub-handlers built with the same channel name,
 * and opens an event channel that carries notification payloads to Dart. A payload arrives as a
 * JSON string in the "flutter_payload" extra, read when an activity attaches or when a new intent
 * is delivered. Two action types open system settings screens; every other type goes to Dart, or
 * waits in pendingPayload until Dart starts listening. Activity attach and reattach store the
 * activity in Env and register listeners for new intents, activity results and permission results,
 * while Dart calls save preferences, cancel notifications and start or stop the background
 * service.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin

import activityevents.ActivityEventsCallHandler
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import appcontext.AppContextHolder
import extension.ExtensionCallHandler
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import app.notifications.NotificationsCallHandler
import org.json.JSONObject
import plugin.PluginCallHandler
import app.review.ReviewCallHandler
import ru.dorneza.mpcoordinator.nativeservicesplugin.backgroundLocations.BackgroundLocationsCallHandler
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.ForegroundMethodsCallHandler
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.getAppPreferences
import ru.dorneza.mpcoordinator.nativeservicesplugin.device.DeviceCallHandler
import ru.dorneza.mpcoordinator.nativeservicesplugin.locations.LocationsCallHandler
import ru.dorneza.mpcoordinator.nativeservicesplugin.logger.LoggerCallHandler
import ru.dorneza.mpcoordinator.nativeservicesplugin.session.SessionCallHandler
import ru.dorneza.mpcoordinator.nativeservicesplugin.tracker.TrackerCallHandler

/*
  NotificationIntents обрабатывает данные, переданные в Intent запуска приложения,
  созданный через createLaunchIntent(context, payload) с Intent.putExtra("flutter_payload", payload).
  Данный класс реализует интерфейсы:
    - регистрация каналов и обработчиков при подключении к движку: FlutterPlugin
    - обработка Intent, переданного в Activity: PluginRegistry.NewIntentListener
    - для получения Activity, в связи с необходимостью запуска системных окон Activity: ActivityAware
    - для обработки вызовов методов из Flutter: MethodChannel.MethodCallHandler
    - для передачи payload во Flutter через EventChannel: EventChannel.StreamHandler
    - для подписки на результаты запуска окна Activity: PluginRegistry.ActivityResultListener
 */
class NotificationIntents :
  FlutterPlugin,
  MethodChannel.MethodCallHandler,
  ActivityAware,
  PluginRegistry.ActivityResultListener,
  PluginRegistry.NewIntentListener {

  /**
   * Created in onAttachedToEngine, so it must not be read before the engine has attached.
   */
  private lateinit var notificationEventChannel: EventChannel

  /**
   * Set by onListen and cleared by onCancel; together with listening it decides whether a payload
   * is emitted at once or kept in pendingPayload.
   */
  private var eventSink: EventChannel.EventSink? = null
  private var listening = false
  /**
   * Kept so that onDetachedFromActivity can remove the permission-result listener added on attach.
   */
  private var activityBinding: ActivityPluginBinding? = null
  protected lateinit var channel: MethodChannel

  /**
   * Every sub-handler gets the same channel name as the main method channel and is attached and
   * detached together with this plugin in the engine callbacks.
   */
  private val sessionHandler = SessionCallHandler("ru.dorneza.coordinator/plugin")
  private val deviceHandler = DeviceCallHandler("ru.dorneza.coordinator/plugin")
  private val loggerHandler = LoggerCallHandler("ru.dorneza.coordinator/plugin")
  private val backgroundLocationsHandler = BackgroundLocationsCallHandler("ru.dorneza.coordinator/plugin")
  private val locationsHandler = LocationsCallHandler("ru.dorneza.coordinator/plugin")

  private val trackerHandler = TrackerCallHandler("ru.dorneza.coordinator/plugin")
  private val paymentHandler = NotificationsCallHandler("ru.dorneza.coordinator/plugin")

  private val pluginHandler = PluginCallHandler("ru.dorneza.coordinator/plugin")

  private val extensionHandler = ExtensionCallHandler("ru.dorneza.coordinator/plugin")
  private val ipHandler = ReviewCallHandler("ru.dorneza.coordinator/plugin")
  private val foregroundMethodsHandler = ForegroundMethodsCallHandler("ru.dorneza.coordinator/plugin")
  private val activityEventsHandler = ActivityEventsCallHandler("ru.dorneza.coordinator/plugin")

  // payload, полученный до подписки на EventChannel
  private var pendingPayload: String = ""

  init {
    Log.d("MPCPlugin", "NativeServicesPlugin::init")
  }

  /**
   * Parses the payload as JSON and compares its actionType with NotificationActionType ordinals.
   * For example, {"actionType":"2"} becomes 2 through toString().toInt() and is compared with each
   * ordinal. It returns true for a forwarded payload and for any thrown error, and false after a
   * settings screen is started; onNewIntent passes this value on.
   */
  private fun handlePayload(payload: String): Boolean {
    Log.d("MPCPlugin", "NativeServicesPlugin::handlePayload payload: $payload")
    try {
      val json: JSONObject = JSONObject(payload)
      // get throws when the key is absent and toInt throws on non-integer text, and both cases end
      // in the catch below.
      val type = json.get("actionType").toString().toInt()
      when (type) {
        NotificationActionType.LOCATION_PROVIDER.ordinal -> {
          val intent: Intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
          // When Env holds no activity, the launch is skipped without error.
          Env.activity?.startActivity(intent)
        }
        NotificationActionType.LOCATION_PERMISSIONS.ordinal -> {
          // A package: URI built from the activity's package name opens the details page of this
          // app.
          val myAppUri: Uri = Uri.fromParts("package", Env.activity?.packageName, null)
          val startSettingsForAppIntent: Intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
          startSettingsForAppIntent.data = myAppUri
          Env.activity?.startActivity(startSettingsForAppIntent)
        }
        else -> {
          // The payload is emitted only while Dart is subscribed; otherwise it replaces any
          // earlier pending one, so only the latest unsent payload is kept.
          if (listening) {
            this.eventSink?.success(payload)
          } else {
            pendingPayload = payload
          }
          return true
        }
      }
    } catch (e: Throwable) {
      // The error is only logged, and the payload still counts as handled.
      Log.d("MPCPlugin", "NativeServicesPlugin::handlePayload error ${e.message}")
      return true
    }
    return false
  }

  /**
   * Expects a list whose first element is number-like text; it is stored as a long under
   * plugin_dispatcher_callback_handle. A non-list argument or an empty list throws before result
   * is answered.
   */
  private fun handleInitialize(call: MethodCall, result: MethodChannel.Result) {
    val args: ArrayList<*> = call.arguments as ArrayList<*>
    getAppPreferences(AppContextHolder.getContext()!!).edit()
      .putLong("plugin_dispatcher_callback_handle", args[0].toString().toLong())
      .apply()

    // Removes the notifications this app has shown, then answers true.
    NotificationManagerCompat.from(AppContextHolder.getContext()!!).cancelAll()
    result.success(true)
  }

  /**
   * Stores the first list element as text under language_code; apply commits in memory and writes
   * to disk asynchronously, so the reply can come before the disk write.
   */
  private fun handleSetLanguageCode(call: MethodCall, result: MethodChannel.Result) {
    val args: ArrayList<*> = call.arguments as ArrayList<*>
    getAppPreferences(AppContextHolder.getContext()!!).edit()
      .putString("language_code", args[0].toString()).apply()
    result.success(null)
  }

  private fun handleStartService(call: MethodCall, result: MethodChannel.Result) {
    // The isServiceStarted flag turns repeated calls into no-ops; the session manager is told as
    // soon as the start is requested.
    if (!BackgroundService.isServiceStarted) {
      val serviceIntent = Intent(AppContextHolder.getContext()!!, BackgroundService::class.java)
      ContextCompat.startForegroundService(AppContextHolder.getContext()!!, serviceIntent)
      Env.sessionManager.onServiceStarted()
    }
    result.success(null)
  }

  private fun handleStopService(call: MethodCall, result: MethodChannel.Result) {
    // Stopping is sent as an intent with the shutdown action to the same service through
    // startForegroundService; nothing is sent when the flag shows no running service.
    if (BackgroundService.isServiceStarted) {
      val intent: Intent = Intent(AppContextHolder.getContext()!!, BackgroundService::class.java)
      intent.action = BackgroundService.shutdownAction
      ContextCompat.startForegroundService(AppContextHolder.getContext()!!, intent)
    }
    result.success(null)
  }

  /**
   * Reads a payload from the intent that started the activity; an absent extra becomes an empty
   * string and is skipped.
   */
  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    Log.d("MPCPlugin", "NativeServicesPlugin::onAttachedToActivity")
    Env.activity = binding.activity
    val payload: String = binding.activity.intent.getStringExtra("flutter_payload") ?: ""
    Log.d("MPCPlugin", "NativeServicesPlugin::onAttachedToActivity: payload: $payload")
    if (payload.isNotEmpty()) {
      handlePayload(payload)
    }
    // Registers this object for new intents and activity results, the activity events sub-handler
    // for activity results, and the Env location permission manager for permission results.
    binding.addOnNewIntentListener(this)
    binding.addActivityResultListener(this)

    binding.addActivityResultListener(activityEventsHandler)
    activityBinding = binding
    binding.addRequestPermissionsResultListener(Env.locationPermissionManager)
  }

  /**
   * Removes only the permission-result listener, then drops the stored binding and activity.
   */
  override fun onDetachedFromActivity() {
    Log.d("MPCPlugin", "NativeServicesPlugin::onDetachedFromActivity")
    activityBinding?.removeRequestPermissionsResultListener(Env.locationPermissionManager)
    activityBinding = null
    Env.activity = null
  }

  /**
   * Only the activity is cleared; the stored binding keeps its value until reattach or full
   * detach.
   */
  override fun onDetachedFromActivityForConfigChanges() {
    Log.d("MPCPlugin", "NativeServicesPlugin::onDetachedFromActivityForConfigChanges")
    Env.activity = null
  }

  /**
   * The application context is stored here, so the method handlers that call
   * AppContextHolder.getContext()!! work only after this point.
   */
  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    Log.d("MPCPlugin", "NativeServicesPlugin::onAttachedToEngine")
    channel = MethodChannel(binding.binaryMessenger, "ru.dorneza.coordinator/plugin")
    channel.setMethodCallHandler(this)

    AppContextHolder.setContext(binding.applicationContext)

    loggerHandler.onAttachedToEngine(binding)
    sessionHandler.attachToEngine(binding)
    deviceHandler.attachToEngine(binding)
    backgroundLocationsHandler.attachToEngine(binding)
    locationsHandler.onAttachedToEngine(binding)
    trackerHandler.attachToEngine(binding)
    paymentHandler.onAttachedToEngine(binding)
    pluginHandler.onAttachedToEngine(binding)
    extensionHandler.onAttachedToEngine(binding)
    ipHandler.attachToChannel(binding)
    foregroundMethodsHandler.attachToEngine(binding)
    activityEventsHandler.onAttachedToEngine(binding)

    // The events channel name extends the plugin channel name; onListen and onCancel switch
    // between live delivery and the pending slot.
    notificationEventChannel =
      EventChannel(binding.binaryMessenger, "ru.dorneza.coordinator/plugin/events/notifications").also {
        it.setStreamHandler(object : EventChannel.StreamHandler {
          override fun onListen(arguments: Any?, sink: EventChannel.EventSink) {
            Log.d("MPCPlugin", "NativeServicesPlugin::EventChannel.StreamHandler onListen")
            eventSink = sink
            listening = true

            // Delivers once a payload that arrived before Flutter subscribed; the empty string
            // marks none.
            if (pendingPayload != "") {
              eventSink?.success(pendingPayload)
              pendingPayload = ""
            }
          }

          override fun onCancel(arguments: Any?) {
            Log.d("MPCPlugin", "NativeServicesPlugin::EventChannel.StreamHandler onCancel")
            listening = false
            eventSink = null
          }
        })
      }
  }

  /**
   * Detaches each sub-handler attached in onAttachedToEngine, then clears the stream handler of
   * the events channel.
   */
  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    Log.d("MPCPlugin", "NativeServicesPlugin::onDetachedFromEngine")
    backgroundLocationsHandler.detachFromEngine(binding)
    locationsHandler.onDetachedFromEngine(binding)
    trackerHandler.detachFromEngine(binding)
    deviceHandler.detachFromEngine(binding)
    sessionHandler.detachFromEngine(binding)
    loggerHandler.onDetachedFromEngine(binding)
    paymentHandler.onDetachedFromEngine(binding)
    pluginHandler.onDetachedFromEngine(binding)
    extensionHandler.onDetachedFromEngine(binding)
    ipHandler.detachFromChannel(binding)
    foregroundMethodsHandler.detachFromEngine(binding)
    activityEventsHandler.onDetachedFromEngine(binding)

    notificationEventChannel.setStreamHandler(null)
  }

  /**
   * Dispatches the four method names handled here; any other name gets notImplemented.
   */
  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    when (call.method) {
      "setLanguageCode" -> {
        handleSetLanguageCode(call, result)
      }
      "stopService" -> {
        handleStopService(call, result)
      }
      "initialize" -> {
        handleInitialize(call, result)
      }
      "startService" -> {
        handleStartService(call, result)
      }
      else -> result.notImplemented()
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
    Log.d("MPCPlugin", "NativeServicesPlugin::onActivityResult requestCode: $requestCode, resultCode: $resultCode")

    // Reloads the location manager when the request code is 1213 or the result is RESULT_OK, so
    // code 1213 with RESULT_CANCELED still reloads. True is returned in every case, so each result
    // is reported as handled.
    if (requestCode == 1213 || resultCode == Activity.RESULT_OK) {
      Env.onReloadLocationManager()
    }
    return true
  }

  override fun onNewIntent(newIntent: Intent): Boolean {
    // An intent without the extra returns false, leaving it to other listeners; otherwise the
    // value from handlePayload is returned.
    val payload: String = newIntent.getStringExtra("flutter_payload") ?: return false
    Log.d("MPCPlugin", "NativeServicesPlugin::onNewIntent payload: $payload")
    return handlePayload(payload)
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    Log.d("MPCPlugin", "NativeServicesPlugin::onReattachedToActivityForConfigChanges")
    // The activity, its listeners and the stored binding are restored for the new activity.
    Env.activity = binding.activity
    binding.addOnNewIntentListener(this)
    binding.addActivityResultListener(this)

    binding.addActivityResultListener(activityEventsHandler)
    activityBinding = binding
    binding.addRequestPermissionsResultListener(Env.locationPermissionManager)
  }

  companion object IntentFactory {
    /**
     * Builds the app's launch intent and attaches the payload after a JSON round trip: JSONObject
     * throws if the text is not a JSON object, and toString serialises it again.
     * getLaunchIntentForPackage returns null when the package has no launch activity, and then the
     * !! throws.
     */
    fun createLaunchIntent(context: Context, payload: String): Intent {
      val packageName: String = context.packageName
      val launchIntent: Intent =
        context.packageManager.getLaunchIntentForPackage(packageName)!!
      launchIntent.putExtra("flutter_payload", JSONObject(payload).toString())
      return launchIntent
    }
  }
}
