package com.bralatro.mcc.api.workers

import android.content.Context
import com.bralatro.mcc.api.R
import com.bralatro.mcc.api.tools.BralatroLogger
import com.bralatro.mcc.api.tools.BralatroTools
import time.TimeProvider

class TimeStampChecker {

    /**
     * Checks whether enough time has passed since the last recorded timestamp of an event.
     * @param context Context
     * @param eventType (i.e. heartbeat, datatest, datatest_attempt)
     * @param interval minimum time in milliseconds between two events
     * @return true if enough time has passed, false if not
     */
    fun hasEnoughTimePassed(context: Context, eventType: String, interval: Long): Boolean{
        try {
            val sharedPreferences = context.getSharedPreferences(
                "com.bralatro.mcc.sdk.SHARED_PREFERENCES_TIMESTAMPS",
                Context.MODE_PRIVATE)
            // An unrecognised eventType leaves the key empty, and the check always passes.
            var key = ""

            when (eventType) {
                "heartbeat" -> {
                    key = context.getString(R.string.SHARED_PREF_KEY_HEARTBEAT_COMPLETED_TIMESTAMP)
                }
                "datatest" -> {
                    key = context.getString(R.string.SHARED_PREF_KEY_TEST_SCRIPT_COMPLETED_TIMESTAMP)
                }
                "datatest_attempt" ->{
                    key = context.getString(R.string.SHARED_PREF_KEY_TEST_SCRIPT_ATTEMPT_TIMESTAMP)
                }
            }


            if (key != "") {
                // Blocks while elapsed < interval - 10,000 ms, e.g. 840,000 allows a run after
                // 830,000 ms. A stored time in the future gives a negative elapsed time and
                // blocks.
                val timestamp = sharedPreferences.getLong(key, 0)

                // No stored timestamp means the event never happened, so it is allowed.
                if (timestamp == 0L) {
                    return true
                }

                // Allow a tolerance of 10 seconds
                if (TimeProvider.currentTimeMillis()- timestamp < interval - 10000) {
                    val displayCurrent = TimeProvider.currentTimeMillis()
                    val displayLast = timestamp
                    BralatroTools.log(TimeStampChecker::class.java.name, "Not enough time passed for " + eventType + ", current: "
                                +displayCurrent + ", last " + displayLast + ", interval: " + interval)
                    return false
                }
            }
            return true
        } catch (e: Exception) {
            // Any failure is logged and treated as enough time passed.
            BralatroLogger.e(TimeStampChecker::class.java.simpleName, e.toString())
        }
        return true
    }


}
