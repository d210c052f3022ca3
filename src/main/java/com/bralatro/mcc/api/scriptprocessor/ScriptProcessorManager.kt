/*
 * Runs a parsed XML test script of network measurement steps one at a time, turns each step's
 * result into a device data snapshot that is queued for sending, and reports progress to a
 * listener and to an Rx subject. start() checks the script and device state, builds the step list
 * and a worker HandlerThread, then calls doNextTask(), which takes the step at testIndex and
 * starts a matching task. The task calls back through the TestTaskListener methods; these post the
 * save work to the worker thread and post the next doNextTask() to the main looper, sometimes
 * after a padding delay. The save methods call finishIfLastTest(), which publishes the outcome
 * once testIndex has passed the last step. testIndex, isTestRunning, tests and the wake lock are
 * shared across the main thread, the worker thread and task callbacks; start, doNextTask and the
 * wake-lock methods lock on the instance.
 */
package com.bralatro.mcc.api.scriptprocessor

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.PowerManager
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.bralatro.mcc.api.MccServiceSettings
import com.bralatro.mcc.api.queue.EventQueue
import com.bralatro.mcc.api.scriptprocessor.parser.BaseTest
import com.bralatro.mcc.api.scriptprocessor.parser.BrowserGroupTest
import com.bralatro.mcc.api.scriptprocessor.parser.DataExperienceTest
import com.bralatro.mcc.api.scriptprocessor.parser.DownloadTest
import com.bralatro.mcc.api.scriptprocessor.parser.EmailTest
import com.bralatro.mcc.api.scriptprocessor.parser.PingTest
import com.bralatro.mcc.api.scriptprocessor.parser.ScriptProcessorXmlParser
import com.bralatro.mcc.api.scriptprocessor.parser.SpeedTest
import com.bralatro.mcc.api.scriptprocessor.parser.UploadTest
import com.bralatro.mcc.api.scriptprocessor.parser.VideoDownloadTest
import com.bralatro.mcc.api.scriptprocessor.parser.WaitTest
import com.bralatro.mcc.api.scriptprocessor.parser.WaitUntil
import com.bralatro.mcc.api.scriptprocessor.parser.WifiOffTest
import com.bralatro.mcc.api.scriptprocessor.parser.WifiRestoreTest
import com.bralatro.mcc.api.scriptprocessor.tasks.TestResult
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTaskListener
import com.bralatro.mcc.api.scriptprocessor.tasks.browsergrouptest.BrowserGroupTestResult
import com.bralatro.mcc.api.scriptprocessor.tasks.browsergrouptest.BrowserGroupTestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.dataexperience.DataExperienceTestResult
import com.bralatro.mcc.api.scriptprocessor.tasks.dataexperience.DataExperienceTestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.download.DownloadTestResult
import com.bralatro.mcc.api.scriptprocessor.tasks.download.DownloadTestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.emailtest.EmailTestResult
import com.bralatro.mcc.api.scriptprocessor.tasks.emailtest.EmailTestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.ping.PingTestResult
import com.bralatro.mcc.api.scriptprocessor.tasks.ping.PingTestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.speedtest.SpeedTestResult
import com.bralatro.mcc.api.scriptprocessor.tasks.speedtest.SpeedTestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.upload.UploadTestResult
import com.bralatro.mcc.api.scriptprocessor.tasks.upload.UploadTestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.videodownload.VideoDownloadTestResult
import com.bralatro.mcc.api.scriptprocessor.tasks.videodownload.VideoDownloadTestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.wait.WaitTestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.wait.WaitUntilTask
import com.bralatro.mcc.api.tools.BralatroLogger
import com.bralatro.mcc.api.tools.BralatroNetworkTools
import com.bralatro.mcc.api.tools.BralatroTools
import com.bralatro.mcc.api.types.DataSnapshotProvider
import com.bralatro.mcc.api.workers.ScriptProcessorScheduler
import com.bralatro.mcc.api.workers.TimeStampChecker
import io.reactivex.subjects.PublishSubject
import java.util.Random
import java.util.TreeSet
import org.json.JSONArray
import org.json.JSONObject
import norreria.SimInfoManager
import time.TimeProvider

/**
 * With isScheduledScriptProcessorManager set, several behaviours change. A background run stops
 * when the user is roaming, and goes through the randomizer and time checks. Without a randomizer
 * the script must contain a WaitUntil step. The step index is persisted so a run can resume,
 * padding delays between steps are kept, and speed tests do not post progress updates. When the
 * flag is false, steps follow each other with no delay.
 */
