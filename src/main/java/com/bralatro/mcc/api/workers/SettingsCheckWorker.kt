/*
 * Checks for updated remote settings, blocking the worker thread until the check reports or a
 * minute passes. After refreshing settings and, unless the big-data setting is on, requiring a
 * registered user, it does nothing further while a check thread is already running. Otherwise it
 * records an attempt, subscribes to the shared result observable, starts
 * MccServiceRemoteSettingsHttpThread and waits on the future; a true result also records
 * completion. Every path returns success.
 */
package com.bralatro.mcc.api.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.bralatro.mcc.api.MccServiceSettings
import com.bralatro.mcc.api.R
import com.bralatro.mcc.api.registration.RegistrationManager
import com.bralatro.mcc.api.remotesettings.MccServiceRemoteSettingsHttpThread
import com.bralatro.mcc.api.tools.BralatroTools
import com.bralatro.mcc.api.tools.SdCardTools
import time.TimeProvider
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

/**
 * This worker is used to check if the remote settings have updated
 */
internal class SettingsCheckWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    val context: Context = appContext

    /**
     * Waiting for the check result is capped at 60000 ms; after that the observable errors and the
     * run counts as unsuccessful.
     */
    private val timeoutMillis: Long = 1000 * 60

    /**
     * Only in debug mode; appends to this worker's own file and ignores storage errors.
     */
    private fun logDebug(msg: String) {
        if (MccServiceSettings.DEBUG_MODE_ENABLED) {
            BralatroTools.log(SettingsCheckWorker::class.java.simpleName, msg)

            val line =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS z").format(TimeProvider.currentTimeMillis()) + " : " + msg + " \n"

            try {
                val data = line.toByteArray()
                val filePath = SdCardTools.appendBytesToFile(
                    "aptus/workers", "SettingsCheckWorker.txt", data
                )
                SdCardTools.registerFile(context, filePath)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Uses a synchronous commit so the timestamp is stored before the check starts.
     */
    private fun recordTimestamp(completed: Boolean) {
        val sharedPreferences = context.getSharedPreferences(
            "com.bralatro.mcc.sdk.SHARED_PREFERENCES_TIMESTAMPS", Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        val res =
            if (completed) R.string.SHARED_PREF_KEY_SETTINGS_CHECK_COMPLETED_TIMESTAMP else R.string.SHARED_PREF_KEY_SETTINGS_CHECK_ATTEMPT_TIMESTAMP
        editor.putLong(context.getString(res), TimeProvider.currentTimeMillis())
        editor.commit() // Commit forces immediate write
    }

    override fun doWork(): Result {
        // Reset settings (i.e. in case changed)
        MccServiceSettings.updateSettings(applicationContext)
        logDebug("Starting Settings Worker")

        if (!MccServiceSettings.isBigData()) {
            val registrationManager = RegistrationManager.getInstance(applicationContext)!!

            if (!registrationManager.registrationDetails.isRegistered) {
                val ignoreMsg = "Finished Settings Worker - user not registered"
                logDebug(ignoreMsg)
                return Result.success()
            }
        }

        // Stays false when a check is already running, so that run records no timestamps.
        var successful = false
        // Only start a check when none is running already
        if (!MccServiceRemoteSettingsHttpThread.isRunning) {
            recordTimestamp(false)

            // Listens before the check starts, so a quick check's result is not missed.
            val settingResult = MccServiceRemoteSettingsHttpThread.settingResultObservable
                .timeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .take(1).toFuture()
            MccServiceRemoteSettingsHttpThread(applicationContext).start()

            // get() blocks this thread; a timeout, an error or completion without a value all end
            // as false.
            successful = try {
                settingResult.get()
            } catch (e: Exception) {
                false
            }

            if (successful) {
                recordTimestamp(true)
            }
        }

        logDebug("Finished Settings Worker, successful: $successful")
        // Success is returned even after a failed check, so WorkManager does not retry this run.
        return Result.success()
    }
}
