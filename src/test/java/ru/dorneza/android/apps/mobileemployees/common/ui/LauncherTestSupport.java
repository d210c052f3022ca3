package ru.dorneza.android.apps.mobileemployees.common.ui;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.legacy.LegacyBackend;
import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.managers.Managers;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.feature.session.service.SessionBackgroundService;
import ru.dorneza.android.apps.mobileemployees.model.api.utils.ApiUtils;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app from its launcher against the backend stand-in (temporary, until the shared helper lands). */
public class LauncherTestSupport {

    public static LegacyBackend startBackend() throws Exception {
        // an earlier test's managers hold that test's application: this one's are made anew
        resetSingletons();
        MyApp.getManagers().getNotificationManager().createChannels();
        LegacyBackend backend = new LegacyBackend();
        backend.start(0);
        backend.seedDemo();
        System.setProperty(ApiUtils.SERVICE_URL_PROPERTY, backend.apiUrl());
        return backend;
    }

    public static void stop(LegacyBackend backend) throws Exception {
        backend.stop();
        System.clearProperty(ApiUtils.SERVICE_URL_PROPERTY);
        resetSingletons();
    }

    private static void resetSingletons() throws Exception {
        for (Field f : new Field[]{Managers.class.getDeclaredField("sInstance"), EventBus.class.getDeclaredField("defaultInstance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    public static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The user has been through the start once: permission, tutorial, agreement. */
    public static MainActivity launchPastTheStart() {
        grantLocation();
        Preferences.setTutorialShown(RuntimeEnvironment.getApplication(), true);
        Preferences.setPermittedByUserStatus(Preferences.PERMITTED_BY_USER_STATUS_YES);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        runSessionService();
        return activity;
    }

    /** The demo user logged in: the main screen. */
    public static MainActivity launchLoggedIn() {
        MyApp.getManagers().getSessionManager().setCredentials("demo", "demo", true);
        MainActivity activity = launchPastTheStart();
        waitUntil(() -> MyApp.getManagers().getSessionManager().getState() == SessionManager.State.STARTED);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    public static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the session service the screens started, as the system would. */
    public static void runSessionService() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(SessionBackgroundService.class.getName())) {
                Robolectric.buildService(SessionBackgroundService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
