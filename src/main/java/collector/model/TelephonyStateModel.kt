/*
 * Mutable holder for telephony and SIM details, with every field nullable and null until set.
 */
package collector.model

data class TelephonyStateModel(
    var networkOperatorName: String? = null,
    var simSlotCount: Int? = null,
    var simCountryIso: String? = null,
    var simCarrierName: CharSequence? = null,
    var isESim: Boolean? = null
)
