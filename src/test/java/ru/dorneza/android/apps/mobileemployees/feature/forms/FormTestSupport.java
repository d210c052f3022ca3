package ru.dorneza.android.apps.mobileemployees.feature.forms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.AppFileProvider;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.CheckinFormConstructorActivity;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.TaskFormConstructorActivity;

/** Steps the form tests share: a form screen open on a template (alone or for a task status), its rows, a file picker on the device. */
public class FormTestSupport {

    /** The constructor a new form from this template opens in (as the main screen starts it). */
    public static Activity newForm(Application app, JsonObject template) {
        Intent intent = new Intent(app, CheckinFormConstructorActivity.class)
                .putExtra(CheckinFormConstructorActivity.EXTRA_TEMPLATE_ID, template.get("ID").getAsLong());
        return Robolectric.buildActivity(CheckinFormConstructorActivity.class, intent).setup().get();
    }

    /**
     * A task whose completion needs this form and a comment, synced; the form screen opened with
     * the extras the task screens put when completion asks for the form (TasksHelper.requestForm).
     */
    public static Activity taskForm(LegacyTestBackend test, JsonObject template) {
        JsonObject task = taskNeedingForm(test, template.get("ID").getAsLong());
        task.addProperty("CommentPolicy", 1);
        long taskId = task.get("ID").getAsLong();
        LegacyTestBackend.await(() -> test.session().getActiveUserSession().getDaoSession().getTaskEntityDao().load(taskId) != null, "the task synced");
        Intent intent = new Intent(test.app, TaskFormConstructorActivity.class)
                .putExtra(TaskFormConstructorActivity.EXTRA_TASK_ID, taskId)
                .putExtra(TaskFormConstructorActivity.EXTRA_TEMPLATE_ID, template.get("ID").getAsLong())
                .putExtra(TaskFormConstructorActivity.EXTRA_IS_REQUIRED, true)
                .putExtra(TaskFormConstructorActivity.EXTRA_TASK_NEW_STATUS, 3)
                .putExtra(TaskFormConstructorActivity.EXTRA_NEED_COMMENT_FOR_STATUS, true);
        return Robolectric.buildActivity(TaskFormConstructorActivity.class, intent).setup().get();
    }

    /** A new task on the server (status 1) whose completion (status 3) needs this form. */
    public static JsonObject taskNeedingForm(LegacyTestBackend test, long templateId) {
        JsonObject task = test.backend.addTask(LegacyTestBackend.LOGIN, "Install the meter", 55.75, 37.61);
        task.addProperty("Status", 1);
        JsonObject statusForm = new JsonObject();
        statusForm.addProperty("FormTemplateID", templateId);
        statusForm.addProperty("IsRequired", true);
        statusForm.addProperty("Status", 3);
        JsonArray statusForms = new JsonArray();
        statusForms.add(statusForm);
        task.add("StatusFormTemplates", statusForms);
        return task;
    }

    public static View awaitRow(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        LegacyTestBackend.await(() -> list.getChildCount() > position, "row " + position);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The menu of the bottom sheet of actions open over this screen. */
    public static Menu sheetMenu(Activity activity) {
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        return find(sheet.getDialog().getWindow().getDecorView(), NavigationView.class).getMenu();
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * FileProvider keeps the folders it found first for good, but each test has app folders of its
     * own: forgotten before a test hands out files and after it.
     */
    public static void forgetFileProviderFolders() throws Exception {
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
    }

    /** A file manager that answers ACTION_GET_CONTENT, and the app's file provider running. */
    public static void installFilePicker(Application app) throws Exception {
        forgetFileProviderFolders();
        Robolectric.buildContentProvider(AppFileProvider.class).create(app.getPackageManager()
                .resolveContentProvider(app.getPackageName() + ".fileprovider", PackageManager.GET_META_DATA));
        ComponentName picker = new ComponentName("files.app", "files.app.Pick");
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT, "*/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);
    }
}
