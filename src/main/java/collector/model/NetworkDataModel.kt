/*
 * Gathers mobile, Wi-Fi, DNS, call, service and roaming state with Wi-Fi scan results into one
 * mutable record, where unset fields stay null.
 */
package collector.model

import java.util.ArrayList

/**
 * Only mobileTechnologyInt is non-nullable, so an unset value reads as 0; wifiScans holds a
 * mutable java.util.ArrayList.
 */
data class NetworkDataModel(
    var mobileTechnology: String? = null,
    var mobileTechnologyInt: Int = 0,
    var mobileEnabled: Boolean? = null,
    var mobileApn: String? = null,
    var mobileConnected: Boolean? = null,
    var mobileLinkUpstreamBandwidthKbps: Int? = null,
    var mobileLinkDownstreamBandwidthKbps: Int? = null,
    var wifiEnabled: Boolean? = null,
    var wifiConnected: Boolean? = null,
    var wifiApEnabled: Boolean? = null,
    var primaryDns: String? = null,
    var secondaryDns: String? = null,
    var callState: String? = null,
    var serviceState: String? = null,
    var isWifiCallingActive: Boolean? = null,
    var isRoaming: Boolean? = null,
    var isVpnEnabled: Boolean? = null,
    var duplexMode: String? = null,
    var nrState: String? = null,
    var wifiScans: ArrayList<WifiScan>? = null,
    var networkConnected: Boolean? = null
)
