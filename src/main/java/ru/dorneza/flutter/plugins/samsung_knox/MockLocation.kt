package ru.dorneza.flutter.plugins.samsung_knox

import android.util.Log

/**
 * Allows or forbids mock locations on the device through the Knox restriction policy. Does nothing
 * when KnoxManager has no Knox instance.
 */
object MockLocation
{
    fun setEnabled(enabled: Boolean)
    {
        Log.i("SamsungKnoxPlugin", "MockLocation::setEnabled: $enabled")
        KnoxManager.getKnoxInstance()?.getRestrictionPolicy()?.setMockLocation(enabled)
    }
}
