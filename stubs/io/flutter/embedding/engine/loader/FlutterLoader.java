// Stand-in for Flutter's FlutterLoader (no Flutter embedding is served here): there is no native library or
// asset bundle to load, so initialisation completes at once.
package io.flutter.embedding.engine.loader;

import android.content.Context;
import android.os.Handler;

public class FlutterLoader {
    private boolean started;

    public void startInitialization(Context applicationContext) {
        started = true;
    }

    /** Posts callback to callbackHandler once initialisation is complete. */
    public void ensureInitializationCompleteAsync(Context applicationContext, String[] args, Handler callbackHandler, Runnable callback) {
        if (!started) throw new IllegalStateException("ensureInitializationCompleteAsync before startInitialization");
        callbackHandler.post(callback);
    }

    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
