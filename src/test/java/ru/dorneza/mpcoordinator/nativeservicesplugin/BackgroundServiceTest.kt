/*
 * Runs the plugin's BackgroundService through DartApp, which plays both the main Dart engine that
 * calls the plugin and the background dispatcher that answers the service. Each test starts the
 * service the way the app does: it calls initialize with a registered dispatcher handle, then
 * startService, and then has the system run the intent that was started. The @After hook then
 * shuts down whatever controller is still held in dart.service. The tests check the foreground
 * notification, the start and stop of the companion MccService, the persisted was-started flag,
 * the 15-minute heartbeat alarm, and the receiver's restart path.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import com.bralatro.mcc.api.MccService
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dorneza.mpcoordinator.Application
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.getAppPreferences
import support.NotificationIds

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackgroundServiceTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets a fresh DartApp,
     * and the app, plugin and alarm shadow come from it.
     */
    private val dart = DartApp()
    private val app = dart.app
    private val plugin = dart.plugin
    /**
     * The alarm shadow lets the heartbeat test read and fire the alarm the service books.
     */
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    private fun idle() = dart.idle()

    private fun call(channel: String, method: String, arguments: Any? = null) = dart.call(channel, method, arguments)

    /**
     * This runs even after a failed test. It does nothing once dart.service is null.
     */
    @After
    fun stopService() = dart.stopService()

    @Test
    fun startedServiceRunsInTheForegroundAndTheBackgroundSideGetsItsCallsOnceInitialized() {
        // The controller has already been created and sent startCommand, so get() is the running
        // service.
        val running = dart.startService().get()

        assertTrue(BackgroundService.isServiceStarted)
        assertEquals(NotificationIds.foregroundService, shadowOf(running).lastForegroundNotificationId)
        assertEquals(
            "ru.dorneza.mpcoordinator.NOTIFICATION_CHANNEL_FOREGROUND_SERVICE_ID",
            shadowOf(running).lastForegroundNotification.channelId
        )
        assertEquals(4, shadowOf(app.getSystemService(NotificationManager::class.java)).notificationChannels.size)
        // runStartedService has already taken the BackgroundService intent, so the next started
        // intent is the MccService that the service itself started.
        assertEquals(MccService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // This flag stays set while the service should run, and the heartbeat receiver relies on
        // it in the restart test.
        assertTrue(getAppPreferences(app).getBoolean("background_service_was_started_key", false))

        // A sync asked for before the background isolate is ready waits for its "initialized".
        assertEquals(true, call("$plugin/session", "sync").value)
        // The sync state stays true while the requested sync is still waiting for the background
        // isolate.
        assertEquals(true, call("$plugin/session", "getSyncState").value)
        assertEquals(emptyList<String>(), dart.backgroundCalls.map { it.method })

        dart.backgroundInitialized()

        // After "initialized", the queued sync reaches the background side once, as onSync.
        // heldReplies is null, so it is answered at once and the state drops back to false.
        assertEquals(listOf("onSync"), dart.backgroundCalls.map { it.method })
        assertEquals(false, call("$plugin/session", "getSyncState").value)
    }

    @Test
    fun stopServiceShutsTheServiceDown() {
        val controller = dart.startService()
        // This clears the BackgroundService and MccService intents, so the next started intent can
        // only come from stopService.
        shadowOf(app).clearStartedServices()

        call(plugin, "stopService")
        val shutdown = shadowOf(app).nextStartedService
        assertEquals(BackgroundService.shutdownAction, shutdown.action)
        // The test plays the system delivering the shutdown intent, with start id 2 after the
        // first start's 1.
        controller.get().onStartCommand(shutdown, 0, 2)
        controller.destroy()
        // Clearing the controller keeps @After from sending a second shutdown to a destroyed
        // service.
        dart.service = null

        assertTrue(shadowOf(controller.get()).isForegroundStopped)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        assertEquals(MccService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertNull(alarms.peekNextScheduledAlarm())
        assertFalse(BackgroundService.isServiceStarted)
        assertFalse(getAppPreferences(app).getBoolean("background_service_was_started_key", true))
    }

    @Test
    fun heartbeatAlarmReachesTheManagersAndBooksTheNext() {
        // Background locations start only with a location permission, so one is granted here.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        dart.startService()
        dart.backgroundInitialized()
        call("$plugin/background_locations", "start", listOf(0, 0, false))
        // This is the baseline of location calls already sent by start, so only the heartbeat's
        // resend is counted later.
        val locationsSent = dart.backgroundCalls.count { it.method == "onLocation" }
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType())
        // The heartbeat is booked 900_000 ms (15 min) after now, on the elapsed clock, as a
        // wake-up alarm.
        assertEquals(SystemClock.elapsedRealtime() + 900_000, alarm.triggerAtMs)

        // Moving the clock by 15 minutes makes the fire happen at the booked time and leaves the
        // last fix well over 90 s old.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15))
        alarms.fireAlarm(alarm)
        idle()

        val next = alarms.peekNextScheduledAlarm()!!
        // The next alarm counts from the advanced clock, so it is again 15 minutes after the fire.
        assertEquals(SystemClock.elapsedRealtime() + 900_000, next.triggerAtMs)
        // The background locations, silent for more than 90 s, send their last location again.
        assertEquals(locationsSent + 1, dart.backgroundCalls.count { it.method == "onLocation" })
    }

    @Test
    fun receiverRestartsAServiceThatShouldRunWhenLocationsAreAllowedInTheBackground() {
        // Notifications are allowed but background location is not, so the first heartbeat cannot
        // restart the service.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // This plays a service that was running before the app's process went away.
        getAppPreferences(app).edit().putBoolean("background_service_was_started_key", true).apply()
        val heartbeat = Intent(app, BroadcastReceiver::class.java).setAction(app.getString(support.Strings.heartbeatAction))

        app.sendBroadcast(heartbeat)
        idle()
        assertNull(shadowOf(app).nextStartedService)
        // Without it the user is asked for it instead.
        val asked = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(NotificationIds.exclamations)
        // The notification's tap intent carries a JSON payload whose actionType is the ordinal of
        // BACKGROUND_LOCATION_PERMISSIONS.
        assertEquals(
            "{\"actionType\":${NotificationActionType.BACKGROUND_LOCATION_PERMISSIONS.ordinal}}",
            shadowOf(asked.contentIntent).savedIntent.getStringExtra("flutter_payload")
        )

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        app.sendBroadcast(heartbeat)
        idle()
        // runStartedService asserts that the next started intent targets BackgroundService, so
        // this proves that the receiver started it.
        dart.runStartedService()
        assertTrue(BackgroundService.isServiceStarted)
    }
}
