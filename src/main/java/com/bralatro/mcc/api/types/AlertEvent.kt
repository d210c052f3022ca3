/*
 * Tracks one alert as a start and an end DataCollection, each rebuilt from the caller's collection
 * and tagged with an event type (1 for start, 2 for end). The constructor stores the start
 * snapshot, and endEvent later stores the end snapshot and links the two by uid. The time getters
 * read the "time_stamp" long from these collections and fall back to 0, -1 or null when data is
 * missing. Once endEvent returns true the event counts as finished, and later endEvent calls are
 * refused unless updateFinishedAlert is true.
 */
package com.bralatro.mcc.api.types

import com.bralatro.mcc.api.MccServiceSettings
import com.bralatro.mcc.api.tools.BralatroTools
import java.io.Serializable
import kotlin.math.abs
import time.TimeProvider

class AlertEvent : Serializable {
    var type = -1
        private set

    /**
     * Set equal to type by the main constructor; endEvent turns any remaining -1 into type, and
     * setEndAlertSubtype can change it before or after the end.
     */
    var endType = -1
        private set

    var startDataCollection: DataCollection? = null
        private set

    private var mEventFinished = false

    var endDataCollection: DataCollection? = null
        private set

    constructor(type: Int, startDc: DataCollection) {
        this.endType = type
        this.type = type
        this.startDataCollection = DataCollection(startDc)
        this.startDataCollection!!.setEventType(1, this.type)
        this.mEventFinished = false
    }

    /**
     * Rebuilds both collections from the source event's collections, so a null start or end stays
     * null in the copy.
     */
    constructor(alertEvent: AlertEvent) {
        this.type = alertEvent.type
        this.endType = alertEvent.endType
        this.mEventFinished = alertEvent.hasFinished()
        this.startDataCollection = if (alertEvent.startDataCollection == null) null
        else DataCollection(alertEvent.startDataCollection!!)
        this.endDataCollection = if (alertEvent.endDataCollection == null) null
        else DataCollection(alertEvent.endDataCollection!!)
    }

    @JvmOverloads
    fun endEvent(endDc: DataCollection, updateFinishedAlert: Boolean = false): Boolean {
        if (startDataCollection == null) {
            return false
        } else if (!updateFinishedAlert && hasFinished()) {
            return false
        }
        if (endType == -1) {
            endType = type
        }
        endDataCollection = DataCollection(endDc)
        endDataCollection!!.setEventType(2, endType)

        BralatroTools.log(
            AlertEvent::class.java.name,
            "end: startDataCollectionUid - ${startDataCollection?.uid} , endDataCollection - ${endDataCollection?.uid}"
        )

        // Together with the back-link further down, the start and end collections point at each
        // other's uid.
        endDataCollection?.associatedUid = "${startDataCollection?.uid}"

        var updateTime: Long = -1
        if (updateFinishedAlert && endDataCollection != null) {
            // The !! throws if the end collection has no "time_stamp"; that exception is not
            // caught here.
            updateTime = endDataCollection!!.getLong("time_stamp")!!
        }
        if (updateTime != -1L) {
            endDataCollection!!.putLong("time_stamp", updateTime, includePrefix = false)
        }

        // we can at least work out a time elapsed
        val duration = startTime?.let {
            // Example: start 1000 and end 4000 give 3000. If either time is 0 or less (startTime
            // yields 0 when there is no start collection), the result is -1 and no duration fields
            // are written.
            val currentTime = endTime
            if (it > 0 && currentTime > 0) currentTime - it else -1L
        } ?: -1L

        // Only call events and auto events get duration fields and the start-to-end uid link;
        // every other end only marks the event finished.
        when {
            endDataCollection!!.containsKey("json_call_type") -> {
                if (duration != -1L) {
                    endDataCollection!!.putLong("json_call_duration", duration, includePrefix = false)
                    startDataCollection!!.putLong("json_call_duration", duration, includePrefix = false)
                }
            }
            endDataCollection!!.containsKey("json_auto_event_type") -> {
                if (duration != -1L) {
                    endDataCollection!!.putLong("json_auto_duration", duration, includePrefix = false)
                    startDataCollection!!.putLong("json_auto_duration", duration, includePrefix = false)
                }
            }
            else -> {
                mEventFinished = true
                return true
            }
        }

        // link the start data collection to the end data collection
        startDataCollection!!.associatedUid = endDataCollection!!.uid!!
        mEventFinished = true
        return true
    }

