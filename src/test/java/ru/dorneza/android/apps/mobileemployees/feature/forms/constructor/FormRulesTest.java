/*
 * Checks the form constructor's rules against a local backend with a logged-in user. Each test
 * builds a template on the backend and opens it with FormTestSupport.newForm. It then types into
 * rows or picks an option, presses send, and reads the error text each row's TextInputLayout
 * shows. A form that passes every rule finishes, and conditions on items decide which rows take
 * height and so must be filled.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.dorneza.android.apps.mobileemployees.feature.forms.FormTestSupport.awaitRow;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.legacy.LegacyBackend;
import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.forms.FormTestSupport;

/** The constructor's validation of each value kind and its visibility conditions. */
@RunWith(RobolectricTestRunner.class)
public class FormRulesTest {

    /**
     * Started and logged in before each test and closed after it, so no template, form or session
     * is shared between tests.
     */
    private LegacyTestBackend test;

    @Before
    public void setUp() throws Exception {
        test = LegacyTestBackend.start();
        test.login();
    }

    @After
    public void tearDown() throws Exception {
        test.close();
    }

    /**
     * Builds an item whose inclusive limits and error message come from the arguments. The test
     * data shows that for text items the limits bound the length: "Remark" rejects 12 letters with
     * a maximum of 10.
     */
    private static JsonObject limited(String name, int type, boolean required, double min, double max, String message) {
        JsonObject item = LegacyBackend.formItem(name, type, required);
        item.addProperty("ValidationMinValue", min);
        item.addProperty("ValidationMaxValue", max);
        item.addProperty("ValidationErrorMessage", message);
        return item;
    }

    /**
     * Only sets the text; no validation runs until send is called.
     */
    private static void type(Activity form, int row, String text) {
        ((TextView) awaitRow(form, row).findViewById(R.id.input)).setText(text);
    }

    /**
     * Gives "" when the layout has no error, so a passing row can be asserted with an empty
     * string.
     */
    private static String error(Activity form, int row) {
        CharSequence error = ((TextInputLayout) awaitRow(form, row).findViewById(R.id.input_layout)).getError();
        return error == null ? "" : error.toString();
    }

