// Stand-in for Flutter's DartExecutor (no Flutter embedding is served here, and no Dart VM runs): runs a Dart
// entry point, found by its callback handle, with the engine's messenger. The entry points are played by code
// registered with FlutterCallbackInformation.registerCallback (tests, the README example).
package io.flutter.embedding.engine.dart;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.view.FlutterCallbackInformation;

public class DartExecutor {
    private final BinaryMessenger binaryMessenger;

    public DartExecutor(BinaryMessenger binaryMessenger) {
        this.binaryMessenger = binaryMessenger;
    }

    public BinaryMessenger getBinaryMessenger() {
        return binaryMessenger;
    }

    /** Starts the entry point; like Dart code, it runs after the caller returns (on the main looper). */
    public void executeDartCallback(DartCallback dartCallback) {
        new Handler(Looper.getMainLooper()).post(() -> dartCallback.callbackHandle.entryPoint.accept(binaryMessenger));
    }

    public static class DartCallback {
        public final FlutterCallbackInformation callbackHandle;

        public DartCallback(AssetManager androidAssetManager, String pathToBundle, FlutterCallbackInformation callbackHandle) {
            this.callbackHandle = callbackHandle;
        }
    }
}
