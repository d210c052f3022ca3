/*
 * Tests the device-management manager against the backend. Apps registered as launchable in
 * Robolectric's package manager are reported to the server. Server settings and allow rules drive
 * the Knox engine and its prevent-start list. Package broadcasts, together with a server stop and
 * restart, check that the sync flags on the local AppPermissionEntity rows keep changes until the
 * server has them. The third test turns Knox on before any login and goes through the real login
 * screen into the setup screen. The helpers read the server's per-user app map under the backend's
 * lock, the device policy's list and the local DAO.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mdm;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.EditText;

import com.samsung.android.knox.EnterpriseDeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

import backend.legacy.LegacyBackend;
import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.MainActivity;
import ru.dorneza.android.apps.mobileemployees.feature.auth.LoginFragment;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.knox.KnoxMdmEngine;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.knox.KnoxUtils;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.knox.ui.KnoxSetupActivity;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.ui.NotAllowedActivity;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.model.dao.AppPermissionEntity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.dorneza.android.apps.mobileemployees.LegacyTestBackend.await;

/** The device's apps reach the server, the server's rules reach the engine, a denied start is stopped, Knox on before the first login is set up at it. */
@RunWith(RobolectricTestRunner.class)
public class MdmManagerTest {

    /**
     * App ids are the package name, a dash and the activity class name. local() rebuilds that form
     * from an entity's pname and cname, so these constants must match the install calls.
     */
    private static final String GAME = "com.example.game-com.example.game.Main";
    private static final String MAIL = "com.example.mail-com.example.mail.Inbox";
    private static final String MAPS = "com.example.maps-com.example.maps.Start";

    private LegacyTestBackend app;

