/*
 * Drops any broadcast whose action differs or that carries no location fix, so only real fixes
 * reach PassiveGpsHeartbeatJob, which decides whether a heartbeat is queued.
 */
package com.bralatro.mcc.api.locationupdates

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import com.bralatro.mcc.api.tools.BralatroTools

/**
 * Receives the passive location updates that WorkScheduler.schedulePassiveGpsMonitoring requests
 * and hands each fix to PassiveGpsHeartbeatJob.
 */
class LocationUpdatesBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_PROCESS_UPDATES) return
        // An intent without the KEY_LOCATION_CHANGED extra ends here as well.
        @Suppress("DEPRECATION")
        val location = intent.getParcelableExtra<Location>(LocationManager.KEY_LOCATION_CHANGED) ?: return
        BralatroTools.log(LocationUpdatesBroadcastReceiver::class.java.simpleName, "Passive fix: ${location.provider} accuracy ${location.accuracy}")
        // The job's boolean result is not used here.
        PassiveGpsHeartbeatJob.onPassiveLocation(context, location)
    }

    companion object {
        /**
         * The location request must be registered with an intent of this action, because any other
         * action is ignored.
         */
        const val ACTION_PROCESS_UPDATES = "com.bralatro.aptus.locationupdatespendingintent.action.PROCESS_UPDATES"
    }
}
