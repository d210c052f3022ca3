package com.bralatro.mcc.api.types

import android.content.Context
import android.location.Location
import androidx.annotation.Keep
import com.bralatro.mcc.avroevent.AvroEvent
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import java.io.Serializable
import java.util.UUID

/**
 * One event: the keyed values of a snapshot (time_stamp, location_*, service and cell state, ...)
 * plus what the collectors and tests add, under a uid of its own. setEventType tags it with its
 * event type and subtype (json_event_type and the type's own key); toJsonString and toAvroEvent
 * give the two forms the queue sends.
 */
@Keep
class DataCollection() : Serializable {

    /**
     * Values are Strings, boxed primitives or JsonText, so the collection stays Serializable.
     */
    private val values = HashMap<String, Any>()

    var uid: String = UUID.randomUUID().toString()
        private set

    /**
     * The uid of the other half of a start/end pair.
     */
    var associatedUid: String? = null

    var eventType = 0
        private set

    var eventSubtype = 0
        private set

    /**
     * A copy with the same uid, values and type.
     */
    constructor(other: DataCollection) : this() {
        values.putAll(other.values)
        uid = other.uid
        associatedUid = other.associatedUid
        eventType = other.eventType
        eventSubtype = other.eventSubtype
    }

    /**
     * Sets the type codes and json_event_type with the type's own key: 1/2 start/end of an auto
     * alert (json_auto_event_type, e.g. no_service_start) or call (json_call_type), 5 marked, 9
     * network change, 12 e-mail test, 14 video test, 20 data experience test.
     */
    fun setEventType(type: Int, subtype: Int) {
        eventType = type
        eventSubtype = subtype
        TYPE_KEYS.forEach { values.remove(it) }
        val subtypeName = EVENT_SUBTYPES.getOrElse(subtype) { "unknown" }
        when (type) {
            1, 2 -> if (subtype in CALL_SUBTYPES) {
                putString("json_event_type", "call")
                putString("json_call_type", if (type == 1) "call_start" else CALL_END_TYPES.getValue(subtype))
            } else {
                putString("json_event_type", "auto")
                putString("json_auto_event_type", subtypeName + if (type == 1) "_start" else "_end")
            }
            5 -> {
                putString("json_event_type", "marked")
                putString("json_marked_event_type", subtypeName)
            }
            9 -> {
                putString("json_event_type", "network_change")
                putString("json_network_change_type", subtypeName)
            }
            12 -> putString("json_event_type", "email_test")
            14 -> putString("json_event_type", "video_test")
            20 -> putString("json_event_type", "data_experience_test")
            else -> putString("json_event_type", "unknown")
        }
    }

    /**
     * Keys are stored as given; includePrefix is accepted for callers that pass it.
     */
    @JvmOverloads
    fun putString(key: String, value: String?, includePrefix: Boolean = true) = set(key, value)

    @JvmOverloads
    fun putInt(key: String, value: Int, includePrefix: Boolean = true) = set(key, value)

    @JvmOverloads
    fun putLong(key: String, value: Long, includePrefix: Boolean = true) = set(key, value)

    @JvmOverloads
    fun putBoolean(key: String, value: Boolean, includePrefix: Boolean = true) = set(key, value)

    @JvmOverloads
    fun putShort(key: String, value: Short, includePrefix: Boolean = true) = set(key, value)

    @JvmOverloads
    fun putDouble(key: String, value: Double, includePrefix: Boolean = true) = set(key, value)

    @JvmOverloads
    fun putFloat(key: String, value: Float, includePrefix: Boolean = true) = set(key, value)

    /**
     * JSONObject and JSONArray values are kept as their JSON text.
     */
    @JvmOverloads
    fun putObject(key: String, value: Any?, includePrefix: Boolean = true) =
        set(key, if (value is JSONObject || value is JSONArray) JsonText(value.toString()) else value)

    private fun set(key: String, value: Any?) {
        if (value == null) values.remove(key) else values[key] = value
    }

    fun get(key: String): Any? = values[key]

    fun containsKey(key: String): Boolean = values.containsKey(key)

    fun getString(key: String): String? = values[key]?.toString()

    fun getString(key: String, defaultValue: String): String = getString(key) ?: defaultValue

    fun getBoolean(key: String): Boolean = getBoolean(key, false) ?: false

