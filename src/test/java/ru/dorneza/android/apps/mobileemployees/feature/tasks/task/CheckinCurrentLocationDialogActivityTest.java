/*
 * Checks that confirming a check-in at the current GPS fix closes the map screen and puts a
 * message carrying the check-in text on the in-process backend. The user logs in and a fix is
 * reported first. The screen is then started through its own static starter and built from the
 * intent Robolectric recorded. Its confirm menu item raises a dialog whose positive button sends
 * the check-in.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.task;

import static org.robolectric.Shadows.shadowOf;
import static ru.dorneza.android.apps.mobileemployees.feature.tasks.TasksScreens.fix;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;

/** The check-in at the current location (the map screen the check-ins list opens) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckinCurrentLocationDialogActivityTest {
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
    public void checkinAtTheCurrentFixReachesTheServer() {
        app.login();
        // The fix is reported before the screen opens, and fix() waits until the locations manager
        // returns it as the last location.
        fix(app, 55.75, 37.61, false);
        CheckinCurrentLocationDialogActivity.startActivity();
        // startActivity() only records the intent on the shadow application, so the activity is
        // built from that recorded intent to keep whatever extras it carries.
        Intent intent = shadowOf(app.app).getNextStartedActivity();
        CheckinCurrentLocationDialogActivity checkin =
                Robolectric.buildActivity(CheckinCurrentLocationDialogActivity.class, intent).setup().get();

        shadowOf(checkin).clickMenuItem(R.id.action_confirm);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted to the main thread before the waits start polling.
        shadowOf(Looper.getMainLooper()).idle();
        LegacyTestBackend.await(checkin::isFinishing, "check-in screen closed");
        String text = checkin.getString(R.string.fragment_checkins_checkin_dialog_msg);
        LegacyTestBackend.await(() -> {
            // The message list is read while holding the backend's lock, as every backend read in
            // these tests is.
            synchronized (app.backend) {
                return app.backend.messages.stream().anyMatch(m -> text.equals(m.wire.get("RawText").getAsString()));
            }
        }, "check-in on the server");
    }
}
