// Stand-in for firebase-perf's URLConnection instrumentation (not served here): hands the
// connection back unchanged.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public class FirebasePerfUrlConnection {

    public static Object instrument(URLConnection connection) {
        return connection;
    }
}
