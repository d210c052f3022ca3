/*
 * Covers registration started from the login screen. RegistrationActivity runs three steps (phone,
 * SMS code, password twice), and its result goes back to MainActivity, which fills the login form
 * and logs in. A second test recreates the activity while the phone request is in flight, and
 * nothing may crash. next() returns false while the toolbar's next action is disabled, which is
 * how each step's checks are tested. Step fragments live in R.id.fragment; the login screen lives
 * in R.id.container.
 */
package ru.dorneza.android.apps.mobileemployees.feature.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.MainActivity;
import ru.dorneza.android.apps.mobileemployees.feature.auth.RegistrationMethod1.Step2Fragment;
import ru.dorneza.android.apps.mobileemployees.feature.auth.RegistrationMethod1.Step3Fragment;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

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
    public void theThreeStepsSetAPasswordThatTheLoginScreenLogsInWith() {
        // in the home network the login screen offers registration
        TelephonyManager telephony = (TelephonyManager) app.app.getSystemService(Context.TELEPHONY_SERVICE);
        // The network operator name and code are set on the shadow TelephonyManager before launch.
        // With them in place, the test then expects the registration button to show.
        shadowOf(telephony).setNetworkOperatorName("home");
        shadowOf(telephony).setNetworkOperator("25020");
        Preferences.setTutorialShown(app.app, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        app.runStartedServices();
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginFragment);
        View register = main.findViewById(R.id.registrationButton);
        assertEquals(View.VISIBLE, register.getVisibility());
        register.performClick();
        // The intent the login screen started is used twice: to build RegistrationActivity, and as
        // the request that receiveResult answers.
        Intent request = shadowOf(main).getNextStartedActivity();
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class, request).setup().get();

        // 1: the phone
        assertEquals(registration.getString(R.string.activity_registration_title, 1, 3), registration.getTitle().toString());
        // With the phone field empty, next is disabled.
        assertFalse(next(registration));
        ((EditText) registration.findViewById(R.id.phoneEdit)).setText("9000000009");
        // The test types ten digits, then looks the code up under the same digits with 7 in front.
        assertTrue(next(registration));
        // Sending the phone finishes later, so the step change is awaited.
        await(() -> step(registration) instanceof Step2Fragment);

        // 2: the code the stand-in "sent"
        assertEquals(View.VISIBLE, registration.findViewById(R.id.resendTimer).getVisibility());
        ((EditText) registration.findViewById(R.id.codeEdit)).setText(app.backend.lastSmsCode("79000000009"));
        // The code the backend recorded for that number makes next pass.
        assertTrue(next(registration));
        await(() -> step(registration) instanceof Step3Fragment);

        // 3: the password twice
        ((EditText) registration.findViewById(R.id.edit_password1)).setText("secret7");
        ((EditText) registration.findViewById(R.id.edit_password2)).setText("secret");
        // "secret7" against "secret" keeps next disabled.
        assertFalse(next(registration));
        ((EditText) registration.findViewById(R.id.edit_password2)).setText("secret7");
        // Matching passwords enable next, and the last step then finishes the activity.
        assertTrue(next(registration));
        await(registration::isFinishing);
        // RESULT_OK, together with the result intent passed on below, carries the new login and
        // password.
        assertEquals(Activity.RESULT_OK, shadowOf(registration).getResultCode());

        // the login screen gets the new login and password and logs in with them
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(registration).getResultIntent());
        // Idling lets the result reach the login screen before its fields are read.
        ShadowLooper.idleMainLooper();
        // The login field holds the full number with 7 in front, not the ten typed digits.
        assertEquals("79000000009", ((EditText) main.findViewById(R.id.loginEdit)).getText().toString());
        assertEquals("secret7", ((EditText) main.findViewById(R.id.passwordEdit)).getText().toString());
        // The agreement switch has to be turned on before the login button works.
        main.findViewById(R.id.userAgreementSwitch).performClick();
        main.findViewById(R.id.loginButton).performClick();
        app.runStartedServices();
        app.awaitState(SessionManager.State.STARTED);
    }

    @Test
    public void theScreenTurnedWhileThePhoneIsSentLeadsOnWithoutACrash() {
        // Collects every throwable passed to this thread's uncaught handler; an empty list means
        // no crash.
        List<Throwable> crashes = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // Built with no intent: the phone step runs standalone here.
            ActivityController<RegistrationActivity> controller = Robolectric.buildActivity(RegistrationActivity.class).setup();
            ((EditText) controller.get().findViewById(R.id.phoneEdit)).setText("9000000009");
            // This starts the phone request; its answer is still pending when the activity is
            // recreated.
            assertTrue(next(controller.get()));
            // the screen turns before the answer comes; "next" is tapped again
            controller.recreate();
            // controller.get() now returns the recreated instance. Next is tapped on it, which
            // relies on the phone field surviving recreation.
            assertTrue(next(controller.get()));
            await(() -> step(controller.get()) instanceof Step2Fragment);
        } finally {
            // The handler is cleared in finally, so a failed assertion does not leave it set on
            // the test thread.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        // Comparing with an empty list makes a failure print the caught throwables.
        assertEquals(new ArrayList<>(), crashes);
    }

    /** Taps the toolbar's "next"; false while it is disabled. */
    private static boolean next(RegistrationActivity activity) {
        // Runs pending main-thread work first, so the menu item's enabled state matches the latest
        // input.
        ShadowLooper.idleMainLooper();
        // performIdentifierAction returns whether the item was handled, and a disabled item is not
        // handled.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_next, 0);
    }

    private static void await(BooleanSupplier condition) {
        LegacyTestBackend.await(condition, "the screen");
    }

    /**
     * The step fragment currently in the activity's R.id.fragment container.
     */
    private static Fragment step(RegistrationActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }
}
