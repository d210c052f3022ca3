package com.bralatro.mcc.api.scriptprocessor.tasks;

/**
 * Bytes moved over a stretch of a transfer: its offset from the start and its duration in ms, with
 * the service point (JSON) taken then.
 */
public class TimedDataChunk {

    private final long offset;
    private final long duration;
    private final long bytes;
    private final String servicePointJsonString;
    private long totalBytes;

    public TimedDataChunk(long offset, long duration, long bytes, String servicePointJsonString) {
        this.offset = offset;
        this.duration = duration;
        this.bytes = bytes;
        this.servicePointJsonString = servicePointJsonString;
        this.totalBytes = bytes;
    }

    public static String csvHeaderString() {
        return "Offset,Duration,Bytes,Total Bytes,Speed";
    }

    public long getOffset() {
        return offset;
    }

    public long getDuration() {
        return duration;
    }

    public long getBytes() {
        return bytes;
    }

    /**
     * Bytes per second; 0 for a chunk of no duration.
     */
    public long getSpeed() {
        return duration > 0 ? bytes * 1000 / duration : 0;
    }

    public String getServicePointJsonString() {
        return servicePointJsonString;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public String toCsvString() {
        return offset + "," + duration + "," + bytes + "," + totalBytes + "," + getSpeed();
    }

    @Override
    public String toString() {
        return "offset=" + offset + " ms duration=" + duration + " ms bytes=" + bytes + " total=" + totalBytes + " speed=" + getSpeed() + " bytes/s";
    }
}
