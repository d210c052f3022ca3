/*
 * Process-wide entry point that filters messages by level and passes each one that gets through to
 * the logcat sink and then the file sink. The level and an override flag sit in atomic references.
 * replayLevel loads both from preferences when the object is first used, and LoggerCallHandler
 * stores and sets them at runtime. dispatch holds the object's lock while it walks the sinks, so
 * sink calls from different threads don't interleave.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.logger

import appcontext.AppContextHolder
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.getAppPreferences
import java.util.concurrent.atomic.AtomicReference

object Logger {
    /**
     * Starts at off and is replaced by the stored value in init; the stored default is info.
     */
    private val atomicLogLevel = AtomicReference<Level>(Level.off)
    private val atomicOverrideLogLevel = AtomicReference<Boolean>(false)
    /**
     * Built before the init block runs, so FileSink.init and replayLevel both need
     * AppContextHolder.context to be set before Logger is first used.
     */
    private val sinks = arrayOf(LogcatSink().asSink(), FileSink().init())

    init {
        replayLevel()
    }

    fun debug(tag: String, scope: String, message: String = "") {
        dispatch(Category.info, Level.debug, tag, scope, message)
    }

    /**
     * Errors go out at info level, so they pass at info and above. Only when the level is trace
     * and a stack trace is given are its frames appended, one per line, and the message sent at
     * trace.
     */
    fun error(tag: String, scope: String, message: String, stackTrace: Array<StackTraceElement> = arrayOf()) {
        var msg = message
        var outLevel = Level.info
        if (atomicLogLevel.get() == Level.trace) {
            if (stackTrace.isNotEmpty()) {
                for (p in stackTrace)
                    msg += "\n$p"
                outLevel = Level.trace
            }
        }
        dispatch(Category.error, outLevel, tag, scope, msg)
    }

    fun info(tag: String, scope: String, message: String = "") {
        dispatch(Category.info, Level.info, tag, scope, message)
    }

    /** The short and other forms callers use: d and log are debug, i is info, verbose is trace. */
    val instance: Logger
        get() = this

    fun d(tag: String, scope: String, message: String = "") = debug(tag, scope, message)

    fun i(tag: String, scope: String, message: String = "") = info(tag, scope, message)

    fun log(tag: String, scope: String, message: String = "") = debug(tag, scope, message)

    fun verbose(tag: String, scope: String, message: String = "") {
        dispatch(Category.info, Level.trace, tag, scope, message)
    }

    /**
     * Drops a message whose level ordinal is above the current one, unless override is set.
     * Example: at debug (2), info (1) and debug (2) pass and trace (3) is dropped; at off (0),
     * everything is dropped.
     */
    private fun dispatch(category: Category, outLevel: Level, tag: String, scope: String, message: String) {
        if (!getOverrideLogLevel() && outLevel.ordinal > atomicLogLevel.get().ordinal)
            return
        synchronized(this) {
            for (sink in sinks)
                sink.log(category, outLevel, tag, scope, message)
        }
    }

    private fun replayLevel() {
        // The stored int is an index into Level, so it must be 0..3.
        setLogLevel(Level.values()[getAppPreferences(AppContextHolder.context!!).getInt("log_level", Level.info.ordinal)])
        setOverrideLogLevel(getAppPreferences(AppContextHolder.context!!).getBoolean("override_log_level", false))
    }
    /** Путь к логам **/
    fun getLogFilesPath(): String {
        val ctx = AppContextHolder.context
        return ctx?.getExternalFilesDir("logs")?.absolutePath ?: ""
    }
    /** Получение уровня логов **/
    fun getLogLevel(): Level {
        return atomicLogLevel.get()
    }

    /** Принудительное логирование **/
    fun getOverrideLogLevel(): Boolean {
        return atomicOverrideLogLevel.get()
    }
    /** Установка уровня логов **/
    fun setLogLevel(value: Level) {
        atomicLogLevel.set(value)
    }
    /** Установка принудительного логирования **/
    fun setOverrideLogLevel(value: Boolean) {
        atomicOverrideLogLevel.set(value)
    }

    interface LogSink {
        fun  log(category: Category, level: Level, tag: String, scope: String, message: String)
    }

    /** Уровень сообщений */
    enum class Level {
        /**
         * Order is significant: ordinals drive the filter in dispatch and are the ints stored and
         * sent over the channel.
         */
        off,
        info,
        debug,
        trace
    }
    /** Категория сообщения */
    enum class Category {
        error,
        info
    }
}
