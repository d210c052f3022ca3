package com.bralatro.mcc.api.scriptprocessor.tasks.dataexperience

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.net.SocketException
import javax.net.SocketFactory

/**
 * Factory given to OkHttp so every socket it opens gets the chosen SO_SNDBUF.
 */
class RestrictedSocketFactory
/**
 * Only change the send buffer size rather than the entire Java Networking stack
 *
 * @param sendBufferSize       Size in bytes to set the SO_SNDBUF for each socket created
 */
    (private val sendBufferSize: Int) : SocketFactory() {

    private var lastSocket: Socket? = null
    // get the default buffer size so we know what to reset size to when needed
    val currentBufferSize: Int = Socket().let {
        try {
            it.sendBufferSize
        } catch (e: SocketException) {
            e.printStackTrace()
            0
        }
    }

    @Throws(IOException::class)
    override fun createSocket(): Socket {
        // Only this overload records lastSocket, so updateBufferSize affects only sockets created
        // through it.
        return Socket().also {
            lastSocket = it
            it.sendBufferSize = sendBufferSize
        }
    }

    @Throws(IOException::class)
    override fun createSocket(host: String, port: Int): Socket {
        return Socket(host, port).also {
            it.sendBufferSize = sendBufferSize
        }
    }

    @Throws(IOException::class)
    override fun createSocket(host: String, port: Int,
                              localHost: InetAddress, localPort: Int): Socket {
        return Socket(host, port, localHost, localPort).also {
            it.sendBufferSize = sendBufferSize
        }
    }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int): Socket {
        return Socket(host, port).also {
            it.sendBufferSize = sendBufferSize
        }
    }

    @Throws(IOException::class)
    override fun createSocket(address: InetAddress, port: Int,
                              localAddress: InetAddress, localPort: Int): Socket {
        return Socket(address, port, localAddress, localPort).also {
            it.sendBufferSize = sendBufferSize
        }
    }

    fun updateBufferSize(size: Int){
        try {
            // Applies half the requested size; for example, 204800 sets 102400. It does nothing
            // before any socket exists, and a SocketException is only printed.
            lastSocket?.sendBufferSize = size/2
        } catch (e: SocketException) {
            e.printStackTrace()
        }

    }

}
