/*
 * Checks that the server's settings reach Preferences.Server: values set on the backend before
 * login are stored at login, a later change is applied after SettingsManager.UpdatedEvent, and the
 * stored AuthUseLogin setting wins over the SMS method the server reports, so the next launch
 * waits for credentials.
 */
package ru.dorneza.android.apps.mobileemployees.feature.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.feature.session.service.SessionBackgroundService;
import ru.dorneza.android.apps.mobileemployees.model.api.results.AuthenticateInfoResult;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

/** The server's settings: all of them at login, the changed ones on its push, used by the app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {
    private LegacyTestBackend app;

    @Before
    public void setUp() throws Exception {
        app = LegacyTestBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void settingsArriveAndAreUsed() throws Exception {
        // Set before login, so these come in the full set of settings sent at login.
        app.backend.setSetting("TrackIntervalSend", "120");
        app.backend.setSetting("AuthUseLogin", "1");
        app.backend.setSetting("ExitEnabled", "false");
        app.login();
        assertTrue(Preferences.Server.getHasSettingsCache());
        assertEquals(120, Preferences.Server.getTrackIntervalSend());
        assertEquals(false, Preferences.Server.getExitEnabled());

        // A change after login is not requested by the app; the test waits for UpdatedEvent before
        // reading the new interval.
        app.backend.setSetting("TrackIntervalSend", "30");
        app.awaitEvent(SettingsManager.UpdatedEvent.class);
        assertEquals(30, Preferences.Server.getTrackIntervalSend());

        // the server asks for SMS codes, but its setting says login + password
        app.backend.authenticateMethod = AuthenticateInfoResult.AuthenticateMethod.SMS.ordinal();
        // Logout, restart and launch make the app pick its authentication method again; reaching
        // NEED_CREDENTIALS shows that the stored login setting was followed.
        app.session().stop(true, false);
        app.awaitState(SessionManager.State.STOPPED_BY_USER);
        app.restartProcess();
        SessionBackgroundService.startService(app.app, false, true);
        app.runStartedServices();
        app.awaitState(SessionManager.State.NEED_CREDENTIALS);
    }
}
