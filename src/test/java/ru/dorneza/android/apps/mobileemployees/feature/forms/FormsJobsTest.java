/*
 * Robolectric tests that drive the forms feature end to end against the fake server in
 * LegacyTestBackend: a template picked from the forms screen, filled, checked, saved as a draft,
 * reopened and sent with a file; a form made elsewhere opened from the server; forms sent with a
 * task's status or as a task's comment; and the forms list filtered and ordered. Each test gets a
 * fresh backend and a logged-in user from setUp, and tearDown closes it. Helpers find rows by
 * waiting for the RecyclerView to lay them out, fire menu items with RoboMenuItem and then idle
 * the main looper, and read sent values back from the fake server by each item's index in the
 * template.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.legacy.LegacyBackend;
import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.Constants;
import ru.dorneza.android.apps.mobileemployees.common.ui.MainActivity;
import ru.dorneza.android.apps.mobileemployees.common.util.files.FileUtils;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.CheckinFormConstructorActivity;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.EditFormConstructorActivity;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.TaskFormConstructorActivity;
import ru.dorneza.android.apps.mobileemployees.feature.forms.templateslist.TemplatesActivity;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.checkin.SendFormForCheckinActivity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormDescriptionEntity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

/**
 * The Robolectric runner gives each test its own application, so the fake server, database and
 * preferences start empty every time.
 */
@RunWith(RobolectricTestRunner.class)
public class FormsJobsTest {

    /**
     * Made in setUp and closed in tearDown; it holds the application, the fake server (backend)
     * and the logged-in session that the tests read the local database through.
     */
    private LegacyTestBackend test;

    @Before
    public void setUp() throws Exception {
        // Sends the app's android.util.Log output to the test console, where it can be read when a
        // wait times out.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        test = LegacyTestBackend.start();
        // Marks the tutorial as shown before anything logs in or opens a screen.
        Preferences.setTutorialShown(test.app, true);
        test.login();
    }

    @After
    public void tearDown() throws Exception {
        test.close();
        // Runs after close: FileProvider's folder cache is static and outlives the test, and the
        // next test's application has folders of its own.
        FormTestSupport.forgetFileProviderFolders();
    }

    /**
     * Ten items, and each item's position is the row index the tests use with awaitRow and
     * value(): 0 Code, 4 Count, 7 Result, 9 Act. "AB123" matches the Code regex (two capitals,
     * three digits) and "x1" does not. "7" and "8" lie inside Count's 1..10. Tapping list entry 0
     * of Result picks "Done".
     */
    private JsonObject inspectionTemplate() {
        JsonObject code = LegacyBackend.formItem("Code", 0, true);
        code.addProperty("ValidationRegex", "[A-Z]{2}\\d{3}");
        code.addProperty("ValidationErrorMessage", "Two letters and three digits");
        JsonObject count = LegacyBackend.formItem("Count", 4, false);
        count.addProperty("ValidationMinValue", 1);
        count.addProperty("ValidationMaxValue", 10);
        count.addProperty("ValidationErrorMessage", "From 1 to 10");
        JsonObject result = LegacyBackend.formItem("Result", 7, true);
        JsonArray options = new JsonArray();
        options.add("Done");
        options.add("Not done");
        result.add("OptionList", options);
        // The 0 after the name is the same template kind that templatesAreListedFromTheFormsScreen
        // finds listed; the template made there with 1 is left out of the picker.
        return test.backend.addFormTemplate("Inspection", 0, code, LegacyBackend.formItem("Notes", 1, false),
                LegacyBackend.formItem("Visit date", 2, false), LegacyBackend.formItem("Visit time", 3, false),
                count, LegacyBackend.formItem("Weight", 5, false), LegacyBackend.formItem("Checked", 6, false),
                result, LegacyBackend.formItem("Photo", 8, false), LegacyBackend.formItem("Act", 9, false));
    }

