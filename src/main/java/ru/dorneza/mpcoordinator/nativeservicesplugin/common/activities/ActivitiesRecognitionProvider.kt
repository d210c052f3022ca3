/*
 * Defines the contract shared by the activity recognition providers: callers register and remove
 * callbacks that receive lists of RecognizedActivity, and the broadcast intent carrying results is
 * passed to onReceive to be turned into those lists.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.common.activities

import android.content.Intent

interface ActivitiesRecognitionProvider {

    /**
     * Compared by value on both fields, so two results with the same type but different confidence
     * are not equal.
     */
    class RecognizedActivity(val type: ActivityType, val confidence: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RecognizedActivity) return false
            if (type != other.type) return false
            if (confidence != other.confidence) return false
            return true
        }
        /**
         * Combines the same fields that equals checks: for a type hash h and confidence 75 the
         * result is 31 * h + 75.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + confidence
            return result
        }
        override fun toString(): String {
            return "RecognizedActivity(type=$type, confidence=$confidence)"
        }
    }

    enum class ActivityType {
        UNDEFINED,
        STILL,
        ON_FOOT,
        ON_BICYCLE,
        IN_VEHICLE,
        UNKNOWN
    }

    fun requestUpdates(callback: ((List<RecognizedActivity>) -> Unit))
    fun removeUpdates(callback: ((List<RecognizedActivity>) -> Unit))
    fun onReceive(intent: Intent)
}
