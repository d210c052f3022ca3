/*
 * Groups thirteen named int constants whose values run consecutively from 2131820544 to
 * 2131820556, one value per name.
 */
package com.bralatro.mcc.api;

/**
 * Declared final so it cannot be subclassed; every member is a static compile-time constant, so
 * code that reads one gets the value copied in at compile time and never needs an instance.
 */
public final class R$string {
    public static final int SHARED_PREF_KEY_CURRENT_QUEUE_SIZE = 2131820544;
    public static final int SHARED_PREF_KEY_DATA_FLUSH_ATTEMPT_TIMESTAMP = 2131820545;
    public static final int SHARED_PREF_KEY_DATA_FLUSH_COMPLETED_TIMESTAMP = 2131820546;
    public static final int SHARED_PREF_KEY_HEARTBEAT_ATTEMPT_TIMESTAMP = 2131820547;
    public static final int SHARED_PREF_KEY_HEARTBEAT_COMPLETED_TIMESTAMP = 2131820548;
    public static final int SHARED_PREF_KEY_PASSIVE_GPS_HB_ATTEMPT_TIMESTAMP = 2131820549;
    public static final int SHARED_PREF_KEY_PASSIVE_GPS_HB_COMPLETED_TIMESTAMP = 2131820550;
    public static final int SHARED_PREF_KEY_SETTINGS_CHECK_ATTEMPT_TIMESTAMP = 2131820551;
    public static final int SHARED_PREF_KEY_SETTINGS_CHECK_COMPLETED_TIMESTAMP = 2131820552;
    public static final int SHARED_PREF_KEY_TEST_SCRIPT_ATTEMPT_TIMESTAMP = 2131820553;
    public static final int SHARED_PREF_KEY_TEST_SCRIPT_COMPLETED_TIMESTAMP = 2131820554;
    public static final int SHARED_PREF_KEY_WIFI_SCAN_TIMESTAMPS = 2131820555;
    public static final int SHARED_PREF_KEY_WORKERS_VERSION = 2131820556;
}
