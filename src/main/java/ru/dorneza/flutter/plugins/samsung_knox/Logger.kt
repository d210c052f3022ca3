/*
 * Sends each message to logcat as a debug entry prefixed with D or E, and also to the messages
 * flow. Emission is launched in the plugin scope and, with no replay, reaches only collectors that
 * are active at that time.
 */
package ru.dorneza.flutter.plugins.samsung_knox

import android.util.Log
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object Logger {

    private const val TAG = "SamsungKnoxPlugin"

    private val messageFlow = MutableSharedFlow<String>()

    val messages = messageFlow.asSharedFlow()

    fun debug(message: String) {
        print("D", message)
    }

    fun error(message: String) {
        print("E", message)
    }

    private fun print(type: String, message: String) {
        Log.d(TAG, "$type: $message")
        PluginScope.scope.launch {
            messageFlow.emit("$type: $message")
        }
    }
}
