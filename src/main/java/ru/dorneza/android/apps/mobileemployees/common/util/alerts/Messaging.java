package ru.dorneza.android.apps.mobileemployees.common.util.alerts;

import android.app.PendingIntent;
import android.telephony.SmsManager;

public final class Messaging {

    /** Sends an SMS; sentIntent is fired with the result of sending. */
    public static void sendSMS(String phoneNumber, String text, PendingIntent sentIntent) {
        SmsManager.getDefault().sendTextMessage(phoneNumber, null, text, sentIntent, null);
    }

    private Messaging() {
    }
}
