/*
 * Refreshes remote settings on a background thread: local settings are updated first, then a
 * settings XML is fetched from a remote URL and parsed. run guards against overlapping runs with
 * the companion-level isRunning flag, and checkSettings drives performSettingsCheck, sending a
 * reinitialise broadcast only when that check returns true. performSettingsCheck skips the request
 * during a 24-hour window after a stored 403 time, or when roaming or Wi-Fi-only rules forbid it.
 * It then either GETs the XML (big data) or POSTs the request XML. Each outcome is pushed to
 * settingResultObservable.
 */
package com.bralatro.mcc.api.remotesettings

import android.content.Context
import android.content.Intent
import com.bralatro.mcc.api.MccServiceSettings
import com.bralatro.mcc.api.tools.HttpResponseException
import com.bralatro.mcc.api.tools.HttpTools
import com.bralatro.mcc.api.tools.BralatroNetworkTools
import com.bralatro.mcc.api.tools.BralatroTools
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.util.concurrent.TimeUnit
import time.TimeProvider
import contextlisteners.LocalBroadcastHelper

/**
 * Companion members are shared by every instance, so the isRunning guard and the result subject
 * apply across all threads of this class.
 */
class MccServiceRemoteSettingsHttpThread(private val context: Context) : Thread() {

    override fun run() {
        try {
            // A second run that starts while the flag is set only publishes false and returns,
            // leaving the active run's flag alone.
            if (!isRunning) {
                isRunning = true
            } else {
                publishSettingResult(false)
                return
            }

            // If updateSettings throws, the catch below logs it and checkSettings is skipped for
            // this run.
            MccServiceSettings.updateSettings(context)

            checkSettings(context)
        } catch (e: Exception) {
            BralatroTools.logException(logTag, e)
        }

        // Reached after a normal finish and after a caught exception, so the flag is cleared in
        // both cases.
        isRunning = false
    }

