/*
 * Connects a Flutter method channel, named with the given prefix plus "/logger", to Logger.
 * Logging methods take a list of tag, scope and message and reply null once the line is
 * dispatched. The two setters write the value to preferences before applying it, so
 * Logger.replayLevel restores it on the next start. onAttachedToEngine creates the channel and
 * must run before onDetachedFromEngine, which unregisters the handler.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.logger

import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.BaseCallHandler
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.getAppPreferences

class LoggerCallHandler (namePrefix: String): BaseCallHandler(namePrefix) {

    /**
     * Expects a list of at least three items; each is turned into text with toString, so a null
     * becomes "null".
     */
    private fun handleDebug(call: MethodCall, result: MethodChannel.Result) {
        val args = call.arguments as ArrayList<Any>
        val tag = args[0].toString()
        val scope = args[1].toString()
        val msg = args[2].toString()
        Logger.debug(tag, scope, msg)
        result.success(null)
    }

    private fun handleError(call: MethodCall, result: MethodChannel.Result) {
        val args = call.arguments as ArrayList<Any>
        val tag = args[0].toString()
        val scope = args[1].toString()
        val msg = args[2].toString()
        // No stack trace is passed, so errors from the Flutter side are always dispatched at info
        // level.
        Logger.error(tag, scope, msg)
        result.success(null)
    }

    private fun handleInfo(call: MethodCall, result: MethodChannel.Result) {
        val args = call.arguments as ArrayList<Any>
        val tag = args[0].toString()
        val scope = args[1].toString()
        val msg = args[2].toString()
        Logger.info(tag, scope, msg)
        result.success(null)
    }

    private fun handleSetLogLevel(call: MethodCall, result: MethodChannel.Result) {
        val args = call.arguments as ArrayList<Any>
        // Expects the Level ordinal: 0 off, 1 info, 2 debug, 3 trace; for example, 2 sets debug.
        val logLevel = args[0].toString().toInt()
        getAppPreferences(context).edit().apply {
            putInt("log_level", logLevel)
            apply()
        }
        Logger.setLogLevel(Logger.Level.values()[logLevel])
        result.success(null)
    }

    private fun handleSetOverrideLogLevel(call: MethodCall, result: MethodChannel.Result) {
        val args = call.arguments as ArrayList<Any>
        // toBoolean gives true only for "true" in any letter case; any other text turns override
        // off.
        val override = args[0].toString().toBoolean()
        getAppPreferences(context).edit().apply {
            putBoolean("override_log_level", override)
            apply()
        }
        Logger.setOverrideLogLevel(override)
        result.success(null)
    }

    init {
        Log.d("MPCPlugin", "LoggerCallHandler::init $this")
    }

    fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "$namePrefix/logger")
        channel.setMethodCallHandler(this)
    }

    fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    /// Обработка вызовов логгера
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // getLogLevel returns the ordinal, the same form setLogLevel takes; unknown method names
        // get notImplemented.
        when (call.method) {
            "getLogFilesPath" -> result.success(Logger.getLogFilesPath())
            "getLogLevel" -> result.success(Logger.getLogLevel().ordinal)
            "setLogLevel" -> handleSetLogLevel(call, result)
            "setOverrideLogLevel" -> handleSetOverrideLogLevel(call, result)
            "error" -> handleError(call, result)
            "info" -> handleInfo(call, result)
            "debug" -> handleDebug(call, result)
            else -> result.notImplemented()
        }
    }

    companion object {
    }
}
