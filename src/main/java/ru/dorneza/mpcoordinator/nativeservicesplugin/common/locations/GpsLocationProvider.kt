/*
 * Delivers updates straight from the platform GPS provider through LocationManager, wrapping each
 * caller lambda in its own LocationListener. A request checks for fine permission and that GPS is
 * enabled, and posts a notice and returns false otherwise. It then registers the listener and
 * records it in the callbacks map; removal looks the lambda up there and unregisters its listener.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.common.locations

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import java.util.LinkedHashMap
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.PermissionUtils
import ru.dorneza.mpcoordinator.nativeservicesplugin.logger.Logger

@SuppressLint("MissingPermission")
internal class GpsLocationProvider : BaseLocationProvider() {

    /**
     * Keyed by the caller's lambda; a removal must pass the same instance, and an unknown one does
     * nothing but still returns true.
     */
    private val callbacks: LinkedHashMap<(Location) -> Unit, GpsLocationListener> = linkedMapOf()

    override var interval: Long = 0
    override var fastestInterval: Long = 0
    override var accuracy: LocationsAccuracy = LocationsAccuracy.ACCURATE

    override fun requestLocationUpdates(callback: (Location) -> Unit): Boolean {
        Logger.info(tag = "MPCPlugin", "GpsLocationProvider::requestLocationUpdates")

        if (!PermissionUtils.hasFineLocationPermission()) {
            Logger.debug(tag = "MPCPlugin", "GpsLocationProvider::requestLocationUpdates", "fine location permission was not granted")
            if (!PermissionUtils.hasCoarseLocationPermission()) {
                showPermissionsNotification()
            } else {
                showPermissionsRequestNotification()
            }
            return false
        }

        // Only the GPS provider can serve this class, so an enabled network provider does not
        // help.
        if (!LocationAvailabilityChecker.isGpsProviderEnabled) {
            Logger.debug(tag = "MPCPlugin", "GpsLocationProvider::requestLocationUpdates", "gps location provider is disabled")
            showProviderNotification()
            return false
        }

        val locationListener = GpsLocationListener(callback)
        return try {
            val locationManager = ContextCompat.getSystemService(context, LocationManager::class.java)!!
            // Fixed values: an update comes once at least 1000 ms have passed and the device has
            // moved at least 5 m. Without a looper argument, this overload delivers on the calling
            // thread's looper, so the calling thread needs one.
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, // provider
                1000, // minTime
                5f, // minDistance
                locationListener // listener
            )
            // Recorded only after registration succeeds, so a failed call leaves no entry to
            // remove later.
            synchronized(callbacks) {
                callbacks.put(callback, locationListener)
            }

            true
        } catch (exc: Exception) {
            Log.e("MPCPlugin", "GpsLocationProvider::requestLocationUpdates: $exc")
            false
        }
    }

    override fun removeLocationUpdates(callback: (Location) -> Unit): Boolean {
        Logger.info("MPCPlugin", "GpsLocationProvider::removeLocationUpdates")
        return try {
            val locationManager = ContextCompat.getSystemService(context, LocationManager::class.java)!!
            synchronized(callbacks) {
                callbacks[callback]?.let {
                    callbacks.remove(callback)
                    locationManager.removeUpdates(it)
                }
            }
            true
        } catch (exc: Exception) {
            Log.e("MPCPlugin", "GpsLocationProvider::removeLocationUpdates: $exc")
            false
        }
    }

    private class GpsLocationListener(private val callback: (Location) -> Unit) : LocationListener {

        /**
         * Runs on the registering looper's thread and forwards every fix unfiltered.
         */
        override fun onLocationChanged(location: Location) {
            callback(location)
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) { }

        override fun onProviderEnabled(provider: String) {
            Log.d("MPCPlugin", "GpsLocationProvider::onProviderEnabled: provider:$provider")
        }

        override fun onProviderDisabled(provider: String) {
            Log.d("MPCPlugin", "GpsLocationProvider::onProviderDisabled: provider:$provider")
        }
    }
}
