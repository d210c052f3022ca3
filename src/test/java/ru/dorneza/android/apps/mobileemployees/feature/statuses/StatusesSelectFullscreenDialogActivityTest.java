/*
 * Tests choosing an active status from start to finish. After login the backend's statuses are
 * cached; they are listed in StatusesSelectFullscreenDialogActivity, opened from MainActivity's
 * drawer, and the confirmed choice is sent to the server. The status's time limit is then played
 * out by advancing the main looper's clock with alarms auto-scheduled, and the app resets the
 * status on the server and posts a notification.
 */
package ru.dorneza.android.apps.mobileemployees.feature.statuses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.MainActivity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

/** The employee's active status, chosen from the launcher's drawer against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StatusesSelectFullscreenDialogActivityTest {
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
    public void chosenStatusReachesTheServerAndIsResetAfterItsTtl() {
        // The second argument, 30 for Lunch, is what the 31-minute idle further down has to pass.
        app.backend.addStatus("At work", 0);
        long lunch = app.backend.addStatus("Lunch", 30).get("StatusID").getAsLong();
        app.login();
        LegacyTestBackend.await(() -> app.session().getActiveUserSession().getDaoSession()
                .getStatusEntityDao().count() == 2, "statuses cached");
        // Lets alarms set by the app fire as the looper clock advances, which the reset below
        // depends on.
        ShadowAlarmManager.setAutoSchedule(true);

        // Set before MainActivity is built, so the launcher starts without its tutorial.
        Preferences.setTutorialShown(app.app, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.nav_active_status, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        StatusesSelectFullscreenDialogActivity dialog =
                Robolectric.buildActivity(StatusesSelectFullscreenDialogActivity.class, intent).setup().get();
        RecyclerView list = dialog.findViewById(R.id.statusesSelectRV);
        // Three rows: the two server statuses and a "No status" entry placed last.
        LegacyTestBackend.await(() -> list.getChildCount() == 3, "statuses listed");
        assertEquals("Lunch", ((TextView) list.getChildAt(1).findViewById(R.id.statusName)).getText().toString());
        assertEquals("No status", ((TextView) list.getChildAt(2).findViewById(R.id.statusName)).getText().toString());

        // Row 1 is Lunch; confirming sends its StatusID as statusID.
        list.getChildAt(1).performClick();
        shadowOf(dialog).clickMenuItem(R.id.action_confirm);
        LegacyTestBackend.await(dialog::isFinishing, "dialog closed");
        LegacyTestBackend.await(() -> app.backend.activeStatuses.size() == 1, "status on the server");
        JsonObject chosen = app.backend.activeStatuses.get(0);
        assertEquals(lunch, chosen.get("statusID").getAsLong());

        // 31 minutes passes Lunch's value of 30, so the reset runs and sends statusID 0 as the
        // server's second record.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        LegacyTestBackend.await(() -> app.backend.activeStatuses.size() == 2, "reset on the server");
        assertEquals(0, app.backend.activeStatuses.get(1).get("statusID").getAsLong());
        assertNotNull(shadowOf(app.app.getSystemService(NotificationManager.class))
                .getNotification(R.id.notification_active_status_reset));
    }
}
