package ru.dorneza.android.apps.mobileemployees.feature.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

/** The legacy app's session against the backend stand-in, as the launcher and its screens drive it. */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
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
    public void passwordLogin() {
        app.login();

        Session session = app.session().getActiveUserSession();
        assertTrue(session.isLoggedIn());
        assertEquals("Anna Petrova", session.getSubscriberName());
        assertEquals("", Preferences.getLogin());
    }
}
