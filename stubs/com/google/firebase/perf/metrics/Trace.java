// Stand-in for firebase-perf's Trace (not served here): measures the time between start() and
// stop(), counts its metrics and writes the result to logcat instead of sending it.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Trace {

    private static final String TAG = "FirebasePerformance";

    private final String name;
    private final Map<String, Long> metrics = new LinkedHashMap<>();
    private long startedAt = -1;
    private boolean stopped;

    public Trace(String name) {
        this.name = name;
    }

    public synchronized void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void stop() {
        if (startedAt < 0 || stopped) {
            return;
        }
        stopped = true;
        Log.d(TAG, name + ": " + (SystemClock.elapsedRealtime() - startedAt) + " ms" + (metrics.isEmpty() ? "" : " " + metrics));
    }

    public synchronized void incrementMetric(String metricName, long incrementBy) {
        Long value = metrics.get(metricName);
        metrics.put(metricName, (value == null ? 0 : value) + incrementBy);
    }
}
