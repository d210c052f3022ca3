/*
 * Measures latency to the host of a URL on a background thread and hands a
 * DataExperienceTestResult to DataExperienceTestTask.pingThreadCompleted. run() first waits
 * briefly for a network state update and reports error 6 when not connected. Otherwise it may time
 * DNS, then arms a main-looper timeout and enters pingLoop. Each probe uses
 * InetAddress.isReachable on Android O and later, or an OkHttp request timed by
 * HttpEventListenerFactory below O, and both add to shared counters of packets, lost packets,
 * summed times and summed squared times. The loop ends after 100 packets, more than five failed
 * probes or cancellation, and the timeout can end it earlier with partial figures.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.dataexperience

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.bralatro.mcc.api.scriptprocessor.tasks.dns.DnsTimeProvider
import com.bralatro.mcc.api.tools.BralatroTools
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.MalformedURLException
import java.net.Proxy
import java.net.SocketTimeoutException
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.NetworkStateRepository
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request

/**
 * time_limit is the delay in milliseconds before reportTimeout ends the test; defaultDispatcher
 * runs the lost-packet timer in okHttpPing.
 */
class DataExperiencePingThread(private val url: String, private val time_limit: Long, private var dataExperienceTestTask: DataExperienceTestTask, private val mContext: Context, private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default) : Thread() {
    /**
     * These counters feed setPingValues: times are summed in milliseconds, and sumOfSquaredTimes
     * lets the result derive jitter without keeping each sample.
     */
    private var packetsSent = 0
    private var packetsLost = 0
    private var totalPingTime = 0
    private var sumOfSquaredTimes = 0.0
    /**
     * Holds the last exception category from runPingSafely (4 socket timeout, 2 other I/O, 3
     * anything else), and it is reported only when failedPings passes five.
     */
    private var errorCode = 0
    private var cancelled = false
    private var handler: Handler? = null
    private var job: Job? = null
    private var failedPings = 0

    private lateinit var call: Call
    private val logTag =DataExperiencePingThread::class.java.simpleName

    /**
     * Stays -1 when no DNS server is known or DNS timing throws.
     */
    private var dnsTime: Long = -1

    private val timeoutRunnable = Runnable { reportTimeout() }

    /**
     * Runs on the main looper once time_limit elapses. Calling cancel() first sets the flag that
     * pingLoop checks, so the loop stops without reporting a second result after this partial one.
     */
    private fun reportTimeout() {
        if (!isCancelled) {
            cancel()
            BralatroTools.log(logTag, "Ping Thread duration expired")
            val pingResult = DataExperienceTestResult()
            pingResult.setPingValues(packetsSent, packetsLost, totalPingTime, sumOfSquaredTimes, dnsTime)
            dataExperienceTestTask.pingThreadCompleted(pingResult)
        }
    }

    @Throws(IOException::class)
    private fun pingReachable() {
        val host = InetAddress.getByName(URL(url).host)

        val startTime  = SystemClock.elapsedRealtime()

        // Blocks up to 2500 ms, and the elapsed time is taken around it whether or not the host
        // answers.
        val isReachable = host.isReachable(2500)

        val endTime  = SystemClock.elapsedRealtime()

        val diff = endTime - startTime

        if (isReachable) {
            packetsSent++
            totalPingTime += diff.toInt()
            sumOfSquaredTimes += (diff * diff).toDouble()

            BralatroTools.log(logTag, "Packet #$packetsSent received - $diff ms")
        } else {
            // A lost probe still adds its elapsed time, roughly up to the 2500 ms wait, into both
            // sums.
            packetsSent++
            packetsLost++

            totalPingTime += diff.toInt()
            sumOfSquaredTimes += (diff * diff).toDouble()

            BralatroTools.log(logTag, "Packet #$packetsSent not received - $diff ms - ERROR")
        }
    }

    private fun cancelTimeoutCallback() {
        try {
            handler?.removeCallbacks(timeoutRunnable)
        } catch (e: Exception) {
        }

    }

