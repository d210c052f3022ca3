/*
 * Registers a Flutter method channel named "yandex_smart_captcha" when attached to the engine and
 * handles its calls in this object. getPlatformVersion answers with "Android " followed by the OS
 * release, every other method gets notImplemented, and detaching removes the handler.
 */
package captcha.flutter

import android.os.Build
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.embedding.engine.plugins.FlutterPlugin

class SmartCaptchaPlugin: FlutterPlugin, MethodCallHandler {
  

  /**
   * Assigned in onAttachedToEngine; detaching before attaching would throw because the property is
   * still uninitialised.
   */
  private lateinit var channel : MethodChannel

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "yandex_smart_captcha")
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "getPlatformVersion") {
      result.success("Android ${Build.VERSION.RELEASE}")
    } else {
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }
}
