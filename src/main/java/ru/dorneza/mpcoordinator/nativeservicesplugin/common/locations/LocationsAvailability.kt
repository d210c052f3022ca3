/*
 * Lists the states that location access can be in, with a private ordinal lookup table built once.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.common.locations

internal enum class LocationsAvailability {

    AVAILABLE,
    PROVIDER_DISABLED,
    PERMISSION_NOT_GRANTED,
    POWER_LOW,
    MOCK_LOCATIONS,
    BAD_AVAILABILITY;

    companion object {
        private val valuesByOrdinal: Map<Int, LocationsAvailability> = values().associateBy {
            it.ordinal
        }
    }

}
