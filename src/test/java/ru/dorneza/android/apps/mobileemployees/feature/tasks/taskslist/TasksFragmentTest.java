/*
 * Drives the launcher's tasks list through LegacyTestBackend. Each test seeds tasks on the
 * backend, logs in, and opens the list with openTasksList. It then acts through menus, dialogs and
 * changes made on the backend while the list is open. Checks read listedTitles, the adapter's item
 * count, the notification manager's shadow, and serverStatus, which reads a task's Status as the
 * backend holds it. Syncing and pushed changes finish asynchronously, so most checks poll with
 * LegacyTestBackend.await rather than asserting at once. setUp and tearDown give each test its own
 * started backend, with the tutorial flag set before any screen is built.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.dorneza.android.apps.mobileemployees.feature.tasks.TasksScreens.listedTitles;
import static ru.dorneza.android.apps.mobileemployees.feature.tasks.TasksScreens.openTasksList;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.MainActivity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

/** The tasks list (TasksFragment) in the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TasksFragmentTest {
    /**
     * One hour in milliseconds, used to space start dates and deadlines in searchFilterAndOrder.
     */
    private static final long HOUR = 3_600_000L;
    /**
     * Started in setUp and closed in tearDown. Its app field is the application context, and its
     * backend holds the tasks and serves addTask and deleteTask.
     */
    private LegacyTestBackend app;

    @Before
    public void setUp() throws Exception {
        app = LegacyTestBackend.start();
        Preferences.setTutorialShown(app.app, true);
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    /**
     * Reads the Status field of the backend's JSON for a task while holding the backend object's
     * monitor, so the read does not interleave with code that synchronizes on the same object. The
     * task must exist and carry a Status.
     */
    private int serverStatus(long taskId) {
        synchronized (app.backend) {
            return app.backend.tasks.get(taskId).get("Status").getAsInt();
        }
    }

    /**
     * Formats epoch milliseconds in the /Date(ms)/ JSON date form; for example, 1000 gives
     * "/Date(1000)/".
     */
    private static String date(long millis) {
        return "/Date(" + millis + ")/";
    }

    /**
     * Adds a task for the test login at fixed coordinates and overwrites its StartDate and
     * Deadline. Callers set more fields on the returned object before logging in, as the Status
     * set on Repair the meter shows.
     */
    private JsonObject task(String title, long start, long deadline) {
        JsonObject task = app.backend.addTask(LegacyTestBackend.LOGIN, title, 55.75, 37.61);
        task.addProperty("StartDate", date(start));
        task.addProperty("Deadline", date(deadline));
        return task;
    }

    /**
     * Depth-first search that checks a parent before its children and returns the first view of
     * the given type, or null if the tree has none. searchFilterAndOrder uses it to reach the
     * Toolbar under the decor view.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Polls until the list shows exactly these titles in this order. A subset, a superset or a
     * different order keeps it waiting, and the message names the expected list.
     */
    private static void awaitTitles(MainActivity activity, String... titles) {
        List<String> expected = Arrays.asList(titles);
        LegacyTestBackend.await(() -> listedTitles(activity).equals(expected), "listed " + expected);
    }

    @Test
    public void tasksSyncAndShow() {
        app.backend.addTask(LegacyTestBackend.LOGIN, "Deliver documents", 55.75, 37.61);
        app.backend.addTask(LegacyTestBackend.LOGIN, "Check the stock", 55.76, 37.62);
        app.login();
        // The count passed matches the two tasks seeded above; this test adds no assertions of its
        // own.
        openTasksList(app, 2);
    }

    @Test
    public void searchFilterAndOrder() {
        // The dates are chosen so that the two orders differ. Starts are +1 h, +2 h and +3 h for
        // Deliver, Check and Repair, and deadlines are +5 h, +3 h and +4 h. Once Repair is
        // filtered out, deadline order puts Check (+3 h) before Deliver (+5 h).
        long now = System.currentTimeMillis();
        task("Deliver documents", now + HOUR, now + 5 * HOUR);
        task("Check the stock", now + 2 * HOUR, now + 3 * HOUR);
        // Status 3 marks the one task that disappears once the completed switch is turned off
        // below.
        task("Repair the meter", now + 3 * HOUR, now + 4 * HOUR).addProperty("Status", 3);
        app.login();
        MainActivity activity = openTasksList(app, 3);
        // by start date at first
        assertEquals(Arrays.asList("Deliver documents", "Check the stock", "Repair the meter"), listedTitles(activity));

        // search: the titles that hold the words, then all again when the query is closed
        SearchView search = (SearchView) find(activity.getWindow().getDecorView(), Toolbar.class).getMenu()
                .findItem(R.id.action_search).getActionView();
        // Expands the search view before the query is set. Submitting the uppercase STOCK still
        // matches the lowercase title, so the matching ignores case.
        search.setIconified(false);
        search.setQuery("STOCK", true);
        awaitTitles(activity, "Check the stock");
        // The close button clears the query, after which all three titles return in start order.
        search.findViewById(R.id.search_close_btn).performClick();
        awaitTitles(activity, "Deliver documents", "Check the stock", "Repair the meter");

        // filter: completed tasks hidden
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        // Robolectric records the started activity without running it, so the test builds the
        // filters screen itself from the recorded intent.
        Intent filterIntent = shadowOf(activity).getNextStartedActivity();
        TasksFiltersDialogActivity filters = Robolectric.buildActivity(TasksFiltersDialogActivity.class, filterIntent).setup().get();
        ((CompoundButton) filters.findViewById(R.id.completedLayout).findViewById(R.id.onoff)).setChecked(false);
        // Confirming with the completed switch off makes the list drop the Status 3 task.
        shadowOf(filters).clickMenuItem(R.id.action_confirm);
        awaitTitles(activity, "Deliver documents", "Check the stock");

        // order: by deadline
        shadowOf(activity).clickMenuItem(R.id.action_order);
        // Runs pending main-thread work so the order dialog exists before getLatestDialog reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.radioDeadline).performClick();
        // Dismissed right after the deadline pick; the list is then polled until it shows deadline
        // order.
        sheet.dismiss();
        awaitTitles(activity, "Check the stock", "Deliver documents");
    }

    @Test
    public void pushedTaskChangesUpdateTheListAndNotify() {
        app.backend.addTask(LegacyTestBackend.LOGIN, "Deliver documents", 55.75, 37.61);
        app.login();
        MainActivity activity = openTasksList(app, 1);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        NotificationManager notifications = app.app.getSystemService(NotificationManager.class);

        // Added after login while the list is already open, so the app can only learn of it as a
        // change from the backend. Its ID forms the notification tag checked below.
        long id = app.backend.addTask(LegacyTestBackend.LOGIN, "Check the stock", 55.76, 37.62).get("ID").getAsLong();
        LegacyTestBackend.await(() -> list.getAdapter().getItemCount() == 2, "pushed task listed");
        // Notifications are looked up by the tag task_changes:<id> together with the
        // notification_task_changes id, so each task has its own entry.
        LegacyTestBackend.await(() -> shadowOf(notifications).getNotification("task_changes:" + id, R.id.notification_task_changes) != null,
                "new task notified");
        Notification added = shadowOf(notifications).getNotification("task_changes:" + id, R.id.notification_task_changes);
        assertEquals(activity.getString(R.string.notification_task_added), shadowOf(added).getContentTitle().toString());
        assertEquals("Check the stock", shadowOf(added).getContentText().toString());

        // Deleting the same task reuses that tag and id, so the wait keeps reading the one entry
        // until its title becomes the deletion string.
        app.backend.deleteTask(id);
        LegacyTestBackend.await(() -> list.getAdapter().getItemCount() == 1, "deleted task gone");
        LegacyTestBackend.await(() -> activity.getString(R.string.notification_task_deleted).equals(shadowOf(
                shadowOf(notifications).getNotification("task_changes:" + id, R.id.notification_task_changes)).getContentTitle().toString()),
                "deletion notified");
    }

    @Test
    public void selectedTasksChangeStatusTogetherSkippingOneThatNeedsAComment() {
        // The plain task keeps its ID for the server check. The other task gets CommentPolicy 2
        // before login and is the one the bulk change leaves alone.
        long plain = app.backend.addTask(LegacyTestBackend.LOGIN, "Deliver documents", 55.75, 37.61).get("ID").getAsLong();
        JsonObject commented = app.backend.addTask(LegacyTestBackend.LOGIN, "Check the stock", 55.76, 37.62);
        commented.addProperty("CommentPolicy", 2);
        app.login();
        MainActivity activity = openTasksList(app, 2);

        // Selecting all and then choosing reject applies one status to both tasks at once.
        shadowOf(activity).clickMenuItem(R.id.action_select_all);
        shadowOf(activity).clickMenuItem(R.id.action_mark_reject);
        // The plain task reaches Status 2 on the backend and a warning dialog appears, while the
        // task with the comment policy keeps Status 0.
        LegacyTestBackend.await(() -> serverStatus(plain) == 2, "rejected on the server");
        LegacyTestBackend.await(() -> ShadowDialog.getLatestDialog() != null, "warning shown");
        assertEquals(activity.getString(R.string.fragment_tasks_bulk_set_status_warning),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, serverStatus(commented.get("ID").getAsLong()));
    }
}