    // time difference between the start and end data collections
    val duration: Long
        get() {
            try {
                // Returns 0, not -1, when either collection or either timestamp is missing, or
                // when reading one throws.
                if (startDataCollection == null || endDataCollection == null) return 0

                val startTime = startDataCollection!!.getLong("time_stamp")
                val endTime = endDataCollection!!.getLong("time_stamp")
                BralatroTools.log(
                    AlertEvent::class.java.name,
                    "startTime: $startTime endTime $endTime"
                )
                if (startTime != null && endTime != null) {
                    return endTime - startTime
                }
            } catch (e: Exception) {
            }
            return 0
        }

    // timestamp of the end data collection, or 0 if it is not available
    val endTime: Long
        get() {
            var endTime = 0L
            try {
                if (endDataCollection != null) {
                    val timestamp = endDataCollection!!.getLong("time_stamp")
                    if (timestamp != null) {
                        endTime = timestamp
                    }
                }
            } catch (e: Exception) {
            }
            return endTime
        }

    /**
     * This returns the time elapsed between now and the start time of the start data
     * collection
     */
    val runningDuration: Long
        get() {
            try {
                if (startDataCollection != null) {
                    val startTime = startDataCollection!!.getLong("time_stamp")
                    if (startTime != null) {
                        // Measured against TimeProvider.now(), so it keeps growing after endEvent
                        // and ignores the end collection.
                        val now = TimeProvider.now()
                        return now - startTime
                    }
                }
            } catch (e: Exception) {
            }

            return 0
        }

    val startTime: Long?
        get() {
            try {
                // Null when the key is absent; the !! on a null start collection throws, and the
                // catch turns that into 0.
                return startDataCollection!!.getLong("time_stamp")
            } catch (e: Exception) {
                return 0L
            }
        }

    fun hasFinished(): Boolean = mEventFinished

    fun isValidToEnqueue(): Boolean {
        try {
            val startTime = startDataCollection!!.getLong("time_stamp")
            val bestLocation = startDataCollection!!.bestLocation ?: return false

            // The age is the absolute gap between the alert's start time and the location's time.
            // Example: start 10000 and location time 9000 give 1000. A missing start time leaves
            // the age null, which rejects the event.
            val dataAge: Long? = startTime?.let { abs(it - bestLocation.time) }
            val locationAccuracy = bestLocation.accuracy
            if (dataAge != null && dataAge <= MccServiceSettings.ALERT_LOCATION_AGE_THRESHOLD && locationAccuracy <= MccServiceSettings.ALERT_LOCATION_ACCURACY_THRESHOLD) {
                return true
            }
        } catch (e: Exception) {
            BralatroTools.logException(AlertEvent::class.java.name, e)
        }

        return false
    }

    fun setEndAlertSubtype(endType: Int) {
        this.endType = endType
        // If the event has not ended yet, only the field changes, and endEvent applies it when the
        // end collection is tagged.
        endDataCollection?.setEventType(2, this.endType)
    }

    val typeString: String
        get() {
            try {
                // A type outside the table's range, including the initial -1, throws and yields
                // "Unknown".
                return DataCollection.EVENT_SUBTYPES[type]
            } catch (e: Exception) {
                return "Unknown"
            }
        }

    companion object {
        private const val serialVersionUID = -2330219138771585811L
    }
}
