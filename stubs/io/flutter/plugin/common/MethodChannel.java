// Stand-in for Flutter's MethodChannel (no Flutter embedding is served here): named method calls between
// native handlers and the Dart side, carried by the stand-in BinaryMessenger.
package io.flutter.plugin.common;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Handles the calls Dart makes on this channel; null removes the handler. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    /** Calls method on the Dart side; its reply, if any, reaches callback on the main thread. */
    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.invokeDart(name, method, arguments, callback);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
