/*
 * Simulates playback of one video at a fixed bitrate from the bytes actually downloaded, to derive
 * setup time, start delay, rebuffer count and rebuffering time. Callers call init, then start when
 * first data arrives, then update for each block of received bytes with the current time, and
 * finally finish. Playback begins or resumes once two seconds' worth of bytes have arrived since
 * the last pause. It pauses whenever the bytes played at the bitrate catch up with the bytes
 * received.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.videodownload;

import com.bralatro.mcc.api.tools.BralatroTools;

public class VirtualVideoDownload {
    private int resolution = 0;
    /**
     * Used as bits per second: the byte arithmetic divides it by 8 per second or by 8000 per ms.
     */
    private long bitrateKbps = 0;

    private long startBufferBytes = 0;
    /**
     * Time the current pause began. 0 means playing, so times passed in must be positive.
     */
    private long pauseStartTime = 0;
    private long rebufferingDuration = 0;
    private long bytesSincePause = 0;
    private int rebufferCount = 0;
    private boolean pendingPlaybackStart = false;
    private long firstDataTime = 0;
    private long playbackStartTime = 0;
    private long playStartTime = 0;
    private long finishTime = 0;
    private long totalBytes = 0;
    /**
     * Largest amount by which received bytes fell behind expected bytes; stays 0 if data never
     * fell behind.
     */
    private long minimumBufferBytes = 0;
    private long initTime = 0;

    /**
     * For 240p at 528000 the buffer target is 528000 / 8 * 2 = 132000 bytes before playback starts
     * or resumes.
     */
    public VirtualVideoDownload(int resolution, long bitrateKbps) {
        this.resolution = resolution;
        this.bitrateKbps = bitrateKbps;

        // Need to get two seconds of data in local deep buffer
        this.startBufferBytes = ((bitrateKbps / 8) * 2);
    }

    public void finish(long finishTime) {
        // A pause still open at the end counts toward rebuffering time up to finishTime.
        if (pauseStartTime > 0) {
            rebufferingDuration += (finishTime - pauseStartTime);
            pauseStartTime = 0;
        }

        this.finishTime = finishTime;

        BralatroTools.logWarning(VirtualVideoDownload.class.getName(), "Finished download "+resolution
                +" p (" + bitrateKbps + " kbps), minimumBufferSize = "+minimumBufferBytes
                +" bytes ("+getMinimumBufferTime()+" ms), RebufferingDuration="+rebufferingDuration
                +" ms, RebufferCount="+rebufferCount);
    }

    public long getMinimumBufferTime() {
        // Converts the byte gap to milliseconds of playback: 132000 bytes at 528000 gives 132000 *
        // 8000 / 528000 = 2000 ms.
        return bitrateKbps > 0 ? minimumBufferBytes * (1000*8) / bitrateKbps : 0;
    }

    public long getPlayStartTime() {
        return playStartTime;
    }

    public int getRebufferCount() {
        return rebufferCount;
    }

    public long getRebufferingDuration() {
        return rebufferingDuration;
    }

    public int getResolution() {
        return resolution;
    }

    public long getSetupDuration() {
        long setupDuration = 0;
        // Zero when init was never called or first data did not come after it.
        if (initTime > 0 && firstDataTime > initTime) {
            setupDuration = firstDataTime - initTime;
        }
        return setupDuration;
    }

    public boolean hasFinished() {
        return (finishTime > 0);
    }

    public boolean hasStarted() {
        return (firstDataTime > 0);
    }

    public void init(long time) {
        this.initTime = time;
        BralatroTools.logWarning(VirtualVideoDownload.class.getName(),
                "Initialising "+resolution+"p ("+bitrateKbps+" kbps)");
    }

    /**
     * Clears every counter and enters buffering with pendingPlaybackStart set, so the first fill
     * counts as start-up rather than a rebuffer.
     */
    public void start(long time) {
        this.minimumBufferBytes = 0;
        this.pauseStartTime = time;
        this.firstDataTime = time;
        this.bytesSincePause = 0;
        this.rebufferingDuration = 0;
        this.rebufferCount = 0;
        this.pendingPlaybackStart = true;
        this.totalBytes = 0;
        this.playbackStartTime = 0;
        this.playStartTime = 0;
        BralatroTools.logWarning(VirtualVideoDownload.class.getName(),
                "Starting "+resolution+"p ("+bitrateKbps+" kbps), setup "+getSetupDuration()+" ms");
    }

    public void update(long dataInBuffer, long time) {
        totalBytes += dataInBuffer;

        // How much data would we expect to have so far, based on elapsed time since first data arrived?
        long expectedBytes = 0;
        if (firstDataTime > 0) {
            // Example: 1000 ms after first data at 528000 gives 1000 * 528000 / 8000 = 66000
            // bytes.
            expectedBytes = ((time - firstDataTime) * bitrateKbps / 8000);
        }

        // How much data would we expect to have played so far, based on elapsed time since playback started?
        long playedBytes = 0;
        if (playbackStartTime > 0) {
            // Paused time is subtracted because nothing is consumed while paused.
            playedBytes = (((time - playbackStartTime) - rebufferingDuration) * bitrateKbps / 8000);
        }

        // see if we have a new buffer minimum
        long bufferSize = expectedBytes - totalBytes;
        if (bufferSize > minimumBufferBytes) {
            minimumBufferBytes = bufferSize;
        }

        // currently buffering
        if (pauseStartTime > 0) {
            bytesSincePause += dataInBuffer;

            // Start once deep buffer is filled
            if (bytesSincePause >= startBufferBytes) {
                if (pendingPlaybackStart) {
                    BralatroTools.logWarning(VirtualVideoDownload.class.getName(),
                            "Starting playback "+resolution+"p ("+bitrateKbps+" kbps)");
                    pendingPlaybackStart = false;
                    playbackStartTime = time;
                    // Start-up delay, from first data to the moment the buffer first filled.
                    playStartTime = time - pauseStartTime;
                } else {
                    BralatroTools.logWarning(VirtualVideoDownload.class.getName(),
                            "Resuming playback "+resolution+"p ("+bitrateKbps+" kbps)");
                    rebufferingDuration += (time - pauseStartTime);
                }
                pauseStartTime = 0;
            }
        }
        else {
            // Playback has consumed everything received, so it pauses and needs another
            // startBufferBytes before resuming.
            if (playedBytes >= totalBytes) {
                // pause playback and start to buffer
                BralatroTools.logWarning(VirtualVideoDownload.class.getName(),
                        "Pausing playback "+resolution+"p ("+bitrateKbps+" kbps) while re-buffering");
                pauseStartTime = time;
                bytesSincePause = 0;
                rebufferCount++;
            }
        }
    }
}
