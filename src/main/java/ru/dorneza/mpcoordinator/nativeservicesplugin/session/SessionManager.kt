/*
 * Tracks a session's sync and logout state for a Flutter plugin and keeps a wake-up alarm alive
 * for the service. A sync request is posted to the main thread. runSync then marks syncing and
 * starts the Dart callback onSync through the background executor, and resultHandler clears the
 * state when Dart answers in any way. State changes reach the SharedFlows only after onInit has
 * run, and each emission is launched on AppScope. onServiceCreated arms the heartbeat alarm,
 * onHeartbeat re-arms it, and onServiceDestroyed cancels it.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.session

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import appcontext.AppContextHolder
import scopes.AppScope
import support.NotificationDefaults
import support.NotificationIds
import support.StringIds
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import ru.dorneza.mpcoordinator.nativeservicesplugin.BroadcastReceiver
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.AppVersionProvider
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.BackgroundFlutterExecutor
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.BaseService
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.LocaleUtils
import ru.dorneza.mpcoordinator.nativeservicesplugin.logger.Logger

class SessionManager(private val backgroundFlutterExecutor: BackgroundFlutterExecutor) : BaseService() {
    private var initialized = false
    private var heartbeatIntent: PendingIntent? = null
    /**
     * Elapsed-realtime stamp of the last sync start or progress change; runSync compares it with
     * syncTimeoutMs to spot a stuck sync.
     */
    private var lastSyncProgressTime = 0L

    /**
     * 900,000 ms is 15 minutes between heartbeats.
     */
    private val heartbeatIntervalMs = 900_000

    /**
     * After 300,000 ms (5 minutes) with no progress change, runSync treats an ongoing sync as
     * stuck and starts over.
     */
    private val syncTimeoutMs = 300_000L

    /**
     * With default settings this flow keeps no replay, so a collector sees only values emitted
     * after it subscribes; emit suspends, so callers launch it on AppScope.
     */
    private val mutableSyncState = MutableSharedFlow<Boolean>()
    val syncStateFlow = mutableSyncState.asSharedFlow() // SharedFlow<Boolean>
    private var syncing = AtomicBoolean(false)

    private val mutableSyncProgress = MutableSharedFlow<Int>()
    val syncProgressFlow = mutableSyncProgress.asSharedFlow() // SharedFlow<Int>
    private var syncProgress = AtomicInteger(0)

    private val mutableLogoutEvents = MutableSharedFlow<Boolean>()
    val logoutFlow = mutableLogoutEvents.asSharedFlow() // SharedFlow<Boolean>

    /**
     * Shared completion callback for both the onSync and onLogout Dart calls: on error,
     * notImplemented or success it clears syncing and progress, so a finished logout call also
     * resets sync state.
     */
    private val resultHandler = object : MethodChannel.Result {
        override fun error(
            errorCode: String,
            errorMessage: String?,
            errorDetails: Any?,
        ) {
            Logger.info("MPCPlugin", "SessionManager::resultHandler", "error")
            updateSyncState(false)
            updateSyncProgress(0)
        }

        override fun notImplemented() {
            Logger.info("MPCPlugin", "SessionManager::resultHandler", "notImplemented")
            updateSyncState(false)
            updateSyncProgress(0)
        }

        override fun success(result: Any?) {
            Logger.info("MPCPlugin", "SessionManager::resultHandler", "success")
            updateSyncState(false)
            updateSyncProgress(0)
        }
    }

    companion object {

    }

    /**
     * Cancels the alarm held in heartbeatIntent, if any, and forgets it so the next schedule
     * starts fresh.
     */
    private fun cancelHeartbeatAlarm() {
        Log.d("MPCPlugin", "SessionManager::cancelHeartbeatAlarm")
        heartbeatIntent?.let {
            try {
                ContextCompat.getSystemService(context, AlarmManager::class.java)?.cancel(it)
            } catch (e: Exception) {
            }
            heartbeatIntent = null
        }
    }

    /**
     * Arms one alarm 15 minutes ahead on the elapsed-realtime clock, waking the device, that
     * broadcasts to the plugin's BroadcastReceiver; it fires once, so onHeartbeat calls this again
     * to keep the chain going.
     */
    private fun scheduleHeartbeatAlarm() {
        Log.d("MPCPlugin", "SessionManager::scheduleHeartbeatAlarm")
        // Cancelling first drops the previously stored alarm before the new one replaces it in
        // heartbeatIntent.
        cancelHeartbeatAlarm()
        val intent = Intent(context, BroadcastReceiver::class.java).apply {
            action = LocaleUtils.getLocalizedString(context, StringIds.heartbeatAction)
        }
        val heartbeatIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        this.heartbeatIntent = heartbeatIntent
        ContextCompat.getSystemService(context, AlarmManager::class.java)?.also { am ->
            val when_ = SystemClock.elapsedRealtime() + heartbeatIntervalMs
            when {
                // API 23+ lets the alarm fire during Doze idle, API 19+ gets exact timing, and
                // older levels use set.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> am.setExactAndAllowWhileIdle(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    when_,
                    heartbeatIntent
                )

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> am.setExact(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    when_,
                    heartbeatIntent
                )

                else -> am.set(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    when_,
                    heartbeatIntent
                )
            }
        }
    }

    /**
     * Stores the new value even before onInit, but logs, emits and resets progress only after init
     * and only on a real change, e.g. true followed by true emits nothing.
     */
    private fun updateSyncState(state: Boolean) {
        val oldSyncState = syncing.get()
        syncing.set(state)
        if (initialized) {
            if (oldSyncState != state) {
                Logger.info("MPCPlugin", "SessionManager::syncState", "syncState:$state")
                AppScope.get().launch {
                    mutableSyncState.emit(state)
                }
                // Ending a sync also zeroes progress, which emits 0 if progress was nonzero.
                if (!state) updateSyncProgress(0)
            }
        }
    }

    fun getLastSyncProgressTime(): Long {
        return lastSyncProgressTime
    }

    fun getSyncProgress(): Int {
        return syncProgress.get()
    }

    fun isSyncing(): Boolean {
        return syncing.get()
    }

    /**
     * In the foreground the Flutter UI gets the event through logoutFlow; otherwise Dart's
     * onLogout runs via the background executor, carrying fromRemote in both cases.
     */
    fun logout(showNotification: Boolean, fromRemote: Boolean) {
        if (showNotification) showReLoginNotification()
        if (AppVersionProvider.isAppInForeground(context)) {
            AppScope.get().launch {
                mutableLogoutEvents.emit(fromRemote)
            }
        } else {
            val call = BackgroundFlutterExecutor.FlutterCall("onLogout", fromRemote, resultHandler)
            backgroundFlutterExecutor.executeDartCallback(call)
        }
    }

    override fun onHeartbeat() {
        Log.d("MPCPlugin", "SessionManager::onHeartbeat")
        scheduleHeartbeatAlarm()
    }

    /** The app asked for the service; it reports its creation through onServiceCreated. */
    fun onServiceStarted() {
        Log.d("MPCPlugin", "SessionManager::onServiceStarted")
    }

    /**
     * Until this runs, updateSyncState and updateSyncProgress change values silently, without
     * emitting or stamping time.
     */
    override fun onInit() {
        Log.d("MPCPlugin", "SessionManager::onInit")
        initialized = true
    }

    override fun onServiceCreated() {
        Log.d("MPCPlugin", "SessionManager::onServiceCreated")
        scheduleHeartbeatAlarm()
    }

    override fun onServiceDestroyed() {
        Log.d("MPCPlugin", "SessionManager::onServiceDestroyed")
        cancelHeartbeatAlarm()
    }

    fun resetSyncState() {
        Log.d("MPCPlugin", "SessionManager::resetSyncState")
        updateSyncState(false)
        updateSyncProgress(0)
    }

    /**
     * Each real change after init stamps lastSyncProgressTime, which keeps runSync from treating a
     * slow but moving sync as stuck.
     */
    fun updateSyncProgress(progress: Int) {
        val oldSyncProgress = syncProgress.get()
        syncProgress.set(progress)
        if (initialized) {
            if (oldSyncProgress != progress) {
                Logger.info("MPCPlugin", "SessionManager::syncProgress", "syncProgress:$progress")
                lastSyncProgressTime = SystemClock.elapsedRealtime()
                AppScope.get().launch {
                    mutableSyncProgress.emit(progress)
                }
            }
        }
    }

    @Synchronized
    fun requestSync() {
        // Hops to the main thread so runSync's check-then-set of syncing runs there; the lock only
        // covers posting the task.
        ContextCompat.getMainExecutor(context).execute { runSync() }
    }

    private fun runSync() {
        Logger.debug("MPCPlugin", "SessionManager::sync")
        val currentTime = SystemClock.elapsedRealtime()
        // Example: if the last progress change was 320,000 ms ago, 320,000 > 300,000, so the state
        // is reset and a new sync starts; at 100,000 ms the request is dropped.
        if (isSyncing()) {
            if (currentTime - lastSyncProgressTime > syncTimeoutMs) {
                Logger.info("MPCPlugin", "SessionManager::sync", "syncState stuck and will be reset.")
                updateSyncState(false)
                updateSyncProgress(0)
            } else {
                Logger.info("MPCPlugin", "SessionManager::sync", "syncState:${isSyncing()}. skip request.")
                return
            }
        }
        updateSyncState(true)
        updateSyncProgress(0)
        // Stamped here as well because updateSyncProgress(0) does not stamp when progress was
        // already 0 or before init.
        lastSyncProgressTime = SystemClock.elapsedRealtime()
        val isAppInForeground = AppVersionProvider.isAppInForeground(context)
        // Dart is told whether the app is in the foreground; resultHandler ends the sync when the
        // call returns.
        val flutterCall = BackgroundFlutterExecutor.FlutterCall("onSync", isAppInForeground, resultHandler)
        backgroundFlutterExecutor.executeDartCallback(flutterCall)
    }

    private fun showReLoginNotification() {
        // Throws if no app context has been stored in AppContextHolder.
        val context = AppContextHolder.getContext()!!
        val notificationBuilder = NotificationCompat.Builder(
            context,
            "ru.dorneza.mpcoordinator.NOTIFICATION_CHANNEL_EXCLAMATIONS_CHANNEL_ID"
        ).apply {
            setContentTitle("\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435!")
            setContentText("\u041d\u0435\u043e\u0431\u0445\u043e\u0434\u0438\u043c\u043e \u0432\u044b\u043f\u043e\u043b\u043d\u0438\u0442\u044c \u043f\u043e\u0432\u0442\u043e\u0440\u043d\u044b\u0439 \u0432\u0445\u043e\u0434 \u0432 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435!")
            setSmallIcon(NotificationDefaults.smallIcon)
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_ALL)
            setGroup("ru.dorneza.mpcoordinator.NOTIFICATION_GROUP_EXCLAMATIONS")
        }
        // Posting with the fixed reLogin id replaces an earlier re-login notification instead of
        // adding a second one.
        NotificationManagerCompat.from(AppContextHolder.getContext()!!)
            .notify(NotificationIds.reLogin, notificationBuilder.build())
    }
}
