/*
 * Tracks battery, connectivity and cellular signal while a user is logged in, and offers device
 * diagnostics. Login registers a broadcast receiver for battery and connectivity changes and, on
 * devices with telephony, a phone state listener; logout removes both. Receiver callbacks update
 * fields read through synchronized getters and repost sticky BatteryChangedEvent or
 * ConnectivityChangedEvent. Signal callbacks turn GSM or LTE readings into one stored strength. A
 * push of type ME_LOG_GET zips and uploads the log files, and two further methods build a device
 * status string and scan for apps requesting mock location.
 */
package ru.dorneza.android.apps.mobileemployees.common.managers;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.common.usecase.service.LogsService;
import ru.dorneza.android.apps.mobileemployees.common.util.files.ZipUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.java.ArrayUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.system.DeviceInfo;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemServices;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationsManager;
import ru.dorneza.android.apps.mobileemployees.feature.locations.utils.LocationUtils;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.PushEvent;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import rx.schedulers.Schedulers;

public class DeviceMonitorManager extends BaseManager {
    private final static String GSM = "GSM";
    private final static String LTE = "LTE";
    /**
     * A sentinel whose sign carries meaning: +255 means the GSM reading was unknown, and -255
     * means it was above 99.
     */
    private final static int UNKNOWN_OR_UNAVAILABLE_BY_ABS = 255;
    /**
     * The GSM ASU value reported when strength is not known. Readings from 0 to 31 are turned into
     * a percent.
     */
    private final static int UNKNOWN_GSM = 99;
    private final static int UNKNOWN_LTE = 255;   // Unknown is 0xff i.e. 255
    /**
     * True below API 17, where TelephonyManager.getAllCellInfo does not exist.
     */
    private final static boolean BEFORE_JELLY_BEAN = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1;
    private final ConnectivityManager connectivityManager;
    private final PhoneStateListener mPhoneStateListener;
    private final BroadcastReceiver mBroadcastReceiver;
    /**
     * Holds the last list from getAllCellInfo and is written only by getLteStrengthIfPossible.
     */
    private List<CellInfo> infos = null;
    private final TelephonyManager telephonyManager;
    /**
     * Holds a percent for GSM, a raw ASU level for LTE, or ±255 when neither is known. Writes
     * happen under this.
     */
    private int cellSignalStrength = 0;
    /**
     * Only chooses the label in the signal log line.
     */
    private boolean isGsm;
    /**
     * These defaults assume a full, unplugged battery until the first battery broadcast arrives.
     */
    private int currentBatteryLevel = 100;
    private int currentPlugState = 0;

    public DeviceMonitorManager(final Managers managers) {
        super(managers);
        connectivityManager = SystemServices.getConnectivityManager(getContext());
        // Null on devices without telephony. The listener is then never registered, so signal
        // callbacks never reach the code that uses it.
        telephonyManager = DeviceInfo.hasTelephony(getContext()) ?
            SystemServices.getTelephonyManager(getContext()) : null;
        mPhoneStateListener = new PhoneStateListener(this);
        mBroadcastReceiver = new BroadcastReceiver(this);
        registerEventBus();
    }

    @Subscribe
    public void onEvent(final SessionManager.UserLoggedInEvent event) {
        Log.called();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state right away.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(mBroadcastReceiver, intentFilter);
        if (DeviceInfo.hasTelephony(getContext()) && telephonyManager != null) {
            // The listener receives signal strength and call state updates until logout passes
            // LISTEN_NONE.
            telephonyManager.listen(mPhoneStateListener,
                PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CALL_STATE
            );
        }
    }

    public static class BatteryChangedEvent {
        public final int currentBatteryLevel;
        public final int currentPlugState;
        public final int previousPlugState;

        BatteryChangedEvent(final int currentBatteryLevel, final int currentPlugState, final int previousPlugState) {
            this.currentBatteryLevel = currentBatteryLevel;
            this.currentPlugState = currentPlugState;
            this.previousPlugState = previousPlugState;
        }
    }

