package ru.dorneza.android.apps.mobileemployees.feature.auth;

import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.legacy.LegacyBackend;
import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.MainActivity;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.dorneza.android.apps.mobileemployees.common.ui.LauncherTestSupport.launchPastTheStart;
import static ru.dorneza.android.apps.mobileemployees.common.ui.LauncherTestSupport.runSessionService;
import static ru.dorneza.android.apps.mobileemployees.common.ui.LauncherTestSupport.screen;
import static ru.dorneza.android.apps.mobileemployees.common.ui.LauncherTestSupport.startBackend;
import static ru.dorneza.android.apps.mobileemployees.common.ui.LauncherTestSupport.stop;
import static ru.dorneza.android.apps.mobileemployees.common.ui.LauncherTestSupport.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private LegacyBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() throws Exception {
        stop(backend);
    }

    @Test
    public void aServerThatSendsCodesGetsThePhoneThenTheCodeStep() {
        backend.authenticateMethod = 1;
        MainActivity activity = launchPastTheStart();
        waitUntil(() -> screen(activity) instanceof LoginFragment);
        assertEquals(SessionManager.State.NEED_CODE_AUTH, state());

        View next = activity.findViewById(R.id.nextBtn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.phoneInputBlock).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.codeInputBlock).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.useCredentialsButton).getVisibility());
        assertFalse(next.isEnabled());
        ((EditText) activity.findViewById(R.id.phoneEdit)).setText("9000000001");
        assertTrue(next.isEnabled());
        next.performClick();
        waitUntil(() -> activity.findViewById(R.id.codeInputBlock).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.phoneInputBlock).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.resendTimer).getVisibility());

        // the code the stand-in "sent" logs the user in
        ((EditText) activity.findViewById(R.id.codeEdit)).setText(backend.lastSmsCode("79000000001"));
        activity.findViewById(R.id.validateCodeBtn).performClick();
        runSessionService();
        waitUntil(() -> state() == SessionManager.State.STARTED && !(screen(activity) instanceof LoginFragment));
    }

    @Test
    public void afterAnAutomaticLoginTheLoginScreenOffersItAndCredentials() {
        backend.authenticateMethod = 0;
        backend.networkPhone = "79000000001";
        backend.setSetting("ExitEnabled", "true");
        MainActivity activity = launchPastTheStart();
        waitUntil(() -> state() == SessionManager.State.STARTED);

        NavigationView drawer = activity.findViewById(R.id.navigationView);
        MenuItem logout = drawer.getMenu().findItem(R.id.nav_logout);
        assertTrue(logout.isVisible());
        activity.onNavigationItemSelected(logout);
        waitUntil(() -> screen(activity) instanceof LoginFragment);
        assertEquals(SessionManager.State.STOPPED_BY_USER, state());

        View login = activity.findViewById(R.id.loginButton);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.useCredentialsButton).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.credentialsBlock).getVisibility());
        assertTrue(login.isEnabled());
        activity.findViewById(R.id.useCredentialsButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.credentialsBlock).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.enterWithLogin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.useCredentialsButton).getVisibility());
        assertFalse(login.isEnabled());
    }

    @Test
    public void aWrongPasswordIsToldAndTheLoginScreenStays() {
        MainActivity activity = launchPastTheStart();
        waitUntil(() -> screen(activity) instanceof LoginFragment);
        Fragment login = screen(activity);
        ((EditText) activity.findViewById(R.id.loginEdit)).setText("demo");
        ((EditText) activity.findViewById(R.id.passwordEdit)).setText("wrong");
        activity.findViewById(R.id.userAgreementSwitch).performClick();
        activity.findViewById(R.id.loginButton).performClick();
        runSessionService();
        waitUntil(() -> state() == SessionManager.State.STOPPED && ShadowToast.getLatestToast() != null);

        assertEquals("Wrong login or password", ShadowToast.getTextOfLatestToast());
        assertSame(login, screen(activity));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    private static SessionManager.State state() {
        return MyApp.getManagers().getSessionManager().getState();
    }
}
