/*
 * Drives the session channel of DartApp after the foreground service is started and its background
 * side initialized. Replies from the background side are held in a list, so a sync stays running
 * until a test answers its onSync call. Tests follow the syncState and syncProgress streams, the
 * dropping of repeated sync requests, the restart of a sync stuck for five minutes, and
 * resetSyncState. The logout test checks the notification and the onLogout stream, and the
 * background call when the keyguard is locked.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.session

import android.Manifest
import android.app.KeyguardManager
import android.app.NotificationManager
import android.os.Looper
import io.flutter.plugin.common.MethodChannel
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dorneza.mpcoordinator.Application
import ru.dorneza.mpcoordinator.nativeservicesplugin.DartApp
import support.NotificationIds

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionTest {
    private val dart = DartApp()
    private val session = "${dart.plugin}/session"
    /**
     * Background replies held back by DartApp; a sync only finishes when the test completes its
     * reply.
     */
    private val held = mutableListOf<MethodChannel.Result>()

    @Before
    fun startService() {
        dart.startService()
        dart.backgroundInitialized()
        dart.heldReplies = held
    }

    @After
    fun stopService() {
        // Ends any sync a test left running before the service stops.
        dart.call(session, "resetSyncState")
        dart.stopService()
    }

    private fun backgroundMethods() = dart.backgroundCalls.map { it.method }

    @Test
    fun syncReportsItsStateAndProgressUntilTheBackgroundSideIsDone() {
        val state = dart.listen("$session/events/syncState")
        val progress = dart.listen("$session/events/syncProgress")

        assertEquals(true, dart.call(session, "sync").value)
        assertEquals(listOf("onSync"), backgroundMethods())
        assertEquals(listOf(true), state.events)

        assertEquals(null, dart.call(session, "setSyncProgress", listOf(40)).value)
        assertEquals(listOf(40), progress.events)
        assertEquals(40, dart.call(session, "getSyncProgress").value)
        // The duration is 0 here, with no clock advanced since the sync began.
        assertEquals(0, dart.call(session, "getDurationFromLastSync").value)

        // A second request while the sync runs is dropped.
        dart.call(session, "sync")
        assertEquals(listOf("onSync"), backgroundMethods())

        // Completing the held onSync reply ends the sync: the state turns false and the progress
        // goes back to 0.
        held.removeAt(0).success(null)
        dart.idle()
        assertEquals(listOf(true, false), state.events)
        assertEquals(listOf(40, 0), progress.events)
        assertEquals(false, dart.call(session, "getSyncState").value)
    }

    @Test
    fun syncWithoutProgressForFiveMinutesIsStuckAndStartsAgain() {
        dart.call(session, "sync")
        dart.call(session, "setSyncProgress", listOf(10))
        // Five minutes after progress 10 the sync is not yet stuck, so the request is dropped; one
        // second more and the next request starts a second onSync.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        dart.call(session, "sync")
        assertEquals(listOf("onSync"), backgroundMethods())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dart.call(session, "sync")
        assertEquals(listOf("onSync", "onSync"), backgroundMethods())
        assertEquals(true, dart.call(session, "getSyncState").value)
    }

    @Test
    fun aSyncLongAfterTheLastProgressIsNotStartedTwice() {
        // Eleven minutes without any sync: the first request starts one, and the second is
        // dropped, so the long gap does not make the new sync count as stuck.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11))
        dart.call(session, "sync")
        dart.call(session, "sync")
        assertEquals(listOf("onSync"), backgroundMethods())
    }

    @Test
    fun resetSyncStateAnswersAndEndsTheSync() {
        dart.call(session, "sync")
        // The text shows a success with a null result, so the call is answered and not left
        // pending.
        assertEquals("success null", dart.call(session, "resetSyncState").text)
        assertEquals(false, dart.call(session, "getSyncState").value)
    }

    @Test
    fun logoutAsksToLogInAgainAndTellsTheDartSide() {
        // With notification permission granted, logout(true, true) posts the re-login notification
        // and sends true on the onLogout stream.
        shadowOf(dart.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val loggedOut = dart.listen("$session/events/onLogout")

        dart.call(session, "logout", listOf(true, true))

        val notifications = shadowOf(dart.app.getSystemService(NotificationManager::class.java))
        assertNotNull(notifications.getNotification(NotificationIds.reLogin))
        assertEquals(listOf(true), loggedOut.events)

        // With the screen locked the app is in the background: its background side is told.
        shadowOf(dart.app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        dart.call(session, "logout", listOf(false, false))
        // Exactly one onLogout call, with false from the (false, false) logout, reached the
        // background side; the first logout, with the keyguard unlocked, sent it none.
        assertEquals(listOf(false), dart.backgroundCalls.filter { it.method == "onLogout" }.map { it.arguments })
    }
}