    @Before
    public void setUp() throws Exception {
        app = LegacyTestBackend.start();
        // Both apps are installed before any login, so they exist when the first report is made.
        install("com.example.game", "com.example.game.Main", "Game");
        install("com.example.mail", "com.example.mail.Inbox", "Mail");
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void installedAppsAreReportedAndADeniedAppIsStoppedAtItsStart() {
        app.login();
        // The null checks come first because an entry appears on the server only after a sync.
        await(() -> onServer(GAME) != null && onServer(GAME).installed && onServer(MAIL) != null
                && onServer(MAIL).installed, "the launcher apps on the server");
        assertEquals("Game", onServer(GAME).name);

        // the server switches Knox on: the engine follows, the setup is asked for
        app.backend.setSetting("KnoxEnabled", "1");
        // The engine is replaced asynchronously after the setting changes, so the test polls for
        // its type.
        await(() -> app.managers().getMdmManager().getMdmEngine() instanceof KnoxMdmEngine, "the Knox engine");
        // Nothing has granted the device admin or the licences yet, so setup is not reported OK.
        assertFalse(app.managers().getMdmManager().isSetupOk());

        // the operator denies the game: its start is blocked on the device
        awaitRulesFetched();
        // Without the wait above, this deny could be dropped while the fetch runs, and the next
        // await would time out.
        app.backend.setAppAllowed(LegacyTestBackend.LOGIN, GAME, false);
        // The prevent-start list holds package names, not the package-activity ids used on the
        // server.
        await(() -> blackList().contains("com.example.game"), "the game in the prevent-start list");
        // Only the named app is denied, so mail stays off the list.
        assertFalse(blackList().contains("com.example.mail"));
        // the device echoes the rule back (ChangeAppList); the next change at the server waits for that
        await(() -> !local(GAME).getAllowed() && pending() == 0, "the rule stored and echoed");

        // the device stops the game's start and tells the app, which shows its screen
        app.app.sendBroadcast(new Intent("com.samsung.android.knox.intent.action.PREVENT_APPLICATION_START")
                .putExtra("com.samsung.android.knox.intent.extra.APPLICATION_PACKAGE_NAME", "com.example.game"));
        // Runs the broadcast receiver on the main looper before the test reads which activities
        // were started.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app.app).getNextStartedActivity();
        assertEquals(NotAllowedActivity.class.getName(), started.getComponent().getClassName());
        // The activity is built from the very intent that was started, so it gets that intent's
        // extras.
        NotAllowedActivity screen = Robolectric.buildActivity(NotAllowedActivity.class, started).setup().get();
        assertTrue(NotAllowedActivity.isShowed());
        screen.findViewById(R.id.not_allowed_ok).performClick();
        // The OK button sends the user to the home screen and finishes the blocking screen.
        assertTrue(shadowOf(screen).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(screen.isFinishing());

        // allowed again: off the list
        awaitRulesFetched();
        app.backend.setAppAllowed(LegacyTestBackend.LOGIN, GAME, true);
        await(() -> !blackList().contains("com.example.game"), "the game off the prevent-start list");
    }

    @Test
    public void laterSyncsSendChangesOnlyAndKeepThemUntilTheServerHasThem() throws Exception {
        app.login();
        // The first sync is treated as done once mail is marked installed on the server and no
        // local row is pending.
        await(() -> onServer(MAIL) != null && onServer(MAIL).installed && pending() == 0, "the first sync");

        // installed and removed apps are reported as changes, not as a new list
        install("com.example.maps", "com.example.maps.Start", "Maps");
        // Maps is installed in the package manager before the broadcast, so its launcher activity
        // can be found when the broadcast is handled.
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.maps", false);
        await(() -> onServer(MAPS) != null && onServer(MAPS).installed && pending() == 0, "maps installed");
        // Three rows are stored: game, mail and maps.
        assertEquals(3, entities().size());

        // removal during an update is no removal
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.mail", true);
        uninstall("com.example.mail", "com.example.mail.Inbox");
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.mail", true);
        ShadowLooper.idleMainLooper();
        assertTrue(local(MAIL).getInstalled());

        // with the server unreachable the removal stays pending, and goes with the next sync
        int port = Uri.parse(app.backend.baseUrl()).getPort();
        app.backend.stop();
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.mail", false);
        // With the server stopped, the removal is stored locally with sync flag 4 instead of being
        // confirmed.
        await(() -> !local(MAIL).getInstalled() && local(MAIL).getSyncFlag() == 4, "the removal pending");
        // The server's app map is cleared, so afterwards it holds only what the next sync sends.
        app.backend.users.get(LegacyTestBackend.LOGIN).apps.clear();
        app.backend.start(port);
        // Game's ADDED broadcast is what leads to the next sync in this test, although game's row
        // already exists and has not changed.
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.game", false);
        await(() -> onServer(MAIL) != null && !onServer(MAIL).installed && pending() == 0, "the removal sent");
        // the game was unchanged: only the change went, not the whole list
        assertEquals(null, onServer(GAME));
    }

    @Test
    public void knoxOnAtTheServerBeforeTheFirstLoginIsSetUpAtIt() {
        // The setting is in place before the activity is built, so the first session start already
        // sees Knox on.
        app.backend.setSetting("KnoxEnabled", "1");
        Preferences.setTutorialShown(app.app, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        app.runStartedServices();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginFragment, "the login screen");
        ((EditText) activity.findViewById(R.id.loginEdit)).setText(LegacyTestBackend.LOGIN);
        ((EditText) activity.findViewById(R.id.passwordEdit)).setText(LegacyTestBackend.PASSWORD);
        // The user-agreement switch is toggled before the login button is clicked.
        activity.findViewById(R.id.userAgreementSwitch).performClick();
        activity.findViewById(R.id.loginButton).performClick();
        app.runStartedServices();
        app.awaitState(SessionManager.State.STARTED);

        // the login leads to the Knox setup screen, whose licence step the licence server refuses
        await(() -> shadowOf(app.app).peekNextStartedActivity() != null, "the setup screen asked for");
        Intent started = shadowOf(app.app).getNextStartedActivity();
        assertEquals(KnoxSetupActivity.class.getName(), started.getComponent().getClassName());
        KnoxMdmEngine engine = KnoxUtils.getEngine(app.managers().getMdmManager());
        // the device admin given (its step: KnoxSetupActivityTest), the setup goes to the licence
        shadowOf(app.app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(engine.getDeviceAdminComponent());
        KnoxSetupActivity screen = Robolectric.buildActivity(KnoxSetupActivity.class, started).setup().get();
        screen.findViewById(R.id.button).performClick();
        // Runs the main looper so the licence result is delivered before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(201, engine.getLicenseRequestResult().getKlmErrorCode());
        // After the refused licence, setup is still not OK.
        assertFalse(app.managers().getMdmManager().isSetupOk());
    }

    // ----------------------------------------------------------------------------------------------

    /** MdmManager drops a rules push while its fetch of the rules still runs; a test's next push waits for its end. */
    private void awaitRulesFetched() {
        // The subscription is found by its field name, so this string must match the field in
        // MdmManager.
        await(() -> LegacyTestBackend.ended(app.managers().getMdmManager(), "mGetAppPermissionsSubscription"), "the rules' fetch ended");
    }

    private void install(String packageName, String activity, String label) {
        ShadowPackageManager pm = shadowOf(app.app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // Registers the package with its label, then a MAIN/LAUNCHER filter on the activity, so a
        // launcher-intent query lists it.
        pm.installPackage(info);
        ComponentName component = new ComponentName(packageName, activity);
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
    }

    private void uninstall(String packageName, String activity) {
        ShadowPackageManager pm = shadowOf(app.app.getPackageManager());
        ComponentName component = new ComponentName(packageName, activity);
        // Undoes install in reverse: the filter first, then the activity, then the package.
        pm.clearIntentFilterForActivity(component);
        pm.removeActivity(component);
        pm.removePackage(packageName);
    }

    private void packageBroadcast(String action, String packageName, boolean replacing) {
        // The data is a package: URI, the form the platform uses for package broadcasts.
        app.app.sendBroadcast(new Intent(action, Uri.fromParts("package", packageName, null))
                .putExtra(Intent.EXTRA_REPLACING, replacing));
        // Runs the receivers, so their handling has started before the helper returns.
        ShadowLooper.idleMainLooper();
    }

    private LegacyBackend.App onServer(String id) {
        // The lock guards against the server thread changing the map during the read. The result
        // is null until the app has been reported.
        synchronized (app.backend) {
            return app.backend.users.get(LegacyTestBackend.LOGIN).apps.get(id);
        }
    }

    private List<String> blackList() {
        return EnterpriseDeviceManager.getInstance(app.app).getApplicationPolicy().getPackagesFromPreventStartBlackList();
    }

    private List<AppPermissionEntity> entities() {
        return app.session().getActiveUserSession().getDaoSession().getAppPermissionEntityDao().loadAll();
    }

    private AppPermissionEntity local(String id) {
        for (AppPermissionEntity entity : entities()) {
            // Rows are matched on pname + "-" + cname. AssertionError is thrown when no row
            // matches.
            if (id.equals(entity.getPname() + "-" + entity.getCname())) return entity;
        }
        throw new AssertionError(id + " not stored");
    }

    private int pending() {
        int count = 0;
        for (AppPermissionEntity entity : entities()) {
            // A non-zero sync flag marks a change the server has not confirmed yet.
            if (entity.getSyncFlag() != 0) count++;
        }
        return count;
    }
}
