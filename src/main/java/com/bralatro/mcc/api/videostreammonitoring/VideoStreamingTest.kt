/*
 * Turns player callbacks into periodic video-streaming measurement results. The player object
 * arrives as Any and is read through reflection. initiateSessionCollector stores the context and
 * clears the state. The first onTime then opens a session: it sets a uid, marks the position as
 * start, and launches a coroutine that calls addResult on a fixed interval. Between snapshots, the
 * buffering, pause, seek and state callbacks add time and received bytes to per-interval counters,
 * and addResult clears those counters after each result. A stopped-to-closed state change triggers
 * finishStreamMonitoring, which sends a final end result and clears everything. The synchronized
 * callbacks and the snapshot coroutine share this state under the instance monitor.
 */
package com.bralatro.mcc.api.videostreammonitoring

import android.content.Context
import android.net.TrafficStats
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import androidx.annotation.Keep
import com.bralatro.mcc.api.MccServiceSettings
import com.bralatro.mcc.api.queue.EventQueue
import com.bralatro.mcc.api.tools.BralatroTools
import com.bralatro.mcc.api.types.DataSnapshotProvider
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import log.NetworkStateRepository
import time.TimeProvider

/**
 * Process-wide singleton. The player listener calls the methods below; only the synchronized ones
 * change session state, and the rest only log.
 */
@Keep
class VideoStreamingTest {
    val TAG = "VideoStreamingTest"

    /**
     * Raw player states 0 to 4 map to these same values in onStateChanged.
     */
    private var PLAYER_STATE_NONE = 0
    private val PLAYER_STATE_CLOSED = 1
    private val PLAYER_STATE_STOPPED = 2
    private val PLAYER_STATE_PLAYBACK = 3
    private val PLAYER_STATE_PAUSED = 4

    /**
     * Written as bytes into mMediaStreamType when the open command completes: on demand for a
     * non-negative duration, live otherwise.
     */
    private val MEDIA_TYPE_ONDEMAND = 1
    private val MEDIA_TYPE_LIVE = 2

    /**
     * The first result of a session carries START, results after onTime's first call carry DURING,
     * and the result written by finishStreamMonitoring carries END.
     */
    private val SEQUENCE_POSITION_START: Byte = 1
    private val SEQUENCE_POSITION_DURING: Byte = 2
    private val SEQUENCE_POSITION_END: Byte = 3

    /**
     * Picks which accumulator a buffering interval feeds. onBufferingBegin assigns a reason only
     * while it is NONE, and onBufferingEnd sets it back to NONE.
     */
    private var BUFFER_REASON_NONE = 0
    private val BUFFER_REASON_INIT = 1
    private val BUFFER_REASON_STREAM = 2
    private val BUFFER_REASON_SEEK = 3

    companion object {
        /**
         * Volatile so that the unlocked fast path in getInstance sees a fully built instance.
         */
        @Volatile
        private var instance: VideoStreamingTest? = null

        private val LOCK = Any()

        /**
         * Double-checked locking: the lock is taken only while no instance exists. The result is
         * never null, despite the nullable return type.
         */
        fun getInstance(): VideoStreamingTest? {
            instance?.let {
                return it
            }

            return synchronized(LOCK) {
                instance ?: VideoStreamingTest().also { instance = it }
            }
        }
    }

    /**
     * Set only by initiateSessionCollector. While it is null, addResult's worker queues nothing
     * and onAudioRenderCreate skips the network refresh.
     */
    private var mContext: Context? = null

    private var mSessionUid: String? = null
    /**
     * Incremented at the start of each addResult and reset to 0 per session, so the first result
     * of a session is number 1.
     */
    private var mSequenceNumber: Int = 0
    /**
     * elapsedRealtime mark for the start of the current sequence. While it is null, addResult
     * keeps the previous mSequenceDuration.
     */
    private var mSessionsSnapshotStart: Long? = null
    private var mSequencePosition: Byte? = null
    private var mSequenceDuration: Long = 0
    private var mMediaType: Byte? = null
    private var mMediaStreamType: Byte? = null
    private var mMediaDuration: Int? = null
    private var mVideoWidth: Int? = null
    private var mVideoHeight: Int? = null
    private var mVideoFramerate: Short? = null
    private var mVideoBitrate: Int? = null
    private var mAudioSamplingRate: Int? = null
    private var mAudioNumOfChannels: Short? = null
    private var mAudioBitrate: Int? = null
    /**
     * Filled by the INIT branch of onBufferingEnd. resetActiveSessionValues sets these to 0, not
     * null, so later results of the session report 0.
     */
    private var mInitBufferTime: Long? = null
    private var mInitBufferSize: Long? = null
    private var mPlaybackPosition: Int? = null
    private var mAverageBitrate: Int? = null
    /**
     * Per-interval counters: each addResult copies them and then zeroes them through
     * resetPreviousResult.
     */
    private var mPlaybackBufferCount: Short = 0
    private var mPlaybackBufferTime: Long = 0
    private var mPlaybackBufferSize: Long = 0
    private var mSeekBufferCount: Short = 0
    private var mSeekBufferTime: Long = 0
    private var mSeekBufferSize: Long = 0
    private var mSeekCount = 0
    private var mPauseTime = 0
    private var mPauseCount = 0

