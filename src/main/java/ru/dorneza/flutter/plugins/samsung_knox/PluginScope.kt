package ru.dorneza.flutter.plugins.samsung_knox

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The plugin's scope: it lives as long as the process and runs on the main thread, where the event
 * sinks must be used.
 */
internal object PluginScope {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
