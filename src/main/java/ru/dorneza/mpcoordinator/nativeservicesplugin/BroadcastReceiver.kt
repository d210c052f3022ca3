/*
 * Handles broadcasts according to whether the background service is alive. When the in-memory
 * started flag is set, it forwards the heartbeat and user-activity recognition actions to Env and
 * does nothing else. Otherwise it checks the persisted started preference. If that is set, it
 * restarts the service as a foreground service. Above TIRAMISU without background location
 * permission, it instead posts an exclamation notification that leads to the permission request.
 * Failures on the restart path are logged and swallowed.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.os.Build.VERSION.SDK_INT

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import appcontext.AppContextHolder
import support.Drawables
import support.NotificationIds
import support.Strings

import org.json.JSONObject

import ru.dorneza.mpcoordinator.nativeservicesplugin.common.LocaleUtils
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.getAppPreferences
import ru.dorneza.mpcoordinator.nativeservicesplugin.logger.Logger

open class BroadcastReceiver : android.content.BroadcastReceiver() {
    companion object

    /**
     * Uses NotificationIds.exclamations like the service's failure notification, so the two
     * replace each other instead of stacking.
     */
    private fun showBackgroundPermissionNotification(context: Context) {
        val bigStyleMessage =
            LocaleUtils.getLocalizedString(
                context,
                Strings.backgroundLocationPermissionText
            )

        val notificationChannel = NotificationCompat.Builder(
            context,
            "ru.dorneza.mpcoordinator.NOTIFICATION_CHANNEL_EXCLAMATIONS_CHANNEL_ID"
        )
            .setContentTitle(
                LocaleUtils.getLocalizedString(
                    context,
                    Strings.exclamationTitle
                )
            )
            .setContentText(bigStyleMessage)
            .setSmallIcon(Drawables.exclamationIcon)
            .setPriority(Notification.PRIORITY_DEFAULT)
            .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_ALL)
            .setGroup("ru.dorneza.mpcoordinator.NOTIFICATION_GROUP_EXCLAMATIONS")
            .setStyle(NotificationCompat.BigTextStyle().bigText(bigStyleMessage))

        // The BACKGROUND_LOCATION_PERMISSIONS ordinal is sent as JSON; request code 117 keeps this
        // pending intent apart from the service's 116 and 111.
        val payload = hashMapOf("actionType" to NotificationActionType.BACKGROUND_LOCATION_PERMISSIONS.ordinal)
        val pendingIntent = PendingIntent.getActivity(
            context,
            117,
            LaunchActivity.createIntent(context, JSONObject(payload).toString()),
            PendingIntent.FLAG_IMMUTABLE
        )
        notificationChannel.setContentIntent(pendingIntent)

        val notificationManager = NotificationManagerCompat.from(context)
        // Without POST_NOTIFICATIONS the user gets no prompt, and the service is still not
        // started.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PERMISSION_GRANTED) {
            notificationManager.notify(
                NotificationIds.exclamations,
                notificationChannel.build()
            )
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Setting the holder first makes the later !! reads in this method return this context,
        // and gives BackgroundService.onCreate a context when the service starts.
        AppContextHolder.context = context
        Logger.debug("MPCPlugin", "BroadcastReceiver::onReceive", "action:${intent.action}")
        Logger.debug("MPCPlugin", "BroadcastReceiver::onReceive", "isServiceStarted:${BackgroundService.isServiceStarted}")
        // The flag is true only in a process where onCreate got past its assignment, so a running
        // service is never started a second time.
        if (BackgroundService.isServiceStarted) {
            // A null action gives false through Kotlin's nullable equals, so such an intent is
            // ignored.
            if (intent.action.equals(context.getString(Strings.heartbeatAction))) {
                Env.onReceiveHeartbeat(intent)
            }

            if (intent.action.equals(context.getString(Strings.userActivityRecognitionAction))) {
                Env.onReceiveUserActivityRecognition(intent)
            }
            // Returning here means the running case never reaches the restart logic, even for
            // unrelated actions.
            return
        }

        // True only after an onCreate succeeded and no onDestroy has run since, for example after
        // the process was killed; it defaults to false when never written.
        val serviceWasStarted: Boolean = getAppPreferences(context).getBoolean(
            "background_service_was_started_key", false
        )
        Logger.info("MPCPlugin", "BroadcastReceiver::onReceive", "serviceWasStarted:${serviceWasStarted}")

        if (serviceWasStarted) {
            try {
                // Starts as granted so that, below Q, where the permission does not exist, the
                // check further down never blocks.
                var bckgrndLocPermission = PERMISSION_GRANTED
                val sdkInt = SDK_INT
                if (sdkInt >= Build.VERSION_CODES.Q) {
                    val context = AppContextHolder.context!!
                    bckgrndLocPermission =
                        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                }
                // Without background location access the service is not restarted; the user is notified instead
                if (sdkInt > Build.VERSION_CODES.TIRAMISU && bckgrndLocPermission != PERMISSION_GRANTED) {
                    // For example, API 34 with the permission at -1 is logged and leads to a
                    // notification. At API 33 the check is skipped and the start is attempted
                    // whatever the permission state.
                    Logger.error(
                        "MPCPlugin",
                        "BroadcastReceiver::onReceive",
                        "sdk version: $sdkInt, bckgrndLocPermission: $bckgrndLocPermission"
                    )
                    val context = AppContextHolder.context!!
                    showBackgroundPermissionNotification(context = context)
                    return
                }
                // BackgroundService.onCreate calls startForeground, as this API requires. Newer
                // Android versions can refuse a start from the background with an exception, which
                // the catch below handles.
                ContextCompat.startForegroundService(context, Intent(context, BackgroundService::class.java))
            } catch (throwable: Throwable) {
                Logger.error(
                    "MPCPlugin",
                    "BroadcastReceiver::onReceive",
                    "Throwable:${throwable.message}"
                )
            }
        }
    }
}
