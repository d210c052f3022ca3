/*
 * Flattens an Android Location together with battery and signal values into an immutable record.
 * toMap serializes it into a string-keyed map tagged with "_type" for the Dart side.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.backgroundLocations

import android.annotation.TargetApi
import android.location.Location
import android.os.Build

/**
 * The fields are private, so toMap is the only way to read them.
 */
data class LocationRecord (
    private val dateTime: Long,
    private val latitude: Double,
    private val longitude: Double,

    private val altitude: Long,
    private val course: Int,
    private val speed: Double,

    private val horizontalAccuracy: Long,
    private val verticalAccuracy: Long,

    private val batteryLevel: Int,

    private val satNumber: Long,
    private val gpsRssi: Long,
    private val gsmRssi: Long,
) {
    /**
     * toLong and toInt truncate toward zero: a bearing of 359.9 becomes 359 and an accuracy of 4.7
     * becomes 4.
     */
    @TargetApi(Build.VERSION_CODES.S)
    constructor(location: Location, batteryLevel: Int, satNumber: Long, gpsRssi: Long, gsmRssi: Long) : this(
        location.time,
        location.latitude,
        location.longitude,

        location.altitude.toLong(),
        location.bearing.toInt(),
        location.speed.toDouble(),

        location.accuracy.toLong(),
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // verticalAccuracyMeters exists only from API 26. Older devices report 0 here, and the
            // runtime check protects the call that @TargetApi only hides from lint.
            0
        } else {
            location.verticalAccuracyMeters.toLong()
        },

        batteryLevel,

        satNumber,
        gpsRssi,
        gsmRssi,
    )

    /**
     * Map keys match the property names, and the values keep the field types Long, Double and Int.
     */
    fun toMap(): Map<String, Any> {
        return mapOf(
            Pair("_type", "LocationRecord"),

            Pair("dateTime", dateTime),
            Pair("latitude", latitude),
            Pair("longitude", longitude),

            Pair("altitude", altitude),
            Pair("course", course),
            Pair("speed", speed),

            Pair("horizontalAccuracy", horizontalAccuracy),
            Pair("verticalAccuracy", verticalAccuracy),

            Pair("batteryLevel", batteryLevel),

            Pair("satNumber", satNumber),
            Pair("gpsRssi", gpsRssi),
            Pair("gsmRssi", gsmRssi),
        )
    }
}