    /**
     * -1 means no close reason yet. onAsyncCmdComplete only fills a negative value, while
     * onDataInactivityTimeOut and onEndOfContent overwrite it.
     */
    private var mCloseReason: Int = -1

    private var mPlayerPreviousState = PLAYER_STATE_NONE
    private var mPlayerCurrentState = PLAYER_STATE_NONE
    /**
     * Driven by the pause and resume command completions, separately from the player states
     * reported to onStateChanged.
     */
    private var mPlayerCustomState = PLAYER_STATE_NONE
    private var mPlayerBitrateInterval: Int = 0
    private var mBufferingState: Boolean = false
    /**
     * TimeProvider timestamps marking the start of the open buffering interval. resetAllValues
     * sets it to -1.
     */
    private var mBufferingStartTime: Long = 0
    /**
     * This app uid's received-byte counter at buffering start. It is cleared when buffering ends
     * and moved forward by addResult while buffering continues.
     */
    private var mStartBufferSize: Long? = null
    private var mPauseTimeStart: Long = 0
    private var mBufferReason = BUFFER_REASON_NONE

    /**
     * True until the first onTime of a session. While it is true, any buffering is classed as
     * INIT.
     */
    private var mSetupInitBuffer = true

    /**
     * Counts onTime calls across sessions; it is never reset.
     */
    private var videoProgressCountSec: Int = 0

    /**
     * Latest player object, kept so that addResult can read values from it through reflection.
     */
    private var nexPlayerInstance: Any? = null

    private var mSeekBufferStart: Long = -1

    // Job running the periodic session snapshots
    private var sessionSnapshotJob: Job? = null

    /**
     * Milliseconds between periodic snapshots, replaced from settings in initiateSessionCollector.
     */
    private var maxSessionDuration = MccServiceSettings.VIDEOSTREAM_SEQUENCE_DURATION

