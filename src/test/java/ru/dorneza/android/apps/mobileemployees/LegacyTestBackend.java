package ru.dorneza.android.apps.mobileemployees;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import backend.legacy.LegacyBackend;
import ru.dorneza.android.apps.mobileemployees.common.managers.DateTimeManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.Managers;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.feature.session.service.SessionBackgroundService;
import ru.dorneza.android.apps.mobileemployees.model.api.BaseApi;
import ru.dorneza.android.apps.mobileemployees.model.api.PushApi;
import ru.dorneza.android.apps.mobileemployees.model.api.utils.ApiUtils;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Test helper for the legacy app: the backend stand-in on loopback with one user ("anna" /
 * "secret", phone 79001112233), the app pointed at it, the process-wide singletons (Managers,
 * EventBus, the API's session listeners, Rx threads) started afresh, and a login through the app's
 * own path (SessionManager + SessionBackgroundService, whose started commands are run through
 * Robolectric's service controller). Every event the app posts on its EventBus is kept in
 * {@link #events}. Use: {@code app = LegacyTestBackend.start();} in @Before, {@code app.close();}
 * in @After.
 */
public class LegacyTestBackend {
    public static final String LOGIN = "anna", PASSWORD = "secret", PHONE = "79001112233";

    public final LegacyBackend backend = new LegacyBackend();
    public final MyApp app = (MyApp) RuntimeEnvironment.getApplication();
    public final List<Object> events = new CopyOnWriteArrayList<>();

    /** The stand-in with its user, the location permission given and the user agreement accepted. */
    public static LegacyTestBackend start() throws Exception {
        LegacyTestBackend test = new LegacyTestBackend();
        test.backend.pushHoldMillis = 500;
        test.backend.start(0);
        test.backend.addUser(LOGIN, PASSWORD, PHONE, "Anna Petrova");
        System.setProperty(ApiUtils.SERVICE_URL_PROPERTY, test.backend.apiUrl());
        shadowOf(test.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Preferences.setPermittedByUserStatus(Preferences.PERMITTED_BY_USER_STATUS_YES);
        test.restartProcess();
        return test;
    }

    /**
     * As if the process died and started again: what the earlier process held in memory is gone
     * (its background work stopped), what it saved stays, and MyApp.onCreate runs again.
     */
    public void restartProcess() throws Exception {
        Schedulers.shutdown();
        Schedulers.start();
        setStatic(Managers.class, "sInstance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        BaseApi.SESSION_ERROR_LISTENER = null;
        PushApi.SESSION_ERROR_LISTENER = null;
        MyApp.setMessageToShowOnRestart(null);
        events.clear();
        EventBus.getDefault().register(this);
        // MyApp.onCreate wraps the default handler once per process (each test's start is one)
        Thread.setDefaultUncaughtExceptionHandler(null);
        app.onCreate();
        runStartedServices();
    }

    public Managers managers() {
        return MyApp.getManagers();
    }

    public SessionManager session() {
        return managers().getSessionManager();
    }

    /** Login + password as the login screen hands them on (MainActivity.onLoginByCredentials). */
    public void login(String login, String password, boolean remember) {
        session().setCredentials(login, password, remember);
        SessionBackgroundService.startService(app, true, false);
        runStartedServices();
    }

    /**
     * Logs the test user in and waits for the session to be STARTED and for its UserLoggedInEvent,
     * which is posted after the state and reaches this collector after the managers.
     */
    public void login() {
        int before = events.size();
        login(LOGIN, PASSWORD, false);
        awaitState(SessionManager.State.STARTED);
        await(() -> events.stream().skip(before).anyMatch(SessionManager.UserLoggedInEvent.class::isInstance),
                "UserLoggedInEvent");
    }

    /**
     * After {@link #login()}: waits for the end of the server time check the login started. While
     * it runs, DateTimeManager starts no other check (a time broadcast does nothing).
     */
    public void awaitTimeCheck() {
        DateTimeManager dateTime = managers().getDateTimeManager();
        await(() -> dateTime.isTimeAccuracyChecked() && ended(dateTime, "mSubscription"), "the login's time check");
    }

    /** Runs each service start the app asked for: create (once) and onStartCommand. */
    public void runStartedServices() {
        ShadowApplication shadow = shadowOf(app);
        for (Intent intent; (intent = shadow.getNextStartedService()) != null; ) {
            Robolectric.buildService(SessionBackgroundService.class, intent).create().startCommand(0, 1);
        }
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    /** The first event of the type posted since the (re)start; waits for it. */
    public <T> T awaitEvent(Class<T> type) {
        await(() -> events.stream().anyMatch(type::isInstance), type.getSimpleName());
        return type.cast(events.stream().filter(type::isInstance).findFirst().get());
    }

    /**
     * Waits for the state and for the end of the session start that set it: the state is set before
     * the start ends, and SessionManager drops a start while one runs.
     */
    public void awaitState(SessionManager.State state) {
        await(() -> session().getState() == state && ended(session(), "restoreSessionSubscription"),
                "state " + state + ", is " + session().getState());
    }

    /** Whether the Rx work the owner keeps in the named field has ended (or never started). */
    public static boolean ended(Object owner, String field) {
        try {
            Field work = owner.getClass().getDeclaredField(field);
            work.setAccessible(true);
            return RxUtils.isUnsubscribed((Subscription) work.get(owner));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits (up to 10 s) for the app's background work, running the main looper meanwhile. */
    public static void await(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void close() throws Exception {
        Schedulers.shutdown();
        Schedulers.start();
        System.clearProperty(ApiUtils.SERVICE_URL_PROPERTY);
        backend.stop();
        setStatic(Managers.class, "sInstance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        Thread.setDefaultUncaughtExceptionHandler(null);
        // FileProvider keeps the roots it resolved; each test has a data dir of its own
        setStatic(FileProvider.class, "sCache", new HashMap<>());
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
