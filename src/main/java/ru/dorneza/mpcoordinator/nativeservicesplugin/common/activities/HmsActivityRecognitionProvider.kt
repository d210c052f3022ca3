/*
 * Feeds Huawei Mobile Services activity identification to registered callbacks. When no request is
 * active and the permission is granted, requestUpdates creates a mutable-where-needed broadcast
 * PendingIntent for the plugin's BroadcastReceiver and asks the identification service for
 * updates; otherwise it just appends the callback. onReceive reads the identification data from
 * the delivered intent, converts each entry by its numeric activity code and gives the list to
 * every callback. removeUpdates deletes the request when no callback remains, and all shared state
 * is touched only while holding the lock on this instance.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.common.activities

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import com.huawei.hms.location.ActivityIdentification
import com.huawei.hms.location.ActivityIdentificationData
import com.huawei.hms.location.ActivityIdentificationResponse

import appcontext.AppContextHolder
import support.StringIds

import ru.dorneza.mpcoordinator.nativeservicesplugin.BroadcastReceiver
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.LocaleUtils
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.PermissionUtils
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.activities.ActivitiesRecognitionProvider.ActivityType
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.activities.ActivitiesRecognitionProvider.RecognizedActivity
import ru.dorneza.mpcoordinator.nativeservicesplugin.logger.Logger

internal class HmsActivityRecognitionProvider : ActivitiesRecognitionProvider {

    /**
     * A plain list, so the same callback may appear more than once and is then called once per
     * occurrence.
     */
    private val callbacks = mutableListOf<((List<RecognizedActivity>) -> Unit)>()
    /**
     * Serves as the active-request flag: set when updates are requested, cleared when the last
     * callback is removed.
     */
    private var pendingIntent: PendingIntent? = null

    override fun requestUpdates(callback: ((List<RecognizedActivity>) -> Unit)) {
        Logger.instance.info(TAG, "HmsActivityRecognition::requestUpdates")
        // On a missing permission the callback is dropped after logging, so it will never be
        // called.
        if (!PermissionUtils.hasActivityRecognitionPermission()) {
            Logger.instance.error(
                TAG,
                "HmsActivityRecognition::requestUpdates",
                "activity recognition permission was not granted"
            )
        } else {
            synchronized(this) {
                // The return exits requestUpdates, since synchronized is an inline function; no
                // second request is made.
                if (pendingIntent != null) {
                    callbacks.add(callback)
                    return
                }
                val broadcastIntent = Intent(context, BroadcastReceiver::class.java)
                broadcastIntent.action = LocaleUtils.getLocalizedString(context, StringIds.ACTIVITY_RECOGNITION_ACTION)
                // Android 12 and later (above R) require an explicit mutability flag, and
                // FLAG_MUTABLE lets the service attach its data to the delivered intent.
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
                // The first argument is the detection interval in milliseconds, here 1000.
                pendingIntent?.let { PI ->
                    ActivityIdentification.getService(context)
                        .createActivityIdentificationUpdates(
                            1000,
                            PI
                        )
                        .addOnSuccessListener { _ ->
                            Logger.instance.debug(TAG, "HmsActivityRecognition::requestUpdates::OnSuccessListener")
                        }
                        .addOnFailureListener { e ->
                            Logger.instance.error(
                                TAG,
                                "HmsActivityRecognition::requestUpdates::OnFailureListener",
                                "Error: ${e.message}"
                            )
                        }
                    // Added right after the request is issued; a failure reported later is only
                    // logged.
                    callbacks.add(callback)
                }
            }
        }
    }

    override fun removeUpdates(callback: ((List<RecognizedActivity>) -> Unit)) {
        Logger.instance.info(TAG, "HmsActivityRecognition::removeUpdates")
        synchronized(this) {
            // Drops a single occurrence; if that leaves the list empty while a request is active,
            // updates are deleted even when the callback was not registered.
            callbacks.remove(callback)
            if (callbacks.isEmpty() && pendingIntent != null) {
                val PI = pendingIntent
                ActivityIdentification.getService(context)
                    .deleteActivityIdentificationUpdates(PI!!)
                    .addOnSuccessListener { _ -> PI.cancel() }
                    .addOnFailureListener { e ->
                        Logger.instance.error(
                            TAG,
                            "HmsActivityRecognition::removeUpdates::OnFailureListener",
                            "Error: ${e.message}"
                        )
                    }
                // Cleared immediately so a following requestUpdates registers anew. PI.cancel runs
                // only from the success listener.
                pendingIntent = null
            }
        }
    }

    override fun onReceive(intent: Intent) {
        // getDataFromIntent returns null when the intent carries no identification data, in which
        // case nothing is delivered.
        ActivityIdentificationResponse.getDataFromIntent(intent)?.let {
            // Iterates a copy taken under the lock, so callbacks run unlocked and may register or
            // unregister without disturbing the loop.
            synchronized(this) { callbacks.toList() }.forEach { callback ->
                callback(it.getActivityIdentificationDatas().map { data ->
                    Logger.instance.verbose(
                        TAG,
                        "HmsActivityRecognition::onReceive",
                        "f:${describeData(data)}"
                    )
                    // Conversion and verbose logging repeat for every callback, each receiving a
                    // fresh list.
                    toRecognizedActivity(data)
                })
            }
        }
    }

    private fun describeData(data: ActivityIdentificationData) = "ActivityIdentificationData [${getActivityName(data)} ${data.getPossibility()}]"

    /**
     * Resolved on each use; the !! throws NullPointerException when the holder returns no context.
     */
    private val context: Context
        get() = AppContextHolder.getContext()!!

    @Suppress("DEPRECATION")
    private fun getActivityName(data: ActivityIdentificationData) = when (data.getIdentificationActivity()) {
        100 -> "IN_VEHICLE"
        101 -> "ON_BICYCLE"
        102 -> "ON_FOOT"
        103 -> "STILL"
        104 -> "OTHERS"
        107 -> "WALKING"
        108 -> "RUNNING"
        else -> "UNDEF(${data.getIdentificationActivity()})"
    }

    /**
     * Codes 107, 108 and 102 all become ON_FOOT, so an entry with code 108 and possibility 70
     * gives RecognizedActivity(ON_FOOT, 70); the possibility is passed through as the confidence.
     */
    private fun toRecognizedActivity(data: ActivityIdentificationData) = RecognizedActivity(
        when (data.getIdentificationActivity()) {
            100 -> ActivityType.IN_VEHICLE
            101 -> ActivityType.ON_BICYCLE
            107,
            108,
            102 -> ActivityType.ON_FOOT
            103 -> ActivityType.STILL
            else -> ActivityType.UNKNOWN
        }, data.getPossibility()
    )

    companion object {
        private const val TAG = "MPCPlugin"
    }
}
