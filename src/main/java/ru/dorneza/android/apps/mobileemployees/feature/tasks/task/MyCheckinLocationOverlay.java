package ru.dorneza.android.apps.mobileemployees.feature.tasks.task;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

/**
 * The own-location overlay of the check-in map: osmdroid's location overlay (position, accuracy
 * circle, follow mode) fed by the given location provider.
 */
public class MyCheckinLocationOverlay extends MyLocationNewOverlay {

    public MyCheckinLocationOverlay(IMyLocationProvider myLocationProvider, MapView mapView) {
        super(myLocationProvider, mapView);
    }
}
