/*
 * Holds the message history retention period in days, and the same period in milliseconds (365
 * days = 31,536,000,000 ms).
 */
package ru.dorneza.android.apps.mobileemployees.feature.messages.utils;

public class MessageUtils {
    public static final int KEEP_MESSAGES_HISTORY_PERIOD_DAYS = 365;
    public static final long KEEP_MESSAGES_HISTORY_PERIOD_MILLIS = KEEP_MESSAGES_HISTORY_PERIOD_DAYS * 24L * 60L * 60L * 1000L;
}
