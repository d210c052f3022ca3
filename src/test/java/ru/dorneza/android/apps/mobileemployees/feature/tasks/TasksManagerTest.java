/*
 * Tests TasksManager's work after login. A task with a deadline gets an alarm one hour before it,
 * and firing that alarm posts a reminder tagged with the task's ID and showing its title. A sync
 * still lands on a later login after a logout cut an earlier one short.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;

/** TasksManager's background jobs after login: the deadline reminder. */
@RunWith(RobolectricTestRunner.class)
public class TasksManagerTest {
    private LegacyTestBackend app;

    @Before
    public void setUp() throws Exception {
        app = LegacyTestBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    private ShadowAlarmManager.ScheduledAlarm deadlineAlarm() {
        // Picks the first scheduled alarm whose PendingIntent carries the deadline action, or null
        // while none is set, which the await relies on.
        return shadowOf(app.app.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .filter(a -> a.operation != null && "ru.tele2.app.tracker.DEADLINE_ALARM".equals(shadowOf(a.operation).getSavedIntent().getAction()))
                .findFirst().orElse(null);
    }

    @Test
    public void deadlineReminderFiresTheServerTimeBeforeTheDeadline() {
        // Deadline 90 minutes ahead, so an alarm 60 minutes before it lies 30 minutes in the
        // future.
        long deadline = System.currentTimeMillis() + 90 * 60_000L;
        JsonObject task = app.backend.addTask(LegacyTestBackend.LOGIN, "Deliver documents", 55.75, 37.61);
        // The deadline is written into the task's JSON as "/Date(" + milliseconds + ")/".
        task.addProperty("Deadline", "/Date(" + deadline + ")/");
        long id = task.get("ID").getAsLong();
        app.login();

        // after the sync, one alarm an hour (TaskDeadlineAlertTime, default 60 min) before the deadline
        LegacyTestBackend.await(() -> deadlineAlarm() != null, "deadline alarm set");
        ShadowAlarmManager.ScheduledAlarm alarm = deadlineAlarm();
        // Allows one second of drift around deadline minus 3,600,000 ms.
        assertEquals(deadline - 60 * 60_000L, alarm.getTriggerAtMs(), 1000);

        shadowOf(app.app.getSystemService(AlarmManager.class)).fireAlarm(alarm);
        NotificationManager notifications = app.app.getSystemService(NotificationManager.class);
        // The notification is keyed by the tag "task_alert:" plus the task ID, so each task has
        // its own reminder.
        LegacyTestBackend.await(() -> shadowOf(notifications).getNotification("task_alert:" + id, R.id.notification_task_deadline_alert) != null,
                "reminder shown");
        Notification reminder = shadowOf(notifications).getNotification("task_alert:" + id, R.id.notification_task_deadline_alert);
        assertEquals(app.app.getString(R.string.notification_task_deadline_alert_title), shadowOf(reminder).getContentTitle().toString());
        assertEquals("Deliver documents", shadowOf(reminder).getContentText().toString());
    }

    /**
     * A sync started just before logout finishes after it; the next login must still sync and
     * store a task added in between.
     */
    @Test
    public void tasksSyncAfterALogoutThatStoppedASync() {
        app.login();
        app.managers().getTasksManager().syncTasksFromServer(false, false, true); // lands 1.5 s later
        app.session().stop(true, false);
        app.awaitState(SessionManager.State.STOPPED_BY_USER);

        // logged in again: the login's sync brings the new task
        long id = app.backend.addTask(LegacyTestBackend.LOGIN, "Deliver documents", 55.75, 37.61).get("ID").getAsLong();
        app.login();
        // Passes once the task is in the new session's database.
        LegacyTestBackend.await(() -> app.session().getActiveUserSession().getDaoSession().getTaskEntityDao().load(id) != null,
                "task synced");
    }
}
