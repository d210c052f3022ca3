/*
 * Receives the system's device-admin enable and disable callbacks for this app. Each callback
 * shows a short toast and passes the new state to KnoxManager.setAdminActivated. That method
 * publishes the state on the adminActivated flow and, on disable, turns this receiver component
 * off.
 */
package ru.dorneza.flutter.plugins.samsung_knox

import android.app.admin.DeviceAdminReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

class KnoxAdminReceiver : DeviceAdminReceiver() {
    companion object {
        private const val TAG = "SamsungKnoxPlugin"
    }

    override fun onDisabled(context: Context, intent: Intent) {
        Log.i(TAG, "KnoxAdminReceiver::onDisabled")
        Toast.makeText(
            context, "Администрирование выключено",
            Toast.LENGTH_SHORT
        ).show()
        KnoxManager.setAdminActivated(false)
    }
    override fun onEnabled(context: Context, intent: Intent) {
        Log.i(TAG,"KnoxAdminReceiver::onEnabled")
        Toast.makeText(
            context, "Администрирование включено",
            Toast.LENGTH_SHORT
        ).show()
        KnoxManager.setAdminActivated(true)
    }
}
