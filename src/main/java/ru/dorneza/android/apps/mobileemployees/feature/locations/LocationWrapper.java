package ru.dorneza.android.apps.mobileemployees.feature.locations;

import android.location.Location;

/**
 * A location fix as the app passes it around: from the fused provider, or picked on a map.
 */
public class LocationWrapper {

    public final Location location;

    public LocationWrapper(Location location) {
        this.location = location;
    }
}
