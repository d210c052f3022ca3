package brightness

import android.content.Context
import android.provider.Settings
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel

/**
 * Streams the system screen brightness, from 0 to 1, to the Dart side while it listens: the current
 * value first, then the value after each change of the setting.
 */
class ScreenBrightnessPlugin : FlutterPlugin {
    private lateinit var channel: EventChannel

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val context = binding.applicationContext
        val send: (EventChannel.EventSink) -> Unit = { sink -> sink.success(systemBrightness(context)) }
        channel = EventChannel(binding.binaryMessenger, "brightness/system_brightness_changed")
        channel.setStreamHandler(ScreenBrightnessStreamHandler(context, send, send))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setStreamHandler(null)
    }

    private fun systemBrightness(context: Context): Double =
        Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, MAX_BRIGHTNESS) /
            MAX_BRIGHTNESS.toDouble()

    private companion object {
        const val MAX_BRIGHTNESS = 255
    }
}
