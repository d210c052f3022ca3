// Stand-in for the Flutter engine's BinaryMessenger (no Flutter embedding is served here). It carries the
// channel traffic of one engine between the native handlers and the Dart side, within this process. The Dart
// side is played by callers of the dart* methods (tests, the README example). Values cross as Flutter's
// standard codec carries them; what native code sends reaches Dart later on the main looper, and must be sent
// from the main (platform) thread.
package io.flutter.plugin.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BinaryMessenger {
    private static final String TAG = "BinaryMessenger";

    private final Map<String, MethodChannel.MethodCallHandler> platformHandlers = new ConcurrentHashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new ConcurrentHashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new ConcurrentHashMap<>();
    private final Map<String, DartSink> dartListeners = new ConcurrentHashMap<>();

    // ---- the Dart side

    /** Dart calls method on channel; the reply reaches reply (notImplemented when no handler is set). */
    public void dartInvoke(String channel, String method, Object arguments, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = platformHandlers.get(channel);
        Reply toDart = new Reply(channel + "#" + method, reply);
        if (handler == null) {
            toDart.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(new MethodCall(method, copy(arguments)), toDart);
        } catch (RuntimeException e) {
            Log.e(TAG, "Failed to handle method call " + channel + "#" + method, e);
            toDart.error("error", e.getMessage(), Log.getStackTraceString(e));
        }
    }

    /** Dart answers the calls native code makes on channel (null removes the handler). */
    public void dartSetMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) dartHandlers.remove(channel); else dartHandlers.put(channel, handler);
    }

    /** Dart listens to an event stream; its events reach events until dartCancel. */
    public void dartListen(String channel, Object arguments, EventChannel.EventSink events) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler == null) throw new IllegalStateException("No stream handler on " + channel);
        DartSink previous = dartListeners.remove(channel);
        if (previous != null) {
            previous.active = false;
            handler.onCancel(null);
        }
        DartSink sink = new DartSink(events);
        dartListeners.put(channel, sink);
        handler.onListen(copy(arguments), sink);
    }

    /** Dart stops listening to an event stream. */
    public void dartCancel(String channel, Object arguments) {
        DartSink sink = dartListeners.remove(channel);
        if (sink == null) return;
        sink.active = false;
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler != null) handler.onCancel(copy(arguments));
    }

    // ---- the native side (MethodChannel, EventChannel)

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) platformHandlers.remove(channel); else platformHandlers.put(channel, handler);
    }

    void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) streamHandlers.remove(channel); else streamHandlers.put(channel, handler);
    }

    void invokeDart(String channel, String method, Object arguments, MethodChannel.Result callback) {
        Object args = copy(arguments);
        toDart(() -> {
            MethodChannel.MethodCallHandler handler = dartHandlers.get(channel);
            if (handler == null) {
                if (callback != null) callback.notImplemented();
                return;
            }
            handler.onMethodCall(new MethodCall(method, args), new MethodChannel.Result() {
                @Override public void success(Object result) {
                    if (callback != null) callback.success(copy(result));
                }
                @Override public void error(String errorCode, String errorMessage, Object errorDetails) {
                    if (callback != null) callback.error(errorCode, errorMessage, copy(errorDetails));
                }
                @Override public void notImplemented() {
                    if (callback != null) callback.notImplemented();
                }
            });
        });
    }

    /** Posts what native code sends to Dart; as in the engine, it must be sent from the platform thread. */
    private static void toDart(Runnable delivery) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(
                    "Flutter channels must be used on the main thread, not " + Thread.currentThread().getName());
        }
        new Handler(Looper.getMainLooper()).post(delivery);
    }

    /** The value as the other side decodes it with Flutter's standard codec; other types are refused. */
    static Object copy(Object value) {
        if (value == null || value instanceof Boolean || value instanceof String) return value;
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return ((Number) value).intValue();
        if (value instanceof Long) {
            long l = (Long) value;
            return l == (int) l ? Integer.valueOf((int) l) : value;
        }
        if (value instanceof Float || value instanceof Double) return ((Number) value).doubleValue();
        if (value instanceof byte[]) return ((byte[]) value).clone();
        if (value instanceof int[]) return ((int[]) value).clone();
        if (value instanceof long[]) return ((long[]) value).clone();
        if (value instanceof double[]) return ((double[]) value).clone();
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(copy(item));
            return list;
        }
        if (value instanceof Map) {
            Map<Object, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) map.put(copy(e.getKey()), copy(e.getValue()));
            return map;
        }
        throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
    }

    /** A native handler's reply to one Dart call: only one is allowed. */
    private static final class Reply implements MethodChannel.Result {
        private final String call;
        private final MethodChannel.Result dart;
        private boolean done;

        Reply(String call, MethodChannel.Result dart) {
            this.call = call;
            this.dart = dart;
        }

        private synchronized void submit() {
            if (done) throw new IllegalStateException("Reply already submitted for " + call);
            done = true;
        }

        @Override public void success(Object result) {
            Object value = copy(result);
            submit();
            toDart(() -> dart.success(value));
        }

        @Override public void error(String errorCode, String errorMessage, Object errorDetails) {
            Object details = copy(errorDetails);
            submit();
            toDart(() -> dart.error(errorCode, errorMessage, details));
        }

        @Override public void notImplemented() {
            submit();
            toDart(dart::notImplemented);
        }
    }

    /** The native end of one Dart listen: events after a cancel are dropped. */
    private static final class DartSink implements EventChannel.EventSink {
        private final EventChannel.EventSink dart;
        volatile boolean active = true;

        DartSink(EventChannel.EventSink dart) {
            this.dart = dart;
        }

        @Override public void success(Object event) {
            Object value = copy(event);
            toDart(() -> { if (active) dart.success(value); });
        }

        @Override public void error(String errorCode, String errorMessage, Object errorDetails) {
            Object details = copy(errorDetails);
            toDart(() -> { if (active) dart.error(errorCode, errorMessage, details); });
        }

        @Override public void endOfStream() {
            toDart(() -> { if (active) dart.endOfStream(); });
        }
    }
}
