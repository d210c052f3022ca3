/*
 * Robolectric tests that call the notifications method channel through the launcher activity's
 * Flutter engine, as Dart would, and read results from the shadowed NotificationManager. Each
 * channel call goes through call(), which runs the main looper so the reply is ready. Scheduled
 * notifications need the WorkManager that is installed before each test and removed after it.
 * runUntil polls in real time, so the scheduling test takes several seconds.
 */
package app.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.bralatro.mcc.api.workers.DataFlushingWorker
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.DartEvents
import io.flutter.plugin.common.DartReply
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dorneza.mpcoordinator.Application
import ru.dorneza.mpcoordinator.nativeservicesplugin.LaunchActivity

/** Dart shows and schedules native notifications; a tap brings their payload back to Dart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationsCallHandlerTest {
    private val app = RuntimeEnvironment.getApplication() as Application
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Built lazily, so the activity and its engine start on first use; two tests touch it first so
     * it is up before their own steps.
     */
    private val controller by lazy { Robolectric.buildActivity(LaunchActivity::class.java).setup() }
    private val dart: BinaryMessenger get() = controller.get().flutterEngine.dartExecutor.binaryMessenger

    /** A WorkManager of this test's app process, with the app's configuration (as work-testing sets one up). */
    @Before
    fun workManagerOfThisProcess() {
        app.applicationInfo.processName = app.packageName // as on a device; Robolectric leaves it unset
        val configuration = app.workManagerConfiguration
        // Installed as the delegate so that WorkManager.getInstance(app) returns this instance to
        // the plugin and to the last test.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
    }

    /**
     * Clears the delegate so the next test builds a fresh WorkManager.
     */
    @After
    fun noWorkManager() = WorkManagerImpl.setDelegate(null)

    private fun call(method: String, arguments: Any?): String {
        val reply = DartReply()
        dart.dartInvoke("ru.dorneza.coordinator/plugin/notifications", method, arguments, reply)
        // Runs the main looper's pending work so the reply is in before it is read. If none came,
        // the text stays null and the !! below fails the test.
        shadowOf(Looper.getMainLooper()).idle()
        return reply.text!!
    }

    /**
     * The default showDateTime of 0 is what the show test passes. actionType 0 is the ordinal of
     * NotificationActionType.APPLICATION, and the tag is what cancelNotifications matches.
     */
    private fun notification(tag: String, title: String, showDateTime: Long = 0) = mapOf(
        "title" to title, "content" to "$title text", "notificationTag" to tag,
        "showDateTime" to showDateTime, "payload" to mapOf("actionType" to 0)
    )

    /**
     * Sorted so that comparisons do not depend on the order in which notifications were posted.
     */
    private fun titles() = shadowOf(manager).allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) }.sortedBy { it }

    /**
     * Lets the main looper and WorkManager's threads run until the time at (ms), or until the shown
     * notifications are the expected ones; returns the shown ones.
     */
    private fun runUntil(at: Long, expected: List<String>? = null): List<String?> {
        // With expected null the lists never match, so the loop waits the full time; runUntil(now
        // + 1500) thus checks that nothing appeared early. idleFor advances the looper's clock,
        // and the sleep lets WorkManager's threads run.
        while (System.currentTimeMillis() < at && titles() != expected) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        return titles()
    }

    @Test
    fun aShownNotificationOpensTheAppWithItsPayloadForDart() {
        val events = DartEvents()
        dart.dartListen("ru.dorneza.coordinator/plugin/events/notifications", null, events)

        assertEquals("success null", call("showNotification", listOf(notification("visit", "Visit"))))
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Visit", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Visit text", shown.extras.getString(Notification.EXTRA_TEXT))

        // Sending the content intent starts LaunchActivity. Handing that intent to the running
        // activity as a new intent is how a tap reaches the plugins.
        shown.contentIntent.send()
        controller.newIntent(shadowOf(app).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<Any?>("""{"actionType":0}"""), events.events)
    }

    @Test
    fun scheduledNotificationsShowAtTheirTimeUnlessCancelled() {
        controller.get()
        val now = System.currentTimeMillis()
        // A and C are due at 2 s and B at 6 s. C is cancelled by its tag first, so only A shows by
        // 5.5 s, and B joins it by 10 s.
        call("scheduleNotifications", listOf(
            notification("a", "A", now + 2000), notification("b", "B", now + 6000), notification("c", "C", now + 2000)
        ))
        call("cancelNotifications", listOf("c"))

        assertEquals(emptyList<String>(), runUntil(now + 1500))
        assertEquals(listOf("A"), runUntil(now + 5500, listOf("A")))
        assertEquals(listOf("A", "B"), runUntil(now + 10000, listOf("A", "B")))

        call("scheduleNotifications", listOf(notification("d", "D", System.currentTimeMillis() + 500)))
        call("cancelAllNotifications", null)
        // D, due in 0.5 s, never shows, while A and B stay: cancelling all drops pending schedules
        // but not notifications already shown.
        assertEquals(listOf("A", "B"), runUntil(System.currentTimeMillis() + 2000))
    }

    @Test
    fun cancellingAllNotificationsKeepsTheAppsOtherWork() {
        controller.get()
        val workManager = WorkManager.getInstance(app)
        // The 6-minute initial delay keeps the work from running during the test, so ENQUEUED
        // means it was not cancelled.
        val flushing = PeriodicWorkRequestBuilder<DataFlushingWorker>(15, TimeUnit.MINUTES).setInitialDelay(6, TimeUnit.MINUTES).build()
        workManager.enqueue(flushing)

        call("cancelAllNotifications", null)
        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfoById(flushing.id).get().state)
    }
}
