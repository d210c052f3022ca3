package ru.dorneza.mpcoordinator.nativeservicesplugin.device

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.util.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import ru.dorneza.mpcoordinator.nativeservicesplugin.Env
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.AppVersionProvider
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.BackgroundFlutterExecutor
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.BackgroundFlutterExecutor.FlutterCall
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.BaseService
import ru.dorneza.mpcoordinator.nativeservicesplugin.logger.Logger
import scopes.AppScope

/**
 * The device's power state and the server time check. While the service runs, battery and charging
 * changes reach the tracker and the background locations, and a changed clock asks Dart to check
 * the time again; Dart reports the check's result back through setCheckTimeResult.
 */
class DeviceManager(private val backgroundFlutterExecutor: BackgroundFlutterExecutor) : BaseService() {
    @Volatile private var timeChecked = false
    @Volatile private var timeCorrect = false
    @Volatile private var timeDelta = 0

    private val mutableTimeCorrect = MutableSharedFlow<Boolean>()

    private val mutableMethodCalls = MutableSharedFlow<FlutterCall>()
    /** Calls for the foreground Dart side, sent on its "foreground" channel. */
    val methodCalls = mutableMethodCalls.asSharedFlow()

    private var lastBatteryLevel = -1
    private var lastCharging: Boolean? = null

    private val powerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onBatteryStatus(intent)
        }
    }

    private val timeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Logger.info("MPCPlugin", "DeviceManager::timeChanged", "action:${intent.action}")
            checkTime()
        }
    }

    /** The sticky battery broadcast: the current level and plug state. */
    private fun batteryStatus(): Intent? = register(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

    private fun register(receiver: BroadcastReceiver?, filter: IntentFilter): Intent? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }

    private fun levelOf(status: Intent): Int {
        val level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        return if (level < 0 || scale <= 0) -1 else level * 100 / scale
    }

    private fun chargingOf(status: Intent): Boolean = status.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0

    /** Only a changed level or plug state is handed on. */
    private fun onBatteryStatus(status: Intent) {
        val level = levelOf(status)
        val charging = chargingOf(status)
        if (charging != lastCharging) {
            lastCharging = charging
            Logger.info("MPCPlugin", "DeviceManager::chargingStateChanged", "isCharging:$charging")
            Env.trackerManager.chargingStateChanged(charging)
            Env.backgroundLocationsManager.chargingStateChanged(charging)
        }
        if (level != lastBatteryLevel) {
            lastBatteryLevel = level
            Env.trackerManager.batteryLevelChanged(level)
            Env.backgroundLocationsManager.batteryLevelChanged(level)
        }
    }

    /** Battery level in percent (0 - 100), -1 when unknown. */
    fun getBatteryLevel(): Int = batteryStatus()?.let { levelOf(it) } ?: -1

    /** Connected to external power. */
    fun isCharging(): Boolean = batteryStatus()?.let { chargingOf(it) } ?: false

    /** The launcher applications installed on the device. */
    internal fun getApplicationsList(): List<ApplicationInfo2> {
        val packageManager = context.packageManager
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return packageManager.queryIntentActivities(launcher, 0)
            .map { ApplicationInfo2(it.activityInfo.packageName, it.loadLabel(packageManager).toString()) }
            .distinct()
    }

    /**
     * Asks Dart to check the device time against the server: the foreground side when the app is
     * shown, otherwise the background one.
     */
    fun checkTime() {
        val call = FlutterCall("onCheckTime", null, null)
        if (AppVersionProvider.isAppInForeground(context)) {
            AppScope.scope.launch { mutableMethodCalls.emit(call) }
        } else {
            backgroundFlutterExecutor.executeDartCallback(call)
        }
    }

    fun updateTimeCheckResult(isChecked: Boolean, isCorrect: Boolean, delta: Int) {
        Logger.info("MPCPlugin", "DeviceManager::updateTimeCheckResult", "checked:$isChecked correct:$isCorrect delta:$delta")
        timeChecked = isChecked
        timeCorrect = isCorrect
        timeDelta = delta
        AppScope.scope.launch { mutableTimeCorrect.emit(isCorrect) }
    }

    fun timeCorrectFlow(): Flow<Boolean> = mutableTimeCorrect.asSharedFlow()

    fun isTimeChecked(): Boolean = timeChecked

    fun isTimeCorrect(): Boolean = timeCorrect

    fun getTimeDelta(): Int = timeDelta

    override fun onServiceCreated() {
        Log.d("MPCPlugin", "DeviceManager::onServiceCreated")
        // The sticky battery status comes at once, so the managers start with the current state.
        register(powerReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        register(timeReceiver, IntentFilter(Intent.ACTION_TIME_CHANGED).apply {
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
        })
    }

    override fun onServiceDestroyed() {
        Log.d("MPCPlugin", "DeviceManager::onServiceDestroyed")
        context.unregisterReceiver(powerReceiver)
        context.unregisterReceiver(timeReceiver)
        lastBatteryLevel = -1
        lastCharging = null
    }
}
