/*
 * Holds the library's process-wide configuration in static fields and answers settings queries for
 * the rest of the code. updateSettings fills most fields from the meta-data of the MccService
 * component in the app manifest. It falls back to built-in defaults when there is no meta-data or
 * no operator id, and then decides whether debug logging is on. Most getters that take a Context
 * ask MccServiceRemoteSettings for a keyed value first and use the static default only when that
 * key is absent, so a remote profile beats both manifest and code defaults. Other methods build
 * the collection, settings and registration URLs, or keep installation id, MSISDN and registration
 * time in a private preferences file, so updateSettings must run before manifest-driven values
 * mean anything.
 */
package com.bralatro.mcc.api;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.bralatro.mcc.api.registration.RegistrationDetails;
import com.bralatro.mcc.api.registration.RegistrationManager;
import com.bralatro.mcc.api.remotesettings.MccServiceRemoteSettings;
import com.bralatro.mcc.api.tools.BralatroLogger;
import com.bralatro.mcc.api.tools.BralatroMobileCountryNetworkCode;
import com.bralatro.mcc.api.tools.BralatroTools;
import com.bralatro.mcc.api.tools.SdCardTools;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.UUID;

import log.NetworkStateRepository;

import collector.model.LocationModel;

import norreria.SimInfoManager;

import time.TimeProvider;

import codec.HexConverter;

/**
 * All state is static and shared by every caller in the process; updateSettings rewrites the
 * fields in place rather than building a new settings object.
 */
@Keep
public class MccServiceSettings {

    /**
     * Private preferences file that this class uses for the installation id, the MSISDN, the
     * stored IMSI override and the last registration timestamp.
     */
    public static final String SHARED_PREFERENCES_NAME = "com.bralatro.mcc.sdk.SHARED_PREFERNCES";
    public static final String SHARED_PREFERENCES_NAME_TIMESTAMPS = "com.bralatro.mcc.sdk.SHARED_PREFERENCES_TIMESTAMPS";
    public static final String SHARED_PREFERENCES_NAME_SETTINGS = "com.bralatro.mcc.sdk.SHARED_PREFERNCESsettings";

    /**
     * Set to true by the debugger checks at the end of updateSettings, which never set it back to
     * false; logRequest writes nothing while it is false.
     */
    @Keep
    public static boolean DEBUG_MODE_ENABLED = false;
    /**
     * Filled from the debug_settings meta-data key only when debug mode is detected; otherwise it
     * stays empty or keeps its previous value.
     */
    public static String DEBUG_SETTINGS = "";
    @Deprecated
    public static boolean LOG_TO_FILE = true;
    /**
     * First path segment of both bigdata URLs, the collection endpoint and the remote profile
     * endpoint.
     */
    private static String MCC_COLLECT_BASE_BIGDATA = "mcccollection";
    /**
     * Host part of every URL built here, taken from base_url meta-data or from useDefaultSettings;
     * it is empty until updateSettings has run.
     */
    private static String BASE_URL = "";
    /**
     * Numeric operator id used as a URL segment. Values above 100000 make getAppType report an API
     * app, and a value of 0 after the meta-data load makes updateSettings apply
     * useDefaultSettings.
     */
    private static int APP_OPERATOR = 0;
    private static String CUSTOM_APP_TYPE = null;
    private static String OPERATOR_NAME = "";
    private static String OPERATOR_CODE = "";
    /**
     * OPERATOR_MCC and OPERATOR_MNC define the home network: a SIM or network matches when its MCC
     * equals OPERATOR_MCC and its MNC equals any entry of OPERATOR_MNC.
     */
    private static int OPERATOR_MCC = 0;
    /**
     * Holds a single zero until updateSettings parses a comma-separated list; a missing or empty
     * list also ends up as a single zero entry.
     */
    private static int[] OPERATOR_MNC = {0};
    private static String PLATFORM = "android";
    private static final String AVRO_DATA_COLLECTION_URL = "event";
    /**
     * Inserted as v<number> into the SQL collection, settings and registration paths.
     */
    private static int COLLECTION_VERSION = 1;
    /**
     * updateSettings forces this to false whenever OPERATOR_MCC is still zero, after reading the
     * manifest value.
     */
    private static boolean DISABLE_WITH_COMPETITOR_SIM = false;
    public static boolean DATA_SIM_COLLECTION_ONLY = false;
    public static boolean ALLOW_COMPETITOR_SIM = true;
    private static boolean PERFORM_SILENT_REGISTRATION = true;
    private static boolean SILENT_REGISTRATION_REQUIRES_MSISDN = false;
    /**
     * Milliseconds. updateSettings replaces it only with a meta-data value of at least 600000 (ten
     * minutes), and a remote DataSendingInterval overrides both.
     */
    private static long SEND_DATA_INTERVAL = (1000*60*60); // every hour
    /**
     * Same rules as SEND_DATA_INTERVAL: the manifest value must be at least 600000 ms, and a
     * remote SettingsCheckInterval wins over it.
     */
    private static long CHECK_SETTINGS_INTERVAL = (1000*60*60); // every hour
    private static boolean SEND_DATA_OVER_WIFI_ONLY = false;
    private static boolean COLLECT_ONLY_OPERATOR_CELLS = true;
    private static boolean ENABLE_HEARTBEAT_SCHEDULER = false;
    public static boolean BACKGROUND_MONITORING_DISABLED = false;
    /**
     * Also the final fallback for getPassiveGpsInterval, through getHeartbeatInterval.
     */
    public static long HEARTBEAT_INTERVAL = (1000*60*60); // every hour
    private static boolean HEARTBEAT_EXCLUDE_SCREEN_OFF = false;
    /**
     * The -1 defaults of these thresholds are returned unchanged by their getters whenever the
     * remote profile lacks the matching key.
     */
    public static long HEARTBEAT_LOCATION_AGE_THRESHOLD = -1L;
    public static long HEARTBEAT_LOCATION_ACCURACY_THRESHOLD = -1L;
    public static long DATA_TEST_LOCATION_AGE_THRESHOLD = -1L;
    public static long DATA_TEST_LOCATION_ACCURACY_THRESHOLD = -1L;
    public static long HEARTBEAT_PASSIVE_GPS_ACCURACY_THRESHOLD = -1L;
    /**
     * Returned by getPassiveGpsMinimumDistanceM when no Heartbeat/PassiveGpsMinimumDistanceM value
     * exists.
     */
    public static long HEARTBEAT_PASSIVE_GPS_MINIMUM_DISTANCE_M = 5L;
    private static boolean PERFORM_TEST_ON_START = false;
    /**
     * 20 * 1000L is 20000 ms; used only when the remote profile has no
     * VideoStreamSession/SequenceDuration.
     */
    public static long VIDEOSTREAM_SEQUENCE_DURATION = 20 * 1000L;
    private static String ROAMING_SMS_OPERATOR_NUMBERS = "";
    private static String OPERATOR_WIFI_NAME = "";
    private static String EXTERNAL_SETTINGS_KEYS = "";
    private static boolean ENABLE_INCOGNITO_MODE = false;
    private static boolean ENABLE_ANONYMOUS_REGISTRATION_OPTION = false;
    private static boolean CLASSIFY_CALL_SETUP_FAILURE = false;
    private static boolean COLLECT_CELL_CHANGES = false;
    private static boolean USE_SIM_FOR_ROAMING_DETECTION = true;
    private static boolean OPERATOR_SUPPORTS_VOLTE = false;
    private static boolean COLLECT_AUTO_ALERTS = false;
    private static boolean COLLECT_CALL_EVENTS = false;
    private static boolean COLLECT_WIFI_EVENTS = false;
    /**
     * Alert timings are milliseconds: 5000, 3000, 15000, 10000 and 5000. Of these, this class only
     * consults ALERT_DURATION_THRESHOLD, as the fallback of getAutoAlertMinimumDuration.
     */
    public static long ALERT_SERVICE_CHANGE_THRESHOLD = (1000*5);
    public static long ALERT_DROPPED_CALL_THRESHOLD = (1000*3);
    public static long ALERT_PROBLEM_CALL_THRESHOLD = (1000*15);
    public static long ALERT_DURATION_THRESHOLD = (1000*10);
    public static long ALERT_END_DELAY = (1000*5);
    public static long ALERT_LOCATION_ACCURACY_THRESHOLD = 500;
    /**
     * 1000*60*5 is 300000 ms and 1000*60 below is 60000 ms.
     */
    public static long ALERT_LOCATION_AGE_THRESHOLD = 1000*60*5;
    public static long ALERT_LOCATION_REFRESH_TIMEOUT = 1000*60;
    private static long DOWNLOAD_MINIMUM_SAMPLE_DURATION = 250L;
    private static long UPLOAD_MINIMUM_SAMPLE_DURATION = 250L;
    /**
     * 1024*1024*1024 still fits in an int (1073741824), and multiplying by 3L widens to long
     * before the int range is exceeded, giving 3221225472 bytes.
     */
    public static long LOW_RAM_DEVICE_THRESHOLD = 1024*1024*1024*3L; // 3GB
    @Deprecated
    public static boolean USE_BACKGROUND_SERVICE = true;
    /**
     * Default caps for neighbour cells and Wi-Fi hotspots. A cap of zero, here or remote, switches
     * that collection off through getCollectCellNeighbours and getCollectWifiHotspots.
     */
    public static int MAX_CELL_NEIGHBOURS = 10;
    public static int MAX_WIFI_HOTSPOTS = 10;

