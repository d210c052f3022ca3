/*
 * Runs on the thread that start() opens. doTask posts a timeout to the main looper, then loadPage
 * fetches each url in turn, timing it and adding a page entry to the shared result unless the task
 * was cancelled. The completion block and taskTimedOut both lock the task and call cancel() first,
 * so whichever runs second sees isCancelled() and returns; cancel() also removes the pending
 * timeout. The current connection is kept in a volatile field so the timeout can disconnect a read
 * in progress.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.browsergrouptest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bralatro.mcc.api.scriptprocessor.parser.BrowserGroupTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTask;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTaskListener;
import com.bralatro.mcc.api.tools.BralatroTools;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Loads the group's pages one after another and reports them together. The step fails when no
 * page loaded, and times out when the group has not finished within the test's timeout.
 */
public class BrowserGroupTestTask extends TestTask {

    private final BrowserGroupTestResult result = new BrowserGroupTestResult();
    private Handler timeoutHandler;
    private final Runnable timeoutRunnable = this::taskTimedOut;
    private volatile HttpURLConnection connection;

    public BrowserGroupTestTask(BrowserGroupTest test, TestTaskListener listener, Context context) {
        super(test, listener);
    }

    @Override
    protected void doTask() {
        getListener().taskStarted(this);
        timeoutHandler = new Handler(Looper.getMainLooper());
        timeoutHandler.postDelayed(timeoutRunnable, getTest().getTimeout());
        int loaded = 0;
        for (String url : ((BrowserGroupTest) getTest()).getUrls()) {
            if (isCancelled()) return;
            if (loadPage(url)) loaded++;
        }
        synchronized (this) {
            if (isCancelled()) return;
            // cancel() here keeps the timeout from firing later and fixes the end time that
            // getDuration() reports.
            cancel();
            if (loaded > 0) {
                // addPage leaves the code of the last page, so one failed page would otherwise
                // mark the group failed. For example, pages ok, timed out, ok end the loop with
                // code 4 before this reset.
                result.setErrorCode(0);
                getListener().taskComplete(this, result);
            } else {
                // With no page loaded, the reported error is that of the last page tried.
                getListener().taskError(this, new Exception(ERROR_CODES[result.getErrorCode()]), result);
            }
        }
    }

    private boolean loadPage(String url) {
        long start = SystemClock.elapsedRealtime();
        // Stays -1 when no response stream was obtained.
        long setupTime = -1;
        long size = 0;
        int errorCode = 0;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setUseCaches(false);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout((int) getTest().getTimeout());
            try (InputStream in = connection.getInputStream()) {
                setupTime = SystemClock.elapsedRealtime() - start;
                byte[] buffer = new byte[4096];
                int read;
                // Bytes are counted but not kept; a cancel stops the loop after the current read
                // returns.
                while (!isCancelled() && (read = in.read(buffer)) != -1) {
                    size += read;
                }
            }
        } catch (SocketTimeoutException e) {
            errorCode = 4;
        } catch (FileNotFoundException e) {
            errorCode = 1;
        } catch (IOException e) {
            errorCode = 2;
        } catch (Exception e) {
            errorCode = 3;
        } finally {
            if (connection != null) connection.disconnect();
        }
        if (errorCode != 0) BralatroTools.log(BrowserGroupTestTask.class.getName(), "Page " + url + " failed: " + ERROR_CODES[errorCode]);
        // A page that finishes after cancellation is left out, so a timeout adds no partial entry.
        if (!isCancelled()) result.addPage(url, setupTime, SystemClock.elapsedRealtime() - start, size, errorCode);
        return errorCode == 0;
    }

    @Override
    protected void cancelTask() {
        if (timeoutHandler != null) timeoutHandler.removeCallbacks(timeoutRunnable);
    }

    private synchronized void taskTimedOut() {
        if (isCancelled()) return;
        cancel();
        HttpURLConnection open = connection;
        // Closing the connection ends a read that loadPage may be blocked in.
        if (open != null) open.disconnect();
        result.setTimedOut(true);
        result.setErrorCode(4);
        getListener().taskTimedOut(this, result);
    }
}
