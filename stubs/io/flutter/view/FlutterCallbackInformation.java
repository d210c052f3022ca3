// Stand-in for Flutter's FlutterCallbackInformation (no Flutter embedding is served here, and no Dart VM runs):
// a Dart entry point found by its callback handle. The Dart side registers its entry points here and gets their
// handles, as a Dart app does with PluginUtilities.getCallbackHandle.
package io.flutter.view;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import io.flutter.plugin.common.BinaryMessenger;

public final class FlutterCallbackInformation {
    private static final Map<Long, FlutterCallbackInformation> callbacks = new ConcurrentHashMap<>();
    private static final AtomicLong lastHandle = new AtomicLong();

    /** The Dart code of the entry point: runs with the messenger of the engine that executes it. */
    public final Consumer<BinaryMessenger> entryPoint;

    private FlutterCallbackInformation(Consumer<BinaryMessenger> entryPoint) {
        this.entryPoint = entryPoint;
    }

    /** The Dart side: registers an entry point and returns its handle. */
    public static long registerCallback(String callbackName, Consumer<BinaryMessenger> entryPoint) {
        long handle = lastHandle.incrementAndGet();
        callbacks.put(handle, new FlutterCallbackInformation(entryPoint));
        return handle;
    }

    /** The entry point of handle, or null when no such callback is registered. */
    public static FlutterCallbackInformation lookupCallbackInformation(long handle) {
        return callbacks.get(handle);
    }
}
