/*
 * Reasons tracking can stop; fromOrdinal turns indices 0 to 6 back into constants, so reordering
 * entries changes what each sent integer means.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.tracker

enum class TrackerStopReason {
    MANUAL,
    LOGOUT,
    LOW_BATTERY_POWER,
    DISCONNECTED_EXTERNAL_POWER,
    NEW_DAY_HAS_COME,
    WORK_STOPPED,
    OTHER;
    companion object {
        private val byOrdinal = values().associateBy { it.ordinal }
        fun fromOrdinal(i: Int): TrackerStopReason? {
            return byOrdinal[i]
        }
    }
}
