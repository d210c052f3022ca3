/*
 * Keeps the employee's current location. Logging in starts fused location updates and GNSS status
 * callbacks on the main looper, logging out stops them, and a settings update restarts them while
 * they are active. Each reading goes through handleOnLocationUpdate, which tracks the mock flag
 * and its notification, stores the reading as lastLocation and posts a LocationUpdateEvent. GNSS
 * status feeds the satellite counters, and getLocationAvailability combines the mock flag,
 * provider state, Play services status and the fused availability flag into one value.
 */
package ru.dorneza.android.apps.mobileemployees.feature.locations;

import android.Manifest;
import android.annotation.SuppressLint;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.dorneza.android.apps.mobileemployees.common.managers.BaseManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.DateTimeManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.Managers;
import ru.dorneza.android.apps.mobileemployees.common.managers.NotificationManager;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemServices;
import ru.dorneza.android.apps.mobileemployees.feature.locations.callbacks.GnssStatusCallback;
import ru.dorneza.android.apps.mobileemployees.feature.locations.callbacks.LocationUpdateCallback;
import ru.dorneza.android.apps.mobileemployees.feature.locations.utils.LocationUtils;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.feature.settings.SettingsManager;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

/**
 * The employee's current location: fused location updates while a user is logged in, at the
 * server's locate interval and the track mode's accuracy; the last fix, its mock flag and the
 * availability of locations for the screens and managers.
 */
public class LocationsManager extends BaseManager {

    public enum Availability {
        OK,
        PROVIDER_DISABLED,
        BAD_AVAILABILITY,
        MOCK_LOCATIONS,
        POWER_LOW
    }

    public static class LocationUpdateEvent {
        public final LocationWrapper location;

        LocationUpdateEvent(LocationWrapper location) {
            this.location = location;
        }
    }

    public static class GooglePlayServiceEvent {
        /** A ConnectionResult code. */
        public final int status;

        GooglePlayServiceEvent(int status) {
            this.status = status;
        }
    }

    private final LocationUpdateCallback locationUpdateCallback = new LocationUpdateCallback(this);
    private final GnssStatusCallback gnssStatusCallback = new GnssStatusCallback(this);

    /**
     * These fields are written from main-looper callbacks and read through getters; volatile makes
     * each write visible to readers on any thread.
     */
    @Nullable
    private volatile LocationWrapper lastLocation;
    private volatile boolean locationMocking = false;
    private volatile boolean locationAvailable = true;
    /**
     * updatesRequested is touched only from main-thread event handlers, and it tells removal and
     * restart whether updates are active.
     */
    private boolean updatesRequested = false;

    private volatile int satsInView;
    private volatile int satsInUse;
    private volatile float satsSnrAvg;

    public LocationsManager(Managers managers) {
        super(managers);
        registerEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SessionManager.UserLoggedInEvent event) {
        Log.d("SessionManager.UserLoggedInEvent");
        requestLocationUpdates();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SessionManager.UserLoggedOutEvent event) {
        Log.d("SessionManager.UserLoggedOutEvent");
        removeLocationUpdates();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsManager.UpdatedEvent event) {
        // the locate interval or the positioning mode may have changed
        if (updatesRequested) {
            // Removing first drops the old request and the GNSS callback before a new request is
            // made with the current interval and priority.
            removeLocationUpdates();
            requestLocationUpdates();
        }
    }

    /**
     * @return the last fix, or null when there is none
     */
    @Nullable
    public LocationWrapper getLastLocation() {
        return lastLocation;
    }

    public void clearLastLocation() {
        lastLocation = null;
    }

    /**
     * @return whether the last fix came from a mock location provider
     */
    public boolean isLocationMocking() {
        return locationMocking;
    }

