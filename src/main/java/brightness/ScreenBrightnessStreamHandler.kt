/*
 * Streams screen brightness to a Flutter event channel by watching the system brightness setting
 * while a listener is attached. When a listener attaches, onListen registers a content observer on
 * that setting's URI and then passes the inherited sink to the optional listen callback. Each
 * change notification calls onChange with the current sink, and onCancel unregisters the observer.
 * sendBrightness pushes a value directly and drops it if no sink is held.
 */
package brightness

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings

import io.flutter.plugin.common.EventChannel

internal class ScreenBrightnessStreamHandler(
    private val context: Context,
    private val onListenCallback: ((eventSink: EventChannel.EventSink) -> Unit)?,
    val onChange: (eventSink: EventChannel.EventSink) -> Unit,
) : SinkStreamHandler() {
    private val observer: ContentObserver

    init {
        // The observer is bound to a main-looper handler, so its change callbacks run on the main
        // thread.
        val handler = Handler(Looper.getMainLooper())

        observer = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                // A notification that arrives while no sink is held is ignored.
                val sink = sink ?: return

                this@ScreenBrightnessStreamHandler.onChange(sink)
            }
        }
    }

    fun sendBrightness(brightness: Double) {
        val sink = sink ?: return

        sink.success(brightness)
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        super.onListen(arguments, events)

        context.contentResolver.registerContentObserver(
            Settings.System.getUriFor(
                Settings.System.SCREEN_BRIGHTNESS
            ), false, observer
        )

        // The observer is already registered before this check, so a null sink skips only the
        // callback.
        val sink = sink ?: return

        onListenCallback?.invoke(sink)
    }

    override fun onCancel(arguments: Any?) {
        super.onCancel(arguments)

        context.contentResolver.unregisterContentObserver(observer)
    }
}
