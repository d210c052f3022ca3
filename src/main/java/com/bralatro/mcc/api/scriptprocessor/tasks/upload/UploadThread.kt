/*
 * Runs one stream of an upload speed test on its own thread. It POSTs an open-ended body of random
 * 1024-byte blocks to the test URL until a scheduled timer, a byte cap or a failure stops it. The
 * request body's writeTo drives the transfer: it starts the timer, counts bytes and checks the
 * network type about once a second. run turns exceptions into numeric fail codes and reports the
 * result to the owning task, unless the cancelled flag shows the timer already did. An OkHttp
 * event listener writes connection timing into file-level variables that every instance shares.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.upload

import android.os.SystemClock
import com.bralatro.mcc.api.DataCollectorStrings
import com.bralatro.mcc.api.scriptprocessor.parser.UploadTest
import com.bralatro.mcc.api.tools.BralatroNetworkTools
import com.bralatro.mcc.api.tools.BralatroTools
import okio.BufferedSink
import norreria.SimInfoManager
import java.io.FileNotFoundException
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.SocketTimeoutException
import java.util.Random
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.CacheControl

class UploadThread(
    private val testTask: UploadTestTask,
    val threadNumber: Int,
    minimumSampleDuration: Long
) : Thread() {

    private val tag = UploadThread::class.java.simpleName

    private var mediaType: MediaType? = null
    private lateinit var call: Call
    private lateinit var client: OkHttpClient
    /**
     * Set in elapsedRealtime milliseconds when writeTo begins sending, so connection setup is not
     * counted.
     */
    private var transferStartTime: Long = -1
    /**
     * Grows by 1024 for each block handed to the sink.
     */
    var transferSizeBytes: Long = 0
    private var transferDuration: Long = 0
    var technologyType: Int = 0
        private set
    var technologyTypeString: String? = null
        private set
    /**
     * Once true, the send loop stops, and run's catch blocks and final report are skipped.
     */
    private var cancelled = false
    /**
     * Single-thread scheduler that fires durationExpired after the test duration; cancel shuts it
     * down.
     */
    private val executor = Executors.newScheduledThreadPool(1)

    /**
     * Keeps the highest network type seen during the transfer. The first nonzero reading is taken,
     * and later readings replace it only if they are larger, so readings 0, 3, 2, 5 leave 5. On an
     * exception it logs and keeps the previous values.
     */
    private fun updateTechnologyType() {
        try {
            val simInfoManager = SimInfoManager.getInstance(testTask.context)
            val networkTypeInt =
                BralatroNetworkTools.getNetworkType(testTask.context, simInfoManager)

            if (technologyTypeString == null) {
                if (networkTypeInt == 0) {
                    return
                }
                technologyType = networkTypeInt
            } else {
                if (technologyType >= networkTypeInt) {
                    return
                }
                technologyType = networkTypeInt
            }
            technologyTypeString = DataCollectorStrings.getNetworkTypeString(networkTypeInt)
        } catch (e: Exception) {
            BralatroTools.logException(UploadThread::class.java.name, e)
        }
    }

    /**
     * Sets the flag before aborting the call, so the exception the abort causes in execute or in
     * the sink is later ignored. The try also covers the case where call is not yet assigned.
     */
    fun cancel() {
        if (cancelled) {
            return
        }
        cancelled = true
        try {
            call.cancel()
        } catch (ignore: Exception) {
            // Ignore call cancel errors
        }

        executor.shutdown()

        try {
            executor.shutdownNow()
        } catch (ignore: Exception) {
            // Ignore executor shutdown errors
        }
    }

    /**
     * Reaching the time limit is the normal end of a test, so this reports completion rather than
     * an error. Because cancel sets the flag first, run then skips its own report.
     */
    fun durationExpired() {
        if (cancelled) {
            return
        }

        cancel()
        BralatroTools.log(UploadThread::class.java.name, "Upload Thread $threadNumber duration expired")

        testTask.uploadThreadComplete(this)
    }
    fun getPingTime(): Long {
        return pingTime
    }
    override fun run() {
        super.run()

        BralatroTools.log(tag, "Upload Thread #$threadNumber started")

        var success = false
        // Codes: 0 success, 1 non-2xx response, 2 a timeout whose message contains "timeout" or
        // any other IOException, 3 any other exception, 4 any other socket timeout.
        var failResult = 2
        try {
            // Filled once with random bytes and resent on every loop pass.
            val buff = ByteArray(1024)

            val uploadTest = testTask.test as UploadTest
            val maxUploadSize = uploadTest.maxUploadSize

            val okHttpRequestBody: RequestBody = object : RequestBody() {
                override fun contentType(): MediaType? {
                    return mediaType
                }

                override fun writeTo(sink: BufferedSink) {
                    BralatroTools.log(tag, "Upload Thread #$threadNumber connection obtained")
                    Random().nextBytes(buff)
                    // The timer starts only when the body is first written, so the test duration
                    // measures the transfer alone.
                    executor.schedule(Runnable {
                        durationExpired()
                    }, testTask.test.duration.toLong(), TimeUnit.MILLISECONDS)
                    transferStartTime = SystemClock.elapsedRealtime()
                    var previousTime: Long = 0
                    // The cap is checked before each write, so the total can pass it by one block:
                    // with a 2048-byte cap, writes happen at 0, 1024 and 2048 bytes, ending at
                    // 3072.
                    while (!cancelled && transferSizeBytes <= maxUploadSize) {
                        sink.write(buff)
                        sink.flush()

                        transferSizeBytes += buff.size.toLong()
                        val now = SystemClock.elapsedRealtime()
                        // Because previousTime starts at 0, the first pass always samples.
                        if (now - previousTime > 1000) {
                            previousTime = now
                            updateTechnologyType()
                        }
                    }
                    transferDuration = SystemClock.elapsedRealtime() - transferStartTime
                    // Reached only if the loop exits without a write throwing.
                    testTask.takeAlternateSpeedSample()
                    testTask.stopSpeedSampler()
                }
            }

            val request: Request = Request.Builder()
                .cacheControl(CacheControl.FORCE_NETWORK)
                .url(uploadTest.url)
                .post(okHttpRequestBody)
                .build()
            // Connecting may take up to 5 s, and reads wait as long as the test's timeout.
            client = OkHttpClient.Builder()
                .eventListenerFactory(HttpEventListenerFactory.FACTORY)
                .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                .readTimeout(testTask.test.timeout, TimeUnit.MILLISECONDS)
                .build()
            call = client.newCall(request)
            // use closes the response; a non-2xx status is turned into code 1 through
            // FileNotFoundException.
            call.execute().use { response ->
                if (!response.isSuccessful) {
                    throw FileNotFoundException()
                }
            }
            BralatroTools.log(
                tag,
                "Finished the Upload Thread #" + threadNumber + " in " + (SystemClock.elapsedRealtime() - transferStartTime)
                    .toString() + " ms and uploaded " + transferSizeBytes.toString() + " bytes"
            )
            success = true
            failResult = 0
        } catch (sto: SocketTimeoutException) {
            // After a cancel, exceptions come from the aborted call and are not reported.
            if (!cancelled) {
                val message = sto.message
                failResult =
                    if (message != null && message.contains("timeout")) {
                        2
                    } else {
                        4
                    }
                BralatroTools.logError(tag, sto.toString())
            }
        } catch (fne: FileNotFoundException) {
            if (!cancelled) {
                failResult = 1
                BralatroTools.logError(tag, fne.toString())
            }
        } catch (ioex: IOException) {
            if (!cancelled) {
                failResult = 2
                BralatroTools.logError(tag, ioex.toString())
            }
        } catch (e: Exception) {
            if (!cancelled) {
                failResult = 3
                BralatroTools.logError(tag, e.toString())
            }
        }
        if (!cancelled) {
            // Stops the timer before reporting, so durationExpired cannot report a second result.
            cancel()
            if (success) {
                testTask.uploadThreadComplete(this)
            } else {
                testTask.uploadThreadError(this, null, failResult)
            }
        }
    }

    /**
     * One listener is created per call. It measures the time from TCP connect start to connect
     * end, or to the TLS handshake start.
     */
    class HttpEventListenerFactory : EventListener() {
        override fun connectEnd(
            call: Call,
            inetSocketAddress: InetSocketAddress,
            proxy: Proxy,
            protocol: Protocol?
        ) {
            super.connectEnd(call, inetSocketAddress, proxy, protocol)
            // Set only while pingTime is still 0. For TLS, secureConnectStart has already set it,
            // so that value stays; for plain HTTP, the TCP connect time is recorded once across
            // all threads.
            if (pingTime == 0L) {
                connectEndTime = SystemClock.elapsedRealtime()
                pingTime = connectEndTime - connectStartTime
                BralatroTools.log("UploadThread HttpEventListenerFactory", "UploadThread pingTime: $pingTime")
            }
        }

        override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
            super.connectStart(call, inetSocketAddress, proxy)
            connectStartTime = SystemClock.elapsedRealtime()
        }

        /**
         * Overwrites pingTime with no check, so each TLS connection replaces the earlier value.
         */
        override fun secureConnectStart(call: Call) {
            super.secureConnectStart(call)
            connectEndTime = SystemClock.elapsedRealtime()
            pingTime = connectEndTime - connectStartTime
            BralatroTools.log("UploadThread HttpEventListenerFactory", "UploadThread pingTime: $pingTime")
        }

        companion object {
            /**
             * Returns a fresh listener for each call.
             */
            private val listenerFactory = object : EventListener.Factory {
                override fun create(call: Call): EventListener {
                    return HttpEventListenerFactory()
                }
            }

            val FACTORY: EventListener.Factory
                get() = listenerFactory
        }
    }
}
