/*
 * Pairs two Int values, mcc and mnc, with data-class equality, hashing and copy.
 */
package com.bralatro.mcc.api.tools

data class BralatroMobileCountryNetworkCode(
    val mcc: Int,
    val mnc: Int
)
