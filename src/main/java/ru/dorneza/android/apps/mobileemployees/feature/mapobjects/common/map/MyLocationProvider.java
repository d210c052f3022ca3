/*
 * Adapts the app's location stream to the map overlay's provider interface. startLocationProvider
 * stores the consumer, subscribes to the EventBus and pushes the last known fix at once. Later
 * LocationUpdateEvents are forwarded on the main thread to whichever consumer is set.
 * stopLocationProvider, and destroy through it, clear the consumer and unsubscribe.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.map;

import android.location.Location;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.osmdroid.views.overlay.mylocation.IMyLocationConsumer;
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationWrapper;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationsManager;

/**
 * Feeds the map's own-location overlay with the app's fixes (LocationsManager) instead of a
 * location provider of its own.
 */
public class MyLocationProvider implements IMyLocationProvider {

    /**
     * Set by startLocationProvider and cleared by stopLocationProvider; null means no overlay is
     * listening, so events are dropped.
     */
    private IMyLocationConsumer consumer;

    @Override
    public boolean startLocationProvider(IMyLocationConsumer myLocationConsumer) {
        consumer = myLocationConsumer;
        // The check lets start be called again without a second registration, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        final Location location = getLastKnownLocation();
        if (location != null) {
            // The overlay gets a position immediately instead of waiting for the next location
            // update.
            consumer.onLocationChanged(location, this);
        }
        return true;
    }

    @Override
    public void stopLocationProvider() {
        consumer = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Location getLastKnownLocation() {
        final LocationWrapper lastLocation = MyApp.getManagers().getLocationsManager().getLastLocation();
        return lastLocation == null ? null : lastLocation.location;
    }

    @Override
    public void destroy() {
        stopLocationProvider();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationsManager.LocationUpdateEvent event) {
        // Read once into a local, so the null check and the call see the same consumer.
        final IMyLocationConsumer myLocationConsumer = consumer;
        if (myLocationConsumer != null && event.location != null) {
            myLocationConsumer.onLocationChanged(event.location.location, this);
        }
    }
}
