/*
 * Pairs mcc and mnc as String values, with data-class equality and copy; no format or range is
 * checked.
 */
package com.bralatro.mcc.api.tools

data class BralatroMobileCountryNetworkCodeString(
    val mcc: String,
    val mnc: String
)
