package ru.dorneza.mpcoordinator.nativeservicesplugin.tracker

/**
 * The track's statistics as the Dart side returns them for each tracking call; kept as sent, so
 * they go back over the channel unchanged.
 */
class TrackerStatistics(private val values: Map<*, *> = emptyMap<Any, Any>()) {
    @Suppress("UNCHECKED_CAST")
    fun toMap(): Map<Any, Any> = HashMap(values) as Map<Any, Any>
}