class ScriptProcessorManager(
    private val mContext: Context,
    private val isScheduledScriptProcessorManager: Boolean) : TestTaskListener {

    /**
     * Partial wake lock held while a step runs; obtainWakeLock() replaces it whenever it is null
     * or no longer held.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Handler on the HandlerThread created in start(); all save methods run on it via
     * queueTestResult(). start, restart, shutdown and the WaitUntil branch quit its looper.
     */
    private var workerHandler: Handler? = null
    /**
     * Carries the script outcome: true when the last step's result has been handled or the steps
     * ran out, false when the run is refused, skipped or aborted. As a PublishSubject it does not
     * replay, so a subscriber must attach before the outcome is published.
     */
    private val scriptResultSubject = PublishSubject.create<Boolean>()
    /**
     * Set only when a measurement task is started, and cleared by the finish, error and timeout
     * callbacks or by shutdown(). Wait, WaitUntil and Wi-Fi steps never set it.
     */
    private var isTestRunning = false
    /**
     * Decides whether restart() reports onScriptComplete to the listener. start() sets it; the
     * abort paths, restart, shutdown and the exception handlers clear it.
     */
    private var isScriptActive = false
    /**
     * Keys in the shared preferences file that start() and doNextTask() open. They store the
     * script text and the step index a scheduled run has reached, so that a resumed run can
     * continue where it stopped.
     */
    private val scriptPrefKey = "scriptprocessor_test_script"
    private val indexPrefKey = "scriptprocessor_test_index"
    private var currentTest: BaseTest? = null
    /**
     * Null means there is no runnable script. Both finishIfLastTest() and doNextTask() check it,
     * so after shutdown() no step starts and no success is published.
     */
    private var tests: ArrayList<BaseTest>? = null
    /**
     * Collects every result that reaches the complete, error or timeout handling. restart() passes
     * the list to onScriptComplete.
     */
    private var results: ArrayList<TestResult>? = null
    private var currentTask: TestTask? = null
    private var currentScript: String? = null
    /**
     * Index of the next step to take. doNextTask() increments it when it takes a step, so while a
     * step runs it is one past that step. The notify methods therefore report testIndex - 1.
     */
    private var testIndex = 0
    private var isPaused = false
    private var listener: ScriptProcessorManagerListener? = null
    /**
     * Marker values for wifiStateBeforeTest. The WifiOff step records the "was on" marker only
     * when it actually found Wi-Fi enabled, and WifiRestore turns Wi-Fi back on only when that
     * marker is present.
     */
    private val wifiWasOnState = 1
    private val initialWifiState = 0
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A zero delay still posts restart() to the main queue, so it runs after any work already
     * queued there rather than inline.
     */
    private val restartDelayMs: Long = 0
    private val restartRunnable = Runnable { restartFromHandler() }

    /**
     * Written only by the randomizer draw in start(). Once it is false, doNextTask() takes no
     * steps and publishes false.
     */
    private var shouldRunScript: Boolean? = true
    /**
     * Nothing in this class sets it back to initialWifiState, so after one WifiOff that found
     * Wi-Fi on, any later WifiRestore in the same instance can re-enable Wi-Fi.
     */
    private var wifiStateBeforeTest = initialWifiState


    /**
     * Returns the same subject for the whole life of this instance. At most one value reaches
     * subscribers, because publishScriptResult() completes the subject right after emitting.
     */
    fun getScriptResultObservable() : PublishSubject<Boolean> {
        return scriptResultSubject
    }

    /**
     * Runs on the worker thread. A null snapshot, an invalid location or a null result means
     * nothing is queued. finishIfLastTest() is still called, so a video step that is last still
     * ends the script.
     */
    private fun saveVideoDownloadResult(result: VideoDownloadTestResult?) {
        val snapshot = DataSnapshotProvider.getInstance(mContext).snapshot
        if (snapshot != null) {
            if (isLocationValid(snapshot.bestLocation)) {
                snapshot.setEventType(14, 0)

                if (result != null) {
                    // ERROR_CODES is indexed by the numeric code, giving the string that is
                    // stored. A code outside its range throws on the worker thread.
                    val errorCodeVideoTest = TestTask.ERROR_CODES[result.errorCode]
                    snapshot.putString("json_video_test_error_code", errorCodeVideoTest)
                    snapshot.putString("json_video_test_url", result.url)

                    // Error code 0 is treated as success. Only then are the timing, speed and size
                    // fields written.
                    if (result.errorCode == 0) {

                        // The technology string overwrites both network type fields of the
                        // snapshot, but only when it is present and non-empty.
                        if (result.technology != null && result.technology.isNotEmpty()) {
                            snapshot.putString("network_type", result.technology)
                            snapshot.putString("mobile_data_subtype", result.technology)
                        }

                        snapshot.putLong(
                            "json_video_test_setup_time",
                            result.pingTime
                        )
                        // A speed is stored only within 0..Int.MAX_VALUE. A negative value such as
                        // -1 leaves the key absent instead of storing it.
                        if (result.minSpeed in 0..Int.MAX_VALUE.toLong()) {
                            snapshot.putLong(
                                "json_video_test_download_speed_min",
                                result.minSpeed
                            )
                        }
                        if (result.maxSpeed in 0..Int.MAX_VALUE.toLong()) {
                            snapshot.putLong(
                                "json_video_test_download_speed_max",
                                result.maxSpeed
                            )
                        }
                        if (result.avgSpeed in 0..Int.MAX_VALUE.toLong()) {
                            snapshot.putLong(
                                "json_video_test_download_speed_avg",
                                result.avgSpeed
                            )
                        }
                        snapshot.putLong(
                            "json_video_test_total_downloaded",
                            result.size
                        )
                        snapshot.putLong(
                            "json_video_test_total_download_duration",
                            result.duration
                        )
                        snapshot.putObject(
                            "json_video_test_tests",
                            result.testResultsAsJsonArray
                        )
                        // Speed samples are attached only when the result has some; otherwise the
                        // key is left out.
                        if (result.hasSpeedSamples()) {
                            snapshot.putObject("json_video_test_download_points", result.jsonSpeedSamples)
                        }
                    } else {
                        // On failure, a single placeholder entry with zero play, buffer and
                        // rebuffer values is stored, so the tests array is never missing from a
                        // failed video event.
                        val emptTestResults = JSONArray()

                        val obj = JSONObject()
                        obj.put("resolution", 240)
                        obj.put("play_time", 0)
                        obj.put("buffer_time", 0)
                        obj.put("buffer_size", 0)
                        obj.put("rebuffer_count", 0)
                        obj.put("rebuffer_time", 0)

                        emptTestResults.put(obj)
                        snapshot.putObject(
                            "json_video_test_tests",
                            emptTestResults
                        )
                    }
                    // The snapshot is appended to the event queue and the queue is persisted
                    // immediately, so a later crash does not lose this event.
                    val queue = EventQueue.getInstance(mContext)
                    queue.add(mContext, snapshot)
                    queue.saveQueue(mContext)
                }
            } else {
                BralatroTools.log(
                    ScriptProcessorManager::class.java.name,
                    "Not saving VideoDownloadTestResult, location is missing"
                )
            }
        }

        finishIfLastTest()
    }

    /**
     * Runs on the worker thread for a composite speed test. Download, upload and ping sub-results
     * are each optional and are written independently. A missing, failed or timed-out part gets
     * zero values, so every numeric key is present in the event.
     */
    private fun saveSpeedTestResult(result: SpeedTestResult) {
        val htt = result.downloadTestResult
        val htu = result.uploadTestResult
        val htp = result.pingTestResult

        val snapshot = DataSnapshotProvider.getInstance(mContext).snapshot
        if (snapshot != null) {
            if (isLocationValid(snapshot.bestLocation)) {
                var errorCode: String

                var errorCodeUpload: String
                // Save download test results
                if (htt != null && !htt.isError && !htt.hasTimedOut()) {
                    // Averages, maxima, sizes and durations are narrowed with toInt(), so they are
                    // expected to fit in an Int.
                    snapshot.putInt("download_avg", htt.avgSpeed.toInt())
                    snapshot.putInt("download_max", htt.maxSpeed.toInt())
                    snapshot.putInt("download_size", htt.size.toInt())
                    // DNS time is written only when it is below Int.MAX_VALUE and not -1;
                    // otherwise the key is absent. The same rule applies to the upload and ping
                    // parts.
                    if (htt.dnsTime < Int.MAX_VALUE && htt.dnsTime != -1L) {
                        snapshot.putLong(
                            "download_dns_time",
                            htt.dnsTime
                        )
                    }
                    snapshot.putInt("download_duration", htt.duration.toInt())
                    if (htt.hasSpeedSamples()) {
                        snapshot.putObject(
                            "json_data_download_points",
                            htt.jsonSpeedSamples
                        )
                    }

                    errorCode = TestTask.ERROR_CODES[htt.errorCode]
                    snapshot.putString("download_error_code", errorCode)
                    if (htt.technology != null && htt.technology.isNotEmpty()) {
                        snapshot.putString("network_type", htt.technology)
                        snapshot.putString("mobile_data_subtype", htt.technology)
                    }
                } else {
                    // Zeros keep the keys present. The error code defaults to ERROR_CODES[2] when
                    // the part is missing and uses the part's own code when it exists but failed
                    // or timed out.
                    snapshot.putInt("download_avg", 0)
                    snapshot.putInt("download_max", 0)
                    snapshot.putInt("download_size", 0)
                    snapshot.putInt("download_duration", 0)
                    errorCode = TestTask.ERROR_CODES[2]
                    if (htt != null) {
                        errorCode = TestTask.ERROR_CODES[htt.errorCode]
                    }
                    snapshot.putString("download_error_code", errorCode)
                }

                // Save upload test results
                if (htu != null && !htu.isError && !htu.hasTimedOut()) {
                    snapshot.putInt("upload_avg", htu.avgSpeed.toInt())
                    snapshot.putInt("upload_max", htu.maxSpeed.toInt())
                    snapshot.putInt("upload_size", htu.size.toInt())
                    if (htu.dnsTime < Int.MAX_VALUE && htu.dnsTime != -1L) {
                        snapshot.putLong(
                            "upload_dns_time",
                            htu.dnsTime
                        )
                    }
                    snapshot.putInt("upload_duration", htu.duration.toInt())
                    if (htu.hasSpeedSamples()) {
                        snapshot.putObject(
                            "json_data_upload_points",
                            htu.jsonSpeedSamples
                        )
                    }
                    errorCodeUpload = TestTask.ERROR_CODES[htu.errorCode]
                } else {
                    snapshot.putInt("upload_avg", 0)
                    snapshot.putInt("upload_max", 0)
                    snapshot.putInt("upload_size", 0)
                    snapshot.putInt("upload_duration", 0)
                    errorCodeUpload = TestTask.ERROR_CODES[2]
                    if (htu != null) {
                        errorCodeUpload = TestTask.ERROR_CODES[htu.errorCode]
                    }
                }
                // Written after both branches, so the upload error code key is set whether or not
                // the upload part succeeded.
                snapshot.putString("upload_error_code", errorCodeUpload)

                // Save ping test results
                var errorCodePing: String

                // Ping follows the same rule as download and upload: time and jitter come from a
                // successful part, otherwise zeros are stored with a default or own error code.
                if (htp != null && !htp.isError && !htp.hasTimedOut()) {
                    snapshot.putInt("data_ping_time", htp.pingTime.toInt())
                    snapshot.putInt("data_ping_jitter", htp.jitter.toInt())
                    if (htp.dnsTime < Int.MAX_VALUE && htp.dnsTime != -1L) {
                        snapshot.putLong(
                            "ping_dns_time",
                            htp.dnsTime
                        )
                    }
                    errorCodePing = TestTask.ERROR_CODES[htp.errorCode]
                } else {
                    snapshot.putInt("data_ping_time", 0)
                    snapshot.putInt("data_ping_jitter", 0)
                    errorCodePing = TestTask.ERROR_CODES[2]
                    if (htp != null) {
                        errorCodePing = TestTask.ERROR_CODES[htp.errorCode]
                    }
                }

                snapshot.putString("ping_error_code", errorCodePing)

                // URLs are written for each part that exists, even a failed one, with a null URL
                // stored as an empty string.
                if (htu != null) {
                    snapshot.putString(
                        "upload_url",
                        if (htu.url != null) htu.url else ""
                    )
                }
                if (htt != null) {
                    snapshot.putString(
                        "download_url",
                        if (htt.url != null) htt.url else ""
                    )
                    // The multithreaded flag is recorded whenever a download part exists,
                    // regardless of whether it succeeded.
                    snapshot.putBoolean("download_multithreaded", htt.multithreaded)
                }
                if (htp != null) {
                    snapshot.putString(
                        "data_ping_url",
                        if (htp.url != null) htp.url else ""
                    )
                }
                // The event type is set after all fields, just before the snapshot is queued.
                snapshot.setEventType(
                    5, 10
                )
                val queue = EventQueue.getInstance(mContext)
                queue.add(mContext, snapshot)
                queue.saveQueue(mContext)
            } else {
                BralatroTools.log(ScriptProcessorManager::class.java.name, "Not saving SpeedTestResult, location is missing")
            }
        }

        finishIfLastTest()
    }

    /**
     * onComplete follows onNext at once. Later calls on the completed subject have no effect, so
     * the first outcome published for this instance is the one subscribers see.
     */
    private fun publishScriptResult(scriptCompleted: Boolean) {
        scriptResultSubject.onNext(scriptCompleted)
        scriptResultSubject.onComplete()
    }

    /**
     * Both thresholds come from settings; a value of zero or below disables that check. With both
     * disabled the result is always true, even for a null location. Examples: with an age
     * threshold of 60000, a fix 90000 ms old is rejected. With an accuracy threshold of 50, a fix
     * reporting accuracy 80 is rejected.
     */
    private fun isLocationValid(bestLocation: Location?): Boolean {
        val accuracyThreshold = MccServiceSettings.getDatTestLocationAccuracyThreshold(mContext)
        val ageThreshold = MccServiceSettings.getDataTestLocationAgeThreshold(mContext)
        if (ageThreshold > 0 || accuracyThreshold > 0) {
            val errorMessage: String
            // A null location fails whenever at least one threshold is active.
            if (bestLocation == null) {
                errorMessage = "DataTest location invalid, ignoring the results"
                BralatroTools.logWarning(ScriptProcessorManager::class.java.name, errorMessage)
            } else {
                // The age is computed only when the age check is active; otherwise 0 is used and
                // never compared.
                val locationAge =
                    if (ageThreshold > 0) TimeProvider.currentTimeMillis() - bestLocation.time else 0L
                // The age check runs before the accuracy check, so a fix that is both old and
                // inaccurate logs only the age message.
                if (ageThreshold > 0 && locationAge > ageThreshold) {
                    errorMessage = "DataTest location too old ($locationAge > $ageThreshold) , ignoring the results"
                    BralatroTools.logWarning(ScriptProcessorManager::class.java.simpleName, errorMessage)
                } else
                    if (accuracyThreshold > 0 && bestLocation.accuracy > accuracyThreshold) {
                        errorMessage = "DataTest location inaccurate (${bestLocation.accuracy} > $accuracyThreshold) , ignoring the results"
                        BralatroTools.logWarning(ScriptProcessorManager::class.java.simpleName, errorMessage)
                    } else {
                    return true
                }
            }
            return false
        }
        return true

    }

    /**
     * Relies on testIndex already pointing past the step whose result was just saved. For example,
     * with 3 steps the third step runs with testIndex 3, and 3 <= 3 publishes true and releases
     * the wake lock.
     */
    private fun finishIfLastTest() {
        // With tests null (after shutdown or an abort) nothing is published here.
        if (tests != null && tests?.size!! <= testIndex) {
            BralatroTools.log(
                ScriptProcessorManager::class.java.name,
                "Submitted final test point, notifying Script Worker to finish the job"
            )
            publishScriptResult(true)
            releaseWakeLock()
        }
    }

    /**
     * Posts restart() on the main looper after restartDelayMs (zero).
     */
    private fun scheduleRestart() {
        mainHandler.postDelayed(restartRunnable, restartDelayMs)
    }

    /**
     * Runs on the main thread from a posted lambda. testIndex is read when the lambda runs, not
     * when it was posted. The listener was checked for null when posting, and !! assumes it is
     * still set. The same holds for the other notify methods.
     */
    private fun notifyTaskProgress(task: com.bralatro.mcc.api.scriptprocessor.tasks.TestTask, result: TestResult) {
        listener!!.onTaskProgressUpdated(testIndex - 1, task, result)
    }

    /**
     * Target of the 5-second retry in doNextTask() used after steps that start no task.
     */
    private fun retryNextTask() {
        doNextTask()
    }

    private fun notifyTaskTimedOut(task: com.bralatro.mcc.api.scriptprocessor.tasks.TestTask, result: TestResult) {
        listener!!.onTaskTimedOut(testIndex - 1, task, result)
    }

    /**
     * Body of restartRunnable, so every restart posted through mainHandler goes through this
     * method.
     */
    private fun restartFromHandler() {
        restart()
    }

    /**
     * Hands the listener the whole step list; it reads tests when the posted call runs.
     */
    private fun notifyScriptStarted() {
        listener!!.onScriptStarted(tests)
    }

    /**
     * The continuations after completion, error and timeout all just take the next step. They
     * exist as separate methods only so each cause has its own entry point in the posts.
     */
    private fun startNextAfterComplete() {
        doNextTask()
    }

    private fun startNextAfterError() {
        doNextTask()
    }

    private fun startNextAfterTimeout() {
        doNextTask()
    }

    /**
     * Used when a scheduled run stops for roaming. The wake lock is dropped at once and restart()
     * follows, which reports onScriptComplete if the script was active. No script result is
     * published on this path.
     */
    private fun releaseAndRestartAfterRoaming() {
        releaseWakeLock()
        mainHandler.postDelayed(restartRunnable, restartDelayMs)
    }

    private fun notifyTaskStarted(task: com.bralatro.mcc.api.scriptprocessor.tasks.TestTask) {
        listener!!.onTaskStarted(testIndex - 1, task)
    }

    private fun notifyTaskComplete(task: com.bralatro.mcc.api.scriptprocessor.tasks.TestTask?, result: TestResult?) {
        listener!!.onTaskComplete(testIndex - 1, task, result)
    }

    private fun notifyTaskError(task: com.bralatro.mcc.api.scriptprocessor.tasks.TestTask, e: Exception?, result: TestResult) {
        listener!!.onTaskError(testIndex - 1, task, e, result)
    }

    /**
     * Runs on the worker thread. The browser results are stored as a single JSON array; with a
     * null snapshot or an invalid location nothing is queued, but finishIfLastTest() still runs.
     */
    private fun saveBrowserGroupResult(htbgt: BrowserGroupTestResult) {
        val snapshot = DataSnapshotProvider.getInstance(mContext).snapshot
        if (snapshot != null) {
            if (isLocationValid(snapshot.bestLocation)) {
                snapshot.setEventType(5, 18)
                // Save results in the snapshot
                snapshot.putObject("json_browser_test_results", htbgt.toJsonArray())

                val queue = EventQueue.getInstance(mContext)
                queue.add(mContext, snapshot)
                queue.saveQueue(mContext)
            } else {
                BralatroTools.log(
                    ScriptProcessorManager::class.java.name,
                    "Not saving BrowserGroupTestResult, location is missing"
                )
            }
        }

        finishIfLastTest()
    }

    /**
     * Runs on the worker thread for a data experience result. Each timing is written only when it
     * is below Int.MAX_VALUE and not -1, so unmeasured or out-of-range values leave their key
     * absent. The download, upload and ping error codes and URLs are always written.
     */
    private fun saveDataExperienceResult(dxResult: DataExperienceTestResult) {
        val snapshot = DataSnapshotProvider.getInstance(mContext).snapshot
        if (snapshot != null) {
            if (isLocationValid(snapshot.bestLocation)) {

                // The event type is set before the fields, and the snapshot is queued at the end
                // of the valid-location branch.
                snapshot.setEventType(20, 0)

                // Download data

                if (dxResult.downloadSetupTime < Int.MAX_VALUE && dxResult.downloadSetupTime != -1L) {
                    snapshot.putLong(
                        "json_dataexperience_test_setup_time",
                        dxResult.downloadSetupTime
                    )
                }

                if (dxResult.download50KbTime < Int.MAX_VALUE && dxResult.download50KbTime != -1L) {
                    snapshot.putLong(
                        "json_dataexperience_test_download_50kb_time",
                        dxResult.download50KbTime
                    )
                }

                if (dxResult.download100KbTime < Int.MAX_VALUE && dxResult.download100KbTime != -1L) {
                    snapshot.putLong(
                        "json_dataexperience_test_download_100kb_time",
                        dxResult.download100KbTime
                    )
                }

                if (dxResult.download250KbTime < Int.MAX_VALUE && dxResult.download250KbTime != -1L) {
                    snapshot.putLong(
                        "json_dataexperience_test_download_250kb_time",
                        dxResult.download250KbTime
                    )
                }

                if (dxResult.download500KbTime < Int.MAX_VALUE && dxResult.download500KbTime != -1L) {
                    snapshot.putLong(
                        "json_dataexperience_test_download_500kb_time",
                        dxResult.download500KbTime
                    )
                }

                if (dxResult.download1MbTime < Int.MAX_VALUE && dxResult.download1MbTime != -1L) {
                    snapshot.putLong(
                        "json_dataexperience_test_download_1mb_time",
                        dxResult.download1MbTime
                    )
                }

                if (dxResult.download2MbTime < Int.MAX_VALUE && dxResult.download2MbTime != -1L) {
                    snapshot.putLong(
                        "json_dataexperience_test_download_2mb_time",
                        dxResult.download2MbTime
                    )
                }

                if (dxResult.download4MbTime < Int.MAX_VALUE && dxResult.download4MbTime != -1L) {
                    snapshot.putLong(
                        "json_dataexperience_test_download_4mb_time",
                        dxResult.download4MbTime
                    )
                }

                if (dxResult.download8MbTime < Int.MAX_VALUE && dxResult.download8MbTime != -1L) {
                    snapshot.putLong(
                        "json_dataexperience_test_download_8mb_time",
                        dxResult.download8MbTime
                    )
                }

                if (dxResult.download16MbTime < Int.MAX_VALUE && dxResult.download16MbTime != -1L) {
                    snapshot.putLong(
                        "json_dataexperience_test_download_16mb_time",
                        dxResult.download16MbTime
                    )
                }

                if (dxResult.downloadDnsTime < Int.MAX_VALUE && dxResult.downloadDnsTime != -1L) {
                    snapshot.putLong(
                        "json_dataexperience_test_download_dns_time",
                        dxResult.downloadDnsTime
                    )
                }

                // The download error code is mapped through ERROR_CODES and stored whether or not
                // any download timing was written.
                val downloadErrorCode = TestTask.ERROR_CODES[dxResult.downloadErrorCode]
                snapshot.putString(
                    "json_dataexperience_test_download_error",
                    downloadErrorCode
                )

                // The three URLs are required to be non-null here; a null URL throws before the
                // snapshot is queued.
                val downloadUrl = dxResult.downloadUrl!!
                snapshot.putString("json_dataexperience_test_download_url", downloadUrl)

                // Upload data

                if (dxResult.upload50KbTime < Int.MAX_VALUE && dxResult.upload50KbTime != -1L) {
                    snapshot.putLong(
                        "json_dataexperience_test_upload_50kb_time",
                        dxResult.upload50KbTime
                    )
                }

                if (dxResult.upload250KbTime < Int.MAX_VALUE && dxResult.upload250KbTime != -1L) {
                    snapshot.putLong(
                        "json_dataexperience_test_upload_250kb_time",
                        dxResult.upload250KbTime
                    )
                }

                if (dxResult.upload500KbTime < Int.MAX_VALUE && dxResult.upload500KbTime != -1L) {
                    snapshot.putLong(
                        "json_dataexperience_test_upload_500kb_time",
                        dxResult.upload500KbTime
                    )
                }

                if (dxResult.upload1MbTime < Int.MAX_VALUE && dxResult.upload1MbTime != -1L) {
                    snapshot.putLong(
                        "json_dataexperience_test_upload_1mb_time",
                        dxResult.upload1MbTime
                    )
                }

                if (dxResult.upload2MbTime < Int.MAX_VALUE && dxResult.upload2MbTime != -1L) {
                    snapshot.putLong(
                        "json_dataexperience_test_upload_2mb_time",
                        dxResult.upload2MbTime
                    )
                }

                if (dxResult.upload4MbTime < Int.MAX_VALUE && dxResult.upload4MbTime != -1L) {
                    snapshot.putLong(
                        "json_dataexperience_test_upload_4mb_time",
                        dxResult.upload4MbTime
                    )
                }

                if (dxResult.uploadDnsTime < Int.MAX_VALUE && dxResult.uploadDnsTime != -1L) {
                    snapshot.putLong(
                        "json_dataexperience_test_upload_dns_time",
                        dxResult.uploadDnsTime
                    )
                }

                // Upload has no 100 KB or 8/16 MB timings, unlike download. Only the listed upload
                // sizes are stored.
                val uploadErrorCode = TestTask.ERROR_CODES[dxResult.uploadErrorCode]
                snapshot.putString(
                    "json_dataexperience_test_upload_error",
                    uploadErrorCode
                )

                val uploadUrl = dxResult.uploadUrl!!
                snapshot.putString("json_dataexperience_test_upload_url", uploadUrl)

                // Ping data

                if (dxResult.pingLatency < Int.MAX_VALUE && dxResult.pingLatency != -1L) {
                    snapshot.putLong(
                        "json_dataexperience_test_ping_latency",
                        dxResult.pingLatency
                    )
                }

                if (dxResult.pingJitter < Int.MAX_VALUE && dxResult.pingJitter != -1L) {
                    snapshot.putLong(
                        "json_dataexperience_test_ping_jitter",
                        dxResult.pingJitter
                    )
                }

                // Packet loss is an Int with its own bound: values of 127 or more, and -1, are
                // left out.
                if (dxResult.pingPacketLoss < 127 && dxResult.pingPacketLoss != -1) {
                    snapshot.putLong(
                        "json_dataexperience_test_ping_packet_loss",
                        dxResult.pingPacketLoss.toLong()
                    )
                }

                if (dxResult.pingDnsTime < Int.MAX_VALUE && dxResult.pingDnsTime != -1L) {
                    snapshot.putLong(
                        "json_dataexperience_test_ping_dns_time",
                        dxResult.pingDnsTime
                    )
                }

                val pingErrorCode = TestTask.ERROR_CODES[dxResult.pingErrorCode]
                snapshot.putString("json_dataexperience_test_ping_error", pingErrorCode)

                val pingUrl = dxResult.pingUrl!!
                snapshot.putString("json_dataexperience_test_ping_url", pingUrl)

                val queue = EventQueue.getInstance(mContext)
                queue.add(mContext, snapshot)
                queue.saveQueue(mContext)
            } else {
                BralatroTools.log(
                    ScriptProcessorManager::class.java.name,
                    "Not saving DataExperienceTestResult, location is missing"
                )
            }
        }

        finishIfLastTest()
    }

    /**
     * Runs on the worker thread. Unlike the other save methods, the error code is stored as the
     * raw integer rather than mapped through ERROR_CODES. A null result takes the same "location
     * is missing" log path as an invalid location.
     */
    private fun saveEmailTestResult(result: EmailTestResult?) {
        val snapshot = DataSnapshotProvider.getInstance(mContext).snapshot
        if (snapshot != null) {
            if (isLocationValid(snapshot.bestLocation) && result != null) {

                snapshot.setEventType(12, 0)

                snapshot.putString("json_email_test_host_name", result.hostName)
                snapshot.putInt("json_email_test_host_port", result.port)
                snapshot.putBoolean("json_email_test_is_secure", result.isSecure)
                snapshot.putInt("json_email_test_email_size", result.emailSize)
                snapshot.putString("json_email_test_email_from", result.emailAddressFrom)
                snapshot.putString("json_email_test_email_to", result.emailAddressTo)
                snapshot.putLong("json_email_test_ping_time", result.pingTime)
                snapshot.putLong("json_email_test_total_send_time", result.totalTime)
                snapshot.putInt("json_email_test_error_code", result.errorCode)

                val queue = EventQueue.getInstance(mContext)
                queue.add(mContext, snapshot)
                queue.saveQueue(mContext)
            } else {
                BralatroTools.log(
                    ScriptProcessorManager::class.java.name,
                    "Not saving EmailTestResult, location is missing"
                )
            }
        }

        finishIfLastTest()
    }

    /**
     * Takes the step at testIndex, advances the index and starts the matching task; task callbacks
     * later post the next call. Steps that start no task (Wi-Fi steps, unknown types, or a
     * measurement step while a task is still marked running) schedule a retry 5 s later. Runs
     * under the instance lock; exceptions are logged and clear isScriptActive without publishing
     * anything.
     */
    fun doNextTask() {
        synchronized(this) {
            // This only logs and does not return. The measurement branches below test
            // isTestRunning themselves and fall through to the final else when it is set.
            if (isTestRunning) {
                BralatroLogger.getInstance()
                    .log(ScriptProcessorManager::class.java.name, "Already running a test. Cannot run another test")
            }

            try {
                // Stop doNextTask() on scheduled Script Processor
                // executions if the user becomes roaming
                if (isScheduledScriptProcessorManager && MccServiceSettings.isUserRoaming(mContext)) {
                    isPaused = false
                    BralatroTools.log(
                        ScriptProcessorManager::class.java.name,
                        "User is roaming, stopping background script"
                    )
                    mainHandler.post { releaseAndRestartAfterRoaming() }
                    return
                }
                var test: BaseTest? = null
                // A step is taken only when steps remain, the run is not paused and the randomizer
                // did not reject the script. Any other case ends the run below.
                if (tests != null && tests!!.size > testIndex && !isPaused && shouldRunScript == true) {
                    isScriptActive = true
                    // The post-increment takes the current step and leaves testIndex pointing at
                    // the following one, which the saved index and finishIfLastTest() both depend
                    // on.
                    test = tests!![testIndex++]
                    currentTest = test
                    BralatroTools.log(
                        ScriptProcessorManager::class.java.name,
                        "Starting " + (testIndex - 1) + ": " + test
                    )
                } else {
                    isPaused = false
                    // This is reached when tests are exhausted or missing, when paused, or when
                    // the probability draw failed. The worker hears that the script ran (unless
                    // the draw failed or it was shut down); two posts later, restart() reports
                    // onScriptComplete if the script was active.
                    publishScriptResult(shouldRunScript == true && tests != null)
                    mainHandler.post { scheduleRestart() }
                    return
                }
                // A wait step starts its task without the isTestRunning guard and without setting
                // the flag.
                if (test is WaitTest) {
                    obtainWakeLock()
                    currentTask = WaitTestTask(test, this)
                    currentTask!!.start()
                } else if (test is WaitUntil) {
                    obtainWakeLock()
                    currentTask = WaitUntilTask(test)
                    if (isScheduledScriptProcessorManager) {
                        val sharedPrefs =
                            mContext.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERNCES", Context.MODE_PRIVATE)
                        val editor = sharedPrefs.edit()
                        // testIndex already points at the step after this WaitUntil, so a resumed
                        // run of the same script goes on from there.
                        editor.putInt(indexPrefKey, testIndex)
                        editor.commit()
                    }
                    val duration = test.waitUntilDuration
                    // A negative wait duration aborts the whole script: the instance is shut down
                    // and false is published.
                    if (duration < 0) {
                        currentTask = null
                        releaseWakeLock()
                        shutdown()
                        publishScriptResult(false)
                        return
                    }
                    BralatroTools.log(
                        ScriptProcessorManager::class.java.name,
                        "Waiting for $duration ms (" + BralatroTools.ageToDigitString(duration) + ")"
                    )
                    // The work request is enqueued before the worker looper is quit. quitSafely()
                    // still delivers messages that are already due, so pending saves can finish.
                    val schedule = ScriptProcessorScheduler(mContext)
                    schedule.enqueueOneTimeWorkRequest(duration)
                    releaseWakeLock()
                    workerHandler?.looper?.quitSafely()
                } else if (!isTestRunning && test is DownloadTest) {
                    obtainWakeLock()
                    isTestRunning = true
                    currentTask = DownloadTestTask(test, this, mContext)
                    currentTask!!.start()
                } else if (!isTestRunning && test is UploadTest) {
                    obtainWakeLock()
                    isTestRunning = true
                    currentTask = UploadTestTask(test, this, mContext)
                    currentTask!!.start()
                } else if (!isTestRunning && test is PingTest) {
                    obtainWakeLock()
                    isTestRunning = true
                    currentTask = PingTestTask(test, this, mContext)
                    currentTask!!.start()
                } else if (!isTestRunning && test is SpeedTest) {
                    obtainWakeLock()
                    isTestRunning = true
                    currentTask = SpeedTestTask(test, this, mContext)
                    // Speed tests post progress updates only for on-demand runs.
                    currentTask!!.setPostProgressUpdates(!isScheduledScriptProcessorManager)
                    currentTask!!.start()
                } else if (!isTestRunning && test is VideoDownloadTest) {
                    obtainWakeLock()
                    isTestRunning = true
                    currentTask = VideoDownloadTestTask(test, this, mContext)
                    currentTask!!.start()
                } else if (!isTestRunning && test is EmailTest) {
                    obtainWakeLock()
                    isTestRunning = true
                    currentTask = EmailTestTask(test, this)
                    currentTask!!.start()
                } else if (!isTestRunning && test is WifiOffTest) {
                    obtainWakeLock()
                    currentTask = null
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CHANGE_WIFI_STATE)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            mContext,
                            Manifest.permission.ACCESS_WIFI_STATE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        val wifiManager = mContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
                        if (wifiManager!!.isWifiEnabled) {
                            // Records that Wi-Fi was on before this step, so a later WifiRestore
                            // knows to turn it back on.
                            wifiStateBeforeTest = wifiWasOnState
                            try {
                                BralatroTools.log(ScriptProcessorManager::class.java.name, "Turning WIFI OFF")
                                wifiManager.isWifiEnabled = false
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                    releaseWakeLock()
                } else if (!isTestRunning && test is WifiRestoreTest) {
                    obtainWakeLock()
                    currentTask = null
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CHANGE_WIFI_STATE)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            mContext,
                            Manifest.permission.ACCESS_WIFI_STATE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        val wifiManager = mContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
                        if (!wifiManager!!.isWifiEnabled) {
                            if (wifiStateBeforeTest == wifiWasOnState) {
                                try {
                                    BralatroTools.log(
                                        ScriptProcessorManager::class.java.name,
                                        "Restoring WIFI, turning back ON"
                                    )
                                    wifiManager.isWifiEnabled = true
                                } catch (ignored: Exception) {
                                }
                            }
                        }
                    }
                    releaseWakeLock()
                } else if (!isTestRunning && test is BrowserGroupTest) {
                    obtainWakeLock()
                    isTestRunning = true
                    currentTask = BrowserGroupTestTask(test, this, mContext)
                    currentTask!!.start()
                } else if (!isTestRunning && test is DataExperienceTest) {
                    obtainWakeLock()
                    isTestRunning = true
                    currentTask = DataExperienceTestTask(test, this, mContext)
                    currentTask!!.start()
                } else {
                    currentTask = null
                    releaseWakeLock()
                }
                // Every branch that leaves currentTask null relies on this delayed call to keep
                // the script moving.
                if (currentTask == null) {
                    val activity = Handler(Looper.getMainLooper())
                    activity.postDelayed({ retryNextTask() }, 5000)
                }
            } catch (e: Exception) {
                BralatroTools.logException(ScriptProcessorManager::class.java.name, e)
                isScriptActive = false
            }
        }
    }

    /**
     * Needs the WAKE_LOCK permission; without it, or if creating the lock throws, the method
     * silently does nothing. A new lock is created only when none is held, so repeated calls
     * during one step do not stack.
     */
    @Synchronized
    @SuppressLint("InvalidWakeLockTag")
    fun obtainWakeLock() {
        try {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WAKE_LOCK)
                == PackageManager.PERMISSION_GRANTED
            ) {
                if (wakeLock == null || !wakeLock!!.isHeld) {
                    val pm = mContext.getSystemService(Context.POWER_SERVICE) as PowerManager
                    wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "script_processor")
                    // The timeout comes from wakeLockTimeout, which re-parses the scheduled script
                    // from settings on every acquisition.
                    wakeLock!!.acquire(wakeLockTimeout)
                    BralatroTools.log(ScriptProcessorManager::class.java.name, "Obtaining wake lock ...")
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Chooses a save method by result type and posts it to the worker thread. Standalone upload,
     * download and ping results, and any other type, are not saved. Their steps therefore never
     * call finishIfLastTest(), and the script ends through doNextTask() when the steps run out. If
     * the worker handler is gone, the result is dropped.
     */
    @Synchronized
    fun queueTestResult(result: TestResult?) {
        try {
            if (result != null) {
                val workerRunnable: Runnable
                if (result is SpeedTestResult) {
                    workerRunnable = Runnable { saveSpeedTestResult(result) }
                } else if (result is VideoDownloadTestResult) {
                    workerRunnable = Runnable { saveVideoDownloadResult(result) }
                } else if (result is EmailTestResult) {
                    workerRunnable = Runnable { saveEmailTestResult(result) }
                } else if (result is BrowserGroupTestResult) {
                    workerRunnable = Runnable { saveBrowserGroupResult(result) }
                } else if (result is UploadTestResult) {
                    return
                } else if (result is DownloadTestResult) {
                    return
                } else if (result is PingTestResult) {
                    return
                } else if (result is DataExperienceTestResult) {
                    workerRunnable = Runnable { saveDataExperienceResult(result) }
                } else {
                    return
                }
                // The worker handler is null only before the first successful start().
                if (workerHandler == null) return

                workerHandler!!.post(workerRunnable)
            }
        } catch (e: Exception) {
            BralatroTools.logException(ScriptProcessorManager::class.java.simpleName, e)
        }
    }

    /**
     * Needs the WAKE_LOCK permission, and every Throwable is swallowed. The field is cleared only
     * after a held lock is released. An unheld lock stays referenced, and obtainWakeLock()
     * replaces it on the next call.
     */
    @Synchronized
    fun releaseWakeLock() {
        try {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WAKE_LOCK)
                == PackageManager.PERMISSION_GRANTED
            ) {
                if (wakeLock != null) {
                    if (wakeLock!!.isHeld) {
                        wakeLock!!.release()
                        wakeLock = null
                        BralatroTools.log(ScriptProcessorManager::class.java.name, "Releasing wake lock ...")
                    }
                }
            }
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Reached through restartRunnable after the steps run out, a roaming stop or a roaming abort.
     * Reports onScriptComplete with the collected results only if the script was still active,
     * then marks it inactive and stops the worker thread.
     */
    fun restart() {
        synchronized(this) {
            if (listener != null && isScriptActive) {
                listener!!.onScriptComplete(results)
                BralatroTools.log(ScriptProcessorManager::class.java.name, "script complete")
            }
            isScriptActive = false
            workerHandler?.looper?.quitSafely()
            BralatroTools.log(ScriptProcessorManager::class.java.name, "Script complete, stopping.")
        }
    }

    @Keep
    fun setListener(listener: ScriptProcessorManagerListener) {
        this.listener = listener
    }

    /**
     * Cancels the running task and clears the step list, so finishIfLastTest() publishes nothing
     * and doNextTask() publishes false. It does not publish a result itself; callers such as the
     * WaitUntil abort do that. Exceptions are ignored.
     */
    @Synchronized
    fun shutdown() {
        try {
            isScriptActive = false
            isTestRunning = false
            if (currentTask != null)
                currentTask!!.cancel()
            currentScript = null
            tests = null
            workerHandler?.looper?.quitSafely()
            releaseWakeLock()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Entry point for a run. A null scriptContent means the scheduled script from settings is
     * used. Every refusal path (randomizer, time check, missing WaitUntil, empty script, roaming
     * or SIM restrictions, parse or other failure) publishes false and returns. On success, it
     * builds the worker thread and step list, optionally resumes the saved index and takes the
     * first step synchronously.
     */
    fun start(isResumed: Boolean, scriptContent: String?) {

        synchronized(this) {
            isScriptActive = true

            try {
                var script = scriptContent
                // Only the settings-sourced script is remembered in currentScript and stored under
                // "currentXmlScript"; caller-supplied text is not.
                if (script == null) {
                    script = MccServiceSettings.getScheduledTestScript(mContext)
                    currentScript = script

                    // This preferences file differs from the one that holds the resume keys.
                    val sharedPrefs =
                        mContext.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERNCESsettings", Context.MODE_PRIVATE)
                    val editor = sharedPrefs.edit()
                    editor.putString("currentXmlScript", currentScript)
                    editor.apply()
                }
                if (script != null && script.isNotEmpty()) {
                    BralatroTools.log(ScriptProcessorManager::class.java.name, "Parsing test script ...")
                    BralatroTools.log(ScriptProcessorManager::class.java.name, script)
                    val sharedPrefs = mContext.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERNCES", Context.MODE_PRIVATE)
                    val parser = ScriptProcessorXmlParser()
                    // A parse failure is swallowed and leaves the set null. Later code then either
                    // aborts for a missing WaitUntil or throws at the empty check and lands in the
                    // outer catch, both publishing false.
                    var scriptProcessorSet: TreeSet<BaseTest>? = null
                    try {
                        scriptProcessorSet = parser.parse(script)
                    } catch (e: Exception) { }

                    // The randomizer gate applies only to scheduled runs whose script sets it up.
                    // It checks the schedule window, then the minimum time since the last
                    // "datatest" run using the script's periodicity, then a probability draw.
                    if (isScheduledScriptProcessorManager && parser.isRandomizerSetUp) {
                        if (!ScriptProcessorScheduler(mContext).isScheduledWithRandomizerToRunNow(parser, false)) {
                            publishScriptResult(false)
                            return
                        } else if (!TimeStampChecker().hasEnoughTimePassed(mContext, "datatest", parser.periodicity.toLong())) {
                            BralatroTools.log(
                                ScriptProcessorManager::class.java.name,
                                "Not enough time passed since the last test script execution, cancelling the test script execution"
                            )
                            publishScriptResult(false)
                            return
                        } else {
                            // nextFloat() is in [0, 1), and the script runs when the draw is at or
                            // below the probability. For example, probability 0.25 with a draw of
                            // 0.4 sets shouldRunScript to false. Setup still continues, and
                            // doNextTask() then publishes false without taking any step.
                            val randomValue = Random().nextFloat()
                            shouldRunScript = if (randomValue <= parser.probability.toFloat()) {
                                BralatroTools.log(
                                    ScriptProcessorManager::class.java.name,
                                    "Script probability - " + parser.probability.toFloat() + "Random selected probability - " + randomValue
                                )
                                BralatroTools.log(
                                    ScriptProcessorManager::class.java.name,
                                    "Test probability was a success - will continue"
                                )
                                true
                            } else {

                                BralatroTools.log(
                                    ScriptProcessorManager::class.java.name,
                                    "Script probability - " + parser.probability.toFloat() + "Random selected probability - " + randomValue
                                )
                                BralatroTools.log(
                                    ScriptProcessorManager::class.java.name,
                                    "Test probability was a failure - skipping"
                                )
                                false
                            }
                        }
                    } else {
                        BralatroTools.log(
                            ScriptProcessorManager::class.java.name,
                            "Randomizer values are not present or onDemand test, not randomizing the script execution."
                        )

                        // If the XML does not contain a wait until element then we cannot run seamlessly in the background.
                        val isScheduled = isScheduledScriptProcessorManager
                        // With a null set from a failed parse, no WaitUntil is found, so a
                        // scheduled script then aborts here.
                        val scriptContainsWaitUntilTask = scriptProcessorSet?.find { it is WaitUntil } != null
                        // On this path the resume keys are cleared, so a later resumed start
                        // begins from the first step.
                        if (isScheduled && !scriptContainsWaitUntilTask) {
                            BralatroTools.log(
                                ScriptProcessorManager::class.java.name,
                                "Scheduled test script contains no WaitUntil task, aborting!"
                            )
                            tests = null
                            isScriptActive = false
                            if (isScheduledScriptProcessorManager) {
                                val editor = sharedPrefs.edit()
                                editor.remove(scriptPrefKey)
                                editor.remove(indexPrefKey)
                                editor.commit()
                            }
                            publishScriptResult(false)
                            return
                        }
                    }

                    // Throws on a null set; the outer catch then publishes false.
                    if (scriptProcessorSet!!.isEmpty()) {
                        BralatroTools.log(ScriptProcessorManager::class.java.name, "Script contains no tests!")
                        tests = null
                        isScriptActive = false
                        if (isScheduledScriptProcessorManager) {
                            val editor = sharedPrefs.edit()
                            editor.remove(scriptPrefKey)
                            editor.remove(indexPrefKey)
                            editor.commit()
                        }
                        publishScriptResult(false)
                        return
                    }
                    // Kotlin precedence makes the condition: (scheduled and roaming) or collection
                    // disabled or (not a data SIM and no Wi-Fi). So an on-demand run is refused
                    // too when collection is off, or when the SIM is not the collected data SIM
                    // and Wi-Fi is not connected.
                    val manager = SimInfoManager.getInstance(mContext)
                    val collectionAllowed = manager.isCollectionEnabled
                    val isDataType = manager.isCollectionOnDataSim
                    val isWifiConnected = BralatroNetworkTools.isWifiConnected(mContext)
                    if (isScheduledScriptProcessorManager && MccServiceSettings.isUserRoaming(mContext)
                        || !collectionAllowed || !isDataType && !isWifiConnected
                    ) {
                        val reason =
                            "Not starting the background script: " + "userRoaming: " + MccServiceSettings.isUserRoaming(
                                mContext
                            ) + ", " + "collection not allowed:  " + !collectionAllowed + ", " + "is data SIM NOT collected:  " + !isDataType + ", " + "Wi-Fi connected: " + isWifiConnected
                        BralatroTools.log(ScriptProcessorManager::class.java.name, reason)

                        val editor = mContext.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERNCES", Context.MODE_PRIVATE)
                            .edit()
                        editor.remove(scriptPrefKey)
                        editor.remove(indexPrefKey)
                        editor.commit()
                        tests = null
                        isScriptActive = false
                        publishScriptResult(false)
                        return
                    }
                    // Any previous worker thread is stopped before a fresh one is created for this
                    // run.
                    workerHandler?.looper?.quitSafely()
                    val workerThread = HandlerThread("HandlerThread")
                    workerThread.start()
                    workerHandler = Handler(workerThread.looper)
                    // Steps run in the set's iteration order, which comes from how BaseTest values
                    // are ordered in the parser's TreeSet.
                    tests = ArrayList(scriptProcessorSet)
                    results = ArrayList()
                    testIndex = 0
                    if (isScheduledScriptProcessorManager) {
                        // A resumed scheduled run jumps to the saved index only when the saved
                        // script text equals the current one. A mismatch, or any read error,
                        // starts from 0.
                        if (isResumed) {
                            try {
                                // Jump to the saved testIndex but only if the test
                                // script is the same. If not the same start from the
                                // beginning and save the current parsed test script
                                val index = sharedPrefs.getInt(indexPrefKey, 0)
                                val textScript = sharedPrefs.getString(scriptPrefKey, "")
                                if (textScript == script) {
                                    BralatroTools.log(
                                        ScriptProcessorManager::class.java.name,
                                        "Jumping to test index $index"
                                    )
                                    testIndex = index
                                } else {
                                    BralatroTools.log(
                                        ScriptProcessorManager::class.java.name,
                                        "Test script modified, starting from beginning."
                                    )
                                }
                            } catch (ignored: Exception) {
                            }
                        }
                        // The script and starting index are saved before the first step, so a
                        // resume after an interruption uses at least this position.
                        val editor = sharedPrefs.edit()
                        editor.putString(scriptPrefKey, script)
                        editor.putInt(indexPrefKey, testIndex)
                        editor.commit()
                    }
                    // Posted before doNextTask() runs, so the start notification is queued ahead
                    // of those posted by the first task.
                    if (listener != null) {
                        val handler = Handler(Looper.getMainLooper())
                        handler.post { notifyScriptStarted() }
                    }
                    // The first step starts on the caller's thread; later steps start on the main
                    // thread through posted continuations.
                    doNextTask()
                } else {
                    // An empty or null script ends the run and clears any saved resume state for
                    // scheduled runs.
                    isScriptActive = false
                    releaseWakeLock()
                    if (isScheduledScriptProcessorManager) {
                        val editor = mContext.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERNCES", Context.MODE_PRIVATE)
                            .edit()
                        editor.remove(scriptPrefKey)
                        editor.remove(indexPrefKey)
                        editor.commit()
                    }
                    publishScriptResult(false)
                }
            } catch (e: Exception) {
                BralatroTools.logException(ScriptProcessorManager::class.java.name, e)
                tests = null
                currentScript = null
                isScriptActive = false
                releaseWakeLock()
                publishScriptResult(false)
            }
        }
    }

    /**
     * Parses the scheduled script from settings, not necessarily the running script. The timeout
     * is 1.2 times its total duration, or 0 when that total is 0 or parsing fails. For example, a
     * total of 300000 gives 360000.
     */
    private val wakeLockTimeout: Long
        get() {
            var timeout: Long = 0

            try {
                val scriptXml = MccServiceSettings.getScheduledTestScript(mContext)
                val parser = ScriptProcessorXmlParser()
                parser.parse(scriptXml)
                timeout = if (parser.totalDuration == 0L) 0 else (parser.totalDuration * 1.2).toLong()
            } catch (ignored: Exception) {
            }
            return timeout
        }

    /**
     * For the upload, download and ping results a speed test passes on as progress, this callback
     * leaves isTestRunning set and does not advance the script. Only the listener notification
     * below runs.
     */
    override fun taskComplete(task: TestTask?, result: TestResult?) {
        // A speed test's own upload, download and ping results are not handled here
        if (task !is SpeedTestTask || result is VideoDownloadTestResult
            || result !is UploadTestResult && result !is DownloadTestResult && result !is PingTestResult
        ) {
            // Runs for non-speed tasks, and for a speed task's own final result. The running flag
            // is cleared before anything else, so the next measurement step may start.
            isTestRunning = false

            // A callback from a task other than the current one releases the wake lock but neither
            // stores the result nor advances the script.
            if (task != currentTask) {
                releaseWakeLock()
                BralatroTools.logError(
                    ScriptProcessorManager::class.java.name,
                    "onTaskComplete: Unexpected task completion: " + task!!.test
                )
            } else {
                BralatroTools.log(
                    ScriptProcessorManager::class.java.name,
                    "onTaskComplete: " + (testIndex - 1) + ": " + task!!.test
                )
                if (result != null) {
                    BralatroTools.log(
                        ScriptProcessorManager::class.java.name,
                        "results: " + (testIndex - 1) + ": " + result
                    )
                    // results is non-null once start() has built the step list, which happens
                    // before any task is started.
                    results!!.add(result)
                    queueTestResult(result)
                }

                // Padding keeps a step's slot at least as long as its configured duration. For
                // example, a configured duration of 60000 with a task that took 45000 waits 15000
                // ms before the next step. A task that ran over, or a duration of 0, gives no
                // wait.
                val duration = task.duration
                val testDuration = task.test.duration
                var delay: Long = 0
                if (testDuration > 0 && duration < task.test.duration) {
                    delay = task.test.duration - duration
                }
                // On-demand runs ignore the padding and go on immediately.
                if (!isScheduledScriptProcessorManager) {
                    delay = 0
                }
                BralatroTools.log(ScriptProcessorManager::class.java.name, "Starting next task in $delay ms ...")
                val mainLooper = Handler(Looper.getMainLooper())
                // The next step is posted before the listener notification below, and with a zero
                // delay it runs first, so testIndex may already have advanced when that
                // notification reads it.
                mainLooper.postDelayed({ this.startNextAfterComplete() }, delay)
            }
        }

        // The listener hears every completion, including a speed test's upload, download and ping
        // parts that the block above skips.
        if (listener != null) {
            val handler = Handler(Looper.getMainLooper())
            handler.post { notifyTaskComplete(task, result) }
        }
    }

    /**
     * Same filtering as taskComplete. A failed step's result is still stored and saved, and the
     * script continues after the same padding delay.
     */
    override fun taskError(task: TestTask, e: Exception?, result: TestResult) {
        if (task !is SpeedTestTask || result is VideoDownloadTestResult
            || result !is UploadTestResult && result !is DownloadTestResult && result !is PingTestResult
        ) {
            isTestRunning = false

            if (task != currentTask) {
                releaseWakeLock()
                BralatroTools.logError(
                    ScriptProcessorManager::class.java.name,
                    "onTaskError: Unexpected task error: " + task.test
                )
            } else {

                BralatroTools.log(
                    ScriptProcessorManager::class.java.name,
                    "onTaskError: " + (testIndex - 1) + ": " + task.test
                )
                results!!.add(result)
                queueTestResult(result)

                // Same padding rule as taskComplete: for scheduled runs the gap is the configured
                // duration minus the time taken, and it is zero for on-demand runs.
                var delay: Long = 0
                val duration = task.duration
                val testDuration = task.test.duration
                if (testDuration > 0 && duration < task.test.duration) {
                    delay = task.test.duration - duration
                }

                if (!isScheduledScriptProcessorManager) {
                    delay = 0
                }

                BralatroTools.log(ScriptProcessorManager::class.java.name, "Starting next task in $delay ms ...")
                val mainLooper = Handler(Looper.getMainLooper())
                mainLooper.postDelayed({ this.startNextAfterError() }, delay)
            }
        }

        if (listener != null) {
            val handler = Handler(Looper.getMainLooper())
            handler.post { notifyTaskError(task, e, result) }
        }
    }

    /**
     * Progress is only forwarded to the listener; it does not touch the script state.
     */
    override fun taskProgressUpdated(task: TestTask, result: TestResult) {
        BralatroTools.log(
            ScriptProcessorManager::class.java.name, "onTaskProgressUpdated"
        )

        if (listener != null) {
            val handler = Handler(Looper.getMainLooper())
            handler.post { notifyTaskProgress(task, result) }
        }
    }

    /**
     * Only forwards the start to the listener; the step was already taken in doNextTask().
     */
    override fun taskStarted(task: TestTask) {
        if (listener != null) {
            val handler = Handler(Looper.getMainLooper())
            handler.post { notifyTaskStarted(task) }
        }
    }

    /**
     * Same filtering as the other callbacks. After a timeout the result is stored and saved, and
     * the next step is posted with no padding delay, even for scheduled runs.
     */
    override fun taskTimedOut(task: TestTask, result: TestResult) {
        if (task !is SpeedTestTask || result is VideoDownloadTestResult
            || result !is UploadTestResult && result !is DownloadTestResult && result !is PingTestResult
        ) {
            isTestRunning = false

            if (task != currentTask) {
                releaseWakeLock()
                BralatroTools.logError(
                    ScriptProcessorManager::class.java.name,
                    "onTaskTimedOut: Unexpected task timeout: " + task.test
                )
            } else {
                BralatroTools.log(
                    ScriptProcessorManager::class.java.name,
                    "onTaskTimedOut: " + (testIndex - 1) + ": " + task.test
                )
                results!!.add(result)
                queueTestResult(result)
                val mainLooper = Handler(Looper.getMainLooper())
                mainLooper.post { this.startNextAfterTimeout() }
            }
        }

        if (listener != null) {
            val handler = Handler(Looper.getMainLooper())
            handler.post { notifyTaskTimedOut(task, result) }
        }
    }
}
