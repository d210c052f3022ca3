/*
 * Drives the map screen with the two map objects and the one task that setUp adds to the backend,
 * then checks the marker titles on the map's first two overlays while filter switches are toggled.
 * setUp also logs in and fixes the location before the test opens the screen. Each filter change
 * is made through openFilters, then the switch calls, then closeFilters, and the map is checked
 * only after the dialog fragment is gone. Every check polls with LegacyTestBackend.await, because
 * the markers arrive after the screen opens.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mapobjects;

import static org.junit.Assert.assertEquals;
import static ru.dorneza.android.apps.mobileemployees.feature.mapobjects.CheckinsTest.LAT;
import static ru.dorneza.android.apps.mobileemployees.feature.mapobjects.CheckinsTest.LON;

import android.app.Dialog;
import android.widget.CompoundButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Set;
import java.util.TreeSet;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.TasksScreens;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.MainActivity;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.mapobjects.MapFiltersDialog;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.mapobjects.MapFragment;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

/** The map screen from the launcher: the user's tasks and the objects around, as its filters select. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private LegacyTestBackend app;

    @Before
    public void setUp() throws Exception {
        app = LegacyTestBackend.start();
        Preferences.setTutorialShown(app.app, true);
        // Markers sit a few thousandths of a degree off CheckinsTest's LAT/LON: Office at +0.001
        // latitude, Warehouse at +0.006 longitude, and the task at +0.002 on both.
        app.backend.addMapObject("Office", LAT + 0.001, LON, 50);
        app.backend.addMapObject("Warehouse", LAT, LON + 0.006, 50);
        app.backend.addTask(LegacyTestBackend.LOGIN, "Deliver", LAT + 0.002, LON + 0.002);
        app.login();
        // Called with the same LAT/LON that the markers above are offset from.
        TasksScreens.fix(app, LAT, LON, false);
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void theMapShowsTasksAndObjectsAsItsFiltersSelect() {
        MainActivity activity = CheckinsTest.open(R.id.nav_map, MapFragment.class);
        MapView map = activity.findViewById(R.id.mapView);
        // titles reads an overlay at the moment it is called, so the test waits for both counts (2
        // objects, 1 task) before it asserts their exact contents.
        LegacyTestBackend.await(() -> titles(map, 0).size() == 2 && titles(map, 1).size() == 1, "the markers");
        assertEquals(Set.of("Office", "Warehouse"), titles(map, 0));
        assertEquals(Set.of("Deliver"), titles(map, 1));

        // objects off
        Dialog filters = openFilters(activity);
        ((CompoundButton) filters.findViewById(R.id.mapObjectLayout).findViewById(R.id.onoff)).setChecked(false);
        // closeFilters returns only after the dialog fragment is removed, but the overlays are
        // updated later, so the test polls for the effect.
        closeFilters(activity);
        LegacyTestBackend.await(() -> titles(map, 0).isEmpty(), "no objects");
        // Turning the object switch off leaves the task overlay as it was.
        assertEquals(Set.of("Deliver"), titles(map, 1));

        // tasks off, objects on again
        filters = openFilters(activity);
        ((CompoundButton) filters.findViewById(R.id.mapObjectLayout).findViewById(R.id.onoff)).setChecked(true);
        ((CompoundButton) filters.findViewById(R.id.masterOnOff)).setChecked(false);
        // masterOnOff set to false hides the tasks, and the object switch set back on brings both
        // objects back in the same change.
        closeFilters(activity);
        LegacyTestBackend.await(() -> titles(map, 1).isEmpty() && titles(map, 0).size() == 2, "objects, no tasks");
    }

    private static Dialog openFilters(MainActivity activity) {
        // Sends the filter action to the current screen the way a toolbar menu click would.
        CheckinsTest.screen(activity).onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        // The dialog fragment is added asynchronously, so the test polls until it appears.
        LegacyTestBackend.await(() -> filters(activity) != null, "the filters");
        return filters(activity).getDialog();
    }

    private static void closeFilters(MainActivity activity) {
        // The test waits until the fragment is gone, so a following openFilters cannot pick up the
        // dialog that is closing.
        filters(activity).dismiss();
        LegacyTestBackend.await(() -> filters(activity) == null, "the filters closed");
    }

    private static MapFiltersDialog filters(MainActivity activity) {
        // Returns the first MapFiltersDialog among the activity's fragments, or null when none is
        // attached.
        return (MapFiltersDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MapFiltersDialog).findFirst().orElse(null);
    }

    /** The marker titles of overlay i (0: objects, 1: tasks). */
    @SuppressWarnings("unchecked")
    private static Set<String> titles(MapView map, int i) {
        // The unchecked cast assumes overlay i is an ItemizedIconOverlay of OverlayItem, and get
        // throws if the map has fewer than i+1 overlays.
        ItemizedIconOverlay<OverlayItem> overlay = (ItemizedIconOverlay<OverlayItem>) map.getOverlays().get(i);
        // A TreeSet makes the comparison with Set.of ignore order, but it also merges equal
        // titles, so two markers both named Office would give a size of 1.
        Set<String> titles = new TreeSet<>();
        for (int n = 0; n < overlay.size(); n++) titles.add(overlay.getItem(n).getTitle());
        return titles;
    }
}
