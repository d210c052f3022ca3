/*
 * Holds the remote settings of the MCC service as a process-wide singleton: a table of Setting
 * objects keyed by lowercased "domain/name" strings, persisted to a private file. getInstance
 * creates the object and loads the file once. parseSettingsXml merges a settings XML document into
 * the table, runs validateSettings to drop null or out-of-range entries, reschedules work or
 * reconfigures SimInfoManager for the keys that changed, broadcasts an update and saves. The typed
 * getters add the domain prefix to the name they are given and fall back to defaults, and
 * xmlRequestString builds the list of keys to ask the server for.
 */
package com.bralatro.mcc.api.remotesettings;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Keep;

import com.google.common.collect.Lists;
import com.bralatro.mcc.api.MccServiceSettings;
import com.bralatro.mcc.api.tools.FileTools;
import com.bralatro.mcc.api.tools.BralatroTools;
import com.bralatro.mcc.api.workers.WorkScheduler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import contextlisteners.LocalBroadcastHelper;
import norreria.SimInfoManager;
import time.TimeProvider;

/**
 * Class containing the remote settings of the MCC service
 *
 */
public class MccServiceRemoteSettings implements Serializable {


    private static final long serialVersionUID = 8368525626146122630L;

    /**
     * Settings domain in XML
     */
    public static String SETTINGS_KEY_DOMAIN = "MccApi";

    /**
     * Name of the private file that saveSettings writes and loadSettings reads; only the settings
     * table is stored there, not this object.
     */
    private static String settingsFileName = "remote_settings.ser";

    /**
     * Setting names requested from the server, without the domain; xmlRequestString prefixes and
     * lowercases each, so "Heartbeat/Interval" becomes "mccapi/heartbeat/interval".
     */
    public static final String[] XML_REQUEST_KEYS = new String[] {
        "AutoAlertsEnabled",
        "CollectionType",
        "DataSendingInterval",
        "SettingsCheckInterval",
        "WifiEvent/Enabled",
        "CollectCellChanges",
        "SendDataOverWifiOnly",
        "MaxWifiHotspots",
        "MaxCellNeighbours",
        "RequestCellInfoBlocklistModels",
        "NorreRia",
        "CallEventsEnabled",
        "ClassifyCallSetupFailure",
        "TestScript",
        "OnDemandTestScript",
        "DataTest/PerformTestOnStart",
        "DataTest/LocationAccuracyThreshold",
        "DataTest/LocationAgeThreshold",
        "Heartbeat/Enabled",
        "Heartbeat/Interval",
        "Heartbeat/LocationAccuracyThreshold",
        "Heartbeat/LocationAgeThreshold",
        "Heartbeat/ExcludeScreenOff",
        "Heartbeat/PassiveGpsEnabled",
        "Heartbeat/PassiveGpsInterval",
        "Heartbeat/PassiveGpsAccuracyThreshold",
        "Heartbeat/PassiveGpsMinimumDistanceM",
        "AutoAlert/MinimumDuration",
        "Speedtest/DownloadSampleDuration",
        "Speedtest/UploadSampleDuration",
        "Operator/SupportsVolte",
        "VideoStreamSession/SequenceDuration",
        "LowRamDeviceThreshold"
    };

    /**
     * Map keys are the lowercased "domain/name" form, such as "mccapi/collectiontype", while each
     * Setting keeps the key text as it appeared in the XML; lookups, validation and change
     * handling all build the lowercased form.
     */
    private Hashtable<String, Setting> mSettings;
    private long mLastUpdate = 0;

    /**
     * Extra setting names, without the domain, that xmlRequestString appends to the request; stays
     * null until setExternalSettingsKeys receives a non-null list.
     */
    private ArrayList<String> mExternalSettingsKeys = null;

    /**
     * Constructor for the class
     */
    protected MccServiceRemoteSettings(Context context) {
        // The table starts empty, so the validation that follows removes nothing; getInstance
        // loads the saved file afterwards.
        mSettings = new Hashtable<String, Setting>();
        validateSettings();
    }

