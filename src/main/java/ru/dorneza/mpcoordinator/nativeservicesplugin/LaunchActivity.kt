package ru.dorneza.mpcoordinator.nativeservicesplugin

import android.content.Context
import android.content.Intent
import io.flutter.embedding.android.FlutterActivity

/**
 * The Flutter app's launcher: shows the main Flutter engine, whose plugins the engine registers
 * through GeneratedPluginRegistrant. Single top, so a notification tapped while it shows reaches
 * the plugins as a new intent.
 */
class LaunchActivity : FlutterActivity() {
    companion object {
        /** Opens the app with a notification's JSON payload, read back as "flutter_payload". */
        fun createIntent(context: Context, payload: String): Intent =
            Intent(context, LaunchActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("flutter_payload", payload)
    }
}
