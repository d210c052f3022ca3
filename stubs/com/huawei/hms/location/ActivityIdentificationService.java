// Stand-in for Huawei Mobile Services' ActivityIdentificationService (HMS Core is a device service that no
// registry serves here): it takes the apps' requests. The stand-in device has no motion sensing, so it
// identifies no activity and sends no ActivityIdentificationResponse to them.
package com.huawei.hms.location;

import android.app.PendingIntent;

import com.huawei.hmf.tasks.Task;

public class ActivityIdentificationService {
    ActivityIdentificationService() {
    }

    public Task<Void> createActivityIdentificationUpdates(long intervalMillis, PendingIntent callbackIntent) {
        return Task.forResult(null);
    }

    public Task<Void> deleteActivityIdentificationUpdates(PendingIntent callbackIntent) {
        return Task.forResult(null);
    }
}
