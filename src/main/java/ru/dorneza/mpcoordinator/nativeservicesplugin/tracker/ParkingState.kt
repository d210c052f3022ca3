package ru.dorneza.mpcoordinator.nativeservicesplugin.tracker

/**
 * Whether a track point starts or ends a parking, or is a plain point. Sent as its ordinal.
 */
enum class ParkingState {
    NONE,
    STARTED_PARKING,
    STOPPED_PARKING
}
