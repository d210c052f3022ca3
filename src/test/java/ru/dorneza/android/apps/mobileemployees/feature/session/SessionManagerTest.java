/*
 * Drives the user session through login, logout, a simulated process restart and endings decided
 * by the server or by another device, against a LegacyTestBackend started anew for each test. Each
 * test acts through app.login, launch or app.session().stop and then blocks on awaitState or
 * awaitEvent before asserting, because state changes arrive asynchronously. Endings decided by the
 * server are met either by its push or by the answer to the next call, which the tests provoke by
 * broadcasting ACTION_TIME_CHANGED.
 */
package ru.dorneza.android.apps.mobileemployees.feature.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.dorneza.android.apps.mobileemployees.LegacyTestBackend.LOGIN;
import static ru.dorneza.android.apps.mobileemployees.LegacyTestBackend.PASSWORD;
import static ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager.State.NEED_CREDENTIALS;
import static ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager.State.STARTED;
import static ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager.State.STOPPED;
import static ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager.State.STOPPED_BY_USER;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.util.java.Hash;
import ru.dorneza.android.apps.mobileemployees.feature.session.service.SessionBackgroundService;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.api.ApiErrors;
import ru.dorneza.android.apps.mobileemployees.model.api.MobileEmployeesApi;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

/** The legacy app's session against the backend stand-in, as the launcher and its screens drive it. */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    /**
     * Created in setUp and closed in tearDown, so each test begins with its own backend and app.
     */
    private LegacyTestBackend app;

    @Before
    public void setUp() throws Exception {
        app = LegacyTestBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    /**
     * Looks the active user's Session up on every call rather than keeping it, since the tests
     * compare session IDs across logins and restarts that may replace it.
     */
    private Session session() {
        return app.session().getActiveUserSession();
    }

    /** The launcher's start of the session (MainActivity.proceed). */
    private void launch() {
        // Starts the background service the way the launcher does; runStartedServices then runs
        // what was started, so the session actually begins.
        SessionBackgroundService.startService(app.app, false, true);
        app.runStartedServices();
    }

    /**
     * With remember set, a user logout followed by a restart still lets the next launch log in by
     * itself with a new session ID; after a later login without remember, the launch stops at
     * NEED_CREDENTIALS.
     */
    @Test
    public void rememberedCredentialsLogInAtLaunchAfterLogout() throws Exception {
        app.login(LOGIN, PASSWORD, true);
        app.awaitState(STARTED);
        String sessionId = session().getSessionId();
        assertEquals(LOGIN, Preferences.getLogin());

        app.session().stop(true, false);
        app.awaitState(STOPPED_BY_USER);
        app.awaitEvent(SessionManager.UserLoggedOutEvent.class);
        // The server must have recorded this end code for the session the user logged out of.
        assertEquals(1505, app.backend.sessions.get(sessionId).endCode);
        app.restartProcess();
        // After the restart the state must be plain STOPPED, not STARTED, so the old session is
        // not restored.
        assertEquals("a logged out session is not continued", STOPPED, app.session().getState());

        launch();
        app.awaitState(STARTED);
        assertNotEquals(sessionId, session().getSessionId());

        // logged in again without "remember": the next launch asks for them
        app.session().stop(true, false);
        app.awaitState(STOPPED_BY_USER);
        app.login();
        app.session().stop(true, false);
        app.awaitState(STOPPED_BY_USER);
        app.restartProcess();
        launch();
        app.awaitState(NEED_CREDENTIALS);
    }

    /**
     * Without a logout, a restart restores the same session: the same ID, still one session on the
     * server, and its needCheck flag cleared once checked.
     */
    @Test
    public void staysLoggedInAcrossARestart() throws Exception {
        app.login();
        String sessionId = session().getSessionId();

        app.restartProcess();

        app.awaitState(STARTED);
        assertEquals(sessionId, session().getSessionId());
        // A single entry in the backend's session map shows that the restore opened no second
        // server session.
        assertEquals("no new server session", 1, app.backend.sessions.size());
        // a restored session is checked with the server once online
        LegacyTestBackend.await(() -> !session().isNeedCheck(), "session check");
    }

    /**
     * SESSION_EXPIRED after a restart, with no credentials kept, ends at NEED_CREDENTIALS;
     * SESSION_TERMINATED after a fresh login leads to a new session instead.
     */
    @Test
    public void lostSessionGoesBackToLoginOrLogsInAgain() throws Exception {
        app.login();
        app.restartProcess();
        app.awaitState(STARTED);

        // expired (push): the credentials are not kept, so the login screen
        app.backend.endSession(session().getSessionId(), ApiErrors.SESSION_EXPIRED);
        app.awaitState(NEED_CREDENTIALS);
        app.awaitEvent(SessionManager.UserLoggedOutEvent.class);

        // terminated (a call's answer): with the credentials known the app logs in again
        app.login();
        // Waits for the time check after login, so the ending below is met by the call that the
        // later broadcast provokes.
        app.awaitTimeCheck();
        String sessionId = session().getSessionId();
        app.backend.endSession(sessionId, ApiErrors.SESSION_TERMINATED);
        app.app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        // Both conditions are needed, because STARTED alone also holds before the app has noticed
        // the ending.
        LegacyTestBackend.await(() -> app.session().getState() == STARTED
                && !sessionId.equals(session().getSessionId()), "a new session");
    }

    /**
     * A second device logs into the same account, ending this device's session; then an operator
     * logout ends the next session with a message.
     */
    @Test
    public void anotherDeviceOrTheOperatorLogsOut() {
        app.login();
        app.awaitTimeCheck();
        String sessionId = session().getSessionId();
        // A separate API client plays the second device: it opens its own session and
        // authenticates with the same login and the MD5 of the password.
        MobileEmployeesApi api = new MobileEmployeesApi(app.backend.apiUrl());
        String other = api.getSession("14", "x", "y", "tele2tracker", "1", "250", "20", "device-2")
                .toBlocking().first().sessionID;
        api.authenticateByLogin(other, LOGIN, Hash.md5(PASSWORD), "1049")
                .toBlocking().first();

        app.app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));

        app.awaitState(STOPPED_BY_USER);
        // The logout event must name another device as the cause, and the app must both keep a
        // message for the next start and post the dedicated notification.
        assertTrue(app.awaitEvent(SessionManager.UserLoggedOutEvent.class).isLoggedInFromAnotherDevice());
        assertNotNull(MyApp.getMessageToShowOnRestart());
        NotificationManager notifications = (NotificationManager) app.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(R.id.notification_logged_in_from_another_device));
        assertFalse(session().isLoggedIn());

        // Cleared so that the await below can only pass on the message set by the operator logout.
        MyApp.setMessageToShowOnRestart(null);
        app.login();
        app.awaitTimeCheck();
        // SESSION_LOGOUT_USER from the server also ends at STOPPED_BY_USER, after the message for
        // the restart is set.
        app.backend.endSession(session().getSessionId(), ApiErrors.SESSION_LOGOUT_USER);
        app.app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        LegacyTestBackend.await(() -> MyApp.getMessageToShowOnRestart() != null, "the operator's message");
        app.awaitState(STOPPED_BY_USER);
    }
}