    /**
     * Idling the main looper lets the validation and anything it posts finish before the test
     * asserts.
     */
    private static void send(Activity form) {
        form.onOptionsItemSelected(new RoboMenuItem(R.id.action_send));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens the item's option list by clicking its input, then clicks the option at that index in
     * the newest AlertDialog. With the options below, 0 picks "Yes" and 1 picks "No".
     */
    private static void choose(Activity form, int row, int option) {
        awaitRow(form, row).findViewById(R.id.input).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(option);
        ShadowLooper.idleMainLooper();
    }

    /** A hidden item's row takes no height (and past the list's end is not laid out at all). */
    private static boolean shown(Activity form, int row) {
        // Waiting for row 0 makes sure the list has been filled before the layout manager is asked
        // for a row; findViewByPosition gives null for positions it has not laid out.
        awaitRow(form, 0);
        View view = ((RecyclerView) form.findViewById(R.id.recyclerView)).getLayoutManager().findViewByPosition(row);
        return view != null && view.getHeight() > 0;
    }

    @Test
    public void eachKindChecksItsLimitsAndARequiredValue() {
        JsonObject plate = limited("Plate", 0, true, 3, 5, "3 to 5 capitals or digits");
        plate.addProperty("ValidationRegex", "[A-Z0-9]+");
        Activity form = FormTestSupport.newForm(test.app, test.backend.addFormTemplate("Load", 0, plate,
                limited("Boxes", 4, true, 1, 10, "1 to 10 boxes"),
                limited("Weight", 5, true, 0.5, 2.5, "0.5 to 2.5 t"),
                limited("Remark", 1, false, 0, 10, "At most 10 letters"),
                LegacyBackend.formItem("Date", 2, true)));
        String required = test.app.getString(R.string.fragment_form_constructor_error_required);

        // Round one breaks every limit: "AB" has 2 characters against a minimum of 3, 0 is under
        // 1, and 2.6 is over 2.5. "far too long" has 12 letters against a maximum of 10, and the
        // untouched date gets the required message.
        type(form, 0, "AB");
        type(form, 1, "0");
        type(form, 2, "2.6");
        type(form, 3, "far too long");
        send(form);
        assertEquals("3 to 5 capitals or digits", error(form, 0));
        assertEquals("1 to 10 boxes", error(form, 1));
        assertEquals("0.5 to 2.5 t", error(form, 2));
        assertEquals("At most 10 letters", error(form, 3));
        assertEquals(required, error(form, 4));

        // Round two breaks the upper limits: 6 characters against 5 and 11 against 10. Emptying
        // the optional "Remark" clears its error.
        type(form, 0, "ABCDEF");
        type(form, 1, "11");
        type(form, 2, "many");
        type(form, 3, "");
        send(form);
        assertEquals("3 to 5 capitals or digits", error(form, 0));
        assertEquals("1 to 10 boxes", error(form, 1));
        // a value that is no number is no value
        assertEquals(required, error(form, 2));
        assertEquals("", error(form, 3));

        // "ab1" has an allowed length of 3 but fails the pattern [A-Z0-9]+ on its lowercase
        // letters; the pattern failure shows the same message as a length failure.
        type(form, 0, "ab1");
        send(form);
        assertEquals("3 to 5 capitals or digits", error(form, 0));
        assertFalse(form.isFinishing());

        // the limits are inclusive
        type(form, 0, "AB12");
        type(form, 1, "10");
        type(form, 2, "0.5");
        // The date row is filled only through its picker: clicking the input opens a
        // DatePickerDialog, and its positive button accepts the date it shows.
        awaitRow(form, 4).findViewById(R.id.input).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        send(form);
        // All five rows are clear, so send goes through and the form finishes.
        for (int row = 0; row < 5; row++) assertEquals("", error(form, row));
        LegacyTestBackend.await(form::isFinishing, "the form sent");
    }

    @Test
    public void itemsShowByTheirConditionsAndOnlyShownOnesMustBeFilled() {
        // The order of the options fixes the indices that choose uses: 0 is "Yes" and 1 is "No".
        JsonObject visited = LegacyBackend.formItem("Visited", 7, true);
        JsonArray options = new JsonArray();
        options.add("Yes");
        options.add("No");
        visited.add("OptionList", options);
        JsonObject template = test.backend.addFormTemplate("Visit", 0, visited,
                LegacyBackend.formItem("Reason", 0, true), LegacyBackend.formItem("Contact", 0, false));
        JsonArray items = template.getAsJsonArray("Items");
        // The ID is read back from the stored template so that each condition can point at its
        // parent item.
        long visitedId = items.get(0).getAsJsonObject().get("ID").getAsLong();
        // Reason when Visited is "No"; Contact while Visited is not "Yes"
        items.get(1).getAsJsonObject().add("Conditions", condition(9001, visitedId, "No", 0));
        items.get(2).getAsJsonObject().add("Conditions", condition(9002, visitedId, "Yes", 1));
        Activity form = FormTestSupport.newForm(test.app, template);

        // Before any choice, Reason is hidden and Contact is shown.
        assertFalse(shown(form, 1));
        assertTrue(shown(form, 2));

        // Picking "No" shows both rows, and sending flags the empty required Reason.
        choose(form, 0, 1);
        assertTrue(shown(form, 1));
        assertTrue(shown(form, 2));
        send(form);
        assertEquals(test.app.getString(R.string.fragment_form_constructor_error_required), error(form, 1));
        assertFalse(form.isFinishing());

        // Picking "Yes" hides both rows, and the hidden required Reason no longer blocks sending.
        choose(form, 0, 0);
        assertFalse(shown(form, 1));
        assertFalse(shown(form, 2));
        send(form);
        LegacyTestBackend.await(form::isFinishing, "the form sent without the hidden required item");
        // and the server, which reads the same conditions, takes it
        LegacyTestBackend.await(() -> test.backend.forms.size() == 1, "the form on the server");
    }

    /**
     * Wraps one condition in the array form that an item's "Conditions" takes. The condition names
     * its parent item by ID, along with the value to compare and the operation.
     */
    private static JsonArray condition(long id, long parentItemId, String value, int operation) {
        JsonObject condition = new JsonObject();
        condition.addProperty("ID", id);
        condition.addProperty("ParentFormTemplateItemID", parentItemId);
        condition.addProperty("Value", value);
        condition.addProperty("Type", 0);
        condition.addProperty("Operation", operation);
        JsonArray conditions = new JsonArray();
        conditions.add(condition);
        return conditions;
    }
}