    private static String getSettingsFileName() {
        return settingsFileName;
    }

    /**
     * Replaces the table with the saved one if the file exists and loading returns a non-null
     * object, then validates it so stored entries that fail the current ranges are dropped. If the
     * file is absent, the table stays as constructed and the method returns early.
     */
    private synchronized void loadSettings(Context context) {
        try {
            if (FileTools.privateFileExists(context, getSettingsFileName())) {
                Object object = FileTools.loadObjectFromPrivateFile(context, getSettingsFileName());
                if (object != null) {
                    // Unchecked cast: a stored object that is not a Hashtable throws
                    // ClassCastException here, and the current table is kept.
                    mSettings = (Hashtable<String, Setting>)object;
                }
                validateSettings();
            }
            return;
        } catch (ClassCastException e) {
        } catch (Exception e) {
            BralatroTools.logException(getClass().getName(), e);
        }
        // Reached only after an exception; whatever table is in place at that point is validated
        // once more.
        validateSettings();
    }

    /**
     * Reacts to one changed key, which must be the full lowercased "domain/name" form that
     * parseSettingsXml passes in; each target key below is built the same way so the equals checks
     * match. Only the first matching branch runs, and keys not listed here cause no action. Each
     * scheduling branch builds a fresh WorkScheduler from the context.
     */
    private void onSettingChanged(Context context, String key) {
        String settingsCheckKey = getDomain().toLowerCase(Locale.US) + "/" + "SettingsCheckInterval".toLowerCase(Locale.US);
        String dataSendingKey = getDomain().toLowerCase(Locale.US) + "/" + "DataSendingInterval".toLowerCase(Locale.US);
        String sendDataWifiKey = getDomain().toLowerCase(Locale.US) + "/" + "SendDataOverWifiOnly".toLowerCase(Locale.US);
        String scheduledScriptKey = getDomain().toLowerCase(Locale.US) + "/" + "TestScript".toLowerCase(Locale.US);
        String heartbeatInterval = getDomain().toLowerCase(Locale.US) + "/" + "Heartbeat/Interval".toLowerCase(Locale.US);
        String heartbeatEnabled = getDomain().toLowerCase(Locale.US) + "/" + "Heartbeat/Enabled".toLowerCase(Locale.US);
        String passiveGpsEnabled = getDomain().toLowerCase(Locale.US) + "/" + "Heartbeat/PassiveGpsEnabled".toLowerCase(Locale.US);
        String passiveGpsInterval = getDomain().toLowerCase(Locale.US) + "/" + "Heartbeat/PassiveGpsInterval".toLowerCase(Locale.US);
        String passiveGpsMinAccuracy = getDomain().toLowerCase(Locale.US) + "/" + "Heartbeat/PassiveGpsMinimumDistanceM".toLowerCase(Locale.US);
        String requestCellInfoBlocklistModels = getDomain().toLowerCase(Locale.US)  + "/" + "RequestCellInfoBlocklistModels".toLowerCase(Locale.US);
        String norreRia = getDomain().toLowerCase(Locale.US) + "/" + "NorreRia".toLowerCase(Locale.US);

        if (key.equals(settingsCheckKey)) {
            BralatroTools.log(this.getClass().getSimpleName(), "KEY_SETTINGS_CHECK_INTERVAL changed");
            WorkScheduler workScheduler = new WorkScheduler(context);
            workScheduler.scheduleSettingsCheckWork();
        } else if (key.equals(dataSendingKey)) {
            BralatroTools.log(this.getClass().getSimpleName(), "KEY_DATA_SENDING_INTERVAL changed");
            WorkScheduler workScheduler = new WorkScheduler(context);
            workScheduler.scheduleDataFlushingWork();
        } else if (key.equals(sendDataWifiKey)) {
            // A change to the Wi-Fi-only flag reschedules both the data flushing work and the
            // settings check work.
            BralatroTools.log(this.getClass().getSimpleName(), "KEY_SEND_DATA_OVER_WIFI_ONLY changed");
            WorkScheduler workScheduler = new WorkScheduler(context);
            workScheduler.scheduleDataFlushingWork();
            workScheduler.scheduleSettingsCheckWork();
        } else if (key.equals(scheduledScriptKey)) {
            BralatroTools.log(this.getClass().getSimpleName(), "KEY_SCHEDULED_TEST_SCRIPT changed");
            WorkScheduler workScheduler = new WorkScheduler(context);
            workScheduler.scheduleScriptWork();
        } else if (key.equals(heartbeatInterval) ||
                key.equals(heartbeatEnabled)) {
            BralatroTools.log(this.getClass().getSimpleName(), "KEY_HEARTBEAT_INTERVAL || KEY_HEARTBEAT_ENABLED changed");
            WorkScheduler workScheduler = new WorkScheduler(context);
            workScheduler.scheduleHeartbeatWork();
        } else if (key.equals(passiveGpsEnabled) ||
                key.equals(passiveGpsInterval) ||
                key.equals(passiveGpsMinAccuracy)) {
            BralatroTools.log(this.getClass().getSimpleName(), "KEY_HEARTBEAT_PASSIVE_GPS_ENABLED || KEY_HEARTBEAT_PASSIVE_GPS_INTERVAL changed || KEY_HEARTBEAT_PASSIVE_GPS_MINIMUM_DISTANCE_M changed");
            WorkScheduler workScheduler = new WorkScheduler(context);
            workScheduler.schedulePassiveGpsMonitoring();
        } else if (key.equals(requestCellInfoBlocklistModels)) {
            BralatroTools.log(this.getClass().getSimpleName(), "KEY_REQUEST_CELL_INFO_BLOCKLIST_MODELS changed to: " + MccServiceSettings.getRequestCellInfoBlocklistModels(context));
            // The cell-info blocklist is applied to SimInfoManager only on Android 10 (API level
            // Q); on other versions the change is only logged.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                SimInfoManager.getInstance(context).applyCollectionConfig(MccServiceSettings.getRequestCellInfoBlocklistModels(context), context);
            }
        } else if (key.equals(norreRia)) {
            BralatroTools.log(this.getClass().getSimpleName(), "KEY_SNR_CONFIG changed");
            // Unlike the blocklist, the NorreRia value is applied on every Android version.
            SimInfoManager.getInstance(context).applyOperatorFilter(MccServiceSettings.getNorreRia(context), context);
        }
    }

    private void checkKeyExists(String domain, String key) {
        String keyLowerCase = (domain.toLowerCase(Locale.US) + "/" + key.toLowerCase(Locale.US));
        mSettings.containsKey(keyLowerCase);
    }

    /**
     * Removes the setting when its integer value lies outside [min, max], inclusive at both ends,
     * so later getters fall back to their defaults. A null or unparsable value reads as
     * Integer.MAX_VALUE. For MaxWifiHotspots (0 to 1000) such a value is removed, while for
     * ProfileId (upper bound Integer.MAX_VALUE) it passes and stays.
     */
    private void removeIfIntOutOfRange(String domain, String key, int min, int max) {
        String keyLowerCase = (domain.toLowerCase(Locale.US) + "/" + key.toLowerCase(Locale.US));
        if (mSettings.containsKey(keyLowerCase)) {
            Setting setting = mSettings.get(keyLowerCase);
            int value = setting.getIntValue();
            if (value < min || value > max) {
                mSettings.remove(keyLowerCase);
            }
        }
    }

    /**
     * Long counterpart of removeIfIntOutOfRange. An unparsable value reads as Long.MAX_VALUE,
     * which exceeds every upper bound used in validateSettings, so it is removed. For example, a
     * DataSendingInterval of "abc" or "300000" is removed, while "600000" is kept.
     */
    private void removeIfLongOutOfRange(String domain, String key, long min, long max) {
        String keyLowerCase = (domain.toLowerCase(Locale.US) + "/" + key.toLowerCase(Locale.US));
        if (mSettings.containsKey(keyLowerCase)) {
            Setting setting = mSettings.get(keyLowerCase);
            long value = setting.getLongValue();
            if (value < min || value > max) {
                mSettings.remove(keyLowerCase);
            }
        }
    }

    /**
     * Drops entries that would give callers unusable values: null values of string settings and
     * numbers outside their allowed range. It runs after loading and after each merge, so a server
     * value outside its range is discarded rather than stored. Absent keys stay absent, and the
     * getters then supply their defaults.
     */
    private void validateSettings() {
        removeIfValueNull(MccServiceRemoteSettings.getDomain(), "CollectionType");
        removeIfIntOutOfRange(MccServiceRemoteSettings.getDomain(), "ProfileId", -1, Integer.MAX_VALUE);
        checkKeyExists(MccServiceRemoteSettings.getDomain(), "AutoAlertsEnabled");
        checkKeyExists(MccServiceRemoteSettings.getDomain(), "CallEventsEnabled");
        removeIfLongOutOfRange(MccServiceRemoteSettings.getDomain(), "DataSendingInterval", 600000L, 172800000L);
        removeIfLongOutOfRange(MccServiceRemoteSettings.getDomain(), "SettingsCheckInterval", 600000L, 172800000L);
        checkKeyExists(MccServiceRemoteSettings.getDomain(), "SendDataOverWifiOnly");
        checkKeyExists(MccServiceRemoteSettings.getDomain(), "WifiEvent/Enabled");
        checkKeyExists(MccServiceRemoteSettings.getDomain(), "CollectCellChanges");
        removeIfIntOutOfRange(MccServiceRemoteSettings.getDomain(), "MaxWifiHotspots", 0, 1000);
        removeIfIntOutOfRange(MccServiceRemoteSettings.getDomain(), "MaxCellNeighbours", 0, 1000);
        removeIfValueNull(MccServiceRemoteSettings.getDomain(), "RequestCellInfoBlocklistModels");
        removeIfValueNull(MccServiceRemoteSettings.getDomain(), "NorreRia");
        checkKeyExists(MccServiceRemoteSettings.getDomain(), "ClassifyCallSetupFailure");
        removeIfValueNull(MccServiceRemoteSettings.getDomain(), "TestScript");
        removeIfValueNull(MccServiceRemoteSettings.getDomain(), "OnDemandTestScript");
        checkKeyExists(MccServiceRemoteSettings.getDomain(), "DataTest/PerformTestOnStart");
        // The long check is used here with an int upper bound: -1 passes, while any value above
        // Integer.MAX_VALUE, or an unparsable one, is removed.
        removeIfLongOutOfRange(MccServiceRemoteSettings.getDomain(), "DataTest/LocationAccuracyThreshold", -1, Integer.MAX_VALUE);
        removeIfLongOutOfRange(MccServiceRemoteSettings.getDomain(), "DataTest/LocationAgeThreshold", -1, Integer.MAX_VALUE);
        checkKeyExists(MccServiceRemoteSettings.getDomain(), "Heartbeat/Enabled");
        // The heartbeat interval has a higher floor (900000) than the sending and check intervals
        // (600000); a value of 600000 is valid for those but removed here.
        removeIfLongOutOfRange(MccServiceRemoteSettings.getDomain(), "Heartbeat/Interval", 900000L, 172800000L);
        removeIfLongOutOfRange(MccServiceRemoteSettings.getDomain(), "Heartbeat/LocationAccuracyThreshold", -1, Integer.MAX_VALUE);
        removeIfLongOutOfRange(MccServiceRemoteSettings.getDomain(), "Heartbeat/LocationAgeThreshold", -1, Integer.MAX_VALUE);
        checkKeyExists(MccServiceRemoteSettings.getDomain(), "Heartbeat/ExcludeScreenOff");
        checkKeyExists(MccServiceRemoteSettings.getDomain(), "Heartbeat/PassiveGpsEnabled");
        removeIfLongOutOfRange(MccServiceRemoteSettings.getDomain(), "Heartbeat/PassiveGpsInterval", 1000L, 900000L);
        removeIfLongOutOfRange(MccServiceRemoteSettings.getDomain(), "Heartbeat/PassiveGpsAccuracyThreshold", -1, Integer.MAX_VALUE);
        removeIfLongOutOfRange(MccServiceRemoteSettings.getDomain(), "Heartbeat/PassiveGpsMinimumDistanceM", 0, 10000L);
        removeIfLongOutOfRange(MccServiceRemoteSettings.getDomain(), "AutoAlert/MinimumDuration", 0, 1800000L);
        removeIfLongOutOfRange(MccServiceRemoteSettings.getDomain(), "Speedtest/DownloadSampleDuration", 0, 60000L);
        removeIfLongOutOfRange(MccServiceRemoteSettings.getDomain(), "Speedtest/UploadSampleDuration", 0, 60000L);
        checkKeyExists(MccServiceRemoteSettings.getDomain(), "Operator/SupportsVolte");
        removeIfLongOutOfRange(MccServiceRemoteSettings.getDomain(), "VideoStreamSession/SequenceDuration", 10000L, 120000L);
        removeIfLongOutOfRange(MccServiceRemoteSettings.getDomain(), "LowRamDeviceThreshold", 0L, 107374182400L);
    }

    public static String getDomain() {
        return SETTINGS_KEY_DOMAIN;
    }


    /**
     * Lazily created singleton; getInstance reads or sets it, and reset replaces it, both while
     * holding the class lock.
     */
    private static MccServiceRemoteSettings instance = null;

    @Keep
    public static synchronized MccServiceRemoteSettings getInstance(Context context) {
        if (instance == null) {
            instance = new MccServiceRemoteSettings(context);
            instance.loadSettings(context);
        }
        return instance;
    }

    /**
     * Keys whose values are comma-separated lists. The entry keeps the domain's mixed case
     * ("MccApi/RequestCellInfoBlocklistModels"), and SettingsXmlHandler compares it with the raw
     * key attribute, so only a key written in exactly that case is kept when its value is empty.
     */
    public static ArrayList<String> getSettingsOfListType() {
        return Lists.newArrayList(
                MccServiceRemoteSettings.getDomain() + "/" + "RequestCellInfoBlocklistModels");
    }

    /**
     * Writes only the settings table; any exception is logged and the in-memory table stays in
     * use.
     */
    private synchronized void saveSettings(Context context) {
        try {
            FileTools.saveObjectToPrivateFile(context,
                    getSettingsFileName(),
                    (Serializable)mSettings,
                    true);
        } catch (Exception e) {
            BralatroTools.logException(getClass().getName(), e);
        }
    }

    /**
     * Removes the entry only when its value is null; an empty string is kept.
     */
    private void removeIfValueNull(String domain, String key) {
        String keyLowerCase = (domain.toLowerCase(Locale.US) + "/" + key.toLowerCase(Locale.US));
        if (mSettings.containsKey(keyLowerCase)) {
            Setting setting = mSettings.get(keyLowerCase);
            if (setting.getValue() == null) {
                mSettings.remove(keyLowerCase);
            }
        }
    }

    /**
     * Replaces the singleton with a fresh, empty instance without reading or deleting the saved
     * file. Because the instance is then non-null, getInstance will not load the file again, and
     * references to the old instance keep the old table.
     */
    public static synchronized void reset(Context context) {
        instance = new MccServiceRemoteSettings(context);
    }

    /**
     * Get setting with the given key
     * 
     * @param key  Setting key
     * @return     Setting object. Null if the setting does not exist
     */
    public Setting getSetting(String key) {
        // Callers pass the name without the domain; it is prefixed and lowercased, so
        // "heartbeat/INTERVAL" finds "mccapi/heartbeat/interval". The scan over a snapshot of the
        // keys returns the same entry a direct get would, and a null key or no match returns null.
        if (key != null && mSettings != null) {
            key = (getDomain().toLowerCase(Locale.US) + "/" + key.toLowerCase(Locale.US));
            Object[] keys = mSettings.keySet().toArray();
            for (int i = 0; i < keys.length; i++) {
                if (keys[i] != null &&
                    keys[i] instanceof String &&
                    ((String)keys[i]).equals(key)) {
                    return mSettings.get(keys[i]);
                }
            }
        }
        return null;
    }

    public boolean getSettingBooleanValue(String key) {
        return getSettingBooleanValue(key, false);
    }

    public boolean getSettingBooleanValue(String key, boolean defVal) {
        // A missing key yields defVal, but a present value that is not one of the accepted true
        // words yields false, not defVal.
        Setting setting = getSetting(key);
        if (setting != null) {
            return setting.getBooleanValue();
        } else {
            return defVal;
        }
    }

    public int getSettingIntValue(String key) {
        // Integer.MAX_VALUE is also what Setting returns for an unparsable value, so with this
        // overload a missing key and a bad value look the same to the caller.
        return getSettingIntValue(key, Integer.MAX_VALUE);
    }

    public int getSettingIntValue(String key, int defVal) {
        Setting setting = getSetting(key);
        if (setting != null) {
            return setting.getIntValue();
        } else {
            return defVal;
        }
    }

    public long getSettingLongValue(String key) {
        // Same sentinel scheme as the int getter, using Long.MAX_VALUE.
        return getSettingLongValue(key, Long.MAX_VALUE);
    }

    public long getSettingLongValue(String key, long defVal) {
        Setting setting = getSetting(key);
        if (setting != null) {
            return setting.getLongValue();
        } else {
            return defVal;
        }
    }

    /**
     * Returns null both when the key is missing and when reading the list fails; otherwise returns
     * the comma-split value described in Setting, optionally lowercased.
     */
    public ArrayList<String> getSettingStringArrayListValue(String key, boolean lowerCase) {
        try {
            Setting setting = getSetting(key);
            if (setting != null) {
                return setting.getStringArrayListValue(lowerCase);
            }
        } catch (Exception e) {}
        return null;
    }

    public String getStringSetting(String key) {
        return getStringSetting(key, null);
    }

    public String getStringSetting(String key, String defVal) {
        // Returns the stored text as is, which may be empty for list-type keys; defVal is returned
        // only when the key is missing.
        Setting setting = getSetting(key);
        if (setting != null) {
            return setting.getValue();
        } else {
            return defVal;
        }
    }

    /**
     * Parse an XML string with remote settings
     *
     * @param context Context
     * @param xml     XML string with remote settings
     * @return        TRUE if at least one setting was added or changed. FALSE otherwise
     */
    @SuppressWarnings("unchecked")
    public boolean parseSettingsXml(Context context, String xml) {
        // Becomes true once any entry has been put into the table; it drives validation, the
        // change callbacks, the broadcast and the save.
        boolean updatedSettings = false;
        ArrayList<String> changedKeys = new ArrayList<String>();

        try {
            SettingsXmlParser parser = new SettingsXmlParser();
            // Parsed keys are as written in the XML, for example "MccApi/ProfileId" for the
            // profile id attribute.
            Hashtable<String,Setting> updatedSettingsTable = parser.parse(xml);

            Enumeration<String> keys = updatedSettingsTable.keys();
            while (keys.hasMoreElements()) {
                String key = keys.nextElement();
                Setting setting = updatedSettingsTable.get(key);
                // Lowercasing makes "MccApi/ProfileId" and "mccapi/profileid" the same entry,
                // matching the form used by validation and the getters.
                key = key.toLowerCase(Locale.US);

                boolean updatedSetting = true;

                if (mSettings.containsKey(key)) {
                    Setting currentSetting = mSettings.get(key);
                    // An equal value means no change: the entry is not replaced or reported, and
                    // it does not by itself cause a save.
                    if (currentSetting.getValue().equals(setting.getValue())) {
                        updatedSetting = false;
                    }
                }

                if (updatedSetting) {
                    mSettings.put(key, setting);
                    updatedSettings = true;

                    // Handled per changed key after validateSettings has removed out-of-range
                    // entries.
                    changedKeys.add(key);
                }
            }

            if (updatedSettings) {
                // The update time is recorded only when something changed.
                mLastUpdate = TimeProvider.currentTime();
                // Validation runs before the callbacks and the broadcast, so listeners read only
                // values that passed the range checks; a changed key that validation removed is
                // still passed to onSettingChanged.
                validateSettings();

                for (String changedKey : changedKeys) {
                    onSettingChanged(context, changedKey);
                }

                // A local broadcast tells in-process listeners that settings changed; it is sent
                // once per merge, not once per key.
                Intent broadcastIntent = new Intent("com.bralatro.mcc.api.REMOTE_SETTINGS_UPDATED_ACTION");
                LocalBroadcastHelper.getInstance(context).sendBroadcast(broadcastIntent);
            }
        } catch (Exception e) {
            BralatroTools.logException(getClass().getName(), e);
        }

        // Saving sits outside the try, so the file is written whenever a put happened, even if a
        // later step threw; if parsing failed before any put, nothing is saved.
        if (updatedSettings) {
            saveSettings(context);
        }

        return updatedSettings;
    }

    /**
     * Set any external settings keys to check for that are not defined in this class.
     *
     * @param settings External settings keys
     */
    public void setExternalSettingsKeys(ArrayList<String> settings) {
        if (settings != null) {
            // A shallow copy, so later changes to the caller's list do not alter the requested
            // keys; a null argument keeps the previous keys.
            mExternalSettingsKeys = (ArrayList<String>) settings.clone();
        }
    }

    @Override
    @Keep
    public String toString() {
        return toString(false);
    }

    @Keep
    public String toString(boolean newLines) {
        // Each setting becomes "key=value" with its original key case, followed by ";" or the line
        // separator, so the result ends with a separator. Order follows Hashtable enumeration, and
        // an exception returns the text built so far.
        StringBuffer buffer = new StringBuffer();
        try {
            Enumeration<String> keys = mSettings.keys();
            while (keys.hasMoreElements()) {
                String key = keys.nextElement();
                Setting setting = mSettings.get(key);
                buffer.append(setting.toString()+(newLines ? System.getProperty("line.separator") : ";"));
            }
        } catch (Exception e) { }
        return buffer.toString();
    }

    @Keep
    public String xmlRequestString() {

        // Builds "<keys><key>mccapi/autoalertsenabled</key>...</keys>" from the built-in names,
        // followed by any external names.
        StringBuffer buffer = new StringBuffer();

        buffer.append("<keys>");

        for (int i = 0; i < XML_REQUEST_KEYS.length; i++) {
            buffer.append("<key>" + getDomain().toLowerCase(Locale.US) + "/" + XML_REQUEST_KEYS[i].toLowerCase(Locale.US) + "</key>");
        }

        try {
            if (mExternalSettingsKeys != null) {
                // External settings keys
                for (int i = 0; i < mExternalSettingsKeys.size(); i++) {
                    // External names are given without the domain; empty names are skipped, and an
                    // exception ends the external part while the closing tag is still appended.
                    String key = mExternalSettingsKeys.get(i).toLowerCase(Locale.US);
                    if (key.length() > 0) {
                        buffer.append("<key>" + getDomain().toLowerCase(Locale.US) + "/" + key + "</key>");
                    }
                }
            }
        } catch (Exception e) {
        }

        buffer.append("</keys>");

        return buffer.toString();
    }
}
