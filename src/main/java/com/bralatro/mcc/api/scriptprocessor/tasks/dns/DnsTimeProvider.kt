package com.bralatro.mcc.api.scriptprocessor.tasks.dns

import android.content.Context
import android.os.Build
import android.os.SystemClock
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.StandardCharsets
import java.util.Random

class DnsTimeProvider(context: Context) {

    private var socket: DatagramSocket? = null

    private fun queryDns(domain: String, dnsAddress: String): DnsResult {

        val result = DnsResult()

        try {
            val queryBytes = buildQuery(domain)

            // if queryBytes is null, it's an invalid hostname
            if (queryBytes == null) {
                result.errorCode = 7
                return result
            }

            val dnsAddr = InetAddress.getByName(dnsAddress)

            // Create a datagram packet, we use 53 as the DNS servers use UDP port 53
            val outPacket = DatagramPacket(queryBytes, queryBytes.size, dnsAddr, port)

            // create socket and send packet
            socket = DatagramSocket()
            socket!!.send(outPacket)

            // wait a certain time for a response
            socket!!.soTimeout = 5000

            // create a buffer to read the response
            val responseBytes = ByteArray(512)
            val inPacket = DatagramPacket(responseBytes, responseBytes.size)

            // read the response
            val timeStart = SystemClock.elapsedRealtime()
            socket!!.receive(inPacket)
            val timeStop = SystemClock.elapsedRealtime()

            val unsignedResponse = IntArray(inPacket.length)
            for (i in unsignedResponse.indices) {
                unsignedResponse[i] = inPacket.data[i].toInt() and 0xff
            }

            val responseTime = timeStop - timeStart

            return parseResponse(unsignedResponse, queryBytes, responseTime)

        } catch (e: UnknownHostException) {
            // DNS server address could not be resolved
            result.errorCode = 8
        } catch (e: SocketTimeoutException) {
            result.errorCode = 9
        } catch (e: IOException) {
        } finally {
            if (socket != null) {
                // close the socket and tidy up
                socket!!.close()
                socket!!.disconnect()
            }
        }

        return result
    }

    private fun parseResponse(response: IntArray, query: ByteArray, responseTime: Long): DnsResult {
        val result = DnsResult()

        // check Transaction ID of the response matches the query sent
        if (!(response[0].toByte() == query[0] && response[1].toByte() == query[1]))
            return result

        // get four bits indicating 'Reply Code'
        val responseCode = String.format("%8s", Integer.toBinaryString(response[3] and 0xFF)).replace(' ', '0').substring(4, 8).toInt(2)

        if (responseCode != 0) {
            result.errorCode = when (responseCode) {
                1 -> 10
                3 -> 7
                else -> 11
            }
        } else {
            result.errorCode = 0
            result.time = responseTime
        }
        return result
    }

    private fun buildQuery(domain: String): ByteArray? {
        val random = Random()
        val secondRandom = Random()

        val SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ123456789"
        val salt = StringBuilder()

        salt.append(SALTCHARS[random.nextInt(SALTCHARS.length)])
        salt.append(SALTCHARS[secondRandom.nextInt(SALTCHARS.length)])

        // ID, flags (recursion desired), one question, no other records
        var dnsQueryBytes = salt.toString() + "\u0001\u0000\u0000\u0001\u0000\u0000\u0000\u0000\u0000\u0000"

        val split = domain.split(".")

        if (domain.length < 2) {
            return null
        }

        for (segment in split) {
            dnsQueryBytes += segment.length.toChar()
            dnsQueryBytes += segment
        }
        // root label, QTYPE A, QCLASS IN
        dnsQueryBytes += "\u0000\u0000\u0001\u0000\u0001"

        var queryBytes = byteArrayOf()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            queryBytes = dnsQueryBytes.toByteArray(StandardCharsets.US_ASCII)
        }

        return queryBytes
    }

    /**
     * Sends priming queries before the timed DNS query.
     * The responses are ignored and failures are silent.
     * @param primaryDns the primary DNS
     * @param secondaryDns the secondary DNS, in case primary is null
     */
    private fun primeDns(primaryDns: String?, secondaryDns: String?) {
        val domain = "google.com"
        var hits = 0
        while (hits < 10) {
            hits++
            val queryBytes = buildQuery(domain) ?: continue
            try {
                // Create a datagram packet, we use 53 as the DNS servers use UDP port 53
                val primeDns = primaryDns ?: secondaryDns
                if (primeDns == null)
                    continue

                val dnsAddr = InetAddress.getByName(primeDns)

                val packet = DatagramPacket(queryBytes, queryBytes.size, dnsAddr, port)

                socket = DatagramSocket()

                socket!!.send(packet)
                socket!!.soTimeout = 1000 // wait a certain time for a response

                val responseBytes = ByteArray(512)
                val inPacket = DatagramPacket(responseBytes, responseBytes.size)

                socket!!.receive(inPacket)

            } catch (e: IOException) {
                // silent fail
            } finally {

                if (socket != null) {
                    // close the socket and tidy up
                    socket!!.close()
                    socket!!.disconnect()
                }
            }

        }
    }

    fun getDnsTime(hostName: String, primaryDns: String?, secondaryDns: String?): DnsResult {
        primeDns(primaryDns, secondaryDns)

        var dnsResult = DnsResult()
        if (primaryDns != null) {
            dnsResult = queryDns(hostName, primaryDns)
        } else if (secondaryDns != null) {
            return queryDns(hostName, secondaryDns)
        }

        if (relayDnsRequest(dnsResult)) {
            if (secondaryDns != null) {
                dnsResult = queryDns(hostName, secondaryDns)
            }
        }

        return dnsResult
    }

    private fun relayDnsRequest(dnsResult: DnsResult): Boolean {
        return dnsResult.time == -1L || dnsResult.errorCode > 0
    }

    companion object {
        /**
         * UDP port of the DNS servers (53); a setting so that a run here can answer on loopback.
         */
        @JvmField
        var port = 53
    }
}
