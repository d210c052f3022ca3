// Stand-in for firebase-perf's OkHttp instrumentation (not served here): executes the call and
// writes its time and status to logcat.
package com.google.firebase.perf.network;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {

    public static Response execute(Call call) throws IOException {
        long startedAt = SystemClock.elapsedRealtime();
        Response response = call.execute();
        Log.d("FirebasePerformance", call.request().url().host() + ": " + response.code() + ", "
                + (SystemClock.elapsedRealtime() - startedAt) + " ms");
        return response;
    }
}
