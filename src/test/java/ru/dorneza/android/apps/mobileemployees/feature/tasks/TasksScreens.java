package ru.dorneza.android.apps.mobileemployees.feature.tasks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.Constants;
import ru.dorneza.android.apps.mobileemployees.common.ui.MainActivity;

/** The task screens as the user reaches them: the launcher opened on the tasks list, views found by their text. */
public class TasksScreens {

    /** The launcher of a logged-in user, opened on the tasks list, its first load shown. */
    public static MainActivity openTasksList(LegacyTestBackend app, int expectedCount) {
        Intent intent = new Intent(app.app, MainActivity.class)
                .putExtra(MainActivity.EXTRA_SCREEN_TAG, Constants.TasksFragmentTAG);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        LegacyTestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == expectedCount,
                expectedCount + " tasks listed");
        layout(list);
        return activity;
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The titles of the list's rows, top to bottom. */
    public static List<String> listedTitles(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        layout(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** Taps the list row at this position (the row's own content, inside its swipe frame). */
    public static void tapRow(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        ((View) list.getChildAt(position).findViewById(R.id.taskContent).getParent()).performClick();
    }

    /** The shown views whose text is this string. */
    public static List<View> withText(View root, String text) {
        List<View> found = new ArrayList<>();
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(withText(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }

    /** Waits for the shown view with this text, then taps it. */
    public static void tap(Activity activity, int textRes) {
        tap(activity, activity.getString(textRes));
    }

    /** Waits for the shown view with this text, then taps it (or the row around it that takes the tap). */
    public static void tap(Activity activity, String text) {
        LegacyTestBackend.await(() -> !withText(activity.getWindow().getDecorView(), text).isEmpty(), "\"" + text + "\" shown");
        View view = withText(activity.getWindow().getDecorView(), text).get(0);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    /** A GPS fix at this place, as the device's location provider reports it (the next update is due). */
    public static void fix(LegacyTestBackend app, double lat, double lon, boolean mock) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(15)); // past the requested update interval
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setMock(mock);
        shadowOf(app.app.getSystemService(LocationManager.class)).simulateLocation(location);
        LegacyTestBackend.await(() -> app.managers().getLocationsManager().getLastLocation() != null
                && app.managers().getLocationsManager().getLastLocation().location.getLatitude() == lat, "fix taken");
    }
}
