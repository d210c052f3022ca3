/*
 * Copies an Android location fix into an immutable record and turns it into a string-keyed map
 * tagged "LocationRecord". The secondary constructor reads the platform fix, and the map getter
 * exposes every field under its own name.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.locations

import android.annotation.TargetApi
import android.location.Location
import android.os.Build

data class LocationData(
    val dateTime: Long,
    val latitude: Double,
    val longitude: Double,
    val altitude: Long,
    val course: Int,
    val speed: Double,
    val horizontalAccuracy: Long,
    val verticalAccuracy: Long,
    val speedAccuracy: Long,
    val isMock: Boolean
) {
    /**
     * Fractions are truncated by toLong/toInt, so an altitude of 152.9 becomes 152. Below API 26
     * (O), vertical and speed accuracy are stored as 0 instead of being read; from API 31 (S),
     * isMock is used, otherwise isFromMockProvider.
     */
    @TargetApi(Build.VERSION_CODES.S)
    constructor(location: Location): this(
        location.time,
        location.latitude,
        location.longitude,
        location.altitude.toLong(),
        location.bearing.toInt(),
        location.speed.toDouble(),
        location.accuracy.toLong(),
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) 0L else location.verticalAccuracyMeters.toLong(),
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) 0L else location.speedAccuracyMetersPerSecond.toLong(),
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) location.isMock else location.isFromMockProvider
    )

    /**
     * Each read builds a new map, so callers never share one instance.
     */
    val map: Map<String, Any>
        get() {
            return mapOf(
                "_type" to "LocationRecord",
                "dateTime" to this.dateTime,
                "latitude" to this.latitude,
                "longitude" to this.longitude,
                "altitude" to this.altitude,
                "course" to this.course,
                "speed" to this.speed,
                "horizontalAccuracy" to this.horizontalAccuracy,
                "verticalAccuracy" to this.verticalAccuracy,
                "speedAccuracy" to this.speedAccuracy,
                "isMock" to this.isMock
            )
        }
}
