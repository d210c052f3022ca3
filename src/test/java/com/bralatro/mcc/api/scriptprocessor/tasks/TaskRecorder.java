package com.bralatro.mcc.api.scriptprocessor.tasks;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Test listener: records what a task reports and, while waiting for the end of a run, lets the
 * main looper's clock follow real time so the tasks' timers fire.
 */
public class TaskRecorder implements TestTaskListener {

    /**
     * A device on Wi-Fi with a SIM, and the SDK's singletons made afresh for it.
     */
    public static Application device() throws Exception {
        for (String[] s : new String[][]{{"norreria.SimInfoManager", "instance"}, {"log.NetworkStateRepository", "repository"},
                {"com.bralatro.mcc.api.types.DataSnapshotProvider", "instance"}}) {
            Field f = Class.forName(s[0]).getDeclaredField(s[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setTelephonyManagerForSubscriptionId(-1, tm);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        return app;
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
    public static TaskRecorder run(TestTask task, TaskRecorder recorder, long maxMs) throws InterruptedException {
        task.start();
        return recorder.await(maxMs);
    }

    public TaskRecorder await(long maxMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + maxMs;
        while (end == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return this;
    }
}
