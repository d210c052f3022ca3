/*
 * Drives the tracking screen inside MainActivity for a logged-in LegacyTestBackend user. The tests
 * use the start/stop button, GPS fixes given to the LocationManager shadow, and activity
 * recognition results sent through ShadowActivityRecognition. setUp waits until location updates
 * are requested before building the activity and opening the tracking entry of the navigation
 * drawer. It then keeps the fragment's view and the TrackingManager for the tests. Counters are
 * read off that view after idling the main looper, and track state is read through
 * TrackingManager.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tracking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.ShadowActivityRecognition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.MainActivity;
import ru.dorneza.android.apps.mobileemployees.feature.tracking.TrackingManager;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

/** The tracking screen, opened from the launcher's drawer with the test user logged in. */
@RunWith(RobolectricTestRunner.class)
public class TrackingFragmentTest {
    private LegacyTestBackend app;
    private View screen;
    private TrackingManager tracking;
    /**
     * Offset added to both clocks for the fixes, growing by 20 s per fix.
     */
    private long elapsed;

    @Before
    public void setUp() throws Exception {
        app = LegacyTestBackend.start();
        app.login();
        LegacyTestBackend.await(() -> !locationManager().getLocationUpdateListeners().isEmpty(), "location updates");
        Preferences.setTutorialShown(app.app, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles so the activity finishes starting up before the drawer menu is used.
        shadowOf(Looper.getMainLooper()).idle();
        ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.navigationView))
                .getMenu().performIdentifierAction(R.id.nav_tracking, 0);
        // Lets the navigation finish, so the container holds the tracking fragment whose view is
        // read next.
        shadowOf(Looper.getMainLooper()).idle();
        screen = activity.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        tracking = app.managers().getTrackingManager();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void showsDistanceStopsAndTimeOfTheTrackStartedAndStoppedThere() throws Exception {
        screen.findViewById(R.id.startStopButton).performClick();
        // its notification shows once the track has asked for activity updates, which the device then sends
        LegacyTestBackend.await(() -> shadowOf(app.app.getSystemService(NotificationManager.class))
                .getNotification(R.id.notification_tracking_enabled) != null, "track started");
        // The two fixes are 0.01 degrees of latitude apart, about 1.1 km, which is the distance
        // the screen must show.
        fix(55.7500, 37.6100, false);
        fix(55.7600, 37.6100, false);
        // standing still for two minutes: a parking
        ShadowActivityRecognition.recognize(app.app, new DetectedActivity(DetectedActivity.STILL, 100));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        ShadowActivityRecognition.recognize(app.app, new DetectedActivity(DetectedActivity.STILL, 100));

        // the screen redraws itself every second
        LegacyTestBackend.await(() -> text(R.id.timeCounter).matches("00:00:0[1-9]"), "time shown");
        assertEquals("1.1 km", text(R.id.distanceCounter));
        LegacyTestBackend.await(() -> text(R.id.stopsCounter).equals("1"), "stop shown");

        screen.findViewById(R.id.startStopButton).performClick();
        LegacyTestBackend.await(() -> !tracking.hasActiveTrack(), "track stopped");
    }

    @Test
    public void refusesToStartWithMockedLocations() {
        // A mocked fix comes before start is pressed: no track starts, no last location is kept,
        // and the mock-location notification is posted.
        fix(55.7500, 37.6100, true);
        screen.findViewById(R.id.startStopButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(tracking.hasActiveTrack());
        assertNull(app.managers().getLocationsManager().getLastLocation());
        assertNotNull(shadowOf(app.app.getSystemService(NotificationManager.class))
                .getNotification(R.id.notification_mock_locations));

        // A real fix afterwards lets the same button start the track.
        fix(55.7500, 37.6100, false);
        screen.findViewById(R.id.startStopButton).performClick();
        LegacyTestBackend.await(tracking::hasActiveTrack, "track started with a real fix");
    }

    /**
     * Idles first so that pending redraws run before the text is read.
     */
    private String text(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private ShadowLocationManager locationManager() {
        return shadowOf(app.app.getSystemService(LocationManager.class));
    }

    /**
     * Each fix adds the running offset to the current wall and elapsed-realtime clocks, so the
     * first is at +20 s and the second at +40 s, each with 10 m accuracy.
     */
    private void fix(double lat, double lon, boolean mock) {
        elapsed += 20_000_000_000L;
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(10);
        // elapsed is in nanoseconds, so dividing by 1,000,000 gives the milliseconds that setTime
        // expects.
        location.setTime(System.currentTimeMillis() + elapsed / 1_000_000);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + elapsed);
        location.setMock(mock);
        locationManager().simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