    /**
     * Privacy mode from pii_data meta-data. This class tests for excluded, msisdn_only and
     * secured, ignoring case, and useDefaultSettings sets excluded.
     */
    public static String PII_DATA = "";
    public static String PII_REGISTRATION_URL = "";

    private static final String TAG = MccServiceSettings.class.getName();

    private static final String REMOTE_SETTINGS_URL_BIGDATA = "profile";
    /**
     * Selects the URL family: bigdata when it equals that string, SQL-style paths otherwise.
     * updateSettings accepts only bigdata or sql from meta-data, then lets a remote CollectionType
     * replace it.
     */
    public static String COLLECTION_TYPE = "bigdata";

    /**
     * Creates a fallback installation ID if generation errors
     * @param context App context
     * @return the fallback installation ID. Might return null if error
     */
    private static String fallbackInstallationId(Context context){
        // Called only when getUniqueInstallationId throws. It produces a plain 32-character hex
        // UUID without dashes, unlike the Base64 id of the normal path.
        try {
            // using Random UUID
            String uuid = UUID
                    .randomUUID()
                    .toString()
                    .replace("-", "");
            String id = uuid;
            // and persist
            SharedPreferences preferences = context
                    .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor
                    .putString("unique_installation_id", id);
            // Stored under the same key that getUniqueInstallationId checks first, so later calls
            // return this id instead of generating another. apply() writes asynchronously, so the
            // id is returned before it reaches disk.
            editor.apply();

            return id;
        }catch (Exception e){
            BralatroTools.logException("MccServiceSettings fallbackInstallationId()", e);
        }

        // Reached only after an exception in this method, which has already been logged.
        return null;
    }

    public static boolean getAllowCompetitorSim() {
        return ALLOW_COMPETITOR_SIM;
    }

    public static int getAppOperator() {
        return APP_OPERATOR;
    }

    public static String getAppType() {
        // A non-empty CUSTOM_APP_TYPE from app_type meta-data wins in both branches, so only the
        // default differs. With the built-in operator 100535, for example, the default is api;
        // with an operator of 500 it is mcc.
        if (MccServiceSettings.getAppOperator() > 100000) {
            // This is an API app so get the app type
            return (CUSTOM_APP_TYPE != null && CUSTOM_APP_TYPE.length() > 0) ? CUSTOM_APP_TYPE : "api";
        } else {
            // This is an MCC app
            return (CUSTOM_APP_TYPE != null && CUSTOM_APP_TYPE.length() > 0) ? CUSTOM_APP_TYPE : "mcc";
        }
    }

    /**
     * Joins a fixed version string and OPERATOR_CODE with a dash, so the result ends in a bare
     * dash before updateSettings has loaded a code.
     */
    public static String getAptusVersion(Context context) {
        return "3.7.1" + "-" + OPERATOR_CODE;
    }

    public static long getAutoAlertMinimumDuration(Context c){
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        // Remote-first pattern: a non-null getSetting means the profile holds the key, and only
        // then is its typed value read; otherwise the static default is used. Most getters below
        // repeat this shape with their own key.
        if(settings.getSetting("AutoAlert/MinimumDuration") != null){
            return settings.getSettingLongValue(
                    "AutoAlert/MinimumDuration");
        }
        return ALERT_DURATION_THRESHOLD;
    }

    public static boolean getClassifyCallSetupFailure(Context c) {
        MccServiceRemoteSettings mccServiceRemoteSettings = MccServiceRemoteSettings.getInstance(c);
        if(mccServiceRemoteSettings.getSetting("ClassifyCallSetupFailure") != null){
            return mccServiceRemoteSettings.getSetting("ClassifyCallSetupFailure")
                    .getBooleanValue();
        }
        // The default comes from classify_call_setup_failure meta-data, loaded by updateSettings.
        return CLASSIFY_CALL_SETUP_FAILURE;
    }

    public static boolean getCollectAutoAlerts(Context c){
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        if(settings.getSetting("AutoAlertsEnabled") != null){
            return settings.getSettingBooleanValue(
                    "AutoAlertsEnabled");
        }
        // Falls back to the collect_auto_alerts meta-data value loaded by updateSettings.
        return COLLECT_AUTO_ALERTS;
    }

    public static boolean getCollectCallEvents(Context c){
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        if(settings.getSetting("CallEventsEnabled") != null){
            return settings.getSettingBooleanValue(
                    "CallEventsEnabled");
        }
        // Falls back to the collect_call_events meta-data value loaded by updateSettings.
        return COLLECT_CALL_EVENTS;
    }


    public static boolean getCollectCellChanges(Context c) {
        MccServiceRemoteSettings mccServiceRemoteSettings = MccServiceRemoteSettings.getInstance(c);
        if(mccServiceRemoteSettings.getSetting("CollectCellChanges") != null){
            return mccServiceRemoteSettings.getSetting("CollectCellChanges")
                    .getBooleanValue();
        }
        // Falls back to the collect_cell_changes meta-data value loaded by updateSettings.
        return COLLECT_CELL_CHANGES;
    }

    public static boolean getCollectCellNeighbours(Context ctx) {
        // Neighbour collection is on whenever the effective cap is positive, so a remote
        // MaxCellNeighbours of 0 turns it off even though the static default is 10.
        return getMaxCellNeighbours(ctx) > 0;
    }

    public static boolean getCollectOnlyOperatorCellsEnabled(){
        return COLLECT_ONLY_OPERATOR_CELLS;
    }

