package ru.dorneza.mpcoordinator.nativeservicesplugin.common.locations

import android.location.Location

/**
 * A source of fixes (Google Play services, Huawei Mobile Services or the platform GPS). A callback
 * is removed with the same lambda it was requested with. interval and fastestInterval are in ms and
 * apply to the next request, as does accuracy.
 */
interface LocationsProvider {
    var interval: Long
    var fastestInterval: Long
    var accuracy: LocationsAccuracy

    /** True when the request was accepted; fixes then come to callback. */
    fun requestLocationUpdates(callback: (Location) -> Unit): Boolean

    fun removeLocationUpdates(callback: (Location) -> Unit): Boolean
}
