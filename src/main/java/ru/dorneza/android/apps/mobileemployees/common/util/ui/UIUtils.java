/*
 * Small static helpers for views: they map a string or boolean to a visibility constant, hide the
 * soft keyboard, read the night-mode preference and set a SwipeRefreshLayout's spinner.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemServices;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

public class UIUtils {

    /**
     * TextUtils.isEmpty treats null and "" alike, so both hide the view. The GONE variants free
     * the layout space, while the INVISIBLE variants below keep it.
     */
    public static int visibleOrGone(final String string) {
        return TextUtils.isEmpty(string) ? View.GONE : View.VISIBLE;
    }

    public static int visibleOrGone(final boolean condition) {
        return condition ? View.VISIBLE : View.GONE;
    }

    public static int visibleOrInvisible(final String string) {
        return TextUtils.isEmpty(string) ? View.INVISIBLE : View.VISIBLE;
    }

    public static int visibleOrInvisible(final boolean condition) {
        return condition ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * A null context or view makes this a no-op. The window token ties the request to the window
     * that holds the view, and flag 0 hides the keyboard in every case.
     */
    public static void hideSoftInput(final @Nullable Context context, final @Nullable View view) {
        if (context != null && view != null) {
            InputMethodManager inputMethodManager = SystemServices.getInputMethodManager(context);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isNightModeEnabled() {
        return Preferences.getNightModeEnabled();
    }

    private UIUtils() {
    }

    public static void showSwipeRefresh(final SwipeRefreshLayout refreshLayout, final boolean show) {
        // The change is posted to the view's message queue instead of applied directly. It
        // therefore runs on the UI thread after the current pass, and the method can be called
        // from any thread.
        refreshLayout.post(() -> refreshLayout.setRefreshing(show));
    }

}
