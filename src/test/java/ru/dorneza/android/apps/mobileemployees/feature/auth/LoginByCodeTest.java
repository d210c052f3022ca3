/*
 * Runs code login from a fresh launch. The backend is set to ask for codes, the phone is entered,
 * a wrong code is sent, and the resend button is used three times before the last code logs in.
 * After each step that needs the server, the test calls runStartedServices. It then waits on
 * SessionManager states and error events through LegacyTestBackend. Before each resend the
 * backend's SMS outbox is emptied, so lastSmsCode can only return the newly sent code.
 */
package ru.dorneza.android.apps.mobileemployees.feature.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.MainActivity;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.feature.session.exceptions.NeedCodeAuthRetryException;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

/** Login by SMS code from the launcher: a wrong code is told and may be entered again; resends are limited. */
@RunWith(RobolectricTestRunner.class)
public class LoginByCodeTest {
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
    public void aWrongCodeIsRetriedAndResendsRunOut() {
        // Setting 1 makes the backend ask for a code login, as the NEED_CODE_AUTH wait below
        // confirms.
        app.backend.authenticateMethod = 1;
        Preferences.setTutorialShown(app.app, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        app.runStartedServices();
        app.awaitState(SessionManager.State.NEED_CODE_AUTH);
        ((EditText) activity.findViewById(R.id.phoneEdit)).setText(LegacyTestBackend.PHONE.substring(1));
        // The phone is typed without PHONE's first character, yet the sent code is looked up under
        // the full PHONE.
        activity.findViewById(R.id.nextBtn).performClick();
        View resend = activity.findViewById(R.id.sendCodeAgainBtn);
        View timer = activity.findViewById(R.id.resendTimer);
        View validate = activity.findViewById(R.id.validateCodeBtn);
        // The resend, timer and validate views are fetched once and used for the whole test. The
        // code step may show only after the phone request returns, so the test waits for it.
        LegacyTestBackend.await(() -> activity.findViewById(R.id.codeInputBlock).getVisibility() == View.VISIBLE, "the code step");
        String code = app.backend.lastSmsCode(LegacyTestBackend.PHONE);

        // a wrong code: told, and the user stays on the code step (not the login and password form) for another
        ((EditText) activity.findViewById(R.id.codeEdit)).setText(code.equals("111111") ? "222222" : "111111");
        // The code typed just above always differs from the one sent: "222222" if the sent code is
        // "111111", and "111111" otherwise.
        validate.performClick();
        app.runStartedServices();
        // The cast fails with ClassCastException unless the error event carries a
        // NeedCodeAuthRetryException.
        NeedCodeAuthRetryException wrong = (NeedCodeAuthRetryException) app.awaitEvent(SessionManager.UserLoginErrorEvent.class).throwable;
        // Coming back to NEED_CODE_AUTH, rather than stopping, is what lets the same step take
        // another code.
        app.awaitState(SessionManager.State.NEED_CODE_AUTH);
        assertNotNull(wrong);
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.enterWithPhoneNumber).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.codeInputBlock).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.enterWithLogin).getVisibility());

        // each countdown's end offers a resend; after three the way out is back
        for (int i = 1; i <= 3; i++) {
            // Moves the main looper's clock 60 seconds ahead, so each countdown must run out
            // within that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertEquals(View.VISIBLE, resend.getVisibility());
            // The outbox is cleared under the backend's own monitor. Until the resend delivers,
            // lastSmsCode returns null, and the wait below relies on that.
            synchronized (app.backend) {
                app.backend.smsOutbox.clear();
            }
            resend.performClick();
            // No countdown follows the third resend, so only on that pass does the wait skip the
            // timer check.
            boolean last = i == 3;
            LegacyTestBackend.await(() -> app.backend.lastSmsCode(LegacyTestBackend.PHONE) != null && validate.isEnabled()
                    && (last || timer.getVisibility() == View.VISIBLE), "code " + i);
            code = app.backend.lastSmsCode(LegacyTestBackend.PHONE);
        }
        // After three resends neither the resend button nor the timer shows; only the back button
        // is left.
        assertEquals(View.GONE, resend.getVisibility());
        assertEquals(View.GONE, timer.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.backBtn).getVisibility());

        // the last code sent logs in
        ((EditText) activity.findViewById(R.id.codeEdit)).setText(code);
        // The code kept from the third pass is the latest one sent, and it is the code that logs
        // in.
        assertEquals(View.VISIBLE, validate.getVisibility());
        validate.performClick();
        app.runStartedServices();
        app.awaitState(SessionManager.State.STARTED);
    }
}
