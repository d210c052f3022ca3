// Stand-in for the Flutter engine (no Flutter embedding is served here, and no Dart VM runs): an engine is its
// messenger, its Dart executor and its plugins. As the real engine does, it registers the app's plugins on
// construction through io.flutter.plugins.GeneratedPluginRegistrant.
package io.flutter.embedding.engine;

import android.content.Context;
import android.util.Log;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;

public class FlutterEngine {
    private final DartExecutor dartExecutor;
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        BinaryMessenger messenger = new BinaryMessenger();
        dartExecutor = new DartExecutor(messenger);
        plugins = new PluginRegistry(new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), messenger));
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getMethod("registerWith", FlutterEngine.class)
                    .invoke(null, this);
        } catch (ClassNotFoundException e) {
            Log.w("FlutterEngine", "No GeneratedPluginRegistrant: no plugins registered");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Registering the plugins failed", e.getCause());
        }
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    /** Detaches every plugin; the engine is not used after this. */
    public void destroy() {
        plugins.removeAll();
    }
}
