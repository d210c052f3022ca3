/*
 * Static, non-instantiable event helpers in which every screen-open call funnels into the
 * three-argument logCustom, with the Activity overload deriving the screen name from the runtime
 * class.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.logging;

import android.app.Activity;

import ru.dorneza.android.apps.mobileemployees.model.api.results.AuthenticateInfoResult;

@SuppressWarnings("UnusedParameters")
public class FabricUtils {

    /// Log

    public static void logOpenScreen(Activity activity) {
        // getClass() returns the runtime subclass, so an instance of a class named MainActivity
        // logs "MainActivity"; a null activity throws NullPointerException here.
        logOpenScreen(activity.getClass().getSimpleName());
    }

    public static void logOpenScreen(String screenName) {
        // The screen name travels as the parameter key with a null value under the fixed "OPEN
        // SCREEN" label.
        logCustom("OPEN SCREEN", screenName, null);
    }

    @SuppressWarnings({"WeakerAccess", "EmptyMethod"})
    public static void logCustom(String label, String parameterKey, String parameterValue) {

    }

    public static void logCustom(String label) {
        logCustom(label, null, null);
    }

    public static void logLogin(boolean success, AuthenticateInfoResult.AuthenticateMethod method) {

    }

    private FabricUtils() {

    }

}
