package ru.dorneza.android.apps.mobileemployees.feature.about;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.legacy.LegacyBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.dorneza.android.apps.mobileemployees.common.ui.LauncherTestSupport.launchLoggedIn;
import static ru.dorneza.android.apps.mobileemployees.common.ui.LauncherTestSupport.screen;
import static ru.dorneza.android.apps.mobileemployees.common.ui.LauncherTestSupport.startBackend;
import static ru.dorneza.android.apps.mobileemployees.common.ui.LauncherTestSupport.stop;

@RunWith(RobolectricTestRunner.class)
public class AboutAppFragmentTest {

    private LegacyBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() throws Exception {
        stop(backend);
    }

    @Test
    public void theDrawerOpensTheAboutScreenWithTheVersionAndTheLicense() {
        MainActivity activity = launchLoggedIn();
        NavigationView drawer = activity.findViewById(R.id.navigationView);
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_about));
        ShadowLooper.idleMainLooper();

        assertTrue(screen(activity) instanceof AboutAppFragment);
        assertTrue(drawer.getMenu().findItem(R.id.nav_about).isChecked());
        assertEquals("About", activity.getTitle().toString());
        assertEquals("Version 2.50.2.396", ((TextView) activity.findViewById(R.id.tv_version_name)).getText().toString());

        activity.findViewById(R.id.btn_show_license).performClick();
        Intent license = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, license.getAction());
        assertEquals(activity.getString(R.string.url_agreement), license.getDataString());
    }
}