    public static class ConnectivityChangedEvent {
        ConnectivityChangedEvent() {
        }
    }

    @Subscribe
    public void onEvent(final SessionManager.UserLoggedOutEvent event) {
        Log.called();
        // unregisterReceiver throws when nothing is registered, for example on logout without a
        // prior login. That is ignored.
        try {
            getContext().unregisterReceiver(mBroadcastReceiver);
        } catch(final Exception ignored) {}
        if (DeviceInfo.hasTelephony(getContext()) && telephonyManager != null) {
            telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(final PushManager.PushNotificationEvent event) {
        Log.d("PushManager.PushNotificationEvent");
        // Only log requests are handled, and other push types are ignored here.
        if (event.event.getType() == PushEvent.Type.ME_LOG_GET) {
            uploadLogFiles();
        }
    }

    public int getCellSignalStrength() {
        synchronized(this) {
            return cellSignalStrength;
        }
    }

    public int getCurrentBatteryLevel() {
        synchronized(this) {
            return currentBatteryLevel;
        }
    }

    public int getCurrentPlugState() {
        synchronized(this) {
            return currentPlugState;
        }
    }

    public boolean isOnBattery() {
        // EXTRA_PLUGGED is 0 when no power source is connected, so 0 means running on battery.
        return getCurrentPlugState() == 0;
    }

    /**
     * Builds a semicolon-separated key=value string, e.g.
     * "TrackType=…;GpsEnabled=true;NetworkEnabled=false;LocationAvailability=BAD_AVAILABILITY;DeviceId=denied;ScanAlways=true",
     * where the last key appears only from API 18. A disabled provider is reported as
     * BAD_AVAILABILITY when the locations manager also reports no location. DeviceId needs
     * READ_PHONE_STATE and reads "denied" without it.
     */
    public static String getAddInfo() {
        final LocationsManager locationsManager = MyApp.getManagers().getLocationsManager();
        LocationsManager.Availability locationAvailability = locationsManager.getLocationAvailability();
        if (locationAvailability == LocationsManager.Availability.PROVIDER_DISABLED
                && locationsManager.isNotAvailable()) {
            locationAvailability = LocationsManager.Availability.BAD_AVAILABILITY;
        }
        String  addInfoValue = String.valueOf(locationAvailability);
        boolean readPhotoStatePermission = ActivityCompat.checkSelfPermission(MyApp.getAppContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        addInfoValue = "TrackType=" + Preferences.getTrackMode() +
                ";GpsEnabled=" + LocationUtils.isGpsProviderAvailable(MyApp.getAppContext()) +
                ";NetworkEnabled=" + LocationUtils.isNetProviderAvailable(MyApp.getAppContext()) +
                ";LocationAvailability=" + addInfoValue +
                ";DeviceId=" + (readPhotoStatePermission ? DeviceInfo.getDeviceId(MyApp.getAppContext()) : "denied");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            final WifiManager wifiManager = SystemServices.getWifiManager(MyApp.getInstance());
            addInfoValue += ";ScanAlways=" + wifiManager.isScanAlwaysAvailable();
        }
        return addInfoValue;
    }

    public void logConnectivityStatus() {
        // getActiveNetworkInfo returns null when no network is active, and that case is logged
        // separately.
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            Log.d("there is no networks");
        } else {
            Log.d("network type: " + activeNetworkInfo.getTypeName() +
                "; available: " + activeNetworkInfo.isAvailable() +
                "; connected: " + activeNetworkInfo.isConnected()
            );
        }
    }

    private void signalStrengthsChanged(final SignalStrength strength) {
        // Assumes GSM first; getLteStrengthIfPossible clears this flag when it takes an LTE
        // reading.
        isGsm = true;
        int dbm = strength.getGsmSignalStrength();
        // Maps GSM ASU to a percent. 31 gives 100, and 15 gives 1500 / 31 = 48 with integer
        // division. 99 becomes +255, and anything above 99 becomes -255.
        if (dbm == UNKNOWN_GSM) {
            dbm = UNKNOWN_OR_UNAVAILABLE_BY_ABS;
        } else if (dbm > UNKNOWN_GSM) {
            dbm = -UNKNOWN_OR_UNAVAILABLE_BY_ABS;
        } else {
            dbm = dbm * 100 / 31;
        }
        // Either sentinel tries an LTE reading instead. If none is usable, the sentinel is kept.
        if (Math.abs(dbm) == UNKNOWN_OR_UNAVAILABLE_BY_ABS) {
            dbm = getLteStrengthIfPossible(dbm);
        }
        // Ignores small jitter: a move from 48 to 49 keeps 48, while a move from 48 to 51 stores
        // 51. The value is compared again under the lock before it is stored and logged.
        if (dbm != cellSignalStrength && Math.abs(dbm - cellSignalStrength) > 1.0f) {
            synchronized(this) {
                if (dbm != cellSignalStrength) {
                    cellSignalStrength = dbm;
                    Log.d((isGsm ? GSM : LTE) + " signal:" + cellSignalStrength + "%");
                }
            }
        }
    }

    private int getLteStrengthIfPossible(int dbm) {
        // Returns the input unchanged on old APIs or without coarse location permission, which
        // getAllCellInfo needs.
        if (BEFORE_JELLY_BEAN) {
            return dbm;
        }
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return dbm;
        }
        infos = telephonyManager.getAllCellInfo();
        if (infos != null) {
            // Only the first LTE cell in the list is used. Its ASU level replaces dbm as is,
            // unless it is 255 or more, in which case dbm stays the sentinel.
            for (CellInfo info : infos) {
                if (info instanceof CellInfoLte) {
                    int level = ((CellInfoLte) info).getCellSignalStrength().getAsuLevel();
                    if (level >= UNKNOWN_LTE) {
                        break;
                    }
                    isGsm = false;
                    dbm = level;
                    break;
                }
            }
        }
        return dbm;
    }

