package ru.dorneza.mpcoordinator.nativeservicesplugin.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import ru.dorneza.mpcoordinator.nativeservicesplugin.logger.Logger

/**
 * BroadcastReceiver wrapper over the [SmsRetriever] API.
 *
 * In order to start listening for SMS, an app must use [listener] setter.
 */
class SmsBroadcastReceiver : BroadcastReceiver() {
    /**
     * Provides a listener to be notified when an SMS has arrived.
     */
    var listener: SmsConsentListener? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.debug("MPC", "onReceive", "intent $intent")
        // Only SMS Retriever broadcasts are handled. The context argument is not used.
        if (intent == null || SmsRetriever.SMS_RETRIEVED_ACTION != intent.action) return
        // Extras are assumed to be present on every SMS_RETRIEVED_ACTION broadcast.
        val extras = intent.extras!!
        val status = extras[SmsRetriever.EXTRA_STATUS] as Status?
        when (status?.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                // Get consent intent
                val consentIntent = extras
                    .getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                // listener must be set before a SUCCESS or TIMEOUT broadcast arrives. The consent
                // intent passed on may be null.
                listener!!.onConsentIntent(consentIntent)
            }
            CommonStatusCodes.TIMEOUT -> {
                Logger.debug("MPC", "onReceive", "TIMEOUT")
                listener!!.onTimeout()
            }
        }
    }

    /**
     * Receives the consent intent of a retrieved SMS or a timeout.
     */
    interface SmsConsentListener {
        fun onConsentIntent(ci: Intent?)
        fun onTimeout()
    }
}
