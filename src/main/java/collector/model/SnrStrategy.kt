/*
 * Serializable record of a device's OS, manufacturer and model with primary and secondary method
 * names, all optional.
 */
package collector.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialization records this serial name for the type, not the Kotlin package path.
 */
@Serializable
@SerialName("com.bralatro.datacollectorlib.model.SnrStrategy")
data class SnrStrategy(
    val os: String? = null,
    val manufacturer: String? = null,
    val model: String? = null,
    val primaryMethod: String? = null,
    val secondaryMethod: String? = null
)