    @NonNull
    public Availability getLocationAvailability() {
        // The checks run in order and the first match wins. A mocked reading reports
        // MOCK_LOCATIONS even when providers are off, and PROVIDER_DISABLED needs both the GPS and
        // the network provider to be off.
        if (locationMocking) {
            return Availability.MOCK_LOCATIONS;
        }
        if (!LocationUtils.isGpsProviderAvailable(getContext()) && !LocationUtils.isNetProviderAvailable(getContext())) {
            return Availability.PROVIDER_DISABLED;
        }
        // A Play services status other than SUCCESS and the fused provider's unavailability both
        // map to BAD_AVAILABILITY.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()) != ConnectionResult.SUCCESS
                || !locationAvailable) {
            return Availability.BAD_AVAILABILITY;
        }
        return Availability.OK;
    }

    /**
     * @return whether the fused provider reports that no location can be determined now
     */
    public boolean isNotAvailable() {
        return !locationAvailable;
    }

    public void setLocationAvailable(boolean available) {
        locationAvailable = available;
        final NotificationManager notificationManager = getManagers().getNotificationManager();
        // The notification is added or removed on every call, whatever the previous value was.
        if (available) {
            notificationManager.removeNotification(NotificationManager.APPLICANT_SIMPLE_LOCATION);
        } else {
            notificationManager.addNotification(NotificationManager.APPLICANT_SIMPLE_LOCATION);
        }
    }

    public void handleOnLocationUpdate(@NonNull LocationWrapper locationWrapper) {
        final Location location = locationWrapper.location;
        // Location.isMock exists from Android 12 (S); older versions use isFromMockProvider.
        final boolean mocked = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? location.isMock() : location.isFromMockProvider();
        // The notification changes only when the flag flips, so a run of mocked readings adds it
        // once.
        if (mocked != locationMocking) {
            locationMocking = mocked;
            Log.w("mock locations: " + mocked);
            if (mocked) {
                getManagers().getNotificationManager().addNotification(NotificationManager.APPLICANT_MOCK_COORDINATES);
            } else {
                getManagers().getNotificationManager().removeNotification(NotificationManager.APPLICANT_MOCK_COORDINATES);
            }
        }
        // DateTimeManager processes the Location before it is stored and posted, so
        // getLastLocation and subscribers see the same object.
        DateTimeManager.fixLocationTime(location);
        lastLocation = locationWrapper;
        getEventBus().post(new LocationUpdateEvent(locationWrapper));
    }

    public void handleOnGnssStatus(@NonNull GnssStatus status) {
        int inUse = 0;
        float snrSum = 0;
        // Only satellites used in the position count toward the signal average. Example: three
        // used satellites at 30, 35 and 40 dB-Hz give an average of 35, while satsInView counts
        // every reported satellite.
        for (int i = 0; i < status.getSatelliteCount(); i++) {
            if (status.usedInFix(i)) {
                inUse++;
                snrSum += status.getCn0DbHz(i);
            }
        }
        satsInView = status.getSatelliteCount();
        satsInUse = inUse;
        // With no satellite in use the average is 0, not 0/0, which would be NaN.
        satsSnrAvg = inUse == 0 ? 0 : snrSum / inUse;
    }

    public int getSatsInView() {
        return satsInView;
    }

    public int getSatsInUse() {
        return satsInUse;
    }

    public float getSatsSnrAvg() {
        return satsSnrAvg;
    }

    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        final int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext());
        // The status is posted on every attempt, success included.
        getEventBus().post(new GooglePlayServiceEvent(status));
        // The early returns leave updatesRequested false. Settings updates then do not retry, and
        // logout does nothing until the next login.
        if (status != ConnectionResult.SUCCESS) {
            Log.w("Google Play Services status: " + status);
            return;
        }
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            Log.e("need ACCESS_FINE_LOCATION permission");
            return;
        }

        final FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(getContext());
        // The server interval is in seconds, and multiplying by 1000L gives milliseconds in long
        // arithmetic; for example, 60 becomes 60000.
        final LocationRequest request = new LocationRequest.Builder(getPriority(),
                Preferences.Server.getTrackIntervalLocate() * 1000L).build();
        client.getLastLocation().addOnSuccessListener(location -> {
            // The cached location only fills an empty state; if a live update has already arrived,
            // it is not replaced.
            if (location != null && lastLocation == null) {
                handleOnLocationUpdate(new LocationWrapper(location));
            }
        });
        // Updates and GNSS status both arrive on the main looper, the same thread as the event
        // handlers.
        client.requestLocationUpdates(request, locationUpdateCallback, Looper.getMainLooper());

        final LocationManager locationManager = SystemServices.getLocationManager(getContext());
        locationManager.registerGnssStatusCallback(gnssStatusCallback, new Handler(Looper.getMainLooper()));
        updatesRequested = true;
        Log.d("location updates requested: " + request);
    }

    private void removeLocationUpdates() {
        if (!updatesRequested) {
            return;
        }
        // The flag is cleared before the calls, so a second removal returns at once.
        updatesRequested = false;
        LocationServices.getFusedLocationProviderClient(getContext()).removeLocationUpdates(locationUpdateCallback);
        SystemServices.getLocationManager(getContext()).unregisterGnssStatusCallback(gnssStatusCallback);
        Log.d("location updates removed");
    }

    /**
     * Track mode (with the server's override): 0 accurate, 1 balanced, 2 low power.
     */
    private int getPriority() {
        // Any value other than 1 or 2, 0 included, gives high accuracy.
        switch (Preferences.getTrackModeApplyOverride(getContext())) {
            case 1:
                return Priority.PRIORITY_BALANCED_POWER_ACCURACY;
            case 2:
                return Priority.PRIORITY_LOW_POWER;
            default:
                return Priority.PRIORITY_HIGH_ACCURACY;
        }
    }
}
