package ru.dorneza.mpcoordinator.nativeservicesplugin.common

import android.content.Context
import appcontext.AppContextHolder

abstract class BaseService {
    /**
     * Looked up on every access. AppContextHolder must hold a context by then.
     */
    val context: Context
        get()= AppContextHolder.getContext()!!

    /** Env calls these on every manager: at init, on heartbeats and with the service's life. */
    open fun onInit() {}

    open fun onHeartbeat() {}

    open fun onServiceCreated() {}

    open fun onServiceDestroyed() {}
}
