package com.bralatro.mcc.api;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import androidx.annotation.Keep;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bralatro.mcc.api.http.MccServiceHttpThread;
import com.bralatro.mcc.api.queue.EventQueue;
import com.bralatro.mcc.api.registration.RegistrationDetails;
import com.bralatro.mcc.api.registration.RegistrationManager;
import com.bralatro.mcc.api.remotesettings.MccServiceRemoteSettingsHttpThread;
import com.bralatro.mcc.api.scriptprocessor.ScriptProcessorManager;
import com.bralatro.mcc.api.tools.BralatroTools;
import com.bralatro.mcc.api.tools.BralatroUncaughtExceptionHandler;
import com.bralatro.mcc.api.types.AlertEvent;
import com.bralatro.mcc.api.workers.TimeStampChecker;
import com.bralatro.mcc.api.workers.WorkScheduler;

import java.util.Timer;
import java.util.TimerTask;

import norreria.SimInfoManager;
import time.TimeProvider;

/**
 * This class contains the MccService android Service. This is a service which should be
 * initialised in the AndroidManifest and is responsible for monitoring the device at
 * different levels and matching up reported events from the phone with events from
 * the system (eg. Detecting a new phone call)
 */

@Keep
public class MccService extends Service
        implements AlertCollectorListener, CallCollectorListener {

    public static final int SERVICE_NOTIFICATION_ID = 1234;
    public static final String EXTRA_NOTIFICATION_INTENT = "com.bralatro.mcc.api.NOTIFICATION_INTENT_EXTRA";
    public static final String EXTRA_NOTIFICATION_TITLE = "com.bralatro.mcc.api.NOTIFICATION_TITLE_EXTRA";
    public static final String EXTRA_NOTIFICATION_TEXT = "com.bralatro.mcc.api.NOTIFICATION_TEXT_EXTRA";
    public static final String EXTRA_NOTIFICATION_ICON_RESOURCE = "com.bralatro.mcc.api.NOTIFICATION_ICON_RESOURCE_EXTRA";

    public static final String EXTRA_NOTIFICATION_CHANNEL_ID = "com.bralatro.mcc.api.NOTIFICATION_CHANNEL_ID_EXTRA";
    public static final String EXTRA_NOTIFICATION_CHANNEL_NAME = "com.bralatro.mcc.api.NOTIFICATION_CHANNEL_NAME_EXTRA";
    public static final String EXTRA_NOTIFICATION_IMPORTANCE = "com.bralatro.mcc.api.NOTIFICATION_IMPORTANCE_EXTRA";

    /**
     * onStartCommand never reads this extra; the importance extra is used instead.
     */
    @Deprecated
    public static final String EXTRA_NOTIFICATION_PRIORITY = "com.bralatro.mcc.api.NOTIFICATION_PRIORITY_EXTRA";

    public static final String REINITIALISE_SERVICE_ACTION = "com.bralatro.mcc.api.REINITIALISE_SERVICE_ACTION";

    private String mNotificationTitle;
    private String mNotificationText;
    private int mNotificationIcon;
    private Intent mNotificationIntent;
    private String mChannelId;
    private String mChannelName;
    private int mImportance;

    private final IBinder mBinder = new ServiceBinder();
    boolean mServiceIsInForeground = false;

    /**
     * The application's package name, set when the service is created
     */
    public static String PACKAGE_NAME = "";

    private DataCollector mDataCollector = null;
    private DataCollectorSystemListener mDataCollectorSystemListener = null;

    private AlertCollector mAlertCollector;
    private CallCollector mCallCollector;

    /**
     * Runs only with fine location granted, the on-start setting enabled and a location provider
     * on. With bigData set, registration is not required. The test starts 5000 ms later on a new
     * HandlerThread created for each call and quit once the test has started.
     */
    private void checkIfDataTestShouldHappen() {
        if (ContextCompat.checkSelfPermission(MccService.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                MccServiceSettings.getPerformTestOnStart(MccService.this)) {
            if (!BralatroTools.isAnyLocationProviderEnabled(MccService.this)) {
                BralatroTools.log(getClass().getName(), "Skipping an on-start data test execution, no location provider is enabled");
            } else if (MccServiceSettings.isBigData() || RegistrationManager.getInstance(this).getRegistrationDetails().isRegistered()) {
                try {
                    HandlerThread mHandlerThread = new HandlerThread("HandlerThread");
                    mHandlerThread.start();
                    // Start the test after a 5 second delay
                    new Handler(mHandlerThread.getLooper()).postDelayed(new Runnable() {
                        public void run() {
                            ScriptProcessorManager scriptProcessorManager = new ScriptProcessorManager(MccService.this, true);
                            scriptProcessorManager.start(true, null);
                            mHandlerThread.quitSafely();
                        }
                    }, 5000);
                } catch (Exception e) {
                }
            } else {
                BralatroTools.log(getClass().getName(), "Skipping an on-start data test execution, user not registered");
            }
        }
    }

    private void checkIfHeartbeatShouldHappen() {
        if (ContextCompat.checkSelfPermission(MccService.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                MccServiceSettings.getHeartbeatSchedulerEnabled(MccService.this)) {
            TimeStampChecker timeStampChecker = new TimeStampChecker();
            // Heartbeat work is scheduled only once the configured interval has passed since the
            // "heartbeat" timestamp.
            if (timeStampChecker.hasEnoughTimePassed(MccService.this, "heartbeat", MccServiceSettings.getHeartbeatInterval(MccService.this))) {
                WorkScheduler workScheduler = new WorkScheduler(MccService.this);
                workScheduler.scheduleHeartbeatWork(true, true);
            }
        }
    }

    public static String getRegistrationMsisdn(Context context) {
        return MccServiceSettings.getMsisdn(context);
    }

    public static boolean hasRequiredLocationPermissions(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks to see if the user has granted the required permissions
     *
     * @param context - The Android Context to check permissions from
     * @return - A boolean indicating if the permissions are ok
     */
    public static boolean hasRequiredPermissions(Context context) {
        // Only network state and internet are required to run. Location is checked separately in
        // reinit and only disables background monitoring.
        boolean hasRequiredPermissions = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
        return hasRequiredPermissions;
    }

    public static boolean hasSimChanged(Context context) {
        try {
            // Returns false in incognito or PII-hidden mode and on any exception. The settings
            // IMSI is compared with the registered IMSI: null against non-null in either direction
            // counts as changed, and both null counts as unchanged.
            if (!MccServiceSettings.getIncognitoModeEnabled() && !MccServiceSettings.isPiiDataHidden()) {
                String msisdn = MccServiceSettings.getImsi(context);
                RegistrationDetails registrationDetails = RegistrationManager.getInstance(context).getRegistrationDetails();

                // Phone has no SIM card but the registered phone had a SIM
                if (msisdn == null && registrationDetails.getImsi() != null) {
                    return true;
                }

                // Phone has a SIM but the registered phone does not have one
                if (msisdn != null && registrationDetails.getImsi() == null) {
                    return true;
                }

                // Phone has a SIM and the registered phone has a SIM, but the registered sim does not match the one in the phone
                if (msisdn != null && registrationDetails.getImsi() != null && !msisdn.equals(registrationDetails.getImsi())) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Our broadcast receiver so we can listen for the ReinitialiseService action
     */
    private BroadcastReceiver mReinitialiseServiceBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BralatroTools.logInfo(this.getClass().getName(), "Received the Intent to reinitialize the service");
            reinit();
        }
    };

    /**
     * Our broadcast receiver so we can listen for remote settings updates
     */
    private BroadcastReceiver mRemoteSettingsUpdatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reinit();
        }
    };

    private BroadcastReceiver mShutdownBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BralatroTools.logInfo(this.getClass().getName(), "onReceive: " + intent.getAction());
            // Phone is shutting down, we should shut down here also
            shutdown();
        }
    };

    private boolean isAnyBackgroundMonitoringEnabled() {
        // Wifi events and cell changes are not gated on any permission check here, so either
        // setting alone enables monitoring.
        return (MccServiceSettings.getCollectAutoAlerts(this) && AlertCollector.hasRequiredPermissions(this))
                || (MccServiceSettings.getCollectCallEvents(this) && CallCollector.hasRequiredPermissions(this))
                || MccServiceSettings.getCollectWifiEvents(this)
                || MccServiceSettings.getCollectCellChanges(this);
    }

    private boolean isLowRamDevice() {
        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

            if (activityManager != null) {
                activityManager.getMemoryInfo(mi);

                // The threshold is inclusive and totalMem is in bytes. With a threshold of
                // 2147483648, a device with exactly that much RAM counts as low. Any failure
                // counts as not low.
                boolean lowRamDevice = mi.totalMem <= MccServiceSettings.getLowRamDeviceThreshold(this);
                BralatroTools.log(getClass().getName(), "isLowRamDevice (<= " + MccServiceSettings.getLowRamDeviceThreshold(this) + "): " + lowRamDevice);

                return lowRamDevice;
            }
        } catch (Exception ex) {
            // Ignoring this failure
        }

        return false;
    }

    public static void setRegistrationMsisdn(final Context context, final String msisdn) {
        // A null or empty value is ignored, so the previously stored MSISDN stays.
        if (msisdn != null && msisdn.length() > 0) {
            MccServiceSettings.setMsisdn(context, msisdn);
        }
    }

    private void shutdownBackgroundMonitoring() {
        // Stop the Phone State Listeners
        if (mDataCollectorSystemListener != null) {
            // The system listener is dropped and rebuilt by the next turnOnBackgroundMonitoring.
            // mDataCollector itself is kept and reused.
            mDataCollectorSystemListener.shutdown();
            mDataCollectorSystemListener = null;
        }

        // Stop the Alert Collector
        if (mAlertCollector != null) {
            mAlertCollector.shutdown();
            BralatroTools.log(getClass().getName(), "Disabled/Sleeping/Not registered, turning OFF alert collector");
            mAlertCollector = null;
            mDataCollector.setAlertCollector(null);
        }

        // Stop the Call Collector
        if (mCallCollector != null) {
            BralatroTools.log(getClass().getName(), "Disabled/Sleeping/Not registered, turning OFF call collector");
            mCallCollector = null;
            mDataCollector.setCallCollector(null);
        }
    }

    private void startWorkers() {
        // Make sure previous workers were cancelled
        SharedPreferences prefs = getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERNCES", Context.MODE_PRIVATE);
        // The stored workers version starts at 0, so the first start after install cancels all
        // work once. For example, a stored 0 against a new 1 cancels and stores 1, and later
        // starts with 1 < 1 false only schedule. Raise newVersion to force one more cancel of work
        // scheduled under an earlier scheme.
        int currentVersion = prefs.getInt(getString(R.string.SHARED_PREF_KEY_WORKERS_VERSION), 0);
        int newVersion = 1;
        if (currentVersion < newVersion) {
            // Cancelling happens before scheduleAllWork, so work left from the earlier scheme
            // never runs beside the new schedule.
            WorkScheduler.Companion.cancelAllWork(this);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt(getString(R.string.SHARED_PREF_KEY_WORKERS_VERSION), newVersion);
            edit.apply();
        }

        // Schedule workers
        WorkScheduler workScheduler = new WorkScheduler(this);
        workScheduler.scheduleAllWork();
    }

    public static void stopAptus(Context context) {
        // Work is cancelled before the stop, and onDestroy then runs shutdown.
        WorkScheduler.Companion.cancelAllWork(context);
        Intent mccService = new Intent(context, MccService.class);
        context.stopService(mccService);
    }

    /**
     * Turn on the Background Monitoring Collectors
     */
    private void turnOnBackgroundMonitoring() {

        // Start the DataCollector (for polling)
        if (mDataCollector == null) {
            // A single DataCollector is created and then reused across every reinit, including
            // after shutdownBackgroundMonitoring.
            mDataCollector = new DataCollector(this);
        }

        // Start the DataCollectorSystemListener (for other collectors)
        if (mDataCollectorSystemListener == null) {
            // init runs only the first time; later calls just re-register the phone state
            // listeners on the existing listener.
            mDataCollectorSystemListener = new DataCollectorSystemListener(this, mDataCollector);
            mDataCollectorSystemListener.init();
        } else {
            mDataCollectorSystemListener.reinitialisePhoneStateListeners();
        }

        // If enabled, start the Alert Collector
        if (MccServiceSettings.getCollectAutoAlerts(this) && AlertCollector.hasRequiredPermissions(this)) {
            if (mAlertCollector == null) {
                BralatroTools.log(getClass().getName(), "Turning ON alert collector");
                mAlertCollector = new AlertCollector(this);
                mAlertCollector.setListener(this);
                mDataCollector.setAlertCollector(mAlertCollector);
            }
        } else {
            if (mAlertCollector != null) {
                BralatroTools.log(getClass().getName(), "Turning OFF alert collector");
                mAlertCollector.shutdown();
                // Turning a collector off also detaches it from the data collector, so polling
                // stops feeding it.
                mAlertCollector = null;
                mDataCollector.setAlertCollector(null);
            }
        }

        // If enabled, start the Call Collector
        if (MccServiceSettings.getCollectCallEvents(this) && CallCollector.hasRequiredPermissions(this)) {
            if (mCallCollector == null) {
                BralatroTools.log(getClass().getName(), "Turning ON call collector");
                mCallCollector = new CallCollector(this);
                mCallCollector.setListener(this);
                mDataCollector.setCallCollector(mCallCollector);
            }
        } else {
            if (mCallCollector != null) {
                BralatroTools.log(getClass().getName(), "Turning OFF call collector");
                mCallCollector = null;
                mDataCollector.setCallCollector(null);
            }
        }
    }

    /**
     * When an alert has ended, the alert is added to the event queue and the queue
     * is saved, provided the device is registered, not roaming, not in airplane mode
     * and the alert is valid to enqueue.
     */
    @Override
    public void alertEventEnded(AlertEvent alertEvent, int alertType, final boolean timeOut) {
        BralatroTools.log(getClass().getName(), "alertEventEnded: " + alertEvent.getTypeString());
        // Checks run in order: airplane mode, roaming, then registration. Only a registered,
        // non-roaming device queues the alert, and only when the alert is valid to enqueue. The
        // queue is saved straight after each add.
        if (BralatroTools.inAirplaneMode(this)) {
            // In airplane mode, alerts will be ignored
            BralatroTools.log(getClass().getName(), "Airplane mode active, ignoring alert start");
        } else if (MccServiceSettings.isUserRoaming(this)) {
            // User is roaming, ignore alerts
            BralatroTools.log(getClass().getName(), "User is roaming, ignoring alert start");
        } else if (RegistrationManager.getInstance(this).getRegistrationDetails().isRegistered()) {
            if (alertEvent.isValidToEnqueue()) {
                EventQueue eventQueue = EventQueue.getInstance(MccService.this);
                eventQueue.add(MccService.this, alertEvent);
                eventQueue.saveQueue(MccService.this);
            }
        } else {
            BralatroTools.log(getClass().getName(), "Device is not registered, ignoring alert start");
        }
    }

    /**
     * When an alert has started and the device is registered, not roaming and not in
     * airplane mode, and the alert is not valid to enqueue yet (and is not of type 6),
     * a check is scheduled after the alert duration threshold to see whether the
     * alert is still running.
     */
    @Override
    public void alertEventStarted(final AlertEvent alertEvent, final int alertType) {
        try {
            BralatroTools.log(getClass().getName(), "alertEventStarted: " + alertEvent.getTypeString());

            if (BralatroTools.inAirplaneMode(this)) {
                // In airplane mode, alerts will be ignored
                BralatroTools.log(getClass().getName(), "Airplane mode active, ignoring alert start");
                return;
            }

            if (!RegistrationManager.getInstance(this).getRegistrationDetails().isRegistered()) {
                BralatroTools.log(getClass().getName(), "Device is not registered, ignoring alert start");
                return;
            }

            // Alerts valid to enqueue and type 6 both skip the delayed check. Roaming is tested
            // only after that, so unlike alertEventEnded it never stops the method early.
            if (alertEvent.isValidToEnqueue() || alertType == 6) {
                BralatroTools.log(getClass().getName(), "Alert location is recent (or call alert), skipping location refresh");
            } else if (MccServiceSettings.isUserRoaming(this)) {
                // User is roaming, ignore alerts
                BralatroTools.log(getClass().getName(), "User is roaming, skipping location refresh");
            } else {
                // The Timer fires on its own thread, so the check is posted to the main looper.
                // The receivers that call reinit, and so change mAlertCollector, also run there.
                // The delay is the alert threshold plus 2000 ms; with a 10000 ms threshold the
                // check runs 12000 ms after the start.
                new java.util.Timer().schedule(
                        new java.util.TimerTask() {
                            @Override
                            public void run() {
                                Handler mainHandler = new Handler(getMainLooper());
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        BralatroTools.log(getClass().getName(), "Checking if location services need starting for alert type " + alertType);
                                        // reinit may turn the alert collector off before the timer
                                        // fires; a null collector is treated as the alert not
                                        // running.
                                        if (mAlertCollector != null && mAlertCollector.hasAlertStarted(alertType)) {
                                            BralatroTools.log(getClass().getName(), "Alert type " + alertType + " still running, starting location service");
                                        } else {
                                            BralatroTools.log(getClass().getName(), "Alert type " + alertType + " not running, skipping location refresh");
                                        }
                                    }
                                });
                            }
                        },
                        MccServiceSettings.ALERT_DURATION_THRESHOLD + 2000L
                );
            }
        } catch (Exception e) {
            BralatroTools.logException(this.getClass().getName(), e);
        }
    }

    /**
     * Handles a started call event in the same way as a started alert
     */
    @Override
    public void callEventStarted(AlertEvent alertEvent, int type) {
        // The call type is passed on as the alert type, so the type 6 test in alertEventStarted
        // applies to it.
        this.alertEventStarted(alertEvent, type);
    }

    /**
     * Handles an ended call event in the same way as an ended alert
     */
    @Override
    public void callEventEnded(AlertEvent alertEvent, int type) {
        // Call events always pass timeOut as false.
        this.alertEventEnded(alertEvent, type, false);
    }

    /**
     * Returns an instance of MccService
     *
     * @return an instance of MccService
     */
    public MccService getInstance() {
        return MccService.this;
    }

    /**
     * Hides the service notification from the user
     */
    public void hideServiceNotification() {
        // Does nothing unless the service is in foreground, so repeated calls are harmless.
        if (mServiceIsInForeground) {
            NotificationManagerCompat notifyManager = NotificationManagerCompat.from(MccService.this);
            notifyManager.cancel(SERVICE_NOTIFICATION_ID);
            // stopForeground(true) also removes the notification posted by startForeground.
            stopForeground(true);
            mServiceIsInForeground = false;
        }
    }

    public IBinder onBind(Intent arg0) {
        BralatroTools.log(this.getClass().getName(), "MccService received binding.");
        return mBinder;
    }

    /**
     * Checks that we have the required permissions and then starts any required
     * services
     */
    public void onCreate() {
        // Below API 18 the service stops itself before any receiver is registered or any setting
        // is loaded.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                stopSelf();
            } catch (Exception e) {
                // do nothing
            }
            return;
        }

        // PACKAGE_NAME stays "" until onCreate passes the API check.
        PACKAGE_NAME = getApplicationContext().getPackageName();

        //001 - Start the project logging
        BralatroTools.log(getClass().getName(), "Starting v3.7.1 of Aptus");

        // Settings are loaded before anything below reads them: isBigData, isUserRoaming and the
        // workers.
        MccServiceSettings.updateSettings(this);

        try {
            // The instanceof check keeps a recreated service from wrapping the handler again. The
            // current handler is passed to the new one.
            if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof BralatroUncaughtExceptionHandler)) {
                Thread.setDefaultUncaughtExceptionHandler(new BralatroUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler(), "aptus", "MCC_UncaughtExceptions.log", getApplicationContext()));
            }
        } catch (Exception e) {
            //do nothing
        }

        //04 - Tell people we are starting the service
        BralatroTools.log(getClass().getName(), "MccService 3.7.1 (2022034) started ...");

        // Application specific log
        BralatroTools.log(getClass().getName(), "Operator: " + MccServiceSettings.getOperatorName() + " (" + MccServiceSettings.getAppOperator() + ")");
        BralatroTools.log(getClass().getName(), "Device: " + BralatroTools.getDeviceInfo());
        BralatroTools.log(getClass().getName(), "Memory: total=" + Runtime.getRuntime().totalMemory() + " free=" + Runtime.getRuntime().freeMemory() + " max=" + Runtime.getRuntime().maxMemory());

        //05 - Check permissions are ok
        if (!MccService.hasRequiredPermissions(MccService.this)) {
            BralatroTools.logError(this.getClass().getName(), "Unable to start MccService, insufficient permissions!");
            stopSelf();
            return;
        }

        //07 - Check that we are registered - if we aren't then start the initial registration process
        if (!MccServiceSettings.isBigData()) {
            if (!RegistrationManager.getInstance(this).getRegistrationDetails().isRegistered()) {
                BralatroTools.log(this.getClass().getName(), "Device is not registered, attempting the initial registration");
                // isRunning stops a second registration thread from starting while one is already
                // running.
                if (!MccServiceHttpThread.isRunning) {
                    new MccServiceHttpThread(MccService.this, true, false).start();
                }
            }
        }

        try {
            // Unregistering first keeps the receiver from being registered twice if onCreate runs
            // again on this instance.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mReinitialiseServiceBroadcastReceiver);
        } catch (Exception e) {
            // ignoring
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mReinitialiseServiceBroadcastReceiver, new IntentFilter(MccService.REINITIALISE_SERVICE_ACTION));
        // ACTION_SHUTDOWN is a system broadcast, so it is registered on the Context.
        // LocalBroadcastManager only delivers in-process intents.
        this.registerReceiver(this.mShutdownBroadcastReceiver, new IntentFilter(Intent.ACTION_SHUTDOWN));
        try {
            LocalBroadcastManager.getInstance(this).registerReceiver(this.mRemoteSettingsUpdatedBroadcastReceiver, new IntentFilter("com.bralatro.mcc.api.REMOTE_SETTINGS_UPDATED_ACTION"));
        } catch (Exception e) {
            // Do nothing
        }
        // The time provider is not updated while roaming.
        if (!MccServiceSettings.isUserRoaming(this)) {
            TimeProvider.getInstance().update(this, 1);
        }
        startWorkers();
    }

    /**
     * Called on MccService.onDestroy, unregisters all the required
     * Listeners and BroadcastReceivers.
     */
    public void onDestroy() {
        super.onDestroy();
        BralatroTools.log(this.getClass().getName(), "Shutting down MccService");
        shutdown();
    }

    /**
     * Updates the settings and runs the heartbeat and data test checks. When the
     * intent carries extras, the service notification is set up from them and the
     * service is reinitialised.
     */
    @TargetApi(16)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The settings and the heartbeat and data test checks run on every start, including a
        // sticky restart.
        BralatroTools.log(this.getClass().getName(), "onStartCommand startId=" + startId + " flags=" + flags);
        try {
            MccServiceSettings.updateSettings(this);
            checkIfHeartbeatShouldHappen();
            checkIfDataTestShouldHappen();

            Intent savedIntent = null;
            String title = null;
            String text = null;
            int icon = 0;
            Integer importance;
            String channelId;
            String channelName;
            // A sticky restart delivers a null intent, so it sets up no notification and runs no
            // reinit.
            if (intent != null && intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();
                savedIntent = (Intent) bundle.get(EXTRA_NOTIFICATION_INTENT);
                title = bundle.getString(EXTRA_NOTIFICATION_TITLE);
                text = bundle.getString(EXTRA_NOTIFICATION_TEXT);
                // A missing icon reads as 0, and 0 means no small icon is set.
                icon = bundle.getInt(EXTRA_NOTIFICATION_ICON_RESOURCE);
                // Missing extras fall back to IMPORTANCE_DEFAULT, channel "aptus" and name
                // "COLLECTION".
                importance = bundle.containsKey(EXTRA_NOTIFICATION_IMPORTANCE) ? bundle.getInt(EXTRA_NOTIFICATION_IMPORTANCE) : NotificationManager.IMPORTANCE_DEFAULT;
                channelId = bundle.containsKey(EXTRA_NOTIFICATION_CHANNEL_ID) ? bundle.getString(EXTRA_NOTIFICATION_CHANNEL_ID) : "aptus";
                channelName = bundle.containsKey(EXTRA_NOTIFICATION_CHANNEL_NAME) ? bundle.getString(EXTRA_NOTIFICATION_CHANNEL_NAME) : "COLLECTION";
                setupServiceNotification(savedIntent, title, text, icon, importance, channelId, channelName);
                // With false, the new title and text are not shown if the service is already in
                // foreground.
                refreshServiceNotification(false);
                BralatroTools.log(this.getClass().getName(), "onStartCommand intent.getExtras()=" + intent.getExtras().toString());
                reinit();
            }
        } catch (Exception ex) {
            // ignore
        }
        // START_STICKY lets the system recreate the service after it is killed and call this again
        // with a null intent.
        return START_STICKY;
    }

    /**
     * Refresh the service notification, only to be used when something has changed that
     * causes the service notification to need updating
     *
     * Use the setupServiceNotification method to set the details for the notification
     *
     * @param alwaysRefresh - If this is true, the notification is hidden first; it is then
     *                      shown again unless the service is already in foreground
     */
    public void refreshServiceNotification(boolean alwaysRefresh) {
        // With true, the foreground state is cleared first, so showServiceNotification posts the
        // current details.
        if (alwaysRefresh) {
            this.hideServiceNotification();
        }
        this.showServiceNotification();
    }

    /**
     * Reinitialise the service, turning background monitoring on or off depending on
     * the permissions, the registration state and the current settings.
     */
    public void reinit() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                stopSelf();
            } catch (Exception e) {
                // do nothing
            }
            return;
        }

        // Setup this as a foreground service so the phone notices us
        refreshServiceNotification(false);

        boolean hasRequiredLocationPermissions = MccService.hasRequiredLocationPermissions(this);
        if (!hasRequiredLocationPermissions) {
            BralatroTools.logWarning(getClass().getName(), "Location permission have not been granted, background monitoring disabled");
        }

        boolean isRegistered;
        if (!MccServiceSettings.isBigData()) {
            RegistrationManager registrationManager = RegistrationManager.getInstance(this);
            isRegistered = registrationManager.getRegistrationDetails().isRegistered();
        } else {
            isRegistered = true;
        }

        // Every condition must hold. isLowRamDevice is evaluated first, so it logs on every
        // reinit. When bigData is set, the device counts as registered.
        boolean isReadyToPassBackgroundData = !isLowRamDevice() && hasRequiredLocationPermissions && isRegistered && isAnyBackgroundMonitoringEnabled() && SimInfoManager.getInstance(this).canCollect();

        if (isReadyToPassBackgroundData) {
            BralatroTools.log(getClass().getName(), "Enabling Background Monitoring if not enabled already");
            this.turnOnBackgroundMonitoring();
        } else {
            BralatroTools.log(getClass().getName(), "Shutting down Background Monitoring if not shut already");
            this.shutdownBackgroundMonitoring();
        }
    }

    /**
     * Prepares details of the service notification
     *
     * @param notificationIntent - The intent to direct the user to when they tap the notification
     * @param notificationTitle -Title
     * @param notificationText - Notification Text
     * @param notificationIcon -Icon Resource
     */
    public void setupServiceNotification(Intent notificationIntent, String notificationTitle, String notificationText, int notificationIcon, int importance, String channelId, String channelName) {
        mNotificationIntent = notificationIntent;
        mNotificationTitle = notificationTitle;
        mNotificationText = notificationText;
        mNotificationIcon = notificationIcon;
        mImportance = importance;
        mChannelId = channelId;
        mChannelName = channelName;
    }

    /**
     * Sets up the service notification and moves the service into foreground
     *
     * Use the setupServiceNotification method to set the details for the notification
     */
    public void showServiceNotification() {

        // If we are already in foreground, ignore this request
        if (mServiceIsInForeground) {
            return;
        }

        // Sanity check the notification requirements

        try {

            if (mNotificationTitle != null && mNotificationText != null && mNotificationIntent != null) {

                // From Android O a notification needs a channel, so the channel is created before
                // the builder uses mChannelId.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Setup notification channel
                    NotificationChannel mChannel = new NotificationChannel(
                            mChannelId, mChannelName, mImportance);
                    mChannel.setLightColor(Color.BLUE);
                    // VISIBILITY_SECRET keeps the notification off the lock screen.
                    mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                    mChannel.setShowBadge(false);

                    NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (mNotifyManager != null) {
                        mNotifyManager.createNotificationChannel(mChannel);
                    }
                }

                // Setup the notification to notify the user
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, mChannelId)
                        .setContentTitle(mNotificationTitle)
                        .setContentText(mNotificationText)
                        .setOngoing(true)
                        .setAutoCancel(false)
                        .setTicker(mNotificationText)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(mNotificationText))
                        .setWhen(TimeProvider.getCurrentTime());

                if (mNotificationIcon != 0) {
                    builder.setSmallIcon(mNotificationIcon);
                }

                int flag = 0;
                if (mNotificationIntent != null) {
                    // Above R, that is API 31 and later, a PendingIntent must state its
                    // mutability. FLAG_UPDATE_CURRENT makes an existing PendingIntent with request
                    // code 0 take the new intent's extras.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                        flag |= PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                    } else {
                        flag |= PendingIntent.FLAG_UPDATE_CURRENT;
                    }
                } else {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                        flag |= PendingIntent.FLAG_IMMUTABLE;
                    }
                    mNotificationIntent = new Intent();
                }
                builder.setContentIntent(PendingIntent.getActivity(this, 0, mNotificationIntent, flag));

                startForeground(27882, builder.build());
                // The flag is set only after startForeground returns. A failure leaves it false,
                // so the next refresh tries again.
                mServiceIsInForeground = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            mServiceIsInForeground = false;
        }
    }

    /**
     * Shuts the service down: hides the service notification, stops the background
     * monitoring, unregisters the broadcast receivers and resets the last sending
     * timestamps of the http threads.
     */
    public void shutdown() {
        // This first call runs before anything is unregistered. The call inside the try then does
        // nothing, because the flag is already cleared.
        hideServiceNotification();

        try {

            // Hide the notification and unregister our intents
            hideServiceNotification();

            // Stop the Phone State Listeners
            this.shutdownBackgroundMonitoring();

            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mReinitialiseServiceBroadcastReceiver);
            // unregisterReceiver throws if the receiver was never registered, as when onCreate
            // returned early. The catch below logs it, and the steps after it do not run.
            this.unregisterReceiver(this.mShutdownBroadcastReceiver);
            // Resetting both timestamps lets the http threads send again on the next start without
            // waiting out the last interval.
            MccServiceHttpThread.resetLastSendingTimestamp(this);
            MccServiceRemoteSettingsHttpThread.resetLastSendingTimestamp(this);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mRemoteSettingsUpdatedBroadcastReceiver);
        } catch (Exception ex) {
            BralatroTools.logException(getClass().getName(), ex);
        }
    }

    /**
     * Class used for the client Binder.
     */
    public class ServiceBinder extends Binder {

    }
}
