package ru.dorneza.android.apps.mobileemployees.common.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.legacy.LegacyBackend;
import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.managers.Managers;
import ru.dorneza.android.apps.mobileemployees.feature.auth.LoginFragment;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.feature.session.service.SessionBackgroundService;
import ru.dorneza.android.apps.mobileemployees.feature.tutorial.ui.TutorialHostFragment;
import ru.dorneza.android.apps.mobileemployees.model.api.utils.ApiUtils;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LegacyBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LegacyBackend();
        backend.start(0);
        backend.seedDemo();
        System.setProperty(ApiUtils.SERVICE_URL_PROPERTY, backend.apiUrl());
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        reset(Managers.class, "sInstance");
        reset(EventBus.class, "defaultInstance");
    }

    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void theStartShowsTheTutorialOnceThenTheAgreementThenTheLoginScreen() {
        grantLocation();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        assertTrue(screen(activity) instanceof TutorialHostFragment);
        ViewPager pager = activity.findViewById(R.id.tutorial_pager);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.nav_button_next).getVisibility());
        pager.setCurrentItem(6);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nav_button_next).getVisibility());
        activity.findViewById(R.id.nav_button_next).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Preferences.isTutorialShown(activity));

        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Preferences.PERMITTED_BY_USER_STATUS_YES, Preferences.getPermittedByUserStatus());

        // the session asks the stand-in how to log in: login and password
        runSessionService();
        waitUntil(() -> screen(activity) instanceof LoginFragment);
        assertEquals(SessionManager.State.NEED_CREDENTIALS, MyApp.getManagers().getSessionManager().getState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.enterWithLogin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.useCredentialsButton).getVisibility());
        View loginButton = activity.findViewById(R.id.loginButton);
        ((EditText) activity.findViewById(R.id.loginEdit)).setText("demo");
        ((EditText) activity.findViewById(R.id.passwordEdit)).setText("demo");
        assertFalse(loginButton.isEnabled());
        ((CompoundButton) activity.findViewById(R.id.userAgreementSwitch)).setChecked(true);
        assertTrue(loginButton.isEnabled());

        // a second start goes past the tutorial straight to where the session is
        controller.pause().stop().destroy();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(screen(again) instanceof LoginFragment);
    }

    @Test
    public void withoutTheLocationPermissionTheStartGoesNoFurther() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(activity.getString(R.string.activity_main_location_permission_needed),
                ((TextView) activity.findViewById(R.id.status)).getText().toString());
        // the system's permission screen answers "deny"
        Intent request = shadowOf(activity).getNextStartedActivity();
        String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}));
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertFalse(Preferences.isTutorialShown(activity));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aDeclinedAgreementEndsTheStartWithoutASession() {
        grantLocation();
        Preferences.setTutorialShown(app, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertFalse(screen(activity) instanceof TutorialHostFragment);
        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                ((DrawerLayout) activity.findViewById(R.id.drawerLayout)).getDrawerLockMode(android.view.Gravity.START));
        agreement.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Preferences.PERMITTED_BY_USER_STATUS_NO, Preferences.getPermittedByUserStatus());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
    }

    // ------------------------------------------------------------------------

    private void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the session service the screens started, as the system would. */
    private void runSessionService() {
        Intent intent;
        int id = 0;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(SessionBackgroundService.class.getName())) {
                Robolectric.buildService(SessionBackgroundService.class, intent).create().startCommand(0, ++id);
            }
        }
    }

    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
