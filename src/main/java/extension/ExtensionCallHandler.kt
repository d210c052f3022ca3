package extension

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.BaseCallHandler

/** Serves the "$namePrefix/extension" channel while the plugin is attached to an engine; it answers no method yet. */
class ExtensionCallHandler(namePrefix: String) : BaseCallHandler(namePrefix) {

    fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "$namePrefix/extension")
        channel.setMethodCallHandler(this)
    }

    fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        result.notImplemented()
    }
}
