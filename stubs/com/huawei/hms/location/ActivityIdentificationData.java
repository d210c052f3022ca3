// Stand-in for Huawei Mobile Services' ActivityIdentificationData (HMS Core is a device service that no
// registry serves here): one identified activity (100 vehicle, 101 bike, 102 foot, 103 still, 104 others,
// 107 walking, 108 running) and its possibility in percent.
package com.huawei.hms.location;

import java.io.Serializable;

public class ActivityIdentificationData implements Serializable {
    private final int identificationActivity;
    private final int possibility;

    public ActivityIdentificationData(int identificationActivity, int possibility) {
        this.identificationActivity = identificationActivity;
        this.possibility = possibility;
    }

    public int getIdentificationActivity() {
        return identificationActivity;
    }

    public int getPossibility() {
        return possibility;
    }
}
