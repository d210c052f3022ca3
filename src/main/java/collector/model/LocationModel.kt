/*
 * Holds one location reading in mutable fields that stay null until set.
 */
package collector.model

/**
 * Data class equality compares all eleven fields.
 */
data class LocationModel(
    var latitude: Double? = null,
    var longitude: Double? = null,
    var time: Long? = null,
    var accuracy: Float? = null,
    var verticalAccuracy: Float? = null,
    var bearing: Float? = null,
    var speed: Float? = null,
    var altitude: Double? = null,
    var source: String? = null,
    var gpsEnabled: Boolean? = null,
    var networkEnabled: Boolean? = null
)
