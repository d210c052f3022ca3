/*
 * Passes each Boolean from a flow to the plugin's licenseActivationSink; values emitted while that
 * sink is null are lost.
 */
package ru.dorneza.flutter.plugins.samsung_knox

import kotlinx.coroutines.flow.FlowCollector

internal class LicenseActivationCollector(private val plugin: SamsungKnoxPlugin)
    : FlowCollector<Boolean>
{
    override suspend fun emit(value: Boolean)
    {
        collectBoolean(value)
    }

    fun collectBoolean(value: Boolean)
    {
        plugin.licenseActivationSink?.success(value)
    }
}
