/*
 * Shows toasts from a string resource or a literal message, short by default or long on request.
 * Every overload does nothing when the context is null.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.alerts;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastsUtils {
    public static void showToast(Context context, @StringRes int resId) {
        showToast(context, resId, false);
    }

    /**
     * longDuration selects LENGTH_LONG; the two-argument overloads pass false, so their toasts are
     * short.
     */
    public static void showToast(Context context, @StringRes int resId, boolean longDuration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, resId, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, false);
    }

    public static void showToast(Context context, String message, boolean longDuration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    private ToastsUtils() {
    }
}
