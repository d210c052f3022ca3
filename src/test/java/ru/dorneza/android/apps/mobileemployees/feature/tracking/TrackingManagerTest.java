/*
 * Exercises TrackingManager end to end. Tests log in through LegacyTestBackend and wait until
 * location updates are requested. Tracks are started manually, by a server setting, by battery
 * broadcasts or by a task update, and GPS fixes are fed to Robolectric's LocationManager shadow.
 * Results are read from the user's DAO session (tracks and track points) and from the points the
 * backend has received. The fix helper keeps two clocks in the fields time and elapsed, so each
 * test sets the spacing of its fixes while the platform sees each fix well after the one before.
 * The manager works asynchronously, so state changes are polled with LegacyTestBackend.await.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationsManager;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.service.TasksService;
import ru.dorneza.android.apps.mobileemployees.feature.tracking.service.TrackingService;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.Task;
import ru.dorneza.android.apps.mobileemployees.model.dao.DaoSession;
import ru.dorneza.android.apps.mobileemployees.model.dao.TrackEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TrackPointEntity;
import ru.dorneza.android.apps.mobileemployees.model.data.utils.PreferencesUtils;

/** The employee's track against the backend stand-in, with fixes fed to the platform LocationManager. */
@RunWith(RobolectricTestRunner.class)
public class TrackingManagerTest {
    private LegacyTestBackend app;
    /**
     * Wall-clock time of the last fix in ms. fix advances it by the seconds given, and the
     * recording rules in onlyAccurateRealFixesFarAndLateEnoughOrTurnedAreRecorded are traced
     * against it.
     */
    private long time = 1_700_000_000_000L;
    /**
     * Elapsed-realtime nanoseconds of the last fix. It moves 20 s on every fix, whatever seconds
     * are passed.
     */
    private long elapsed;

