package com.bralatro.mcc.api;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.bralatro.mcc.api.queue.EventQueue;
import com.bralatro.mcc.api.registration.RegistrationManager;
import com.bralatro.mcc.api.remotesettings.MccServiceRemoteSettings;
import com.bralatro.mcc.avroevent.AvroEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import backend.mcc.MccBackend;
import contextlisteners.LocalBroadcastHelper;
import time.TimeProvider;

/**
 * A device as the SDK expects it (grants, a registered operator SIM in service, location providers
 * on, enough RAM, a fresh WorkManager), remote settings as a settings check applies them, the queue
 * as a big-data flush sends it, and a main looper run that answers location and Wi-Fi scan requests.
 */
public final class SdkTestHelper {

    private static ExecutorService workExecutor;

    private SdkTestHelper() {
    }

    public static void clearStatic(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    public static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Clears the SDK's process-wide singletons, which outlive a test, and sets the device up.
     */
    public static Application setUpDevice() throws Exception {
        for (String[] s : new String[][]{
                {"com.bralatro.mcc.api.queue.EventQueue", "instance"},
                {"com.bralatro.mcc.api.registration.RegistrationManager", "instance"},
                {"com.bralatro.mcc.api.remotesettings.MccServiceRemoteSettings", "instance"},
                {"norreria.SimInfoManager", "instance"},
                {"log.NetworkStateRepository", "repository"},
                {"com.bralatro.mcc.api.types.DataSnapshotProvider", "instance"},
                {"contextlisteners.LocalBroadcastHelper", "instance"},
                {"androidx.localbroadcastmanager.content.LocalBroadcastManager", "mInstance"}}) {
            clearStatic(s[0], s[1]);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WAKE_LOCK);

        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("25001");
        shadowOf(tm).setNetworkOperator("25001");
        ServiceState inService = new ServiceState();
        inService.setState(ServiceState.STATE_IN_SERVICE);
        shadowOf(tm).setServiceState(inService);
        shadowOf(tm).setTelephonyManagerForSubscriptionId(-1, tm);

        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 8L * 1024 * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        // WorkManager.initialize would hand back the first test's instance, bound to that test's app.
        // The work a previous test queued is stopped, or its snapshots run against this test's device.
        if (workExecutor != null) workExecutor.shutdownNow();
        workExecutor = Executors.newFixedThreadPool(2);
        Configuration configuration = new Configuration.Builder().setExecutor(workExecutor).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor())));

        MccServiceSettings.updateSettings(app);
        RegistrationManager.getInstance(app).getRegistrationDetails().setRegistrationId("42");
        return app;
    }

    /**
     * Applies remote settings given as key, value, ... e.g. "AutoAlertsEnabled", "true".
     */
    public static void remoteSettings(Context context, String... keyValues) {
        StringBuilder xml = new StringBuilder("<settings>");
        for (int i = 0; i < keyValues.length; i += 2) {
            xml.append("<setting key=\"MccApi/").append(keyValues[i]).append("\">").append(keyValues[i + 1]).append("</setting>");
        }
        MccServiceRemoteSettings.getInstance(context).parseSettingsXml(context, xml.append("</settings>").toString());
    }

    /**
     * Starts MccService with the given remote settings and sends it the reinitialise broadcast.
     */
    public static MccService startMonitoring(Context context, String... settings) {
        remoteSettings(context, settings);
        MccService service = Robolectric.buildService(MccService.class).create().get();
        LocalBroadcastHelper.getInstance(context).sendBroadcast(new Intent(MccService.REINITIALISE_SERVICE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /**
     * The queued events as the big-data flush sends them, decoded as the backend stand-in decodes them.
     */
    public static List<AvroEvent> queuedEvents(Context context) throws Exception {
        return MccBackend.avroStream(EventQueue.getInstance(context).toAvroEventsStream(500));
    }

    public static void pumpUntil(Context context, Callable<Boolean> done, long timeoutMs) throws Exception {
        pumpUntil(context, done, timeoutMs, 0);
    }

    /**
     * Runs the main looper until done holds, giving the location listeners a GPS fix taken fixAgeMs
     * ago and announcing fresh Wi-Fi scan results on each turn, so snapshots get what they wait for.
     */
    public static void pumpUntil(Context context, Callable<Boolean> done, long timeoutMs, long fixAgeMs) throws Exception {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(55.75);
            fix.setLongitude(37.62);
            fix.setAccuracy(12f);
            fix.setTime(TimeProvider.currentTimeMillis() - fixAgeMs);
            shadowOf(lm).simulateLocation(fix);
            context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
