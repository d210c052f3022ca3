package ru.dorneza.android.apps.mobileemployees.feature.locations.callbacks;

import android.location.GnssStatus;

import java.lang.ref.WeakReference;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationsManager;

/**
 * Logs GNSS status events and hands the satellites' status to the manager.
 */
public class GnssStatusCallback extends GnssStatus.Callback {

    /**
     * Held weakly so the callback does not keep the manager alive.
     */
    private final WeakReference<LocationsManager> mLocationsManager;

    public GnssStatusCallback(LocationsManager locationsManager) {
        mLocationsManager = new WeakReference<>(locationsManager);
    }

    @Override
    public void onSatelliteStatusChanged(GnssStatus status) {
        Log.fired();
        LocationsManager manager = mLocationsManager.get();
        if (manager != null) {
            manager.handleOnGnssStatus(status);
        }
    }

    @Override
    public void onFirstFix(int ttffMillis) {
        // Time to first fix, in milliseconds, as reported by the platform.
        Log.d("ttffMillis:" + ttffMillis);
    }

    @Override
    public void onStarted() {
        Log.fired();
    }

    @Override
    public void onStopped() {
        Log.fired();
    }
}
