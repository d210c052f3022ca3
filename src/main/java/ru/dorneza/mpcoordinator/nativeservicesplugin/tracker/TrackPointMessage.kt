package ru.dorneza.mpcoordinator.nativeservicesplugin.tracker

import android.location.Location
import ru.dorneza.mpcoordinator.nativeservicesplugin.locations.LocationData

/**
 * One accepted track point for the Dart side: the fix's fields as in LocationData, plus the
 * point's id, its parking state (ordinal), the battery level and the filter's jitter values.
 */
internal class TrackPointMessage(
    private val location: Location,
    private val state: ParkingState,
    private val batteryLevel: Int,
    private val motionDuration: Int,
    private val sideJitter: Int,
    private val longJitter: Int,
    private val id: String,
) {
    fun toPayload(): Map<String, Any> = LocationData(location).map + mapOf(
        "_type" to "TrackPointMessage",
        "id" to id,
        "state" to state.ordinal,
        "batteryLevel" to batteryLevel,
        "motionDuration" to motionDuration,
        "sideJitter" to sideJitter,
        "longJitter" to longJitter,
    )
}
