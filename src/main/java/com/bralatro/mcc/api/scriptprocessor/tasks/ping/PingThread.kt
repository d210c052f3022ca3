/*
 * Measures latency to a test URL's host on a background thread and reports it to the owning
 * PingTestTask. On Android O and later it times an InetAddress reachability check. On older
 * versions it times the connect phase of an OkHttp request through an event listener. That
 * listener writes its timings into top-level variables, which run resets before each measurement.
 * The cancelled flag ensures at most one of pingThreadComplete or pingThreadError is called, and
 * none if cancel was called first.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.ping

import android.os.Build
import android.os.SystemClock
import com.bralatro.mcc.api.scriptprocessor.parser.PingTest
import com.bralatro.mcc.api.tools.BralatroTools
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URL
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request

class PingThread(private val mTestTask: PingTestTask) : Thread() {

    /**
     * Uses a 5000 ms timeout; for example, a reply after 40 ms gives a pingTime of 40.
     */
    @Throws(IOException::class)
    private fun pingByReachability() {

        // A test that is not a PingTest throws here, and run reports it as an error.
        val pingTest: PingTest = mTestTask.test as PingTest

        val target = pingTest.url
        val targetUrl = URL(target)

        // An unresolvable host throws UnknownHostException, which propagates to run.
        val addr = InetAddress.getByName(targetUrl.host)

        val timeBefore = SystemClock.elapsedRealtime()
        if (addr.isReachable(5000)) {
            pingTime = SystemClock.elapsedRealtime() - timeBefore
        } else {
            if (!cancelled) {
                // Cancelling before reporting makes the final check in run skip
                // pingThreadComplete.
                cancel()
                mTestTask.pingThreadError(this)
            }
        }
    }

    /**
     * Forcing the network keeps a cached response from passing as a ping. The result comes from
     * connectDuration, which the listener sets.
     */
    @Throws(IOException::class)
    private fun pingByHttp() {

        val pingTest: PingTest = mTestTask.test as PingTest

        val target = pingTest.url
        val targetUrl = URL(target)

        val request = Request.Builder().cacheControl(CacheControl.FORCE_NETWORK).url(targetUrl).build()

        val httpClient = OkHttpClient.Builder()
                .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                .readTimeout(5000L, TimeUnit.MILLISECONDS)
                .eventListenerFactory(HttpEventListenerFactory.FACTORY)
                .build()

        // Stored so that the request can be cancelled
        call = httpClient.newCall(request)
        // execute the request, the event listener records the time taken to connect
        val response = call.execute()

        // connectDuration stays -1 if the listener saw neither connectEnd nor secureConnectStart.
        if (response.isSuccessful && connectDuration != -1L) {
            pingTime = connectDuration
        } else {
            if (!cancelled) {
                cancel()
                mTestTask.pingThreadError(this)
            }
        }
        response.close()
    }

    /**
     * -1 means no measurement; run resets it on each start.
     */
    var pingTime: Long = -1
        private set

    /**
     * Assigned only in pingByHttp. Cancelling before that throws
     * UninitializedPropertyAccessException, which the catch in cancel absorbs.
     */
    private lateinit var call: Call

    private var cancelled = false

    fun cancel() {
        if (cancelled)
            return
        cancelled = true

        // Only pre-O runs use an HTTP call, so only those have one to cancel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                call.cancel()
            }
            catch (ignored: Exception)
            {
            }
        }
    }

    override fun run() {

        try {
            pingTime = -1
            // Resetting is required because the first-connect guard in connectEnd only records
            // when the value is -1.
            connectDuration = -1

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                pingByReachability()
            } else {
                pingByHttp()
            }
            sleep(250)
        } catch (e: Exception) {
            if (!cancelled) {
                BralatroTools.logException(PingThread::class.java.name, e)
                cancel()
                mTestTask.pingThreadError(this)
            }
        }

        // Marking cancelled on success makes later cancel calls no-ops.
        if (!cancelled) {
            cancel()
            mTestTask.pingThreadComplete(this)
        }
    }

    /**
     * Over HTTPS, secureConnectStart fires first and excludes the TLS handshake. For example,
     * start at 1000 and TLS start at 1030 give 30; a connectEnd at 1090 then leaves 30 unchanged.
     */
    class HttpEventListenerFactory : EventListener() {

        override fun connectEnd(
            call: Call,
            inetSocketAddress: InetSocketAddress,
            proxy: Proxy,
            protocol: Protocol?
        ) {
            super.connectEnd(call, inetSocketAddress, proxy, protocol)


            // Keeps only the first value, so a TLS-based measurement is not overwritten.
            if (connectDuration == -1L) {
                connectEndTime = SystemClock.elapsedRealtime()
                connectDuration = connectEndTime - connectStartTime

                BralatroTools.log("UploadThread HttpEventListenerFactory", "UploadThread pingTime: $connectDuration")
            }
        }

        override fun connectStart(
            call: Call,
            inetSocketAddress: InetSocketAddress,
            proxy: Proxy
        ) {
            super.connectStart(call, inetSocketAddress, proxy)

            connectStartTime = SystemClock.elapsedRealtime()
        }

        /**
         * Overwrites any earlier value unconditionally.
         */
        override fun secureConnectStart(call: Call) {
            super.secureConnectStart(call)

            connectEndTime = SystemClock.elapsedRealtime()
            connectDuration = connectEndTime - connectStartTime

            BralatroTools.log("UploadThread HttpEventListenerFactory", "UploadThread pingTime: $connectDuration")
        }

        companion object {

            // Shared factory that creates a new listener for each call.
            val FACTORY: EventListener.Factory = object : EventListener.Factory {
                override fun create(call: Call): EventListener {
                    // Each call gets a fresh listener, but every listener shares the top-level
                    // timing state.
                    return HttpEventListenerFactory()
                }
            }
        }
    }
}
