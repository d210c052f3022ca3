/*
 * Builds and posts one notification per call. It picks a random id, wraps a payload-carrying
 * launch intent in an immutable PendingIntent, reads the small icon id from the application's
 * manifest metadata, and posts on a fixed channel and group under the caller's tag. Any Throwable
 * in these steps is caught and only logged, so failures such as a missing context or metadata
 * bundle are not reported to the caller.
 */
package app.notifications

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import appcontext.AppContextHolder
import java.util.Random
import ru.dorneza.mpcoordinator.nativeservicesplugin.NotificationIntents
import ru.dorneza.mpcoordinator.nativeservicesplugin.logger.Logger

class Notifier {

    private var random: Random = Random()

    fun showNotification(
        tag: String,
        title: String,
        content: String,
        payload: String
    ) {
        try {
            // The id is between 0 and 9999 and also serves as the PendingIntent request code, so
            // notifications with different ids get separate pending intents. The tag and id
            // together identify the notification, so a repeated pair replaces the earlier one.
            val notificationId = random.nextInt(10000)
            val intent: Intent = NotificationIntents.createLaunchIntent(AppContextHolder.getContext()!!, payload)
            val pendingIntent = PendingIntent.getActivity(
                AppContextHolder.getContext()!!,
                notificationId,
                intent,
                PendingIntent.FLAG_IMMUTABLE,

                )
            val context = AppContextHolder.getContext()!!
            val packageManager = context.packageManager
            val applicationInfo = packageManager.getApplicationInfo(
                AppContextHolder.getContext()!!.packageName,
                PackageManager.GET_META_DATA
            )
            // Falls back to 0 when the key is absent. A null metaData bundle throws here and is
            // handled by the catch below.
            val smallIconResourceId: Int = applicationInfo.metaData.getInt(
                NOTIFICATION_ICON_METADATA_NAME,
                0
            )

            // Priority 0 is NotificationCompat's default priority, and setGroup puts every
            // notification from this class into one shared group.
            val builder = NotificationCompat.Builder(
                AppContextHolder.getContext()!!,
                EXCLAMATION_CHANNEL_ID
            )
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(
                    NotificationCompat.BigTextStyle().bigText(content)
                )
                .setSmallIcon(smallIconResourceId)
                .setPriority(0)
                .setGroupAlertBehavior(0)
                .setGroup(EXCLAMATION_GROUP_KEY)
                .setContentIntent(pendingIntent)
            NotificationManagerCompat.from(AppContextHolder.getContext()!!)
                .notify(tag, notificationId, builder.build())
        } catch (t: Throwable) {
            Logger.debug(
                LOG_TAG,
                "NotificationManager::showNotification",
                "Throwable:" + t.message
            )
        }
    }

    companion object {
        private const val LOG_TAG = "MPCPlugin"
        private const val NOTIFICATION_ICON_METADATA_NAME = "notification_small_icon"
        private const val EXCLAMATION_CHANNEL_ID =
            "ru.dorneza.mpcoordinator.NOTIFICATION_CHANNEL_EXCLAMATIONS_CHANNEL_ID"
        private const val EXCLAMATION_GROUP_KEY =
            "ru.dorneza.mpcoordinator.NOTIFICATION_GROUP_EXCLAMATIONS"
    }

}
