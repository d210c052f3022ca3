/*
 * Sends GET and POST requests and returns the reply body as UTF-8 text. Both requests get their
 * connection from open, which sets the timeouts and turns off caching, and then pass it to
 * readResponse. readResponse checks the status, reads the body and disconnects in a finally block.
 * A POST can also record a 403 in shared preferences.
 */
package com.bralatro.mcc.api.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import time.TimeProvider;

/**
 * Plain HTTP(S) requests to the SDK's servers. A status of 400 or above throws
 * HttpResponseException; connection failures throw IOException.
 */
public class HttpTools {

    private static final int TIMEOUT_MS = 30000;

    public static String getData(Context context, String url) throws IOException {
        HttpURLConnection connection = open(url);
        connection.setRequestMethod("GET");
        return readResponse(context, connection, false);
    }

    /**
     * @param recordForbidden on HTTP 403 store the time as last_forbidden_request_time, which holds
     *                        back the settings check for a day
     */
    public static String postData(Context context, String url, byte[] data, String contentType, boolean recordForbidden) throws IOException {
        HttpURLConnection connection = open(url);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        // Fixed-length mode sends a Content-Length of data.length and streams the body without
        // buffering it in memory.
        connection.setFixedLengthStreamingMode(data.length);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(data);
        }
        return readResponse(context, connection, recordForbidden);
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and waiting for data may each take up to 30000 ms before an IOException is
        // thrown.
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setUseCaches(false);
        return connection;
    }

    private static String readResponse(Context context, HttpURLConnection connection, boolean recordForbidden) throws IOException {
        try {
            int status = connection.getResponseCode();
            if (status >= 400) {
                if (status == HttpURLConnection.HTTP_FORBIDDEN && recordForbidden) {
                    // Only a POST with recordForbidden=true that gets a 403 writes the time.
                    // apply() saves asynchronously, so the write can finish after the exception
                    // below is thrown.
                    context.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERNCES", Context.MODE_PRIVATE)
                            .edit().putLong("last_forbidden_request_time", TimeProvider.currentTimeMillis()).apply();
                }
                // The body of an error reply is never read, and the message is "null" when the
                // server sent no reason phrase.
                throw new HttpResponseException(status, connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                // All bytes are collected before decoding once, so a multi-byte UTF-8 character
                // split across two 4096-byte reads still decodes correctly.
                return new String(body.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on success and on every throw, including HttpResponseException.
            connection.disconnect();
        }
    }
}
