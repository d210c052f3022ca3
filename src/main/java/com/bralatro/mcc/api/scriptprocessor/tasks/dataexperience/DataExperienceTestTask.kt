/*
 * Runs a three-phase network measurement (download, then ping, then upload), each on its own
 * thread, and merges the results into one shared result object. doTask builds all three threads
 * from the test settings and waits briefly for network state. It then either reports error 6 for
 * every phase or starts only the download thread. Each phase calls back into a synchronized
 * completion method that copies its own fields into the shared result and, two seconds later on
 * the main looper, starts the next phase. The upload callback ends the chain by reporting the
 * merged result to the listener.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.dataexperience

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bralatro.mcc.api.scriptprocessor.parser.BaseTest
import com.bralatro.mcc.api.scriptprocessor.parser.DataExperienceTest
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTaskListener
import com.bralatro.mcc.api.tools.BralatroTools
import log.NetworkStateRepository
import java.util.concurrent.TimeUnit

/**
 * This TestTask runs the Data Experience test with three threads - Download/Ping/Upload.
 * They are run one after another and the combined results are reported back.
 *
 */
class DataExperienceTestTask(test: BaseTest, listener: TestTaskListener, private val context: Context) : TestTask(test, listener) {

    /**
     * The cast throws ClassCastException during construction if the test is not a
     * DataExperienceTest.
     */
    private val dataExperienceTest: DataExperienceTest = test as DataExperienceTest

    private lateinit var downloadThread: DataExperienceDownloadThread
    private lateinit var uploadThread: DataExperienceUploadThread
    private lateinit var pingThread: DataExperiencePingThread

    /**
     * Shared across all three phases; each completion callback writes only its own phase's fields,
     * so the final object holds download, ping and upload values side by side.
     */
    private val testResult = DataExperienceTestResult()

    /**
     * Exceptions are swallowed, including the one thrown when a lateinit thread is read before
     * doTask has assigned it.
     */
    override fun cancelTask() {
        try {
            downloadThread.cancel()
            uploadThread.cancel()
            pingThread.cancel()
        } catch (e: Exception) {

        }
    }