    /**
     * Builds one result from the current counters, hands it to a worker thread that attaches the
     * data snapshot and queues it, then clears the per-interval counters. It is called from the
     * snapshot coroutine and from finishStreamMonitoring, both while holding the instance lock.
     */
    private fun addResult() {
        val videoStreamResult = VideoStreamingSessionResult()

        // Increment the value of mSequenceNumber
        mSequenceNumber++

        // Only take note of the buffer process after the initial buffering has started
        if (mSequenceNumber >= 2) {

            // Check if a seek buffering state has been triggered
            // Update the seek buffer time and update the size
            if (mBufferingState && mBufferReason == BUFFER_REASON_SEEK) {
                val endSeekBufferTime = TimeProvider.now()
                mSeekBufferTime += endSeekBufferTime - mBufferingStartTime
                mBufferingStartTime = TimeProvider.now()
                mStartBufferSize?.let {
                    // Bytes received since the buffering began or since the last snapshot. The
                    // baseline then moves forward so those bytes are not counted twice.
                    mSeekBufferSize += TrafficStats.getUidRxBytes(Process.myUid()) - it
                    mStartBufferSize = TrafficStats.getUidRxBytes(Process.myUid())
                }
            }

            // Check if a buffer state has been triggered
            // Update the buffer time and update the size
            if (mBufferingState && mBufferReason == BUFFER_REASON_STREAM) {
                val endBufferTime = TimeProvider.now()
                mPlaybackBufferTime += endBufferTime - mBufferingStartTime
                mBufferingStartTime = TimeProvider.now()
                mStartBufferSize?.let {
                    mPlaybackBufferSize += TrafficStats.getUidRxBytes(Process.myUid()) - it
                    mStartBufferSize = TrafficStats.getUidRxBytes(Process.myUid())
                }
            }

            // Update the time if onPause is forced to stop
            if (mPlayerCustomState == PLAYER_STATE_PAUSED && mPlayerCurrentState == PLAYER_STATE_CLOSED) {
                val pauseEndTime = TimeProvider.now()
                mPauseTime += (pauseEndTime - mPauseTimeStart).toInt()
                mPlayerCustomState = PLAYER_STATE_CLOSED
            }

            // An ongoing pause contributes its elapsed time, and its timer restarts at now.
            if (mPlayerCurrentState == PLAYER_STATE_PAUSED && !mBufferingState) {
                val pauseEndTime = TimeProvider.now()
                mPauseTime += (pauseEndTime - mPauseTimeStart).toInt()
                mPauseTimeStart = TimeProvider.now()
            }

            // Buffering while in playback state
            if (mPlayerCurrentState == PLAYER_STATE_PLAYBACK && mBufferingState) {
                // Any buffering while the player reports playback adds the elapsed time to the
                // playback buffer total, whatever the buffer reason.
                val endBufferTime = TimeProvider.now()
                mPlaybackBufferTime += endBufferTime - mBufferingStartTime
                mBufferingStartTime = TimeProvider.now()
            }
        }

        // Check if the nexplayer field has been set
        nexPlayerInstance?.let {
            // Read through reflection with argument 1010. It is copied to the result only when it
            // is present and non-negative.
            mAverageBitrate =
                reflectionGetContentInfoInt(
                    it,
                    1010
                )
        }

        // Get the sequence duration
        mSessionsSnapshotStart?.let {
            // Milliseconds since the sequence start. For example, a start at 10000 with this call
            // at 40000 gives 30000.
            mSequenceDuration = SystemClock.elapsedRealtime() - it
        }

        // Reset the value of sessionSnapshotStart
        mSessionsSnapshotStart = SystemClock.elapsedRealtime()

        //Populate the video streaming sequence result
        videoStreamResult.sessionUid = mSessionUid
        videoStreamResult.sequenceNumber = mSequenceNumber
        // Long values are narrowed to Int for the result, which keeps only their low 32 bits.
        videoStreamResult.sequenceDuration = mSequenceDuration.toInt()
        videoStreamResult.sequencePosition = mSequencePosition
        videoStreamResult.mediaType = mMediaType
        videoStreamResult.mediaStreamType = mMediaStreamType
        videoStreamResult.mediaDuration = mMediaDuration
        videoStreamResult.videoWidth = mVideoWidth
        videoStreamResult.videoHeight = mVideoHeight
        videoStreamResult.videoFramerate = mVideoFramerate
        videoStreamResult.videoBitrate = mVideoBitrate
        videoStreamResult.audioSamplingRate = mAudioSamplingRate
        videoStreamResult.audioNumOfChannels = mAudioNumOfChannels
        videoStreamResult.audioBitrate = mAudioBitrate
        videoStreamResult.initBufferTime = mInitBufferTime?.toInt()
        videoStreamResult.initBufferSize = mInitBufferSize?.toInt()
        videoStreamResult.playbackPosition = mPlaybackPosition
        mAverageBitrate?.let {
            if (it >= 0) {
                videoStreamResult.averageBitrate = mAverageBitrate
            }
        }
        videoStreamResult.playbackBufferCount = mPlaybackBufferCount
        videoStreamResult.playbackBufferTime = mPlaybackBufferTime.toInt()
        videoStreamResult.playbackBufferSize = mPlaybackBufferSize.toInt()
        videoStreamResult.seekBufferCount = mSeekBufferCount
        videoStreamResult.seekBufferTime = mSeekBufferTime.toInt()
        videoStreamResult.seekBufferSize = mSeekBufferSize.toInt()
        videoStreamResult.seekCount = mSeekCount
        videoStreamResult.pauseTime = mPauseTime
        videoStreamResult.pauseCount = mPauseCount

        // Only the final result of a session carries a close reason.
        if (mSequencePosition == SEQUENCE_POSITION_END) {
            videoStreamResult.closeReason = mCloseReason
        }

        // A new thread per result does the snapshot read and the queueing, away from the caller's
        // thread.
        val handlerThread = HandlerThread("HandlerThread")
        handlerThread.start()
        val workerHandler = Handler(handlerThread.looper)

        workerHandler.post {
            val context = mContext
            // mContext is read when the task runs, not when it is posted.
            context?.let { ctx ->
                val dataSnapshotProvider = DataSnapshotProvider.getInstance(ctx)
                val dataSnapshot = dataSnapshotProvider.snapshot
                dataSnapshot?.let { data ->
                    videoStreamResult.populateDataCollection(data)

                    // Events without a location are logged and dropped rather than queued.
                    if (data.bestLocation != null) {
                        val eventQueue = EventQueue.getInstance(ctx)
                        eventQueue.add(ctx, data)
                        eventQueue.saveQueue(ctx)
                    } else {
                        BralatroTools.log(
                            javaClass.name,
                            "Location missing, not adding the Video Streaming event"
                        )
                    }
                }
            }
        }

        // quitSafely still delivers the task already posted, then ends the looper, so each thread
        // exits after its single task.
        handlerThread.quitSafely()

        // Reset the values in previous test results
        resetPreviousResult()
    }

    /**
     * Ends a session. The snapshot job is cancelled first. Because the caller holds the instance
     * lock and the coroutine re-checks isActive under that lock, no periodic result can follow the
     * END result.
     */
    private fun finishStreamMonitoring() {
        stopSessionSnapshots()

        // Set the mCloseReason value to PLAYER_CLOSE_REASON_OTHER if the reason is not set by any of the Executions
        if (mCloseReason == -1) {
            // The EOC, network-error or command-category reason wins when present; otherwise the
            // default is OTHER.
            mCloseReason = PLAYER_CLOSE_REASON_OTHER
        }

        // Update the value of mSequencePosition to SEQUENCE_POSITION_END
        mSequencePosition = SEQUENCE_POSITION_END

        // addResult must run before resetAllValues, because the reset clears the uid and counters
        // that the END result reports.
        addResult()

        resetAllValues()

        // Release the network state repository
        NetworkStateRepository.getInstance()?.release()
    }