    @Throws(IOException::class)
    private fun okHttpPing() {
        // Cleared before each request so the listener records this call's connect timing; a value
        // still -1 afterwards means no connect event was seen.
        pingTime = -1
        var isPacketLost = false

        val requestUrl = URL(url)
        val request = Request.Builder()
            .cacheControl(CacheControl.FORCE_NETWORK)
            .url(requestUrl)
            .build()

        // Configure timeouts
        val client = OkHttpClient.Builder()
            .connectTimeout(5000, TimeUnit.MILLISECONDS)
            .readTimeout(5000, TimeUnit.MILLISECONDS)
            .eventListenerFactory(HttpEventListenerFactory.FACTORY)
            .build()
        val call = client.newCall(request)

        // Kept in the field so cancel() can abort the blocking execute() from another thread.
        this.call = call

        // Marks the packet as lost if no response arrives within 2.5 seconds
        job = CoroutineScope(defaultDispatcher).launch {
            delay(2500)
            // Only flags the probe: the request keeps running and the loss is counted after
            // execute() returns.
            isPacketLost = true
            BralatroTools.log(logTag, "Packet #$packetsSent lost")
            BralatroTools.log(logTag, "Packets lost - $packetsLost")
        }

        // Blocks this thread until a response arrives or the 5000 ms connect or read timeout
        // throws, which runPingSafely catches.
        val response = call.execute()
        if (response.isSuccessful && pingTime != -1L) {
            // A probe whose response came after the 2500 ms timer fired is counted both as sent
            // and as lost, with its connect time still added.
            if (isPacketLost) {
                packetsLost++
            }

            // Cancel the lost-packet timer
            job?.cancel()
            val pingTimeInteger= pingTime
            packetsSent++
            totalPingTime += pingTimeInteger.toInt()
            sumOfSquaredTimes += (pingTimeInteger * pingTimeInteger).toDouble()

            BralatroTools.log(logTag, "Packet #$packetsSent  received - ${pingTimeInteger} ms")
        } else {
            if (isPacketLost) {
                packetsLost++
            }

            // Cancel the lost-packet timer
            job?.cancel()
            // A failed response always counts as sent, but its time is added only if a connect
            // event recorded one.
            packetsSent++

            if (pingTime != -1L) {
                val pingTimeInteger =  pingTime
                totalPingTime += pingTimeInteger.toInt()
                sumOfSquaredTimes += (pingTimeInteger * pingTimeInteger).toDouble()
                BralatroTools.log(logTag, "Packet #$packetsSent  not received - $pingTimeInteger ms - ERROR")
            }
        }
        response.close()
    }

