/*
 * Static helper that fetches the system DevicePolicyManager from a Context; the private
 * constructor throws, so any attempt to instantiate the class fails.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mdm.utils;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import org.apache.commons.lang3.NotImplementedException;

public class MdmUtils {
    public static DevicePolicyManager getDevicePolicyManager(Context context) {
        return (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    private MdmUtils() {
        throw new NotImplementedException("");
    }
}
