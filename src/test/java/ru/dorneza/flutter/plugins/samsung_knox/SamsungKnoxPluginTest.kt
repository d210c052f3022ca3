/*
 * Drives the samsung_knox plugin through its method channel and event streams on the Flutter
 * engine of a started LaunchActivity, and checks the effects in Robolectric's DevicePolicyManager,
 * the package manager and the EnterpriseDeviceManager's application policy. call sends a method,
 * runs the main looper and requires a success reply, while listen subscribes to a stream under
 * channel/events/. Admin activation is followed through the activity started for it and the enable
 * and disable broadcasts, and licence activation through its state and debug log streams.
 */
package ru.dorneza.flutter.plugins.samsung_knox

import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.samsung.android.knox.EnterpriseDeviceManager
import io.flutter.plugin.common.DartEvents
import io.flutter.plugin.common.DartReply
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ru.dorneza.mpcoordinator.Application
import ru.dorneza.mpcoordinator.nativeservicesplugin.LaunchActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SamsungKnoxPluginTest {
    private val channel = "plugins.flutter.dorneza.ru/samsung_knox"
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Started with the package's launch intent.
     */
    private val activity = Robolectric.buildActivity(LaunchActivity::class.java,
        app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
    private val dart = activity.flutterEngine.dartExecutor.binaryMessenger
    /**
     * Read directly to see what the plugin's black list calls stored.
     */
    private val device = EnterpriseDeviceManager.getInstance(app)

    /**
     * Runs once the activity is set up, so every receiver registered by then is removed.
     */
    init {
        // The one manifest also lists the legacy app's receivers, which need its MyApp; Robolectric hands
        // them this app's broadcasts too, as a device would not.
        shadowOf(app).registeredReceivers.map { it.broadcastReceiver }
            .filter { it.javaClass.name.startsWith("ru.dorneza.android.") }.forEach { app.unregisterReceiver(it) }
        // The plugin on the main engine, as GeneratedPluginRegistrant would add it (a second add is ignored).
        activity.flutterEngine.plugins.add(SamsungKnoxPlugin())
    }

    /**
     * Delivers what is queued on the main looper, where replies, broadcasts and stream events
     * arrive.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun send(method: String, arguments: Any? = null) =
        DartReply().also { dart.dartInvoke(channel, method, arguments, it) }

    /**
     * Any error reply fails the test here, because the text must be success followed by the value;
     * the value is then returned.
     */
    private fun call(method: String, arguments: Any? = null): Any? =
        send(method, arguments).also { idle(); assertEquals("success ${it.value}", it.text) }.value

    /**
     * The returned DartEvents collects each event the stream sends, in order.
     */
    private fun listen(stream: String) = DartEvents().also { dart.dartListen("$channel/events/$stream", null, it) }

    @Test
    fun reportsKnoxOnTheDevice() {
        assertEquals(true, call("getHasKnox"))
    }

    @Test
    fun adminActivationAsksTheUserAndReportsEnabledAndDisabled() {
        val states = listen("adminActivationState")
        assertEquals(false, call("getIsAdminActive"))

        // The plugin starts the system's add-device-admin activity for result, with request code 1
        // and its receiver in EXTRA_DEVICE_ADMIN.
        call("activateAdmin")
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1, request.requestCode)
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.action)
        val admin = request.intent.getParcelableExtra<ComponentName>(DevicePolicyManager.EXTRA_DEVICE_ADMIN)!!

        // The user accepts: the system makes the receiver an active admin and tells it so.
        val policyManager = app.getSystemService(DevicePolicyManager::class.java)!!
        shadowOf(policyManager).setActiveAdmin(admin)
        // The broadcast is addressed to the admin receiver itself; once the looper runs, the
        // plugin reports the admin as active.
        app.sendBroadcast(Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setComponent(admin))
        idle()
        assertEquals(true, call("getIsAdminActive"))

        // The user switches admin off in the settings.
        policyManager.removeActiveAdmin(admin)
        app.sendBroadcast(Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED).setComponent(admin))
        idle()
        // The state stream heard true from the enable broadcast, then false from the disable
        // broadcast.
        assertEquals(listOf(true, false), states.events)
        assertEquals(false, call("getIsAdminActive"))
        // After disabling, the admin receiver component is left disabled in the package manager.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            app.packageManager.getComponentEnabledSetting(admin))
    }

    @Test
    fun refusedLicenceIsReportedAndNotActivated() {
        val states = listen("licenseActivationState")
        val log = listen("debugLog")

        // Both requests are sent before the looper runs; the in-progress query that follows the
        // activation request answers true.
        send("activateLicense")
        val inProgress = send("getIsLicenseActivationInProgress")
        idle()

        assertEquals(true, inProgress.value)
        // The refusal sends one false on the licence state stream.
        assertEquals(listOf(false), states.events)
        // The KLM licence is asked first; its refusal ends the request.
        assertEquals(listOf("D: ACTION_KNOX_LICENSE_STATUS: status:fail resultType:-1 error:201"), log.events)
        assertEquals(false, call("getIsLicenseActivationInProgress"))
        assertEquals(false, call("getIsLicenseActivated"))
    }

    @Test
    fun preventStartBlackListIsAddedRemovedAndCleared() {
        // The argument is a one-element list that holds the package list, and the policy keeps the
        // packages in the order given.
        call("addPackagesToPreventStartBlackList", listOf(listOf("com.example.game", "com.example.chat")))
        assertEquals(listOf("com.example.game", "com.example.chat"),
            device.applicationPolicy.packagesFromPreventStartBlackList)

        call("removePackagesFromPreventStartBlackList", listOf(listOf("com.example.game")))
        assertEquals(listOf("com.example.chat"), device.applicationPolicy.packagesFromPreventStartBlackList)

        call("clearPreventStartBlackList")
        assertEquals(emptyList<String>(), device.applicationPolicy.packagesFromPreventStartBlackList)

        // Knox tells the app when it blocks the start of a listed package.
        app.sendBroadcast(Intent("com.samsung.android.knox.intent.action.PREVENT_APPLICATION_START")
            .setPackage(app.packageName))
        // Once the looper runs, the plugin has shown its toast for the PREVENT_APPLICATION_START
        // broadcast, and the toast text is asserted.
        idle()
        assertEquals("Приложение заблокировано", ShadowToast.getTextOfLatestToast())
    }
}