    private void callStateChanged(final int state) {
        // Only logs the state name; any value other than idle, ringing and off-hook logs as
        // unknown.
        String stateToString = "CALL_STATE_UNKNOWN";
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE: stateToString = "CALL_STATE_IDLE";    break;
            case TelephonyManager.CALL_STATE_RINGING: stateToString = "CALL_STATE_RINGING";   break;
            case TelephonyManager.CALL_STATE_OFFHOOK: stateToString = "CALL_STATE_OFFHOOK";   break;
        }
        Log.d("state:" + stateToString);
    }

    private void batteryChanged(final Intent intent) {
        // Previous values are read before the update so the change check below can compare against
        // them.
        final int previousPlugState = getCurrentPlugState();
        final int previousBatteryLevel = getCurrentBatteryLevel();
        synchronized(this) {
            // Missing extras fall back to 100 and 0, the unplugged value.
            currentBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
            currentPlugState = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        }
        // Rebroadcasts only on a real change. For example, plugging in a charger moves plug from 0
        // to a non-zero value and posts an event with previousPlugState 0.
        if (previousBatteryLevel != currentBatteryLevel || previousPlugState != currentPlugState) {
            Log.i("bat:" + currentBatteryLevel + "%; plug:" +
                Integer.toString(previousPlugState) + "->" + Integer.toString(currentPlugState)
            );
            // Removing the old sticky event before posting keeps only the latest state for
            // subscribers that register later.
            getEventBus().removeStickyEvent(BatteryChangedEvent.class);
            getEventBus().postSticky(new BatteryChangedEvent(currentBatteryLevel, currentPlugState, previousPlugState));
        }
    }

    private void connectivityChanged(final Intent intent) {
        // The intent is not read. The event carries no data and only signals that connectivity
        // changed.
        getEventBus().removeStickyEvent(ConnectivityChangedEvent.class);
        getEventBus().postSticky(new ConnectivityChangedEvent());
    }

    private void uploadLogFiles() {
        // Does nothing unless a user is logged in and the log directory lists at least one file.
        final Session session = getUserSession();
        if (!session.isLoggedIn()) {
            return;
        }
        final File[] logFiles = new File(Log.getLogFilePath()).listFiles();
        if (ArrayUtils.isEmpty(logFiles)) {
            return;
        }
        final LogsService logsService = new LogsService(session);
        // Zipping and each upload run on io threads, and each archive reaching onNext is deleted.
        // Because uploads never fail the stream, only a zip failure reaches the error handler.
        ZipUtils.zipFiles(Arrays.asList(logFiles)).subscribeOn(Schedulers.io()).flatMap(logFile ->
            logsService.uploadFileLogArchive(logFile).subscribeOn(Schedulers.io())
            // on upload error pass the archive on anyway, so it still gets deleted
            .onErrorReturn((error) -> logFile)
        ).subscribe(
            logFile -> deleteFile(logFile),
            error -> Log.e(error)
        );
    }

    private void deleteFile(final File file) {
        try {
            // Exceptions from delete are logged and do not propagate into the stream.
            file.delete();
        } catch (Exception e) {
            Log.e(e);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public boolean areThereMockPermissionApps() {
        final PackageManager packageManager = getContext().getPackageManager();
        final List<ApplicationInfo> packages =
            packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        int appCounter = 0;

        for (final ApplicationInfo appInfo : packages) {
            try {
                final PackageInfo packageInfo = packageManager.getPackageInfo(appInfo.packageName,
                    PackageManager.GET_PERMISSIONS);

                // Get Permissions
                final String[] requestedPermissions = packageInfo.requestedPermissions;

                if (requestedPermissions != null) {
                    for (final String requestedPermission : requestedPermissions) {
                        if (requestedPermission.equals(Manifest.permission.ACCESS_MOCK_LOCATION)
                                && !appInfo.packageName.equals(getContext().getPackageName())) {
                            ++appCounter;
                            Log.i("mock app:" + appInfo.packageName);
                        }
                    }
                }
            } catch (final PackageManager.NameNotFoundException e) {
                // A package that disappears between listing and lookup is logged and skipped.
                Log.e(e);
            }
        }
        return appCounter > 0;
    }

    private static class PhoneStateListener extends android.telephony.PhoneStateListener {
        /**
         * A weak reference, so the registered listener does not keep the manager alive. Callbacks
         * after the manager is collected are dropped.
         */
        private final WeakReference<DeviceMonitorManager> mManager;

        PhoneStateListener(final DeviceMonitorManager manager) {
            mManager = new WeakReference<>(manager);
        }

        @Override
        public void onSignalStrengthsChanged(final SignalStrength strength) {
            final DeviceMonitorManager manager = mManager.get();
            if (manager == null) {
                return;
            }
            manager.signalStrengthsChanged(strength);
        }

        @Override
        public void onCallStateChanged(final int state, final String incomingNumber) {
            final DeviceMonitorManager manager = mManager.get();
            if (manager == null) {
                return;
            }
            manager.callStateChanged(state);
        }
    }

    private static class BroadcastReceiver extends android.content.BroadcastReceiver {
        /**
         * Follows the same weak-reference pattern, and intents without an action are dropped
         * before the switch.
         */
        private final WeakReference<DeviceMonitorManager> mManager;

        BroadcastReceiver(final DeviceMonitorManager manager) {
            mManager = new WeakReference<>(manager);
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            final DeviceMonitorManager manager = mManager.get();
            if (manager == null) {
                return;
            }
            switch (intent.getAction()) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    manager.connectivityChanged(intent);
                    break;
                case Intent.ACTION_BATTERY_CHANGED:
                    manager.batteryChanged(intent);
                    break;
            }
        }
    }
}
