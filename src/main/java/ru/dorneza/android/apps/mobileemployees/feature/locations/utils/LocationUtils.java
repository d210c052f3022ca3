/*
 * Static helpers for location work. They convert speed units, measure the distance between two
 * coordinates with the platform's Location.distanceBetween, test whether a point lies within a
 * radius using that same distance, build a bare Location from a latitude and longitude, and report
 * whether the GPS or network provider is enabled.
 */
package ru.dorneza.android.apps.mobileemployees.feature.locations.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemServices;

public class LocationUtils {

    private LocationUtils() {}

    /**
     * Metres per second to kilometres per hour, e.g. 10 gives 36.
     */
    public static float getSpeedInKmph(float speedMps) {
        return speedMps * 3.6f;
    }

    public static boolean isGpsProviderAvailable(Context context) {
        return isProviderEnabled(context, LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetProviderAvailable(Context context) {
        return isProviderEnabled(context, LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Distance in metres along the ellipsoid.
     */
    public static float distanceBetween(double startLatitude, double startLongitude,
                                        double endLatitude, double endLongitude) {
        // Location.distanceBetween writes its result into the array; one slot is enough because
        // only the distance is read, not the bearings it can also fill.
        final float[] results = new float[1];
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results);
        return results[0];
    }

    public static boolean isInRadius(Location location, double latitude, double longitude, int radius) {
        // The boundary counts as inside: a point exactly radius metres away returns true.
        return distanceBetween(location.getLatitude(), location.getLongitude(), latitude, longitude) <= radius;
    }

    public static Location location(double latitude, double longitude) {
        final Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    private static boolean isProviderEnabled(Context context, String provider) {
        final LocationManager locationManager = SystemServices.getLocationManager(context);
        // A missing LocationManager service is reported as a disabled provider rather than an
        // error.
        return locationManager != null && locationManager.isProviderEnabled(provider);
    }
}
