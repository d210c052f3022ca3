/*
 * Immutable record of one virtual player's figures, set once in the constructor and read only
 * through toJson and toString.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.videodownload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What one virtual player saw: time to start playing, the deepest the buffer ran short (bytes and
 * ms of play) and its rebuffering.
 */
public class VirtualVideoDownloadTestResult {

    private final int resolution;
    private final String videoFormat;
    private final long setupDuration;
    private final long minimumBufferSize;
    private final long minimumBufferTime;
    private final int rebufferCount;
    private final long rebufferingDuration;

    public VirtualVideoDownloadTestResult(int resolution, String videoFormat, long setupDuration, long minimumBufferSize,
                                          long minimumBufferTime, int rebufferCount, long rebufferingDuration) {
        this.resolution = resolution;
        this.videoFormat = videoFormat;
        this.setupDuration = setupDuration;
        this.minimumBufferSize = minimumBufferSize;
        this.minimumBufferTime = minimumBufferTime;
        this.rebufferCount = rebufferCount;
        this.rebufferingDuration = rebufferingDuration;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("resolution", resolution);
        // JSON keys differ from the field names: setupDuration goes out as play_time,
        // minimumBufferTime as buffer_time and minimumBufferSize as buffer_size. videoFormat is
        // not written.
        json.put("play_time", setupDuration);
        json.put("buffer_time", minimumBufferTime);
        json.put("buffer_size", minimumBufferSize);
        json.put("rebuffer_count", rebufferCount);
        json.put("rebuffer_time", rebufferingDuration);
        return json;
    }

    @Override
    public String toString() {
        // Gives for example 720p mp4 play=1500 ms rebuffers=2 for resolution 720, format mp4,
        // setup 1500 and two rebuffers; the buffer figures are left out.
        return resolution + "p " + videoFormat + " play=" + setupDuration + " ms rebuffers=" + rebufferCount;
    }
}
