// Stand-in for Huawei Mobile Services' HuaweiApiAvailability (HMS Core is a device service that no registry
// serves here): HMS counts as present when the HMS Core package is installed on the device.
package com.huawei.hms.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class HuaweiApiAvailability {
    /** The package of HMS Core on a device. */
    public static final String SERVICES_PACKAGE = "com.huawei.hwid";

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SERVICES_PACKAGE, 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    /** Tells the user that HMS Core is missing; false when there is nothing to tell. */
    public boolean showErrorDialogFragment(Activity activity, int errorCode, int requestCode) {
        if (errorCode == ConnectionResult.SUCCESS) return false;
        new AlertDialog.Builder(activity)
                .setMessage("HMS Core is not available (" + errorCode + ")")
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }

    public void showErrorNotification(Context context, int errorCode) {
        Log.w("HMS", "HMS Core is not available (" + errorCode + ")");
    }
}
