/*
 * Covers three login screen paths in MainActivity, each against a fresh backend. A server that
 * sends codes leads through the phone step and the code step to STARTED. After an automatic login
 * by network phone, logging out returns to a login screen that offers that login and a credentials
 * form. A wrong password leaves the same fragment with a toast and starts no service. launch marks
 * the tutorial seen, builds the activity and runs the started services. screen and state read the
 * container's fragment and the session state, which await polls until a condition holds.
 */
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.MainActivity;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    /**
     * Backend and app for the current test, created again by every setUp.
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

    @Test
    public void aServerThatSendsCodesGetsThePhoneThenTheCodeStep() {
        // 1 selects code login, so the login screen comes up in NEED_CODE_AUTH.
        app.backend.authenticateMethod = 1;
        MainActivity activity = launch();
        await(() -> screen(activity) instanceof LoginFragment);
        assertEquals(SessionManager.State.NEED_CODE_AUTH, state());

        View next = activity.findViewById(R.id.nextBtn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.phoneInputBlock).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.codeInputBlock).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.useCredentialsButton).getVisibility());
        // Next starts disabled; typing a phone number is enough to enable it.
        assertFalse(next.isEnabled());
        ((EditText) activity.findViewById(R.id.phoneEdit)).setText(LegacyTestBackend.PHONE.substring(1));
        assertTrue(next.isEnabled());
        next.performClick();
        // The phone request finishes after the click, so the code block is awaited rather than
        // read at once.
        await(() -> activity.findViewById(R.id.codeInputBlock).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.phoneInputBlock).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.resendTimer).getVisibility());

        // the code the stand-in "sent" logs the user in
        ((EditText) activity.findViewById(R.id.codeEdit)).setText(app.backend.lastSmsCode(LegacyTestBackend.PHONE));
        activity.findViewById(R.id.validateCodeBtn).performClick();
        // Both conditions are awaited: the session reaching STARTED, and the login fragment
        // leaving the container.
        app.runStartedServices();
        await(() -> state() == SessionManager.State.STARTED && !(screen(activity) instanceof LoginFragment));
    }

    @Test
    public void afterAnAutomaticLoginTheLoginScreenOffersItAndCredentials() {
        // Method 0, with the backend's networkPhone set to PHONE, lets the session start with no
        // input on screen, as the STARTED wait shows.
        app.backend.authenticateMethod = 0;
        app.backend.networkPhone = LegacyTestBackend.PHONE;
        // The logout path needs the drawer's logout item, which is asserted visible with the
        // ExitEnabled server setting turned on.
        app.backend.setSetting("ExitEnabled", "true");
        MainActivity activity = launch();
        await(() -> state() == SessionManager.State.STARTED);

        NavigationView drawer = activity.findViewById(R.id.navigationView);
        MenuItem logout = drawer.getMenu().findItem(R.id.nav_logout);
        assertTrue(logout.isVisible());
        activity.onNavigationItemSelected(logout);
        await(() -> screen(activity) instanceof LoginFragment);
        // A logout from the drawer gives STOPPED_BY_USER. The wrong-password test ends in STOPPED
        // instead.
        assertEquals(SessionManager.State.STOPPED_BY_USER, state());

        View login = activity.findViewById(R.id.loginButton);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.useCredentialsButton).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.credentialsBlock).getVisibility());
        // While the credentials block is hidden, the login button is enabled and offers the
        // automatic login.
        assertTrue(login.isEnabled());
        activity.findViewById(R.id.useCredentialsButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.credentialsBlock).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.enterWithLogin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.useCredentialsButton).getVisibility());
        // Once the empty credentials form shows, the same button turns disabled.
        assertFalse(login.isEnabled());
    }

    @Test
    public void aWrongPasswordIsToldAndTheLoginScreenStays() {
        MainActivity activity = launch();
        await(() -> screen(activity) instanceof LoginFragment);
        Fragment login = screen(activity);
        ((EditText) activity.findViewById(R.id.loginEdit)).setText(LegacyTestBackend.LOGIN);
        ((EditText) activity.findViewById(R.id.passwordEdit)).setText("wrong");
        // One tap turns the user agreement switch on; the test assumes it starts off.
        activity.findViewById(R.id.userAgreementSwitch).performClick();
        activity.findViewById(R.id.loginButton).performClick();
        app.runStartedServices();
        // Waits for both the STOPPED state and a toast, since the toast may arrive after the state
        // changes.
        await(() -> state() == SessionManager.State.STOPPED && ShadowToast.getLatestToast() != null);

        assertEquals("Wrong login or password", ShadowToast.getTextOfLatestToast());
        // assertSame requires the very fragment instance from before the attempt, not a new login
        // screen.
        assertSame(login, screen(activity));
        // No service was queued by the failed attempt.
        assertNull(shadowOf(app.app).getNextStartedService());
    }

    /**
     * Current SessionManager state, read fresh on each call so await can poll it.
     */
    private SessionManager.State state() {
        return app.session().getState();
    }

    /** The user has been through the start once (permission, tutorial, agreement). */
    private MainActivity launch() {
        Preferences.setTutorialShown(app.app, true);
        // setup() takes the activity through create, start and resume before it is returned.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        app.runStartedServices();
        return activity;
    }

    /**
     * The fragment now in the main container, or null while none is attached.
     */
    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Polls the condition and fails with "the screen" in the message if it never holds.
     */
    private static void await(BooleanSupplier condition) {
        LegacyTestBackend.await(condition, "the screen");
    }
}