    /**
     * Fills a 32-byte buffer with 8 bytes of time, 4 bytes of the app operator value and 16 bytes
     * of a random UUID. That uses 28 bytes and leaves the last 4 at zero, and the whole array is
     * Base64 encoded.
     */
    private fun generateUid(): String {
        val startTime = TimeProvider.now()

        val uuid = UUID.randomUUID()
        val uuidHigh = uuid.mostSignificantBits
        val uuidLow = uuid.leastSignificantBits

        val measurementUniqueId = ByteArray(32)
        val byteBuffer = ByteBuffer.wrap(measurementUniqueId)

        byteBuffer.putLong(startTime)
        byteBuffer.putInt(MccServiceSettings.getAppOperator())
        byteBuffer.putLong(uuidHigh)
        byteBuffer.putLong(uuidLow)

        return BralatroTools.bytesToBase64(byteBuffer.array())
    }


    // Reflection to get the method getContentInfoInt
    private fun reflectionGetContentInfoInt(nexPlayer: Any, param: Int): Int? {
        val neplayerClass: Class<*> = nexPlayer.javaClass
        var getContentInfoIntMethod: Method?
        var value: Int?

        value = null

        // Setup method
        getContentInfoIntMethod = try {
            neplayerClass.getMethod("getContentInfoInt", Int::class.java)
        } catch (e: Exception) {
            null
        }

        // Execute method if found
        getContentInfoIntMethod?.let {
            it.isAccessible = true
            try {
                value = it.invoke(nexPlayer, param) as Int
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
            }
        }

        return value
    }

    // Function used to reset the values that changes during each sequence execution
    private fun resetActiveSessionValues() {
        mInitBufferSize = 0
        mInitBufferTime = 0
        mPlaybackPosition = null
        mAverageBitrate = null
        mPlaybackBufferCount = 0
        mPlaybackBufferTime = 0
        mPlaybackBufferSize = 0
        mSeekBufferCount = 0
        mSeekBufferTime = 0
        mSeekBufferSize = 0
        mSeekCount = 0
        mPauseCount = 0
        mPauseTime = 0
    }

    // Function used to reset all the session values
    private fun resetAllValues() {
        mSessionUid = null
        mSequenceNumber = 0
        mSequencePosition = null
        mSessionsSnapshotStart = null
        mMediaType = null
        mMediaStreamType = null
        mMediaDuration = null
        mVideoWidth = null
        mVideoHeight = null
        mVideoFramerate = null
        mVideoBitrate = null
        mAudioSamplingRate = null
        mAudioNumOfChannels = null
        mAudioBitrate = null
        resetActiveSessionValues()
        mCloseReason = -1
        mPlayerPreviousState = PLAYER_STATE_NONE
        mPlayerCurrentState = PLAYER_STATE_NONE
        mPlayerCustomState = PLAYER_STATE_NONE
        mPlayerBitrateInterval = -1
        mBufferingStartTime = -1
        mPauseTimeStart = -1
        mSetupInitBuffer = true
        mSeekBufferStart = -1
    }

    // Function used to reset the values after a collection interval has elapsed
    private fun resetPreviousResult() {
        // While paused, the pause timer restarts at the snapshot so the next interval counts only
        // its own share.
        if (mPlayerCurrentState == PLAYER_STATE_PAUSED) {
            mPauseTimeStart = TimeProvider.now()
        }
        resetActiveSessionValues()
    }

    /**
     * Runs on GlobalScope. The first pass has no preceding delay and runs once the lock is free. A
     * Throwable from addResult is swallowed so the loop continues, and cancellation ends the loop
     * at delay or at the isActive checks.
     */
    private fun startSessionSnapshots() {
        sessionSnapshotJob = GlobalScope.launch {
            while (isActive) {
                try {
                    synchronized(this@VideoStreamingTest) {
                        if (isActive) addResult()
                    }
                } catch (ignore: Throwable) {
                }

                delay(maxSessionDuration)
            }
        }
    }

    private fun stopSessionSnapshots() {
        // A null job is skipped. The reference is not cleared after cancelling.
        sessionSnapshotJob?.cancel()
    }

    /**
     * Must run before a session so that results can be queued. It clears all session state and
     * reads the snapshot interval.
     */
    @Synchronized
    fun initiateSessionCollector(context: Context) {
        mContext = context
        resetAllValues()
        maxSessionDuration =
            MccServiceSettings.getVideoStreamSessionSequenceDuration(context)
    }

