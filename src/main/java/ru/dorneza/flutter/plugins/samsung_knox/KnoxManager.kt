/*
 * Holds the Knox license keys and the preference keys that KnoxLicenseManager uses, and manages
 * device-admin state for KnoxAdminReceiver. requestAdminActivation makes sure the receiver
 * component is enabled and opens the system add-admin screen. The system's answer arrives at
 * KnoxAdminReceiver, which calls setAdminActivated to publish the state on adminActivated and, on
 * disable, turn the component off again. hasKnox and getKnoxApiLevel probe for the Knox SDK, and
 * isAdminActive asks the policy manager directly.
 */
package ru.dorneza.flutter.plugins.samsung_knox

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import com.samsung.android.knox.EnterpriseDeviceManager
import cydavex.ActivityProvider
import cydavex.ApplicationContextProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object KnoxManager {

    private const val TAG = "SamsungKnoxPlugin"

    /**
     * Passed to KnoxEnterpriseLicenseManager.activateLicense for the KLM stage; the ELM key below
     * goes to EnterpriseLicenseManager.
     */
    const val KNOX_LICENSE_KEY =
        "YOUR_KNOX_LICENSE_KEY"

    const val KNOX_ELM_LICENSE_KEY =
        "YOUR_ELM_LICENSE_KEY"

    /**
     * Preference keys under which KnoxLicenseManager stores each stage's success and which
     * isLicenseActivated reads.
     */
    const val KLM_LICENSE_ACTIVATED_STATUS_KEY = "KLM_ACTIVATED_STATUS_KEY"
    const val ELM_LICENSE_ACTIVATED_STATUS_KEY = "ELM_ACTIVATED_STATUS_KEY"

    /**
     * No replay: only collectors of adminActivated at the moment of a change see it.
     */
    private val adminActiveFlow = MutableSharedFlow<Boolean>()

    val adminActivated = adminActiveFlow.asSharedFlow()

    /**
     * Does nothing without a current activity. The component is enabled first because
     * setAdminActivated(false) disables it, and the add-admin screen names this component through
     * EXTRA_DEVICE_ADMIN; DONT_KILL_APP keeps the process running through the change.
     */
    fun requestAdminActivation() {
        val activity = ActivityProvider.getActivity()
        activity?.let { safeActivity ->
            val comp = ComponentName(safeActivity, KnoxAdminReceiver::class.java)

            if (safeActivity.packageManager.getComponentEnabledSetting(comp) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                Log.i(TAG, "Knox receiver component is not enabled. Enable it.")
                safeActivity.packageManager.setComponentEnabledSetting(
                    comp, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )
            }
            val intent = Intent(
                DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN
            ).apply {
                putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, comp)
            }
            // Request code 1; the admin outcome reaches KnoxAdminReceiver.onEnabled or onDisabled.
            safeActivity.startActivityForResult(intent, 1)
        }
    }

    fun getKnoxApiLevel(): Int {
        return EnterpriseDeviceManager.getAPILevel()
    }

    fun getDevicePolicyManager(): DevicePolicyManager {
        return ApplicationContextProvider.getContext()?.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
    }

    fun getKnoxInstance(): EnterpriseDeviceManager? {
        val context = ApplicationContextProvider.getContext()
        if (context != null) {
            return EnterpriseDeviceManager.getInstance(context)
        }
        return null;
    }

    /**
     * Any API level other than -1 counts as Knox being present; a Throwable from the probe is
     * logged and yields false.
     */
    fun hasKnox(): Boolean {
        Logger.debug("KnoxManager::hasKnox")
        try {
            Logger.debug("KnoxManager::hasKnox: knoxApiLevel: ${getKnoxApiLevel()}")
            if (getKnoxApiLevel() != -1) {
                Logger.debug("KnoxManager::hasKnox: true")
                return true
            }
        } catch (e: Throwable) {
            Logger.error("KnoxManager::hasKnox: $e")
        }
        Logger.debug("KnoxManager::hasKnox: false")
        return false
    }


    /**
     * Returns false when no context is available.
     */
    fun isAdminActive() : Boolean {
        var isAdmin = false
        ApplicationContextProvider.getContext()?.let {
            val comp = ComponentName(it, KnoxAdminReceiver::class.java)
            isAdmin = getDevicePolicyManager().isAdminActive(comp)
        }
        return isAdmin
    }

    /**
     * Emission runs in the plugin scope, so it may complete after this method returns and after
     * the component change below.
     */
    fun setAdminActivated(state: Boolean) {
        PluginScope.scope.launch {
            Log.e(TAG, "KnoxManager::setAdminActivated: state: $state")
            adminActiveFlow.emit(state)
        }
        if (!state) {
            ApplicationContextProvider.getContext()?.let {
                val comp = ComponentName(it, KnoxAdminReceiver::class.java)

                if (it.packageManager.getComponentEnabledSetting(comp) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    Log.i(TAG, "Knox receiver component is enabled. Disable it.")
                    it.packageManager.setComponentEnabledSetting(
                        comp, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP
                    )
                }
            }
        }
    }
}
