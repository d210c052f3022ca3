/*
 * Asks the plugin's device channel through DartApp and compares each answer with state put into
 * Robolectric's shadows beforehand. That state covers a granted permission, the network operator,
 * the secure Android ID, Wi-Fi scanning, a sticky battery broadcast and the UI mode manager. Root
 * detection is checked with two sets of build tags. The time check is followed from the device
 * channel to a handler on the main engine's foreground channel, and the result set afterwards must
 * show in the isTimeCorrect stream and in three getters.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.device

import android.Manifest
import android.app.UiModeManager
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.provider.Settings
import android.telephony.TelephonyManager
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import ru.dorneza.mpcoordinator.Application
import ru.dorneza.mpcoordinator.nativeservicesplugin.DartApp

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceTest {
    private val dart = DartApp()
    private val app = dart.app
    private val device = "${dart.plugin}/device"

    /**
     * Gives only the reply's value; the checkTime call below reads .text instead, to see a success
     * with a null result.
     */
    private fun ask(method: String, arguments: Any? = null) = dart.call(device, method, arguments).value

    @Test
    @Suppress("DEPRECATION")
    fun answersTheDeviceQueries() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Operator "25001" is the three-digit MCC 250 followed by MNC 01, which getMCC and getMNC
        // give back split apart.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkOperator("25001")
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5c2a9e0f")
        shadowOf(app.getSystemService(WifiManager::class.java)).setIsScanAlwaysAvailable(true)
        // Level 7 on a scale of 20 is 7 / 20 = 35 %, the getChargeLevel answer; being plugged into
        // USB makes getIsCharging true.
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 7).putExtra(BatteryManager.EXTRA_SCALE, 20)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
        )

        assertEquals(true, ask("hasAccessToFineLocations"))
        // Only fine location was granted, so the background location check reads false.
        assertEquals(false, ask("hasAccessToBackgroundLocations"))
        assertEquals(true, ask("isScanAlwaysEnabled"))
        assertEquals("250", ask("getMCC"))
        assertEquals("01", ask("getMNC"))
        assertEquals("5c2a9e0f", ask("getDeviceId"))
        assertEquals(true, ask("getIsCharging"))
        assertEquals(35, ask("getChargeLevel"))
        assertTrue(
            (ask("requestApplicationsList") as List<*>)
                .contains(mapOf("package" to app.packageName, "name" to app.applicationInfo.loadLabel(app.packageManager)))
        )
        // The night mode goes in as a one-element list, and the UiModeManager shadow shows it was
        // applied.
        assertEquals(true, ask("setThemeMode", listOf(UiModeManager.MODE_NIGHT_YES)))
        assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(app.getSystemService(UiModeManager::class.java)).applicationNightMode)
    }

    @Test
    fun rootAccessShowsInTheBuildOrAnSuBinary() {
        // Build tags "release-keys" must read as not rooted and "test-keys" as rooted.
        ShadowBuild.setTags("release-keys")
        assertEquals(false, ask("hasRootAccess"))
        ShadowBuild.setTags("test-keys")
        assertEquals(true, ask("hasRootAccess"))
    }

    @Test
    fun timeCheckGoesToTheShownDartSideAndItsResultIsKept() {
        val foreground = mutableListOf<MethodCall>()
        // Records each call the plugin makes on the main engine's foreground channel and answers
        // it with success.
        dart.main.dartSetMethodCallHandler("ru.dorneza.coordinator/plugin/foreground") { call, result ->
            foreground.add(call)
            result.success(null)
        }
        // The foreground side announces itself as initialized before checkTime is asked.
        dart.main.dartInvoke("ru.dorneza.coordinator/plugin/foreground", "initialized", null, io.flutter.plugin.common.DartReply())
        val isTimeCorrect = dart.listen("$device/events/isTimeCorrect")

        // checkTime answers success with a null result at once; the check itself is the single
        // onCheckTime call on the foreground channel.
        assertEquals("success null", dart.call(device, "checkTime").text)
        assertEquals(listOf("onCheckTime"), foreground.map { it.method })

        // The three values are checked, correct and delta: true, false, -95, as the getters below
        // give them back one by one.
        assertEquals(true, ask("setCheckTimeResult", listOf(true, false, -95)))
        // The isTimeCorrect event is read only after the device idles.
        dart.idle()
        assertEquals(listOf(false), isTimeCorrect.events)
        assertEquals(true, ask("getIsTimeChecked"))
        assertEquals(false, ask("getIsTimeCorrect"))
        assertEquals(-95, ask("getTimeDelta"))
    }
}