    // Function used when an AsyncCmdComplete CB has been triggered from NexPlayer
    @Synchronized
    fun onAsyncCmdComplete(
            nexPlayer: Any,
            arg1: Int,
            arg2: Int,
            arg3: Int,
            arg4: Int,
    ) {
        // Get the close reason from the arg2 value
        val type = Type.fromInt(arg2.toLong() and 0xFFFFFFFFL)
        type?.category?.let {
            if (mCloseReason < 0) {
                mCloseReason = it
            }
        }

        // arg1 selects which completed command is handled. Codes without a branch are logged by
        // the else branch.
        when (arg1) {
            1 -> {
                BralatroTools.log(TAG, "Unknown -- NEXPLAYER_ASYNC_CMD_OPEN_LOCAL")
            }

            // Get _open sequence results
            2 -> {
                // Get the media type set in NexPlayer
                mMediaType = reflectionGetContentInfoInt(
                    nexPlayer,
                    0
                )?.toByte()

                // Get the media duration in NexPlayer
                mMediaDuration = reflectionGetContentInfoInt(
                    nexPlayer,
                    1
                )

                // Get the videoWidth in NexPlayer
                mVideoWidth = reflectionGetContentInfoInt(
                    nexPlayer,
                    3
                )

                // Get the videoHeight in NexPlayer
                mVideoHeight = reflectionGetContentInfoInt(
                    nexPlayer,
                    4
                )

                // Get the video framerate in NexPlayer
                mVideoFramerate = reflectionGetContentInfoInt(
                    nexPlayer,
                    5
                )?.toShort()

                // Get the video bit rate in NexPlayer
                mVideoBitrate = reflectionGetContentInfoInt(
                    nexPlayer,
                    6
                )

                // Get the audio sampling rate in NexPlayer
                mAudioSamplingRate = reflectionGetContentInfoInt(
                    nexPlayer,
                    8
                )

                // Get the number of audio channels set in NexPlayer
                mAudioNumOfChannels = reflectionGetContentInfoInt(
                    nexPlayer,
                    9
                )?.toShort()

                // Get the audio bit rate set in NexPlayer
                mAudioBitrate = reflectionGetContentInfoInt(
                    nexPlayer,
                    10
                )

                // If media duration is greater than -1 then it can be assume that we are streaming an ondemand media else if it's
                // value is -1 then that's a live stream
                mMediaDuration?.let {
                    // Any negative duration is treated as live, not only -1. For example, 120000
                    // gives on demand and -1 gives live.
                    mMediaStreamType = if (it >= 0) {
                        MEDIA_TYPE_ONDEMAND.toByte()
                    } else {
                        MEDIA_TYPE_LIVE.toByte()
                    }
                }

                // If media duration is null then that's a live stream
                if (mMediaDuration == null) {
                    // A null duration means the reflective read failed or the method was missing.
                    // Such media is also recorded as live.
                    mMediaStreamType = MEDIA_TYPE_LIVE.toByte()
                }
            }

            4 -> {
                BralatroTools.log(TAG, "Unknown -- NEXPLAYER_ASYNC_CMD_START_LOCAL")
            }

            // Seek completed
            11 -> {
                // Counts seeks within the current interval. The counter is zeroed after each
                // result.
                mSeekCount++
            }

            // Nothing to record
            6 -> {
            }

            // Pause completed
            9 -> {
                // Opens a pause interval. Snapshots and resume later add its elapsed time.
                mPauseTimeStart = TimeProvider.now()
                mPlayerCustomState = PLAYER_STATE_PAUSED
                mPauseCount++
            }

            // Resume completed
            10 -> {
                val pauseEndTime = TimeProvider.now()
                // mPauseTimeStart may have been moved forward by a snapshot, so only the time
                // since then is added. For example, a pause at 2000, a snapshot at 5000 and a
                // resume at 6000 add 1000 here.
                mPauseTime += (pauseEndTime - mPauseTimeStart).toInt()
                mPlayerCustomState = PLAYER_STATE_PLAYBACK
            }

            // Nothing to record
            8 -> {
            }

            else -> {
                BralatroTools.log(TAG, "onAsyncCmdComplete defaulted:$arg1")
            }
        }
    }

    // Function used when an AudioRenderCreate CB has been triggered from NexPlayer
    @Synchronized
    fun onAudioRenderCreate(nexPlayer: Any, arg1: Int, arg2: Int) {
        // Marks the start of sequence timing and asks the network state repository to refresh.
        BralatroTools.log(TAG, "onAudioRenderCreate")

        // Get the start time of the new generated sequence
        mSessionsSnapshotStart = SystemClock.elapsedRealtime()

        try {
            // Refresh the network state repository on the main thread
            val handler = Handler(Looper.getMainLooper())
            // The repository is fetched here, but its refresh runs later on the main looper.
            // Failures in setting this up are logged and do not reach the player.
            mContext?.let {
                val repository = NetworkStateRepository.getInstance(it)
                handler.post {
                    repository.refresh()
                }
            }
        } catch (e: Exception) {
            BralatroTools.logException(TAG, e)
        }
    }

    fun onAudioRenderDelete(nexPlayer: Any) {
        // Logs only; no session state changes.
        BralatroTools.log(TAG, "onAudioRenderDelete")
    }

    fun onAudioRenderPrepared(nexPlayer: Any) {
        BralatroTools.log(TAG, "onAudioRenderPrepared")
    }

    // Progressive buffering updates are not tracked
    fun onBuffering(nexPlayer: Any, arg: Int) {
    }

