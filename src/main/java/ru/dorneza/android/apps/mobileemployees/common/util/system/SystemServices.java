/*
 * Typed accessors for Android system services: each method calls getSystemService on the given
 * context with the matching service constant and casts the result to the manager type, so callers
 * skip the lookup and the cast. Nothing is cached, so every call asks the context again. A service
 * the device does not provide comes back as null, which callers must handle. Only the Wi-Fi
 * accessor deviates, going through the application context instead of the context passed in.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.system;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

public class SystemServices {

    public static InputMethodManager getInputMethodManager(Context ctx) {
        return (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static PowerManager getPowerManager(Context ctx) {
        return (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
    }

    public static AlarmManager getAlarmManager(Context ctx) {
        return (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
    }

    public static TelephonyManager getTelephonyManager(Context ctx) {
        return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static ConnectivityManager getConnectivityManager(Context ctx) {
        return (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static LocationManager getLocationManager(Context ctx) {
        return (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
    }

    public static SensorManager getSensorManager(Context ctx) {
        return (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
    }

    public static NotificationManager getNotificationManager(Context ctx) {
        return (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static WifiManager getWifiManager(Context ctx) {
        // WifiManager is taken from the application context because obtaining it from an Activity
        // context can leak that activity on older Android releases.
        return (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static DownloadManager getDownloadManager(Context ctx) {

        return (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static ActivityManager getActivityManager(Context ctx) {
        return (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
    }

}
