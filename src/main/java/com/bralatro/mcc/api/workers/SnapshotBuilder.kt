/*
 * Turns the repository's current readings into key-value records: getDataCollection fills a
 * DataCollection for an event, and getJsonServiceObject fills a JSONObject for speed samples. Both
 * take service_state, technology, mobile_data_state and call_state from serviceValues, so the two
 * records agree on those fields. Each record starts from one collectNetworkData(0) reading and one
 * getCellInfo call on the shared NetworkStateRepository. Optional fields are written only when
 * their value is non-null, so a missing key means unknown rather than zero.
 */
package com.bralatro.mcc.api.workers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.PowerManager
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import com.bralatro.mcc.api.DataCollectorStrings
import com.bralatro.mcc.api.MccServiceSettings
import com.bralatro.mcc.api.tools.BralatroTools
import com.bralatro.mcc.api.types.DataCollection
import collector.model.CellInfo2
import collector.model.NetworkDataModel
import log.NetworkStateRepository
import norreria.SimInfoManager
import org.json.JSONArray
import org.json.JSONObject
import time.TimeProvider

/**
 * Builds an event snapshot from the repository's current readings: time, best location, service,
 * data and call state, serving cell (and neighbours), Wi-Fi hotspots when a fresh scan is in, and
 * screen and battery state. Null when the readings fail.
 */
fun getDataCollection(repository: NetworkStateRepository, context: Context, wifiListUpdated: Boolean): DataCollection? {
    return try {
        val dc = DataCollection()
        dc.putLong("time_stamp", TimeProvider.now(), false)
        // With no live fix, no Wi-Fi location and no last-known location, nothing is put for
        // location.
        repository.getLocationManager().getBestAndroidLocation()?.let { dc.putLocation(it) }

        // collectNetworkData reads the collection SIM whatever the slot, so this single reading
        // feeds every network field below.
        val network = repository.collectNetworkData(0)
        val service = serviceValues(repository, context, network)
        // Copies the service fields under the same keys; technology and call_state are absent when
        // null, because putOpt skips nulls.
        for (key in service.keys()) {
            dc.putObject(key, service.get(key))
        }
        // A null isRoaming, which happens when telephony could not be read, is recorded as false;
        // is_wifi_calling_active below is handled the same way.
        dc.putBoolean("service_is_roaming", network.isRoaming == true)
        // network_type and mobile_data_subtype both get the same technology string.
        dc.putString("network_type", network.mobileTechnology)
        dc.putString("mobile_data_subtype", network.mobileTechnology)
        dc.putString("json_wifi_state", if (network.wifiConnected == true) "connected" else "disconnected")
        network.wifiEnabled?.let { dc.putBoolean("wifi_enabled", it) }
        dc.putBoolean("is_wifi_calling_active", network.isWifiCallingActive == true)
        network.primaryDns?.let { dc.putString("primary_dns", it) }
        network.secondaryDns?.let { dc.putString("secondary_dns", it) }

        val sims = SimInfoManager.getInstance(context)
        sims.networkOperator?.let { dc.putString("network_operator", it) }
        sims.networkOperatorName?.let { dc.putString("network_operator_name", it) }

        val cell = repository.getCellInfo()
        // With no serving cell the type is "unknown" and no cell_ keys are written.
        dc.putString("cell_location_type", cell?.technology ?: "unknown")
        if (cell != null) putCell(dc, cell)
        // When collection is enabled the neighbour array is always written; if the repository
        // returns null, the array is empty.
        if (MccServiceSettings.getCollectCellNeighbours(context)) {
            val neighbours = JSONArray()
            repository.getNeighbourCells(MccServiceSettings.getMaxCellNeighbours(context))?.forEach { neighbours.put(cellJson(it)) }
            dc.putObject("json_cell_neighbours", neighbours)
        }
        // Hotspots are added only when the caller reports a fresh scan, so a snapshot does not
        // carry the previous scan's list again.
        if (wifiListUpdated && MccServiceSettings.getCollectWifiHotspots(context)) {
            val hotspots = JSONArray()
            // Strongest first; a null signal sorts as Int.MIN_VALUE, which puts it last. With a
            // limit of 3 and signals -50, null, -70, -60, the kept entries are -50, -60 and -70.
            network.wifiScans?.sortedByDescending { it.signal ?: Int.MIN_VALUE }
                ?.take(MccServiceSettings.getMaxWifiHotspots(context))
                ?.forEach {
                    hotspots.put(JSONObject().put("bssid", it.bssid).put("ssid", it.ssid).put("signal", it.signal)
                        .put("frequency", it.frequency).put("security", it.security).put("is_connected", it.isConnected))
                }
            dc.putObject("json_wifi_hotspots", hotspots)
        }

        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        dc.putBoolean("screen_on", power.isInteractive)
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED returns the last
        // battery intent without listening, so nothing has to be unregistered.
        context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.let {
            val level = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = it.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            // Scales to a percentage: level 150 with scale 200 gives 75. A missing level (-1) or a
            // zero scale writes no battery_level, which also avoids a division by zero.
            if (level >= 0 && scale > 0) dc.putInt("battery_level", level * 100 / scale)
        }
        dc
    } catch (e: Exception) {
        BralatroTools.logException("getDataCollection", e)
        null
    }
}

/**
 * The service point that speed samples carry: service_state, technology (2G..5G),
 * mobile_data_state, call_state and the serving cell's signal, cid, lac, mnc and mcc.
 */
