/*
 * Builds, posts, updates and cancels status-bar notifications. The show overloads resolve string
 * resources and build a tap intent through createPendingIntent. That intent targets the main
 * activity or a given action, carries a screen tag and extras, and is wrapped in a task stack. The
 * tap intent and a corrected sound URI go into create, which assembles the notification. show then
 * posts it under an integer id with the caller's flags and defaults. The service-state method
 * builds an ongoing notification the same way, and the nested generator hands out cycling string
 * tags.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.alerts;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.receivers.DeleteNotificationReceiver;
import ru.dorneza.android.apps.mobileemployees.common.ui.MainActivity;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemServices;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemSettingsUtils;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;

public class NotificationUtils {
    public static NotificationCompat.Builder createNotificationBuilder
            (Context context, String channelId, @DrawableRes int icon, String title, PendingIntent pendingIntent, Uri soundUri) {
        // Returns an unbuilt builder so the caller can add content. Unlike create, it marks the
        // notification as a group summary, alerts only once, and removes it when tapped. The
        // accent color follows night mode.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setColor(ContextCompat.getColor(context, SystemSettingsUtils.isNightModeEnabled() ? R.color.colorNotificationIconsDark
                        : R.color.colorNotificationIconsLight))
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setGroupSummary(true);

        if (pendingIntent != null) {
            notificationBuilder.setContentIntent(pendingIntent);
        }

        if (soundUri != null) {
            // The sound goes through fixNotificationUri here, so a file path outside the system
            // folder becomes the default sound.
            notificationBuilder.setSound(fixNotificationUri(soundUri));
        }

        return notificationBuilder;
    }

    public static Notification createNotificationForServiceState(Context context, boolean isOnline, SessionManager.State sessionState, String status) {
        Log.d("Create notification for service. SessionState: " + sessionState);

        @DrawableRes final int icon = isOnline ? R.drawable.ic_statusbar_online : R.drawable.ic_statusbar_offline;

        // While the session is starting the text is only the connecting label. Otherwise it is the
        // online or offline label, a colon and space, then the status text.
        final Notification notification = create(context, "NOTIFICATION_CHANNEL_SERVICE_ID", icon, R.string.app_name,
                sessionState == SessionManager.State.STARTING
                        ? context.getString(R.string.notification_status_connecting)
                        : String.format("%s: %s", context.getString(isOnline
                        ? R.string.notification_status_online
                        : R.string.notification_status_offline), status),
                createPendingIntent(context, 0, null, 0, null, null), null, null, null, null);
        // Assignment replaces every flag the builder set with just the ongoing flag, so the user
        // cannot swipe the service notification away.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        return notification;
    }

    public static PendingIntent createPendingIntent(Context context, int screenTag, String longExtraKey, long longExtraValue) {
        // Passing no string extra and no action means the intent always targets the main activity.
        return createPendingIntent(context, screenTag, longExtraKey, longExtraValue, null, null);
    }

    private static PendingIntent createPendingIntent(Context context, int screenTag, String longExtraKey, long longExtraValue, String stringExtraKey, String action) {
        final Bundle extras = new Bundle();

        // A positive screen tag overrides the action, which is cleared so the main activity opens
        // and can read the tag. A tag of zero or less adds nothing.
        if (screenTag > 0) {
            extras.putInt("EXTRA_SCREEN_TAG", screenTag);
            action = null;
        }
        if (!TextUtils.isEmpty(longExtraKey)) {
            extras.putLong(longExtraKey, longExtraValue);
        }
        if (!TextUtils.isEmpty(stringExtraKey)) {
            // The string extra is stored with an empty value, so only the presence of the key
            // carries meaning.
            extras.putString(stringExtraKey, "");
        }

        return createPendingIntent(context, extras, action);
    }

    private static PendingIntent createPendingIntent(Context context, Bundle extras, String action) {
        Intent intent;
        if (action == null || action.isEmpty()) {
            intent = new Intent(context, MainActivity.class);
        } else {
            intent = new Intent(action);
            // An action that no installed activity handles falls back to the main activity, so a
            // tap still opens the app.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                intent = new Intent(context, MainActivity.class);
            }
        }
        // If the target activity is already on top of its task, it receives the intent instead of
        // a new instance being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The main activity's declared parents are stacked beneath the target, so Back from the
        // opened screen walks up that chain.
        TaskStackBuilder tskStackBuilder = TaskStackBuilder.create(context);
        tskStackBuilder.addParentStack(MainActivity.class);
        tskStackBuilder.addNextIntent(intent);

        // The request code is uptime masked to its low 28 bits, so it is never negative and wraps
        // about every 74.5 hours (268435455 ms). Distinct codes stop FLAG_UPDATE_CURRENT from
        // overwriting another notification's extras, but two calls in the same millisecond share
        // one code.
        return tskStackBuilder.getPendingIntent((int) (SystemClock.elapsedRealtime() & 0xFFFFFFF),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static Notification create(Context context, String channelId, @DrawableRes int icon, int title, String text, PendingIntent pendingIntent, Uri soundUri, String settingActionText, Intent settingsIntent, String extraKey) {
        // The text appears both collapsed and, through the big-text style, expanded. This method
        // does not correct the sound URI; show does that before calling it.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(icon)
                .setContentTitle(context.getString(title))
                .setColor(context.getResources().getColor(SystemSettingsUtils.isNightModeEnabled()
                        ? R.color.colorNotificationIconsDark : R.color.colorNotificationIconsLight))
                .setContentText(text);

        if (settingsIntent != null) {
            final TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addParentStack(MainActivity.class);
            taskStackBuilder.addNextIntent(settingsIntent);
            // A null or empty action label falls back to the generic settings string.
            builder.addAction(R.drawable.ic_navigation_settings, settingActionText == null || settingActionText.isEmpty()
                    ? context.getString(R.string.settings) : settingActionText, taskStackBuilder.getPendingIntent((int) (SystemClock.elapsedRealtime() & 0xFFFFFFF),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }

        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));

        if (soundUri != null) {
            builder.setSound(soundUri);
        }
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }

        // Only the locations-deleted key adds behavior: a broadcast to DeleteNotificationReceiver
        // that is sent when the user dismisses the notification. Any other key is ignored here.
        if (extraKey != null && !extraKey.isEmpty()) {
            switch (extraKey) {
                case "EXTRA_NOTIFICATION_LOCATIONS_DELETED":
                    final Intent deleteIntent = new Intent(context, DeleteNotificationReceiver.class);
                    deleteIntent.putExtra("EXTRA_NOTIFICATION_LOCATIONS_DELETED", "");
                    // The fixed request code 0 means every such delete intent maps to the same
                    // pending intent.
                    builder.setDeleteIntent(PendingIntent.getBroadcast(context, 0, deleteIntent, PendingIntent.FLAG_IMMUTABLE));
                    break;
                default:
                    break;
            }
        }

        return builder.build();
    }

    public static void show(Context context, String channelId, int notificationTag, @DrawableRes int icon, int title,
                            @StringRes int text, int screenTag, String longExtraKey, long longExtraValue,
                            int flags, int defaults, Uri soundUri, @StringRes int actionTitle,
                            Intent settingsIntent, String extraKey, String extraAction) {
        // The action title is always resolved, so actionTitle must be a valid string resource even
        // when settingsIntent is null.
        show(context, channelId, notificationTag, icon, title, context.getString(text), screenTag, longExtraKey, longExtraValue,
                flags, defaults, soundUri, context.getString(actionTitle), settingsIntent, extraKey, extraAction);
    }

    public static void show(Context context, String channelId, int notificationTag, @DrawableRes int icon, int title,
                            @StringRes int text, int screenTag, String longExtraKey, long longExtraValue,
                            int flags, int defaults, Uri soundUri, String extraKey, String extraAction) {
        // This variant posts the notification with no settings action button.
        show(context, channelId, notificationTag, icon, title, context.getString(text), screenTag, longExtraKey, longExtraValue,
                flags, defaults, soundUri, null, null, extraKey, extraAction);
    }

    public static void show(Context context, String channelId, int notificationTag, @DrawableRes int icon, int title,
                            String text, int screenTag, String longExtraKey, long longExtraValue,
                            int flags, int defaults, Uri soundUri, String settingsActionText,
                            Intent settingsIntent, String extraKey, String extraAction) {
        final Notification notification = create(context, channelId, icon, title, text,
                createPendingIntent(context, screenTag, longExtraKey, longExtraValue, extraKey, extraAction),
                fixNotificationUri(soundUri), settingsActionText, settingsIntent, extraKey);
        // Assignment replaces whatever the builder set, so behavior such as auto-cancel depends
        // entirely on the flags the caller passes.
        notification.flags = flags;
        notification.defaults = defaults;
        // Posting with an id already in use replaces that notification in place.
        SystemServices.getNotificationManager(context).notify(notificationTag, notification);
    }

    public static void update(Context context, String channelId, int notificationTag, @DrawableRes int icon,
                              int title, @StringRes int text) {
        update(context, channelId, notificationTag, icon, title, context.getString(text));
    }

    public static void update(Context context, String channelId, int notificationTag, @DrawableRes int icon,
                              int title, String text) {
        // The notification is reposted with new text and no tap intent, sound, settings action or
        // delete broadcast. Flags and defaults stay as the builder produced them.
        final Notification notification = create(context, channelId, icon, title, text,
                null, null, null, null, null);
        SystemServices.getNotificationManager(context).notify(notificationTag, notification);
    }

    public static void cancel(Context context, int notificationTag) {
        SystemServices.getNotificationManager(context).cancel(notificationTag);
    }

    public static void cancelAll(Context context) {
        SystemServices.getNotificationManager(context).cancelAll();
    }

    // On API 24+ file:// sounds outside /system/ are replaced with the default notification sound
    public static Uri fixNotificationUri(Uri sound) {
        // Below API 24, and for a URI without a scheme or path, the input is returned unchanged.
        // Content and other non-file schemes also pass through.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || sound == null || sound.getScheme() == null || sound.getPath() == null) {
            return sound;
        }

        if (sound.getScheme().equals("file") && !sound.getPath().startsWith("/system/")) {
            return Uri.parse("content://settings/system/notification_sound");
        }

        return sound;
    }

    /**
     * Produces tags of the form base:n. The counter goes from 1 up to maxTag and then wraps to 0,
     * so at most maxTag + 1 distinct tags exist. With maxTag 2, successive calls give 1, 2, 0, 1.
     */
    public static class NotificationTagGenerator {
        private final String baseTag;
        private final int maxTag;
        private int currentTag;

        public NotificationTagGenerator(String baseTag, int maxTag) {
            this.baseTag = baseTag;
            this.maxTag = maxTag;
            this.currentTag = 0;
        }

        /**
         * Synchronized so concurrent callers each advance the counter once and never receive the
         * same step.
         */
        public synchronized String getNextTag() {
            currentTag++;

            if (currentTag > maxTag) {
                currentTag = 0;
            }

            return (baseTag + ":" + currentTag);
        }
    }
}
