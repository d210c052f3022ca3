/*
 * Drives the task card end to end. Each test seeds tasks and settings on the in-process backend,
 * logs in, opens the list on its only task and taps that row. It then presses the card's buttons
 * by their text and checks what the backend stores. Backend maps are read under its lock through
 * serverStatus and serverHistory, and dialogs are read through ShadowDialog and confirmed by their
 * positive button. The tests cover the full status chain with history sync, the required reject
 * comment, distance, mocked-fix and required-form checks on completion, and the remembered
 * navigator choice.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.dorneza.android.apps.mobileemployees.feature.tasks.TasksScreens.fix;
import static ru.dorneza.android.apps.mobileemployees.feature.tasks.TasksScreens.openTasksList;
import static ru.dorneza.android.apps.mobileemployees.feature.tasks.TasksScreens.tap;
import static ru.dorneza.android.apps.mobileemployees.feature.tasks.TasksScreens.tapRow;
import static ru.dorneza.android.apps.mobileemployees.feature.tasks.TasksScreens.withText;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.legacy.LegacyBackend;
import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.NavigatorSelectSettingsActivity;
import ru.dorneza.android.apps.mobileemployees.common.ui.MainActivity;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.TasksScreens;
import ru.dorneza.android.apps.mobileemployees.feature.forms.FormTestSupport;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.TaskFormConstructorActivity;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory.TaskCommentActivity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskHistoryEntity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

/** The task card (TaskPagerFragment), opened from the list, and its status changes against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TaskPagerFragmentTest {
    private LegacyTestBackend app;

    @Before
    public void setUp() throws Exception {
        // Sends Robolectric's log output to standard out, so app logs appear alongside the test
        // output.
        ShadowLog.stream = System.out;
        app = LegacyTestBackend.start();
        // Stored before any activity is built, so every screen opens with the tutorial already
        // marked as shown.
        Preferences.setTutorialShown(app.app, true);
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    /**
     * Expects exactly count rows before tapping the first one. If the number of tasks the backend
     * serves differs, the list wait is never met. The card counts as open only once the container
     * holds a TaskPagerFragment.
     */
    private MainActivity openTask(int count) {
        MainActivity activity = openTasksList(app, count);
        tapRow(activity, 0);
        LegacyTestBackend.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof TaskPagerFragment, "task card");
        return activity;
    }

    /**
     * Returns a copy taken under the backend's lock, so later changes to the backend's list do not
     * alter what the caller iterates.
     */
    private List<JsonObject> serverHistory(long taskId) {
        synchronized (app.backend) {
            return new java.util.ArrayList<>(app.backend.taskHistory.get(taskId));
        }
    }

    /**
     * Reads the Status field of the backend's task record. These tests compare it with 0 new, 1
     * accepted, 2 rejected, 3 completed, 4 in progress and 5 en route.
     */
    private int serverStatus(long taskId) {
        synchronized (app.backend) {
            return app.backend.tasks.get(taskId).get("Status").getAsInt();
        }
    }

    /**
     * The looper is idled after the click, so work the click posted has run before the caller
     * checks started activities.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when no dialog was shown or the latest one is closed, which lets the mocked-fix
     * step assert that no dialog is up.
     */
    private static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void openTaskThenAcceptEnRouteStartAndComplete() {
        // The setting is stored before login, and this test later taps the en route button between
        // accepting and starting.
        app.backend.setSetting("TaskStatusEnrouteEnabled", "true");
        // The address is added to the record addTask returned, before login, so the task is served
        // with it.
        JsonObject task = app.backend.addTask(LegacyTestBackend.LOGIN, "Deliver documents", 55.75, 37.61);
        task.addProperty("Address", "Tverskaya 1");
        long id = task.get("ID").getAsLong();
        app.login();
        // One task is served, so the list waits for exactly one row.
        MainActivity activity = openTask(1);
        assertFalse(withText(activity.getWindow().getDecorView(), "Deliver documents").isEmpty());

        // Each tap first waits for its button to be shown, and each await polls the backend until
        // the new status is stored. The next button is pressed only after that. The order is
        // accepted 1, en route 5, in progress 4, completed 3.
        tap(activity, R.string.layout_task_accept);
        LegacyTestBackend.await(() -> serverStatus(id) == 1, "accepted on the server");
        tap(activity, R.string.layout_task_enroute);
        LegacyTestBackend.await(() -> serverStatus(id) == 5, "en route on the server");
        tap(activity, R.string.layout_task_in_progress);
        LegacyTestBackend.await(() -> serverStatus(id) == 4, "in progress on the server");
        tap(activity, R.string.layout_task_complete);
        LegacyTestBackend.await(() -> serverStatus(id) == 3, "completed on the server");

        // each change is one update on the server, whose id the app keeps with its history entry
        List<JsonObject> history = serverHistory(id);
        // Four taps, four server history entries.
        assertEquals(4, history.size());
        // Waits until every local history entry is synced, meaning its sync flag is cleared and it
        // holds a positive update id from the server.
        LegacyTestBackend.await(() -> app.session().getActiveUserSession().getDaoSession().getTaskHistoryEntityDao().loadAll().stream()
                .allMatch(h -> !h.getSyncFlag() && h.getTaskUpdateId() > 0), "updates synced");
        // Each local entry must match one server entry on both update id and new status, which
        // ties every change to the server record it produced.
        for (TaskHistoryEntity entity : app.session().getActiveUserSession().getDaoSession().getTaskHistoryEntityDao().loadAll()) {
            assertTrue(history.stream().anyMatch(h -> h.get("TaskUpdateID").getAsLong() == entity.getTaskUpdateId()
                    && h.get("NewStatus").getAsInt() == entity.getNewStatus()));
        }
        // opening the task marked it read on the server
        LegacyTestBackend.await(() -> app.backend.tasks.get(id).has("ReadDate"), "read mark sent");
    }

    @Test
    public void rejectAsksForTheRequiredCommentWhichGoesWithTheStatus() {
        JsonObject task = app.backend.addTask(LegacyTestBackend.LOGIN, "Check the stock", 55.75, 37.61);
        // Policy bit 2 makes rejecting need a comment, so the reject tap shows a dialog instead of
        // sending the status.
        task.addProperty("CommentPolicy", 2);
        long id = task.get("ID").getAsLong();
        app.login();
        MainActivity activity = openTask(1);

        tap(activity, R.string.layout_task_reject);
        assertEquals(activity.getString(R.string.fragment_task_dialog_need_comment), latestDialogMessage());
        confirm();
        // Confirming the dialog only opens TaskCommentActivity for a result. The server status
        // stays 0 (new) until the comment is sent.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TaskCommentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, serverStatus(id));

        // Built from the recorded intent. Sending finishes it with RESULT_OK, after which the
        // rejection and the comment arrive together as the first server history entry.
        TaskCommentActivity comment = Robolectric.buildActivity(TaskCommentActivity.class, intent).setup().get();
        EditText field = comment.findViewById(R.id.comment);
        field.setText("Shop closed");
        comment.findViewById(R.id.sendButton).performClick();
        LegacyTestBackend.await(comment::isFinishing, "comment screen closed");
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
        LegacyTestBackend.await(() -> serverStatus(id) == 2, "rejected on the server");
        assertEquals("Shop closed", serverHistory(id).get(0).get("Comment").getAsString());
    }

    @Test
    public void completionChecksDistanceAndMockedFixesAndAsksForTheRequiredForm() {
        // The radius check setting and a radius of 100 are set before login. Both refusal messages
        // below are formatted with that 100.
        app.backend.setSetting("TaskStatusRadiusCheckType", "1");
        app.backend.setSetting("TaskDefaultRadius", "100");
        // The template holds one required Signature item. Its ID is later expected in the form
        // screen's intent.
        long templateId = app.backend.addFormTemplate("Act", 0,
                LegacyBackend.formItem("Signature", 0, true)).get("ID").getAsLong();
        long id = FormTestSupport.taskNeedingForm(app, templateId).get("ID").getAsLong();
        app.login();
        MainActivity activity = openTask(1);

        // 5 km away: neither starting nor completing is allowed
        fix(app, 55.80, 37.61, false);
        // The fix at 55.80 is 0.05 degrees of latitude north of the task at 55.75, about 5.6 km
        // and far outside the 100 radius. Starting is refused with a dialog, and so is completing.
        tap(activity, R.string.layout_task_in_progress);
        assertEquals(activity.getString(R.string.fragment_task_dialog_radius_for_inprogress, 100), latestDialogMessage());
        // Each refusal dialog is dismissed so that the next latestDialogMessage reads a new one.
        ShadowDialog.getLatestDialog().dismiss();
        tap(activity, R.string.layout_task_complete);
        assertEquals(activity.getString(R.string.fragment_task_dialog_radius_for_completion, 100), latestDialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        // a mocked fix at the address is refused
        fix(app, 55.75, 37.61, true);
        // This fix lies exactly at the task's coordinates, yet its mock flag alone gets it
        // refused. A toast is shown and latestDialogMessage returns null.
        tap(activity, R.string.layout_task_complete);
        assertEquals(activity.getString(R.string.notification_tracking_mock_locations), ShadowToast.getTextOfLatestToast());
        assertNull(latestDialogMessage());

        // at the address: the required form is asked for first
        fix(app, 55.7501, 37.6101, false);
        // 55.7501, 37.6101 is about 11 m north and 6 m east of the task, inside the 100 radius, so
        // the tap reaches the required-form dialog.
        tap(activity, R.string.layout_task_complete);
        assertEquals(activity.getString(R.string.fragment_task_dialog_must_form), latestDialogMessage());
        confirm();
        // The form screen is opened for a result with the template ID, the required flag and
        // target status 3 (completed). The server still holds status 1 and no history, so nothing
        // is sent before the form is filled.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TaskFormConstructorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(templateId, intent.getLongExtra("EXTRA_TEMPLATE_ID", -1));
        assertTrue(intent.getBooleanExtra("EXTRA_IS_REQUIRED", false));
        assertEquals(3, intent.getIntExtra("EXTRA_TASK_NEW_STATUS", -1));
        assertEquals(1, serverStatus(id));
        assertEquals(0, serverHistory(id).size());
    }

    @Test
    public void addressOpensTheChosenNavigatorWhichIsRememberedWhenAsked() {
        // Registers a maps activity with a launcher filter in the shadow package manager. The
        // sheet asserts that it is the only navigator listed.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.apps.maps.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.app.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(app.app.getPackageManager()).addIntentFilterForActivity(maps, launcher);
        app.backend.addTask(LegacyTestBackend.LOGIN, "Deliver documents", 55.75, 37.61).addProperty("Address", "Tverskaya 1");
        app.login();
        MainActivity activity = openTask(1);

        // the installed navigators are offered; the chosen one is started toward the task and remembered
        tap(activity, "Tverskaya 1");
        // Runs the posted work so the navigator sheet is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView navigators = sheet.findViewById(R.id.recyclerView);
        // Lays the list out at 1080x1920 so its rows exist as children for getChildAt.
        TasksScreens.layout(navigators);
        assertEquals(1, navigators.getAdapter().getItemCount());
        ((CompoundButton) sheet.findViewById(R.id.isRemembered).findViewById(R.id.masterOnOff)).setChecked(true);
        navigators.getChildAt(0).performClick();
        Intent started = shadowOf(app.app).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", started.getPackage());
        // The navigation intent targets the task's coordinates, not its address text.
        assertEquals("google.navigation:q=55.75,37.61", started.getDataString());

        // next time it starts without asking
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(activity, "Tverskaya 1");
        assertEquals("google.navigation:q=55.75,37.61", shadowOf(app.app).getNextStartedActivity().getDataString());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // "ask every time" in the navigator settings brings the choice back
        NavigatorSelectSettingsActivity settings = Robolectric.buildActivity(NavigatorSelectSettingsActivity.class).setup().get();
        settings.findViewById(R.id.radioIsRemembered).performClick();
        tap(activity, "Tverskaya 1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }
}
