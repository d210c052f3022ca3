/*
 * Runs as a WorkManager job that starts one data flush on a new MccServiceHttpThread and waits up
 * to 60 seconds for its outcome. An attempt timestamp is stored before the thread starts. A
 * completed timestamp is stored only when the flush reports success, and both go into a private
 * shared-preferences file. Debug traces are appended to a file when debug mode is on.
 */
package com.bralatro.mcc.api.workers

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.bralatro.mcc.api.MccServiceSettings
import com.bralatro.mcc.api.R
import com.bralatro.mcc.api.http.MccServiceHttpThread
import com.bralatro.mcc.api.tools.BralatroTools
import com.bralatro.mcc.api.tools.SdCardTools
import time.TimeProvider
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

class DataFlushingWorker(val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    /**
     * Upper bound on how long doWork blocks waiting for the flush result before treating it as
     * failed.
     */
    private val timeoutMillis: Long = 60000

    @SuppressLint("CheckResult")
    override fun doWork(): Result {
        MccServiceSettings.updateSettings(applicationContext)
        logToFile("Started Data Flushing Worker")
        var successful = false
        // If an HTTP thread is already running, no flush starts and no timestamp is written; the
        // final log then reports successful as false.
        if (!MccServiceHttpThread.isRunning) {
            saveFlushTimestamp(false)

            // Defaults to true when the input data has no scheduled_work entry.
            val scheduledWork = inputData.getBoolean("scheduled_work", true)
            val httpThread = MccServiceHttpThread(applicationContext, performRegistrationCheckOnly = false, scheduledWork)
            // Listens before the flush starts, so a quick flush's result is not missed.
            val flushResult = MccServiceHttpThread.dataFlushObservable.timeout(timeoutMillis, TimeUnit.MILLISECONDS).take(1).toFuture()
            httpThread.start()

            try {
                // Blocks the worker thread; a timeout or an error from the observable surfaces
                // here as an exception and leaves successful false.
                successful = flushResult.get()
            } catch (ignored: Exception) { }

            if (successful) { saveFlushTimestamp(true) }
        }

        logToFile("Finished Data Flushing Worker, successful: $successful")
        // Success is returned in every case, so WorkManager never retries this job because of a
        // failed flush.
        return Result.success()
    }

    /**
     * Does nothing unless debug mode is on; any failure while appending to or registering the file
     * is swallowed, so logging cannot fail the work.
     */
    private fun logToFile(message: String) {
        if (MccServiceSettings.DEBUG_MODE_ENABLED) {
            BralatroTools.log(this::class.java.simpleName, message)
            val timestamp = TimeProvider.currentTimeMillis()
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS z").format(timestamp)
            val data = "$date : $message \n"
            try {
                val path = SdCardTools.appendBytesToFile(
                    subDir = "aptus/workers",
                    fileName = "DataFlushingWorker.txt",
                    bytes = data.toByteArray()
                )

                SdCardTools.registerFile(context, path)
            } catch (ignored: Exception) {
            }
        }
    }

    private fun saveFlushTimestamp(completed: Boolean) {
        val sharedPref: SharedPreferences = context.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERENCES_TIMESTAMPS", Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            val key = if (completed) {
                context.getString(R.string.SHARED_PREF_KEY_DATA_FLUSH_COMPLETED_TIMESTAMP)
            } else {
                context.getString(R.string.SHARED_PREF_KEY_DATA_FLUSH_ATTEMPT_TIMESTAMP)
            }
            putLong(key, TimeProvider.currentTimeMillis())
            // commit writes synchronously, so the timestamp is stored before doWork continues.
            commit()
        }
    }
}
