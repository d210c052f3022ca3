/*
 * Application subclass that installs MultiDex as soon as the base context is attached.
 */
package ru.dorneza.mpcoordinator

import android.content.Context
import androidx.multidex.MultiDex
import base.BaseApplication

class Application : BaseApplication() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
}
