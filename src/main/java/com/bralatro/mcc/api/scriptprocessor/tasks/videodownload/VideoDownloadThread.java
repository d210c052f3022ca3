/*
 * Runs one HTTP GET download on its own thread for a video download test, timing the bytes as they
 * arrive and feeding them to virtual video players that model playback and rebuffering. run()
 * connects with up to five attempts and records a progress entry per read and a speed chunk
 * roughly every 100 ms, kept both in arrival order and sorted by speed. It then arms a main-looper
 * Handler timer for the test duration. If the timer fires, durationExpired() cancels, builds a
 * VideoDownloadTestResult and reports it. If the stream ends or fails first, run() builds a result
 * or an error result itself. cancel() sets the flag that the read loop polls and closes the stream
 * and connection on a separate thread.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.videodownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.bralatro.mcc.api.DataCollectorStrings;
import com.bralatro.mcc.api.scriptprocessor.parser.VideoDownloadTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TimedDataChunk;
import com.bralatro.mcc.api.tools.BralatroNetworkTools;
import com.bralatro.mcc.api.tools.BralatroTools;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

import norreria.SimInfoManager;

public class VideoDownloadThread extends Thread {

    private long duration = 0;
    private String url = null;
    private VideoDownloadThreadListener listener = null;
    /**
     * Owning task; it supplies the test settings and context, and receives the completion or error
     * callbacks.
     */
    private VideoDownloadTestTask testTask;

    /**
     * Same chunks as the chunks list, kept in ascending speed order by the insertion in run() so
     * updateSpeedStats() can take bands by index.
     */
    private ArrayList<TimedDataChunk> sortedChunks = null;
    private ArrayList<TimedDataChunk> chunks = null;
    /**
     * One entry per successful read, appended in time order, which downloadProgressAtTime() relies
     * on.
     */
    private ArrayList<DownloadProgress> progressHistory = null;

    private ArrayList<VirtualVideoDownload> virtualDownloads = null;

    private HttpURLConnection connection = null;
    private BufferedInputStream inputStream = null;

    private long pingTime = 0;
    private long avgSpeed = 0;
    private long minSpeed = 0;
    private long maxSpeed = 0;
    private long totalBytes = 0;
    private long transferDuration = 0;

    private int technologyType = 0;
    private String technology = null;

    /**
     * Set only by cancel(); polled by the read loop and by every catch block in run().
     */
    private boolean cancelled = false;
    private int threadNumber = 0;

    private VideoDownloadTestResult results = null;
    /**
     * Overwritten by the constructor; only passed on to setSpeedSamples with the arrival-order
     * chunks.
     */
    private long sampleInterval = 250;

    private Context context;

    public VideoDownloadThread(VideoDownloadTestTask parent, int threadNumber, long sampleInterval) {

        this.testTask = parent;
        this.threadNumber = threadNumber;
        this.sampleInterval = sampleInterval;

        virtualDownloads = new ArrayList<VirtualVideoDownload>();

        duration = parent.getTest().getDuration();
        parent.getTest().getTimeout();

        // The cast requires the parent's test to be a VideoDownloadTest, otherwise the constructor
        // throws ClassCastException.
        url = ((VideoDownloadTest) parent.getTest()).getUrl();

        context = testTask.getContext();

    }

    // Speeds come from the chunks sorted by speed: with enough samples, the lower,
    // middle and upper bands are averaged for min, avg and max
    private void updateSpeedStats() {
        // Called from the read loop and from every result-building path, so the recorded
        // technology is refreshed each time speeds are.
        try {
            checkTestTechnology();
            minSpeed = 0;
            maxSpeed = 0;
            avgSpeed = 0;
            int size = sortedChunks.size();
            if (size == 0) {
                return;
            }

            // Worked example with eight chunks of speeds 1..8: quarter is 2, so each band sums
            // four entries. q1 uses indices 0-3 (10, so 2), q2 uses 2-5 (18, so 4) and q3 uses 3-6
            // (22, so 5). Integer truncation of the double division gives these results. The
            // offsets keep the last index below size: for 12 chunks, q3 runs from index 4 to 9.
            if (size >= 8) {
                int quarter = size/4;
                long q1 = 0;
                long q2 = 0;
                long q3 = 0;
                for (int i = 0; i < 2*quarter; i++) {
                    q1 += sortedChunks.get(i).getSpeed();
                    q2 += sortedChunks.get(i + quarter).getSpeed();
                    q3 += sortedChunks.get(i + (quarter + quarter / 2)).getSpeed();
                }
                minSpeed = (long) (q1/(double)(2*quarter));
                avgSpeed = (long) (q2/(double)(2*quarter));
                maxSpeed = (long) (q3/(double)(2*quarter));
            } else {
                // With fewer than eight chunks minSpeed stays 0, avgSpeed is the plain mean and
                // maxSpeed is the largest single chunk. Any exception leaves the zeros set above.
                long totalSpeed = 0;
                for (int i = 0; i < size; i++) {
                    TimedDataChunk c = sortedChunks.get(i);
                    totalSpeed += c.getSpeed();
                    if (c.getSpeed() > maxSpeed) {
                        maxSpeed = c.getSpeed();
                    }
                }
                avgSpeed = (long) (totalSpeed / (double) size);
            }
        } catch (Exception ex) {
        }
    }

    public void addVirtualVideoDownload(VirtualVideoDownload video) {
        virtualDownloads.add(video);
    }

    public void cancel() {
        // The early return makes repeated calls harmless. Setting the flag first means a read that
        // fails because of the close below is caught in run() as a non-error.
        try {
            if (isCancelled()) {
                return;
            }

            cancelled = true;

            // If cancel() runs before run() has connected, mDurationHandler is still null and the
            // exception is swallowed inside killDurationHandler().
            killDurationHandler();

            // Update speed stats
            updateSpeedStats();

            // Update virtual downloads
            for(VirtualVideoDownload video : virtualDownloads) {
                if (!video.hasFinished()) {
                    video.finish(SystemClock.elapsedRealtime());
                }
            }

            // cancel() builds a result but notifies nobody; callers that need to report
            // (durationExpired() and the end of run()) rebuild and send it themselves.
            results = new VideoDownloadTestResult();
            results.setDuration(transferDuration);
            results.setSize(totalBytes);
            results.setAvgSpeed(avgSpeed);
            results.setMaxSpeed(maxSpeed);
            results.setMinSpeed(minSpeed);
            results.setPingTime(pingTime);
            results.setUrl(url);
            results.setTechnologyType(technologyType);
            results.setTechnology(technology);
            results.setSpeedSamples(chunks, sampleInterval);

            for(VirtualVideoDownload video : virtualDownloads) {
                long playStartTime = video.getPlayStartTime();
                long bufferTime = video.getMinimumBufferTime();
                int rebufferCount = video.getRebufferCount();
                long rebufferDuration = video.getRebufferingDuration();
                long bytesAtBuffer = 0;
                DownloadProgress progress = downloadProgressAtTime(bufferTime);
                if (progress != null) {
                    bytesAtBuffer = progress.bytes;
                }
                results.addTestResult(video.getResolution(), url, playStartTime, bytesAtBuffer, bufferTime, rebufferCount, rebufferDuration);
            }

            // Teardown runs on a new thread, so the caller does not block on closing the stream
            // and connection; for the duration timer that caller is the main looper thread.
            new Thread() {
                public void run() {

                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (Throwable t) {
                    }

                    try {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    } catch (Exception ex) {
                    }

                }
            }.start();

        } catch (Exception ex) {
        }
    }

    public void checkTestTechnology() {
        try {
            SimInfoManager simInfoManager = SimInfoManager.getInstance(context);
            int type = BralatroNetworkTools.getNetworkType(context, simInfoManager);
            boolean updateTechnology = false;
            // The first value is recorded only when it is known. After that the stored type only
            // ever rises, compared as the integer network-type constant.
            if (technology == null) {
                updateTechnology = (type != TelephonyManager.NETWORK_TYPE_UNKNOWN);
                if (updateTechnology) {
                    technologyType = type;
                }
            } else {
                // See if the current recorded technology is lower than the new technology value
                // We only update the technology if the new technology is better than what was recorded previously
                if (technologyType < type) {
                    updateTechnology = true;
                    technologyType = type;
                }
            }

            if (updateTechnology) {
                technology = DataCollectorStrings.getNetworkTypeString(type);
            }

        } catch (Exception ex) {
            BralatroTools.logException(VideoDownloadThread.class.getName(), ex);
        }
    }

    public VideoDownloadTestResult getResults() {
        return results;
    }

    public int getThreadNumber() {
        return threadNumber;
    }

    /**
     * Returns the last entry whose time is at or before msTime, stopping at the first later one.
     * With entries at 100, 250 and 400 ms, asking for 300 gives the 250 entry and asking for 50
     * gives null. Null is also returned before any download has started.
     */
    public DownloadProgress downloadProgressAtTime(long msTime) {
        if (progressHistory == null) {
            return null;
        }

        DownloadProgress rv = null;
        try {
            int count = progressHistory.size();
            for (int x = 0; x < count; x++) {
                DownloadProgress progress = progressHistory.get(x);
                if (progress.time <= msTime) {
                    rv = progress;
                } else if (progress.time > msTime) {
                    // Gone past the cutoff
                    return rv;
                }
            }

            return rv;
        } catch (Exception e) {
        }

        return rv;
    }

    /**
     * Runs on the main looper when the posted runnable fires. The isCancelled() guard keeps it
     * from reporting after run() has already finished and cancelled.
     */
    public void durationExpired() {
        if (isCancelled()) {
            return;
        }

        cancel();

        BralatroTools.log(VideoDownloadThread.class.getName(), "Download Thread " + threadNumber + " duration expired");

        // Update speed stats
        updateSpeedStats();

        // Update virtual downloads
        for (VirtualVideoDownload video : virtualDownloads) {
            if (!video.hasFinished()) {
                video.finish(SystemClock.elapsedRealtime());
            }
        }

        results = new VideoDownloadTestResult();
        results.setDuration(transferDuration);
        results.setSize(totalBytes);
        results.setAvgSpeed(avgSpeed);
        results.setMaxSpeed(maxSpeed);
        results.setMinSpeed(minSpeed);
        results.setPingTime(pingTime);
        results.setUrl(url);
        results.setTechnologyType(technologyType);
        results.setTechnology(technology);
        results.setSpeedSamples(chunks, sampleInterval);

        for(VirtualVideoDownload video : virtualDownloads) {
            long playStartTime = video.getPlayStartTime();
            long bufferTime = video.getMinimumBufferTime();
            int rebufferCount = video.getRebufferCount();
            long rebufferDuration = video.getRebufferingDuration();
            long bytesAtBuffer = 0;
            DownloadProgress progress = downloadProgressAtTime(bufferTime);
            if (progress != null) {
                bytesAtBuffer = progress.bytes;
            }
            results.addTestResult(video.getResolution(), url, playStartTime, bytesAtBuffer, bufferTime, rebufferCount, rebufferDuration);
        }

        // Only this path and the normal end of run() deliver a full result to the task and
        // listener.
        if (testTask != null) {
            testTask.downloadThreadComplete(VideoDownloadThread.this, results);
        }

        if (listener != null) {
            listener.videoDownloadThreadFinished(VideoDownloadThread.this, url, (int) totalBytes, pingTime, transferDuration, sortedChunks, progressHistory);
        }
    }

    public long getTotalDataTransferred() {
        return totalBytes;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Stops a pending timer so durationExpired() cannot fire after run() has already reported.
     */
    public void killDurationHandler() {
        try {
            mDurationHandler.removeCallbacks(mDurationRunnable);
        } catch (Exception ex) {
        }
    }

    public Handler mDurationHandler;
    public Runnable mDurationRunnable = new Runnable() {
        @Override
        public void run() {
            durationExpired();
        }
    };


    public void run() {

        if (listener != null) {
            listener.videoDownloadThreadStarted(VideoDownloadThread.this, url);
        }

        int retriesLeft = 5;
        boolean retry = true;
        boolean error = false;
        int errorType = 0;

        // Only failures before the connection returns its input stream leave retry true, so at
        // most five attempts are made in total. A failure during reading ends the loop after one
        // attempt.
        while (!isCancelled() && retry && retriesLeft > 0) {
            retriesLeft--;
            try {
                // Fresh lists on each attempt, so data from a failed attempt never leaks into the
                // results.
                sortedChunks = new ArrayList<TimedDataChunk>();
                chunks = new ArrayList<TimedDataChunk>();
                progressHistory = new ArrayList<DownloadProgress>();

                // Disables persistent HTTP connections process-wide, so each attempt opens a new
                // socket.
                System.setProperty("http.keepAlive", "false");

                BralatroTools.log(getClass().getName(), "Starting video download thread " + threadNumber + " (attempt " + (5 - retriesLeft) + ") ...");
                long connectionStart = SystemClock.elapsedRealtime();

                for(VirtualVideoDownload video : virtualDownloads) {
                    // Virtual players are reset to the connection start on every attempt.
                    video.init(connectionStart);
                }

                connection = (HttpURLConnection) (new URL(url).openConnection());
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(false);
                connection.setRequestMethod("GET");
                connection.setReadTimeout(5000);
                connection.setConnectTimeout(5000);
                // The buffer is 1024 bytes, matching the read array below. The 5000 ms connect and
                // read timeouts surface as SocketTimeoutException, error type 4.
                inputStream = new BufferedInputStream(connection.getInputStream(), 1024);

                // Connected; failures from here on are not retried
                retry = false;

                long responseTime = SystemClock.elapsedRealtime();

                Looper looper = Looper.getMainLooper();
                // The timer is posted only after a successful connect, so the test duration counts
                // from the response rather than from connection setup.
                mDurationHandler = new Handler(looper);
                mDurationHandler.postDelayed(mDurationRunnable, duration);

                byte[] data = new byte[1024];

                totalBytes = 0;
                transferDuration = 0;
                // Covers opening the connection through to getInputStream() returning, so it
                // includes connect time and the wait for the response headers.
                pingTime = responseTime - connectionStart;

                for(VirtualVideoDownload video : virtualDownloads) {
                    if (!video.hasStarted()) {
                        video.start(responseTime);
                    }
                }

                if (listener != null) {
                    if (!isCancelled()) {
                        listener.videoDownloadThreadReceivedResponse(VideoDownloadThread.this, url, pingTime);
                    }
                }

                long chunkStartTime = responseTime;
                long chunkEndTime = responseTime;
                long chunkBytesTransferred = 0;
                int read = -1;

                // The cancelled check ends the loop between reads. A read blocked inside the
                // stream ends instead when cancel()'s teardown closes it.
                while (!isCancelled() && (read = inputStream.read(data)) != -1) {
                    chunkEndTime = SystemClock.elapsedRealtime();
                    chunkBytesTransferred += read;
                    totalBytes += read;
                    long chunkDuration = chunkEndTime - chunkStartTime;

                    // Both fields are truncated to int: time is milliseconds since the response
                    // and bytes is the running total, which wraps past Integer.MAX_VALUE.
                    progressHistory.add(new DownloadProgress((int)(chunkEndTime - responseTime), (int) totalBytes));

                    for(VirtualVideoDownload video : virtualDownloads) {
                        video.update(read, chunkEndTime);
                    }

                    // A chunk closes once at least 100 ms have passed since it started, so each
                    // sample spans 100 ms or a little more depending on read timing.
                    if (chunkDuration >= 100) {
                        if (chunkBytesTransferred > 0) {
                            // The arguments are the chunk end time relative to the response, the
                            // chunk duration in ms, and the bytes read in the chunk.
                            TimedDataChunk chunk = new TimedDataChunk((chunkEndTime - responseTime), chunkDuration, chunkBytesTransferred, null);
                            chunks.add(chunk);
                            if (!sortedChunks.isEmpty()) {
                                boolean inserted = false;
                                for (int x = 0; x < sortedChunks.size(); x++) {
                                    // Inserts before the first chunk at least as fast, keeping
                                    // ascending order. For speeds [2, 5, 9], a new 5 goes to index
                                    // 1, giving [2, 5, 5, 9]. A chunk faster than all is appended
                                    // below.
                                    if (sortedChunks.get(x).getSpeed() >= chunk.getSpeed()) {
                                        sortedChunks.add(x, chunk);
                                        inserted = true;
                                        break;
                                    }
                                }
                                if (!inserted) {
                                    sortedChunks.add(chunk);
                                }
                            } else {
                                sortedChunks.add(chunk);
                            }
                        }
                        // The next chunk starts after the sorted insertion, so that time is not
                        // charged to either chunk.
                        chunkStartTime = SystemClock.elapsedRealtime();

                        if (listener != null) {
                            if (!isCancelled()) {
                                updateSpeedStats();
                                listener.videoDownloadThreadDownloadProgressUpdated(VideoDownloadThread.this, totalBytes, chunkEndTime - responseTime);
                            }
                        }
                        chunkBytesTransferred = 0;
                    }

                    transferDuration = SystemClock.elapsedRealtime() - responseTime;
                }

                // Bytes left over after the stream ends, in a final chunk shorter than 100 ms, are
                // recorded too. A zero-length duration drops them.
                if (chunkBytesTransferred > 0) {
                    long chunkDuration = chunkEndTime - chunkStartTime;
                    if (chunkDuration > 0) {
                        TimedDataChunk chunk = new TimedDataChunk((chunkEndTime - responseTime), chunkDuration, chunkBytesTransferred, null);
                        chunks.add(chunk);
                        if (!sortedChunks.isEmpty()) {
                            boolean inserted = false;
                            for (int x = 0; x < sortedChunks.size(); x++) {
                                if (sortedChunks.get(x).getSpeed() >= chunk.getSpeed()) {
                                    sortedChunks.add(x, chunk);
                                    inserted = true;
                                    break;
                                }
                            }
                            if (!inserted) {
                                sortedChunks.add(chunk);
                            }
                        } else {
                            sortedChunks.add(chunk);
                        }
                    }
                }

                error = false;
                errorType = 0;
            } catch (SocketTimeoutException e) {
                if (!isCancelled()) {
                    BralatroTools.logException(getClass().getName(), e);
                    error = true;
                    errorType = 4;
                } else {
                    error = false;
                    errorType = 0;
                }
            } catch (FileNotFoundException e) {
                if (!isCancelled()) {
                    BralatroTools.logException(getClass().getName(), e);
                    error = true;
                    errorType = 1;
                } else {
                    error = false;
                    errorType = 0;
                }
            } catch (IOException e) {
                if (!isCancelled()) {
                    BralatroTools.logException(getClass().getName(), e);
                    error = true;
                    errorType = 2;
                } else {
                    error = false;
                    errorType = 0;
                }
            } catch (Exception e) {
                if (!isCancelled()) {
                    BralatroTools.logException(getClass().getName(), e);
                    error = true;
                    errorType = 3;
                } else {
                    error = false;
                    errorType = 0;
                }
            } finally {
                // Runs for every attempt, so a failed attempt's connection is released before the
                // next one opens.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Throwable t) {
                }

                try {
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (Exception ex) {
                }
            }
        }

        // Reached with the flag still clear only when the stream ended or failed before the timer
        // fired. cancel() then stops the timer and marks the thread, which blocks a later
        // durationExpired().
        if (!isCancelled()) {
            cancel();

            if (error) {
                // The error result carries only the code and URL. The task receives a null
                // exception and the listener a new, empty IOException, so the original exception
                // is only logged.
                results = new VideoDownloadTestResult();
                results.setErrorCode(errorType);
                results.setUrl(url);

                if (testTask != null) {
                    testTask.downloadThreadError(VideoDownloadThread.this, null, results);
                }

                if (listener != null) {
                    listener.videoDownloadThreadFinishedWithError(VideoDownloadThread.this, url, new IOException());
                }

            } else {
                // Update speed stats
                updateSpeedStats();

                // Update virtual downloads
                for (VirtualVideoDownload video : virtualDownloads) {
                    if (!video.hasFinished()) {
                        video.finish(SystemClock.elapsedRealtime());
                    }
                }

                results = new VideoDownloadTestResult();
                results.setDuration(transferDuration);
                results.setSize(totalBytes);
                results.setAvgSpeed(avgSpeed);
                results.setMaxSpeed(maxSpeed);
                results.setMinSpeed(minSpeed);
                results.setPingTime(pingTime);
                results.setUrl(url);
                results.setTechnologyType(technologyType);
                results.setTechnology(technology);
                results.setSpeedSamples(chunks, sampleInterval);

                for (VirtualVideoDownload video : virtualDownloads) {
                    long playStartTime = video.getPlayStartTime();
                    long bufferTime = video.getMinimumBufferTime();
                    int rebufferCount = video.getRebufferCount();
                    long rebufferDuration = video.getRebufferingDuration();
                    long bytesAtBuffer = 0;
                    DownloadProgress progress = downloadProgressAtTime(bufferTime);
                    if (progress != null) {
                        bytesAtBuffer = progress.bytes;
                    }
                    results.addTestResult(video.getResolution(), url, playStartTime, bytesAtBuffer, bufferTime, rebufferCount, rebufferDuration);
                }

                if (testTask != null) {
                    testTask.downloadThreadComplete(VideoDownloadThread.this, results);
                }

                if (listener != null) {
                    // The listener receives totalBytes truncated to int and the speed-sorted chunk
                    // list rather than the arrival-order one.
                    listener.videoDownloadThreadFinished(VideoDownloadThread.this, url, (int) totalBytes, pingTime, transferDuration, sortedChunks, progressHistory);
                }
            }
        }
    }

    /**
     * A snapshot taken after one read: milliseconds since the response and the cumulative byte
     * count at that moment.
     */
    public class DownloadProgress {
        public int time;
        public int bytes;

        public DownloadProgress(int time, int bytes) {
            this.time = time;
            this.bytes = bytes;
        }

        public String toString() {
            return time + " : " + bytes;
        }
    }
}
