// Stand-in for Huawei Mobile Services' ActivityIdentification (HMS Core is a device service that no registry
// serves here): the client of the activity identification service.
package com.huawei.hms.location;

import android.content.Context;

public class ActivityIdentification {
    public static ActivityIdentificationService getService(Context context) {
        return new ActivityIdentificationService();
    }
}
