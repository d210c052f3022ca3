/*
 * Passes each String from a flow to the plugin's debugLogSink; values emitted while that sink is
 * null are lost.
 */
package ru.dorneza.flutter.plugins.samsung_knox

import kotlinx.coroutines.flow.FlowCollector

internal class DebugLogCollector(private val plugin: SamsungKnoxPlugin)
    : FlowCollector<String>
{
    override suspend fun emit(value: String)
    {
        collectString(value)
    }

    fun collectString(value: String)
    {
        plugin.debugLogSink?.success(value)
    }
}
