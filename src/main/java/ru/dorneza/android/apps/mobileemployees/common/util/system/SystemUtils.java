/*
 * Schedules a Runnable on a Looper's thread by posting it through a new Handler bound to that
 * looper; the main-looper and zero-delay variants all funnel into runOnLooperDelayed, so even a
 * zero delay queues the task rather than running it inline.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.system;

import android.os.Handler;
import android.os.Looper;

public class SystemUtils {

    public static void runOnMainLooper(Runnable runnable) {
        runOnLooperDelayed(runnable, 0, Looper.getMainLooper());
    }

    public static void runOnMainLooperDelayed(Runnable runnable, long delayMs) {
        runOnLooperDelayed(runnable, delayMs, Looper.getMainLooper());
    }

    public static void runOnLooper(Runnable runnable, Looper looper) {
        runOnLooperDelayed(runnable, 0, looper);
    }

    public static void runOnLooperDelayed(Runnable runnable, long delayMs, Looper looper) {
        Handler handler = new Handler(looper);
        // The delay is measured from the moment of posting.
        handler.postDelayed(runnable, delayMs);
    }

    private SystemUtils() {

    }

}
