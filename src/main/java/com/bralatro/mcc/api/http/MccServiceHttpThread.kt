/*
 * Runs one upload cycle on a background thread. The cycle checks network and roaming rules,
 * registration status and a refresh interval, then posts queued events to the collection URL. A
 * shared static isRunning flag stops a second thread from starting a cycle while one is active;
 * that thread just emits false. Past the network and registration gates, a cycle ends by sending a
 * local reinitialise broadcast and emitting its success through dataFlushObservable. Scheduled
 * refreshes store their time in SharedPreferences, and resetLastSendingTimestamp clears it so the
 * next scheduled run is not held back.
 */
package com.bralatro.mcc.api.http

import android.content.Context
import android.content.Intent

import androidx.annotation.Keep
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bralatro.mcc.api.MccService
import com.bralatro.mcc.api.MccServiceSettings
import com.bralatro.mcc.api.queue.EventQueue
import com.bralatro.mcc.api.registration.RegistrationManager
import com.bralatro.mcc.api.tools.HttpResponseException
import com.bralatro.mcc.api.tools.HttpTools
import com.bralatro.mcc.api.tools.BralatroNetworkTools
import com.bralatro.mcc.api.tools.BralatroTools

import io.reactivex.subjects.PublishSubject

import java.io.IOException

import time.TimeProvider

/**
 * The constructor flags pass unchanged to performHttpSending. The thread itself only guards
 * against overlapping runs and updates settings before sending.
 */
