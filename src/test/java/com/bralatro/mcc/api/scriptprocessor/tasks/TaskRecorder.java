package com.bralatro.mcc.api.scriptprocessor.tasks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.bralatro.mcc.api.MccServiceSettings;
import com.bralatro.mcc.api.SdkTestHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import time.TimeProvider;

/**
 * Test listener: records what a task reports. Also sets up the device the script runs on, and
 * runs the main looper, its clock following real time, while a run goes on.
 */
public class TaskRecorder implements TestTaskListener {

    /**
     * The SDK's test device (SdkTestHelper) on Wi-Fi, its SIM the operator's, with a WorkManager
     * that runs work here as in the app's own process.
     */
    public static Application device() throws Exception {
        Application app = SdkTestHelper.setUpDevice();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        for (ServiceInfo service : info.services) {
            if (service.name.equals("com.bralatro.mcc.api.MccService")) {
                if (service.metaData == null) service.metaData = new Bundle();
                service.metaData.putInt("operator_mcc", 250);
                service.metaData.putString("operator_mncs", "1");
            }
        }
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        SdkTestHelper.clearStatic("androidx.work.impl.WorkManagerImpl", "sDelegatedInstance");
        SdkTestHelper.clearStatic("androidx.work.impl.WorkManagerImpl", "sDefaultInstance");
        WorkManager.initialize(app, new Configuration.Builder().setDefaultProcessName(Application.getProcessName()).build());
        MccServiceSettings.updateSettings(app);
        return app;
    }

    /**
     * Runs the main looper, giving the location listeners a fix on each turn, until done holds or
     * maxMs of real time have passed.
     */
    public static void pump(Callable<Boolean> done, long maxMs) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        long deadline = System.currentTimeMillis() + maxMs;
        while (!done.call() && System.currentTimeMillis() < deadline) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(55.75);
            fix.setLongitude(37.62);
            fix.setAccuracy(10f);
            fix.setTime(TimeProvider.currentTimeMillis());
            shadowOf(lm).simulateLocation(fix);
            context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true));
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public final List<String> events = new ArrayList<>();
    public volatile String end;
    public volatile TestResult result;

    @Override
    public synchronized void taskStarted(TestTask task) {
        events.add("started");
    }

    @Override
    public void taskProgressUpdated(TestTask task, TestResult result) {
    }

    @Override
    public synchronized void taskComplete(TestTask task, TestResult result) {
        finish("complete", result);
    }

    @Override
    public synchronized void taskError(TestTask task, Exception e, TestResult result) {
        finish("error", result);
    }

    @Override
    public synchronized void taskTimedOut(TestTask task, TestResult result) {
        finish("timedOut", result);
    }

    private void finish(String how, TestResult result) {
        events.add(how);
        this.result = result;
        end = how;
    }

    /**
     * Runs the task and waits (at most maxMs of real time) until it reports its end.
     */
    public static TaskRecorder run(TestTask task, TaskRecorder recorder, long maxMs) throws Exception {
        task.start();
        pump(() -> recorder.end != null, maxMs);
        return recorder;
    }
}
