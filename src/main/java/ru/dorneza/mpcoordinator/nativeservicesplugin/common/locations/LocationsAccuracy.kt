/*
 * Three accuracy levels whose order GmsLocationsProvider relies on to choose a fused priority.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.common.locations

enum class LocationsAccuracy {
    ACCURATE,
    BALANCED,
    CONSERVES_ENERGY;

    companion object {
        private val valuesByOrdinal: Map<Int, LocationsAccuracy> = values().associateBy {
            it.ordinal
        }

        /**
         * Returns null for any ordinal outside 0 to 2.
         */
        fun fromOrdinal(ordinal: Int): LocationsAccuracy? {
            return valuesByOrdinal[ordinal]
        }
    }
}
