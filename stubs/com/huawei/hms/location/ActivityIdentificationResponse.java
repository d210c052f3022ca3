// Stand-in for Huawei Mobile Services' ActivityIdentificationResponse (HMS Core is a device service that no
// registry serves here): the identified activities, carried as an extra of the request's intent.
package com.huawei.hms.location;

import android.content.Intent;

import java.io.Serializable;
import java.util.List;

public class ActivityIdentificationResponse implements Serializable {
    static final String EXTRA = "com.huawei.hms.location.EXTRA_ACTIVITY_IDENTIFICATION_RESPONSE";

    private final List<ActivityIdentificationData> datas;

    public ActivityIdentificationResponse(List<ActivityIdentificationData> datas) {
        this.datas = datas;
    }

    /** The response an intent carries, or null for an intent without one. */
    public static ActivityIdentificationResponse getDataFromIntent(Intent intent) {
        Serializable response = intent == null ? null : intent.getSerializableExtra(EXTRA);
        return response instanceof ActivityIdentificationResponse ? (ActivityIdentificationResponse) response : null;
    }

    public List<ActivityIdentificationData> getActivityIdentificationDatas() {
        return datas;
    }
}
