/*
 * Reacts to any broadcast delivered to it by logging and showing a short toast. It reads neither
 * the intent's action nor its extras, so every delivery produces the same message.
 */
package ru.dorneza.flutter.plugins.samsung_knox

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

class KnoxBlackListPackageReceiver : BroadcastReceiver() {
    companion object {
        private const val TAG = "SamsungKnoxPlugin"
    }
    override fun onReceive(context: Context, intent: Intent) {
        Log.i(TAG,"KnoxBlackListPackageReceiver::onReceive")
        Toast.makeText(
            context, "Приложение заблокировано",
            Toast.LENGTH_SHORT
        ).show()
    }
}