fun getJsonServiceObject(context: Context): JSONObject {
    // Uses the same process-wide repository that the snapshot reads.
    val repository = NetworkStateRepository.getInstance(context)
    val json = serviceValues(repository, context, repository.collectNetworkData(0))
    // Without a serving cell the object holds only the service fields.
    repository.getCellInfo()?.let { cell ->
        json.putOpt("signal", cell.dbm)
        json.putOpt("cid", cell.cid)
        // A cell that reports a tac but no lac still fills the lac key.
        json.putOpt("lac", cell.lac ?: cell.tac)
        json.putOpt("mnc", cell.mnc)
        json.putOpt("mcc", cell.mcc)
    }
    return json
}

/**
 * Shared by both builders, so events and speed samples derive their service fields the same way
 * from one network reading.
 */
private fun serviceValues(repository: NetworkStateRepository, context: Context, network: NetworkDataModel): JSONObject {
    val json = JSONObject()
    val sims = SimInfoManager.getInstance(context)
    val serviceState = repository.serviceState
    // Airplane mode takes priority over any reported state; when no ServiceState is known at all,
    // the state is reported as out of service.
    json.put("service_state", when {
        BralatroTools.inAirplaneMode(context) -> "telephony_off"
        serviceState != null -> DataCollectorStrings.getServiceStateString(serviceState.state)
        else -> DataCollectorStrings.getServiceStateString(ServiceState.STATE_OUT_OF_SERVICE)
    })
    json.putOpt("technology", generationOf(network.mobileTechnologyInt))
    // The checks run in order. An active cellular internet connection counts as connected even if
    // the SIM state cannot be read. Otherwise a SIM that is not ready gives "unavailable" before
    // the data switch is looked at, so a missing SIM with data off reads "unavailable", not
    // "disabled". A null mobileEnabled falls through to "disconnected".
    json.put("mobile_data_state", when {
        network.mobileConnected == true -> "connected"
        simStateOf(sims) != TelephonyManager.SIM_STATE_READY -> "unavailable"
        network.mobileEnabled == false -> "disabled"
        else -> "disconnected"
    })
    json.putOpt("call_state", network.callState)
    return json
}

/**
 * A failed read counts as SIM_STATE_UNKNOWN, which is not READY, so mobile_data_state becomes
 * "unavailable" unless cellular is connected.
 */
private fun simStateOf(sims: SimInfoManager): Int = try {
    sims.simState
} catch (e: Exception) {
    TelephonyManager.SIM_STATE_UNKNOWN
}

/**
 * "2G".."5G" for a TelephonyManager network type, null when unknown.
 */
fun generationOf(networkType: Int): String? = when (networkType) {
    // For example, NETWORK_TYPE_HSPAP gives "3G". NETWORK_TYPE_UNKNOWN and any type not listed
    // give null, which serviceValues then leaves out.
    TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
    TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> "2G"
    TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
    TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
    TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP,
    TelephonyManager.NETWORK_TYPE_TD_SCDMA -> "3G"
    TelephonyManager.NETWORK_TYPE_LTE, 19 -> "4G"
    TelephonyManager.NETWORK_TYPE_NR -> "5G"
    else -> null
}

/**
 * Writes each known serving-cell field under a cell_ key, except the signal, which goes under
 * signal_strength. cid and enodeb are written as longs and the others as ints; null fields are
 * skipped.
 */
private fun putCell(dc: DataCollection, cell: CellInfo2) {
    cell.mcc?.let { dc.putInt("cell_mcc", it) }
    cell.mnc?.let { dc.putInt("cell_mnc", it) }
    cell.cid?.let { dc.putLong("cell_cid", it) }
    cell.lac?.let { dc.putInt("cell_lac", it) }
    cell.tac?.let { dc.putInt("cell_tac", it) }
    cell.pci?.let { dc.putInt("cell_pci", it) }
    cell.psc?.let { dc.putInt("cell_psc", it) }
    cell.rnc?.let { dc.putInt("cell_rnc", it) }
    cell.enodeb?.let { dc.putLong("cell_enodeb", it) }
    cell.channel?.let { dc.putInt("cell_channel", it) }
    cell.bandwidth?.let { dc.putInt("cell_bandwidth", it) }
    cell.dbm?.let { dc.putInt("signal_strength", it) }
    cell.rsrp?.let { dc.putInt("cell_rsrp", it) }
    cell.rsrq?.let { dc.putInt("cell_rsrq", it) }
    cell.rssnr?.let { dc.putInt("cell_rssnr", it) }
    cell.cqi?.let { dc.putInt("cell_cqi", it) }
    cell.ecno?.let { dc.putInt("cell_ecno", it) }
    cell.rxQual?.let { dc.putInt("cell_rxqual", it) }
    cell.bsic?.let { dc.putInt("cell_bsic", it) }
    cell.timingAdvance?.let { dc.putInt("cell_timing_advance", it) }
}

/**
 * Neighbour entries use short keys without the cell_ prefix: dbm is written as signal and rssnr as
 * snr. putOpt drops null fields, so entries can differ in which keys they have.
 */
private fun cellJson(cell: CellInfo2): JSONObject = JSONObject()
    .putOpt("technology", cell.technology).putOpt("channel", cell.channel).putOpt("signal", cell.dbm)
    .putOpt("ecno", cell.ecno).putOpt("snr", cell.rssnr).putOpt("rsrq", cell.rsrq).putOpt("psc", cell.psc)
    .putOpt("rxqual", cell.rxQual).putOpt("rnc", cell.rnc).putOpt("tac", cell.tac).putOpt("bsic", cell.bsic)
    .putOpt("pci", cell.pci).putOpt("lac", cell.lac).putOpt("cid", cell.cid)
