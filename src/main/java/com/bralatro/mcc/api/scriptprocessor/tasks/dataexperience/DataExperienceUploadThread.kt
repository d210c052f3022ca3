/*
 * Measures upload speed by streaming a random payload in an HTTP POST and recording the elapsed
 * time at 50 KB, 250 KB, 500 KB, 1 MB, 2 MB and 4 MB. run() checks connectivity, optionally times
 * a DNS lookup, then executes the request, whose body starts a one-shot timer and writes until the
 * size limit or cancellation. Whichever ends first, the request or the timer, reports to
 * DataExperienceTestTask.uploadThreadCompleted, and the cancelled flag makes the other path skip
 * its report. While writing, the send buffer of the last created socket is resized as milestones
 * pass.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.dataexperience

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.bralatro.mcc.api.scriptprocessor.tasks.dns.DnsTimeProvider
import com.bralatro.mcc.api.tools.BralatroTools
import log.NetworkStateRepository
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.URL
import java.util.Random
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * This thread runs the 'upload' part of the data experience test.
 *
 */
class DataExperienceUploadThread(
    private val url: String,
    private val uploadDuration: Long,
    private val uploadMaxSize: Long,
    private val testTask: DataExperienceTestTask,
    private val context: Context
) : Thread() {

    private val tag = DataExperienceUploadThread::class.java.simpleName

    /**
     * Holds only the duration-expiry task scheduled in writeTo; shut down by cancel().
     */
    private val executor: ScheduledExecutorService = Executors.newScheduledThreadPool(1)

    /**
     * Sockets created by this factory start with a 51200-byte send buffer.
     */
    private val socketFactory = RestrictedSocketFactory(51200)
    /**
     * The platform's default socket send buffer size, or 0 if it could not be read; used as the
     * cap in adjustBufferSize.
     */
    private val initialBufferSize: Int = socketFactory.currentBufferSize
    private var call: Call? = null
    private var httpClient: OkHttpClient? = null
    private var mediaType: MediaType? = null

    private var startTime: Long = -1
    /**
     * Milestone times in ms since startTime; -1 means the milestone was not reached and is
     * reported that way.
     */
    private var upload50KbTime: Long = -1
    private var upload250KbTime: Long = -1
    private var upload500KbTime: Long = -1
    private var upload1MbTime: Long = -1
    private var upload2MbTime: Long = -1
    private var upload4MbTime: Long = -1

    private var uploadDnsTime: Long = -1

    /**
     * Set once by cancel(); both the timer callback and run() check it, so only one of them
     * reports a result.
     */
    private var cancelled = false

    /**
     * Returns the requested size only when it equals one of the six milestone sizes, otherwise
     * 512000: 2097152 stays 2097152, while 3000000 becomes 512000. The result is the upload's byte
     * limit.
     */
    private fun nearestBufferSize(requested: Long): Long =
        when (requested) {
            51200L -> requested
            256000L -> requested
            512000L -> requested
            1024 * 1024L -> requested
            2 * 1024 * 1024L -> requested
            4 * 1024 * 1024L -> requested
            else -> 512000L
        }

    /**
     * Runs on the executor thread when the upload duration elapses; it cancels the in-flight call
     * and reports whichever milestone times were reached so far, with no error code set.
     */
    private fun onDurationExpired() {
        if (cancelled) {
            return
        }
        cancel()

        BralatroTools.log(tag, "Upload Thread duration expired")

        val result = DataExperienceTestResult()
        result.upload50KbTime = upload50KbTime
        result.upload250KbTime = upload250KbTime
        result.upload500KbTime = upload500KbTime
        result.upload1MbTime = upload1MbTime
        result.upload2MbTime = upload2MbTime
        result.upload4MbTime = upload4MbTime
        result.uploadDnsTime = uploadDnsTime

        testTask.uploadThreadCompleted(result)
    }

    /**
     * Idempotent. Cancelling the OkHttp call makes the blocking execute() in run() fail, and the
     * executor gets 500 ms to finish before being forced down, which also discards a still-pending
     * expiry task.
     */
    fun cancel() {
        if (cancelled) {
            return
        }
        cancelled = true

        try {
            call?.cancel()
        } catch (_: Exception) {
        }

        executor.shutdown()
        try {
            if (!executor.awaitTermination(500, TimeUnit.MILLISECONDS)) {
                executor.shutdownNow()
            }
        } catch (_: InterruptedException) {
            executor.shutdownNow()
        }
    }

    /**
     * Passes the smaller of the requested size and the default send buffer to the factory, which
     * applies half of it to the last socket it created: with a 65536-byte default, a request for
     * 204800 becomes 65536 and the socket gets 32768.
     */
    private fun adjustBufferSize(size: Int) {
        if (initialBufferSize > size) {
            socketFactory.updateBufferSize(size)
        } else {
            socketFactory.updateBufferSize(initialBufferSize)
        }
    }

    override fun run() {
        super.run()

        val repository = NetworkStateRepository.get(context)

        // Start the repository on the main thread
        Handler(Looper.getMainLooper()).post {
            refreshNetworkState(repository)
        }

        // Wait up to 200ms for the first network state update
        try {
            // Waits up to 200 ms for the first Wi-Fi or cellular emission; a timeout is ignored
            // and the current state is read anyway.
            repository.networkDataSource
                .wifiSubject
                .mergeWith(repository.networkDataSource.cellularSubject)
                .timeout(200, TimeUnit.MILLISECONDS)
                .blockingFirst()
        } catch (_: Exception) { }

        // Collect network state once
        val networkData = repository.networkDataSource.collectNetworkData(0)

        repository.startNetworkCallbacks()

        if (networkData.networkConnected == true) {

            try {

                val primaryDNS = networkData.primaryDns
                val secondaryDNS = networkData.secondaryDns

                // DNS timing is attempted only when at least one DNS server is known; otherwise
                // uploadDnsTime stays -1.
                if (primaryDNS != null || secondaryDNS != null) {

                    val dnsTimeProvider = DnsTimeProvider(context)

                    val url = URL(url)
                    val dnsTime = dnsTimeProvider.getDnsTime(url.host, primaryDNS, secondaryDNS)
                    if (dnsTime.errorCode > 0) {                // Could not perform DNS lookup, we can't continue
                        val errorResult = DataExperienceTestResult()
                        errorResult.uploadErrorCode = dnsTime.errorCode
                        testTask.uploadThreadCompleted(errorResult)
                        return
                    }
                    // Reached only on a successful lookup; if anything in this block throws,
                    // uploadDnsTime remains -1 and the upload still proceeds.
                    uploadDnsTime = dnsTime.time
                }
                // Either no DNS servers or we have resolved the time. We can continue with the upload
            } catch (e: Exception) {
                // Probably couldn't get DNS servers
                // Continue in an attempt to perform the upload
            }

            BralatroTools.log(tag, "DataExperienceUploadThread started")

            var errored = false
            // Default error code; a plain IOException keeps it, while the more specific catches
            // below overwrite it.
            var errorCode = 2

            var amountUploaded: Long = 0

            try {
                // Each write block is 51200 bytes, or 1024 when the default send buffer is known
                // and smaller than 51200; the size stays fixed for the whole upload.
                var buffer = ByteArray(51200)

                if (initialBufferSize != 0) {
                    if (initialBufferSize < 51200L) {
                        buffer = ByteArray(1024)
                    }
                }

                val bufferSizeToUse = nearestBufferSize(uploadMaxSize)

                val requestBody = object : RequestBody() {
                    override fun contentType(): MediaType? {
                        return mediaType
                    }

                    // OkHttp calls writeTo once the connection is up, so the timer and startTime
                    // leave out connection setup and the DNS timing above.
                    @kotlin.Throws(IOException::class)
                    override fun writeTo(sink: BufferedSink) {
                        BralatroTools.log(tag, "DataExperience Upload Thread connection obtained")

                        // Start with 50kb buffer
                        adjustBufferSize(51200)

                        // Filled once; the same random block is written on every iteration.
                        Random().nextBytes(buffer)

                        // schedule a time for the test to end
                        executor.schedule(Runnable { onDurationExpired() }, uploadDuration, TimeUnit.MILLISECONDS)

                        // start the start time after the scheduler
                        startTime = SystemClock.elapsedRealtime()

                        // Stops on cancellation or once more than the limit has been sent; because
                        // the check is <=, one extra block goes out after the limit is reached
                        // exactly, so a 512000 limit with 51200-byte blocks stops at 563200 bytes.
                        while (!cancelled && amountUploaded <= bufferSizeToUse) {

                            sink.write(buffer)
                            sink.flush()

                            amountUploaded += buffer.size.toLong()

                            // The milestones form an else-if chain, so at most one is recorded per
                            // write; with 51200-byte blocks, 50 KB is reached after 1 write, 250
                            // KB after 5, 500 KB after 10 and 1 MB after 21 (1075200 bytes).
                            if (amountUploaded >= 51200L && upload50KbTime == -1L) {

                                upload50KbTime = SystemClock.elapsedRealtime() - startTime

                                // Now switch to 200kb buffer
                                adjustBufferSize(204800)
                            } else if (amountUploaded >= 256000L && upload250KbTime == -1L) {

                                upload250KbTime = SystemClock.elapsedRealtime() - startTime

                                // Now switch to 250kb buffer
                                adjustBufferSize(256000)
                            } else if (amountUploaded >= 512000L && upload500KbTime == -1L) {

                                upload500KbTime = SystemClock.elapsedRealtime() - startTime

                                // Now switch to 500kb buffer
                                adjustBufferSize(512000)
                            } else if (amountUploaded >= 1024 * 1024L && upload1MbTime == -1L) {

                                upload1MbTime = SystemClock.elapsedRealtime() - startTime

                                // Now switch to 1MB buffer
                                adjustBufferSize(1048576)
                            } else if (amountUploaded >= 2 * 1024 * 1024L && upload2MbTime == -1L) {

                                upload2MbTime = SystemClock.elapsedRealtime() - startTime

                                // Now switch to 2MB buffer
                                adjustBufferSize(2097152)
                            } else if (amountUploaded >= 4 * 1024 * 1024L && upload4MbTime == -1L) {

                                upload4MbTime = SystemClock.elapsedRealtime() - startTime
                            }
                        }
                    }
                }

                val request = Request.Builder()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .url(url)
                    .post(requestBody)
                    .build()

                // Opening connections through socketFactory is what lets adjustBufferSize reach
                // the socket created for this request.
                httpClient = OkHttpClient.Builder()
                    // Set the timeouts to 5 seconds
                    .connectTimeout(5000, TimeUnit.MILLISECONDS)
                    .readTimeout(5000, TimeUnit.MILLISECONDS)
                    .socketFactory(socketFactory)
                    .build()

                call = httpClient!!.newCall(request)

                // Blocks until the body is written and a response arrives; a non-success status
                // becomes FileNotFoundException, reported as error code 1.
                call!!.execute().use { response ->
                    if (!response.isSuccessful) {
                        throw FileNotFoundException()
                    }
                }

                BralatroTools.log(tag, "Finished the DataExperience Upload Thread in ${(SystemClock.elapsedRealtime() - startTime)} ms and uploaded $amountUploaded bytes")

            } catch (e: SocketTimeoutException) {
                // Failures after cancellation are expected, because cancel() aborts the call, so
                // they are not treated as errors.
                if (!cancelled) {
                    errored = true
                    // A timeout whose message contains "timeout" maps to 2 and any other socket
                    // timeout to 4. These catches must come before the IOException one, which
                    // would otherwise take them as their supertype.
                    errorCode = if (e.message != null && e.message!!.contains("timeout")) {
                        2
                    } else {
                        4
                    }
                    BralatroTools.logError(tag, e.toString())
                }
            } catch (e: FileNotFoundException) {
                if (!cancelled) {
                    errored = true
                    errorCode = 1
                    BralatroTools.logError(tag, e.toString())
                }
            } catch (e: IOException) {
                if (!cancelled) {
                    errored = true
                    BralatroTools.logError(tag, e.toString())
                }
            } catch (e: Exception) {
                if (!cancelled) {
                    errored = true
                    errorCode = 3
                    BralatroTools.logError(tag, e.toString())
                }
            }

            // When cancelled, the expiry callback or an outside cancel has already handled
            // reporting, so return. Otherwise cancel() here stops the pending timer and sets the
            // flag so its callback reports nothing.
            if (cancelled) {
                return
            } else {
                cancel()
            }

            val result = DataExperienceTestResult()
            // On success every milestone is sent, with -1 for any not reached before the limit; on
            // error only the code is set and the times are left untouched.
            if (!errored) {
                result.upload50KbTime = upload50KbTime
                result.upload250KbTime = upload250KbTime
                result.upload500KbTime = upload500KbTime
                result.upload1MbTime = upload1MbTime
                result.upload2MbTime = upload2MbTime
                result.upload4MbTime = upload4MbTime

                result.uploadDnsTime = uploadDnsTime
            } else {
                result.uploadErrorCode = errorCode
            }

            testTask.uploadThreadCompleted(result)

        } else {
            // Error code 6 is reported when the network is not connected
            val result = DataExperienceTestResult()
            result.uploadErrorCode = 6
            testTask.uploadThreadCompleted(result)
        }
    }

    private fun refreshNetworkState(repository: NetworkStateRepository) {
        repository.start()
    }
}
