/*
 * Passes Play Services location results to a LocationsManager. The manager is held through a
 * WeakReference, so once it has been collected every callback returns without doing anything. From
 * each result only the last location is forwarded, wrapped in a LocationWrapper, and availability
 * changes are passed to setLocationAvailable and then logged.
 */
package ru.dorneza.android.apps.mobileemployees.feature.locations.callbacks;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.lang.ref.WeakReference;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationWrapper;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationsManager;

public class LocationUpdateCallback extends LocationCallback {

    //----------------------------------------------------
    // Fields
    //----------------------------------------------------

    private final WeakReference<LocationsManager> managerWeakRef;

    //----------------------------------------------------
    // Constructor
    //----------------------------------------------------

    public LocationUpdateCallback(LocationsManager manager) {
        // The weak reference keeps this registered callback from holding the manager in memory
        // after nothing else uses it.
        this.managerWeakRef = new WeakReference<>(manager);
    }

    //----------------------------------------------------
    // LocationCallback
    //----------------------------------------------------

    @Override
    public void onLocationResult(LocationResult result) {
        LocationsManager manager = getManager();
        if (manager == null) {
            return;
        }
        // A batch can hold several fixes, and only the newest is passed on. A result with no
        // location is ignored.
        if (result != null && result.getLastLocation() != null) {
            manager.handleOnLocationUpdate(new LocationWrapper(result.getLastLocation()));
        }
    }

    @Override
    public void onLocationAvailability(LocationAvailability availability) {
        LocationsManager manager = getManager();
        if (manager == null) {
            return;
        }
        final boolean isLocationAvailable = availability.isLocationAvailable();
        // The manager is updated before logging, so it always holds the latest reported
        // availability.
        manager.setLocationAvailable(isLocationAvailable);
        Log.d("location available:" + isLocationAvailable);

    }

    //----------------------------------------------------
    // Private Methods
    //----------------------------------------------------

    private LocationsManager getManager() {
        // Returns null once the manager has been collected, and each callback checks for this
        // before use.
        return this.managerWeakRef.get();
    }
}
