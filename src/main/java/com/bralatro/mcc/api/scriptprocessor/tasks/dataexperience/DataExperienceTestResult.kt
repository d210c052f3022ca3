/*
 * Holds the figures of a data experience test (download, upload and ping), with -1 marking an
 * unmeasured time and 0 meaning no error. Only the ping figures are computed here: setPingValues
 * turns the running sums from the ping thread into loss, jitter and latency. toString prints every
 * field as labeled lines.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.dataexperience

import com.bralatro.mcc.api.scriptprocessor.tasks.TestResult
import kotlin.math.sqrt

class DataExperienceTestResult : TestResult () {

    /**
     * DOWNLOAD VARIABLES
     */
    var downloadSetupTime: Long = -1
    /**
     * Times are in milliseconds, as toString labels them, and keep -1 when the step did not run.
     */
    var download50KbTime: Long = -1
    var download100KbTime: Long = -1
    var download250KbTime: Long = -1
    var download500KbTime: Long = -1
    var download1MbTime: Long = -1
    var download2MbTime: Long = -1
    var download4MbTime: Long = -1
    var download8MbTime: Long = -1
    var download16MbTime: Long = -1
    var downloadDnsTime: Long = -1
    var downloadErrorCode: Int = 0
    var downloadUrl: String? = null

    /**
     * UPLOAD VARIABLES
     */
    var upload50KbTime: Long = -1
    var upload250KbTime: Long = -1
    var upload500KbTime: Long = -1
    var upload1MbTime: Long = -1
    var upload2MbTime: Long = -1
    var upload4MbTime: Long = -1
    var uploadDnsTime: Long = -1

    var uploadErrorCode: Int = 0
    var uploadUrl: String? = null

    /**
     * PING VARIABLES
     */

    var pingLatency: Long = -1
    var pingJitter: Long = -1
    /**
     * A whole-number percentage of lost probes; it stays -1 until setPingValues sees at least one
     * packet.
     */
    var pingPacketLoss: Int = -1
    var pingDnsTime: Long = -1
    var pingErrorCode: Int = 0
    var pingUrl: String? = null


    /**
     * Stores half the mean probe time, truncated. Example: times of 10 and 20 ms give 0.5 × 30 / 2
     * = 7.5, stored as 7.
     */
    private fun computeLatency(packetsSent: Int, totalPingTime: Int) {
        if (packetsSent != 0) {
            pingLatency = (0.5* totalPingTime / packetsSent.toDouble()).toLong()
        }
    }


    /**
     * Computes the population standard deviation from the sums as sqrt(n·Σt² − (Σt)²) / n.
     * Example: 10 and 20 ms give n=2, Σt=30, Σt²=500, so sqrt(1000 − 900) / 2 = 5.
     */
    private fun computeJitter(packetsSent: Int, totalPingTime: Int, sumOfSquaredTimes: Double) {
        if (packetsSent != 0) {
            val c = 1 / packetsSent.toDouble()
            pingJitter = (c * sqrt(packetsSent.toDouble() * sumOfSquaredTimes - totalPingTime.toDouble() * totalPingTime)).toLong()
        }
    }

    private fun computePacketLoss(packetsSent: Int, packetsLost: Int) {
        if (packetsSent != 0) {
            // Integer division truncates, so 1 lost of 3 sent gives 33.
            pingPacketLoss = packetsLost * 100 / packetsSent
        }
    }

    /**
     * Each computation is skipped when packetsSent is 0, so an empty run keeps latency, jitter and
     * loss at -1 while the DNS time is still copied.
     */
    fun setPingValues(packetsSent: Int, packetsLost: Int, totalPingTime: Int, sumOfSquaredTimes: Double, dnsTime: Long) {
        computePacketLoss(packetsSent, packetsLost)
        computeJitter(packetsSent, totalPingTime, sumOfSquaredTimes)
        computeLatency(packetsSent, totalPingTime)
        pingDnsTime = dnsTime
    }

    /**
     * Every line is printed even when unset, so an unmeasured value appears as -1 followed by its
     * ms or % unit.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("Download setup time: " + downloadSetupTime       + "\n")
        sb.append("Download time for 50Kb: " + download50KbTime     + "ms\n")
        sb.append("Download time for 100Kb: " + download100KbTime   + "ms\n")
        sb.append("Download time for 250Kb: " + download250KbTime   + "ms\n")
        sb.append("Download time for 500Kb: " + download500KbTime   + "ms\n")
        sb.append("Download time for 1Mb: " + download1MbTime       + "ms\n")
        sb.append("Download time for 2Mb: " + download2MbTime       + "ms\n")
        sb.append("Download time for 4Mb: " + download4MbTime       + "ms\n")
        sb.append("Download time for 8Mb: " + download8MbTime       + "ms\n")
        sb.append("Download time for 16Mb: " + download16MbTime     + "ms\n")
        sb.append("Download DNS time: " + downloadDnsTime           + "ms\n")
        sb.append("Download error: " + downloadErrorCode            + "\n")
        sb.append("Upload time for 50Kb: " + upload50KbTime         + "ms\n")
        sb.append("Upload time for 250Kb: " + upload250KbTime       + "ms\n")
        sb.append("Upload time for 500Kb: " + upload500KbTime       + "ms\n")
        sb.append("Upload time for 1Mb: " + upload1MbTime           + "ms\n")
        sb.append("Upload time for 2Mb: " + upload2MbTime           + "ms\n")
        sb.append("Upload time for 4Mb: " + upload4MbTime           + "ms\n")
        sb.append("Upload DNS time: " + uploadDnsTime               + "ms\n")
        sb.append("Upload error: " + uploadErrorCode                + "\n")
        sb.append("Latency: " + pingLatency                         + "ms\n")
        sb.append("Jitter: " + pingJitter                           + "ms\n")
        sb.append("Ping DNS time: " + pingDnsTime                   + "ms\n")
        sb.append("Packet loss: " + pingPacketLoss                  + "% of packets\n")
        sb.append("Ping error: " + pingErrorCode                    + "\n")
        return sb.toString()
    }
}