    @SuppressLint("MissingPermission", "CheckResult")
    override fun doTask() {
        try {

            val downloadUrl = dataExperienceTest.downloadUrl
            val downloadDuration = dataExperienceTest.downloadDurationTime
            val maxDownloadSize = dataExperienceTest.maxDownloadSize
            downloadThread = DataExperienceDownloadThread(downloadUrl, downloadDuration, maxDownloadSize, this, context)

            val uploadUrl = dataExperienceTest.uploadUrl
            val uploadDuration = dataExperienceTest.uploadDurationTime
            val maxUploadSize = dataExperienceTest.maxUploadSize
            uploadThread = DataExperienceUploadThread(uploadUrl, uploadDuration, maxUploadSize, this, context)

            val pingUrl = dataExperienceTest.pingUrl
            val pingDuration = dataExperienceTest.pingDurationTime
            pingThread = DataExperiencePingThread(pingUrl, pingDuration, this, context)

            testResult.downloadUrl = dataExperienceTest.downloadUrl
            testResult.uploadUrl = dataExperienceTest.uploadUrl
            testResult.pingUrl = dataExperienceTest.pingUrl

            val repository = NetworkStateRepository.get(context)

            // Start the repository on the main thread
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                refreshNetworkState(repository)
            }

            // Wait up to 200ms for the first network state update
            try {
                // Blocks until either the Wi-Fi or the cellular subject emits; after 200 ms the
                // timeout error is swallowed and the code carries on with whatever state is
                // already present.
                repository.networkDataSource
                    .wifiSubject
                    .mergeWith(repository.networkDataSource.cellularSubject)
                    .timeout(200, TimeUnit.MILLISECONDS)
                    .blockingFirst()
            } catch (e: Exception) {

            }

            // Collect network state once
            val networkData = repository.networkDataSource.collectNetworkData(0)

            repository.startNetworkCallbacks()

            // Error code 6 is reported when the network is not connected
            if(networkData.networkConnected != true) {
                // A null connectivity value also takes this branch, since only an explicit true
                // counts as connected.
                testResult.uploadErrorCode = 6
                testResult.downloadErrorCode = 6
                testResult.pingErrorCode = 6
                // ERROR_CODES[6] supplies the exception message, and the code is set on all three
                // phases first so the result passed along carries it.
                listener?.taskError(this, Exception(TestTask.ERROR_CODES[6]), testResult)
            } else {
                // Starting a Thread twice throws IllegalThreadStateException, so it is started
                // only while still NEW; ping and upload are started later from the completion
                // callbacks.
                if (downloadThread.state == Thread.State.NEW) {
                    downloadThread.start()
                }
            }

        } catch (e: Exception) {

        }

    }

    /**
     * Called from the download thread when it finishes; synchronized on the task so merges into
     * testResult don't interleave with other callbacks. The ping phase is queued on the main
     * looper two seconds later, so ping starts only after download has reported.
     */
    @Synchronized
    fun downloadThreadCompleted(results: DataExperienceTestResult) {
        testResult.downloadSetupTime = results.downloadSetupTime
        testResult.download50KbTime = results.download50KbTime
        testResult.download100KbTime = results.download100KbTime
        testResult.download250KbTime = results.download250KbTime
        testResult.download500KbTime = results.download500KbTime
        testResult.download1MbTime = results.download1MbTime
        testResult.download2MbTime = results.download2MbTime
        testResult.download4MbTime = results.download4MbTime
        testResult.download8MbTime = results.download8MbTime
        testResult.download16MbTime = results.download16MbTime
        testResult.downloadDnsTime = results.downloadDnsTime

        testResult.downloadErrorCode = results.downloadErrorCode

        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            // Start the ping/latency thread
            startPingThread(this)
        }, 2000)
    }

    /**
     * Same pattern as the download callback: it merges the ping fields, then starts the upload
     * thread two seconds later on the main looper.
     */
    @Synchronized
    fun pingThreadCompleted(results: DataExperienceTestResult) {
        testResult.pingJitter = results.pingJitter
        testResult.pingLatency = results.pingLatency
        testResult.pingPacketLoss = results.pingPacketLoss
        testResult.pingDnsTime = results.pingDnsTime
        testResult.pingErrorCode = results.pingErrorCode

        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            // Start the upload thread
            startUploadThread(this)
        }, 2000)
    }

    /**
     * Last step of the chain: it merges the upload fields, logs the combined result and reports
     * completion; error codes set by any phase travel inside the result rather than through
     * taskError.
     */
    @Synchronized
    fun uploadThreadCompleted(results: DataExperienceTestResult) {
        // Add all our upload results
        testResult.upload50KbTime = results.upload50KbTime
        testResult.upload250KbTime = results.upload250KbTime
        testResult.upload500KbTime = results.upload500KbTime
        testResult.upload1MbTime = results.upload1MbTime
        testResult.upload2MbTime = results.upload2MbTime
        testResult.upload4MbTime = results.upload4MbTime
        testResult.uploadDnsTime = results.uploadDnsTime

        testResult.uploadErrorCode = results.uploadErrorCode

        BralatroTools.log(DataExperienceTestTask::class.java.simpleName, testResult.toString())

        listener?.taskComplete(this, testResult)
    }


    /**
     * Receives the task explicitly and silently ignores a failure to start.
     */
    private fun startPingThread(task: DataExperienceTestTask) {
        try {
            if (task.pingThread.state == Thread.State.NEW) {
                task.pingThread.start()
            }
        } catch (e: Exception) {

        }
    }

    private fun startUploadThread(task: DataExperienceTestTask) {
        try {
            if (task.uploadThread.state == Thread.State.NEW) {
                task.uploadThread.start()
            }
        } catch (e: Exception) {

        }
    }

    private fun refreshNetworkState(repository: NetworkStateRepository) {
        repository.start()
    }
}