    /**
     * Each call builds a new MainActivity on the forms fragment, so a list shown after a save is
     * read afresh. Idling the main looper runs the work that setup posted, so the list can fill
     * before the caller reads it.
     */
    private MainActivity formsScreen() {
        Intent intent = new Intent(test.app, MainActivity.class).putExtra(MainActivity.EXTRA_SCREEN_TAG, Constants.FormsFragmentTAG);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * Waits until the list has more than position children, then returns the view at that adapter
     * position, so only rows that fit on screen can be reached.
     */
    private static View awaitRow(Activity activity, int position) {
        return FormTestSupport.awaitRow(activity, position);
    }

    /** Forms screen -> FAB -> the template picked -> the constructor the main screen opens. */
    private Activity newFormFromTemplate(MainActivity main, int templateRow) {
        // The FAB starts the template picker for a result. The picker is built from that exact
        // intent, so the result can be sent back to main under the same request.
        main.findViewById(R.id.fab).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity templates = Robolectric.buildActivity(SendFormForCheckinActivity.class, pick).setup().get();
        awaitRow(templates, templateRow).performClick();
        assertTrue(templates.isFinishing());
        // The result has to be delivered before the next started activity is read: main starts the
        // constructor only after it gets the picked template.
        shadowOf(main).receiveResult(pick, shadowOf(templates).getResultCode(), shadowOf(templates).getResultIntent());
        Intent constructor = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckinFormConstructorActivity.class.getName(), constructor.getComponent().getClassName());
        return Robolectric.buildActivity(CheckinFormConstructorActivity.class, constructor).setup().get();
    }

    /**
     * Puts the text straight into the row's input field, with no key events.
     */
    private static void type(View row, String text) {
        ((TextView) row.findViewById(R.id.input)).setText(text);
    }

    /**
     * Reads the error on the row's TextInputLayout; callers wrap it in String.valueOf, which turns
     * a missing error into "null" instead of throwing.
     */
    private static CharSequence error(View row) {
        return ((TextInputLayout) row.findViewById(R.id.input_layout)).getError();
    }

