// Stand-in for Huawei Mobile Services' ActivityIdentificationService (HMS Core is a device service that no
// registry serves here): it keeps the apps' requests. The stand-in device has no motion sensing, so it
// identifies no activity and sends no ActivityIdentificationResponse to them.
package com.huawei.hms.location;

import android.app.PendingIntent;

import com.huawei.hmf.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class ActivityIdentificationService {
    /** The requested update intervals, by the intent that would carry the responses. */
    private static final Map<PendingIntent, Long> requests = new HashMap<>();

    ActivityIdentificationService() {
    }

    public Task<Void> createActivityIdentificationUpdates(long intervalMillis, PendingIntent callbackIntent) {
        synchronized (requests) {
            requests.put(callbackIntent, intervalMillis);
        }
        return Task.forResult(null);
    }

    public Task<Void> deleteActivityIdentificationUpdates(PendingIntent callbackIntent) {
        synchronized (requests) {
            requests.remove(callbackIntent);
        }
        return Task.forResult(null);
    }
}
