/*
 * Wraps a read-only list of SnrStrategy entries as a kotlinx.serialization class.
 */
package collector.model

import kotlinx.serialization.Serializable

@Serializable
data class SnrStrategies(val snrStrategies : List<SnrStrategy>)
