/*
 * Reasons tracking can start; fromOrdinal turns indices 0 to 3 back into constants and returns
 * null for any other value.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.tracker

enum class TrackerStartReason {
    MANUAL,
    CONNECTED_EXTERNAL_POWER,
    BOOT,
    TASK;
    companion object {
        private val byOrdinal = values().associateBy { it.ordinal }
        fun fromOrdinal(i: Int): TrackerStartReason? {
            return byOrdinal[i]
        }
    }
}
