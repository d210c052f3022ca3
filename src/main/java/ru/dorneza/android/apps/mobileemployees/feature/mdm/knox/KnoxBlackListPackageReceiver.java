/*
 * Handles the Knox broadcast sent when a blacklisted package is prevented from starting. It drops
 * any other action, reads the blocked package name and asks the MDM manager to show the
 * not-allowed screen for that package.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mdm.knox;

import android.content.Context;
import android.content.Intent;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.receivers.MdmReceiver;

public class KnoxBlackListPackageReceiver extends MdmReceiver {

    private static final String ACTION_PREVENT_APPLICATION_START = "com.samsung.android.knox.intent.action.PREVENT_APPLICATION_START";
    private static final String EXTRA_APPLICATION_PACKAGE_NAME = "com.samsung.android.knox.intent.extra.APPLICATION_PACKAGE_NAME";
    private static final String EXTRA_USER_ID = "com.samsung.android.knox.intent.extra.USER_ID";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.fired();

        // A null intent or action is ignored, and the action is compared case-insensitively.
        if (intent == null || intent.getAction() == null || !ACTION_PREVENT_APPLICATION_START.equalsIgnoreCase(intent.getAction())) {
            return;
        }

        // This is null if the extra is missing, and it is passed on unchanged.
        String packageName = intent.getStringExtra(EXTRA_APPLICATION_PACKAGE_NAME);

        // The user id is read here only for logging.
        Log.i("KNOX. Black list package start detected: " + packageName + ", userId: " + intent.getStringExtra(EXTRA_USER_ID));

        getManagers().getMdmManager().startNotAllowedActivity(packageName);
    }
}