    private fun runPingSafely() {
        try {
            // Android O and later use the reachability probe; older versions use the timed OkHttp
            // request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                pingReachable()
            } else {
                okHttpPing()
            }
        } catch (e: SocketTimeoutException) {
            if (isCancelled) return
            errorCode = 4
            failedPings++
            BralatroTools.logError(logTag, e.toString())
        } catch (e: IOException) {
            if (isCancelled) return
            errorCode = 2
            failedPings++
            BralatroTools.logError(logTag, e.toString())
        } catch (e: Exception) {
            if (isCancelled) return
            errorCode = 3
            failedPings++
            BralatroTools.logError(logTag, e.toString())
        }
    }

    private fun pingLoop() {
        // Example: with no failures the loop stops once packetsSent reaches 100, while a sixth
        // failed probe makes failedPings 6 and ends it.
        while (packetsSent < 100 && !isCancelled && failedPings <= 5) {
            runPingSafely()
        }
        if (!isCancelled) {
            cancel()
            val pingTestResult = DataExperienceTestResult()
            // A run with more than five failures reports only the error code and drops the partial
            // statistics.
            if (failedPings > 5) {
                pingTestResult.pingErrorCode = errorCode
            } else {
                pingTestResult.setPingValues(packetsSent, packetsLost, totalPingTime, sumOfSquaredTimes, dnsTime)
            }
            dataExperienceTestTask.pingThreadCompleted(pingTestResult)
        }
    }

    /**
     * Repeated calls return early through the cancelled flag. It stops the timeout callback, the
     * lost-packet timer and, below O, the in-flight call.
     */
    fun cancel() {
        if (isCancelled) return
        BralatroTools.log(logTag, "Finished the ping test with $packetsSent packet(s) sent, $packetsLost packet(s) lost and $failedPings failed ping(s)")
        cancelled = true
        cancelTimeoutCallback()
        job?.cancel()
        // call is a lateinit assigned only in okHttpPing, so it is touched only below O; the catch
        // also covers cancel() before the first request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                call.cancel()
            } catch (e: Exception) {
            }

        }
    }

    val isCancelled: Boolean
        get() = cancelled

    override fun run() {
        // Thread.run() does nothing here, because no Runnable is passed to the Thread constructor.
        super.run()
        val networkStateRepository = NetworkStateRepository.getInstance(mContext)
        val mainThread = Handler(Looper.getMainLooper())
        // startListening is posted to the main thread, while the wait below blocks this thread.
        mainThread.post { networkStateRepository.startListening() }
        val statusObservable = networkStateRepository.getNetworkState().getConnectionUpdates().mergeWith(networkStateRepository.getNetworkState().getDataUpdates())
        try {
            // Waits at most 200 ms for the first connection or data update; a timeout is swallowed
            // and the current model is read anyway.
            statusObservable.timeout(200, TimeUnit.MILLISECONDS).blockingFirst()
        } catch (e: Exception) {
        }

        val networkModel = networkStateRepository.getNetworkState().getNetworkModel(0)
        networkStateRepository.stopListening()
        // A null networkConnected counts as disconnected and reports error code 6 without pinging.
        if (networkModel.networkConnected != true) {
            val pingResult = DataExperienceTestResult()
            pingResult.pingErrorCode = 6
            dataExperienceTestTask.pingThreadCompleted(pingResult)
        } else {

            // Move DNS resolution to this thread
            try {
                val requestUrl = URL(url)
                // DNS is timed only when at least one DNS server is known, and a DNS error code
                // above zero ends the test before the timeout is armed.
                if (networkModel.primaryDns != null || networkModel.secondaryDns != null) {
                    val dnsTimeProvider = DnsTimeProvider(mContext)
                    val dnsResult = dnsTimeProvider.getDnsTime(requestUrl.host, networkModel.primaryDns, networkModel.secondaryDns)
                    when {
                        dnsResult.errorCode > 0 -> {
                            val pingResult = DataExperienceTestResult()
                            pingResult.pingErrorCode = dnsResult.errorCode
                            dataExperienceTestTask.pingThreadCompleted(pingResult)
                            return
                        }
                        else -> dnsTime = dnsResult.time
                    }
                }
            } catch (e: Exception) {
            }
            try {
                // The timeout is armed just before the loop, so time_limit bounds the probing, not
                // the network and DNS checks.
                handler = Handler(Looper.getMainLooper())
                handler?.postDelayed(timeoutRunnable, time_limit)
                pingLoop()
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * This is an EventListener, not a factory itself: its companion exposes FACTORY, which creates
     * one listener per call, and all instances write the file-level timing fields.
     */
    class HttpEventListenerFactory : EventListener() {
        companion object {

            private val factory: EventListener.Factory = object : EventListener.Factory {
                override fun create(call: Call): EventListener {
                    return HttpEventListenerFactory()
                }
            }

            val FACTORY: EventListener.Factory
                get() = factory
        }

        override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
            super.connectEnd(call, inetSocketAddress, proxy, protocol)
            // Keeps a value already set by secureConnectStart, so for TLS connections the span
            // ends when the TLS handshake starts rather than when it finishes.
            if (pingTime == -1L) {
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
         * Overwrites pingTime unconditionally; OkHttp fires this only for TLS connections, between
         * connectStart and connectEnd.
         */
        override fun secureConnectStart(call: Call) {
            super.secureConnectStart(call)
            connectEndTime = SystemClock.elapsedRealtime()
            pingTime = connectEndTime - connectStartTime
            BralatroTools.log("UploadThread HttpEventListenerFactory", "UploadThread pingTime: $pingTime")
        }
    }
}

/**
 * File-level state shared by the listener instances and the ping thread; -1 marks a value not yet
 * measured.
 */
private var connectStartTime: Long = -1

private var connectEndTime: Long = -1

private var pingTime: Long = -1
