/*
 * Connects a Flutter method channel, named from the prefix plus "/notifications", to notification
 * handling. Immediate notifications go straight to Env.notificationManager, while scheduled ones
 * become one-time WorkManager requests for NotifyWork, named by their tag, and cancellation
 * removes that queued work. onAttachedToEngine must run first, because it creates the channel and
 * the WorkManager. Before that, the null-safe workManager calls simply do nothing. Every handled
 * method replies success(null), and unknown methods get notImplemented.
 */
package app.notifications

import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import appcontext.AppContextHolder
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import ru.dorneza.mpcoordinator.nativeservicesplugin.Env
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.BaseCallHandler
import ru.dorneza.mpcoordinator.nativeservicesplugin.notifications.NotifyWork

class NotificationsCallHandler(
    namePrefix: String
) : BaseCallHandler(namePrefix) {

    /**
     * Null until onAttachedToEngine, so scheduling and cancelling before attachment enqueue or
     * cancel nothing yet still report success.
     */
    private var workManager: WorkManager? = null

    fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "$namePrefix/notifications")
        channel.setMethodCallHandler(this)
        // The !! throws if AppContextHolder has no context yet, so it must be filled before the
        // plugin attaches.
        val context: Context = AppContextHolder.getContext()!!
        workManager = WorkManager.getInstance(context)
    }

    fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Log.d(LOG_TAG, "NotificationsCallHandler::onMethodCall: method:" + call.method)
        when (call.method) {
            "showNotification" -> {
                showNotification(call, result)
            }

            "cancelNotifications" -> {
                // The plural channel name maps to cancelNotification, which cancels only the
                // single tag given as the first argument.
                cancelNotification(call, result)
            }

            "cancelAllNotifications" -> {
                cancelAllNotifications(result)
            }

            "scheduleNotifications" -> {
                scheduleNotifications(call, result)
            }

            else -> result.notImplemented()
        }
    }

    private fun scheduleNotifications(call: MethodCall, result: MethodChannel.Result) {
        Log.d(
            LOG_TAG,
            "NotificationsCallHandler::scheduleNotifications: called"
        )
        // Arguments must be a list of maps with title, content, showDateTime, notificationTag and
        // a payload map. A bad entry throws midway, and the entries before it stay enqueued.
        val args = (call.arguments as ArrayList<Any>)
        for (element in args) {
            val notificationData = element as Map<*, *>
            // A missing key gives the string "null" here rather than failing, because toString on
            // a null value returns "null".
            val notificationTitle = notificationData["title"].toString()
            val notificationContent = notificationData["content"].toString()
            // showDateTime is epoch milliseconds, read through its string form so Int, Long or
            // numeric strings all parse.
            val notificationShowDateTime = notificationData["showDateTime"].toString().toLong()
            val notificationTag = notificationData["notificationTag"].toString()
            val payload =
                JSONObject((notificationData["payload"] as Map<*, *>)).toString()
            // The delay is the target time minus now. For example, showDateTime 1,000,060,000 with
            // now 1,000,000,000 gives 60000 ms, one minute.
            val delta = notificationShowDateTime - Calendar.getInstance().getTimeInMillis()
            // NotifyWork receives these four strings as its input data.
            val inputData = Data.Builder()
                .putString("notification_tag", notificationTag)
                .putString("notification_title", notificationTitle)
                .putString("notification_content", notificationContent)
                .putString("notification_payload", payload)
                .build()
            val workRequest = OneTimeWorkRequest.Builder(NotifyWork::class.java)
                .setInitialDelay(delta, TimeUnit.MILLISECONDS)
                .setInputData(inputData)
                .build()
            Log.d(
                LOG_TAG,
                "NotificationsCallHandler::beginUniqueWork: tag: $notificationTag"
            )
            // The tag is the unique work name, so REPLACE drops any pending request with the same
            // tag. Rescheduling a tag therefore replaces it instead of duplicating it, and
            // cancelNotification can find it by that name.
            workManager?.beginUniqueWork(
                notificationTag,
                ExistingWorkPolicy.REPLACE,
                workRequest
            )?.enqueue()
        }
        result.success(null)
    }

    private fun showNotification(call: MethodCall, result: MethodChannel.Result) {
        Log.d(
            LOG_TAG,
            "NotificationsCallHandler::showNotification: called"
        )
        val args = (call.arguments as ArrayList<Any>)
        // An empty list is answered with success and nothing is shown. With several entries, only
        // the first is used.
        if (args.isEmpty()) {
            result.success(null)
        } else {
            val notificationData = args[0] as Map<*, *>
            val notificationTitle = notificationData["title"].toString()
            val notificationContent = notificationData["content"].toString()
            val notificationTag = notificationData["notificationTag"].toString()

            // The payload map is serialized to a JSON string so it can travel as one value into
            // the notification's launch intent.
            val payload =
                JSONObject(notificationData["payload"] as Map<*, *>).toString()
            Env.notificationManager.showNotification(
                notificationTag,
                notificationTitle,
                notificationContent,
                payload
            )
            result.success(null)
        }


    }

    private fun cancelNotification(call: MethodCall, result: MethodChannel.Result) {
        Log.d(
            LOG_TAG,
            "NotificationsCallHandler::cancelNotification: called"
        )
        val args = (call.arguments as ArrayList<Any>)
        // Expects at least one argument, because args[0] throws on an empty list.
        val notificationTag = args[0].toString()
        // This only cancels pending scheduled work and does not remove a notification that is
        // already on screen.
        workManager?.cancelUniqueWork(notificationTag)
        result.success(null)
    }

    private fun cancelAllNotifications(result: MethodChannel.Result) {
        Log.d(
            LOG_TAG,
            "NotificationsCallHandler::cancelAllNotifications: called"
        )
        // WorkRequest.Builder tags each request with the worker class name, so this cancels every
        // request scheduled for NotifyWork, whatever its unique name.
        workManager?.cancelAllWorkByTag(NotifyWork::class.java.name)
        result.success(null)
    }

    companion object {
        private const val LOG_TAG = "MPCPlugin"
    }

}
