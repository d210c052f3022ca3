package io.flutter.plugin.common

/** What the Dart side got back from one method call (tests and the start example play Dart). */
class DartReply : MethodChannel.Result {
    var text: String? = null
        private set
    var value: Any? = null
        private set

    override fun success(result: Any?) {
        value = result
        text = "success $result"
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        text = "error $errorCode: $errorMessage"
    }

    override fun notImplemented() {
        text = "notImplemented"
    }

    override fun toString() = text ?: "no reply"
}

/** The events the Dart side got from one stream. */
class DartEvents : EventChannel.EventSink {
    val events = mutableListOf<Any?>()

    override fun success(event: Any?) {
        events.add(event)
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        events.add("error $errorCode: $errorMessage")
    }

    override fun endOfStream() {
        events.add("end of stream")
    }
}