    fun getBoolean(key: String, defaultValue: Boolean?): Boolean? {
        val value = values[key] ?: return defaultValue
        return value as? Boolean ?: value.toString().toBoolean()
    }

    fun getInt(key: String): Int? = (values[key] as? Number)?.toInt()

    fun getLong(key: String): Long? = (values[key] as? Number)?.toLong()

    fun getLong(key: String, defaultValue: Long): Long = getLong(key) ?: defaultValue

    fun getDouble(key: String): Double? = (values[key] as? Number)?.toDouble()

    fun getFloat(key: String): Float? = (values[key] as? Number)?.toFloat()

    /**
     * The time_stamp of the snapshot, 0 when it has none.
     */
    fun getTimestamp(): Long = getLong("time_stamp") ?: 0L

    /**
     * Stores a fix as the location_* values.
     */
    fun putLocation(location: Location) {
        putDouble("location_latitude", location.latitude)
        putDouble("location_longitude", location.longitude)
        putLong("location_time", location.time)
        putString("location_provider", location.provider)
        if (location.hasAccuracy()) putFloat("location_accuracy", location.accuracy)
        if (location.hasAltitude()) putDouble("location_altitude", location.altitude)
        if (location.hasSpeed()) putFloat("location_speed", location.speed)
        if (location.hasBearing()) putFloat("location_bearing", location.bearing)
    }

    @get:JvmName("bestLocationProp")
    val bestLocation: Location?
        get() = getBestLocation()

    /**
     * The fix stored by putLocation, or null.
     */
    fun getBestLocation(): Location? {
        val latitude = getDouble("location_latitude") ?: return null
        val longitude = getDouble("location_longitude") ?: return null
        val location = Location(getString("location_provider") ?: "unknown")
        location.latitude = latitude
        location.longitude = longitude
        location.time = getLong("location_time", 0L)
        getFloat("location_accuracy")?.let { location.accuracy = it }
        getDouble("location_altitude")?.let { location.altitude = it }
        getFloat("location_speed")?.let { location.speed = it }
        getFloat("location_bearing")?.let { location.bearing = it }
        return location
    }

    fun toJsonObject(): JSONObject {
        val json = JSONObject()
        for ((key, value) in values) {
            json.put(key, if (value is JsonText) JSONTokener(value.text).nextValue() else value)
        }
        json.put("uid", uid)
        associatedUid?.let { json.put("associated_uid", it) }
        json.put("utc_timestamp", getTimestamp())
        return json
    }

    fun toJsonString(): String = toJsonObject().toString()

    fun toJsonString(pretty: Boolean): String = if (pretty) toJsonObject().toString(4) else toJsonString()

    fun toAvroEvent(context: Context): AvroEvent = AvroEventMapper.toAvroEvent(this, context)

    override fun toString(): String = toJsonString()

    /**
     * JSON text of a JSONObject or JSONArray value.
     */
    class JsonText(val text: String) : Serializable {
        override fun toString(): String = text

        companion object {
            private const val serialVersionUID = 1L
        }
    }

    companion object {
        private const val serialVersionUID = 1L

        /**
         * Names of the event subtypes, indexed by subtype code.
         */
        @JvmField
        val EVENT_SUBTYPES: Array<String> = arrayOf(
            "unknown", // 0
            "call_dropped", // 1
            "no_data", // 2
            "no_service", // 3
            "emergency_only", // 4
            "unknown", // 5
            "unknown", // 6
            "unknown", // 7
            "roaming", // 8
            "unknown", // 9
            "speedtest", // 10
            "unknown", // 11
            "call", // 12
            "call_problem", // 13
            "unknown", // 14
            "unknown", // 15
            "unknown", // 16
            "wifi_connected", // 17
            "browser_test", // 18
            "call_setup_fail", // 19
            "unknown", // 20
            "unknown", // 21
            "unknown", // 22
            "cell_change", // 23
            "heartbeat", // 24
        )

        private val CALL_SUBTYPES = setOf(1, 12, 13, 19)

        private val CALL_END_TYPES = mapOf(
            12 to "call_end_success",
            1 to "call_end_dropped",
            13 to "call_end_problem",
            19 to "call_setup_fail"
        )

        private val TYPE_KEYS = listOf(
            "json_event_type", "json_auto_event_type", "json_call_type",
            "json_marked_event_type", "json_network_change_type"
        )
    }
}
