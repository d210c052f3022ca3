/*
 * Schedules a waking alarm that fires a pending intent a given number of milliseconds from now.
 * One method measures on the wall clock and the other on time since boot, and each uses the most
 * exact scheduling call the running platform level offers.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.alerts;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Build;
import android.os.SystemClock;

public class AlarmManagerUtils {
    public static void scheduleActionExactRtc(AlarmManager alarmManager, PendingIntent pendingIntent, long timeout) {
        // The trigger is a wall-clock time, so changing the device clock moves when it fires; for
        // example, a timeout of 60000 targets one minute after the current time.
        long realTime = System.currentTimeMillis() + timeout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, realTime, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, realTime, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, realTime, pendingIntent);
        }
    }

    public static void scheduleActionExactRealtime(AlarmManager alarmManager, PendingIntent pendingIntent, long timeout) {
        // Time since boot keeps counting through sleep and ignores clock changes, so the timeout
        // acts as a fixed delay.
        long elapsedRealTime = SystemClock.elapsedRealtime() + timeout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsedRealTime, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsedRealTime, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsedRealTime, pendingIntent);
        }
    }

    private AlarmManagerUtils() {
    }
}
