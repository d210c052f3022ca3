/*
 * Runs a timed upload throughput test. It first checks connectivity through a network state
 * repository and, when a DNS server is known, times the DNS lookup for the target host. It then
 * starts one or four upload threads plus a sampler thread. The sampler regularly sums the bytes
 * reported by all threads, derives interval and overall rates, keeps samples sorted by rate and
 * rebuilds the shared result object. Main-looper handlers push that latest result to the listener
 * as progress and fire the overall timeout. Thread completion, thread error and timeout each check
 * isCancelled before reporting, so once one of them cancels the test the others do not report
 * again.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.upload;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.bralatro.mcc.api.MccServiceSettings;
import com.bralatro.mcc.api.scriptprocessor.parser.BaseTest;
import com.bralatro.mcc.api.scriptprocessor.parser.UploadTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTask;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTaskListener;
import com.bralatro.mcc.api.scriptprocessor.tasks.TimedDataChunk;
import com.bralatro.mcc.api.scriptprocessor.tasks.dns.DnsResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.dns.DnsTimeProvider;
import com.bralatro.mcc.api.tools.BralatroNetworkTools;
import com.bralatro.mcc.api.tools.BralatroTools;
import com.bralatro.mcc.api.tools.SdCardTools;
import com.bralatro.mcc.api.types.DataSnapshotProvider;

import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import log.NetworkStateRepository;

import io.reactivex.Observable;

import org.json.JSONObject;

import time.TimeProvider;

import collector.model.NetworkDataModel;

import norreria.SimInfoManager;

/**
 * Its state is shared between the caller's thread, the upload threads, the sampler thread and
 * main-looper callbacks. startSpeedSampler resets the sample collections before each run.
 */
public class UploadTestTask extends TestTask {
    private final Context context;

    private UploadThread[] uploadThreads;
    private SpeedSampler speedSampler;

    public Handler mProgressHandler;
    public Handler mTimeoutHandler;
    /**
     * The default of 250 ms is replaced in the constructor by the configured value. It serves as
     * the sampler interval, the sampler's initial delay and the minimum total elapsed time before
     * a sample counts any time.
     */
    private long minSampleDuration = 250;

    /**
     * JSON form of every sample taken. It is handed to each rebuilt result and logged in debug
     * mode.
     */
    private ArrayList<String> jsonSamples = new ArrayList<>();
    /**
     * Reference point for elapsed time. It is set to start time plus minSampleDuration, so elapsed
     * values are measured from the end of the sampler's initial delay.
     */
    private long nextSampleTime = 0;
    /**
     * Most recent sample. Its cumulative size and elapsed values are subtracted from the next
     * sample's totals to get interval deltas.
     */
    private JSONObject lastSample = null;
    /**
     * Debug-only CSV text. Whether it is empty decides if the per-sample header row still needs to
     * be written.
     */
    private String reportText = "";
    /**
     * Latest computed result, replaced on every sample and sent both as progress and as the
     * completion result. It is null until the first sample.
     */
    private UploadTestResult result = null;
    /**
     * Non-empty samples kept in ascending rate order for the windowed averages.
     */
    private ArrayList<TimedDataChunk> sortedSamples = null;

    /**
     * The same non-empty samples in the order they were taken, used only for the debug report.
     */
    private ArrayList<TimedDataChunk> unsortedSamples = null;

    public Runnable mProgressRunnable = new Runnable()
    {
        public void run()
        {
            updateProgress();
        }
    };

    /**
     * DNS lookup time for the host. It stays at -1 when no DNS server is known or the measurement
     * throws.
     */
    private long dnsTime = -1;

    public Runnable mTimeoutRunnable = new Runnable()
    {
        public void run()
        {
            taskTimedOut();
        }
    };

    public UploadTestTask(BaseTest test, TestTaskListener listener, Context context)
    {
        super(test, listener);
        this.context = context;

        // The configured sample duration is read once here and later passed to every upload thread
        // and to the sampler.
        minSampleDuration = MccServiceSettings.getUploadMinimumSampleDuration(context);
    }

