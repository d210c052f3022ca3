/*
 * Gives location providers a shared application context and three ways to tell the user, through a
 * notification, why location updates cannot start. Each helper packs an action type into a small
 * JSON payload, wraps the launch intent from NotificationIntents in an immutable PendingIntent,
 * and posts to the same exclamations channel and group with localized text. Subclasses call these
 * helpers from their own request paths when a check fails, then report failure to their caller.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.common.locations

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import appcontext.AppContextHolder
import support.NotificationIcons
import support.NotificationIds
import support.NotificationStrings
import org.json.JSONObject
import ru.dorneza.mpcoordinator.nativeservicesplugin.NotificationActionType
import ru.dorneza.mpcoordinator.nativeservicesplugin.NotificationIntents
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.LocaleUtils

abstract class BaseLocationProvider : LocationsProvider {

    /**
     * Read on every access; the !! throws NullPointerException if AppContextHolder has no context
     * yet, so the holder must be filled before any notification is shown or any client is created
     * from it.
     */
    val context: Context
        get() = AppContextHolder.context!!

    protected fun showPermissionsNotification() {
        // The payload is {"actionType": <ordinal>}, so whatever reads it must decode the number
        // with the same NotificationActionType order.
        val actionMap = hashMapOf(Pair("actionType", NotificationActionType.LOCATION_PERMISSIONS.ordinal))
        val json = JSONObject(actionMap).toString()
        val intent = NotificationIntents.createLaunchIntent(context, json)
        // Request code 112 is shared with showPermissionsRequestNotification, while 113 belongs to
        // the provider notice; the distinct codes stop the system from treating the permission and
        // provider intents as the same PendingIntent.
        val pendingIntent = PendingIntent.getActivity(context, 112, intent, PendingIntent.FLAG_IMMUTABLE)
        val builder =
            NotificationCompat.Builder(context, "ru.dorneza.mpcoordinator.NOTIFICATION_CHANNEL_EXCLAMATIONS_CHANNEL_ID")
        builder
            .setContentTitle(LocaleUtils.getLocalizedString(context, NotificationStrings.TITLE))
            .setContentText(LocaleUtils.getLocalizedString(context, NotificationStrings.PERMISSIONS_TEXT))
            .setSmallIcon(NotificationIcons.DEFAULT)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            .setGroup("ru.dorneza.mpcoordinator.NOTIFICATION_GROUP_EXCLAMATIONS")
            .setContentIntent(pendingIntent)
        // Posting under LOCATION_PERMISSIONS means this notice and the permissions request notice
        // replace each other instead of stacking.
        NotificationManagerCompat.from(context).notify(NotificationIds.LOCATION_PERMISSIONS, builder.build())
    }

    protected fun showProviderNotification() {
        val actionMap = hashMapOf(Pair("actionType", NotificationActionType.LOCATION_PROVIDER.ordinal))
        val json = JSONObject(actionMap).toString()
        val intent = NotificationIntents.createLaunchIntent(context, json)
        val pendingIntent = PendingIntent.getActivity(context, 113, intent, PendingIntent.FLAG_IMMUTABLE)
        val builder =
            NotificationCompat.Builder(context, "ru.dorneza.mpcoordinator.NOTIFICATION_CHANNEL_EXCLAMATIONS_CHANNEL_ID")
        builder
            .setContentTitle(LocaleUtils.getLocalizedString(context, NotificationStrings.TITLE))
            .setContentText(LocaleUtils.getLocalizedString(context, NotificationStrings.PROVIDER_TEXT))
            .setSmallIcon(NotificationIcons.DEFAULT)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            .setGroup("ru.dorneza.mpcoordinator.NOTIFICATION_GROUP_EXCLAMATIONS")
            .setContentIntent(pendingIntent)
        // Uses its own id, so it can sit alongside a permissions notice.
        NotificationManagerCompat.from(context).notify(NotificationIds.LOCATION_PROVIDER, builder.build())
    }

    /**
     * Same as showPermissionsNotification apart from its text; callers pick it when coarse
     * location is granted but fine location is not.
     */
    protected fun showPermissionsRequestNotification() {
        val actionMap = hashMapOf(Pair("actionType", NotificationActionType.LOCATION_PERMISSIONS.ordinal))
        val json = JSONObject(actionMap).toString()
        val intent = NotificationIntents.createLaunchIntent(context, json)
        val pendingIntent = PendingIntent.getActivity(context, 112, intent, PendingIntent.FLAG_IMMUTABLE)
        val builder =
            NotificationCompat.Builder(context, "ru.dorneza.mpcoordinator.NOTIFICATION_CHANNEL_EXCLAMATIONS_CHANNEL_ID")
        builder
            .setContentTitle(LocaleUtils.getLocalizedString(context, NotificationStrings.TITLE))
            .setContentText(LocaleUtils.getLocalizedString(context, NotificationStrings.PERMISSIONS_REQUEST_TEXT))
            .setSmallIcon(NotificationIcons.DEFAULT)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            .setGroup("ru.dorneza.mpcoordinator.NOTIFICATION_GROUP_EXCLAMATIONS")
            .setContentIntent(pendingIntent)
        NotificationManagerCompat.from(context).notify(NotificationIds.LOCATION_PERMISSIONS, builder.build())
    }
}
