/*
 * Runs one timed HTTP download test on a background thread and reports a single
 * DataExperienceTestResult to the owning DataExperienceTestTask. run() first samples network state
 * and stops with error code 6 if there is no connection. It then optionally times DNS resolution
 * of the URL host and downloads the body through OkHttp, recording the elapsed time at each size
 * milestone. When the body stream opens, a timer is scheduled that calls onDurationExpired to
 * cancel the test and report partial milestones. Both that path and the normal end of run() check
 * and set the cancelled flag before reporting. Connection setup time comes from file-level
 * variables that HttpEventListenerFactory writes and run() reads.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.dataexperience

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.bralatro.mcc.api.scriptprocessor.tasks.dns.DnsTimeProvider
import com.bralatro.mcc.api.tools.BralatroTools
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.InetSocketAddress
import java.net.MalformedURLException
import java.net.Proxy
import java.net.SocketTimeoutException
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import log.NetworkStateRepository
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * File-level, so every thread instance and every call share them; they stay -1 until the
 * listener's connectStart and connectEnd callbacks write them.
 */
private var connectStartTime: Long = -1L
private var connectEndTime: Long = -1L

class DataExperienceDownloadThread(
    private val url: String,
    private val downloadDuration: Long,
    private val downloadMaxSize: Long,
    private var dataExperienceTestTask: DataExperienceTestTask,
    private var mContext: Context
) : Thread() {
    /**
     * Set only by cancel(). It is read by the read loop, by onDurationExpired and by the end of
     * run() to decide whether a result still needs reporting.
     */
    private var cancelled = false
    private var client: OkHttpClient? = null
    private var call: Call? = null
    private val tag = DataExperienceDownloadThread::class.java.simpleName

    /**
     * -1 means the step or milestone was not reached. Each milestone holds the milliseconds from
     * startTime to the first read whose running total crossed that threshold.
     */
    private var setupTime = -1L
    private var startTime = -1L
    private var download50KbTime = -1L
    private var download100KbTime = -1L
    private var download250KbTime = -1L
    private var download500KbTime = -1L
    private var download1MbTime = -1L
    private var download2MbTime = -1L
    private var download4MbTime = -1L
    private var download8MbTime = -1L
    private var download16MbTime = -1L
    private var downloadDnsTime = -1L
    private val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)

    /**
     * Repeat calls return at once. Cancelling the OkHttp call makes a blocked read throw. The
     * scheduler is then given 500 ms to finish before shutdownNow interrupts it.
     */
    fun cancel() {
        if (cancelled) return

        cancelled = true
        try {
            call?.cancel()
        } catch (e: Exception) {
        }
        scheduler.shutdown()
        try {
            if (!scheduler.awaitTermination(500L, TimeUnit.MILLISECONDS)) {
                scheduler.shutdownNow()
            }
        } catch (ex: InterruptedException) {
            scheduler.shutdownNow()
        }
    }

    /**
     * Runs on the scheduler thread downloadDuration ms after the stream opened. It reports the
     * milestones reached so far and sets no error code, so any milestone not reached stays -1.
     */
    private fun onDurationExpired() {
        if (cancelled) return

        cancel()
        BralatroTools.log(tag, "Download Thread duration expired")
        val result = DataExperienceTestResult()
        result.downloadSetupTime = setupTime

        result.download50KbTime = download50KbTime
        result.download100KbTime = download100KbTime
        result.download250KbTime = download250KbTime
        result.download500KbTime = download500KbTime
        result.download1MbTime = download1MbTime
        result.download2MbTime = download2MbTime
        result.download4MbTime = download4MbTime
        result.download8MbTime = download8MbTime
        result.download16MbTime = download16MbTime

        result.downloadDnsTime = downloadDnsTime

        dataExperienceTestTask.downloadThreadCompleted(result)
    }

    override fun run() {
        super.run()

        // Monitoring is started on the main looper. This thread then waits at most 200 ms for the
        // first Wi-Fi or cellular emission, and a timeout or error is ignored, so data is
        // collected either way.
        val networkStateRepository = NetworkStateRepository.getInstance(mContext)
        Handler(Looper.getMainLooper()).post {
            networkStateRepository.startMonitoring()
        }
        val networkInfoObserver =
            networkStateRepository.getDataSource().wifiSubject.mergeWith(networkStateRepository.getDataSource().cellularSubject)
        try {
            networkInfoObserver.timeout(200, TimeUnit.MILLISECONDS).blockingFirst()
        } catch (ex: Exception) {
            //Do nothing
        }
        val networkInfoModel =
            networkStateRepository.getDataSource().collectNetworkData(0)
        networkStateRepository.stopMonitoring()

        // networkConnected can be null, and null is treated the same as false.
        if (networkInfoModel.networkConnected != true) {
            // Network connectivity not available
            val result = DataExperienceTestResult()
            result.downloadErrorCode = 6
            dataExperienceTestTask.downloadThreadCompleted(result)
            return
        }

        // 3 is the default code and is reported both for a malformed URL and for an unexpected
        // exception.
        var errorCode = 3
        var error = false

        val url = try {
            URL(url)
        } catch (e: MalformedURLException) {
            val result = DataExperienceTestResult()
            result.downloadErrorCode = errorCode
            dataExperienceTestTask.downloadThreadCompleted(result)
            return
        }

        // test DNS resolution
        try {
            // DNS is timed only when at least one server address is known. A positive error code
            // from the provider ends the test with that code. Any exception here is ignored, which
            // leaves downloadDnsTime at -1.
            if(networkInfoModel.primaryDns != null || networkInfoModel.secondaryDns != null) {
                val dnsProvider = DnsTimeProvider(mContext)

                val result = dnsProvider.getDnsTime(url.host, networkInfoModel.primaryDns, networkInfoModel.secondaryDns,)

                if (result.errorCode > 0) {
                    val dnsResult = DataExperienceTestResult()
                    dnsResult.downloadErrorCode = result.errorCode
                    dataExperienceTestTask.downloadThreadCompleted(dnsResult)
                    return
                }

                downloadDnsTime = result.time
            }
        } catch (ignored: Exception) {}


        BralatroTools.log(tag, "DataExperienceDownloadThread started")

        // Download content

        var bytesRead = 0L

        var response: Response? = null

        val buffer = ByteArray(1024)

        // Any size that is not one of the milestone sizes falls back to 2 MB.
        val maxDownloadSize = normalizeMaxSize(downloadMaxSize)

        try {

            // FORCE_NETWORK stops a cached copy from being served, so the bytes are actually
            // transferred.
            val request: Request = Request.Builder()
                .cacheControl(CacheControl.FORCE_NETWORK)
                .url(url)
                .build()

            // Only the connect and write timeouts are set. Reads use OkHttp's default read
            // timeout.
            val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            builder.eventListenerFactory(HttpEventListenerFactory.FACTORY)
            builder.connectTimeout(
                5000,
                TimeUnit.MILLISECONDS
            ) //you can control the timeout here
            builder.writeTimeout(
                5000,
                TimeUnit.MILLISECONDS
            ) //you can control the timeout here

            client = builder.build()

            call = client!!.newCall(request)

            // execute() blocks this thread until headers arrive. response.use closes the response
            // even when an exception is thrown inside it.
            response = call!!.execute()

            response.use {
                //setup time captured in HttpEventListenerFactory.connectEnd
                if (connectStartTime != -1L && connectEndTime != -1L) {
                    val setupTime = connectEndTime - connectStartTime
                    this.setupTime = setupTime
                }

                var inputStream: InputStream? = null

                try {
                    // Try to get a normal input stream
                    inputStream = response.body()?.byteStream()
                } catch (e: Throwable) {
                    // Fall back on the other body accessor
                    inputStream = response.body()?.byteStream()
                }

                // The duration timer starts only once the stream is available, so DNS and
                // connection time do not count against downloadDuration.
                if (inputStream != null) {
                    // Start the timer now the inputStream has been retrieved
                    scheduler.schedule( {
                        onDurationExpired()
                    }, downloadDuration, TimeUnit.MILLISECONDS)
                    startTime = SystemClock.elapsedRealtime()

                    // Reading stops when the test is cancelled, the body ends, or bytesRead passes the
                    // maximum size.
                    while (!cancelled && bytesRead <= maxDownloadSize) {
                        val read = inputStream.read(buffer).toLong()
                        if (read < 0) break
                        bytesRead += read

                        // Update all current milestones
                        if (bytesRead >= 50 * 1024 && download50KbTime == -1L) {
                            download50KbTime = (SystemClock.elapsedRealtime() - startTime)
                        } else if (bytesRead >= 100 * 1024 && download100KbTime == -1L) {
                            download100KbTime = (SystemClock.elapsedRealtime() - startTime)
                        } else if (bytesRead >= 250 * 1024 && download250KbTime == -1L) {
                            download250KbTime = (SystemClock.elapsedRealtime() - startTime)
                        } else if (bytesRead >= 500 * 1024 && download500KbTime == -1L) {
                            download500KbTime = (SystemClock.elapsedRealtime() - startTime)
                        } else if (bytesRead >= 1024 * 1024 && download1MbTime == -1L) {
                            download1MbTime = (SystemClock.elapsedRealtime() - startTime)
                        } else if (bytesRead >= 2048 * 1024 && download2MbTime == -1L) {
                            download2MbTime = (SystemClock.elapsedRealtime() - startTime)
                        } else if (bytesRead >= 4096 * 1024 && download4MbTime == -1L) {
                            download4MbTime = (SystemClock.elapsedRealtime() - startTime)
                        } else if (bytesRead >= 8192 * 1024 && download8MbTime == -1L) {
                            download8MbTime = (SystemClock.elapsedRealtime() - startTime)
                        } else if (bytesRead >= 16384 * 1024 && download16MbTime == -1L) {
                            download16MbTime = (SystemClock.elapsedRealtime() - startTime)
                        }
                    }
                }

                // The status is checked only after the body has been drained. A non-2xx response
                // therefore still gets its timings, but is then turned into error code 1 by the
                // FileNotFoundException handler.
                if (!response.isSuccessful) {
                    throw FileNotFoundException()
                }
            }


        } catch (ste: SocketTimeoutException) {
            error = true

            if(ste.message?.contains("timeout") == true){
                errorCode = 2
            } else {
                errorCode = 4 //Unable to connect
            }

            BralatroTools.logError(tag, "$errorCode - $ste")
        } catch (fnf: FileNotFoundException) {
            error = true
            errorCode = 1
            BralatroTools.logError(tag, "$errorCode - $fnf")
        } catch (e: IOException) {
            error = true
            errorCode = 2
            // The escaped dollar sign logs a literal "$2", which matches the code set above.
            BralatroTools.log(tag, "\$2 - $e")
        } catch (e: Exception) {
            error = true
            errorCode = 3
            BralatroTools.log(tag, "$errorCode - $e")
        }

        // After a cancel(), for example by the timer, the read throws and run() ends here without
        // reporting. Either onDurationExpired has already reported, or the caller stopped the
        // test.
        if (cancelled) {
            // Thread already cancelled.
            return
        }

        // Cancelling here stops the pending timer, so onDurationExpired cannot report a second
        // result.
        cancel()

        val result: DataExperienceTestResult
        // On error only the error code is reported. Any milestones and the DNS time gathered
        // before the failure are dropped.
        if (error) {
            result = DataExperienceTestResult()
            result.downloadErrorCode = errorCode
        } else {
            result = DataExperienceTestResult()
            result.downloadSetupTime = setupTime

            result.download50KbTime = download50KbTime
            result.download100KbTime = download100KbTime
            result.download250KbTime = download250KbTime
            result.download500KbTime = download500KbTime
            result.download1MbTime = download1MbTime
            result.download2MbTime = download2MbTime
            result.download4MbTime = download4MbTime
            result.download8MbTime = download8MbTime
            result.download16MbTime = download16MbTime

            result.downloadDnsTime = downloadDnsTime


        }

        dataExperienceTestTask.downloadThreadCompleted(result)
    }

    /**
     * Only the nine milestone sizes, 50 KB through 16 MB in 1024-byte units, are accepted as they
     * are. For example, 3000000 becomes 2097152.
     */
    private fun normalizeMaxSize(size: Long): Long {
        return when(size){
            51200L -> size
            102400L -> size
            256000L -> size
            512000L -> size
            1048576L -> size
            2097152L -> size
            4194304L -> size
            8388608L -> size
            16777216L -> size
            else -> 2097152L
        }
    }

    /**
     * OkHttp gets one instance per call through FACTORY. Its callbacks write the file-level
     * connect times that run() uses to compute setupTime.
     */
    class HttpEventListenerFactory : EventListener() {
        override fun connectEnd(
            call: Call,
            inetSocketAddress: InetSocketAddress,
            proxy: Proxy,
            protocol: Protocol?
        ) {
            super.connectEnd(call, inetSocketAddress, proxy, protocol)
            connectEndTime = SystemClock.elapsedRealtime()
            BralatroTools.log(
                "DataExperienceDownloadThread",
                "connectEndTime: $connectEndTime"
            )
        }

        override fun connectStart(
            call: Call,
            inetSocketAddress: InetSocketAddress,
            proxy: Proxy
        ) {
            super.connectStart(call, inetSocketAddress, proxy)

            connectStartTime = SystemClock.elapsedRealtime()
            BralatroTools.log(
                "DataExperienceDownloadThread",
                "connectStartTime : $connectStartTime"
            )
        }

        /**
         * A single shared factory object that creates a fresh listener for each call.
         */
        companion object {
            private val factory: EventListener.Factory =
                object : EventListener.Factory {
                    override fun create(call: Call): EventListener {
                        return HttpEventListenerFactory()
                    }
                }

            val FACTORY: EventListener.Factory
                get() = factory
        }
    }
}