    public static boolean getCollectWifiEvents(Context c){
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        if(settings.getSetting("WifiEvent/Enabled") != null){
            return settings.getSettingBooleanValue(
                    "WifiEvent/Enabled");
        }
        // COLLECT_WIFI_EVENTS is private and never assigned after its declaration, so without a
        // remote value this returns false.
        return COLLECT_WIFI_EVENTS;
    }

    public static boolean getCollectWifiHotspots(Context ctx) {
        // Same rule as neighbour cells: a MaxWifiHotspots of 0 turns hotspot collection off.
        return getMaxWifiHotspots(ctx) > 0;
    }

    public static String getCollectionType(Context mContext){

        MccServiceRemoteSettings mccServiceRemoteSettings = MccServiceRemoteSettings.getInstance(mContext);

        // Returns the remote string when present, else the static COLLECTION_TYPE. updateSettings
        // stores this result back, so isBigData follows the remote value from the next
        // updateSettings on.
        if(mccServiceRemoteSettings.getSetting("CollectionType") != null){
            return mccServiceRemoteSettings.getStringSetting("CollectionType");

        }
        return COLLECTION_TYPE;
    }

    public static String getCollectionUrl(Context ctx) {
        if(isBigData()){
            String url = "https://" + BASE_URL + "/" + MCC_COLLECT_BASE_BIGDATA + "/" + AVRO_DATA_COLLECTION_URL;
            return url;
        }
        else {
            // The SQL form is the host, the collection path, v<COLLECTION_VERSION> and the
            // operator id, e.g. .../v1/100535. It gains /<registrationId> once RegistrationManager
            // reports a registration.
            String url = "https://" + BASE_URL + "/AptusCollectionSQL/v" + COLLECTION_VERSION + "/" + getAppOperator();

            RegistrationDetails registrationDetails = RegistrationManager.getInstance(ctx).getRegistrationDetails();
            if (registrationDetails.isRegistered()) {
                url += "/" + registrationDetails.getRegistrationId();
            }

            return url;
        }
    }