    // Function used to capture a Buffering begin status
    @Synchronized
    fun onBufferingBegin(nexPlayer: Any) {
        // Keep a reference to the latest nexPlayer instance
        nexPlayerInstance = nexPlayer

        // set the value of mBufferingState to true
        mBufferingState = true

        //Begin the buffering timer
        mBufferingStartTime = TimeProvider.now()

        // Start monitoring the number of bytes received by this app
        mStartBufferSize = TrafficStats.getUidRxBytes(Process.myUid())

        //A buffer that started from FFwd/Rwd or from a Pause state
        if (!mSetupInitBuffer && mPlayerCurrentState == PLAYER_STATE_PAUSED && mBufferReason == BUFFER_REASON_NONE) {
            //Handler if a bufferSeek/Pause occured while players is in paused state
            mBufferReason = BUFFER_REASON_SEEK
            // A reason is assigned only while none is set, so a repeated begin without an end
            // neither recounts nor reclassifies the interval.
            mSeekBufferCount++
        }

        //Buffer that occurred during playback
        if (!mSetupInitBuffer && mPlayerCurrentState == PLAYER_STATE_PLAYBACK && mBufferReason == BUFFER_REASON_NONE) {
            // Buffering during playback after the session has started counts as stream buffering.
            mPlaybackBufferCount++
            mBufferReason = BUFFER_REASON_STREAM
        }

        //Initial buffering before playback has started
        if (mSetupInitBuffer && mBufferReason == BUFFER_REASON_NONE) {
            // Any buffering before the first onTime counts as initial buffering, whatever the
            // player state.
            mBufferReason = BUFFER_REASON_INIT
        }
    }

    /**
     * Closes the buffering interval. The elapsed time and received bytes go to the accumulator for
     * its reason: the initial values are overwritten, while the seek and stream values are added
     * to. An end without a matching begin leaves reason NONE and only clears the flag. For
     * example, stream buffering from 5000 to 7500 adds 2500.
     */
    @Synchronized
    fun onBufferingEnd(nexPlayer: Any) {
        mBufferingState = false

        // Initial buffering finished
        if (mBufferReason == BUFFER_REASON_INIT) {
            // Store the initial buffer time
            mInitBufferTime = TimeProvider.now() - mBufferingStartTime
            // Stop monitoring the number of bytes received on or after the start of the initial buffer
            mStartBufferSize?.let {
                // With no byte baseline, the initial buffer size keeps its current value.
                mInitBufferSize = TrafficStats.getUidRxBytes(Process.myUid()) - it
                mStartBufferSize = null
            }
        }

        // Seek buffering finished
        if (mBufferReason == BUFFER_REASON_SEEK) {
            // Get the seekBufferTime
            mSeekBufferTime += TimeProvider.now() - mBufferingStartTime
            // Stop monitoring the number of bytes received on or after the start of the seek buffer
            mStartBufferSize?.let {
                mSeekBufferSize += TrafficStats.getUidRxBytes(Process.myUid()) - it
                mStartBufferSize = null
            }
        }

        // When progressive buffering ends
        if (mBufferReason == BUFFER_REASON_STREAM) {
            // Get the buffer time
            mPlaybackBufferTime += TimeProvider.now() - mBufferingStartTime
            // Stop monitoring the number of bytes received on or after the start of the progressive buffer
            mStartBufferSize?.let {
                mPlaybackBufferSize += TrafficStats.getUidRxBytes(Process.myUid()) - it
                mStartBufferSize = null
            }
        }

        // Reset to BUFFER_REASON_NONE
        mBufferReason = BUFFER_REASON_NONE
    }

    @Synchronized
    fun onDataInactivityTimeOut(nexPlayer: Any) {
        // Overwrites any earlier close reason, unlike the conditional fill in onAsyncCmdComplete.
        mCloseReason = PLAYER_CLOSE_REASON_NETWORK_ERROR
    }

    /**
     * The callbacks from here to onStartVideoTask only log their own names, except onProgramTime,
     * which also logs its tag and offset.
     */
    fun onDateRangeData(nexPlayer: Any, data: Any) {
        BralatroTools.log(TAG, "onDateRangeData")
    }

    fun onDownloaderAsyncCmdComplete(
            nexPlayer: Any,
            arg1: Int,
            arg2: Int,
            arg3: Int,
    ) {
        BralatroTools.log(TAG, "onDownloaderAsyncCmdComplete")
    }

    fun onDownloaderError(nexPlayer: Any, arg1: Int, arg2: Int) {
        BralatroTools.log(TAG, "onDownloaderError")
    }

    fun onDownloaderEventBegin(nexPlayer: Any, arg1: Int, arg2: Int) {
        BralatroTools.log(TAG, "onDownloaderEventBegin")
    }

    fun onDownloaderEventComplete(nexPlayer: Any, arg1: Int) {
        BralatroTools.log(TAG, "onDownloaderEventComplete")
    }

    fun onDownloaderEventProgress(
        nexPlayer: Any,
        arg1: Int,
        arg2: Int,
        arg3: Long,
        arg4: Long,
    ) {
        BralatroTools.log(TAG, "onDownloaderEventProgress")
    }

    fun onDownloaderEventState(nexPlayer: Any, arg1: Int, arg2: Int) {
        BralatroTools.log(TAG, "onDownloaderEventState")
    }

    // Function used to check when onEndOfContent CB
    @Synchronized
    fun onEndOfContent(nexPlayer: Any) {
        BralatroTools.log(TAG, "EndOfContent")

        // Overwrites any earlier close reason.
        mCloseReason = PLAYER_CLOSE_REASON_EOC
    }