class MccServiceHttpThread(
    private val context: Context,
    private val performRegistrationCheckOnly: Boolean,
    private val isScheduledHttpRefresh: Boolean
) : Thread() {

    override fun run() {
        try {
            // The return below skips the reset at the end of run, so the cycle that is already
            // running keeps its flag set.
            if (isRunning) {
                emitDataFlush(false)
                return
            }
            isRunning = true

            // Settings are updated before sending so the checks in performHttpSending read them.
            MccServiceSettings.updateSettings(context)

            performHttpSending(
                context,
                performRegistrationCheckOnly,
                isScheduledHttpRefresh
            )
        } catch (e: Exception) {
            BralatroTools.logException("MccServiceHttpThread", e)
        }
        // Reached after a normal finish or a caught exception, so the flag is cleared either way.
        isRunning = false
    }

    companion object {

        /**
         * Process-wide flag shared by every instance; JvmField exposes it to Java as a plain
         * static field.
         */
        @JvmField
        var isRunning = false

        /**
         * A PublishSubject only delivers values emitted after subscription. True means the cycle
         * did not fail; false means a gate aborted it or the flush hit an IOException.
         */
        private var dataFlushSubject: PublishSubject<Boolean> =
            PublishSubject.create<Boolean>()

        val dataFlushObservable: PublishSubject<Boolean>
            get() = dataFlushSubject

        private fun emitDataFlush(value: Boolean) {
            dataFlushObservable.onNext(value)
        }

        /**
         * Checks whether the device is currently registered.
         * @param context The Context of the application.
         * @return          true if the device is currently registered.
         */
        private fun checkRegistration(context: Context): Boolean {
            // A changed SIM counts as unregistered unless silent registration is on; in silent
            // mode the check goes ahead.
            if (MccService.hasSimChanged(context) && !MccServiceSettings.getPerformSilentRegistration()) {
                BralatroTools.logWarning(
                    "MccServiceHttpThread",
                    "SIM has changed!"
                )
                return false
            }

            val result: Boolean
            try {
                val rm = RegistrationManager.getInstance(context)
                // Normal mode uses the registration check result directly, while silent mode may
                // refuse early when no MSISDN is set.
                result = if (!MccServiceSettings.getPerformSilentRegistration()) {
                    val registrationStatus = rm!!.performRegistrationCheck(
                        context
                    )
                    registrationStatus.isRegistered
                } else {
                    silentRegistrationCheck(
                        context,
                        rm
                    )
                }
            } catch (e: Exception) {
                BralatroTools.logException("MccServiceHttpThread", e)
                // A failing check counts as registered, so an error here does not block sending.
                // In that case the last registration timestamp is not stored.
                return true
            }

            try {
                // only if the call above succeeds, store the timestamp that the last check was performed
                MccServiceSettings.setLastRegistrationTimestamp(context, TimeProvider.currentTimeMillis())
            } catch (e: Exception) {
                BralatroTools.logException("MccServiceHttpThread", e)
            }

            return result
        }

        /**
         * Checks whether the device can be silently registered to the portal.
         *
         * @param context
         * The Context of the application.
         * @return true if the device is currently registered.
         */
        private fun silentRegistrationCheck(
            context: Context,
            rm: RegistrationManager?
        ): Boolean {
            return try {
                val msisdn = MccServiceSettings.getMsisdn(context)
                BralatroTools.log("MccServiceHttpThread", "Attempting silent registration, MSISDN=$msisdn")
                // A null MSISDN and an empty one both count as missing; the setting decides
                // whether that blocks the attempt.
                if ((msisdn == null || msisdn.isEmpty())
                    && MccServiceSettings.getSilentRegistrationRequiresMsisdn()) {
                    // cannot attempt silent registration if there is no MSISDN
                    false
                } else {
                    rm!!.performRegistrationCheck(context).isRegistered
                }
            } catch (e: Exception) {
                // Any exception here reports the device as not registered, unlike
                // checkRegistration, which treats its own failures as registered.
                false
            }
        }

        /**
         * Local broadcasts stay inside this app's process and reach only receivers registered for
         * this action.
         */
        private fun sendReinitialiseBroadcast(context: Context) {
            (LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent("com.bralatro.mcc.api.REINITIALISE_SERVICE_ACTION")))
        }

        /**
         * Sends at most 500 queued events in one POST and removes them from the queue only after
         * the POST returns. Only an IOException makes the result false. HTTP error responses and
         * other exceptions still return true, but the events stay queued.
         */
        @Keep
        fun doFlushEventQueue(context: Context): Boolean {
            var result = true

            val eventQueue = EventQueue.getInstance(context)

            if (!eventQueue.isEmpty()) {
                var rawMessageData: ByteArray? = null
                // These stay empty unless debug mode fills them, and they are written to the
                // request log whether or not the send worked.
                var url = ""
                var debugDataMessage = ""
                var httpResponse = ""
                var onSent: (() -> Unit)? = null

                try {
                    val collectionUrl = MccServiceSettings.getCollectionUrl(context)
                    BralatroTools.log("MccServiceHttpThread",
                            "Sending " + eventQueue.size() + " queued event reports.")

                    // save url to be printed later
                    if (MccServiceSettings.DEBUG_MODE_ENABLED) {
                        url = collectionUrl
                    }

                    if (MccServiceSettings.isBigData()) {
                        // After a POST that does not throw, clearLastSentItemsFromQueue drops this
                        // Avro batch from the queue.
                        rawMessageData = eventQueue.toAvroEventsStream(500)
                    } else {
                        // limit to the first X events
                        val jsonData = eventQueue.toJsonEventQueueString(500)

                        // A null or empty JSON batch leaves rawMessageData null, so no request is
                        // made and the result stays true.
                        if (jsonData != null && jsonData.size() > 0) {
                            // save url to be printed later
                            if (MccServiceSettings.DEBUG_MODE_ENABLED) {
                                url = collectionUrl
                            }
                            rawMessageData = jsonData.string.toByteArray(charset("UTF-8"))

                            // save raw message to be logged later
                            if (MccServiceSettings.DEBUG_MODE_ENABLED) {
                                debugDataMessage = jsonData.toString()
                            }

                            // Sent events leave the queue and the queue is saved once the POST succeeds.
                            // A failed POST leaves them queued.
                            onSent = {
                                eventQueue.removeUids(jsonData.uids)
                                eventQueue.saveQueue(context)
                            }

                        }
                    }

                    // send the request
                    if (rawMessageData != null) {
                        // If postData throws, the queue cleanup below is skipped and the events
                        // wait for the next cycle.
                        httpResponse = HttpTools.postData(
                            context,
                            collectionUrl,
                            rawMessageData,
                            "multipart/form-data",
                            true
                        )
                        // The server has the Avro batch: its events leave the queue.
                        if (MccServiceSettings.isBigData()) {
                            eventQueue.clearLastSentItemsFromQueue()
                            eventQueue.saveQueue(context)
                        }
                        // onSent stays null in big-data mode, so only the JSON path removes events
                        // by uid.
                        onSent?.invoke()
                    }

                    // httpResponse is set in the try..catch so it will print out the correct
                    // thing to the logs.
                } catch (e: HttpResponseException) {
                    // An HTTP error response still counts as success for the cycle, so the
                    // scheduled timestamp is updated even though the events remain queued.
                    result = true
                    BralatroTools.logException("MccServiceHttpThread", e)
                    httpResponse = e.toString()
                } catch (e: IOException) {
                    // A false result makes performHttpSending keep the old refresh timestamp and
                    // emit false, so the next scheduled run tries again.
                    result = false
                    BralatroTools.logException("MccServiceHttpThread", e)
                    httpResponse = e.toString()
                } catch (e: Exception) {
                    result = true
                    BralatroTools.logException("MccServiceHttpThread", e)
                    httpResponse = e.toString()
                }

                // Runs for every non-empty queue, whether the send succeeded, failed or never
                // started.
                MccServiceSettings.logRequest(context,
                        "collection_POST_request.txt",
                        url,
                        debugDataMessage,
                        httpResponse)

            } else {
                BralatroTools.log("MccServiceHttpThread",
                        "Not sending data - EventQueue.isEmpty(): true")
            }

            return result
        }

        /**
         * Applies its gates in order: network, stored registration, then schedule. If all pass, it
         * flushes and records the time. A gate that fails returns early after emitting false, with
         * no reinitialise broadcast.
         */
        fun performHttpSending(context: Context,
                                       performRegistrationCheckOnly: Boolean,
                                       isScheduledHttpRefresh: Boolean) {
            // On Wi-Fi both checks are skipped. Off Wi-Fi, roaming always aborts; otherwise the
            // Wi-Fi-only setting can abort.
            if (!BralatroNetworkTools.isWifiConnected(context)) {
                if (MccServiceSettings.isUserRoaming(context)) {
                    BralatroTools.log("MccServiceHttpThread",
                            "User is roaming and not on Wi-Fi, aborting settings HTTP manager")
                    emitDataFlush(false)
                    return
                } else if (MccServiceSettings.getSendDataOnWifiOnly(context)) {
                    BralatroTools.log("MccServiceHttpThread",
                            "User is not on Wi-Fi, only Wi-Fi connection are allowed in the configuration (getSendDataOnWifiOnly)")
                    emitDataFlush(false)
                    return
                }
            }

            val rm = RegistrationManager.getInstance(context)
            // Reads the stored registrationDetails here; the performRegistrationCheck call comes
            // later, inside checkRegistration.
            val registrationStatus = rm!!.registrationDetails

            // In silent registration mode an unregistered device gets past this point.
            if (!MccServiceSettings.getPerformSilentRegistration()) {
                if (!registrationStatus.isRegistered) {
                    BralatroTools.log(
                        "MccServiceHttpThread",
                        "Device is not registered, aborting HTTP manager",
                    )
                    emitDataFlush(false)
                    return
                }
            }
            // a scheduled refresh is skipped until the sending interval has elapsed
            var timeCheckFailed = false
            if (isScheduledHttpRefresh) {
                try {
                    val sharedPreferences = context.getSharedPreferences(
                        "com.bralatro.mcc.sdk.SHARED_PREFERNCES",
                        Context.MODE_PRIVATE
                    )
                    val lastHttpRefresh = sharedPreferences.getLong(
                        "last_http_refresh_timestamp",
                        0L
                    )
                    val dataSendingIntervalDefault =
                        MccServiceSettings.getDataSendingIntervalDefault(context)
                    val timeSinceLastHttpRefresh = TimeProvider.currentTimeMillis() - lastHttpRefresh
                    BralatroTools.log("MccServiceHttpThread", "Time since last HTTP refresh: " + BralatroTools.utcToTimestamp(lastHttpRefresh) + " (" + timeSinceLastHttpRefresh + " ms ago), interval: " + dataSendingIntervalDefault + " ms")

                    // The 10000 ms slack lets a run that comes slightly early still go. For
                    // example, with a 900000 ms interval, a gap of 895000 ms passes because it
                    // exceeds 890000. A negative gap also passes. A missing timestamp reads as 0,
                    // so the gap is the whole current time and passes too.
                    if (timeSinceLastHttpRefresh > dataSendingIntervalDefault - 10000 || timeSinceLastHttpRefresh < 0 /* handle clock changes or storage errors */) {
                        timeCheckFailed = false
                    } else {
                        timeCheckFailed = true
                    }
                } catch (e: Exception) {
                    // If reading fails, timeCheckFailed stays false and the refresh goes ahead.
                    BralatroTools.logException("MccServiceHttpThread", e)
                }
            } else {
                timeCheckFailed = false
            }


            var success = true

            if (!timeCheckFailed) {

                BralatroTools.log("MccServiceHttpThread",
                    "Starting HTTP manager @ " + BralatroTools.utcToTimestamp(TimeProvider.currentTimeMillis()))

                // Big-data mode flushes without a registration check. Otherwise checkRegistration
                // always runs and stores its timestamp. The flush then happens only if the device
                // is registered and more than a registration check was requested.
                if (MccServiceSettings.isBigData() || (checkRegistration(context) && !performRegistrationCheckOnly)) {
                    success = doFlushEventQueue(context)
                }

                // Stored only for scheduled runs whose success is true. A skipped flush leaves
                // success true and also stores the time. An IOException leaves the old time, so
                // the next scheduled run retries.
                if (isScheduledHttpRefresh && success) {
                    val sharedPreferences = context.getSharedPreferences(
                        "com.bralatro.mcc.sdk.SHARED_PREFERNCES",
                        Context.MODE_PRIVATE
                    )
                    sharedPreferences.edit()
                        .putLong(
                            "last_http_refresh_timestamp",
                            TimeProvider.currentTimeMillis()
                        )
                        .apply()
                }

            } else {
                val reason = if (timeCheckFailed)
                    "Skipping HTTP refresh since check is not scheduled yet"
                else
                    "No valid data connection, aborting HTTP manager"
                BralatroTools.logInfo("MccServiceHttpThread", reason)
            }

            // Reached both after a flush and when the schedule skipped the refresh.
            sendReinitialiseBroadcast(context)

            // A refresh skipped by the schedule emits true, because success keeps its starting
            // value.
            emitDataFlush(success)
        }

        @JvmStatic
        fun resetLastSendingTimestamp(context: Context) {
            try {
                val sharedPreferences = context.getSharedPreferences(
                    "com.bralatro.mcc.sdk.SHARED_PREFERNCES",
                    Context.MODE_PRIVATE
                )
                sharedPreferences.edit()
                    .remove("last_http_refresh_timestamp")
                    .apply()
            } catch (e: Exception) {
                // Ignore
            }
        }
    }
}
