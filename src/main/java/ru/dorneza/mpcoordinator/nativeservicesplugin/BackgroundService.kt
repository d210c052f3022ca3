/*
 * Runs the app's foreground service and keeps the start state that the broadcast receiver relies
 * on. On Android O and later, onCreate registers four notification channels. It then promotes the
 * service to foreground with a silent ongoing notification, starts MccService if it resolves,
 * records the started state in memory and in preferences, and calls Env.init and
 * Env.serviceCreated. If any step inside the try throws, it logs the location permission states
 * and battery optimization status, posts an exclamation notification and rethrows. An intent with
 * the SHUTDOWN action makes onStartCommand notify Env, stop MccService, drop the foreground
 * notification and stop the service; onDestroy then clears both started markers.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.IBinder
import android.os.PowerManager
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit

import com.bralatro.mcc.api.MccService

import appcontext.AppContextHolder
import support.Drawables
import support.NotificationIds
import support.Strings

import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONObject

import ru.dorneza.mpcoordinator.nativeservicesplugin.common.AppVersionProvider
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.LocaleUtils
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.getAppPreferences
import ru.dorneza.mpcoordinator.nativeservicesplugin.logger.Logger

class BackgroundService : Service() {
    companion object {
        /**
         * An AtomicBoolean, so writes from the service and reads from the receiver see the same
         * value without locking. It lives only as long as the process, so it is false after
         * process death, while the preference written in onCreate survives.
         */
        private val serviceStarted = AtomicBoolean(false)

        var isServiceStarted: Boolean
            get() = serviceStarted.get()
            set(value) = serviceStarted.set(value)

        /**
         * onStartCommand compares this with intent.action; a sender must set exactly this action
         * string for the shutdown to happen.
         */
        val shutdownAction = "SHUTDOWN"
    }

    /**
     * Posts an exclamation notification under NotificationIds.exclamations. The receiver uses the
     * same id, so each post replaces whichever exclamation is showing; only the onCreate failure
     * path calls this.
     */
    private fun showNotification(
        context: Context,
        title: String,
        bigStyleMessage: String,
        withAction: Boolean
    ) {
        // The message is both the content text and the BigTextStyle text, so the collapsed view
        // shows it cut short and the expanded view shows it whole.
        val notificationChannel = NotificationCompat.Builder(
            context,
            "ru.dorneza.mpcoordinator.NOTIFICATION_CHANNEL_EXCLAMATIONS_CHANNEL_ID"
        )
            .setContentTitle(title)
            .setContentText(bigStyleMessage)
            .setSmallIcon(Drawables.exclamationIcon)
            .setPriority(Notification.PRIORITY_DEFAULT)
            .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_ALL)
            .setGroup("ru.dorneza.mpcoordinator.NOTIFICATION_GROUP_EXCLAMATIONS")
            .setStyle(NotificationCompat.BigTextStyle().bigText(bigStyleMessage))
        if (withAction) {
            // The action travels as the enum ordinal inside JSON, as {"actionType": ordinal}, so
            // reordering NotificationActionType changes what LaunchActivity receives.
            val payload = hashMapOf("actionType" to NotificationActionType.IGNORE_BATTERY_OPTIMIZATIONS.ordinal)
            // Intent matching ignores extras, so request code 116 (111 in onCreate) keeps this
            // pending intent separate from the foreground one instead of the system reusing one
            // with the other's payload.
            val pendingIntent = PendingIntent.getActivity(
                context,
                116,
                LaunchActivity.createIntent(context, JSONObject(payload).toString()),
                PendingIntent.FLAG_IMMUTABLE
            )
            notificationChannel.setContentIntent(pendingIntent)
        }
        val notificationManager = NotificationManagerCompat.from(context)
        // Without POST_NOTIFICATIONS nothing is posted and no error is raised.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PERMISSION_GRANTED) {
            notificationManager.notify(NotificationIds.exclamations, notificationChannel.build())
        }
    }

    /**
     * resolveService returns null when no component matches the intent, so a missing MccService is
     * only logged and never treated as a failure.
     */
    private fun startMccService(context: Context) {
        val intent = Intent(context, MccService::class.java)
        if (packageManager.resolveService(intent, 0) != null) {
            Logger.info("MPCPlugin", "startMccService", "Has Bralatro service: true")
            Logger.info("MPCPlugin", "startMccService", "Bralatro service: start")
            context.startService(intent)
        } else {
            Logger.info("MPCPlugin", "startMccService", "Has Bralatro service: false")
        }
    }

    /**
     * Uses the same resolution check as the start path, so stopping is skipped when the service
     * does not resolve.
     */
    private fun stopMccService(context: Context) {
        val intent = Intent(context, MccService::class.java)
        if (packageManager.resolveService(intent, 0) != null) {
            Logger.info("MPCPlugin", "stopMccService", "Has Bralatro service: true")
            Logger.info("MPCPlugin", "stopMccService", "Bralatro service: stop")
            this.stopService(intent)
        } else {
            Logger.info("MPCPlugin", "stopMccService", "Has Bralatro service: false")
        }
    }

    /**
     * Returning null makes this a started-only service that cannot be bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        Log.i("MPCPlugin", "BackgroundService::onCreate")
        // This runs before the try, so a missing holder context throws without the failure
        // notification. The holder is then set again from the service.
        val context = AppContextHolder.context!!
        // The permission states are read before the try so the catch block can put them in the
        // failure log.
        val accessFineLocationPermissionState = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        val accessCoarseLocationPermissionState = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Below Q there is no separate background location permission, so the value stays
        // PERMISSION_GRANTED (0) and the log reports it as granted.
        var bckgrndLocPermission = PERMISSION_GRANTED
        if (SDK_INT >= Build.VERSION_CODES.Q) {
            bckgrndLocPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }

        try {
            // From here the holder points at the service itself, so code that reads it later gets
            // the service context.
            AppContextHolder.context = this
            // Channels exist only from O onward. Creating a channel whose id already exists does
            // not fail, so onCreate can run again without breaking, although importance cannot
            // change after the first creation.
            if (SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.getSystemService(this, NotificationManager::class.java)?.let { notificationManager ->
                    NotificationChannel(
                        "ru.dorneza.mpcoordinator.NOTIFICATION_CHANNEL_FOREGROUND_SERVICE_ID",
                        LocaleUtils.getLocalizedString(this, Strings.foregroundServiceChannelName),
                        NotificationManager.IMPORTANCE_LOW
                    ).also { channel ->
                        channel.setShowBadge(false)
                        // VISIBILITY_SECRET keeps this channel's notifications off the lock
                        // screen.
                        channel.lockscreenVisibility =
                            Notification.VISIBILITY_SECRET
                        notificationManager.createNotificationChannel(channel)
                    }
                }

                ContextCompat.getSystemService(this, NotificationManager::class.java)?.let { notificationManager ->
                    NotificationChannel(
                        "ru.dorneza.mpcoordinator.NOTIFICATION_CHANNEL_TRACKING_SERVICE_ID",
                        LocaleUtils.getLocalizedString(this, Strings.trackingServiceChannelName),
                        NotificationManager.IMPORTANCE_LOW
                    ).also { channel ->
                        channel.setShowBadge(true)
                        channel.lockscreenVisibility =
                            Notification.VISIBILITY_SECRET
                        notificationManager.createNotificationChannel(channel)
                    }
                }

                // IMPORTANCE_HIGH lets notifications on the events channel make sound and appear
                // as heads-up.
                ContextCompat.getSystemService(this, NotificationManager::class.java)?.let { notificationManager ->
                    NotificationChannel(
                        "ru.dorneza.mpcoordinator.NOTIFICATION_CHANNEL_EVENTS_CHANNEL_ID",
                        LocaleUtils.getLocalizedString(this, Strings.eventsChannelName),
                        NotificationManager.IMPORTANCE_HIGH
                    ).also { channel ->
                        channel.setShowBadge(true)
                        notificationManager.createNotificationChannel(channel)
                    }
                }

                // showNotification and the broadcast receiver post to this exclamations channel by
                // id, so the id string must stay in step with theirs.
                ContextCompat.getSystemService(this, NotificationManager::class.java)?.let { notificationManager ->
                    NotificationChannel(
                        "ru.dorneza.mpcoordinator.NOTIFICATION_CHANNEL_EXCLAMATIONS_CHANNEL_ID",
                        LocaleUtils.getLocalizedString(this, Strings.exclamationsChannelName),
                        NotificationManager.IMPORTANCE_HIGH
                    ).also { channel ->
                        channel.setShowBadge(true)
                        notificationManager.createNotificationChannel(channel)
                    }
                }
            }

            // Tapping the ongoing notification opens LaunchActivity with the APPLICATION action.
            val payload = hashMapOf("actionType" to NotificationActionType.APPLICATION.ordinal)
            val pendingIntent = PendingIntent.getActivity(
                this,
                111,
                LaunchActivity.createIntent(this, JSONObject(payload).toString()),
                PendingIntent.FLAG_IMMUTABLE
            )
            // The title comes from the app label, and the body is the localized foreground-service
            // text.
            val foregroundServiceNotificationBuilder = NotificationCompat.Builder(
                this,
                "ru.dorneza.mpcoordinator.NOTIFICATION_CHANNEL_FOREGROUND_SERVICE_ID"
            )
                .setContentTitle(applicationInfo.loadLabel(packageManager))
                .setContentText(
                    LocaleUtils.getLocalizedString(
                        this,
                        Strings.foregroundServiceNotificationText
                    )
                )
                .setSmallIcon(Drawables.foregroundServiceIcon)
                .setPriority(Notification.PRIORITY_LOW)
                .setOngoing(true)
                .setContentIntent(pendingIntent)
                .setNotificationSilent()

            val serviceNotification = foregroundServiceNotificationBuilder.build()
            // The receiver starts this service with startForegroundService, so startForeground
            // must run soon after creation or the system stops the app. From Q the location type
            // is passed. On recent Android versions that type fails without location permission,
            // and the exception then reaches the catch.
            if (SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(
                    NotificationIds.foregroundService,
                    serviceNotification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                )
            } else {
                startForeground(NotificationIds.foregroundService, serviceNotification)
            }
            // MccService starts only after the foreground promotion has succeeded.
            startMccService(this)
            // The in-memory flag is set only if every earlier step succeeded; when one throws, it
            // stays false.
            isServiceStarted = true
            // This persisted flag lets the receiver restart the service after process death,
            // because the in-memory flag is lost then.
            getAppPreferences(this).edit { putBoolean("background_service_was_started_key", true) }
            // Both started markers are already true when these calls run, so a throw from Env
            // leaves them true even though onCreate rethrows.
            Env.init()
            Env.serviceCreated()
        } catch (ex: Exception) {
            // Produces a line such as "ACCESS_FINE_LOCATION:0, ACCESS_COARSE_LOCATION: 0,
            // ACCESS_BACKGROUND_LOCATION: -1", where 0 means granted and -1 denied.
            val str =
                "ACCESS_FINE_LOCATION:$accessFineLocationPermissionState, ACCESS_COARSE_LOCATION: $accessCoarseLocationPermissionState, ACCESS_BACKGROUND_LOCATION: $bckgrndLocPermission"
            Logger.error("MPCPlugin", "BackgroundService::onCreate", ex.toString())
            Logger.error("MPCPlugin", "BackgroundService::onCreate:failed", str)

            val isIgnoringBatteryOptimizations =
                AppVersionProvider.isIgnoringBatteryOptimizations(this)
            Logger.error(
                "MPCPlugin",
                "BackgroundService::onCreate:failed",
                "battery optimization enabled: ${!isIgnoringBatteryOptimizations}"
            )

            // An app already exempt from battery optimization gets the generic failure text with
            // no action. Otherwise it gets the battery text, and a tap asks to ignore
            // optimizations.
            if (isIgnoringBatteryOptimizations) {
                showNotification(
                    this,
                    LocaleUtils.getLocalizedString(this, Strings.exclamationTitle),
                    LocaleUtils.getLocalizedString(
                        this,
                        Strings.serviceStartFailedText
                    ),
                    false
                )
            } else {
                showNotification(
                    this,
                    LocaleUtils.getLocalizedString(this, Strings.exclamationTitle),
                    LocaleUtils.getLocalizedString(
                        this,
                        Strings.batteryOptimizationText
                    ),
                    true
                )
            }
            // Rethrowing lets service creation still fail visibly; the notification has already
            // been posted.
            throw ex
        }
    }

    /**
     * Clearing both markers means the receiver will not restart the service after a normal stop.
     * If the process dies without onDestroy, the preference stays true and a restart stays
     * possible.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d("MPCPlugin", "BackgroundService::onDestroy")
        isServiceStarted = false
        getAppPreferences(this).edit {
            putBoolean("background_service_was_started_key", false)
        }
    }

    /**
     * Any intent without the shutdown action, including the null intent of a sticky restart, only
     * returns START_STICKY. intent?.action is null in that case and so never matches.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("MPCPlugin", "BackgroundService::onStartCommand")
        if (intent?.action == shutdownAction) {
            // Env hears about shutdown only here, not in onDestroy, so other ways of destroying
            // the service skip this call.
            Env.serviceDestroyed()
            val powerManager = ContextCompat.getSystemService(this, PowerManager::class.java)
            powerManager?.let {
                val wakeLock: PowerManager.WakeLock =
                    it.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MPCPlugin::WAKE_LOCK")
                if (wakeLock.isHeld) {
                    wakeLock.release()
                }
            }
            this.stopMccService(this)
            // Both branches stop the foreground state and remove its notification;
            // STOP_FOREGROUND_REMOVE exists only from N onward.
            if (SDK_INT >= Build.VERSION_CODES.N) {
                stopForeground(STOP_FOREGROUND_REMOVE)
            } else {
                stopForeground(true)
            }
            // stopSelf leads to onDestroy, which clears the started flag and preference.
            stopSelf()
        }
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY
    }
}
