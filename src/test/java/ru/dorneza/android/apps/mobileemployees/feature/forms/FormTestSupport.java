package ru.dorneza.android.apps.mobileemployees.feature.forms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.AppFileProvider;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.CheckinFormConstructorActivity;

/** Steps the form tests share: a form screen open on a template, its rows, a file picker on the device. */
public class FormTestSupport {

    /** The constructor a new form from this template opens in (as the main screen starts it). */
    public static Activity newForm(Application app, JsonObject template) {
        Intent intent = new Intent(app, CheckinFormConstructorActivity.class)
                .putExtra(CheckinFormConstructorActivity.EXTRA_TEMPLATE_ID, template.get("ID").getAsLong());
        return Robolectric.buildActivity(CheckinFormConstructorActivity.class, intent).setup().get();
    }

    public static View awaitRow(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        LegacyTestBackend.await(() -> list.getChildCount() > position, "row " + position);
        return list.getLayoutManager().findViewByPosition(position);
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

    /** A file manager that answers ACTION_GET_CONTENT, and the app's file provider running. */
    public static void installFilePicker(Application app) throws Exception {
        // FileProvider keeps the folders it found first for good: an earlier test's app files
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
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