    companion object {

        /**
         * Carries true on success and also on failures classed as recoverable, and false for
         * IOException, a concurrent run, the 403 window or network rules. As a PublishSubject, it
         * delivers only to subscribers present at emission.
         */
        val settingResultObservable: PublishSubject<Boolean> = PublishSubject.create()

        /**
         * Written by both run and checkSettings, which also sets it when called directly.
         */
        var isRunning = false

        private val logTag = MccServiceRemoteSettingsHttpThread::class.java.name


        private fun publishSettingResult(success: Boolean) {
            settingResultObservable.onNext(success)
        }

        private fun performSettingsCheck(context: Context): Boolean {
            var useBigData = false
            var xmlRequest = ""
            var URL = ""
            lateinit var settings: MccServiceRemoteSettings
            var xmlResponse = ""
            var exception: Exception? = null
            var recoverable = true

            val sharedPreferences = context.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERNCES", Context.MODE_PRIVATE)
            // Example: a stored 403 time T blocks checks until T + 86,400,000 ms. With nothing
            // stored, the default 0 puts the limit one day after the epoch, so the check proceeds.
            val lastTime = sharedPreferences.getLong("last_forbidden_request_time", 0L) + TimeUnit.DAYS.toMillis(1)
            if(lastTime > TimeProvider.currentTimeMillis()) {
                BralatroTools.log(logTag, "HTTP 403 Forbidden response was less than 24 hours ago. Not doing settings check (" + lastTime + ")")
                publishSettingResult(false)
                return false
            }

            BralatroTools.log(logTag, "Performing Settings check")
            try {

                // The roaming and Wi-Fi-only rules are consulted only when Wi-Fi is not connected;
                // on Wi-Fi both are skipped.
                if (!BralatroNetworkTools.isWifiConnected(context)) {
                    if (MccServiceSettings.isUserRoaming(context)) {
                        BralatroTools.log(logTag, "User is roaming and not on Wi-Fi, aborting settings HTTP manager")
                        publishSettingResult(false)
                        return false
                    }
                    if (MccServiceSettings.getSendDataOnWifiOnly(context)) {
                        BralatroTools.log(logTag, "User is not on Wi-Fi, only Wi-Fi connection are allowed in the configuration (getSendDataOnWifiOnly)")
                        publishSettingResult(false)
                        return false
                    }
                }
                BralatroTools.log(logTag, "Starting MccServiceRemoteSettingsHttpThread")

                settings = MccServiceRemoteSettings.getInstance(context)
                // The external keys are assigned before xmlRequestString is called, so the request
                // is built after they are set.
                settings.setExternalSettingsKeys(MccServiceSettings.getExternalSettingsKeys())

                xmlRequest = settings.xmlRequestString()
                BralatroTools.log(logTag, "Settings XML Request: $xmlRequest")

                // Both branches read the same URL; they differ only in which network call is made
                // later.
                if (MccServiceSettings.isBigData()) {
                    useBigData = true
                    URL = MccServiceSettings.getRemoteSettingsUrl(context)
                } else {
                    URL = MccServiceSettings.getRemoteSettingsUrl(context)
                    BralatroTools.log(logTag, "performSettingsCheck: url $URL")
                }

            } catch (e: HttpResponseException) {
                exception = e
                recoverable = true
                URL = ""
                xmlRequest = ""
            } catch (e: IOException) {
                exception = e
                recoverable = false
                URL = ""
                xmlRequest = ""
            } catch (e: Exception) {
                exception = e
                recoverable = true
                URL = ""
                xmlRequest = ""
            }

            // With no exception here, getInstance has already run, so the lateinit settings is
            // initialised before it is read below.
            if (exception == null) {
                if (useBigData) {
                    // the big data check fetches the settings with a GET, so no request body is logged
                    xmlRequest = ""
                    try {
                        // The GET reads the URL again from MccServiceSettings rather than reusing
                        // URL.
                        xmlResponse = HttpTools.getData(context,
                                MccServiceSettings.getRemoteSettingsUrl(context))
                        // When debug mode is on and DEBUG_SETTINGS is non-empty, the fetched
                        // response is ignored and the debug XML is parsed instead. The network
                        // call still happens.
                        if (MccServiceSettings.DEBUG_MODE_ENABLED &&
                                MccServiceSettings.DEBUG_SETTINGS.isNotEmpty()) {
                            if (settings.parseSettingsXml(context, MccServiceSettings.DEBUG_SETTINGS)) {
                                BralatroTools.log(logTag, "Settings updated:" + settings)
                            }
                        } else {
                            if (settings.parseSettingsXml(context, xmlResponse)) {
                                BralatroTools.log(logTag, "Settings updated:" + settings)
                            }
                        }
                    } catch (e: HttpResponseException) {
                        exception = e
                        recoverable = true
                    } catch (e: IOException) {
                        exception = e
                        recoverable = false
                    } catch (e: Exception) {
                        exception = e
                        recoverable = true
                    }

                    // Time sync runs only after a fetch without exceptions. A failure there is
                    // logged and does not change the result.
                    if (exception == null) {
                        try {
                            BralatroTools.log(logTag, "Doing time sync with TimeSync")
                            TimeProvider.getInstance().updateUtcRealtimeOffset(context,1)
                        } catch (e: Exception) {
                            BralatroTools.logException("updateUtcRealtimeOffset in MccServiceRemoteSettingsHttpThread", e)
                        }
                    }
                } else {
                    try {
                        // The request XML is sent as the POST body, and the full response is
                        // logged before parsing.
                        xmlResponse = HttpTools.postData(context, URL, xmlRequest.toByteArray(), "multipart/form-data",true)
                        BralatroTools.logLonger(logTag, "Settings XML=$xmlResponse")
                        if (MccServiceSettings.DEBUG_MODE_ENABLED && MccServiceSettings.DEBUG_SETTINGS.isNotEmpty()) {
                            if (settings.parseSettingsXml(context, MccServiceSettings.DEBUG_SETTINGS)) {
                                BralatroTools.log(logTag, "Settings updated:" + settings)
                            }
                        } else {
                            if (settings.parseSettingsXml(context, xmlResponse)) {
                                BralatroTools.log(logTag, "Settings updated:" + settings)
                            }
                        }
                    } catch (e: HttpResponseException) {
                        exception = e
                        recoverable = true
                    } catch (e: IOException) {
                        exception = e
                        recoverable = false
                    } catch (e: Exception) {
                        exception = e
                        recoverable = true
                    }

                }
            }

            // Example: an IOException publishes false and an HttpResponseException publishes true.
            // Either way the method returns false, so no reinitialise broadcast is sent.
            if (exception != null) {
                BralatroTools.logException(logTag, exception)
                MccServiceSettings.logRequest(context, "settings_request.txt", URL, xmlRequest, exception.toString())
                publishSettingResult(recoverable)
                return false
            } else {
                MccServiceSettings.logRequest(context, "settings_request.txt", URL, xmlRequest, xmlResponse)
                publishSettingResult(true)
                return true
            }

        }

        /**
         * The broadcast goes through LocalBroadcastHelper with a fixed action string, carrying no
         * extras.
         */
        private fun sendReinitialiseBroadcast(context: Context) {
            // ask the running service to reinitialise
            LocalBroadcastHelper.getInstance(context).sendBroadcast(Intent("com.bralatro.mcc.api.REINITIALISE_SERVICE_ACTION"))
        }

        /**
         * A reinitialise is requested only when performSettingsCheck returns true, meaning the
         * request and parse path threw nothing.
         */
        fun checkSettings(context: Context) {
            isRunning = true

            if (performSettingsCheck(context)) {
                sendReinitialiseBroadcast(context)
            }

            isRunning = false
        }

        @JvmStatic
        fun resetLastSendingTimestamp(context: Context) {
            try {
                val sharedPreferences = context.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERNCES", Context.MODE_PRIVATE)
                val settingsTimestampPrefKey = "last_settings_check_timestamp"

                sharedPreferences.edit()
                    .remove(settingsTimestampPrefKey)
                    .apply()
            }catch (e:Exception) {}
        }
    }
}
