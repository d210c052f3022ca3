/*
 * Schedules the app's recurring background jobs through WorkManager, and registers or removes
 * passive location updates. The jobs are data flushing, heartbeats, script runs and settings
 * checks. Each periodic job is enqueued as unique work named after its worker class. When a method
 * is called again, replaceExisting decides whether the stored schedule is kept (KEEP) or rebuilt
 * from current settings (REPLACE). Intervals, network constraints and on/off switches are read
 * from MccServiceSettings on each call, so changed settings only take effect when the matching
 * method runs again with replaceExisting true.
 */
package com.bralatro.mcc.api.workers

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build

import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.bralatro.mcc.api.MccServiceSettings
import com.bralatro.mcc.api.locationupdates.LocationUpdatesBroadcastReceiver
import com.bralatro.mcc.api.scriptprocessor.parser.ScriptProcessorXmlParser
import com.bralatro.mcc.api.tools.BralatroTools

import java.util.concurrent.TimeUnit

class WorkScheduler(private val context: Context) {
    /**
     * Passes false to each job, so a repeated call leaves schedules that already exist untouched.
     * Passive GPS has no such flag and is re-evaluated on every call.
     */
    fun scheduleAllWork() {
        scheduleSettingsCheckWork(false)
        scheduleHeartbeatWork(false)
        scheduleScriptWork(false)
        scheduleDataFlushingWork(false)
        schedulePassiveGpsMonitoring()
    }

    // Replaces any existing data flushing schedule
    fun scheduleDataFlushingWork() {
        scheduleDataFlushingWork(true)
    }

