package brightness

import io.flutter.plugin.common.EventChannel

/** A stream handler that keeps the Dart side's sink while it listens. */
internal open class SinkStreamHandler : EventChannel.StreamHandler {
    var sink: EventChannel.EventSink? = null
        private set

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        sink = events
    }

    override fun onCancel(arguments: Any?) {
        sink = null
    }
}
