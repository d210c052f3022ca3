/*
 * Holds per-resolution video playback results alongside the general download result and turns them
 * into a JSON array with one element per added result, in the order they were added.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.videodownload;

import com.bralatro.mcc.api.scriptprocessor.tasks.download.DownloadTestResult;

import java.util.ArrayList;

import org.json.JSONArray;

public class VideoDownloadTestResult extends DownloadTestResult {
    private ArrayList<VirtualVideoDownloadTestResult> testResults = new ArrayList<VirtualVideoDownloadTestResult>();

    /**
     * Each call appends one entry and nothing merges entries for the same resolution, so repeated
     * calls give repeated elements.
     */
    public void addTestResult(int resolution, String videoFormat, long setupDuration, long minimumBufferSize, long minimumBufferTime, int rebufferCount, long rebufferingDuration) {
        testResults.add(new VirtualVideoDownloadTestResult(resolution, videoFormat, setupDuration, minimumBufferSize, minimumBufferTime, rebufferCount, rebufferingDuration));
    }

    public JSONArray getTestResultsAsJsonArray() {
        JSONArray resultsJson = new JSONArray();

        try {
            for (int i = 0; i < testResults.size(); i++) {
                VirtualVideoDownloadTestResult result = testResults.get(i);
                resultsJson.put(result.toJson());
            }
        }
        catch (Exception e) {}

        return resultsJson;
    }
}