    /**
     * With KEEP, WorkManager ignores the new request when a schedule already exists, so a new
     * interval or Wi-Fi setting is only picked up through REPLACE.
     */
    fun scheduleDataFlushingWork(replaceExisting: Boolean) {
        val action = if (replaceExisting) ExistingPeriodicWorkPolicy.REPLACE else ExistingPeriodicWorkPolicy.KEEP

        // Force the minimum periodic interval of 15 minutes
        var dataFlushIntervalMs = MccServiceSettings.getDataSendingIntervalDefault(context)
        // Example: a stored interval of 300000 ms (5 minutes) is raised to 900000 ms, while
        // 3600000 ms passes through unchanged.
        if (dataFlushIntervalMs < 900000L) {
            dataFlushIntervalMs = 900000L
        }

        // Require an unmetered network when data is sent on Wi-Fi only
        val constraints = if (MccServiceSettings.getSendDataOnWifiOnly(context)) {
            Constraints.Builder().setRequiredNetworkType(NetworkType.UNMETERED).build()
        } else {
            // With CONNECTED, any network satisfies the constraint; with no connection at all, the
            // due run waits until one appears.
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        }

        BralatroTools.log(WorkScheduler::class.java.simpleName, "scheduleDataFlushingWork , interval: " + dataFlushIntervalMs + " sendDataOverWifiOnly: " + MccServiceSettings.getSendDataOnWifiOnly(context))

        // Only the first run is held back by 6 minutes; later runs follow the interval, and each
        // run still waits for its network constraint.
        val flushingWork = PeriodicWorkRequestBuilder<DataFlushingWorker>(dataFlushIntervalMs, TimeUnit.MILLISECONDS)
            .setInitialDelay(6, TimeUnit.MINUTES)
            .setConstraints(constraints)
            .build()

        // The unique name is the worker's fully qualified class name, so at most one data flushing
        // schedule exists at a time.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            DataFlushingWorker::class.java.name,
            action,
            flushingWork
        )
    }

    fun scheduleHeartbeatWork() {
        scheduleHeartbeatWork(true)
    }

    // isAppStartUp shortens the initial delay to 5 seconds instead of 2 minutes
    fun scheduleHeartbeatWork(replaceExisting: Boolean, isAppStartUp: Boolean = false) {
        val heartbeatsEnabled = MccServiceSettings.getHeartbeatSchedulerEnabled(context)
        // When heartbeats are disabled, the unique heartbeat work is cancelled whatever
        // replaceExisting says.
        if (heartbeatsEnabled) {
            // Force the minimum periodic interval of 15 minutes
            var heartbeatIntervalMs = MccServiceSettings.getHeartbeatInterval(context)
            if (heartbeatIntervalMs < 900000L) {
                heartbeatIntervalMs = 900000L
            }

            BralatroTools.log(WorkScheduler::class.java.simpleName, "scheduleHeartbeatWork, interval: $heartbeatIntervalMs ms")

            val action = if (replaceExisting) ExistingPeriodicWorkPolicy.REPLACE else ExistingPeriodicWorkPolicy.KEEP

            // This is a fixed first-run delay: 5000 ms when isAppStartUp is true, otherwise 120000
            // ms.
            val randomDelay = if (isAppStartUp) 5000L else 120000L

            // No network constraint is set, so heartbeat runs are not held back by connectivity.
            val flushingWork = PeriodicWorkRequestBuilder<HeartbeatWorker>(heartbeatIntervalMs, TimeUnit.MILLISECONDS)
                .setInitialDelay(randomDelay, TimeUnit.MILLISECONDS)
                .build()

            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                HeartbeatWorker::class.java.name,
                action,
                flushingWork
            )
        } else {
            BralatroTools.log(WorkScheduler::class.java.simpleName, "turning heartbeats off (disabled)")
            WorkManager.getInstance(context).cancelUniqueWork(HeartbeatWorker::class.java.name)
        }
    }

    /**
     * The lint warning is silenced because ACCESS_FINE_LOCATION is checked at runtime just before
     * requestLocationUpdates.
     */
    @SuppressLint("MissingPermission")
    fun schedulePassiveGpsMonitoring() {
        // Any exception from the location service or the registration is logged here and never
        // reaches the caller.
        try {
            // Register or remove passive location updates depending on settings
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // The same explicit intent, action and request code 0 are rebuilt on every call, so
            // getBroadcast yields an equivalent PendingIntent each time. That is what lets
            // removeUpdates cancel a registration made by an earlier call.
            val defaultIntent = Intent(context, LocationUpdatesBroadcastReceiver::class.java)
            defaultIntent.action = "com.bralatro.aptus.locationupdatespendingintent.action.PROCESS_UPDATES"
            // From API 31 a PendingIntent must state its mutability; FLAG_MUTABLE lets the system
            // add location data to the delivered intent.
            val flags = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            val locationUpdatesPi = PendingIntent
                .getBroadcast(context, 0, defaultIntent, flags)
            // Both a disabled setting and a missing permission lead to removeUpdates, so an
            // earlier registration does not outlive either change.
            if (MccServiceSettings.getHeartbeatPassiveGpsEnabled(context)) {
                //Check if ACCESS_FINE is granted
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    //Start passive locations updates
                    val interval = MccServiceSettings.getPassiveGpsInterval(context)
                    val minimumDistance = MccServiceSettings.getPassiveGpsMinimumDistanceM(context)
                    BralatroTools.log(WorkScheduler::class.java.simpleName, "Starting passive GPS updates| interval: $interval minimumDistanceM: $minimumDistance")
                    // PASSIVE_PROVIDER only delivers fixes that other requesters cause; interval
                    // is the minimum time in milliseconds and the distance is passed as float
                    // metres. Registering again with the same PendingIntent updates the existing
                    // request rather than adding a second one.
                    locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, interval, minimumDistance.toFloat(), locationUpdatesPi)
                } else {
                    locationManager.removeUpdates(locationUpdatesPi)
                    BralatroTools.log(WorkScheduler::class.java.simpleName, "ACCESS_FINE_LOCATION not granted, not registering Passive GPS Monitoring")
                }
            } else {
                locationManager.removeUpdates(locationUpdatesPi)
                BralatroTools.log(WorkScheduler::class.java.simpleName, "Removing passive GPS updates: getHeartbeatPassiveGpsEnabled = false")
            }
        } catch (e: Exception) {
            BralatroTools.logError(WorkScheduler::class.java.simpleName, "schedulePassiveGpsMonitoring() $e")
        }
    }

    fun scheduleScriptWork() {
        scheduleScriptWork(true)
    }

    /**
     * The script XML is stored first, even when it is null or empty, and only then is the schedule
     * built or cancelled.
     */
    fun scheduleScriptWork(
        replaceExisting: Boolean
    ) {
        BralatroTools.log(WorkScheduler::class.java.simpleName, "scheduleScriptWork")
        val xml = MccServiceSettings.getScheduledTestScript(context)

        // Pop it in shared preferences
        val p = context.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERNCESsettings", Context.MODE_PRIVATE)
        val e = p.edit()
        // Putting null removes the key, so clearing the scheduled script also clears the stored
        // copy; apply writes to disk asynchronously.
        e.putString("currentXmlScript", xml)
        e.apply()

        // Now set up the scheduler
        if (xml != null && xml.isNotEmpty()) {
            val processor = ScriptProcessorXmlParser()
            try {
                processor.parse(xml)
            } catch (ignored: Exception) {
                // Scheduling goes ahead even if the script fails to parse
            }
            // The processor is passed on whether or not parse succeeded, together with
            // replaceExisting unchanged.
            val scriptScheduler = ScriptProcessorScheduler(context)
            scriptScheduler.isScheduledWithRandomizerToRunNow(processor, replaceExisting)
        } else {
            WorkManager.getInstance(context).cancelUniqueWork(ScriptWorker::class.java.name)
        }
    }

    fun scheduleSettingsCheckWork() {
        scheduleSettingsCheckWork(true)
    }

    /**
     * Settings checks share the Wi-Fi-only constraint with data flushing, but the first-run delay
     * depends on replaceExisting.
     */
    fun scheduleSettingsCheckWork(replaceExisting: Boolean) {
        var checkDelay = MccServiceSettings.getSettingsCheckDefault(context)
        // Force the minimum periodic interval of 15 minutes
        if (checkDelay < 900000L) {
            checkDelay = 900000L
        }

        val action = if (replaceExisting) ExistingPeriodicWorkPolicy.REPLACE else ExistingPeriodicWorkPolicy.KEEP

        // Require an unmetered network when data is sent on Wi-Fi only
        val constraints = if (MccServiceSettings.getSendDataOnWifiOnly(context)) {
            Constraints.Builder().setRequiredNetworkType(NetworkType.UNMETERED).build()
        } else {
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        }

        // With replaceExisting, the first run waits a full interval (for example 900000 ms when
        // the stored value was shorter); otherwise it waits 30000 ms.
        val randomDelay = if (replaceExisting) {
            checkDelay
        } else {
            30000 // How long to wait if the service has just been turned on
        }

        BralatroTools.log(WorkScheduler::class.java.simpleName, "scheduleSettingsCheckWork, interval: $checkDelay ms")

        // toLong is needed because the two branches above give a Long and an Int.
        val settingsCheckerWork = PeriodicWorkRequestBuilder<SettingsCheckWorker>(checkDelay, TimeUnit.MILLISECONDS)
            .setInitialDelay(randomDelay.toLong(), TimeUnit.MILLISECONDS)
            .setConstraints(constraints)
            .build()

        // Enqueued under the worker's class name, like the other jobs, so repeated calls keep or
        // replace a single schedule.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            SettingsCheckWorker::class.java.name,
            action,
            settingsCheckerWork
        )
    }

    companion object {
        /**
         * WorkManager tags every request with its worker's class name, so cancelling by these four
         * tags reaches all requests for those workers, unique or not. Passive location updates are
         * not touched here.
         */
        fun cancelAllWork(context: Context) {
            WorkManager.getInstance(context).cancelAllWorkByTag(ScriptWorker::class.java.name)
            WorkManager.getInstance(context).cancelAllWorkByTag(DataFlushingWorker::class.java.name)
            WorkManager.getInstance(context).cancelAllWorkByTag(HeartbeatWorker::class.java.name)
            WorkManager.getInstance(context).cancelAllWorkByTag(SettingsCheckWorker::class.java.name)
        }
    }
}
