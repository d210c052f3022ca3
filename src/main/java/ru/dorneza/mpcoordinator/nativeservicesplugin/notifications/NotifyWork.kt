/*
 * Shows one notification as a WorkManager background job, reading tag, title, content and payload
 * from the worker's input data and passing them to the shared notification manager held in Env.
 * Any missing string falls back to a fixed default, so the job still shows a notification.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.notifications

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.Random
import ru.dorneza.mpcoordinator.nativeservicesplugin.Env

class NotifyWork(context: Context, params: WorkerParameters) : Worker(context, params) {
    private val random = Random()

    override fun doWork(): Result {
        // Each string field falls back to its own default when its key is absent. The payload
        // falls back to an empty string rather than a placeholder word.
        val notificationTag = inputData.getString(NOTIFICATION_TAG) ?: "notificationTag"
        val notificationTitle = inputData.getString(NOTIFICATION_TITLE) ?: "title"
        val notificationContent = inputData.getString(NOTIFICATION_CONTENT) ?: "content"
        val notificationPayload = inputData.getString(NOTIFICATION_PAYLOAD) ?: ""

        // The worker holds no notification logic of its own. It relies on Env having been set up
        // in this process before WorkManager runs the job.
        Env.notificationManager.showNotification(
            notificationTag,
            notificationTitle,
            notificationContent,
            notificationPayload
        )

        // Success is returned with no check of what showNotification did, so WorkManager never
        // retries this job.
        return Result.success()
    }

    companion object {
        /**
         * These are the input data keys doWork reads, so whatever fills the input data must use
         * these exact strings.
         */
        private const val NOTIFICATION_TAG: String = "notification_tag"
        private const val NOTIFICATION_TITLE: String = "notification_title"
        private const val NOTIFICATION_CONTENT: String = "notification_content"
        private const val NOTIFICATION_PAYLOAD: String = "notification_payload"
    }
}
