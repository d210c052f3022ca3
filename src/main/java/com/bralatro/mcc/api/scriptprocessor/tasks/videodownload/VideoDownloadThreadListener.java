/*
 * Callbacks follow the order in which a download thread reports. First comes the start, then a
 * response with its ping time, then progress as total bytes and elapsed time. A finish comes last,
 * either with the full figures or with an exception.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.videodownload;

import com.bralatro.mcc.api.scriptprocessor.tasks.TimedDataChunk;

import java.util.ArrayList;

/**
 * Hears one video download thread, on that thread.
 */
public interface VideoDownloadThreadListener {

    void videoDownloadThreadStarted(VideoDownloadThread thread, String url);

    void videoDownloadThreadReceivedResponse(VideoDownloadThread thread, String url, long pingTime);

    void videoDownloadThreadDownloadProgressUpdated(VideoDownloadThread thread, long totalBytes, long elapsed);

    /**
     * Unlike in the progress callback, the byte total here is an int.
     */
    void videoDownloadThreadFinished(VideoDownloadThread thread, String url, int totalBytes, long pingTime, long duration,
                                     ArrayList<TimedDataChunk> sortedChunks,
                                     ArrayList<VideoDownloadThread.DownloadProgress> progressHistory);

    void videoDownloadThreadFinishedWithError(VideoDownloadThread thread, String url, Exception e);
}
