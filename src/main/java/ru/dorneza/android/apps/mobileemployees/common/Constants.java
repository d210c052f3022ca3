/*
 * Holds app-wide constants: retry and wait delays, mobile network codes, cache database settings,
 * map object cache and search limits, and integer tags for screens. It also holds input character
 * patterns, task deadline bounds, and the default times and preference keys for notification
 * setup.
 */
package ru.dorneza.android.apps.mobileemployees.common;

public class Constants {

    /**
     * Delays in milliseconds, indexed by attempt across eight entries. The first two are 0, then 5
     * s, 10 s, 20 s, 30 s and 60 s, and finally 300000 ms, which is 5 minutes.
     */
    public static final int[] RETRY_TIMES = new int[]{0, 0, 5 * 1000, 10 * 1000, 20 * 1000, 30 * 1000, 60 * 1000, 5 * 60 * 1000};

    /**
     * Both delays are in milliseconds: 10000 here and 60000 for REPEAT_CALL_DELAY.
     */
    public static final int SEND_SMS_WAIT_DELAY = 10 * 1000;

    public static final int REPEAT_CALL_DELAY = 1 * 60 * 1000;

    /**
     * Each code joins the three-digit MCC with the two-digit MNC; for example 25020 is MCC 250
     * with MNC 20, and 25702 has MCC 257.
     */
    public static final int MCCMNC_TELE2_RU = 25020;
    public static final int MCCMNC_ROSTEL3_RU = 25003;
    public static final int MCCMNC_ROSTEL9_RU = 25009;
    public static final int MCCMNC_MEGAFON_RU = 25002;
    public static final int MCCMNC_BEELINE_RU = 25099;
    public static final int MCCMNC_MTS_BY = 25702;
    public static final int MCCMNC_MTS_RU = 25001;
    public static final int MCCMNC_MOTIV_RU = 25035;
    public static final int MCCMNC_OOO_ROSTEL = 25047;
    public static final int MCCMNC_OAO_ROSTEL_AND_CO_RU = 25039;

    public static final String APPID_GOOGLE_PHOTO_EDITOR = "com.niksoftware.snapseed";

    public static final int HOME_REGION_ZOOM = 4;

    public static final int CheckinsFragmentTAG = 2;

    public static final int DATABASE_VERSION_CACHE = 36;

    /**
     * Format string with one %s slot; for example, String.format of it with "42" gives cache42.db.
     */
    public static final String DATABASE_NAME_CACHE_FORMAT = "cache%s.db";

    public static final int MAP_OBJECT_CACHE_CHUNK = 200;
    /**
     * Written as products: 100*1000 is 100000, 50*1000 is 50000 and 1*1000 is 1000.
     */
    public static final int MAP_OBJECT_CACHE_RADIUS = 100*1000;
    public static final int MAP_OBJECT_MAP_RADIUS = 50*1000;
    public static final int MAP_OBJECT_MAP_TOP = 200;
    public static final int MAP_OBJECT_CHECKIN_RADIUS = 1*1000;
    public static final int MAP_OBJECT_CHECKIN_TOP = 20;
    public static final int MAP_OBJECT_PAGE_SIZE = 200;

    public static final int MapFragmentTAG = 3;

    public static final String LOGS_SUBJECT = "Mobile Employee Logs";

    public static final int TrackingFragmentTAG = 4;

    public static final int MessagesFragmentTAG = 5;

    public static final int FormsFragmentTAG = 6;

    public static final int LocationsInfoActivityTAG = 8;

    /**
     * Character class of digits plus all 26 Latin letters in both cases; the trailing * also lets
     * an empty string match.
     */
    public static final String PATTERN_CHAR_LOGIN = "[0123456789qwertzuiopasdfghjklyxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM]*";

    public static final String PATTERN_CHAR_PASSWORD = "[0123456789qwertzuiopasdfghjklyxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM]*";

    /**
     * These only limit which characters may appear, not their order, so a string such as "1-,."
     * still matches.
     */
    public static final String PATTERN_CHAR_DOUBLE = "[0123456789.,-]*";

    public static final String PATTERN_CHAR_INTEGER = "[0123456789-]*";

    /**
     * A plain string holding the characters less-than, greater-than, backslash and slash, not a
     * regular expression.
     */
    public static final String PATTERN_CHAR_TO_BLOCK = "<>\\/";

    public static final int TASK_DEFAULT_RADIUS = 1000;

    public static final int TASK_DEADLINE_SHORT_MIN = 1;

    public static final int TASK_DEADLINE_SHORT_MAX = 11;

    public static final int TASK_DEADLINE_LONG_MIN = 1;

    public static final int TASK_DEADLINE_LONG_MAX = 12;

    public static final int TasksFragmentTAG = 1;

    public static final int TaskFragmentTAG = 20;

    public static final int TaskPagerFragmentTAG = 21;

    public static final int TemplatesFragment = 22;

    public static final int AboutAppFragment = 23;

    /**
     * The default notification window runs from 7:00 to 19:00.
     */
    public static final int DEFAULT_TIME_SINCE_HOURS = 7;

    public static final int DEFAULT_TIME_SINCE_MINUTES = 0;

    public static final int DEFAULT_TIME_FOR_HOURS = 19;

    public static final int DEFAULT_TIME_FOR_MINUTES = 0;

    public static final String EXTRA_SHOW_NOTIFICATION_SETUP_DIALOG = "EXTRA_SHOW_NOTIFICATION_SETUP_DIALOG";

    public static final String KEY_PREF_NOTIFICATION_SETUP_IS_CHECKED = "KEY_PREF_NOTIFICATION_SETUP_IS_CHECKED";

    public static final String KEY_PREF_NOTIFICATION_SETUP_SINCE_HOURS = "KEY_PREF_NOTIFICATION_SETUP_SINCE_HOURS";

    public static final String KEY_PREF_NOTIFICATION_SETUP_SINCE_MINUTES = "KEY_PREF_NOTIFICATION_SETUP_SINCE_MINUTES";

    public static final String KEY_PREF_NOTIFICATION_SETUP_FOR_HOURS = "KEY_PREF_NOTIFICATION_SETUP_FOR_HOURS";

    public static final String KEY_PREF_NOTIFICATION_SETUP_FOR_MINUTES = "KEY_PREF_NOTIFICATION_SETUP_FOR_MINUTES";

    public static final String KEY_PREF_NOTIFICATION_SETUP_WORKING_DAYS = "KEY_PREF_NOTIFICATION_SETUP_WORKING_DAYS";
}
