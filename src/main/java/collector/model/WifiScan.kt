/*
 * Mutable record of one Wi-Fi access point's identity, frequency, signal, security and link speed
 * and bandwidth values.
 */
package collector.model

/**
 * Every field except isConnected is nullable and defaults to null, while isConnected defaults to
 * false.
 */
data class WifiScan(
    var bssid: String? = null,
    var ssid: String? = null,
    var frequency: Int? = null,
    var signal: Int? = null,
    var security: String? = null,
    var capabilities: String? = null,
    var isConnected: Boolean = false,
    var wifiLinkSpeed: Int? = null,
    var wifiLinkUpstreamBandwidthKbps: Int? = null,
    var wifiLinkDownstreamBandwidthKbps: Int? = null,
    var wifiRxLinkSpeed: Int? = null,
    var wifiTxLinkSpeed: Int? = null,
    var operatorFriendlyName: CharSequence? = null
)
