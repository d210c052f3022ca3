/*
 * Feeds Google Play services activity recognition to registered callbacks. When no request is
 * active and the permission is granted, requestUpdates builds a broadcast PendingIntent aimed at
 * the plugin's BroadcastReceiver and starts updates; while one is active it only appends the
 * callback. The receiver hands each delivered intent to onReceive, which converts every detected
 * activity and passes the list to all callbacks. removeUpdates stops the request once the last
 * callback is gone, and both the callback list and pendingIntent are guarded by locking on this
 * instance.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.common.activities

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity

import appcontext.AppContextHolder
import support.StringIds

import ru.dorneza.mpcoordinator.nativeservicesplugin.BroadcastReceiver
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.LocaleUtils
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.PermissionUtils
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.activities.ActivitiesRecognitionProvider.ActivityType
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.activities.ActivitiesRecognitionProvider.RecognizedActivity
import ru.dorneza.mpcoordinator.nativeservicesplugin.logger.Logger

internal class GmsActivityRecognitionProvider : ActivitiesRecognitionProvider {

    /**
     * Duplicates are kept: a callback added twice is called twice per result and needs two
     * removeUpdates calls before teardown.
     */
    private val callbacks = mutableListOf<((List<RecognizedActivity>) -> Unit)>()
    /**
     * Non-null exactly while a request counts as active; requestUpdates uses it to decide whether
     * to register with the client at all.
     */
    private var pendingIntent: PendingIntent? = null

    override fun requestUpdates(callback: ((List<RecognizedActivity>) -> Unit)) {
        Logger.instance.info(TAG, "GmsActivityRecognition::requestUpdates")
        // Without the permission only an error is logged and the callback is not stored, so it
        // never receives results.
        if (!PermissionUtils.hasActivityRecognitionPermission()) {
            Logger.instance.error(
                TAG,
                "GmsActivityRecognition::requestUpdates",
                "activity recognition permission was not granted"
            )
        } else {
            synchronized(this) {
                // Because synchronized is inline, this return leaves requestUpdates itself; the
                // running request already serves the new callback.
                if (pendingIntent != null) {
                    callbacks.add(callback)
                    return
                }
                val broadcastIntent = Intent(context, BroadcastReceiver::class.java)
                broadcastIntent.action = LocaleUtils.getLocalizedString(context, StringIds.ACTIVITY_RECOGNITION_ACTION)
                // Above R (Android 12 and later) a PendingIntent must declare its mutability, and
                // it is made mutable so the delivered intent can be filled with the result.
                pendingIntent = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    PendingIntent.getBroadcast(context, 0, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                } else {
                    PendingIntent.getBroadcast(
                        context,
                        0,
                        broadcastIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    )
                }
                pendingIntent?.let { PI ->
                    // request activity updates every 1000 ms
                    ActivityRecognition.getClient(context)
                        .requestActivityUpdates(1000, PI)
                        .addOnSuccessListener { _ ->
                            Logger.instance.debug(
                                TAG,
                                "GmsActivityRecognition::requestUpdates::OnSuccessListener"
                            )
                        }
                        .addOnFailureListener { e ->
                            Logger.instance.error(
                                TAG,
                                "GmsActivityRecognition::requestUpdates::OnFailureListener",
                                "Error: ${e.message}"
                            )
                        }
                    // Stored as soon as the request is sent, without waiting for the asynchronous
                    // outcome.
                    callbacks.add(callback)
                }
            }
        }
    }

    override fun removeUpdates(callback: ((List<RecognizedActivity>) -> Unit)) {
        Logger.instance.info(TAG, "GmsActivityRecognition::removeUpdates")
        synchronized(this) {
            // Removes one occurrence; removing an unknown callback changes nothing, yet an empty
            // list with an active request still reaches the teardown below.
            callbacks.remove(callback)
            if (callbacks.isEmpty() && pendingIntent != null) {
                val PI = pendingIntent
                ActivityRecognition.getClient(context)
                    .removeActivityUpdates(PI!!)
                    .apply {
                        addOnSuccessListener { _ -> PI.cancel() }
                        addOnFailureListener { e ->
                            Logger.instance.error(
                                TAG,
                                "GmsActivityRecognition::removeUpdates::OnFailureListener",
                                "Error: ${e.message}"
                            )
                        }
                    }
                // Cleared at once so the next requestUpdates builds a new request. PI.cancel runs
                // later, inside the success listener.
                pendingIntent = null
            }
        }
    }

    override fun onReceive(intent: Intent) {
        // extractResult yields null for an intent with no recognition result, and then no callback
        // runs.
        ActivityRecognitionResult.extractResult(intent)?.let {
            // The list is copied under the lock and the callbacks run outside it, so a callback
            // can call removeUpdates without changing the list being iterated.
            synchronized(this) { callbacks.toList() }.forEach { callback ->
                callback(it.probableActivities.map { activity ->
                    Logger.instance.verbose(
                        TAG,
                        "GmsActivityRecognition::onReceive",
                        "f:${describeActivity(activity)}"
                    )
                    // The mapping and its logging run once per callback, so each callback gets its
                    // own list in probableActivities order.
                    toRecognizedActivity(activity)
                })
            }
        }
    }

    private fun describeActivity(activity: DetectedActivity) = "DetectedActivity [${getActivityName(activity)} ${activity.confidence}]"

    /**
     * Looked up on every access; the !! throws NullPointerException if the holder has no context.
     */
    private val context: Context
        get() = AppContextHolder.getContext()!!

    @Suppress("DEPRECATION")
    private fun getActivityName(activity: DetectedActivity) = when (activity.type) {
        DetectedActivity.IN_VEHICLE -> "IN_VEHICLE"
        DetectedActivity.ON_BICYCLE -> "ON_BICYCLE"
        DetectedActivity.ON_FOOT -> "ON_FOOT"
        DetectedActivity.STILL -> "STILL"
        DetectedActivity.UNKNOWN -> "UNKNOWN"
        DetectedActivity.WALKING -> "WALKING"
        DetectedActivity.RUNNING -> "RUNNING"
        DetectedActivity.TILTING -> "TILTING"
        else -> "UNDEF(${activity.type})"
    }

    /**
     * WALKING, RUNNING and ON_FOOT collapse into ON_FOOT and any unlisted type becomes UNKNOWN, so
     * TILTING with confidence 40 gives RecognizedActivity(UNKNOWN, 40); the confidence is copied
     * unchanged.
     */
    private fun toRecognizedActivity(activity: DetectedActivity) = RecognizedActivity(
        when (activity.type) {
            DetectedActivity.WALKING,
            DetectedActivity.RUNNING,
            DetectedActivity.ON_FOOT -> ActivityType.ON_FOOT
            DetectedActivity.IN_VEHICLE -> ActivityType.IN_VEHICLE
            DetectedActivity.ON_BICYCLE -> ActivityType.ON_BICYCLE
            DetectedActivity.STILL -> ActivityType.STILL
            else -> ActivityType.UNKNOWN
        }, activity.confidence
    )

    companion object {
        private const val TAG = "MPCPlugin"
    }
}
