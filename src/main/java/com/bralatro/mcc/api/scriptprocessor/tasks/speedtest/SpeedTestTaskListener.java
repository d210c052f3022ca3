/*
 * Gives the download, upload and ping parts of a speed test the same five callbacks each: started,
 * progress, complete, error and timed out. These mirror TestTaskListener, but without the task
 * argument and with each part's own result type.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.speedtest;

import com.bralatro.mcc.api.scriptprocessor.tasks.download.DownloadTestResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.ping.PingTestResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.upload.UploadTestResult;

/**
 * Hears each part of a speed test on the main thread.
 */
public interface SpeedTestTaskListener {

    /**
     * Takes no result; it marks the end of the whole speed test rather than the end of one part.
     */
    void speedTestTaskFinished();

    void downloadTaskStarted();

    void downloadTaskProgressUpdated(DownloadTestResult result);

    void downloadTaskComplete(DownloadTestResult result);

    void downloadTaskError(Exception e, DownloadTestResult result);

    void downloadTaskTimedOut(DownloadTestResult result);

    void uploadTaskStarted();

    void uploadTaskProgressUpdated(UploadTestResult result);

    void uploadTaskComplete(UploadTestResult result);

    void uploadTaskError(Exception e, UploadTestResult result);

    void uploadTaskTimedOut(UploadTestResult result);

    void pingTaskStarted();

    void pingTaskProgressUpdated(PingTestResult result);

    void pingTaskComplete(PingTestResult result);

    void pingTaskError(Exception e, PingTestResult result);

    void pingTaskTimedOut(PingTestResult result);
}
