/*
 * Starts fused location updates through Huawei Mobile Services for a caller's lambda.
 * requestLocationUpdates first checks fine-location permission, service availability and whether
 * any provider is enabled. If a check fails, it shows a notification or dialog and returns false.
 * Otherwise it builds a LocationRequest from interval, fastestInterval and accuracy, records a
 * wrapper in pendingCallbacks and starts an asynchronous settings check. Updates begin only in
 * that check's success listener, and only if the map still holds the same wrapper; the failure
 * listener drops the entry. removeLocationUpdates takes the wrapper out of the map and unregisters
 * it from the client.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.common.locations

import android.content.ContentValues
import android.content.IntentSender
import android.location.Location
import android.os.Looper
import android.util.Log
import com.huawei.hms.common.ResolvableApiException
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationAvailability
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest
import com.huawei.hms.location.LocationSettingsResponse
import com.huawei.hms.location.SettingsClient
import ru.dorneza.mpcoordinator.nativeservicesplugin.Env
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.HuaweiServicesUtils
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.PermissionUtils
import ru.dorneza.mpcoordinator.nativeservicesplugin.logger.Logger

class HmsLocationsProvider: BaseLocationProvider() {
  /**
   * Reassigned by initClients on every request. removeLocationUpdates reaches it only after
   * finding a map entry, and entries are added only after initClients has run, so it is never read
   * uninitialized.
   */
  private lateinit var locationProviderClient: FusedLocationProviderClient
  private lateinit var settingsClient: SettingsClient

  /**
   * Read when a request is built, so changing it affects later requests only, not updates already
   * running.
   */
  override var interval: Long = 0
  override var fastestInterval: Long = 0

  /**
   * Keyed by the caller's lambda, so removal needs the same lambda instance. An entry is added
   * when the settings check starts, so removing before it succeeds keeps updates from starting.
   */
  private val pendingCallbacks = mutableMapOf<(Location) -> Unit, LocationUpdateCallback>()
  /**
   * Indexed by accuracy.ordinal, so the order must follow the declaration order of
   * LocationsAccuracy's constants. A fourth constant would index past the end of this array.
   */
  private val priorities = intArrayOf(
    LocationRequest.PRIORITY_HIGH_ACCURACY,
    LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY,
    LocationRequest.PRIORITY_LOW_POWER,
  )

  override var accuracy: LocationsAccuracy = LocationsAccuracy.ACCURATE

  private fun initClients() {
    locationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    settingsClient = LocationServices.getSettingsClient(context)
  }

  companion object {
    /**
     * Every failure is logged. Only a ResolvableApiException with the status code handled below
     * opens the resolution dialog; any other failure is only logged.
     */
    private fun onSettingsFailure(scope: String, e: Exception) {
      Log.e("MPCPlugin", "${scope}: OnFailureListener: $e")
      when (e) {
        is ResolvableApiException -> when(e.statusCode) {
          // Location settings need a resolution by the user.
          6 -> try {
                val resolvable: ResolvableApiException = e
                // This return leaves onSettingsFailure entirely, so no dialog is shown when no
                // activity is attached.
                val activity = Env.activity ?: return
                // Show the dialog by calling startResolutionForResult().
                resolvable.startResolutionForResult(activity, 1)
              } catch (sendEx: IntentSender.SendIntentException) {
                Log.i(ContentValues.TAG, "PendingIntent unable to execute request.")
            }
          else -> {}
        }
        else -> {}
      }
    }
  }

  /**
   * A new instance is made per request, and its identity is what the map checks compare against.
   */
  class LocationUpdateCallback(private val callback: (Location) -> Unit): LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
      // lastLocation is the newest fix in the delivered result, so only that one fix reaches the
      // caller.
      val location = locationResult.lastLocation

      callback(location)
    }
    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
      Logger.verbose(
        "MPCPlugin",
        "HmsLocationsProvider::onLocationAvailability",
        "locationAvailability:$locationAvailability",
      )
    }
  }

  /**
   * Looper.myLooper() is read on the thread that runs the success listener, and the !! throws if
   * that thread has no looper. If the caller removed the lambda or requested again before the
   * check finished, the map holds nothing or a different wrapper, and no updates start.
   */
  private fun onSettingsSuccess(
    scope: String,
    callback: (Location) -> Unit,
    locationCallback: LocationUpdateCallback,
    request: LocationRequest,
    result: LocationSettingsResponse,
  ) {
    Log.e("MPCPlugin", "${scope}: OnSuccessListener: $result")
    val looper = Looper.myLooper()!!
    // Holding the lock across the check and the registration keeps removeLocationUpdates from
    // removing the entry in between.
    synchronized(pendingCallbacks) {
      if (pendingCallbacks[callback] === locationCallback) {
        locationProviderClient.requestLocationUpdates(request, locationCallback, looper)
      }
    }
  }

  override fun requestLocationUpdates(callback: (Location) -> Unit): Boolean {
    Logger.info(
      "MPCPlugin",
      "HmsLocationsProvider::requestLocationUpdates"
    )

    // Fine permission is required. A different notification is shown depending on whether coarse
    // permission alone was granted or no location permission at all.
    if (!PermissionUtils.hasFineLocationPermission()) {
      Logger.debug(
        "MPCPlugin",
        "HmsLocationsProvider::requestLocationUpdates",
        "location permissions were not granted"
      )

      if (!PermissionUtils.hasCoarseLocationPermission()) {
        showPermissionsNotification()
      } else {
        showPermissionsRequestNotification()
      }

      return false
    }

    if (!HuaweiServicesUtils.isHuaweiAvailable()) {
      Logger.debug(
        "MPCPlugin",
        "HmsLocationsProvider::requestLocationUpdates",
        "Huawei mobile services is not available ${HuaweiServicesUtils.getHuaweiStatus()}"
      )

      val activity = Env.activity

      if (activity != null) {
        HuaweiServicesUtils.showErrorDialog(activity)
      } else {
        HuaweiServicesUtils.showErrorNotification()
      }

      return false
    }

    // Returns false only when both GPS and network providers are off; one enabled provider is
    // enough to go on.
    if (!LocationAvailabilityChecker.isGpsProviderEnabled && !LocationAvailabilityChecker.isNetworkProviderEnabled) {
      Logger.debug(
        "MPCPlugin",
        "HmsLocationsProvider::requestLocationUpdates",
        "all location providers are disabled"
      )

      showProviderNotification()

      return false
    }

    // The try covers client creation and task setup only. The listeners run later, outside it.
    return try {
      initClients()
      val request = LocationRequest.create()
        .setInterval(interval)
        .setFastestInterval(fastestInterval)
        .setPriority(priorities[accuracy.ordinal])
      val builder = LocationSettingsRequest.Builder().addLocationRequest(request)
      val settingsRequest = builder.build()
      val res = settingsClient.checkLocationSettings(settingsRequest)
      // Calling twice with the same lambda replaces the entry, so the first call's pending check
      // finds a different wrapper and does not register.
      val locationCallback = LocationUpdateCallback(callback)
      // The entry is stored before the listeners are attached, so even an immediate success finds
      // it.
      synchronized(pendingCallbacks) {
        pendingCallbacks[callback] = locationCallback
      }

      res.addOnSuccessListener{result ->
        onSettingsSuccess("HmsLocationsProvider::requestLocationUpdates", callback, locationCallback, request, result)
      }
      res.addOnFailureListener { e ->
        synchronized(pendingCallbacks) {
          // Removes the entry only if it is still this call's wrapper, so a newer request with the
          // same lambda keeps its entry.
          if (pendingCallbacks[callback] === locationCallback) pendingCallbacks.remove(callback)
        }
        onSettingsFailure("HmsLocationsProvider::requestLocationUpdates", e)
      }

    // True means the settings check was started, not that updates are already arriving.
    true
    } catch (e: Exception) {
      Log.e("MPCPlugin", "HmsLocationsProvider::requestLocationUpdates: $e")
      false
    }
  }

  override fun removeLocationUpdates(callback: (Location) -> Unit): Boolean {
    Logger.info(
      "MPCPlugin",
      "HmsLocationsProvider::removeLocationUpdates"
    )

    return try {
      synchronized(pendingCallbacks) {
        // A lambda with no entry leaves only the synchronized block, and the method still returns
        // true.
        val cb = pendingCallbacks[callback] ?: return@synchronized

        pendingCallbacks.remove(callback)
        // Called even when the wrapper was never registered because its settings check is still
        // pending. Removing the map entry alone is what stops that check from starting updates.
        locationProviderClient.removeLocationUpdates(cb)
      }
      true
    } catch (e: Exception) {
      Log.e("MPCPlugin", "HmsLocationsProvider::removeLocationUpdates: $e")
      false
    }
  }
}