    fun onError(nexPlayer: Any, errorCode: Any) {
        BralatroTools.log(TAG, "onError")
    }

    fun onHTTPRequest(nexPlayer: Any, strRequest: String) {
        BralatroTools.log(TAG, "onHTTPRequest")
    }

    fun onHTTPResponse(nexPlayer: Any, strResponse: String) {
        BralatroTools.log(TAG, "onHTTPResponse")
    }

    fun onModifyHttpRequest(nexPlayer: Any, arg1: Int, input_obj: Any) {
        BralatroTools.log(TAG, "onModifyHttpRequest")
    }

    fun onPauseSupervisionTimeOut(nexPlayer: Any) {
        BralatroTools.log(TAG, "onRTSPCommandTimeOut")
    }

    fun onPictureTimingInfo(nexPlayer: Any, arrPictureTimingInfo: Any) {
        BralatroTools.log(TAG, "onPictureTimingInfo")
    }

    fun onProgramTime(nexPlayer: Any, strTag: String, offset: Long) {
        BralatroTools.log(TAG, "onProgramTime - strTag: $strTag offset: $offset")
    }

    fun onRTSPCommandTimeOut(nexPlayer: Any) {
        BralatroTools.log(TAG, "onRTSPCommandTimeOut")
    }

    fun onRecording(nexPlayer: Any, arg1: Int, arg2: Int) {
        BralatroTools.log(TAG, "onRecording")
    }

    fun onRecordingEnd(nexPlayer: Any, arg1: Int) {
        BralatroTools.log(TAG, "onRecordingEnd")
    }

    fun onRecordingErr(nexPlayer: Any, arg1: Int) {
        BralatroTools.log(TAG, "onRecordingErr")
    }

    fun onSessionData(nexPlayer: Any, data: Any) {
        BralatroTools.log(TAG, "onSessionData")
    }

    fun onSignalStatusChanged(nexPlayer: Any, arg1: Int, arg2: Int) {
        BralatroTools.log(TAG, "onSignalStatusChanged")
    }

    fun onStartAudioTask(nexPlayer: Any) {
        BralatroTools.log(TAG, "onStartAudioTask")
    }

    fun onStartVideoTask(nexPlayer: Any) {
        BralatroTools.log(TAG, "onStartVideoTask")
    }

    // CB called when a change in the nexPlayer state has been triggered
    @Synchronized
    fun onStateChanged(nexPlayer: Any, oldState: Int, newState: Int) {
        // Raw states 0 to 4 map to the constants. An unknown old state leaves the previous state
        // unchanged, and an unknown new state leaves the current state unchanged.
        when (oldState) {
            0 -> mPlayerPreviousState = PLAYER_STATE_NONE
            1 -> mPlayerPreviousState = PLAYER_STATE_CLOSED
            2 -> mPlayerPreviousState = PLAYER_STATE_STOPPED
            3 -> mPlayerPreviousState = PLAYER_STATE_PLAYBACK
            4 -> mPlayerPreviousState = PLAYER_STATE_PAUSED
        }

        when (newState) {
            0 -> mPlayerCurrentState = PLAYER_STATE_NONE
            1 -> mPlayerCurrentState = PLAYER_STATE_CLOSED
            2 -> mPlayerCurrentState = PLAYER_STATE_STOPPED
            3 -> mPlayerCurrentState = PLAYER_STATE_PLAYBACK
            4 -> {
                // Player paused: start the pause timer
                mPlayerCurrentState = PLAYER_STATE_PAUSED
                // The async pause completion also sets this timer, so whichever runs later wins.
                mPauseTimeStart = TimeProvider.now()
                // Keep a reference to the latest nexPlayer instance
                nexPlayerInstance = nexPlayer
            }
            else -> {
            }
        }

        // Stops a sequence when the player is closed after being stopped
        if (mPlayerPreviousState == PLAYER_STATE_STOPPED && mPlayerCurrentState == PLAYER_STATE_CLOSED) {
            // Runs under this method's lock. Closing from any other state does not end the
            // session.
            finishStreamMonitoring()
        }
    }

