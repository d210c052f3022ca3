// Stand-in for firebase-perf (com.google.firebase:firebase-perf), which no registry here serves:
// only the members the app calls. Traces measure their time locally and write it to logcat.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {

    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    /** A new trace, not started. */
    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }

    /** A new trace, already started. */
    public static Trace startTrace(String traceName) {
        Trace trace = getInstance().newTrace(traceName);
        trace.start();
        return trace;
    }
}