    /**
     * Returns "connected" or "disconnected" from the current mobile-data connection; the value is
     * recorded in each sample and in the result.
     */
    private String getMobileDataState() {
        final String mobileDataState;
        if (BralatroNetworkTools.isMobileDataConnected(context)) {
            mobileDataState = "connected";
        } else {
            mobileDataState = "disconnected";
        }
        return mobileDataState;
    }

    /**
     * Timers are stopped first so no progress or timeout callback runs during teardown. If
     * uploadThreads does not exist yet, the loop throws and the empty catch swallows it, so
     * stopSpeedSampler still runs.
     */
    @Override
    protected void cancelTask()
    {
        killTimeout();
        killProgressUpdates();
        try
        {
            for (int i=0; i<uploadThreads.length; i++)
            {
                uploadThreads[i].cancel();
            }
        } catch (Exception e)
        {
        }

        stopSpeedSampler();
    }

    /**
     * Blocks the calling thread for up to 200 ms waiting for connectivity. Both pre-checks report
     * through taskError and return before taskStarted is ever sent.
     */
    @Override
    protected void doTask() {
        // Initialize Network State Repository first
        NetworkStateRepository monitor = NetworkStateRepository.Companion.getInstance(context);
        
        // Wait for initial connectivity signal before starting upload
        Observable<Boolean> connectivityFlow = monitor.getDataSource().getWifiSubject()
                .mergeWith(monitor.getDataSource().getCellularSubject());
        
        // Start listening for network callbacks
        new Handler(Looper.getMainLooper()).post(() -> {
            // startListening is posted to the main looper, so the wait below may begin before
            // listening has started; the 200 ms timeout bounds that wait.
            monitor.startListening();
        });

        // Wait for first connectivity event with timeout
        try {
            // The merged Wi-Fi and cellular streams supply whichever connectivity event comes
            // first. blockingFirst throws on timeout, and the catch simply moves on to the
            // snapshot below.
            connectivityFlow
                .timeout(200, TimeUnit.MILLISECONDS)
                .blockingFirst();
        } catch (Exception e) {
            // Timeout or error - proceed with current state
        }

        String url = ((UploadTest)(getTest())).getUrl();

        NetworkDataModel data = monitor.getDataSource().collectNetworkData(0);
        // Callbacks are stopped after the snapshot; the sampler later stops and restarts listening
        // on its own.
        monitor.stopCallbacks();

        // Report an error if there is no network connection
        if (data.getNetworkConnected() == null || !data.getNetworkConnected()) {
            UploadTestResult res = new UploadTestResult();
            res.setErrorCode(6); // NO NETWORK
            res.setUrl(url);

            getListener().taskError(UploadTestTask.this, new Exception(ERROR_CODES[6]), res);
            return;
        }

        // Any exception in this block, such as a malformed URL, is swallowed, so the upload still
        // runs with dnsTime at -1.
        try {
            // DNS timing runs only when at least one server is known. A positive error code from
            // it aborts the test, and that code is also used as the index into ERROR_CODES.
            if ((data.getPrimaryDns() != null) || (data.getSecondaryDns() != null)) {
                URL urlObj = new URL(url);
                DnsTimeProvider dnsTimeProvider = new DnsTimeProvider(context);
                DnsResult dnsTimeResult = dnsTimeProvider.getDnsTime(urlObj.getHost(), data.getPrimaryDns(), data.getSecondaryDns());
                if (dnsTimeResult.getErrorCode()>0) {
                    UploadTestResult res = new UploadTestResult();
                    res.setErrorCode(dnsTimeResult.getErrorCode());
                    res.setUrl(url);

                    getListener().taskError(UploadTestTask.this, new Exception(ERROR_CODES[dnsTimeResult.getErrorCode()]), res);
                    return;
                }
                dnsTime = dnsTimeResult.getTime();
            }
        } catch (Exception e) {
        }


        // Reached only after both pre-checks pass. The timeout is armed on the main looper right
        // after, so the timeout clock counts from here, not from the start of doTask.
        getListener().taskStarted(this);
        mTimeoutHandler = new Handler(Looper.getMainLooper());
        mTimeoutHandler.postDelayed(mTimeoutRunnable, getTest().getTimeout());

        try {
            // When multiple threads are requested, Wi-Fi or mobile LTE or NR gets 4 threads; a
            // mobile connection of any other type still gets 1.
            int numberOfThreads = 1;
            if (((UploadTest)getTest()).useMultipleThreads()) {
                if (!BralatroNetworkTools.isWifiConnected(context))
                {
                    int connectionType = BralatroNetworkTools.getMobileDataConnectionType(context);
                    if ((connectionType == TelephonyManager.NETWORK_TYPE_LTE) || (connectionType == TelephonyManager.NETWORK_TYPE_NR))
                    {
                        numberOfThreads = 4;
                    } else
                    {
                        numberOfThreads = 1;
                    }
                } else {
                    numberOfThreads = 4;
                }
            } else {
                numberOfThreads = 1;
            }

            uploadThreads = new UploadThread[numberOfThreads];

            for (int i=0; i<uploadThreads.length; i++) {
                uploadThreads[i] = new UploadThread(this, i, minSampleDuration);
                uploadThreads[i].start();
            }

            // Started after the threads so uploadThreads is filled before takeAlternateSpeedSample
            // iterates over it. startSpeedSampler also resets every sample collection.
            startSpeedSampler();

            if (getPostProgressUpdates())
            {
                mProgressHandler = new Handler(Looper.getMainLooper());
                // The first progress update comes after 50 ms; updateProgress then reposts itself
                // every 200 ms.
                mProgressHandler.postDelayed(mProgressRunnable, 50);
            }
        } catch (Exception e) {
            // An exception here is only logged; the timeout armed above will still end the test.
            BralatroTools.logException(UploadTestTask.class.getName(), e);
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Does nothing when progress updates were never enabled, since the handler then stays null.
     */
    public void killProgressUpdates()
    {
        try
        {
            if (mProgressHandler != null) {
                mProgressHandler.removeCallbacks(mProgressRunnable);
            }
        } catch (Exception e){}
    }

    /**
     * Before doTask arms the timeout the handler is null; the resulting exception is swallowed.
     */
    public void killTimeout()
    {
        try
        {
            mTimeoutHandler.removeCallbacks(mTimeoutRunnable);
        } catch (Exception e){}
    }

    /**
     * Any earlier sampler is cancelled before the new one starts. nextSampleTime matches the
     * sampler's initial delay: starting at 10,000 ms with 250 ms gives 10,250, when the first
     * sample is taken.
     */
    public void startSpeedSampler()
    {
        jsonSamples = new ArrayList<String>();
        lastSample = null;
        result = null;
        sortedSamples = new ArrayList<TimedDataChunk>();
        unsortedSamples = new ArrayList<TimedDataChunk>();
        reportText = "";

        if (speedSampler != null)
        {
            speedSampler.cancelSampling();
        }
        nextSampleTime = SystemClock.elapsedRealtime() + minSampleDuration;
        speedSampler = new SpeedSampler(minSampleDuration, minSampleDuration);
        speedSampler.start();
    }

    /**
     * The sampler is always cancelled. The CSV report is built and saved only in debug mode, and
     * every failure inside is swallowed.
     */
    public void stopSpeedSampler()
    {
        if (speedSampler != null)
        {
            speedSampler.cancelSampling();
        }

        try {
            if (!MccServiceSettings.DEBUG_MODE_ENABLED)
            {
                return;
            }

            // Each sample's rate is in bytes per second, so rate*8/1000 gives kbps; for example,
            // 2,000,000 B/s logs as 16000 kbps.
            for (String json: jsonSamples)
            {
                JSONObject o = new JSONObject(json);
                BralatroTools.logInfo(getClass().getName(), "Sample: "+o.getLong("elapsed")+" ms   "+o.getLong("size")+" bytes   "+((o.getLong("rate")*8L)/1000L)+" kbps");
            }

            if (unsortedSamples != null)
            {
                reportText += "\n";
                reportText += "Unsorted Samples";
                reportText += " (zero byte samples removed)";
                reportText += "\n";
                reportText += "Sample Bytes, Sample Elapsed, Sample Rate"+"\n";
                for (TimedDataChunk sample: unsortedSamples)
                {
                    reportText += sample.getBytes()+","+sample.getDuration()+","+sample.getSpeed()+"\n";
                }
            }

            if (sortedSamples != null)
            {
                reportText += "\n";
                reportText += "Sorted Samples";
                reportText += " (zero byte samples removed)";
                reportText += "\n";
                reportText += "Sample Bytes, Sample Elapsed, Sample Rate"+"\n";
                // The markers bracket the middle half of the sorted samples, the same range the
                // average-speed window covers. With 8 samples quarter is 2, so AVG START precedes
                // index 2 and AVG END precedes index 6.
                int quarter = sortedSamples.size()/4;
                int i=0;
                for (TimedDataChunk sample: sortedSamples)
                {
                    if (i==quarter)
                    {
                        reportText += "AVG START"+"\n";
                    }

                    if (i==(quarter*2+quarter))
                    {
                        reportText += "AVG END"+"\n";
                    }

                    reportText += sample.getBytes()+","+sample.getDuration()+","+sample.getSpeed()+"\n";

                    i++;
                }
            }

            reportText += "\n\n";
            // If no sample has run, result is null here, and the resulting exception ends the
            // report without saving a file.
            reportText += "Total Upload,"+result.getSize()+"\n";
            reportText += "Total Elapsed,"+result.getDuration()+"\n";
            reportText += "Speed Avg, "+result.getAvgSpeed()+"\n";
            reportText += "Speed Max, "+result.getMaxSpeed()+"\n";
            // Whole-test rate in bytes per second, skipped when duration is zero. For example,
            // 5,000,000 bytes over 2,500 ms gives 2,000,000.
            if (result.getDuration()>0) {
                reportText += "Speed (UL/Time)," + ((result.getSize() * 1000L) / result.getDuration()) + "\n\n";
            }
            reportText += "Wi-Fi Connected, "+BralatroNetworkTools.isWifiConnected(context)+"\n";
            reportText += "Technology,"+result.getTechnology()+"\n";
            reportText += "Manufacturer,"+Build.MANUFACTURER+"\n";
            reportText += "Model,"+Build.MODEL+"\n";
            reportText += "Android OS,"+Build.VERSION.RELEASE+"\n";
            reportText += "Time,"+BralatroTools.utcToPrettyTimestamp(TimeProvider.now())+"\n";
            reportText += "IMSI,"+BralatroTools.getImsi(context)+"\n";
            reportText += "IMEI,"+BralatroTools.getImei(context)+"\n";
            reportText += "URL,"+result.getUrl()+"\n\n";
            reportText += "App Version,"+ BralatroTools.getAppName(context, "MCC-API") +" "+BralatroTools.getHostingAppVersionName(context)+" ("+ BralatroTools.getHostingAppVersionCode(context)+")"+"\n";
            reportText += "API Version,3.7.1(2022034)"+"\n";
            // The file name is the prefix plus the current time value plus .csv. The saved path is
            // then registered through the storage helper.
            String tab = "speedtest_upload_data_";
            String timestamp = TimeProvider.now()+"";
            tab += timestamp;
            tab += ".csv";
            String filePath = SdCardTools.savesBytesToFile("aptus", tab, reportText.getBytes());
            SdCardTools.registerFile(context, filePath);

        } catch (Exception e){}
    }

    /**
     * Called by the sampler thread each interval. Per-thread transfer counts are cumulative, so
     * they are summed into a total, differenced against lastSample, and the result is rebuilt from
     * scratch.
     */
    public void takeAlternateSpeedSample() {
        try
        {
            long bytesThisSample = 0;
            long elapsedThisSample = 0;
            long rateThisSample = 0;
            // Elapsed time is measured from nextSampleTime, and any value under minSampleDuration
            // counts as zero. With 250 ms, a reading of 40 ms is stored as 0, so that sample gets
            // no rate.
            long totalElapsed = SystemClock.elapsedRealtime()-nextSampleTime;
            if (totalElapsed<minSampleDuration)
            {
                totalElapsed = 0;
            }
            elapsedThisSample = totalElapsed;

            long totalAveragePing = 0;
            int numPingEvents = 0;
            long totalBytes = 0;
            String technologyString = "Unknown";
            int technologyType = 0;
            // Ping is averaged only over threads reporting a positive ping. Technology comes from
            // the first thread that reports a nonzero type.
            for (UploadThread thread:uploadThreads)
            {
                totalBytes += thread.getTransferSizeBytes();
                if (thread.getPingTime()>0)
                {
                    totalAveragePing += thread.getPingTime();
                    numPingEvents++;
                }
                if (technologyType == 0)
                {
                    technologyType = thread.getTechnologyType();
                    technologyString = thread.getTechnologyTypeString();
                }
            }

            JSONObject jObject = null;

            // Without a previous sample, bytesThisSample stays 0, so the first sample is recorded
            // as JSON but never enters the sample lists.
            if (lastSample != null)
            {
                long lastBytes = lastSample.getLong("size");
                long lastElapsed = lastSample.getLong("elapsed");
                elapsedThisSample = totalElapsed-lastElapsed;
                bytesThisSample = totalBytes-lastBytes;
            }

            // Rates are in bytes per second: 300,000 bytes over 250 ms gives 1,200,000.
            if ((bytesThisSample > 0) && (elapsedThisSample>0))
            {
                rateThisSample = (bytesThisSample * 1000) / elapsedThisSample;
            }

            long rateOverall = 0;
            if ((totalBytes > 0) && (totalElapsed>0))
            {
                rateOverall = (totalBytes * 1000) / (totalElapsed);
            }

            if (MccServiceSettings.DEBUG_MODE_ENABLED) {
                String msg = "" + totalElapsed;
                for (UploadThread thread : uploadThreads) {
                    msg += "," + thread.getTransferSizeBytes();
                }

                msg += "," + totalBytes + "," + elapsedThisSample + "," + bytesThisSample + "," + rateThisSample + "\n";

                // The header row is written only while reportText is empty and has one column per
                // upload thread.
                if (reportText.length() == 0)
                {
                    String header = "Total Elapsed";
                    for (int i=0; i< uploadThreads.length; i++)
                    {
                        header += ",Thread "+i+" UL";
                    }
                    header += ",Total UL,Sample Elapsed,Sample UL,Sample Rate"+"\n";
                    reportText += header;
                }

                reportText += msg;
            }

            // The service point JSON from the snapshot provider becomes the sample. It is extended
            // with elapsed, size, rate and data state, then kept as lastSample.
            jObject = DataSnapshotProvider.Companion.getInstance(context).getServicePoint();
            jObject.put("elapsed", totalElapsed);
            jObject.put("size", totalBytes);
            jObject.put("rate", rateThisSample);
            jObject.put("mobile_data_state", getMobileDataState());
            lastSample = jObject;

            String json = jObject.toString();
            jsonSamples.add(json);

            TimedDataChunk tMeter = new TimedDataChunk(totalElapsed, elapsedThisSample, bytesThisSample, null);
            // Zero-byte intervals are left out of both sample lists, so they play no part in the
            // windowed rates.
            if (bytesThisSample>0)
            {
                unsortedSamples.add(tMeter);

                if (sortedSamples.isEmpty())
                {
                    sortedSamples.add(tMeter);
                } else
                {
                    // Insert into sorted by rate
                    boolean isInserted = false;
                    // Inserting before the first sample whose speed is at least as high keeps the
                    // list ascending; a new sample equal to an existing one goes before it.
                    for (int iSorted=0;iSorted<sortedSamples.size();iSorted++)
                    {
                        TimedDataChunk sMeter = sortedSamples.get(iSorted);
                        if (sMeter.getSpeed() >= tMeter.getSpeed())
                        {
                            sortedSamples.add(iSorted, tMeter);
                            isInserted = true;
                            break;
                        }
                    }
                    if (!isInserted)
                    {
                        sortedSamples.add(tMeter);
                    }
                }
            }

            long sort25Rate = 0;
            long sort50Rate = 0;
            long sort75Rate = 0;
            // With enough samples, average over three overlapping windows of the sorted rates
            if (sortedSamples.size()>=8)
            {
                long aggregateSort25 = 0;
                long aggregateSort50 = 0;
                long aggregateSort75 = 0;
                // With n samples, divider d is n/4 and each window averages 2d rates: min over
                // indexes 0..2d-1, average over d..3d-1, max from d+d/2 on. For 8 samples d is 2,
                // giving 0..3, 2..5 and 3..6. The last index, 3d+d/2-1, stays below 4d, so it
                // never passes the end.
                int divider = sortedSamples.size() / 4;

                for (int i=0;i<(divider*2);i++)
                {
                    TimedDataChunk meter = sortedSamples.get(i);
                    aggregateSort25 += meter.getSpeed();
                    meter = sortedSamples.get(i+divider);
                    aggregateSort50 += meter.getSpeed();
                    meter = sortedSamples.get(i+divider+(divider/2));
                    aggregateSort75 += meter.getSpeed();
                }

                sort25Rate = (long)(aggregateSort25 / (double)(divider*2));
                sort50Rate = (long)(aggregateSort50 / (double)(divider*2));
                sort75Rate = (long)(aggregateSort75 / (double)(divider*2));
            } else
            {
                // With fewer than 8 samples, min, average and max all fall back to the overall
                // rate, totalBytes*1000/totalElapsed.
                sort25Rate = rateOverall;
                sort50Rate = rateOverall;
                sort75Rate = rateOverall;
            }

            result = new UploadTestResult();
            result.setDuration(totalElapsed);
            result.setSize(totalBytes);
            // Average speed is the middle window and maximum is the upper window, not the single
            // fastest sample.
            result.setAvgSpeed(sort50Rate);
            result.setMaxSpeed(sort75Rate);
            result.setMinSpeed(sort25Rate);
            result.setDnsTime(dnsTime);
            result.setUrl(((UploadTest)getTest()).getUrl());
            result.setTechnologyType(technologyType);
            result.setTechnology(technologyString);
            result.setMobileDataState(getMobileDataState());
            result.setJsonSpeedSamples(jsonSamples);
            // The result is flagged multithreaded only when more than one thread ran.
            if (uploadThreads.length>1)
            {
                result.setMultithreaded(true);
            }

            // Ping stays unset when no thread reported a positive ping, which avoids dividing by
            // zero.
            if (numPingEvents>0)
            {
                result.setPingTime(totalAveragePing/numPingEvents);
            }

        } catch (Exception e)
        {
            BralatroTools.logException(UploadTestTask.class.getName(), e);
        }
    }

    /**
     * Runs on the main looper when the overall timeout elapses. It reports only if the test was
     * not already cancelled, sending error code 4 with the DNS time but no speed data.
     */
    public void taskTimedOut()
    {
        if (!isCancelled())
        {
            cancel();
            String url = ((UploadTest) getTest()).getUrl();

            UploadTestResult result = new UploadTestResult();
            result.setTimedOut(true);
            result.setErrorCode(4);
            result.setUrl(url);
            result.setDnsTime(dnsTime);

            getListener().taskTimedOut(this, result);
        }
    }

    /**
     * Synchronized with the completion and error callbacks, so it does not run at the same time as
     * them. A null result, before any sample exists, just skips the report while polling
     * continues.
     */
    public synchronized void updateProgress()
    {
        try
        {
            if (isCancelled())
            {
                return;
            }

            if (result != null)
            {
                getListener().taskProgressUpdated(this, result);
            }

            // Rechecked after the listener call, so no further update is posted once the test is
            // cancelled.
            if (!isCancelled()) {
                mProgressHandler.postDelayed(mProgressRunnable, 200);
            }
        } catch (Exception e)
        {
            BralatroTools.logException(UploadTestTask.class.getName(), e);
        }
    }

    /**
     * The first thread to finish ends the whole test; later completions find it cancelled and do
     * nothing. The reported result is the latest sampler result, which is null if no sample has
     * been taken.
     */
    public synchronized void uploadThreadComplete(UploadThread thread)
    {
        try
        {
            // Check that this test has not been cancelled already
            if (!isCancelled())
            {
                cancel();
                BralatroTools.log(getClass().getName(), "Upload Thread " + thread.getThreadNumber() + " finished, ending upload test");
                getListener().taskComplete(this, result);
            }
        } catch (Exception e)
        {
            BralatroTools.logException(UploadTestTask.class.getName(), e);
        }
    }

    /**
     * Background thread that calls takeAlternateSpeedSample every sampleIntervalMs after an
     * initial delay, while keeping the network state repository listening.
     */
    private class SpeedSampler extends Thread
    {
        /**
         * Set by cancelSampling; the loop checks it before each sample.
         */
        public boolean stopRequested = false;
        private long sampleIntervalMs = 0;
        private long initialDelayMs = 0;
        private final NetworkStateRepository monitor;

        public SpeedSampler(long sampleIntervalMs, long initialDelayMs)
        {
            this.sampleIntervalMs = sampleIntervalMs;
            this.initialDelayMs = initialDelayMs;
            this.monitor = NetworkStateRepository.Companion.getInstance(context);
        }

        /**
         * Besides setting the flag, this stops repository polling and callbacks and interrupts the
         * thread, so a sleep in progress ends early.
         */
        public void cancelSampling()
        {
            stopRequested = true;
            monitor.stopPolling();
            monitor.stopCallbacks();
            interrupt();
        }

        @Override
        public void run()
        {
            try
            {
                // Cleared when the thread starts; only a cancelSampling call after this point
                // stops the loop.
                stopRequested = false;

                SimInfoManager simInfoManager = SimInfoManager.getInstance(context);
                simInfoManager.configureSims(context);

                // Listening is restarted on the main looper, stopping first so a repository
                // already listening starts fresh.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        monitor.stopListening();
                        monitor.startListening();
                    }
                });

                // An interval of 10 ms or less cancels sampling at once, so the loop below never
                // runs.
                if (sampleIntervalMs<=10)
                {
                    cancelSampling();
                }

                if (initialDelayMs>0)
                {
                    // An interrupt during the initial delay is swallowed here; the loop then sees
                    // stopRequested and exits without sampling.
                    try
                    {
                        Thread.sleep(initialDelayMs);
                    } catch (Exception e) {}
                }

                while (!stopRequested)
                {

                    // Both flags are read on this thread and captured as finals for the posted
                    // runnable, which acts on them on the main looper.
                    final boolean notStarted = !monitor.getDataSource().isStarted();
                    final boolean notConnected = !monitor.getConnectivity().isConnected();

                    
                    // Adjust the monitor's listening state on the main thread
                    if (notStarted || notConnected) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (notStarted) {
                                    monitor.startListening();
                                }
                                // When both flags are set, the runnable starts and then stops
                                // listening, so listening ends up stopped.
                                if (notConnected) {
                                    monitor.stopListening();
                                }
                            }
                        });
                    }

                    takeAlternateSpeedSample();
                    // An interrupt during this sleep throws InterruptedException, which the outer
                    // catch absorbs, ending the thread.
                    Thread.sleep(sampleIntervalMs);
                }
            } catch (Exception e){}
        }
    }

    /**
     * As in uploadThreadComplete, only the first callback acts. The error result carries the code,
     * URL and DNS time. With more than one thread, every thread is cancelled, the reporting one
     * included; a single thread is not cancelled here.
     */
    public synchronized void uploadThreadError(UploadThread thread, Exception exception, int errorCode)
    {
        try
        {
            // Check that this test has not been cancelled already
            if (!isCancelled())
            {
                cancel();

                UploadTestResult result = new UploadTestResult();
                result.setErrorCode(errorCode);
                result.setUrl(((UploadTest)getTest()).getUrl());

                BralatroTools.log(getClass().getName(), "Upload Thread " + thread.getThreadNumber() + " finished with error, ending upload test");
                result.setDnsTime(dnsTime);

                if (uploadThreads.length!=1)
                {
                    // Cancel all the upload threads
                    for (int i=0; i<uploadThreads.length; i++)
                    {
                        uploadThreads[i].cancel();
                    }
                }

                getListener().taskError(this, exception, result);
            }
        } catch (Exception e)
        {
        }
    }
}
