/*
 * Lazily creates one process-wide wrapper around LocalBroadcastManager and forwards sendBroadcast
 * to it. getInstance is synchronized, so concurrent first calls still build a single instance, and
 * the boolean result reports whether any receiver matched.
 */
package contextlisteners;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Sends in-process broadcasts through LocalBroadcastManager, where MccService registers its
 * receivers.
 */
public class LocalBroadcastHelper {

    private static LocalBroadcastHelper instance;

    private final LocalBroadcastManager manager;

    private LocalBroadcastHelper(Context context) {
        // Bound to the application context, so the long-lived singleton keeps no Activity alive.
        manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static synchronized LocalBroadcastHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastHelper(context);
        }
        return instance;
    }

    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
