/*
 * Checks the Knox setup screen after the Knox flag is saved locally and the app process is
 * restarted. The launcher's session start is held back, and the setup activity is started instead.
 * The test then drives that screen's single button through its steps. It grants the device admin
 * through the shadow DevicePolicyManager and the enable broadcast, then returns the admin
 * request's result. The order matters: the licence step runs only once that result arrives. The
 * test ends with the licence refused, the button enabled again, setup still not OK and the session
 * stopped.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mdm.knox.ui;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.MainActivity;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.knox.KnoxAdminReceiver;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.knox.KnoxMdmEngine;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.knox.KnoxUtils;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Knox enabled by the server: no session without the setup, whose licence step is refused. */
@RunWith(RobolectricTestRunner.class)
public class KnoxSetupActivityTest {

    private LegacyTestBackend app;

    @Before
    public void setUp() throws Exception {
        app = LegacyTestBackend.start();
        Preferences.setTutorialShown(app.app, true);
        Preferences.Server.setKnoxEnabled(true);
        // The restart comes after the preference writes, so the restarted app starts with them.
        app.restartProcess();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void theSetupWalksItsStepsAndStopsAtTheRefusedLicence() {
        // the launcher's session start meets the setup check and leads to the setup screen
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        app.runStartedServices();
        // Both must hold: the session stopped and the setup screen requested.
        LegacyTestBackend.await(() -> app.session().getState() == SessionManager.State.STOPPED
                && shadowOf(app.app).peekNextStartedActivity() != null, "the setup screen asked for");
        Intent started = shadowOf(app.app).getNextStartedActivity();
        assertEquals(KnoxSetupActivity.class.getName(), started.getComponent().getClassName());
        // The launcher is paused and stopped, as it would be when the setup screen comes to the
        // front.
        main.pause().stop();

        ActivityController<KnoxSetupActivity> controller = Robolectric.buildActivity(KnoxSetupActivity.class, started).setup();
        KnoxSetupActivity screen = controller.get();
        assertEquals(screen.getString(R.string.fragment_knox_page_welcome_title), text(screen, R.id.title));
        View button = screen.findViewById(R.id.button);

        // step 1: the device admin, asked of the system
        button.performClick();
        Intent adminRequest = shadowOf(screen).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, adminRequest.getAction());
        ComponentName admin = adminRequest.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        assertEquals(KnoxAdminReceiver.class.getName(), admin.getClassName());
        // The button stays disabled while the admin request is outstanding.
        assertFalse(button.isEnabled());
        shadowOf(app.app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
        // The enable broadcast is addressed to the admin component itself; its handling is what
        // shows the success toast.
        app.app.sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setComponent(admin));
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.action_activate_admin_success)));

        // step 2: the licences; the licence server refuses the first (KLM) and the setup stops there
        shadowOf(screen).receiveResult(adminRequest, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        KnoxMdmEngine engine = KnoxUtils.getEngine(app.managers().getMdmManager());
        assertEquals(201, engine.getLicenseRequestResult().getKlmErrorCode());
        assertEquals(-1, engine.getLicenseRequestResult().getElmErrorCode());
        assertFalse(engine.isLicenseActivationInProgress());
        // Neither licence is recorded as activated in Preferences.
        assertFalse(Preferences.isKlmActivated(app.app) || Preferences.isElmActivated(app.app));
        assertTrue(button.isEnabled());
        // The screen goes back to its welcome page and stays open, so the user can try again.
        assertEquals(screen.getString(R.string.fragment_knox_page_welcome_title), text(screen, R.id.title));
        assertFalse(screen.isFinishing());

        // a second try is refused the same way; the setup check still fails and keeps the session out
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(button.isEnabled());
        assertFalse(app.managers().getMdmManager().isSetupOk());
        assertEquals(SessionManager.State.STOPPED, app.session().getState());
    }

    private static String text(Activity activity, int id) {
        // Assumes the view with this id is a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
