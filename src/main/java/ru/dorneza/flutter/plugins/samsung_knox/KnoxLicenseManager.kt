/*
 * Runs Knox license activation in two stages and reports the outcome as a Boolean on licenseState.
 * registerReceiver registers one receiver for four license broadcasts, marks a request as pending
 * and starts KLM activation. A KLM result of 0 stores the KLM flag in the Knox preferences and
 * starts ELM activation, and an ELM result of 0 stores the ELM flag. A non-zero KLM result or any
 * ELM result ends the request: the receiver is unregistered, the pending mark is cleared, and the
 * value of isLicenseActivated, which needs both stored flags, is emitted. The registered flag is
 * the shared state that makes isLicenseActivated report false while a request is in progress.
 */
package ru.dorneza.flutter.plugins.samsung_knox

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import com.samsung.android.knox.license.EnterpriseLicenseManager
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager
import cydavex.ApplicationContextProvider
import cydavex.getKnoxPreferences
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object KnoxLicenseManager {

    private const val TAG = "SamsungKnoxPlugin"

    /**
     * The flow has no replay and no buffer, so a result emitted while nothing collects
     * licenseState is lost rather than delivered later.
     */
    private val licenseStateFlow = MutableSharedFlow<Boolean>()

    val licenseState = licenseStateFlow.asSharedFlow()

    /**
     * True from registration until finishLicenseRequest; it gates isLicenseActivated and is
     * exposed through isRegistered.
     */
    private var registered = false
    private var resultCode = -1
    private var errorCode = -1

    private fun finishLicenseRequest() {
        // Unregistering a receiver that is not registered makes Android throw
        // IllegalArgumentException; the catch logs it so the state below is still reset.
        try {
            val context = ApplicationContextProvider.getContext()
            context?.unregisterReceiver(broadcastReceiver)
        } catch (e: java.lang.Exception) {
            Log.e(TAG, e.toString())
        }
        // This must be cleared before the state is computed, because isLicenseActivated returns
        // false while registered is true and would otherwise always report false here.
        registered = false
        // With no buffer, emit suspends until collectors take the value, so it runs in the plugin
        // scope instead of on the broadcast callback.
        PluginScope.scope.launch {
            val state = isLicenseActivated()
            Log.e(TAG, "KnoxLicenseManager::finishLicenseRequest: state: $state")
            licenseStateFlow.emit(state)
        }
    }

    /**
     * Handles the ELM stage. Code 0 stores the ELM flag as true, any other code leaves the stored
     * flag as it was, and the request ends either way. For example, KLM 0 then ELM 0 leaves both
     * flags true, so true is emitted. KLM 0 then a non-zero ELM code leaves the ELM flag at its
     * earlier value, which is false if it was never stored.
     */
    private fun handleEdmLicenseStatus(errorCode: Int) {
        this.errorCode = errorCode

        when (errorCode) {
            0 -> saveElmActivatedStatus(true)
        }

        finishLicenseRequest()
    }

    /**
     * Code 0 stores the KLM flag and starts ELM license activation, keeping the receiver
     * registered for its result. Any other code, including -1 for a missing extra, ends the
     * request.
     */
    private fun handleKnoxLicenseStatus(resultCode: Int) {
        this.resultCode = resultCode

        when (resultCode) {
            0 -> {
                saveKlmActivatedStatus(true)
                activateElmLicense()
            }
            else -> finishLicenseRequest()
        }
    }

    /**
     * Starts the KLM stage; its result comes back later as one of the Knox license broadcasts that
     * are routed to handleKnoxLicenseStatus.
     */
    private fun activateKnoxLicense() {
        val context = ApplicationContextProvider.getContext()
        if (context != null) {
            val klm = KnoxEnterpriseLicenseManager.getInstance(context)
            klm.activateLicense(KnoxManager.KNOX_LICENSE_KEY)
        }
    }

    /**
     * Starts the ELM stage once KLM has returned 0; its result is routed to
     * handleEdmLicenseStatus.
     */
    private fun activateElmLicense() {
        val context = ApplicationContextProvider.getContext()
        if (context != null) {
            val elm = EnterpriseLicenseManager.getInstance(context)
            elm.activateLicense(KnoxManager.KNOX_ELM_LICENSE_KEY)
        }
    }

    /**
     * The write is asynchronous through apply. With no context or no preferences the flag is not
     * written, and isLicenseActivated then reads the absent key as false.
     */
    private fun saveElmActivatedStatus(status: Boolean) {
        val context = ApplicationContextProvider.getContext()
        if (context != null) {
            val prefs = context.getKnoxPreferences()
            if (prefs != null) {
                val editor = prefs.edit()
                editor.putBoolean(KnoxManager.ELM_LICENSE_ACTIVATED_STATUS_KEY, status)
                editor.apply()
            }
        }
    }

    /**
     * Same write as saveElmActivatedStatus, but for the KLM flag.
     */
    private fun saveKlmActivatedStatus(status: Boolean) {
        val context = ApplicationContextProvider.getContext()
        if (context != null) {
            val prefs = context.getKnoxPreferences()
            if (prefs != null) {
                val editor = prefs.edit()
                editor.putBoolean(KnoxManager.KLM_LICENSE_ACTIVATED_STATUS_KEY, status)
                editor.apply()
            }
        }
    }

    /**
     * A single lazily created instance, so unregisterReceiver receives the very object that
     * registerReceiver registered.
     */
    private val broadcastReceiver by lazy {
        LicenseStatusReceiver()
    }

    /**
     * Registers for both the Knox and the older edm broadcasts, then starts KLM activation. With
     * no context nothing is registered and no state is ever emitted.
     */
    fun registerReceiver() {
        // There are two actions per stage: the Knox-namespaced and the edm-namespaced form of each
        // are routed by LicenseStatusReceiver to the same handler.
        val filter = IntentFilter()
        filter.addAction("com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS")
        filter.addAction("com.samsung.android.knox.intent.action.LICENSE_STATUS")
        filter.addAction("edm.intent.action.knox_license.status")
        filter.addAction("edm.intent.action.license.status")

        val context = ApplicationContextProvider.getContext()
        if (context != null) {
            // The three-argument overload with an export flag exists only from API 33, so older
            // versions use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(broadcastReceiver, filter)
            }
            // This is set before activation starts, so isLicenseActivated already reports false
            // while the result is pending.
            registered = true
            activateKnoxLicense()
        }
    }

    fun isLicenseActivated() : Boolean {
        // While a license request is still pending the license is not treated as activated
        if (registered) {
            return false
        }
        // Both flags default to false, so a missing context, missing preferences or an absent key
        // all count as not activated.
        var klmActivated = false
        var elmActivated = false
        var context = ApplicationContextProvider.getContext()

        if (context != null) {
            val prefs = context.getKnoxPreferences()
            if (prefs != null) {
                klmActivated = prefs.getBoolean(KnoxManager.KLM_LICENSE_ACTIVATED_STATUS_KEY, false)
            }
        }
        context = ApplicationContextProvider.getContext()
        if (context != null) {
            val prefs = context.getKnoxPreferences()
            if (prefs != null) {
                elmActivated = prefs.getBoolean(KnoxManager.ELM_LICENSE_ACTIVATED_STATUS_KEY, false)
            }
        }
        // Both stages are required: KLM true with ELM false, as after a failed ELM step, gives
        // false.
        return klmActivated == true && elmActivated == true
    }

    fun isRegistered(): Boolean {
        return registered;
    }

    /**
     * Routes by action: both KNOX_LICENSE_STATUS forms go to the KLM handler and both
     * LICENSE_STATUS forms go to the ELM handler, each passing only the error code, while status
     * and result type are only logged. A missing code extra becomes -1, which counts as failure. A
     * null intent or any other action is ignored.
     */
    private class LicenseStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                when (intent.action) {
                    "com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS" -> {
                        val status: String? =
                            intent.getStringExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS")
                        val resultType: Int = intent.getIntExtra(
                            "com.samsung.android.knox.intent.extra.KNOX_LICENSE_RESULT_TYPE",
                            -1
                        )
                        val error: Int = intent.getIntExtra(
                            "com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE",
                            -1
                        )
                        Logger.debug("ACTION_KNOX_LICENSE_STATUS: status:$status resultType:$resultType error:$error")
                        KnoxLicenseManager.handleKnoxLicenseStatus(error)
                    }

                    "com.samsung.android.knox.intent.action.LICENSE_STATUS" -> {
                        val status: String? =
                            intent.getStringExtra("com.samsung.android.knox.intent.extra.LICENSE_STATUS")
                        val resultType: Int = intent.getIntExtra(
                            "com.samsung.android.knox.intent.extra.LICENSE_RESULT_TYPE",
                            -1
                        )
                        val error: Int = intent.getIntExtra(
                            "com.samsung.android.knox.intent.extra.LICENSE_ERROR_CODE",
                            -1
                        )
                        Logger.debug("ACTION_LICENSE_STATUS: status:$status resultType:$resultType error:$error")
                        KnoxLicenseManager.handleEdmLicenseStatus(
                            error
                        )
                    }

                    "edm.intent.action.knox_license.status" -> {
                        val status: String? =
                            intent.getStringExtra("edm.intent.extra.knox_license.status")
                        val errorCode: Int = intent.getIntExtra(
                            "edm.intent.extra.knox_license.errorcode",
                            -1
                        )
                        Logger.debug("ACTION_EDM_KNOX_LICENSE_STATUS: status:$status errorCode:$errorCode")
                        KnoxLicenseManager.handleKnoxLicenseStatus(
                            errorCode
                        )
                    }

                    "edm.intent.action.license.status" -> {
                        val status: String? =
                            intent.getStringExtra("edm.intent.extra.license.status")
                        val errorCode: Int = intent.getIntExtra(
                            "edm.intent.extra.license.errorcode",
                            -1
                        )
                        Logger.debug("ACTION_EDM_LICENSE_STATUS: status:$status errorCode:$errorCode")
                        KnoxLicenseManager.handleEdmLicenseStatus(
                            errorCode
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}
