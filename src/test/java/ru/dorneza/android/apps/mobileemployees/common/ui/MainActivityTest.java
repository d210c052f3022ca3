/*
 * Starts MainActivity under Robolectric against a backend started fresh for each test, with the
 * user's permit status reset to not-answered. The first test walks a full first start: a
 * seven-page tutorial whose next button appears only on its last page, then the agreement dialog,
 * then the login screen once started services run. It ends by checking that a second start skips
 * the tutorial. The other two tests end the start early, by a denied location permission or by a
 * declined agreement, and check that the activity finishes without starting any service. The
 * screen helper reads whichever fragment fills the container.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.auth.LoginFragment;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.feature.tutorial.ui.TutorialHostFragment;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's start: location permission, the tutorial once, the agreement, then the session's screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private LegacyTestBackend app;

    @Before
    public void setUp() throws Exception {
        app = LegacyTestBackend.start();
        // a first start: nothing allowed or accepted yet
        Preferences.setPermittedByUserStatus(Preferences.PERMITTED_BY_USER_STATUS_NA);
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void theStartShowsTheTutorialOnceThenTheAgreementThenTheLoginScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        // With the tutorial not yet marked shown, the container holds the tutorial host first.
        assertTrue(screen(activity) instanceof TutorialHostFragment);
        ViewPager pager = activity.findViewById(R.id.tutorial_pager);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.nav_button_next).getVisibility());
        // Index 6 is the last of the 7 pages; the next button becomes visible only after the
        // looper runs this page change.
        pager.setCurrentItem(6);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nav_button_next).getVisibility());
        // Clicking next on the last page marks the tutorial shown and brings up the agreement
        // dialog.
        activity.findViewById(R.id.nav_button_next).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Preferences.isTutorialShown(activity));

        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        // Accepting moves the permit status from NA to YES.
        agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Preferences.PERMITTED_BY_USER_STATUS_YES, Preferences.getPermittedByUserStatus());

        // the session asks the stand-in how to log in: login and password
        app.runStartedServices();
        // The session reaches NEED_CREDENTIALS only after the started services run, and the login
        // fragment appears asynchronously, so it is awaited rather than read at once.
        LegacyTestBackend.await(() -> screen(activity) instanceof LoginFragment, "the login screen");
        assertEquals(SessionManager.State.NEED_CREDENTIALS, app.session().getState());
        // With credentials needed, the login-and-password form is visible and the
        // stored-credentials button stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.enterWithLogin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.useCredentialsButton).getVisibility());
        View loginButton = activity.findViewById(R.id.loginButton);
        ((EditText) activity.findViewById(R.id.loginEdit)).setText(LegacyTestBackend.LOGIN);
        ((EditText) activity.findViewById(R.id.passwordEdit)).setText(LegacyTestBackend.PASSWORD);
        // Filled fields alone leave the login button disabled; it is enabled only after the
        // agreement switch is checked.
        assertFalse(loginButton.isEnabled());
        ((CompoundButton) activity.findViewById(R.id.userAgreementSwitch)).setChecked(true);
        assertTrue(loginButton.isEnabled());

        // a second start goes past the tutorial straight to where the session is
        controller.pause().stop().destroy();
        // The first activity is destroyed before the second is built. Because the tutorial flag
        // and the YES status persist in Preferences, the new activity opens on the login fragment
        // after one looper pass.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(screen(again) instanceof LoginFragment);
    }

    @Test
    public void withoutTheLocationPermissionTheStartGoesNoFurther() {
        // Both location permissions are denied, so the start's check fails and the activity asks
        // the system for them.
        shadowOf(app.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Before any answer arrives, the status text already says the location permission is
        // needed.
        assertEquals(activity.getString(R.string.activity_main_location_permission_needed),
                ((TextView) activity.findViewById(R.id.status)).getText().toString());
        // the system's permission screen answers "deny"
        Intent request = shadowOf(activity).getNextStartedActivity();
        // The request intent lists the permissions it asks for, with fine location first. The
        // reply echoes that array and gives a denial for each of its two entries.
        String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}));
        ShadowLooper.idleMainLooper();

        // After the denial the activity shows a dialog, and its negative button ends the start.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Ending this way leaves the tutorial unmarked and starts no service.
        assertTrue(activity.isFinishing());
        assertFalse(Preferences.isTutorialShown(activity));
        assertNull(shadowOf(app.app).getNextStartedService());
    }

    @Test
    public void aDeclinedAgreementEndsTheStartWithoutASession() {
        // Marking the tutorial shown makes the start go straight to the agreement.
        Preferences.setTutorialShown(app.app, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertFalse(screen(activity) instanceof TutorialHostFragment);
        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        // While the agreement is pending, the navigation drawer is locked closed.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                ((DrawerLayout) activity.findViewById(R.id.drawerLayout)).getDrawerLockMode(Gravity.START));
        // Declining sets the status to NO and finishes the activity, again with no service
        // started.
        agreement.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Preferences.PERMITTED_BY_USER_STATUS_NO, Preferences.getPermittedByUserStatus());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app.app).getNextStartedService());
    }

    /**
     * Returns the fragment in R.id.container, or null when none is attached; the tests only check
     * its type.
     */
    static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
