/*
 * Runs a video download test. doTask arms a timeout on the main looper, starts one download thread
 * fed with five virtual videos at fixed bitrates, and starts a background sampler that records
 * cumulative bytes and rate at a fixed interval. The thread reports back through
 * downloadThreadComplete or downloadThreadError, or the timeout fires taskTimedOut. Each of these
 * checks isCancelled and calls cancel() first, so only the first to arrive reports to the
 * listener. Speed samples are kept as JSON strings in speedSamples, which startSpeedSampler resets
 * and which are attached to the result on completion.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.videodownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bralatro.mcc.api.MccServiceSettings;
import com.bralatro.mcc.api.scriptprocessor.parser.BaseTest;
import com.bralatro.mcc.api.scriptprocessor.parser.VideoDownloadTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTask;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTaskListener;
import com.bralatro.mcc.api.scriptprocessor.tasks.download.DownloadTestResult;
import com.bralatro.mcc.api.tools.BralatroNetworkTools;
import com.bralatro.mcc.api.tools.BralatroTools;
import com.bralatro.mcc.api.types.DataSnapshotProvider;

import java.util.ArrayList;
import java.util.Iterator;

import log.NetworkStateRepository;

import norreria.SimInfoManager;

import org.json.JSONObject;

public class VideoDownloadTestTask extends TestTask {
    private Context context;
    private VideoDownloadThread[] downloadThreads;
    public Handler mTimeoutHandler;

    private SpeedSampler speedSampler;
    /**
     * Sampling interval in ms for both the sampler and the download threads; the constructor
     * replaces the default 250 with the value from settings.
     */
    private long minSampleDuration = 250;
    /**
     * Each entry is one sample serialised as a JSON string, carrying elapsed, size, rate and
     * mobile_data_state on top of the service-point fields.
     */
    private ArrayList<String> speedSamples = new ArrayList<String>();
    private long startTime = 0;
    /**
     * Base for the next rate calculation; while null, the next sample reports rate 0.
     */
    private JSONObject lastSample = null;

    private VirtualVideoDownload video240;
    private VirtualVideoDownload video360;
    private VirtualVideoDownload video480;
    private VirtualVideoDownload video720;
    private VirtualVideoDownload video1080;

    /**
     * Posted by doTask with the test's timeout as delay, and removed again by killTimeout.
     */
    public Runnable mTimeoutRunnable = new Runnable() {
        public void run() {
            taskTimedOut();
        }
    };

    /**
     * Read fresh on every call, so each sample records the state at the moment it was taken.
     */
    private String mobileDataState() {
        String result = "disconnected";

        if (BralatroNetworkTools.isMobileDataConnected(context)) result = "connected";

        return result;
    }

    /**
     * The bitrates are passed in bits per second (528 * 1000 for 240p), which matches
     * VirtualVideoDownload's arithmetic. The same five objects are handed to every download
     * thread.
     */
    public VideoDownloadTestTask(BaseTest test, TestTaskListener listener, Context context) {
        super(test, listener);
        this.context = context;

        // Fixed bitrates for each virtual video resolution
        this.video240 = new VirtualVideoDownload(240, 528 * 1000);
        this.video360 = new VirtualVideoDownload(360, 878 * 1000);
        this.video480 = new VirtualVideoDownload(480, 1128 * 1000);
        this.video720 = new VirtualVideoDownload(720, 2628 * 1000);
        this.video1080 = new VirtualVideoDownload(1080, 4628 * 1000);

        // A value of 10 or less makes the sampler stop at once without taking samples.
        minSampleDuration = MccServiceSettings.getDownloadMinimumSampleDuration(this.context);
    }

    @Override
    protected void cancelTask() {
        // The timeout is cleared first so its runnable is no longer pending. If no thread array
        // exists yet, the exception is swallowed and the sampler is still stopped.
        killTimeout();
        try {
            for (int i =0; i<downloadThreads.length; i++) {
                downloadThreads[i].cancel();
            }
        }
        catch (Exception e) {}
        stopSpeedSampler();
    }

    @Override
    protected void doTask() {
        getListener().taskStarted(this);

        // Created on the main looper, so the timeout runs there whichever thread calls doTask.
        mTimeoutHandler = new Handler(Looper.getMainLooper());
        mTimeoutHandler.postDelayed(mTimeoutRunnable, getTest().getTimeout());

        try {
            // Only one thread is created, so downloadThreadComplete takes its single-thread branch
            // and passes that thread's own result on.
            downloadThreads = new VideoDownloadThread[1];

            for (int i=0; i<downloadThreads.length; i++) {
                downloadThreads[i] = new VideoDownloadThread(this, i, minSampleDuration);
                // Videos are added from 240p up to 1080p.
                downloadThreads[i].addVirtualVideoDownload(video240);
                downloadThreads[i].addVirtualVideoDownload(video360);
                downloadThreads[i].addVirtualVideoDownload(video480);
                downloadThreads[i].addVirtualVideoDownload(video720);
                downloadThreads[i].addVirtualVideoDownload(video1080);
                downloadThreads[i].start();
            }

            // Started after the threads, so elapsed times are measured from after thread start.
            startSpeedSampler();
        } catch (Exception ex) {
            BralatroTools.logException(VideoDownloadTestTask.class.getName(), ex);
        }
    }

    /**
     * synchronized together with the isCancelled check means a second call finds the task
     * cancelled and does nothing.
     */
    public synchronized void downloadThreadComplete(VideoDownloadThread thread, VideoDownloadTestResult result) {
        try {
            if (!isCancelled()) {
                cancel();
                BralatroTools.log(getClass().getName(), "Video download thread "+thread.getThreadNumber()+" finished, ending download test");
                // Speeds and sizes are summed across threads, while duration takes the longest one
                // because threads run in parallel; for example, threads of 3000 and 3500 ms give
                // 3500 ms.
                if (downloadThreads.length != 1) {
                    // Combine results from all download threads
                    long maxSpeed = 0;
                    long avgSpeed = 0;
                    long size = 0;
                    long duration = 0;

                    for (int i=0; i<downloadThreads.length; i++) {
                        downloadThreads[i].cancel();

                        DownloadTestResult threadResult = downloadThreads[i].getResults();

                        BralatroTools.log(getClass().getName(), "VideoDownloadThread " + i + ": " + threadResult.toString());

                        avgSpeed += threadResult.getAvgSpeed();
                        maxSpeed += threadResult.getMaxSpeed();
                        size += threadResult.getSize();
                        if (threadResult.getDuration() > duration) {
                            duration = threadResult.getDuration();
                        }
                    }

                    DownloadTestResult combinedResult = new VideoDownloadTestResult();
                    combinedResult.setDuration(duration);
                    combinedResult.setSize(size);
                    combinedResult.setAvgSpeed(avgSpeed);
                    combinedResult.setMaxSpeed(maxSpeed);
                    combinedResult.setUrl(result.getUrl());
                    combinedResult.setTechnology(result.getTechnology());
                    combinedResult.setMobileDataState(mobileDataState());
                    combinedResult.setJsonSpeedSamples(speedSamples);

                    getListener().taskComplete(this, combinedResult);
                } else {
                    // The thread's own result is reused and only gains the list of speed samples.
                    result.setJsonSpeedSamples(speedSamples);
                    getListener().taskComplete(this, result);
                }
            }
        }
        catch (Exception e) {}
    }

    /**
     * Follows the same single-report rule as completion; the thread's partial result goes to the
     * listener with the exception.
     */
    public synchronized void downloadThreadError(VideoDownloadThread thread, Exception e, VideoDownloadTestResult result) {
        try {
            if (!isCancelled()) {
                cancel();
                BralatroTools.log(getClass().getName(), "VideoDownload Thread "+thread.getThreadNumber()+" finished with error, ending download test");
                if (downloadThreads.length != 1) {
                    for (int i=0; i<downloadThreads.length; i++) {
                        downloadThreads[i].cancel();
                    }
                }

                getListener().taskError(this, e, result);
            }
        }
        catch (Exception exc) {}
    }

    public Context getContext() {
        return context;
    }

    /**
     * Swallows the exception raised when doTask has not yet created the handler, so cancelTask can
     * call this at any time.
     */
    public void killTimeout() {
        try {
            mTimeoutHandler.removeCallbacks(mTimeoutRunnable);
        }
        catch (Exception e) {}
    }

    /**
     * Any earlier sampler is told to stop before a new one is made, and samples, start time and
     * last sample are reset.
     */
    public void startSpeedSampler() {
        speedSamples = new ArrayList<String>();
        startTime = SystemClock.elapsedRealtime();
        lastSample = null;
        if (speedSampler != null) speedSampler.stopSampling();
        speedSampler = new SpeedSampler(minSampleDuration);
        speedSampler.start();
    }

    /**
     * Stops sampling and then logs each stored sample, converting rate from bytes per second to
     * kbps: a rate of 200000 gives 200000 * 8 / 1000 = 1600 kbps.
     */
    public void stopSpeedSampler() {
        if (speedSampler != null) speedSampler.stopSampling();
        try {
            String sample;
            JSONObject jObj;
            Iterator<String> it = speedSamples.iterator();
            while (it.hasNext()) {
                sample = it.next();
                jObj = new JSONObject(sample);
                BralatroTools.logInfo(getClass().getName(), "Sample: "+jObj.getLong("elapsed")+" ms   "
                                                                        +jObj.getLong("size")+" bytes   "
                                                                        +(jObj.getLong("rate")*8)/1000+" kbps");
            }

        }
        catch (Exception e) {
            BralatroTools.logException(VideoDownloadTestTask.class.getName(), e);
        }
    }

    /**
     * Called on the sampler thread each interval. Size is the cumulative total across all threads,
     * and rate is the byte difference from the previous sample divided by the time difference.
     */
    public void takeSpeedSample() {
        try {
            long thisSampleElapsed = SystemClock.elapsedRealtime();

            // Add up the totals from each thread
            long thisSampleTotalData = 0;
            for (VideoDownloadThread downloadThread : downloadThreads) {
                thisSampleTotalData += downloadThread.getTotalDataTransferred();
            }

            JSONObject sample = DataSnapshotProvider.Companion.getInstance(context).getServicePoint();
            long elapsed = thisSampleElapsed - startTime;
            // Elapsed times below the minimum sample duration are reported as 0
            if (elapsed < minSampleDuration) elapsed = 0;
            sample.put("elapsed", elapsed);
            sample.put("size", thisSampleTotalData);
            if (lastSample != null) {
                long lastSampleOverallData = lastSample.getLong("size");
                // Example: a previous sample at 250 ms with 100000 bytes and this one at 500 ms
                // with 150000 bytes give 50000 * 1000 / 250 = 200000 bytes per second.
                long lastSampleDuration = elapsed - lastSample.getLong("elapsed");
                long lastSampleData = thisSampleTotalData - lastSampleOverallData;
                // A zero or negative gap in time or data, such as when both elapsed values were
                // clamped to 0, yields rate 0.
                if (lastSampleDuration > 0 && lastSampleData > 0) {
                    // avoiding division by 0
                    sample.put("rate", (lastSampleData * 1000) / lastSampleDuration);
                }
                else {
                    sample.put("rate", 0);
                }
            }
            else {
                sample.put("rate", 0);
            }
            sample.put("mobile_data_state", mobileDataState());
            // Becomes the base for the next call's rate.
            lastSample = sample;
            speedSamples.add(sample.toString());
        } catch (Exception e) {
            BralatroTools.logException(VideoDownloadTestTask.class.getName(), e);
        }
    }

    /**
     * Runs on the main looper from mTimeoutRunnable. It reports a new result marked timed out,
     * with error code 4 and the test's URL but no speed samples. The test must be a
     * VideoDownloadTest or the cast throws.
     */
    public void taskTimedOut() {
        if (!isCancelled()) {
            this.cancel();
            String url = ((VideoDownloadTest) getTest()).getUrl();

            VideoDownloadTestResult result = new VideoDownloadTestResult();
            result.setTimedOut(true);
            result.setErrorCode(4);
            result.setUrl(url);
            getListener().taskTimedOut(this, result);
        }
    }

    /**
     * Background thread that calls takeSpeedSample every sampleIntervalMs until stopSampling sets
     * the flag and interrupts it.
     */
    private class SpeedSampler extends Thread {
        public boolean stopped = false;
        private long sampleIntervalMs = 0;
        private final NetworkStateRepository monitor;

        public SpeedSampler(long sampleIntervalMs) {
            this.sampleIntervalMs = sampleIntervalMs;
            monitor = NetworkStateRepository.Companion.getInstance(VideoDownloadTestTask.this.context);
        }

        /**
         * Interrupting wakes a sleeping run loop at once instead of waiting out the interval.
         */
        public void stopSampling() {
            stopped = true;
            monitor.unregisterCallbacks();
            monitor.release();
            interrupt();
        }

        public void run() {
            try {
                stopped = false;

                // Runs on the sampler thread before any sample is taken.
                SimInfoManager.getInstance(context).configureSims(context);

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        // Briefly start and then stop the phone state monitor so that it has some
                        // data right away.
                        monitor.startListening();
                        monitor.stopListening();
                    }
                });

                if (sampleIntervalMs <= 10) {
                    // An interval this short is treated as unset, so sampling stops at once
                    stopSampling();
                }
                while (!stopped) {
                    // If the phone-state monitor is not idle, listening is stopped; if the
                    // connectivity monitor is not idle, listening is started. Both are posted to
                    // the main looper, like the initial start and stop.
                    final boolean stalled = !monitor.getPhoneStateMonitor().isIdle();
                    final boolean starved = !monitor.getConnectivityMonitor().isIdle();

                    if (stalled || starved) {
                        handler.post(new Runnable() {
                            public void run() {
                                if (stalled) {
                                    monitor.stopListening();
                                }
                                if (starved) {
                                    monitor.startListening();
                                }
                            }
                        });
                    }

                    takeSpeedSample();

                    // An interrupt from stopSampling throws here, and the catch ends run.
                    Thread.sleep(sampleIntervalMs);
                }
            }
            catch (Exception e) {}
        }
    }
}
