/*
 * Starts and stops location updates through the Google Play fused location client, mapping each
 * caller lambda to its own LocationCallback. A request first passes permission, Play Services and
 * provider checks, and posts a notice and returns false on any miss. It then asks the settings
 * client whether the chosen priority can be met, and registers with the fused client only once
 * that check succeeds. The callbacks map, guarded by its own monitor, links a pending settings
 * check, the registration it leads to, and a later removal.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.common.locations

import android.annotation.SuppressLint
import android.content.IntentSender
import android.location.Location
import android.os.Looper
import android.util.Log
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import java.util.LinkedHashMap
import ru.dorneza.mpcoordinator.nativeservicesplugin.Env
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.GoogleServicesUtils
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.PermissionUtils
import ru.dorneza.mpcoordinator.nativeservicesplugin.logger.Logger

/**
 * Lint's permission check is silenced because requestLocationUpdates checks fine location through
 * PermissionUtils at run time before any request reaches the fused client.
 */
@SuppressLint("MissingPermission")
class GmsLocationsProvider : BaseLocationProvider() {

    /**
     * Keyed by the caller's lambda, so removal needs the same lambda instance; a second request
     * with that lambda replaces its entry.
     */
    private val callbacks: LinkedHashMap<(Location) -> Unit, LocationCallbackAdapter> = linkedMapOf()
    /**
     * Indexed by LocationsAccuracy ordinal: ACCURATE (0) maps to high accuracy, BALANCED (1) to
     * balanced power and CONSERVES_ENERGY (2) to low power. This order must follow the enum.
     */
    private val accuracyPriorities: IntArray = intArrayOf(
            LocationRequest.PRIORITY_HIGH_ACCURACY,
            LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY,
            LocationRequest.PRIORITY_LOW_POWER
    )

    /**
     * Created by initClients on each request; removeLocationUpdates only touches it when a map
     * entry exists, which requires a prior request.
     */
    private lateinit var locationProviderClient: FusedLocationProviderClient
    private lateinit var settingsClient: SettingsClient

    override var interval: Long = 0
    override var fastestInterval: Long = 0
    override var accuracy: LocationsAccuracy = LocationsAccuracy.ACCURATE
    override fun requestLocationUpdates(callback: (Location) -> Unit): Boolean {
        Logger.info(tag = "MPCPlugin", "GmsLocationsProvider::requestLocationUpdates")

        if (!PermissionUtils.hasFineLocationPermission()) {
            Logger.debug(tag = "MPCPlugin", "GmsLocationsProvider::requestLocationUpdates", "location permissions were not granted")
            if (!PermissionUtils.hasCoarseLocationPermission()) {
                showPermissionsNotification()
            } else {
                showPermissionsRequestNotification()
            }
            return false
        }

        if (!GoogleServicesUtils.isPlayServicesAvailable()) {
            Logger.debug(tag = "MPCPlugin", "GmsLocationsProvider::requestLocationUpdates", "Google play services is not available ${GoogleServicesUtils.getPlayServicesStatus()}")
            Env.activity?.let {
                GoogleServicesUtils.showErrorDialog(it)
            } ?: GoogleServicesUtils.showErrorNotification()
            return false
        }

        // The fused client can draw on either provider, so it refuses only when both are off.
        if (!LocationAvailabilityChecker.isGpsProviderEnabled && !LocationAvailabilityChecker.isNetworkProviderEnabled) {
            Logger.debug(tag = "MPCPlugin", "GmsLocationsProvider::requestLocationUpdates", "all location providers are disabled")
            showProviderNotification()
            return false
        }

        // True here only means the asynchronous settings check was started; a later settings
        // failure is reported through onRequestFailure, not through this return value.
        return try {
            initClients()

            val locationRequest = LocationRequest.create()
                .setInterval(interval)
                .setFastestInterval(fastestInterval)
                .setPriority(accuracyPriorities[accuracy.ordinal])

            val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)

            val locationSettingsResponseTask = settingsClient.checkLocationSettings(builder.build())
            val locationCallback = LocationCallbackAdapter(callback)
            synchronized(callbacks) {
                // Recorded before the check completes, so a removeLocationUpdates call in the
                // meantime can cancel it by deleting the entry.
                callbacks[callback] = locationCallback
            }
            locationSettingsResponseTask.addOnSuccessListener {
                Log.e("MPCPlugin", "GmsLocationsProvider::requestLocationUpdates" + ": OnSuccessListener: $it")
                synchronized(callbacks) {
                    // The identity test skips registration when the entry was removed, or replaced
                    // by a newer request, while the settings check ran. Listeners added without an
                    // executor run on the main thread, so the main looper receives the updates.
                    if (callbacks[callback] === locationCallback) {
                        locationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper()!!)
                    }
                }
            }
            locationSettingsResponseTask.addOnFailureListener { exception ->
                synchronized(callbacks) {
                    // Drops only its own entry, leaving a newer request for the same lambda in
                    // place.
                    if (callbacks[callback] === locationCallback) {
                        callbacks.remove(callback)
                    }
                }
                onRequestFailure("GmsLocationsProvider::requestLocationUpdates", exception)
            }

            true
        } catch (exc: Exception) {
            Log.e("MPCPlugin", "GmsLocationsProvider::requestLocationUpdates: $exc")
            false
        }
    }

    override fun removeLocationUpdates(callback: (Location) -> Unit): Boolean {
        Logger.info("MPCPlugin", "GmsLocationsProvider::removeLocationUpdates")
        return try {
            synchronized(callbacks) {
                callbacks[callback]?.let {
                    callbacks.remove(callback)
                    locationProviderClient.removeLocationUpdates(it)
                }
            }

            true
        } catch (exc: Exception) {
            Log.e("MPCPlugin", "GmsLocationsProvider::removeLocationUpdates: $exc")
            false
        }
    }

    private fun initClients() {
        locationProviderClient = LocationServices.getFusedLocationProviderClient(context)
        settingsClient = LocationServices.getSettingsClient(context)
    }

    private class LocationCallbackAdapter(private val callback: (Location) -> Unit) : LocationCallback() {

        override fun onLocationResult(locationResult: LocationResult) {
            // A result with no last location is ignored rather than passed on.
            val location = locationResult.lastLocation ?: return
            callback(location)
        }

        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            Logger.log("MPCPlugin", "GmsLocationsProvider::onLocationAvailability", "locationAvailability:$locationAvailability")
        }
    }

    companion object {
        /**
         * Acts only on a resolvable RESOLUTION_REQUIRED error, and only when an activity is
         * present; the settings dialog's outcome comes back to that activity with request code 1.
         * Other failures are only logged.
         */
        private fun onRequestFailure(scope: String, exception: Exception) {
            Log.e("MPCPlugin", "$scope: OnFailureListener: $exception")
            if (exception is ResolvableApiException && exception.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult().
                    Env.activity?.let {
                        val rae = exception as ResolvableApiException
                        rae.startResolutionForResult(it, 1)
                    }
                } catch (sie: IntentSender.SendIntentException) {
                    Log.i("ContentValues", "PendingIntent unable to execute request.")
                }
            }
        }
    }
}
