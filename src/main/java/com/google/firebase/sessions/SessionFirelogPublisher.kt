/*
 * Declares a publisher for v_2 session details; its companion gets an implementation by looking up
 * this interface's class through k_2.
 */
package com.google.firebase.sessions

import h9.c_2
import h9.k_2

internal interface SessionFirelogPublisher {
    fun a(sessionDetails: v_2)

    companion object Companion {
        fun a(): SessionFirelogPublisher =
            k_2.a(c_2.a).k(SessionFirelogPublisher::class.java) as SessionFirelogPublisher
    }
}