    fun onStatusReport(nexPlayer: Any, status: Int, obj: Int) {
        // Maps report codes to log text only; no state changes.
        val text = when (status) {
            1 -> "Unknown -- NEXPLAYER_STATUS_REPORT_AUDIO_GET_CODEC_FAILED"
            2 -> "Unknown -- NEXPLAYER_STATUS_REPORT_VIDEO_GET_CODEC_FAILED"
            3 -> "Unknown -- NEXPLAYER_STATUS_REPORT_AUDIO_INIT_FAILED"
            4 -> "Unknown -- NEXPLAYER_STATUS_REPORT_VIDEO_INIT_FAILED"
            5 -> "Unknown -- NEXPLAYER_STATUS_REPORT_TRACK_CHANGED"
            6 -> "Unknown -- NEXPLAYER_STATUS_REPORT_STREAM_CHANGED"
            7 -> "Unknown -- NEXPLAYER_STATUS_REPORT_DSI_CHANGED"
            8 -> "Unknown -- NEXPLAYER_STATUS_REPORT_OBJECT_CHANGED"
            9 -> "Content Changed??? -- NEXPLAYER_STATUS_REPORT_CONTENT_INFO_UPDATED"
            10 -> "Unknown -- NEXPLAYER_STATUS_REPORT_AVMODE_CHANGED"
            11 -> "Unknown -- NEXPLAYER_STATUS_REPORT_HTTP_INVALID_RESPONSE"
            12 -> "Unknown -- NEXPLAYER_STATUS_REPORT_DISCONTINUITY_EXIST"
            21 -> "Unknown -- NEXPLAYER_STATUS_REPORT_MINMAX_BANDWIDTH_CHANGED"
            22 -> "Unknown -- NEXPLAYER_STATUS_REPORT_TARGET_BANDWIDTH_CHANGED"
            60 -> "Unknown -- NEXPLAYER_STATUS_REPORT_STREAM_RECV_PAUSE"
            61 -> "Unknown -- NEXPLAYER_STATUS_REPORT_STREAM_RECV_RESUME"
            80 -> "Unknown -- NEXPLAYER_STATUS_REPORT_DOWNLOAD_PROGRESS"
            20 -> "Unknown -- NEXPLAYER_STATUS_REPORT_EXTERNAL_DOWNLOAD_CANCELED"
            else -> "onStatusReport defaulted:$status"
        }

        BralatroTools.log(TAG, text)
    }

    fun onTextRenderInit(nexPlayer: Any, arg: Int) {
        BralatroTools.log(TAG, "onTextRenderInit")
    }

    fun onTextRenderRender(nexPlayer: Any, arg1: Int, textInfo: Any) {
        BralatroTools.log(TAG, "onTextRenderRender")
    }

    // Function used when a onTime Callback has been triggered
    @Synchronized
    fun onTime(nexPlayer: Any, obj: Int) {
        // Refresh the nexPlayer reference every fifth call
        videoProgressCountSec++
        if (videoProgressCountSec % 5 == 0) {
            // Refreshes the reference on calls 5, 10, 15 and so on.
            nexPlayerInstance = nexPlayer
        }

        // Start a sequence on the first call
        // And initialise the value of setupInitBuffer
        if (mSetupInitBuffer) {
            // The first call after a reset opens the session. From then on, buffering is classed
            // by player state rather than as initial.
            mSetupInitBuffer = false
            mSequencePosition = SEQUENCE_POSITION_START
            mSessionUid = generateUid()
            // Launched while this method holds the lock, so the coroutine's first addResult waits
            // until onTime returns.
            startSessionSnapshots()
        } else {
            // Every call after the first marks the sequence as in progress.
            mSequencePosition = SEQUENCE_POSITION_DURING
        }

        // Store the playback position
        mPlaybackPosition = obj
    }

    /**
     * Logs only; no session state changes.
     */
    fun onTimedMetaRenderRender(nexPlayer: Any, timedMeta: Any) {
        BralatroTools.log(TAG, "onTimedMetaRenderRender")
    }

    fun onTimeshift(nexPlayer: Any, arg1: Int, arg2: Int) {
        BralatroTools.log(TAG, "onTimeshift")
    }

    fun onTimeshiftErr(nexPlayer: Any, arg: Int) {
        BralatroTools.log(TAG, "onTimeshiftErr")
    }

    fun onVideoRenderCapture(
        nexPlayer: Any,
        arg1: Int,
        arg2: Int,
        arg3: Int,
        bitmap: Any,
    ) {
        BralatroTools.log(TAG, "onVideoRenderCapture")
    }

    fun onVideoRenderCreate(
        nexPlayer: Any,
        screenWidth: Int,
        screenHeight: Int,
        rgbBuffer: Any,
    ) {
        BralatroTools.log(TAG, "onVideoRenderCreate")
    }

    fun onVideoRenderDelete(nexPlayer: Any) {
        BralatroTools.log(TAG, "onVideoRenderDelete")
    }

    fun onVideoRenderPrepared(nexPlayer: Any) {
        BralatroTools.log(TAG, "onVideoRenderPrepared")
    }

    fun onVideoRenderRender(nexPlayer: Any) {
        BralatroTools.log(TAG, "onVideoRenderRender")
    }

    /**
     * Same reflective pattern with two int arguments, but it returns 0 rather than null when the
     * method is missing or invoking it fails.
     */
    fun reflectionGetBufferInfo(
        nexPlayer: Any,
        bufferType: Int,
        bufferUnit: Int,
    ): Int {
        val neplayerClass: Class<*> = nexPlayer.javaClass
        var getBufferInfoMethod: Method?
        var value = 0

        // Setup method
        getBufferInfoMethod = try {
            val parameters =
                arrayOf<Class<*>?>(Int::class.java, Int::class.java)
            neplayerClass.getMethod("getBufferInfo", *parameters)
        } catch (e: Exception) {
            null
        }

        // Execute method if found
        getBufferInfoMethod?.let {
            it.isAccessible = true
            try {
                value = it.invoke(nexPlayer, bufferType, bufferUnit) as Int
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
            }
        }

        return value
    }
}
