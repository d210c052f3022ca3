package ru.dorneza.android.apps.mobileemployees;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import ru.dorneza.android.apps.mobileemployees.common.managers.Managers;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.UncaughtExceptionHandlerWrapper;
import ru.dorneza.android.apps.mobileemployees.feature.session.service.SessionBackgroundService;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

/**
 * The legacy app's Application: holds the application context and the values the app keeps for
 * the whole process.
 */
public class MyApp extends Application {

    /** Product the build is made for (BuildConfig.APPNAME_CODE); it picks the SMS login API. */
    public enum ProductCode {
        TELE2T
    }

    /** Country the build is made for (BuildConfig.COUNTRY_CODE). */
    public enum CountryCode {
        RF
    }

    private static MyApp instance;

    /** Kept for a restart of the session after a logout, when the server no longer sends them. */
    private static volatile String lastKnownHomeMccMnc = "";
    private static volatile String[] lastKnownAllowedMccMnc;
    private static volatile String messageToShowOnRestart;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        UncaughtExceptionHandlerWrapper.setAsDefaultHandler(null);
        Log.setMaxFileNumber(Preferences.getQuantityOfStoredLogFiles());
        Log.i("start, version " + getVersionFull());
        AppCompatDelegate.setDefaultNightMode(Preferences.getNightModeEnabled()
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);

        Managers managers = getManagers();
        managers.getNotificationManager().createChannels();
        // A session that was logged in before the restart is continued without asking again.
        if (managers.getSessionManager().getActiveUserSession().getUsedAuthenticateMethod() != null) {
            SessionBackgroundService.startService(this, false, true);
        }
    }

    public static MyApp getInstance() {
        return instance;
    }

    public static Managers getManagers() {
        return Managers.init(instance);
    }

    public static Context getAppContext() {
        return instance == null ? null : instance.getApplicationContext();
    }

    public static String getVersionNumber() {
        return BuildConfig.VERSION_NUMBER;
    }

    public static String getVersionFull() {
        return BuildConfig.VERSION_NAME;
    }

    public static boolean isRelease() {
        return !BuildConfig.DEBUG;
    }

    public static String getLastKnownHomeMccMnc() {
        return lastKnownHomeMccMnc;
    }

    public static void setLastKnownHomeMccMnc(String mccMnc) {
        lastKnownHomeMccMnc = mccMnc;
    }

    public static String[] getLastKnownAllowedMccMnc() {
        return lastKnownAllowedMccMnc;
    }

    public static void setLastKnownAllowedMccMnc(String[] mccMncList) {
        lastKnownAllowedMccMnc = mccMncList;
    }

    /** A message for the user (logged in from another device, logged out) shown by the next screen. */
    public static void setMessageToShowOnRestart(String message) {
        messageToShowOnRestart = message;
    }

    public static String getMessageToShowOnRestart() {
        return messageToShowOnRestart;
    }
}