    /**
     * A bare RoboMenuItem carrying only the id is enough for onOptionsItemSelected. The idle that
     * follows lets posted work (validation, saving, finishing) run before the caller checks its
     * result.
     */
    private static void menu(Activity activity, int id) {
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void templatesAreListedFromTheFormsScreen() {
        // Created out of name order and including one kind-1 template, so the test checks both
        // what the picker leaves out and how it sorts.
        test.backend.addFormTemplate("Visit report", 0, LegacyBackend.formItem("Result", 0, true));
        test.backend.addFormTemplate("Audit", 0, LegacyBackend.formItem("Score", 4, true));
        test.backend.addFormTemplate("Task fields", 1, LegacyBackend.formItem("Extra", 0, false));
        MainActivity main = formsScreen();
        main.findViewById(R.id.fab).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity templates = Robolectric.buildActivity(SendFormForCheckinActivity.class, pick).setup().get();
        // Waiting for row 1 makes sure both rows are laid out before the adapter count and titles
        // are read.
        awaitRow(templates, 1);
        assertEquals(2, list(templates).getAdapter().getItemCount());
        assertEquals("Audit", ((TextView) awaitRow(templates, 0).findViewById(R.id.title)).getText().toString());
        assertEquals("Visit report", ((TextView) awaitRow(templates, 1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aFormIsFilledSavedAsDraftEditedAndSent() throws Exception {
        JsonObject template = inspectionTemplate();
        // Storage permissions are granted before any screen opens, so no permission prompt
        // interrupts the file steps later on.
        shadowOf(test.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = formsScreen();
        Activity form = newFormFromTemplate(main, 0);
        View code = awaitRow(form, 0);
        assertEquals("Code", ((TextView) code.findViewById(R.id.title)).getText().toString());

        // an invalid value is refused: nothing leaves the device
        type(code, "x1");
        // With "x1" in the field, Send shows the template's own ValidationErrorMessage on the row,
        // and the form stays open with nothing sent.
        menu(form, R.id.action_send);
        assertEquals("Two letters and three digits", String.valueOf(error(code)));
        assertFalse(form.isFinishing());
        assertTrue(test.backend.messages.isEmpty());

        type(code, "AB123");
        type(awaitRow(form, 1), "Gate is fixed");
        // Tapping the date input opens a DatePickerDialog. Its month is zero-based, so
        // updateDate(2024, 4, 17) is 17 May, which is read back below as "2024-05-17T...".
        awaitRow(form, 2).findViewById(R.id.input).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2024, 4, 17);
        date.getButton(Dialog.BUTTON_POSITIVE).performClick();
        awaitRow(form, 3).findViewById(R.id.input).performClick();
        // The time picker set to 9:30 gives the value that later starts with "09:30:".
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(Dialog.BUTTON_POSITIVE).performClick();
        type(awaitRow(form, 4), "7");
        type(awaitRow(form, 5), "2.5");
        ((SwitchCompat) awaitRow(form, 6).findViewById(R.id.input)).setChecked(true);
        awaitRow(form, 7).findViewById(R.id.input).performClick();
        AlertDialog select = (AlertDialog) ShadowDialog.getLatestDialog();
        // List entry 0 is the first option, "Done"; the idle lets the selection reach the row
        // before the form is saved.
        shadowOf(select.getListView()).performItemClick(0);
        ShadowLooper.idleMainLooper();

        // Save finishes the form screen but sends no message to the server; the empty message list
        // proves the draft stays on the device.
        menu(form, R.id.action_save);
        LegacyTestBackend.await(form::isFinishing, "the draft saved");
        assertEquals(0, test.backend.messages.size());

        // the draft is listed; opened, edited, a file attached and sent
        main = formsScreen();
        View draft = awaitRow(main, 0);
        assertEquals("Inspection", ((TextView) draft.findViewById(R.id.title)).getText().toString());
        draft.performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        // Tapping a draft opens the edit constructor, and that screen must show the saved values
        // ("AB123", "7") before Count is changed to "8".
        assertEquals(EditFormConstructorActivity.class.getName(), edit.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(EditFormConstructorActivity.class, edit).setup().get();
        assertEquals("AB123", ((TextView) awaitRow(editor, 0).findViewById(R.id.input)).getText().toString());
        assertEquals("7", ((TextView) awaitRow(editor, 4).findViewById(R.id.input)).getText().toString());
        type(awaitRow(editor, 4), "8");

        File pdf = new File(test.app.getFilesDir(), "act.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 act of inspection".getBytes(StandardCharsets.UTF_8));
        // Registers 1000 blocks, 500 free and 500 available for the external files folder, so
        // StatFs queries on that path report free space.
        ShadowStatFs.registerStats(test.app.getExternalFilesDir(null), 1000, 500, 500);
        // Clears the FileProvider cache and starts the app's provider, then registers a picker
        // activity for ACTION_GET_CONTENT, so the select button has an activity to start.
        FormTestSupport.installFilePicker(test.app);
        awaitRow(editor, 9).findViewById(R.id.selectButton).performClick();
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The picker's answer is a content Uri that the app's own provider hands out for the file,
        // as it would come back from a file manager.
        Uri picked = FileUtils.getFileUri(test.app, pdf);
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        // Attaching runs in the background; the clear button on row 9 appears only once the file
        // is attached.
        LegacyTestBackend.await(() -> awaitRow(editor, 9).findViewById(R.id.clearButton).getVisibility() == View.VISIBLE, "the file attached");
        menu(editor, R.id.action_send);
        LegacyTestBackend.await(editor::isFinishing, "the form sent");

        // the form goes with a check-in message; once the server holds the message, the form is
        // submitted (FormID and URN come back) and its file uploaded
        LegacyTestBackend.await(() -> test.backend.forms.size() == 1 && !test.backend.files.isEmpty(), "the form on the server");
        // The wait above guarantees exactly one form on the server, so taking the first value is
        // well defined.
        LegacyBackend.Form sent = test.backend.forms.values().iterator().next();
        assertEquals("AB123", value(sent, template, 0));
        assertEquals("8", value(sent, template, 4));
        assertEquals("2.5", value(sent, template, 5));
        assertEquals("true", value(sent, template, 6));
        assertEquals("Done", value(sent, template, 7));
        // Only the prefixes are checked because the stored strings go on past the picked date and
        // time.
        assertTrue(value(sent, template, 2).startsWith("2024-05-17T"));
        assertTrue(value(sent, template, 3).startsWith("09:30:"));
        // The attachment item's value is the key of the uploaded file in backend.files; its name
        // and bytes must match the local act.pdf.
        LegacyBackend.StoredFile file = test.backend.files.get(value(sent, template, 9));
        assertEquals("act.pdf", file.name);
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), file.bytes);
        // The sync flag clears once the server has accepted the form, and only then does the local
        // entity carry the server's id and URN.
        LegacyTestBackend.await(() -> !formEntity().getSyncFlag(), "the form synced");
        assertEquals(Long.valueOf(sent.id), formEntity().getFormDescriptionId());
        assertEquals(sent.urn, formEntity().getUrn());
    }

    @Test
    public void aFormSentFromElsewhereIsViewedFromTheServer() {
        JsonObject template = inspectionTemplate();
        // Built by hand as if sent from another device; only Code (item 0) and Count (item 4) get
        // values, and the form is placed straight into backend.forms.
        LegacyBackend.Form sent = new LegacyBackend.Form();
        sent.id = 5001;
        sent.urn = "form-5001";
        sent.user = test.backend.users.get(LegacyTestBackend.LOGIN);
        sent.template = template;
        sent.arg = new JsonObject();
        sent.created = sent.modified = System.currentTimeMillis();
        sent.version = 1;
        // Item IDs are taken from the template's Items array, because server items are keyed by
        // template item ID and not by position.
        long codeId = template.getAsJsonArray("Items").get(0).getAsJsonObject().get("ID").getAsLong();
        long countId = template.getAsJsonArray("Items").get(4).getAsJsonObject().get("ID").getAsLong();
        sent.items.put(codeId, serverItem(codeId, "QX901"));
        sent.items.put(countId, serverItem(countId, "3"));
        test.backend.forms.put(sent.id, sent);

        MainActivity main = formsScreen();
        View row = awaitRow(main, 0);
        assertEquals("Inspection", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.performClick();
        Activity viewer = Robolectric.buildActivity(EditFormConstructorActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Values come from the server after the screen opens, so the test waits for them;
        // contentEquals compares the CharSequence without converting it.
        LegacyTestBackend.await(() -> "QX901".contentEquals(((TextView) awaitRow(viewer, 0).findViewById(R.id.input)).getText()), "the form's values");
        assertEquals("3", ((TextView) awaitRow(viewer, 4).findViewById(R.id.input)).getText().toString());
        // Opening the form leaves one local entity that carries the server's URN and id.
        assertEquals(sent.urn, formEntity().getUrn());
        assertEquals(Long.valueOf(sent.id), formEntity().getFormDescriptionId());
    }

    @Test
    public void aFormRequiredByATaskStatusGoesWithTheStatusAndItsComment() throws Exception {
        // A template with a single required item, so sending it empty must fail.
        JsonObject template = test.backend.addFormTemplate("Meter act", 0, LegacyBackend.formItem("Reading", 4, true));
        Activity form = FormTestSupport.taskForm(test, template);
        // The task id is read back from the intent FormTestSupport.taskForm built; -1 would mean
        // the extra is absent.
        long taskId = form.getIntent().getLongExtra(TaskFormConstructorActivity.EXTRA_TASK_ID, -1);
        View reading = awaitRow(form, 0);
        // Send waits for the comment the status needs
        assertFalse(sendShown(form));
        ((TextView) form.findViewById(R.id.comment)).setText("Meter replaced");
        // sendShown rebuilds the options menu, so the result follows the comment field as it is
        // now.
        assertTrue(sendShown(form));

        // a file for the comment, picked in a file manager
        shadowOf(test.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(test.app.getExternalFilesDir(null), 1000, 500, 500);
        FormTestSupport.installFilePicker(test.app);
        File pdf = new File(test.app.getFilesDir(), "seal.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 seal".getBytes(StandardCharsets.UTF_8));
        // The attach button opens a bottom sheet of actions; after the idle its menu exists, and
        // picking "any file" starts the chooser for a result.
        form.findViewById(R.id.attachButton).performClick();
        ShadowLooper.idleMainLooper();
        FormTestSupport.sheetMenu(form).performIdentifierAction(R.id.action_select_any_file, 0);
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(FileUtils.getFileUri(test.app, pdf)));
        // The attachments list turns visible only after the picked file has been added to the
        // comment.
        LegacyTestBackend.await(() -> form.findViewById(R.id.attachmentsRecyclerView).getVisibility() == View.VISIBLE, "the comment's file");

        // the required form is refused empty, then sent
        menu(form, R.id.action_send);
        // The first Send is refused with the app's required-field message, because Reading is
        // still empty.
        assertEquals(test.app.getString(R.string.fragment_form_constructor_error_required), String.valueOf(error(reading)));
        assertFalse(form.isFinishing());
        type(reading, "4711");
        menu(form, R.id.action_send);
        LegacyTestBackend.await(form::isFinishing, "the form sent");
        // A successful send finishes the screen with RESULT_SENT for the task screen that started
        // it.
        assertEquals(TaskFormConstructorActivity.RESULT_SENT, shadowOf(form).getResultCode());

        // All three arrive separately: the task at status 3, the one form, and the first history
        // entry holding one uploaded file id.
        LegacyTestBackend.await(() -> test.backend.tasks.get(taskId).get("Status").getAsInt() == 3 && test.backend.forms.size() == 1
                && test.backend.taskHistory.get(taskId).get(0).getAsJsonArray("ImageID").size() == 1, "the status, its form and file on the server");
        JsonObject update = test.backend.taskHistory.get(taskId).get(0);
        assertEquals("Meter replaced", update.get("Comment").getAsString());
        assertEquals("seal.pdf", update.getAsJsonArray("AttachFileName").get(0).getAsString());
        LegacyBackend.Form sent = test.backend.forms.values().iterator().next();
        // The form's arg carries the task id, which ties the form to the task on the server.
        assertEquals(taskId, sent.arg.get("TaskID").getAsLong());
        assertEquals("4711", value(sent, template, 0));
    }

    @Test
    public void aFormPickedFromTheTemplatesGoesAsATasksComment() {
        JsonObject template = test.backend.addFormTemplate("Stock report", 0, LegacyBackend.formItem("Boxes", 4, true));
        JsonObject task = test.backend.addTask(LegacyTestBackend.LOGIN, "Check the stock", 55.75, 37.61);
        // The task is already at status 4 on the server and is synced to the device before the
        // templates screen opens.
        task.addProperty("Status", 4);
        long taskId = task.get("ID").getAsLong();
        LegacyTestBackend.await(() -> test.session().getActiveUserSession().getDaoSession().getTaskEntityDao().load(taskId) != null, "the task synced");

        // the task history's "send a form as comment" opens the templates with the task and its status
        Intent intent = new Intent(test.app, TemplatesActivity.class).putExtra("EXTRA_TASK_ID", taskId).putExtra("EXTRA_TASK_NEW_STATUS", 4);
        Activity templates = Robolectric.buildActivity(TemplatesActivity.class, intent).setup().get();
        // Picking the only template finishes the templates screen and starts the task form
        // constructor with the task and its status.
        awaitRow(templates, 0).performClick();
        assertTrue(templates.isFinishing());
        Intent next = shadowOf(templates).getNextStartedActivity();
        assertEquals(TaskFormConstructorActivity.class.getName(), next.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(TaskFormConstructorActivity.class, next).setup().get();
        type(awaitRow(form, 0), "12");
        menu(form, R.id.action_send);
        LegacyTestBackend.await(form::isFinishing, "the form sent");

        LegacyTestBackend.await(() -> test.backend.forms.size() == 1 && !test.backend.taskHistory.get(taskId).isEmpty(), "the form and its comment on the server");
        LegacyBackend.Form sent = test.backend.forms.values().iterator().next();
        assertEquals(taskId, sent.arg.get("TaskID").getAsLong());
        assertEquals("12", value(sent, template, 0));
        JsonObject update = test.backend.taskHistory.get(taskId).get(0);
        // The comment goes with the status given to the templates screen (4), and its text is the
        // app's "form sent" string formatted with the template name.
        assertEquals(4, update.get("NewStatus").getAsInt());
        assertEquals(test.app.getString(R.string.fragment_messages_form_sent, "Stock report"), update.get("Comment").getAsString());
    }

    /**
     * Idles first, then runs onCreateOptionsMenu and onPrepareOptionsMenu on a new RoboMenu, so
     * Send's visibility reflects the screen as it is now, not a cached menu.
     */
    private static boolean sendShown(Activity form) {
        ShadowLooper.idleMainLooper();
        RoboMenu menu = new RoboMenu(form);
        form.onCreateOptionsMenu(menu);
        form.onPrepareOptionsMenu(menu);
        return menu.findItem(R.id.action_send).isVisible();
    }

    @Test
    public void formsAreFilteredAndOrderedFromTheirDialogs() {
        // sent two days ago from elsewhere (fetched while no form is kept), and a draft made now
        JsonObject inspection = test.backend.addFormTemplate("Inspection", 0, LegacyBackend.formItem("Code", 0, false));
        LegacyBackend.Form sent = new LegacyBackend.Form();
        sent.id = 5002;
        sent.urn = "form-5002";
        sent.user = test.backend.users.get(LegacyTestBackend.LOGIN);
        sent.template = inspection;
        sent.arg = new JsonObject();
        // 2 * 24 * 3600_000 ms = 172,800,000 ms, so the sent form is two days older than the draft
        // made below.
        sent.created = sent.modified = System.currentTimeMillis() - 2 * 24 * 3600_000L;
        sent.version = 1;
        test.backend.forms.put(sent.id, sent);
        // This first screen fetches the server's form into the local list before any draft exists.
        MainActivity first = formsScreen();
        LegacyTestBackend.await(() -> titles(first).equals(List.of("Inspection")), "the sent form fetched");
        // The draft is made with another template, whose name sorts after "Inspection", so
        // newest-first order and name order differ.
        Activity draft = FormTestSupport.newForm(test.app, test.backend.addFormTemplate("Zone check", 0, LegacyBackend.formItem("Zone", 0, false)));
        type(awaitRow(draft, 0), "North");
        menu(draft, R.id.action_save);
        LegacyTestBackend.await(draft::isFinishing, "the draft saved");

        MainActivity main = formsScreen();
        // newest first
        LegacyTestBackend.await(() -> titles(main).equals(List.of("Zone check", "Inspection")), "both forms listed");
        choose(main, R.id.action_order, R.id.radioByAlphabet);
        LegacyTestBackend.await(() -> titles(main).equals(List.of("Inspection", "Zone check")), "by name");
        choose(main, R.id.action_filter, R.id.radioSent);
        LegacyTestBackend.await(() -> titles(main).equals(List.of("Inspection")), "the sent form alone");
        choose(main, R.id.action_filter, R.id.radioUnsent);
        LegacyTestBackend.await(() -> titles(main).equals(List.of("Zone check")), "the draft alone");
    }

    /** Opens the forms screen's filter or order sheet from its menu and picks an option. */
    private static void choose(MainActivity main, int menuItem, int option) {
        // Goes through onMenuItemSelected with the options-panel feature id, the same entry point
        // a real menu tap reaches.
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(menuItem));
        // Runs the pending fragment transaction so the sheet is added before the fragment list is
        // searched.
        main.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        // Takes the first DialogFragment it finds, so only one sheet may be open at a time.
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        sheet.getDialog().findViewById(option).performClick();
        // The idle lets the list redraw with the new filter or order before titles are read.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads only the rows that are laid out after an idle, not the adapter's count, so it gives
     * the titles shown on screen in display order.
     */
    private static List<String> titles(Activity activity) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = list(activity);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * The shape the fake server stores a form item in; value() reads the same "value" key back.
     */
    private static JsonObject serverItem(long id, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("formTemplateItemId", id);
        item.addProperty("value", value);
        return item;
    }

    /**
     * Turns an item's position in the template into its ID, then reads that item's stored value
     * from the server's form.
     */
    private static String value(LegacyBackend.Form form, JsonObject template, int item) {
        long id = template.getAsJsonArray("Items").get(item).getAsJsonObject().get("ID").getAsLong();
        return form.items.get(id).get("value").getAsString();
    }

    /**
     * Asserts that the local database holds exactly one form description and returns it, so a
     * duplicate made by syncing fails the test.
     */
    private FormDescriptionEntity formEntity() {
        List<FormDescriptionEntity> forms = test.session().getActiveUserSession().getDaoSession().getFormDescriptionEntityDao().loadAll();
        assertEquals(1, forms.size());
        return forms.get(0);
    }
}
