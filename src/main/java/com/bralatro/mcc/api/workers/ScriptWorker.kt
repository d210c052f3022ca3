/*
 * Runs the scheduled test script in the background once throttling, device state, permissions and
 * registration allow it. doWork re-reads settings, asks TimeStampChecker whether the last recorded
 * attempt is old enough, then records a new attempt in the shared timestamps preferences file that
 * the checker reads. It then requires network readiness, fine location, an enabled location
 * provider and registration, starts ScriptProcessorManager and blocks on its result for a timeout
 * derived from the script's total duration. Only a not-ready device yields Result.retry; every
 * other path reports success.
 */
package com.bralatro.mcc.api.workers

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.bralatro.mcc.api.MccServiceSettings
import com.bralatro.mcc.api.R
import com.bralatro.mcc.api.registration.RegistrationManager
import com.bralatro.mcc.api.scriptprocessor.ScriptProcessorManager
import com.bralatro.mcc.api.scriptprocessor.parser.ScriptProcessorXmlParser
import com.bralatro.mcc.api.tools.BralatroTools
import com.bralatro.mcc.api.tools.SdCardTools
import log.NetworkStateRepository
import time.TimeProvider
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

/**
 * Worker that runs the scheduled test script once the device is ready for network access.
 */
internal class ScriptWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    val context: Context = appContext

    /**
     * Parses the scheduled script again on each call and returns its total duration plus 20%, for
     * example 60000 gives 72000, or 0 when the duration is 0 or parsing throws.
     */
    private fun computeTimeout(): Long {
        var timeoutTime = 0L
        try {
            val scheduledTestScript: String? =
                MccServiceSettings.getScheduledTestScript(context)
            val parser = ScriptProcessorXmlParser()
            parser.parse(scheduledTestScript)
            val totalDuration = parser.totalDuration
            // A null duration goes to the else branch, where the non-null assertion throws and the
            // catch leaves the result at 0.
            if (totalDuration != null && totalDuration.toLong() == 0L) {
                // Don't define further timeout
            } else {
                timeoutTime = (parser.totalDuration!! * 1.20).toLong() // Leave in some buffer
            }
        } catch (ignore: Exception) {
        }
        return timeoutTime
    }


    /**
     * Only in debug mode, each message is logged and appended with a timestamp to this worker's
     * file; file errors are swallowed so logging cannot fail the job.
     */
    private fun logDebug(msg: String) {
        if (MccServiceSettings.DEBUG_MODE_ENABLED) {
            BralatroTools.log(ScriptWorker::class.java.simpleName, msg)

            val line =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS z").format(TimeProvider.currentTimeMillis()) + " : " + msg + " \n"

            try {
                val data = line.toByteArray()
                val filePath = SdCardTools.appendBytesToFile(
                    "aptus/workers", "ScriptWorker.txt", data
                )
                SdCardTools.registerFile(context, filePath)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The attempt key is the same one TimeStampChecker reads for "datatest_attempt", and the
     * completion key the one it reads for "datatest".
     */
    private fun recordTimestamp(completed: Boolean) {
        val sharedPreferences = context.getSharedPreferences(
            "com.bralatro.mcc.sdk.SHARED_PREFERENCES_TIMESTAMPS", Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        val res =
            if (completed) R.string.SHARED_PREF_KEY_TEST_SCRIPT_COMPLETED_TIMESTAMP else R.string.SHARED_PREF_KEY_TEST_SCRIPT_ATTEMPT_TIMESTAMP
        editor.putLong(context.getString(res), TimeProvider.currentTimeMillis())
        editor.commit() // Commit forces immediate write
    }

    /**
     * Returns true below API 23, false in idle (Doze) mode or without a network-state permission,
     * and true once the active network has capabilities. Otherwise it uses the first network or
     * Wi-Fi state from the repository, false if none arrives within 200 ms; any exception also
     * gives false.
     */
    @SuppressLint("MissingPermission")
    private fun isDeviceReadyForNetwork() : Boolean{
        return try {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true

            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            val powerSave = pm.isDeviceIdleMode
            val networkPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
            val wifiPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE)

            if (powerSave || networkPermission != PackageManager.PERMISSION_GRANTED ||wifiPermission != PackageManager.PERMISSION_GRANTED) return false

            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)

            if (capabilities !=null) return true

            val networkRepository = NetworkStateRepository.Companion.getInstance(context)
            val activeNetworkObservable = networkRepository.getStateObservables().networkStateObservable()
                .mergeWith(networkRepository.getStateObservables().wifiStateObservable())

            // Listening starts on the main looper while this worker thread waits below on the
            // merged observable.
            Handler(Looper.getMainLooper()).post{
                networkRepository.startListening()
            }

            val activeIntent = try {
                activeNetworkObservable.timeout(200, TimeUnit.MILLISECONDS).blockingFirst() ?: false
            } catch (e: Exception) {
                false
            }

            // Listening is stopped whatever the wait returned, and a failure here is only logged.
            try {
                networkRepository.stopListening()
            } catch (e: Exception) {
                BralatroTools.logException(ScriptWorker::class.java.simpleName, e)
            }

            activeIntent
        } catch (e: java.lang.Exception) {
            BralatroTools.logException(ScriptWorker::class.java.simpleName, e)
            false
        }
    }

    override suspend fun doWork(): Result {
        // Update settings before checking timestamp
        MccServiceSettings.updateSettings(context)
        // The checker allows 10 seconds of tolerance, so a run passes once at least 830000 ms (13
        // min 50 s) separate now from the stored attempt; no stored timestamp always passes.
        val timeStampChecker = TimeStampChecker()


        // Run the timestamp check in early logic
        if (!timeStampChecker.hasEnoughTimePassed(
                context,
                "datatest_attempt",
                840000L // 14 minutes
            )
        ) {
            val msg =
                "Less than 14 minutes since last attempt. Not enough time passed, abandoning job"
            logDebug(msg)
            return Result.success()
        }

        logDebug("Starting Script Worker")
        // Recorded before the readiness checks, so a run that then retries or is skipped still
        // counts toward the 14-minute throttle.
        recordTimestamp(false) // Shared preferences recorded as an attempt

        if(!isDeviceReadyForNetwork()){
            logDebug("Device not fully awake, rescheduling to ensure network access")
            return Result.retry()
        }

        // Enforce checks to ensure no tasks can be started without the relevant permissions.
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val ignoreMsg =
                "Finished Script Worker - ACCESS_FINE_LOCATION not granted, not launching ScriptProcessorManager"
            logDebug(ignoreMsg)
            return Result.success()
        }

        if (!BralatroTools.isAnyLocationProviderEnabled(context)) {
            val ignoreMsg = "Finished Script Worker - Location providers are disabled"
            logDebug(ignoreMsg)
            return Result.success()
        }

        if (!MccServiceSettings.isBigData()) {
            val registrationManager = RegistrationManager.getInstance(context)!!

            // Don't want unregistered user running script processor
            if (!registrationManager.registrationDetails.isRegistered) {
                val ignoreMsg = "Finished Script Worker, user not registered"
                logDebug(ignoreMsg)
                return Result.success()
            }
        }

        val scriptProcessorManager = ScriptProcessorManager(context, true)
        scriptProcessorManager.start(true, null)

        var successful: Boolean
        // A timeout of 0 counts as unsuccessful without waiting; otherwise the wait is
        // computeTimeout plus 70000 ms, e.g. 72000 + 70000 = 142000 ms, and a timeout or error
        // sets successful to false.
        try {
            // Wait for runtime of script to complete before finishing job:
            successful = if (computeTimeout() == 0L) {
                false
            } else {
                scriptProcessorManager.getScriptResultObservable().timeout(
                    computeTimeout() + 70000, TimeUnit.MILLISECONDS
                )
                    .blockingFirst()
            }
        } catch (e: Exception) {
            successful = false
        }

        if (successful) {
            recordTimestamp(true)
        }

        logDebug("Finished Script Worker, completed: $successful")
        // Success is returned even when the script did not complete, so WorkManager does not retry
        // this run.
        return Result.success()
    }
}
