/*
 * Drives the comment-template screens for a logged-in LegacyTestBackend user: the template list,
 * the editor it starts, and the task comment screen that offers templates. Robolectric only
 * records started activities, so each step to the next screen builds that activity from the
 * recorded intent. Results are read from the cache of TextTemplatesService, which the screens
 * update on save, on leaving the list and on swipe. They are also read from the RecyclerView once
 * layout has bound its rows. Reordering and deletion call the list's private ItemTouchHelper
 * callback directly instead of simulating gestures.
 */
package ru.dorneza.android.apps.mobileemployees.feature.texttemplates;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory.TaskCommentActivity;
import ru.dorneza.android.apps.mobileemployees.feature.texttemplates.service.TextTemplatesService;
import ru.dorneza.android.apps.mobileemployees.model.dao.TextTemplatesEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Comment templates: kept on their screens, offered when commenting a task. */
@RunWith(RobolectricTestRunner.class)
public class TextTemplateActivityTest {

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
    public void templatesAreCreatedEditedReorderedAndDeleted() throws Exception {
        app.login();
        // setup runs create, start and resume. The controller is kept so the test can pause, stop,
        // restart and resume the list later.
        ActivityController<TextTemplateActivity> controller = Robolectric.buildActivity(TextTemplateActivity.class).setup();
        TextTemplateActivity list = controller.get();

        // two new ones through the FAB and the editor
        create(list, "Late", "I am running late");
        create(list, "Done", "All done");
        // Puts the list through pause and resume after both editors have saved, before the cache
        // and rows are checked.
        controller.pause().resume();
        // The cache keeps creation order: Late first, then Done.
        assertEquals(List.of("Late", "Done"), names(service().getTextTemplatesFromCache()));
        RecyclerView rows = list.findViewById(R.id.templatesList);
        layout(rows);
        assertEquals(2, rows.getAdapter().getItemCount());

        // a tap opens it in the editor: Save shows once the text differs, Back with changes asks first
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        ActivityController<TextTemplatesRedactorActivity> editing =
                Robolectric.buildActivity(TextTemplatesRedactorActivity.class, open).setup();
        TextTemplatesRedactorActivity editor = editing.get();
        EditText text = editor.findViewById(R.id.edtTxtTemplateText);
        assertEquals("All done", text.getText().toString());
        // Focusing and changing the text makes it differ from the stored text. Idling then lets
        // the menu refresh so that Save becomes visible.
        text.requestFocus();
        text.setText("All done, see photos");
        ShadowLooper.idleMainLooper();
        assertTrue(menu(editor).findItem(R.id.saveTextTemplate).isVisible());
        // Back with unsaved changes opens a dialog. Its negative button leaves the editor open
        // rather than finishing it.
        editor.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(editor.isFinishing());
        // Save is handled and finishes the editor. The new text is then found in the cache under
        // the id carried by the opening intent.
        assertTrue(shadowOf(editor).clickMenuItem(R.id.saveTextTemplate));
        assertTrue(editor.isFinishing());
        controller.pause().resume();
        assertEquals("All done, see photos", service().getTextTemplateFromCache(
                open.getLongExtra(TextTemplatesRedactorActivity.ARGS_TEMPLATE_ID, 0)).getTemplateText());

        // dragged: the new order is kept when the screen is left
        layout(rows);
        // Names as drawn before the move. With two rows, moving row 0 onto row 1 swaps them, so
        // after the stop the cache must read shown[1] then shown[0].
        List<String> shown = shownNames(rows);
        ItemTouchHelper.SimpleCallback touch = touchCallback(list);
        touch.onMove(rows, rows.findViewHolderForAdapterPosition(0), rows.findViewHolderForAdapterPosition(1));
        controller.pause().stop();
        assertEquals(List.of(shown.get(1), shown.get(0)), names(service().getTextTemplatesFromCache()));

        // swiped away: deleted
        controller.restart().resume();
        layout(rows);
        touch.onSwiped(rows.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals(List.of(shown.get(0)), names(service().getTextTemplatesFromCache()));
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void aTemplateTappedWhileCommentingGoesIntoTheCommentAndRisesInTheList() {
        // The task is created before login so that it syncs, and the comment screen is opened for
        // it with new status 0.
        long taskId = app.backend.addTask(LegacyTestBackend.LOGIN, "Deliver the parcel", 55.75, 37.61).get("ID").getAsLong();
        app.login();
        // Late gets weight 0 and Call gets weight 1, both written straight to the cache without
        // any screen.
        TextTemplatesEntity late = template("Late", "running late", 0);
        template("Call", "please call me", 1);

        Intent intent = new Intent(app.app, TaskCommentActivity.class)
                .putExtra(TaskCommentActivity.EXTRA_TASK_ID, taskId)
                .putExtra(TaskCommentActivity.EXTRA_TASK_NEW_STATUS, 0);
        TaskCommentActivity activity = Robolectric.buildActivity(TaskCommentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        EditText comment = activity.findViewById(R.id.comment);
        RecyclerView offered = activity.findViewById(R.id.textTemplatesList);
        // Focusing the comment field shows the template list, and the layout call then binds both
        // rows.
        comment.requestFocus();
        assertTrue(offered.isShown());
        layout(offered);
        assertEquals(2, offered.getAdapter().getItemCount());

        // typed text, then the template at the cursor
        comment.setText("Sorry, ");
        // With the cursor after "Sorry, ", tapping the chip in row 1 inserts running late there.
        // The resulting text shows that row 1 is Late.
        comment.setSelection(comment.length());
        offered.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.actionChip).performClick();
        assertEquals("Sorry, running late", comment.getText().toString());
        // Using Late raises its sort weight from 0 to 1.
        assertEquals(1, service().getTextTemplateFromCache(late.getId()).getTemplateSortWeight());
    }

    // ----------------------------------------------------------------------------------------------

    private void create(TextTemplateActivity list, String name, String text) {
        // The FAB starts the editor with -1 as the template id, which the assertion requires. A
        // missing extra would read as 0 and fail the check.
        list.findViewById(R.id.fab).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(-1, intent.getLongExtra(TextTemplatesRedactorActivity.ARGS_TEMPLATE_ID, 0));
        TextTemplatesRedactorActivity editor = Robolectric.buildActivity(TextTemplatesRedactorActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.edtTxtName)).setText(name);
        ((EditText) editor.findViewById(R.id.edtTxtTemplateText)).setText(text);
        // Save must be handled for the template to reach the cache.
        assertTrue(shadowOf(editor).clickMenuItem(R.id.saveTextTemplate));
    }

    /**
     * Builds a template and adds it to the cache directly. The returned entity is what the test
     * later reads the id from.
     */
    private TextTemplatesEntity template(String name, String text, int weight) {
        TextTemplatesEntity entity = new TextTemplatesEntity();
        entity.setTemplateName(name);
        entity.setTemplateText(text);
        entity.setTemplateSortWeight(weight);
        service().addTextTemplateToCache(entity);
        return entity;
    }

    /**
     * Creates a new service over the active user session on each call instead of keeping one
     * across screen changes.
     */
    private TextTemplatesService service() {
        return new TextTemplatesService(app.session().getActiveUserSession());
    }

    private static List<String> names(List<TextTemplatesEntity> templates) {
        List<String> names = new ArrayList<>();
        for (TextTemplatesEntity template : templates) names.add(template.getTemplateName());
        return names;
    }

    /**
     * Reads each row's templateName text. Every position must already be bound, otherwise
     * findViewHolderForAdapterPosition returns null, so call layout first.
     */
    private static List<String> shownNames(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            names.add(((android.widget.TextView) rows.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.templateName)).getText().toString());
        }
        return names;
    }

    /**
     * Idles the main looper so pending adapter updates run. It then measures and lays out at 480
     * by 800, so the RecyclerView binds the view holders that the position lookups need.
     */
    private static void layout(RecyclerView rows) {
        ShadowLooper.idleMainLooper();
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
    }

    /**
     * Reads the list activity's private simpleItemTouchCallback field by reflection, so onMove and
     * onSwiped can be called directly. Renaming that field breaks this lookup.
     */
    private static ItemTouchHelper.SimpleCallback touchCallback(TextTemplateActivity list) throws Exception {
        Field field = TextTemplateActivity.class.getDeclaredField("simpleItemTouchCallback");
        field.setAccessible(true);
        return (ItemTouchHelper.SimpleCallback) field.get(list);
    }

    /**
     * Idles first so that a pending menu refresh runs, then returns the toolbar's menu for
     * visibility checks.
     */
    private static android.view.Menu menu(android.app.Activity activity) {
        ShadowLooper.idleMainLooper();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }
}
