package activityevents

import android.content.Intent
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.BaseCallHandler

/**
 * Serves the "$namePrefix/activity_events" channel while the plugin is attached to an engine, and
 * listens to the activity's results; it answers no method and claims no result yet.
 */
class ActivityEventsCallHandler(namePrefix: String) :
    BaseCallHandler(namePrefix), PluginRegistry.ActivityResultListener {

    fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "$namePrefix/activity_events")
        channel.setMethodCallHandler(this)
    }

    fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        result.notImplemented()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false
}
