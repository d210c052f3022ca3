/*
 * Opens the about screen from the main screen's navigation drawer, then checks the screen's
 * content and the license button's intent. Each test gets a fresh LegacyTestBackend from setUp,
 * and tearDown closes it. The test logs in and marks the tutorial seen before it builds
 * MainActivity, so the activity comes up on its regular screens with the drawer in place. The menu
 * item is handed straight to onNavigationItemSelected, so the drawer is never opened by a swipe.
 */
package ru.dorneza.android.apps.mobileemployees.feature.about;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.MainActivity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutAppFragmentTest {

    /**
     * Backend and application for the current test; setUp replaces it before every test.
     */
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
    public void theDrawerOpensTheAboutScreenWithTheVersionAndTheLicense() {
        app.login();
        // Marks the tutorial as already seen, so the activity does not start on it.
        Preferences.setTutorialShown(app.app, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = activity.findViewById(R.id.navigationView);
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_about));
        // Selecting the item only queues the fragment change on the main looper. Idling runs it,
        // so the container holds AboutAppFragment before the assertions below read it.
        ShadowLooper.idleMainLooper();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AboutAppFragment);
        assertTrue(drawer.getMenu().findItem(R.id.nav_about).isChecked());
        assertEquals("About", activity.getTitle().toString());
        assertEquals("Version 2.50.2.396", ((TextView) activity.findViewById(R.id.tv_version_name)).getText().toString());

        // Robolectric records the activity started by the click instead of launching it.
        // getNextStartedActivity then returns that intent for the checks.
        activity.findViewById(R.id.btn_show_license).performClick();
        Intent license = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, license.getAction());
        assertEquals(activity.getString(R.string.url_agreement), license.getDataString());
    }
}