    public static long getDatTestLocationAccuracyThreshold(Context c) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        if(settings.getSetting("DataTest/LocationAccuracyThreshold") != null){
            return settings.getSettingLongValue(
                    "DataTest/LocationAccuracyThreshold");
        }
        return DATA_TEST_LOCATION_ACCURACY_THRESHOLD;
    }

    public static long getDataSendingIntervalDefault(Context c){
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        // A remote DataSendingInterval is returned as it is; the 600000 ms floor applied to the
        // manifest value in updateSettings is not checked here.
        if(settings.getSetting("DataSendingInterval") != null){
            return settings.getSettingLongValue(
                    "DataSendingInterval");
        }
        // Either the hourly default or a manifest value of at least ten minutes.
        return SEND_DATA_INTERVAL;
    }

    public static boolean getDataSimCollectionOnly() {
        return DATA_SIM_COLLECTION_ONLY;
    }

    public static long getDataTestLocationAgeThreshold(Context c) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        if(settings.getSetting("DataTest/LocationAgeThreshold") != null){
            return settings.getSettingLongValue(
                    "DataTest/LocationAgeThreshold");
        }
        return DATA_TEST_LOCATION_AGE_THRESHOLD;
    }

    public static boolean getDisableWithCompetitorSim() {
        return DISABLE_WITH_COMPETITOR_SIM;
    }

    public static long getDownloadMinimumSampleDuration(Context c) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        if(settings.getSetting("Speedtest/DownloadSampleDuration") != null){
            return settings.getSettingLongValue(
                    "Speedtest/DownloadSampleDuration");
        }
        return DOWNLOAD_MINIMUM_SAMPLE_DURATION;
    }

    public static ArrayList<String> getExternalSettingsKeys() {
        try {
            // Splits external_settings_keys on commas without trimming. a,b, gives [a, b], because
            // split drops trailing empty strings, while a, b keeps the leading space in the second
            // key. Null or empty input returns null, not an empty list.
            if (EXTERNAL_SETTINGS_KEYS != null && EXTERNAL_SETTINGS_KEYS.length() > 0) {
                String[] array = EXTERNAL_SETTINGS_KEYS.split(",");
                ArrayList<String> keys = new ArrayList<String>();
                if (array != null) {
                    for (int i = 0; i < array.length; i++)
                        keys.add(array[i]);
                    return keys;
                }
            }

            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean getHeartbeatExcludeScreenOff(Context c) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        if(settings.getSetting("Heartbeat/ExcludeScreenOff") != null){
            return settings.getSettingBooleanValue(
                    "Heartbeat/ExcludeScreenOff");
        }
        return HEARTBEAT_EXCLUDE_SCREEN_OFF;
    }

    public static long getHeartbeatInterval(Context c){
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        if(settings.getSetting("Heartbeat/Interval") != null){
            return settings.getSettingLongValue(
                    "Heartbeat/Interval");
        }
        return HEARTBEAT_INTERVAL;
    }

    public static long getHeartbeatLocationAccuracyThreshold(Context c){
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        if(settings.getSetting("Heartbeat/LocationAccuracyThreshold") != null){
            return settings.getSettingLongValue(
                    "Heartbeat/LocationAccuracyThreshold");
        }
        return HEARTBEAT_LOCATION_ACCURACY_THRESHOLD;
    }

    public static long getHeartbeatLocationAgeThreshold(Context c){
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        if(settings.getSetting("Heartbeat/LocationAgeThreshold") != null){
            return settings.getSettingLongValue(
                    "Heartbeat/LocationAgeThreshold");
        }
        return HEARTBEAT_LOCATION_AGE_THRESHOLD;
    }

    public static boolean getHeartbeatPassiveGpsEnabled(Context c) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        if(settings.getSetting("Heartbeat/PassiveGpsEnabled") != null){
            return settings.getSettingBooleanValue(
                    "Heartbeat/PassiveGpsEnabled");
        }
        // Passive GPS has no static or manifest default, so it stays off unless the remote profile
        // enables it.
        return false;
    }

    public static boolean getHeartbeatSchedulerEnabled(Context c){

        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        if(settings.getSetting("Heartbeat/Enabled") != null){
            return settings.getSettingBooleanValue(
                    "Heartbeat/Enabled");
        }
        // ENABLE_HEARTBEAT_SCHEDULER comes from enable_heartbeat_scheduler meta-data.
        return ENABLE_HEARTBEAT_SCHEDULER;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static final String getImsi(Context context) {
        try {
            String imsi = null;
            SimInfoManager mSimInfoManager = SimInfoManager.getInstance(context);
            // The device IMSI is read only when READ_PHONE_STATE is granted; otherwise imsi stays
            // null unless a stored value replaces it below.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
                imsi = mSimInfoManager.getSubscriberId();
            }
            // A stored IMSI takes precedence over the one read from the device
            SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            if (preferences != null && preferences.contains("imsi")) {
                // The 0 default cannot apply after contains, but a stored empty string or 0 is
                // treated as no override, leaving the device value in place.
                String pref_imsi = preferences.getString("imsi", "0");

                if (pref_imsi.length() > 0 && !pref_imsi.equals("0"))
                    imsi = pref_imsi;
            }
            // An IMSI containing x yields null. If imsi is still null here, contains throws and
            // the catch returns null as well, so no permission plus no stored value gives null.
            if (imsi.contains("x")) {
                return null;
            }
            else
                return imsi;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean getIncognitoModeEnabled() {
        return ENABLE_INCOGNITO_MODE;
    }

    public static long getLastRegistrationTimestamp(Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            // Returns 0 when no timestamp was stored or the preferences could not be read.
            if (preferences != null)
                return preferences.getLong("registration_timestamp", 0);
        } catch (Exception e) {
        }
        return 0;
    }

    public static long getLowRamDeviceThreshold(Context c) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        if(settings.getSetting("LowRamDeviceThreshold") != null){
            return settings.getSettingLongValue(
                    "LowRamDeviceThreshold");
        }
        return LOW_RAM_DEVICE_THRESHOLD;


    }

    public static int getMaxCellNeighbours(Context c) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        if(settings.getSetting("MaxCellNeighbours") != null){
            return settings.getSettingIntValue(
                    "MaxCellNeighbours");
        }
        return MAX_CELL_NEIGHBOURS;
    }

    public static int getMaxWifiHotspots(Context c) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        if(settings.getSetting("MaxWifiHotspots") != null){
            return settings.getSettingIntValue(
                    "MaxWifiHotspots");
        }
        return MAX_WIFI_HOTSPOTS;
    }

    @Keep
    public static final String getMsisdn(Context context) {
        try {
            String msisdn = "";

            // A stored value other than empty or 0 is returned at once. Those two values mean
            // unset here, matching what setMsisdn removes.
            SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            if (preferences != null && preferences.contains("msisdn")) {
                String stored = preferences.getString("msisdn", "0");

                if (stored.length() > 0 && !stored.equals("0"))
                    return stored;
            }

            // Check if the user set the override
            if (msisdn.length() == 0 || msisdn.equals("0")) {
                // Otherwise the user's override_phonenum in the default preferences is copied into
                // the private file through setMsisdn, so the next call returns it from the first
                // branch.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                if (prefs != null && prefs.contains("override_phonenum")) {
                    String override = prefs.getString("override_phonenum", "");
                    if (override != null && override.length() > 0 && !override.equals("0")) {
                        setMsisdn(context, override);
                        msisdn = override;
                    }
                }
            }

            // An empty string means no number is known; an exception is logged and also gives an
            // empty string.
            return msisdn;
        }catch(Exception e) {
            BralatroTools.logException("MccServiceSettings", e);
        }
        return "";
    }

    public static String getOnDemandTestScript(Context ctx) {

        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(ctx);
        // Returns the raw string value of the setting, or null when the profile has no
        // OnDemandTestScript.
        if (settings.getSetting("OnDemandTestScript") != null) {
            return settings.getSetting("OnDemandTestScript").getValue();
        }
        return null;
    }

    public static String getOperatorCode() {
        return OPERATOR_CODE;
    }

    public static String getOperatorName() {
        return OPERATOR_NAME;
    }

    public static boolean getOperatorSupportsVolte(Context c) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        if(settings.getSetting("Operator/SupportsVolte") != null){
            return settings.getSettingBooleanValue(
                    "Operator/SupportsVolte");
        }
        return OPERATOR_SUPPORTS_VOLTE;
    }

    public static long getPassiveGpsAccuracyThreshold(Context c) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        if(settings.getSetting("Heartbeat/PassiveGpsAccuracyThreshold") != null){
            return settings.getSettingLongValue(
                    "Heartbeat/PassiveGpsAccuracyThreshold");
        }
        return HEARTBEAT_PASSIVE_GPS_ACCURACY_THRESHOLD;
    }

    public static long getPassiveGpsInterval(Context c){
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        if(settings.getSetting("Heartbeat/PassiveGpsInterval") != null){
            return settings.getSettingLongValue(
                    "Heartbeat/PassiveGpsInterval");
        }
        // Without its own key, the passive GPS interval follows the heartbeat interval, which in
        // turn falls back to HEARTBEAT_INTERVAL (3600000 ms by default).
        return getHeartbeatInterval(c);
    }

    public static long getPassiveGpsMinimumDistanceM(Context c) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        if(settings.getSetting("Heartbeat/PassiveGpsMinimumDistanceM") != null){
            return settings.getSettingLongValue(
                    "Heartbeat/PassiveGpsMinimumDistanceM");
        }
        return HEARTBEAT_PASSIVE_GPS_MINIMUM_DISTANCE_M;
    }

    public static boolean getPerformSilentRegistration() {
        return PERFORM_SILENT_REGISTRATION;
    }

    public static boolean getPerformTestOnStart(Context c) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        if(settings.getSetting("DataTest/PerformTestOnStart") != null){
            return settings.getSettingBooleanValue(
                    "DataTest/PerformTestOnStart");
        }
        return PERFORM_TEST_ON_START;
    }

    public static String getPiiDataSetting() {
        // Bundle.getString returns null for a missing pii_data key, and this turns that into an
        // empty string so callers can call equalsIgnoreCase safely.
        return PII_DATA != null ? PII_DATA : "";
    }

    public static String getPiiRegistrationUrl() { return PII_REGISTRATION_URL; }

    public static Integer getProfileId(Context c){
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        if(settings.getSetting("ProfileId")!=null){
            // Integer.MIN_VALUE is passed as the default and also serves as the not-set marker, so
            // a stored MIN_VALUE also gives null.
            int val = settings.getSettingIntValue("ProfileId", Integer.MIN_VALUE);
            if(val!=Integer.MIN_VALUE){
                return val;
            }
        }
        return null;
    }

    public static String getRegistrationUrl(String nPrefix, Context ctx) {
        String url = "https://" + BASE_URL + "/Registration";
        url += "/v" + COLLECTION_VERSION + "/" + getAppOperator();
        url += "/" + BralatroTools.getDeviceLanguage() + "/" + PLATFORM;

        // Append the optional path segment
        if (nPrefix != null)
            url += "/" + nPrefix;

        // Add location if available
        try {
            // Location is optional. A null best location or a null coordinate leaves out the
            // query, and any failure is logged so the URL is still returned without it.
            LocationModel bestLoc = NetworkStateRepository.Companion.getInstance(ctx).getLocationManager().getBestLocation();
            if (bestLoc != null && bestLoc.getLatitude() != null && bestLoc.getLongitude() != null) {
                url += "?lat=" + bestLoc.getLatitude() + "&lon=" + bestLoc.getLongitude();
            }
        } catch (Exception e) {
            BralatroTools.logException(TAG, e);
        }

        return url;
    }

    public static String getRemoteSettingsUrl(Context ctx) {
        if(isBigData()){
            String url = "https://" + BASE_URL + "/" + MCC_COLLECT_BASE_BIGDATA + "/" + REMOTE_SETTINGS_URL_BIGDATA;
            return url;
        }else {
            // SQL path segments, in order: version and operator; then either the registration id
            // plus one identity segment, or a single 0; then the app type; then the optional
            // location query.
            String url = "https://" + BASE_URL + "/AptusSettings/v" + COLLECTION_VERSION + "/" + getAppOperator();

            RegistrationDetails registrationDetails = RegistrationManager.getInstance(ctx).getRegistrationDetails();
            if (registrationDetails.isRegistered()) {
                url += "/" + registrationDetails.getRegistrationId();

                // with the "secured" PII setting, use the installation id instead of the msisdn
                if (getPiiDataSetting().equalsIgnoreCase("secured")) {
                    // equalsIgnoreCase lets SECURED or Secured also select the installation id,
                    // which is URL-encoded like the MSISDN.
                    try {
                        url += "/" + URLEncoder.encode(registrationDetails.getInstallationId(), "UTF-8");
                    } catch (Exception e) {
                        BralatroTools.logException(TAG, e);
                    }
                } else {
                    // otherwise include the msisdn if available
                    if (registrationDetails.getMsisdn() != null && !registrationDetails.getMsisdn().isEmpty()) {
                        try {
                            // URLEncoder turns a plus sign into %2B, so +123 becomes %2B123. An
                            // encoding failure is logged and leaves this segment out, which moves
                            // the app type into its place.
                            url += "/" + URLEncoder.encode(registrationDetails.getMsisdn(), "UTF-8");
                        } catch (Exception e) {
                            BralatroTools.logException(TAG, e);
                        }
                    } else {
                        // no msisdn, include a zero "0" instead
                        url += "/" + "0";
                    }
                }
            } else {
                // include before the app type "0" if we are not registered
                url += "/" + "0";
            }

            try {
                // Examples: registered, not secured and with no MSISDN gives
                // .../v1/100535/<regId>/0/api; unregistered gives .../v1/100535/0/api.
                url += "/" + URLEncoder.encode(getAppType(), "UTF-8");
            } catch (Exception e) {
                BralatroTools.logException(TAG, e);
            }

            // Add location if available
            try {
                // Same location rule as getRegistrationUrl: appended only when both coordinates
                // exist, and a failure is only logged.
                LocationModel bestLoc = NetworkStateRepository.Companion.getInstance(ctx).getLocationManager().getBestLocation();

                if (bestLoc != null && bestLoc.getLatitude() != null && bestLoc.getLongitude() != null) {
                    url += "?lat=" + bestLoc.getLatitude() + "&lon=" + bestLoc.getLongitude();
                }
            } catch (Exception e) {
                BralatroTools.logException(TAG, e);
            }

            return url;
        }
    }

    public static ArrayList<String> getRequestCellInfoBlocklistModels(Context c){
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        // Returns null rather than an empty list when the profile has no such key.
        if(settings.getSetting("RequestCellInfoBlocklistModels")!= null){
            return settings.getSettingStringArrayListValue("RequestCellInfoBlocklistModels", true);
        }
        return null;
    }

    public static String getScheduledTestScript(Context c) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        if(settings.getSetting("TestScript")!= null){
            return settings.getSetting("TestScript").getValue();
        }
        return null;
    }

    public static boolean getSendDataOnWifiOnly(Context c){
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        // SEND_DATA_OVER_WIFI_ONLY comes from send_data_over_wifi_only meta-data and is replaced
        // by any remote value.
        if(settings.getSetting("SendDataOverWifiOnly")!=null){
            return settings.getSettingBooleanValue(
                    "SendDataOverWifiOnly");
        }
        return SEND_DATA_OVER_WIFI_ONLY;
    }

    public static long getSettingsCheckDefault(Context c){
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        if(settings.getSetting("SettingsCheckInterval") != null){
            return settings.getSettingLongValue(
                    "SettingsCheckInterval");
        }
        // Either the hourly default or a manifest settings_check_interval of at least 600000 ms.
        return CHECK_SETTINGS_INTERVAL;
    }

    public static boolean getSilentRegistrationRequiresMsisdn() {
        return SILENT_REGISTRATION_REQUIRES_MSISDN;
    }

    public static String getNorreRia(Context c) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        // Returns null both when the key is absent and, through the passed default, when no string
        // value is available.
        if (settings.getSetting("NorreRia") != null) {
            return settings.getStringSetting("NorreRia", null);
        }
        return null;
    }

    public static final String getUniqueInstallationId(Context context){
        // Lookup order: the private file, then the legacy default preferences, then a freshly
        // generated id. Each of the last two paths persists into the private file, so later calls
        // stop at the first check.
        try {
            String uniqueId = null;

            // get reference
            SharedPreferences preferences = context
                    .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            // check if exists
            if (preferences != null && preferences.contains("unique_installation_id")) {
                // if so, return
                uniqueId = preferences.getString("unique_installation_id", "0");
                // Any stored value is returned as it is, including one that the legacy branch
                // below would reject for its length.
                return uniqueId;
            }

            // check the old preferences and reuse the existing

            preferences = PreferenceManager
                    .getDefaultSharedPreferences(context);
            // check if exists
            if (preferences != null && preferences.contains("unique_installation_id")) {
                // if so, load and save
                uniqueId = preferences.getString("unique_installation_id", "0");
                // A legacy id is migrated only when it is longer than one character, which skips
                // the 0 default and empty values. The copy lands in the private file.
                if(uniqueId != null && uniqueId.length() > 1){
                    // resave and return
                    preferences = context
                            .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor
                            .putString("unique_installation_id", uniqueId);
                    editor.apply();

                    return uniqueId;
                }
            }

            // if no values exists, we need to create
            // using Random UUID
            String uuid = UUID
                    .randomUUID()
                    .toString()
                    .replace("-", "");
            // TimeProvider supplies the clock, so the suffix follows whatever time source it uses.
            long time = TimeProvider.currentTimeMillis();
            // The hour remainder lies in 0..3599999 ms, i.e. hex 0 to 36ee7f.
            time %= 3600000; // get remainder when divided by 1 hour
            // 32 UUID hex digits plus a suffix of one to six hex digits gives 33 to 38 digits.
            String nId = uuid + Long.toHexString(time);

            // Example: a remainder of 255 gives ff and 34 digits, which stay as they are; 4095
            // gives fff and 35 digits, so a 0 is prepended to make 36 and keep the hex in whole
            // digit pairs.
            if (nId.length() % 2 == 1) {
                // if they are uneven, prepend a 0
                nId = "0" + nId;
            }
            // encoding to byte
            byte[] data = HexConverter.toBytes((nId).toCharArray());
            // base64 based
            uniqueId = Base64.encodeToString(data, Base64.DEFAULT)
                    .trim();

            // and persist
            preferences = context
                    .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            // The persisted id is the trimmed Base64 text; trim removes the line break that
            // Base64.DEFAULT appends.
            SharedPreferences.Editor editor = preferences.edit();
            editor
                    .putString("unique_installation_id", uniqueId);
            editor.apply();

            return uniqueId;
        }catch (Exception e){
            BralatroTools.logException("MccServiceSettings getUniqueInstallationId()", e);
        }

        // Reached after any exception above, including one during persistence. The fallback writes
        // its own UUID under the same key.
        return fallbackInstallationId(context);
    }

    public static long getUploadMinimumSampleDuration(Context c) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        if(settings.getSetting("Speedtest/UploadSampleDuration") != null){
            return settings.getSettingLongValue(
                    "Speedtest/UploadSampleDuration");
        }
        return UPLOAD_MINIMUM_SAMPLE_DURATION;
    }

    public static long getVideoStreamSessionSequenceDuration(Context c) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(c);
        if(settings.getSetting("VideoStreamSession/SequenceDuration") != null){
            return settings.getSettingLongValue(
                    "VideoStreamSession/SequenceDuration");
        }
        return VIDEOSTREAM_SEQUENCE_DURATION;
    }

    public static boolean isAnonymousRegistrationEnabled() {
        return ENABLE_ANONYMOUS_REGISTRATION_OPTION;
    }

    public static boolean isBigData(){
        // Reads only the static field and never queries the remote profile, so it reflects the
        // value stored by the last updateSettings.
        return COLLECTION_TYPE.equals("bigdata");
    }

    public static boolean isOperatorSim(int mcc, int mnc) {
        // Example with OPERATOR_MCC 234 and OPERATOR_MNC {10, 15}: (234, 15) gives true, while
        // (234, 20) and (235, 10) give false.
        if (mcc == OPERATOR_MCC) {
            for (int i = 0; i < OPERATOR_MNC.length; i++) {
                if (mnc == OPERATOR_MNC[i])
                    return true;
            }
        }

        return false;
    }

    public static boolean isOperatorSim(String network) {
        if (network == null)
            return false;

        for (int i = 0; i < OPERATOR_MNC.length; i++) {
            String mnc = String.valueOf(OPERATOR_MNC[i]);
            // Single-digit MNCs are padded to two digits, so MCC 234 with MNC 5 builds 23405 and
            // MNC 15 builds 23415. The network string must match exactly, so 234005 does not
            // match.
            if (mnc.length() <= 1)
                mnc = "0" + mnc;

            String s = String.valueOf(OPERATOR_MCC) + mnc;
            // Logs one comparison line per configured MNC until a match is found.
            BralatroLogger.getInstance().log("isOperatorSim", "Comparing " + network + " with " + s);
            if (network.equals(s))
                return true;
        }

        return false;
    }

    public static boolean isPiiDataHidden() {
        // true whether it's "excluded", "msisdn_only" or "secured"
        return (MccServiceSettings.getPiiDataSetting().equalsIgnoreCase("excluded")
                || MccServiceSettings.getPiiDataSetting().equalsIgnoreCase("msisdn_only")
                || MccServiceSettings.getPiiDataSetting().equalsIgnoreCase("secured"));
    }

    public static boolean isUserRoaming(Context ctx) {
        try {
            // netCodes[0] is used as the serving network's MCC. A null array, null SIM codes or an
            // MCC of zero or less all count as not roaming.
            int[] netCodes = BralatroTools.getNetworkMccMncInt(ctx);

            BralatroMobileCountryNetworkCode simCodes = BralatroTools.getSimMccMncInt(ctx);

            // Are we checking using the SIM or the variant code? By default, use the SIM
            // check the mcc only to get the roaming
            simCodes = USE_SIM_FOR_ROAMING_DETECTION ? simCodes : simCodes.copy(OPERATOR_MCC, simCodes.getMnc());


            // Only MCCs are compared: a SIM from 234 on network 208 is roaming, while a different
            // MNC in the same country is not. With use_sim_for_roaming_detection off, the compared
            // SIM side is a copy built with OPERATOR_MCC and the SIM's MNC. Any exception returns
            // false.
            if (netCodes != null && simCodes != null && netCodes[0] > 0 && netCodes[0] != simCodes.getMcc()) {
                return true;
            } else
                return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isUsingCompetitorSim(Context ctx) {
        return isUsingCompetitorSim(ctx, true);
    }

    public static boolean isUsingCompetitorSim(Context ctx, boolean returnDefaultValue) {
        try {
            // Cases: a matching MCC with a listed MNC gives false; a matching MCC with an unlisted
            // MNC gives true; a different MCC gives returnDefaultValue. Any exception, such as
            // null SIM codes, gives false whatever the flag.
            boolean competitor = true;
            BralatroMobileCountryNetworkCode simCodes = BralatroTools.getSimMccMncInt(ctx);
            int mcc = simCodes.getMcc();
            int mnc = simCodes.getMnc();

            if (mcc == OPERATOR_MCC){
                boolean found = false;
                for (int i = 0; i < OPERATOR_MNC.length; i++) {
                    if (mnc == OPERATOR_MNC[i]) {
                        competitor = false;
                        found = true;
                        break;
                    }
                }

                if (!found)
                    competitor = true;

            } else
                competitor = returnDefaultValue;

            return competitor;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isUsingOperatorSim(Context context) {
        // Passing false means a SIM with a different MCC, or a lookup that throws, yields true
        // here. Only a matching MCC with an unlisted MNC yields false.
        return !MccServiceSettings.isUsingCompetitorSim(context, false);
    }

    public static final void logRequest(Context ctx, String filename, String request, String header, String response) {
        // Nothing is written unless debug mode is on and the request is non-empty. A null header
        // or response is written as the text null.
        if ( !MccServiceSettings.DEBUG_MODE_ENABLED
                || request == null || request.length() <= 0)
            return;

        // Log data
        try {
            // Uses a fixed directory name when the logger has none configured, the same name
            // updateSettings assigns in debug mode.
            String dir = BralatroLogger.getInstance().getLogDirectory();
            if (dir == null || dir.length() == 0)
                dir = "aptus";

            // Log data to sdcard
            String log = "Request:\n" + request + "\n\n"
                    + "Body:\n" + header + "\n\n"
                    + "Response:\n" + response
                    ;

            // getBytes encodes with the platform default charset.
            byte[] logBytes = log.getBytes();
            String path = SdCardTools.savesBytesToFile(dir, filename, logBytes);
            // registerFile receives the path returned by savesBytesToFile. Any failure in writing
            // or registering is dropped without logging.
            SdCardTools.registerFile(ctx, path);

        } catch (Exception e) {
        }
    }

    private static boolean readBundleBoolean(Bundle bundle, String key, boolean defaultValue) {
        try {
            if (bundle == null || key == null || !bundle.containsKey(key))
                return defaultValue;

            // Booleans pass straight through; other types go through toString. So true, 1 and yes
            // map to true, and false, 0 and no map to false, ignoring case. Any other text, or a
            // present key with a null value (toString throws), returns defaultValue.
            Object value = bundle.get(key);
            if (value instanceof Boolean)
                return (boolean)value;

            // From now on, just force to a string and see if we can translate to a boolean
            String s = value.toString();
            if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("1") || s.equalsIgnoreCase("yes"))
                return true;
            else if (s.equalsIgnoreCase("false") || s.equalsIgnoreCase("0") || s.equalsIgnoreCase("no"))
                return false;
            else
                return defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private static double readBundleDouble(Bundle bundle, String key, double defaultValue) {
        try {
            if (bundle == null || key == null || !bundle.containsKey(key))
                return defaultValue;

            Object value = bundle.get(key);
            // Double and Float are returned directly, a Float widened to double. Anything else is
            // parsed from its text, so an Integer 3 becomes 3.0 and unparsable text returns
            // defaultValue.
            if (value instanceof Double)
                return (Double)value;
            else if(value instanceof Float){
                return ((Float) value).floatValue();
            }
            return Double.parseDouble(value.toString());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private static int readBundleInt(Bundle bundle, String key, int defaultValue) {
        try {
            if (bundle == null || key == null || !bundle.containsKey(key))
                return defaultValue;

            Object value = bundle.get(key);
            // Other types are parsed from their text. A Long 600000 or a string 600000 becomes
            // 600000, while 1.5, a number beyond the int range or a null value fall back to
            // defaultValue.
            if (value instanceof Integer)
                return (Integer)value;

            return Integer.parseInt(value.toString());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private static long readBundleLong(Bundle bundle, String key, long defaultValue) {
        try {
            if (bundle == null || key == null || !bundle.containsKey(key))
                return defaultValue;

            Object value = bundle.get(key);
            // Integer is widened and Long is returned as is; a string such as 3600000 is parsed,
            // and unparsable text gives defaultValue.
            if (value instanceof Integer)
                return ((Integer)value).longValue();
            else if (value instanceof Long)
                return (Long)value;

            return Long.parseLong(value.toString());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private static String readBundleString(Bundle bundle, String key, String defaultValue) {
        try {
            if (bundle == null || key == null || !bundle.containsKey(key))
                return defaultValue;

            Object value = bundle.get(key);

            // Any present non-null value is converted with toString, so an integer MNC such as 15
            // in manifest meta-data becomes 15. A null value throws here and returns defaultValue.
            return value.toString();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static void setIncognitoMode(Context context, boolean mode) {
        // Changes memory only and is not persisted; the next updateSettings with meta-data resets
        // it from enable_incognito_mode.
        ENABLE_INCOGNITO_MODE = mode;
    }

    public static void setLastRegistrationTimestamp(Context context, long timestamp) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Write failures are swallowed, so getLastRegistrationTimestamp may keep returning the
            // older value or 0.
            editor.putLong("registration_timestamp", timestamp);
            editor.apply();
        } catch (Exception e) {
        }
    }

    public static void setMsisdn(Context context, String msisdn) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Null, empty and 0 all clear the entry, mirroring getMsisdn, which treats them as
            // unset.
            if (msisdn == null || msisdn.length() == 0 || msisdn.equals("0"))
                editor.remove("msisdn");
            else
                editor.putString("msisdn", msisdn);
            editor.apply();
        } catch (Exception e) {
        }
    }

    public static final void setPerformSilentRegistration(Context context, boolean enabled) {
        // Not persisted; the next updateSettings with meta-data resets it from
        // perform_silent_registration (true when absent).
        PERFORM_SILENT_REGISTRATION = enabled;
    }


    public static void setSilentRegistrationRequiresMsisdn(Context context, boolean required) {
        // Not persisted; the next updateSettings with meta-data resets it from
        // silent_registration_requires_msisdn.
        SILENT_REGISTRATION_REQUIRES_MSISDN = required;
    }


    /**
     * Until this runs, the operator, URL and SIM-classification methods see only code defaults. It
     * rereads the manifest on each call, so repeated calls undo in-memory changes made by the
     * setters, and then it re-evaluates debug mode.
     */
    @SuppressLint("PrivateApi")
    @Keep
    public static void updateSettings(Context ctx) {
        try {
            Bundle metaData = null;
            ComponentName serviceName = new ComponentName(ctx, "com.bralatro.mcc.api.MccService");
            // A missing service declaration throws NameNotFoundException. The outer catch logs it,
            // every field keeps its earlier value, useDefaultSettings is not applied, and the
            // debug checks below still run.
            ServiceInfo serviceInfo = ctx.getPackageManager().getServiceInfo(serviceName, PackageManager.GET_META_DATA);
            metaData = serviceInfo.metaData;

            if (metaData != null) {
                if(metaData.containsKey("collection_type")){
                    // A non-string value makes getString return null, and toLowerCase then throws
                    // into the outer catch, skipping every later field. Values other than bigdata
                    // or sql are ignored and leave the current type.
                    String metaDataCollectionType = metaData.getString("collection_type");

                    metaDataCollectionType = metaDataCollectionType.toLowerCase();

                    if(metaDataCollectionType.equals("bigdata") || metaDataCollectionType.equals("sql")){
                        COLLECTION_TYPE = metaDataCollectionType;
                    }
                }

                // Lets a remote CollectionType replace the manifest choice; without one,
                // getCollectionType returns the value just set.
                COLLECTION_TYPE = getCollectionType(ctx);


                // app_type, operator_name and operator_code are read with getString, so they must
                // be string meta-data. A missing name or code becomes empty, while a missing
                // app_type leaves CUSTOM_APP_TYPE null, which getAppType accepts.
                APP_OPERATOR = readBundleInt(metaData, "app_operator", 0);
                CUSTOM_APP_TYPE = metaData.getString("app_type");

                OPERATOR_NAME = metaData.getString("operator_name");
                if (OPERATOR_NAME == null)
                    OPERATOR_NAME = "";

                OPERATOR_CODE = metaData.getString("operator_code");
                if (OPERATOR_CODE == null)
                    OPERATOR_CODE = "";

                // readBundleInt accepts both integer and string meta-data; a missing key gives 0,
                // which later disables DISABLE_WITH_COMPETITOR_SIM.
                OPERATOR_MCC = readBundleInt(metaData, "operator_mcc", 0);

                ENABLE_INCOGNITO_MODE = readBundleBoolean(metaData, "enable_incognito_mode", false);
                ENABLE_ANONYMOUS_REGISTRATION_OPTION = readBundleBoolean(metaData, "enable_anonymous_registration_option", false);

                BralatroTools.logInfo("MccServiceSettings", "Setting up for " + OPERATOR_NAME + "(" + APP_OPERATOR + ")");

                try {
                    String mncString;
                    // operator_mnc wins when both keys exist, and readBundleString lets a single
                    // integer value work as well as a list.
                    if (metaData.containsKey("operator_mnc"))
                        mncString = readBundleString(metaData, "operator_mnc", null);
                    else if (metaData.containsKey("operator_mncs"))
                        mncString = readBundleString(metaData, "operator_mncs", null);
                    else
                        mncString = "";

                    // Splits on commas with any surrounding spaces, so 10 , 15,20 gives {10, 15,
                    // 20}. OPERATOR_MNC is replaced before parsing, so a bad entry stops the loop
                    // and leaves the rest at 0: 10,x gives {10, 0}, and an empty string gives {0}.
                    String[] mncArray = mncString.split("\\s*,\\s*");
                    OPERATOR_MNC = new int[mncArray.length];
                    for (int i = 0; i < mncArray.length; i++) {
                        int mnc = Integer.parseInt(mncArray[i]);
                        OPERATOR_MNC[i] = mnc;
                    }
                } catch (Exception e) {
                }

                // Unlike the operator strings, a missing base_url is not turned into an empty
                // string. useDefaultSettings below replaces it only when APP_OPERATOR is 0.
                BASE_URL = metaData.getString("base_url");

                DISABLE_WITH_COMPETITOR_SIM = readBundleBoolean(metaData, "disable_with_competitor_sim", false);
                DATA_SIM_COLLECTION_ONLY = readBundleBoolean(metaData, "data_sim_collection_only", false);

                // allow_competitor_sim, perform_silent_registration and, below,
                // collect_only_operator_cells default to true when absent; the neighbouring flags
                // default to false.
                ALLOW_COMPETITOR_SIM = readBundleBoolean(metaData, "allow_competitor_sim", true);
                PERFORM_SILENT_REGISTRATION = readBundleBoolean(metaData, "perform_silent_registration", true);
                SILENT_REGISTRATION_REQUIRES_MSISDN = readBundleBoolean(metaData, "silent_registration_requires_msisdn", false);

                SEND_DATA_OVER_WIFI_ONLY = readBundleBoolean(metaData, "send_data_over_wifi_only", false);
                COLLECT_ONLY_OPERATOR_CELLS = readBundleBoolean(metaData, "collect_only_operator_cells", true);

                ENABLE_HEARTBEAT_SCHEDULER = readBundleBoolean(metaData, "enable_heartbeat_scheduler", false);

                ROAMING_SMS_OPERATOR_NUMBERS = metaData.getString("roaming_sms_operator_numbers");
                if (ROAMING_SMS_OPERATOR_NUMBERS == null)
                    ROAMING_SMS_OPERATOR_NUMBERS = "";

                OPERATOR_WIFI_NAME = metaData.getString("operator_wifi_name");
                if (OPERATOR_WIFI_NAME == null)
                    OPERATOR_WIFI_NAME = "";

                // Classify call setup failure
                CLASSIFY_CALL_SETUP_FAILURE = readBundleBoolean(metaData, "classify_call_setup_failure", false);


                COLLECT_CELL_CHANGES = readBundleBoolean(metaData, "collect_cell_changes", false);

                // Chooses in isUserRoaming whether the SIM's own MCC or OPERATOR_MCC is compared
                // with the network.
                USE_SIM_FOR_ROAMING_DETECTION = readBundleBoolean(metaData, "use_sim_for_roaming_detection", true);

                COLLECT_AUTO_ALERTS = readBundleBoolean(metaData, "collect_auto_alerts", false);
                COLLECT_CALL_EVENTS = readBundleBoolean(metaData, "collect_call_events", false);

                // A public field read directly by callers, with no remote override in this class.
                BACKGROUND_MONITORING_DISABLED = readBundleBoolean(metaData, "disable_background_monitoring", false);


                // A missing key leaves null in both fields; getPiiDataSetting maps a null PII_DATA
                // to an empty string, while getPiiRegistrationUrl returns null as it is.
                PII_DATA = metaData.getString("pii_data");
                PII_REGISTRATION_URL = metaData.getString("pii_registration_url");

                // Get the external settings keys if any
                if(metaData.containsKey("external_settings_keys"))
                    EXTERNAL_SETTINGS_KEYS =  metaData.getString("external_settings_keys");
                else
                    EXTERNAL_SETTINGS_KEYS = "";

                // Change the operator if we're using an operator SIM card
                if (metaData.containsKey("app_operator_for_operator_sims")) {
                    // Runs after OPERATOR_MCC and OPERATOR_MNC are loaded, because
                    // isUsingOperatorSim compares the SIM against them. getInt returns -1 for a
                    // non-integer value, and only positive ids replace APP_OPERATOR.
                    int appFromOperSim = metaData.getInt("app_operator_for_operator_sims", -1);
                    if (appFromOperSim > 0 && isUsingOperatorSim(ctx))
                        APP_OPERATOR = appFromOperSim;
                }

                // Disable allow from competitor sim if OPERATOR_MCC has not been set
                if (OPERATOR_MCC == 0)
                    DISABLE_WITH_COMPETITOR_SIM = false;

                // Intervals are read as int milliseconds. A missing or unparsable value reads as 0
                // and, like anything under 600000, keeps the current value: 300000 is ignored,
                // 900000 is taken.
                long dataInterval = (long)readBundleInt(metaData, "send_data_interval", 0);
                if (dataInterval >= 600000)
                    SEND_DATA_INTERVAL = dataInterval;

                long settingsInterval = (long)readBundleInt(metaData, "settings_check_interval", 0);
                if (settingsInterval >= 600000)
                    CHECK_SETTINGS_INTERVAL = settingsInterval;



                // Checked last, after the operator-SIM override, so useDefaultSettings overwrites
                // the operator id, name, code, BASE_URL and PII_DATA loaded from the manifest,
                // while the flags read above stay as loaded.
                if (APP_OPERATOR == 0) {
                    // Use default settings
                    useDefaultSettings();
                }
            } else {
                // Use default settings
                useDefaultSettings();
            }
        } catch (Exception e) {
            BralatroTools.logException("MccServiceSettings", e);
        }



        // Check the debug flag to determine whether to log
        boolean isDebuggerApp = false;
        String property = null;
        try {
            // Debug mode is turned on by any of four checks, tried in order: one package name
            // outright, another only when a marker file exists in its external files directory, a
            // system property equal to "true", and an installed debugger package signed with the
            // same certificate as this app.
            String packageName = ctx.getApplicationInfo().packageName;
            if(packageName != null){
                if(packageName.equals("com.bralatro.aptusdemodev")){
                    isDebuggerApp = true;
                }else if(packageName.equals("com.bralatro.aptusdemo")){
                    // Only whether the marker file exists matters, not what it contains.
                    File f = new File(ctx.getExternalFilesDir(null) + "/" + "BralatroDebugger");
                    if(f.exists()){
                        isDebuggerApp = true;
                    }
                }
            }

            // Debugging can also be switched on by setting a system property
            if (!isDebuggerApp) {
                try {
                    // Use reflection to call undocumented method SystemProperties.get(String)
                    Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                    Method get = systemProperties.getMethod("get", String.class);
                    property = (String) get.invoke(null, "debug.bralatro.debugger");
                } catch (Exception e) {
                }
            }
            // Checked outside the block above, so property is still null when that block was
            // skipped or the reflective call failed.
            if (property != null && property.equals("true")) {
                isDebuggerApp = true;
            }
            try {
                if (!isDebuggerApp) {
                    // Check if the debugger app is installed
                    ctx.getPackageManager().getPackageInfo("com.bralatro.debugger", PackageManager.GET_ACTIVITIES);
                    // This is reached only when getPackageInfo did not throw. A missing package
                    // throws NameNotFoundException, which is swallowed. The debugger package must
                    // be signed with the same certificate as this app.
                    isDebuggerApp = ctx.getPackageManager().checkSignatures(ctx.getPackageName(), "com.bralatro.debugger") == PackageManager.SIGNATURE_MATCH;
                }
            } catch (Exception e){}

        } catch (Exception e) {
        }

        try {
            // DEBUG_MODE_ENABLED is only ever set to true here. A later call that detects no
            // debugger turns logging off but leaves the flag as it was.
            if (isDebuggerApp) {
                DEBUG_MODE_ENABLED = true;

                // Load debug settings
                ComponentName serviceName = new ComponentName(ctx, "com.bralatro.mcc.api.MccService");
                // A second lookup of the same service meta-data; the Bundle from the first lookup
                // is local to the earlier try block.
                ServiceInfo serviceInfo = ctx.getPackageManager().getServiceInfo(serviceName, PackageManager.GET_META_DATA);
                Bundle metaData = serviceInfo.metaData;

                if (metaData != null) {
                    // When the meta-data Bundle is null, DEBUG_SETTINGS keeps its previous value.
                    if(metaData.containsKey("debug_settings"))
                        DEBUG_SETTINGS =  metaData.getString("debug_settings");
                    else
                        DEBUG_SETTINGS = "";
                }

                BralatroLogger logger = BralatroLogger.getInstance();
                // A null or empty log directory, or one whose name starts with BralatroLogger, is
                // replaced with the same fixed directory that logRequest falls back to.
                if (logger.getLogDirectory() == null || logger.getLogDirectory().startsWith("BralatroLogger")
                        || logger.getLogDirectory().length() == 0) {
                    logger.setLogDirectory("aptus");
                }
                logger.setLogToConsole(true);
                logger.setLogToFile(true);
                logger.setContext(ctx);
            } else {
                // Disable logging if we shouldn't be here
                BralatroLogger.getInstance().setLogToConsole(false);
                // Runs on every call without a detected debugger, so logging can be switched off
                // by a later updateSettings call.
                BralatroLogger.getInstance().setLogToFile(false);
            }
        } catch (Exception e) {
            // Disable logging if we hit an exception
            BralatroLogger.getInstance().setLogToConsole(false);
            // A failure anywhere in the debug branch, including the second service lookup, turns
            // both log outputs off, although DEBUG_MODE_ENABLED may already be true by then.
            BralatroLogger.getInstance().setLogToFile(false);
        }
    }

    private static void useDefaultSettings() {
        // Overwrites only these five fields. 100535 is above 100000, so getAppType reports api
        // unless app_type was set, and PII_DATA excluded makes isPiiDataHidden return true.
        APP_OPERATOR = 100535;
        OPERATOR_NAME = "CROWDSCORE-APTUS";
        OPERATOR_CODE = "CROWDSCORE-APTUS";
        BASE_URL = "service.example";
        PII_DATA = "excluded";

    }

}
