/*
 * Reports whether location can be used, reading permission, service availability and system
 * provider state again on every property access. availability checks in order: fine permission,
 * then that Google Play Services or Huawei Mobile Services is available, then that both GPS and
 * network providers are on. The first failed check decides the result. The provider rule is
 * stricter here than in HmsLocationsProvider.requestLocationUpdates, which goes on with either
 * provider.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.common.locations

import android.location.LocationManager
import android.util.Log
import androidx.core.content.ContextCompat
import appcontext.AppContextHolder
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.GoogleServicesUtils
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.HuaweiServicesUtils
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.PermissionUtils

object LocationAvailabilityChecker {
  internal val availability: LocationsAvailability get() {
    if (!PermissionUtils.hasFineLocationPermission()) {
      Log.e("MPCPlugin", "Location permission denied")

      return LocationsAvailability.PERMISSION_NOT_GRANTED
    }

    if (!GoogleServicesUtils.isPlayServicesAvailable() && !HuaweiServicesUtils.isHuaweiAvailable()) {
      Log.e("MPCPlugin", "Google Play Services is not available")

      return LocationsAvailability.PROVIDER_DISABLED
    }

    // One disabled provider is enough to report PROVIDER_DISABLED.
    if (!isGpsProviderEnabled || !isNetworkProviderEnabled) {
      Log.e("MPCPlugin", "Location provider(s) disabled")

      return LocationsAvailability.PROVIDER_DISABLED
    }

    return LocationsAvailability.AVAILABLE
  }

  val isAvailable: Boolean get() {
    return availability == LocationsAvailability.AVAILABLE
  }

  val isGpsProviderEnabled: Boolean get() {
    // Both !! throw if AppContextHolder holds no context or the LocationManager service cannot be
    // obtained.
    val context = AppContextHolder.context!!
    val manager = ContextCompat.getSystemService(context, LocationManager::class.java)!!
    return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
  }

  val isNetworkProviderEnabled: Boolean get() {
    val context = AppContextHolder.context!!
    val manager = ContextCompat.getSystemService(context, LocationManager::class.java)!!
    return manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
  }
}
