// Stand-in for the Samsung Knox SDK's EnterpriseDeviceManager (a device SDK that no registry serves):
// the calls the samsung_knox plugin and the legacy app's Knox MDM engine make, answered by a plain
// device that holds its policies in memory for as long as the application lives.
package com.samsung.android.knox;

import android.content.Context;

import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.restriction.RestrictionPolicy;

public class EnterpriseDeviceManager {

    /** The Knox API level this stand-in device reports (-1 would mean a device without Knox). */
    private static final int API_LEVEL = 35;

    private static EnterpriseDeviceManager instance;

    private final Context context;
    private final ApplicationPolicy applicationPolicy = new ApplicationPolicy();
    private final RestrictionPolicy restrictionPolicy = new RestrictionPolicy();

    private EnterpriseDeviceManager(Context context) {
        this.context = context;
    }

    /** One device per application: its policies stay set between calls. */
    public static synchronized EnterpriseDeviceManager getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (instance == null || instance.context != applicationContext) {
            instance = new EnterpriseDeviceManager(applicationContext);
        }
        return instance;
    }

    public static int getAPILevel() {
        return API_LEVEL;
    }

    public ApplicationPolicy getApplicationPolicy() {
        return applicationPolicy;
    }

    public RestrictionPolicy getRestrictionPolicy() {
        return restrictionPolicy;
    }
}
