/*
 * Forwards each line to Android logcat: the error category goes to Log.e, info level to Log.i, and
 * debug and trace to Log.d, each with the scope prefixed.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.logger

import android.util.Log

class LogcatSink: Logger.LogSink {
    override fun log(category: Logger.Category, level: Logger.Level, tag: String, scope: String, message: String) {
        if (category == Logger.Category.error)
            Log.e(tag, "$scope: $message")
        else
            if (level == Logger.Level.info)
                Log.i(tag, "$scope: $message")
            else Log.d(tag, "$scope: $message")
    }

    fun asSink(): Logger.LogSink {return this}
}
