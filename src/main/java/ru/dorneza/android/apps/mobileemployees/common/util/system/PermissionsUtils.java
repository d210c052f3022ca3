/*
 * Thin wrappers over ContextCompat and PackageManager that test whether this app currently holds a
 * permission and read a permission's user-visible label and description. The two lookup methods
 * print the stack trace and return null when the package manager does not know the permission
 * name, so callers must handle null.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.system;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionsUtils {

    public static boolean checkAccessFineLocationPermission(Context context) {
        // Same check as hasPermission, fixed to ACCESS_FINE_LOCATION.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermission(Context context, String permission) {
        // Only PERMISSION_GRANTED gives true; denied or any other result gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getPermissionLabel(Context context, String permission) {
        try {
            PackageManager pm = context.getPackageManager();
            // loadLabel falls back to the permission name when no label is defined, so a known
            // permission yields non-null text.
            return pm.getPermissionInfo(permission, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

        // Reached only when the permission name is unknown.
        return null;
    }

    /**
     * A permission without a description makes loadDescription return null, and null is then
     * returned.
     */
    public static String getPermissionDescription(Context context, String permission) {
        try {
            PackageManager pm = context.getPackageManager();
            CharSequence description = pm.getPermissionInfo(permission, 0).loadDescription(pm);
            return description != null ? description.toString() : null;
        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

        return null;
    }

    private PermissionsUtils() {

    }

}