    @Before
    public void setUp() throws Exception {
        app = LegacyTestBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void manualTrackIsRecordedSentAndStopped() {
        // Set before login, as TrackAutoStart is in the next test.
        app.backend.setSetting("TrackIntervalSend", "1");
        login();
        TrackingManager tracking = app.managers().getTrackingManager();

        tracking.manualStart();
        LegacyTestBackend.await(tracking::hasActiveTrack, "active track");
        // The two fixes are 0.001 degrees of latitude apart, about 111 m since one degree is about
        // 111.2 km, and 20 s apart.
        fix(55.7500, 37.6100, 0, 10, 20, false);
        fix(55.7510, 37.6100, 0, 10, 20, false);
        LegacyTestBackend.await(() -> points().size() == 2, "two points");
        // The backend holds both points, and the second carries lat 55.751 as a string.
        LegacyTestBackend.await(() -> app.backend.tracks.size() == 2, "points on the server");
        LegacyTestBackend.await(() -> points().stream().noneMatch(TrackPointEntity::getSyncFlag), "points synced");
        assertEquals(55.751, Double.parseDouble(app.backend.tracks.get(1).get("lat").getAsString()), 1e-6);
        // The total distance matches the single 111 m step, within 1 m.
        assertEquals(111, tracking.getDistanceTotal(), 1);

        tracking.manualStop();
        LegacyTestBackend.await(() -> !tracking.hasActiveTrack(), "track stopped");
        TrackEntity track = dao().getTrackEntityDao().loadAll().get(0);
        assertEquals(TrackingService.StartReason.MANUAL.getValue(), track.getStartReason());
        assertEquals(TrackingService.StopReason.MANUAL.getValue(), (int) track.getStopReason());
    }

    @Test
    public void trackStartsAndStopsByTheServerSettingLowPowerAndATaskInProgress() {
        long taskId = app.backend.addTask(LegacyTestBackend.LOGIN, "Repair", 55.75, 37.61).get("ID").getAsLong();
        // With TrackAutoStart on, the track starts at login with reason BOOTUP.
        app.backend.setSetting("TrackAutoStart", "true");
        login();
        TrackingManager tracking = app.managers().getTrackingManager();
        LegacyTestBackend.await(tracking::hasActiveTrack, "track started at login");
        assertEquals(TrackingService.StartReason.BOOTUP.getValue(), lastTrack().getStartReason());

        // Level 10, unplugged, stops the track with LOWPOWER and reports POWER_LOW. Level 80 then
        // restarts it as a second stored track, again with BOOTUP.
        battery(10);
        LegacyTestBackend.await(() -> !tracking.hasActiveTrack(), "track stopped on low power");
        assertEquals(TrackingService.StopReason.LOWPOWER.getValue(), (int) lastTrack().getStopReason());
        assertEquals(LocationsManager.Availability.POWER_LOW, tracking.getTrackingAbility());
        battery(80);
        LegacyTestBackend.await(() -> tracking.hasActiveTrack() && dao().getTrackEntityDao().count() == 2, "track restarted");
        assertEquals(TrackingService.StartReason.BOOTUP.getValue(), lastTrack().getStartReason());

        // The manual stop comes first, so the next start can only come from the task change.
        tracking.manualStop();
        LegacyTestBackend.await(() -> !tracking.hasActiveTrack(), "track stopped");
        PreferencesUtils.putValue(app.app, "pref_auto_track_task", true);   // as the settings screen stores it
        LegacyTestBackend.await(() -> dao().getTaskEntityDao().load(taskId) != null, "task synced");
        // Moves the synced task to INPROGRESS through TasksService and blocks until the update
        // completes. The track then starts with reason TASK.
        new TasksService(app.session().getActiveUserSession())
                .updateTask(dao().getTaskEntityDao().load(taskId), new Position(null), new Date(), Task.INPROGRESS, null, false, null, 0)
                .toBlocking().single();
        LegacyTestBackend.await(tracking::hasActiveTrack, "track started by the task");
        assertEquals(TrackingService.StartReason.TASK.getValue(), lastTrack().getStartReason());
    }

    @Test
    public void onlyAccurateRealFixesFarAndLateEnoughOrTurnedAreRecorded() {
        login();
        TrackingManager tracking = app.managers().getTrackingManager();
        tracking.manualStart();
        LegacyTestBackend.await(tracking::hasActiveTrack, "active track");

        // the interval and the distance count from the last recorded point
        fix(55.75000, 37.61, 0, 10, 20, false);   // the first fix
        fix(55.76000, 37.61, 0, 60, 1, false);    // too rough
        fix(55.75100, 37.61, 0, 10, 3, false);    // straight on, 111 m, but 4 s only
        fix(55.75005, 37.61, 0, 10, 20, false);   // straight on, 24 s, but 6 m only
        fix(55.75002, 37.61, 90, 10, 1, false);   // a turn: kept
        fix(55.77000, 37.61, 90, 10, 20, true);   // mocked
        fix(55.75102, 37.61, 90, 10, 20, false);  // 111 m, 20 s later

        // The three kept are the first fix, the turn and the last fix.
        LegacyTestBackend.await(() -> points().size() == 3, "three points");
        List<TrackPointEntity> points = points();
        assertEquals(55.75002, points.get(1).getLatitude(), 1e-9);
        assertEquals(55.75102, points.get(2).getLatitude(), 1e-9);
        // The turn is 0.00002 degrees from the first fix, about 2.2 m, stored as 2. The last fix
        // adds 0.001 degrees, about 111 m, which makes the total 113.
        assertEquals(2, points.get(1).getDistanceDiff());
        assertEquals(113, points.get(2).getDistanceTotal());
        assertEquals(2, (int) points.get(0).getHdop());
    }

    /** Logs in and waits until the managers have handled the login (location updates requested). */
    private void login() {
        app.login();
        LegacyTestBackend.await(() -> !locationManager().getLocationUpdateListeners().isEmpty(), "location updates");
    }

    private org.robolectric.shadows.ShadowLocationManager locationManager() {
        return shadowOf(app.app.getSystemService(LocationManager.class));
    }

    /**
     * Broadcasts a battery change at the given level, unplugged, then idles the main looper so the
     * receivers run before the next check.
     */
    private void battery(int level) {
        app.app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A fix seconds after the last one (the platform sees them 20 s apart, past its interval). */
    private void fix(double lat, double lon, float bearing, float accuracy, int seconds, boolean mock) {
        // time moves by the requested seconds while elapsed always moves 20 s, so the spacing used
        // by the recording rules and the spacing the platform sees are set independently.
        time += seconds * 1000L;
        elapsed += 20_000_000_000L;
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setBearing(bearing);
        location.setAccuracy(accuracy);
        location.setTime(time);
        location.setElapsedRealtimeNanos(elapsed);
        location.setMock(mock);
        // Delivers the fix to the registered listeners, then idles the main looper so they handle
        // it before the next fix arrives.
        locationManager().simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DaoSession dao() {
        return app.session().getActiveUserSession().getDaoSession();
    }

    /**
     * Returns the most recently stored track; with no stored track, get(-1) throws.
     */
    private TrackEntity lastTrack() {
        List<TrackEntity> tracks = dao().getTrackEntityDao().loadAll();
        return tracks.get(tracks.size() - 1);
    }

    private List<TrackPointEntity> points() {
        return dao().getTrackPointEntityDao().loadAll();
    }
}
