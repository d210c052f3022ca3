/*
 * Serves the Flutter method channel "<prefix>/device". It answers queries about permissions, root
 * access, location providers, service status, time checks, installed applications, network codes,
 * device id and battery. It also pushes time-correctness values over an event channel.
 * attachToEngine must run before any call arrives, because it creates both channels and starts the
 * coroutine that forwards timeCorrectFlow values to eventSink. The stream handler sets and clears
 * eventSink, so values emitted while no listener is attached are dropped. detachFromEngine clears
 * both handlers and cancels that coroutine.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.device

import android.app.UiModeManager
import android.content.Context
import android.os.Build
import android.util.Log
import scopes.AppScope
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.EventChannel.EventSink
import io.flutter.plugin.common.EventChannel.StreamHandler
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.dorneza.mpcoordinator.nativeservicesplugin.Env
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.BaseCallHandler
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.GoogleServicesUtils
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.HuaweiServicesUtils
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.PermissionUtils
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.locations.LocationAvailabilityChecker

class DeviceCallHandler(namePrefix: String): BaseCallHandler(namePrefix) {
  private lateinit var stateEventChannel: EventChannel
  /**
   * Non-null only between onListen and onCancel. The collector reads it on each emission rather
   * than capturing it once.
   */
  private var eventSink: EventSink? = null
  private var timeCorrectJob: Job? = null

  init {
    Log.d("MPCPlugin", "DeviceCallHandler::init $this")
  }

  private fun sendApplicationsList(call: MethodCall, result: Result) {
    // Each entry is turned into a map with toMap before it is sent back over the channel.
    val list = Env.deviceManager.getApplicationsList().map {
      it.toMap()
    }

    result.success(list)
  }

  private fun setTimeCheckResult(call: MethodCall, result: Result) {
    // Expects at least three list elements, each converted through toString. toBoolean yields true
    // only for "true" in any letter case and false for any other text. toInt throws on a
    // non-integer third element.
    val arguments = call.arguments as ArrayList<Any>

    Env.deviceManager.updateTimeCheckResult(
      arguments[0].toString().toBoolean(),
      arguments[1].toString().toBoolean(),
      arguments[2].toString().toInt()
    )

    result.success(true)
  }

  private fun applyThemeMode(call: MethodCall, result: Result) {
    // Below Android 12 nothing is applied, but success is still reported.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      val arguments = call.arguments as ArrayList<Any>
      val mode = arguments[0].toString().toInt()
      val cxt = context
      val modeManager: UiModeManager = cxt.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager

      // The mode number is passed straight to setApplicationNightMode without any range check.
      modeManager.setApplicationNightMode(mode)
    }

    result.success(true)
  }

  fun attachToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(binding.binaryMessenger, "$namePrefix/device")
    channel.setMethodCallHandler(this)

    stateEventChannel = EventChannel(binding.binaryMessenger, "$namePrefix/device/events/isTimeCorrect")
    stateEventChannel.setStreamHandler(object: StreamHandler {
        override fun onListen(arguments: Any?, eventSink: EventSink) {
          this@DeviceCallHandler.eventSink = eventSink
        }

        override fun onCancel(arguments: Any?) {
          this@DeviceCallHandler.eventSink = null
        }
      }
    )

    // Launched in AppScope rather than tied to the channel, so it runs until detachFromEngine
    // cancels it.
    timeCorrectJob = AppScope.scope.launch {
      Env.deviceManager.timeCorrectFlow().collect{
        this@DeviceCallHandler.eventSink?.success(it)
      }
    }
  }

  fun detachFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
    stateEventChannel.setStreamHandler(null)
    timeCorrectJob?.cancel()
  }

  /**
   * Each branch replies exactly once, and unknown method names get notImplemented.
   */
  override fun onMethodCall(call: MethodCall, result: Result) {
    when (call.method) {
      "hasAccessToFineLocations" ->
        result.success(PermissionUtils.hasFineLocationPermission())
      "hasAccessToBackgroundLocations" ->
        result.success(PermissionUtils.hasBackgroundLocationPermission())
      "hasRootAccess" ->
        result.success(DeviceUtils.hasRootAccess())
      "isScanAlwaysEnabled" ->
        result.success(DeviceUtils.isWifiScanAvailable)
      "isLocationsAvailable" ->
        result.success(LocationAvailabilityChecker.isAvailable)
      "isGpsProviderEnabled" ->
        result.success(LocationAvailabilityChecker.isGpsProviderEnabled)
      "isNetworkProviderEnabled" ->
        result.success(LocationAvailabilityChecker.isNetworkProviderEnabled)
      "huaweiServicesStatus" ->
        result.success(HuaweiServicesUtils.getHuaweiStatus())
      "googlePlayServicesStatus" ->
        result.success(GoogleServicesUtils.getPlayServicesStatus())
      "setCheckTimeResult" ->
        setTimeCheckResult(call, result)
      "checkTime" -> {
        // Replies null right away, without waiting for any outcome of the check.
        Env.deviceManager.checkTime()
        result.success(null)
      }
      "setThemeMode" ->
        applyThemeMode(call, result)
      "requestApplicationsList" ->
        sendApplicationsList(call, result)
      "getMCC" ->
        result.success(DeviceUtils.getMobileCountryCode())
      "getMNC" ->
        result.success(DeviceUtils.getMobileNetworkCode())
      "getDeviceId" ->
        result.success(DeviceUtils.getAndroidId())
      "getIsTimeChecked" ->
        result.success(Env.deviceManager.isTimeChecked())
      "getIsTimeCorrect" ->
        result.success(Env.deviceManager.isTimeCorrect())
      "getTimeDelta" ->
        result.success(Env.deviceManager.getTimeDelta())
      "getIsCharging" ->
        result.success(Env.deviceManager.isCharging())
      "getChargeLevel" ->
        result.success(Env.deviceManager.getBatteryLevel())
      else ->
        result.notImplemented()
    }
  }

  companion object
}
