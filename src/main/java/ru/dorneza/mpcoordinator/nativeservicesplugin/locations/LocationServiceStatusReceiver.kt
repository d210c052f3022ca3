/*
 * Turns system broadcasts about location-provider changes into an enabled or disabled signal for a
 * Flutter event sink. Each providers-changed broadcast reads the GPS and network provider states
 * and reduces them to one ServiceStatus. The receiver sends that status's ordinal only when it
 * differs from the last value it sent, so repeated broadcasts with no net change produce no
 * events.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.locations

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.util.Log
import io.flutter.plugin.common.EventChannel

internal open class LocationServiceStatusReceiver(private val eventSink: EventChannel.EventSink? = null) : BroadcastReceiver() {

    init
    {
        Log.d(LOGGER_TAG, "LocationServiceStatusReceiver::init")
    }

    /**
     * Last status sent to the sink. It is null until the first providers-changed broadcast, so
     * that first broadcast always emits.
     */
    private var status: ServiceStatus? = null

    override fun onReceive(context: Context, intent: Intent) {
        Log.d(LOGGER_TAG, "LocationServiceStatusReceiver::onReceive: ${intent.action}")

        val isGpsOn: Boolean
        val isWifiLocOn: Boolean
        // Other actions, such as the second one the handler registers, fall through without
        // sending anything.
        if (LocationManager.PROVIDERS_CHANGED_ACTION == intent.action) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            isGpsOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            isWifiLocOn = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

            // Either provider being on counts as enabled; only both off counts as disabled.
            if (!isGpsOn && !isWifiLocOn) {
                if(null == status || status == ServiceStatus.enabled) {
                    status = ServiceStatus.disabled
                    eventSink?.success(status!!.ordinal)
                }
            } else {
                if(null == status || status == ServiceStatus.disabled) {
                    status = ServiceStatus.enabled
                    eventSink?.success(status!!.ordinal)
                }
            }
        }
    }

}
