/*
 * Opens a task's history from the card's comments menu item and checks what the in-process backend
 * receives. One test seeds a dispatcher entry and attaches a file through the fragment's
 * activity-result path. It then sends an own comment with that file and reopens the history to
 * edit the comment. The other test checks that a task without entries shows its title over an
 * empty list. Rows are found by their text through editIcon, and backend history is read as a copy
 * taken under its lock.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.dorneza.android.apps.mobileemployees.feature.tasks.TasksScreens.layout;
import static ru.dorneza.android.apps.mobileemployees.feature.tasks.TasksScreens.openTasksList;
import static ru.dorneza.android.apps.mobileemployees.feature.tasks.TasksScreens.tapRow;
import static ru.dorneza.android.apps.mobileemployees.feature.tasks.TasksScreens.withText;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.MainActivity;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.AttachmentsFragment;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.task.TaskPagerFragment;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

/** A task's history and comments (TaskHistoryFragment), opened from the task card, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TaskHistoryFragmentTest {
    private LegacyTestBackend app;

    @Before
    public void setUp() throws Exception {
        app = LegacyTestBackend.start();
        // Stored before any activity is built, so the screens open with the tutorial already
        // marked as shown.
        Preferences.setTutorialShown(app.app, true);
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    /**
     * A copy taken under the backend's lock, so later appends to the backend's list do not affect
     * the caller.
     */
    private List<JsonObject> serverHistory(long taskId) {
        synchronized (app.backend) {
            return new ArrayList<>(app.backend.taskHistory.get(taskId));
        }
    }

    /** The edit icon of the history row that shows this comment. */
    private static View editIcon(RecyclerView comments, String comment) {
        // The list is laid out first so that its rows exist as children. The first row containing
        // the text wins. Null means no such row is laid out yet, which is what the awaits poll on.
        layout(comments);
        for (int i = 0; i < comments.getChildCount(); i++) {
            View row = comments.getChildAt(i);
            if (!withText(row, comment).isEmpty()) return row.findViewById(R.id.editCommentIcon);
        }
        return null;
    }

    /** Logs in and opens the card of the only task from the tasks list. */
    private MainActivity loginAndOpenTheTaskCard() {
        app.login();
        MainActivity activity = openTasksList(app, 1);
        tapRow(activity, 0);
        LegacyTestBackend.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof TaskPagerFragment, "task card");
        return activity;
    }

    private static TaskHistoryFragment openHistory(MainActivity activity) {
        // The menu item replaces the card in the container. The cast below is valid only after the
        // await sees a TaskHistoryFragment there.
        shadowOf(activity).clickMenuItem(R.id.fragment_task_action_comments);
        LegacyTestBackend.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof TaskHistoryFragment, "history screen");
        return (TaskHistoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void historyLoadsThenOwnCommentWithAFileIsSentAndEditedInTime() throws Exception {
        // The edit time setting is stored before login. The own comment below is edited soon after
        // it is sent.
        app.backend.setSetting("TaskHistoryCommentMaxEditTime", "15");
        long id = app.backend.addTask(LegacyTestBackend.LOGIN, "Deliver documents", 55.75, 37.61).get("ID").getAsLong();
        JsonObject dispatcher = new JsonObject();
        dispatcher.addProperty("TaskUpdateID", 900001);
        // An entry by another user, timestamped one minute ago in /Date(millis)/ form.
        dispatcher.addProperty("Timestamp", "/Date(" + (System.currentTimeMillis() - 60_000) + ")/");
        dispatcher.addProperty("ChangedBy", "Dispatcher");
        dispatcher.addProperty("Comment", "Call before coming");
        // Each of the three attachment keys gets an empty array, giving the entry no files.
        for (String key : new String[]{"ImageID", "AttachMimeType", "AttachFileName"}) dispatcher.add(key, new JsonArray());
        // Appended under the backend's lock before login, so the first history load already
        // includes it.
        synchronized (app.backend) {
            app.backend.taskHistory.get(id).add(dispatcher);
        }
        MainActivity activity = loginAndOpenTheTaskCard();
        TaskHistoryFragment history = openHistory(activity);
        RecyclerView comments = history.getView().findViewById(R.id.commentsRecyclerView);

        // the server's history is shown; the dispatcher's comment is not editable
        LegacyTestBackend.await(() -> editIcon(comments, "Call before coming") != null, "history shown");
        // Another user's comment keeps its edit icon gone.
        assertEquals(View.GONE, editIcon(comments, "Call before coming").getVisibility());

        // a picked file goes with the comment to the server
        ShadowStatFs.registerStats(app.app.getExternalFilesDir(null), 1000, 1000, 1000); // room for the copy
        File file = new File(app.app.getCacheDir(), "receipt.txt");
        Files.write(file.toPath(), "signed receipt".getBytes(StandardCharsets.UTF_8));
        // Calls onActivityResult directly with the file-chooser request code and a URI to a file
        // in the cache dir, as a completed pick would deliver it.
        history.onActivityResult(AttachmentsFragment.REQUEST_ANY_FILE_CHOOSE, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        RecyclerView attachments = history.getView().findViewById(R.id.attachmentsRecyclerView);
        LegacyTestBackend.await(() -> attachments.getAdapter().getItemCount() == 1, "file attached");
        View input = history.getView().findViewById(R.id.messageInputLayout); // the rows above hold comments too
        EditText field = input.findViewById(R.id.comment);
        View send = input.findViewById(R.id.sendButton);
        field.setText("Documents handed over");
        send.performClick();
        // Waits for a second entry, after the dispatcher's, carrying exactly one file id. That id
        // keys the backend's files map, whose bytes must equal what was written to the file.
        LegacyTestBackend.await(() -> serverHistory(id).size() == 2
                && serverHistory(id).get(1).getAsJsonArray("ImageID").size() == 1, "comment and file on the server");
        JsonObject sent = serverHistory(id).get(1);
        assertEquals("Documents handed over", sent.get("Comment").getAsString());
        synchronized (app.backend) {
            assertEquals("signed receipt", new String(app.backend.files.get(sent.getAsJsonArray("ImageID").get(0).getAsString()).bytes,
                    StandardCharsets.UTF_8));
        }

        // sent, the screen goes back to the task card; opened again, the own synced comment may be
        // edited: the same text is refused, a new one reaches the server
        LegacyTestBackend.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof TaskPagerFragment, "back on the task card");
        // Sending returned to the card, so the history is opened again and the list, input, field
        // and button are looked up afresh.
        history = openHistory(activity);
        RecyclerView reopened = history.getView().findViewById(R.id.commentsRecyclerView);
        input = history.getView().findViewById(R.id.messageInputLayout);
        field = input.findViewById(R.id.comment);
        send = input.findViewById(R.id.sendButton);
        // Polls until the sent comment's row exists and its edit icon is visible.
        LegacyTestBackend.await(() -> editIcon(reopened, "Documents handed over") != null
                && editIcon(reopened, "Documents handed over").getVisibility() == View.VISIBLE, "edit offered");
        // Tapping edit fills the input with the current text. Sending that text unchanged is
        // answered with the same-comment dialog.
        editIcon(reopened, "Documents handed over").performClick();
        assertEquals("Documents handed over", field.getText().toString());
        send.performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.fragment_task_comment_edit_error_same_comment),
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.dismiss();

        // Edit is tapped again because the refusal dialog was dismissed. The new text is expected
        // at index 1, the same server entry that was edited, not a new one.
        editIcon(reopened, "Documents handed over").performClick();
        field.setText("Documents handed over to the director");
        send.performClick();
        LegacyTestBackend.await(() -> serverHistory(id).get(1).get("Comment").getAsString()
                .equals("Documents handed over to the director"), "edit on the server");
        LegacyTestBackend.await(() -> activity.getString(R.string.fragment_task_comment_edit_successfull)
                .equals(ShadowToast.getTextOfLatestToast()), "edit confirmed");
        // The list row must show the edited text after the edit is confirmed.
        LegacyTestBackend.await(() -> editIcon(reopened, "Documents handed over to the director") != null, "edit shown");
    }

    @Test
    public void aTaskWithoutHistoryOpensAnEmptyHistory() {
        // addTask alone gives the task no history entries.
        app.backend.addTask(LegacyTestBackend.LOGIN, "Deliver documents", 55.75, 37.61);
        MainActivity activity = loginAndOpenTheTaskCard();
        TaskHistoryFragment history = openHistory(activity);

        // no entries yet: the task's title over an empty list, no error
        TextView title = history.getView().findViewById(R.id.title);
        // The title is awaited before checking that the comments adapter holds zero items.
        LegacyTestBackend.await(() -> "Deliver documents".contentEquals(title.getText()), "history shown");
        RecyclerView comments = history.getView().findViewById(R.id.commentsRecyclerView);
        assertEquals(0, comments.getAdapter().getItemCount());
    }
}
