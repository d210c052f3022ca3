// Test infrastructure: Google Play services' device side is not on this machine. This shadow is its activity
// recognition as ActivityRecognition's client reaches it: it keeps the apps' requests, and what the device
// recognizes (tests play its sensors with recognize) goes to every request's PendingIntent as Play services sends
// it (registered for every test in robolectric.properties).
package com.google.android.gms.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Implements(ActivityRecognition.class)
public class ShadowActivityRecognition {
    private static final String EXTRA_ACTIVITY_RESULT = "com.google.android.location.internal.EXTRA_ACTIVITY_RESULT";

    /** The requested update intervals, by the intent that carries the results. */
    private static final Map<PendingIntent, Long> requests = new LinkedHashMap<>();

    @Implementation
    protected static ActivityRecognitionClient getClient(Context context) {
        return ShadowLocationServices.client(ActivityRecognitionClient.class, (method, args) -> {
            synchronized (requests) {
                switch (method.getName()) {
                    case "requestActivityUpdates":
                        requests.put((PendingIntent) args[1], (Long) args[0]);
                        return Tasks.forResult(null);
                    case "removeActivityUpdates":
                        requests.remove((PendingIntent) args[0]);
                        return Tasks.forResult(null);
                    default:
                        return null;
                }
            }
        });
    }

    @Implementation
    protected static ActivityRecognitionClient getClient(Activity activity) {
        return getClient((Context) activity);
    }

    /** The device recognizes activities: the result goes to every request. */
    public static void recognize(Context context, DetectedActivity... activities) throws PendingIntent.CanceledException {
        ActivityRecognitionResult result = new ActivityRecognitionResult(
                Arrays.asList(activities), System.currentTimeMillis(), SystemClock.elapsedRealtime());
        List<PendingIntent> intents;
        synchronized (requests) {
            intents = new ArrayList<>(requests.keySet());
        }
        for (PendingIntent intent : intents) {
            intent.send(context, 0, new Intent().putExtra(EXTRA_ACTIVITY_RESULT, SafeParcelableSerializer.serializeToBytes(result)));
        }
    }

    @Resetter
    public static void reset() {
        synchronized (requests) {
            requests.clear();
        }
    }
}
