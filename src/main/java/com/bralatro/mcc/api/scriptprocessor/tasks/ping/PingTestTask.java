/*
 * Runs a timed ping test against one URL. doTask checks connectivity, times a DNS lookup of the
 * URL's host when a DNS server is known, and reports the start. It then arms a duration timer and
 * launches the first PingThread. Each thread reports back through pingThreadComplete or
 * pingThreadError, and each of these starts the next thread while the task is not cancelled, so
 * pings run one after another. When the timer fires, durationExpired cancels the task and reports
 * the final averaged result. The fifth thread error ends the test early through the same path, or
 * through pingTestFailed if no sample was kept. Error codes index ERROR_CODES.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.ping;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bralatro.mcc.api.scriptprocessor.parser.BaseTest;
import com.bralatro.mcc.api.scriptprocessor.parser.PingTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTask;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTaskListener;
import com.bralatro.mcc.api.scriptprocessor.tasks.dns.DnsResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.dns.DnsTimeProvider;
import com.bralatro.mcc.api.tools.BralatroTools;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import collector.model.NetworkDataModel;

import io.reactivex.Observable;

import log.NetworkStateRepository;

public class PingTestTask extends TestTask
{
    /**
     * Counts PingThread failures since doTask began; successful pings do not reset it, so the
     * fifth failure in total ends the test.
     */
    private int errorCount = 0;

    /**
     * Counts finished pings; only the first one is thrown away as a setup ping.
     */
    private int pingCount = 0;

    /**
     * Copied into each final result; it stays -1 when no DNS server was known or the lookup block
     * threw.
     */
    private long dnsTime = -1;

    /**
     * Rebuilt by computeResult after every kept or discarded ping, and null until the first call,
     * so early progress updates pass null to the listener.
     */
    private PingTestResult result;
    private ArrayList<Long> pingTimes;
    private PingThread pingThread;
    private Context context;



    public Handler mDurationHandler, mProgressHandler;
    /**
     * Runs updateProgress, which reposts this runnable every 200 ms until the task is cancelled.
     */
    public Runnable mProgressRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            updateProgress();
        }
    };
    public Runnable mDurationRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            durationExpired();
        }
    };


    public PingTestTask(BaseTest test, TestTaskListener listener, Context context)
    {
        super(test, listener);
        this.context = context;
    }

    /**
     * Builds a fresh PingTestResult from all samples, taking the mean by integer division (10, 20,
     * 30 give 20). An exception here, such as pingTimes still being null, is swallowed and leaves
     * the previous result in place.
     */
    private void computeResult()
    {
        try {
            PingTest test = (PingTest) getTest();
            String url = test.getUrl();
            long avePing = 0;
            long ttlPing = 0;
            long ttlPing2 = 0;
            long numReadings = 0;
            for (int i = 0; i < pingTimes.size(); i++) {
                long pingReading = pingTimes.get(i);
                ttlPing += pingReading;
                ttlPing2 += pingReading * pingReading;
                numReadings++;
            }

            result = new PingTestResult();
            result.setUrl(url);;
            if (numReadings > 0) {
                // This is the population standard deviation from the running sums, sqrt(n·Σx² −
                // (Σx)²)/n. Samples 10, 20, 30 give sqrt(3·1400 − 3600)/3 ≈ 8.16, truncated to a
                // jitter of 8. A negative radicand, which only overflow of the long sums could
                // produce, gives NaN and is reported as -1.
                double stdDev = (1 / (double) numReadings) * Math.sqrt((numReadings * ttlPing2) - (ttlPing * ttlPing));
                if (Double.isNaN(stdDev))
                    stdDev = -1;
                long jitter = (long) stdDev;
                // The stored copy is trimmed of its top 5%, but the mean and jitter here use every
                // sample.
                result.setPingTimes(pingTimes);
                if (numReadings > 0)
                    avePing = ttlPing / numReadings;
                result.setPingTime(avePing);
                result.setJitter(jitter);
            } else {
                // With no samples, no mean or jitter is set; the result is flagged as timed out
                // instead.
                result.setTimedOut(true);
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Stops the progress loop and the running ping thread.
     */
    @Override
    protected void cancelTask() {
        killProgressUpdates();
        if (pingThread != null)
            pingThread.cancel();
    }

    @Override
    protected void doTask()
    {
        try
        {
            // Asks for a fresh network-state update on the main looper, then blocks this thread
            // for up to 200 ms for the state observable's first value. A timeout is swallowed, so
            // the data model read below may be an older snapshot.
            NetworkStateRepository repository = NetworkStateRepository.INSTANCE.getInstance(context);
            Observable<Boolean> testObservable = repository.getCollector().getStateObservable().subscribeOn(repository.getCollector().getScheduler());
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    repository.triggerUpdate();
                }
            });
            try {
                testObservable.timeout(200, TimeUnit.MILLISECONDS).blockingFirst();
            }
            catch (Exception ex) {}

            PingTest test = (PingTest) getTest();

            String url = test.getUrl();

            NetworkDataModel dataModel = repository.getCollector().getDataModel(0);
            repository.releaseCollector();



            // A null connectivity flag counts as disconnected. The test reports error 6 with only
            // the URL set, before taskStarted and before any timer is armed.
            if (dataModel.getNetworkConnected() == null || !dataModel.getNetworkConnected())
            {
                PingTestResult results = new PingTestResult();
                results.setErrorCode(6);
                results.setUrl(url);

                getListener().taskError(this,
                        new Exception(ERROR_CODES[6]),
                        results);
                return;
            }

            // Get the DNS details
            try
            {
                // DNS timing runs only when at least one DNS server is known. Any exception in
                // this block, such as a malformed URL, is ignored and leaves dnsTime unchanged.
                if (dataModel.getPrimaryDns() != null || dataModel.getSecondaryDns() != null) {
                    // Get DNS details
                    URL netUrl = new URL(url);

                    String domain = netUrl.getHost();
                    DnsTimeProvider dnsTimeProvider = new DnsTimeProvider(context);
                    DnsResult dnsResult = dnsTimeProvider.getDnsTime(domain, dataModel.getPrimaryDns(), dataModel.getSecondaryDns());
                    // A positive DNS error code aborts the whole test, reusing that code both in
                    // the result and as the ERROR_CODES index.
                    if (dnsResult.getErrorCode() > 0) {
                        PingTestResult results = new PingTestResult();
                        results.setErrorCode(dnsResult.getErrorCode());
                        results.setUrl(url);
                        getListener().taskError(this,
                                new Exception(ERROR_CODES[dnsResult.getErrorCode()]),
                                results);
                        return;
                    } else {
                        dnsTime = dnsResult.getTime();
                    }
                }
            }
            catch (Exception ex) {}

            // Test started
            getListener().taskStarted(this);

            // Reset before the ping chain starts, because pingThreadError compares this count
            // against 5.
            errorCount = 0;

            // Start the duration timer
            mDurationHandler = new Handler(Looper.getMainLooper());
            // When the test duration elapses, durationExpired runs on the main looper and ends the
            // test normally.
            mDurationHandler.postDelayed(mDurationRunnable, getTest().getDuration());

            // Start ui update updates if set
            if (getPostProgressUpdates())
            {
                mProgressHandler = new Handler(Looper.getMainLooper());
                // The first progress update comes 50 ms after the start; updateProgress then
                // reposts every 200 ms.
                mProgressHandler.postDelayed(mProgressRunnable, 50);
            }

            // Keep track of the ping times
            pingTimes = new ArrayList<>();

            // Start the first ping
            pingThread = new PingThread(this);
            // One PingThread runs at a time; every later thread is started from pingThreadComplete
            // or pingThreadError.
            pingThread.start();
        }
        catch (Exception ex) {
            // Unexpected failures are reported as error 1 with the DNS time, unless the task was
            // already cancelled.
            if (!isCancelled())
            {
                BralatroTools.logException(PingTestTask.class.getName(), ex);

                PingTestResult results = new PingTestResult();
                results.setDnsTime(dnsTime);
                results.setErrorCode(1);

                getListener().taskError(this,
                        ex,
                        results);
            }
        }
    }

    /**
     * Normal end of the test. It cancels first, so the ping callbacks, which check isCancelled,
     * stop starting new threads; then it computes the final result. With no kept samples it
     * reports error 4 rather than completion, even though computeResult has already flagged the
     * result as timed out.
     */
    public void durationExpired()
    {
        try {
            if (!isCancelled()) {
                cancel();
                computeResult();
                result.setDnsTime(dnsTime);
                if (pingTimes == null || pingTimes.size() == 0) {
                    result.setErrorCode(4);
                    getListener().taskError(this,
                            new IOException(),
                            result);
                } else {
                    getListener().taskComplete(this,
                            result);
                }
            }
        }
        catch (Exception ex) {}
    }

    /**
     * mDurationHandler is null until doTask arms the timer; the exception from calling it earlier
     * is swallowed.
     */
    public void killDurationHandler() {
        try {
            mDurationHandler.removeCallbacks(mDurationRunnable);
        }
        catch (Exception ex) {}
    }

    public void killProgressUpdates()
    {
        try {
            if (mProgressHandler != null) {
                mProgressHandler.removeCallbacks(mProgressRunnable);
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Ends the test with error 2 after repeated thread errors when no sample was kept; the
     * computed result carries the timed-out flag and no averages.
     */
    public void pingTestFailed() {
        try {
            if (!isCancelled()) {
                cancel();
                computeResult();
                result.setErrorCode(2);
                result.setDnsTime(dnsTime);
                getListener().taskError(this,
                        new IOException(),
                        result);
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Sends the current result, possibly null before the first ping finishes, and schedules the
     * next update while the task runs.
     */
    public synchronized void updateProgress()
    {
        try
        {
            if (!isCancelled())
            {
                getListener().taskProgressUpdated(this, result);
                mProgressHandler.postDelayed(mProgressRunnable, 200);
            }
        }
        catch (Exception ex)
        {
            BralatroTools.logException(PingTestTask.class.getName(),ex);
        }
    }

    /**
     * Called after each finished ping. It keeps the sample unless this is the first ping or the
     * time is -1, refreshes and reports the result, and then immediately starts another ping.
     * Pings therefore continue back to back until the duration callback cancels the task.
     */
    public void pingThreadComplete(PingThread task)
    {
        if (!isCancelled()) {
            pingCount++;
            if (pingCount < 2)
            {
                // Discard the first ping result
                BralatroTools.log(PingTestTask.class.getName(), "Setup Ping " + pingCount + " discarded: " + task.getPingTime() + " ms");
            }
            else
            {
                // A time of -1 is not stored, but the chain still continues.
                if (task.getPingTime() != -1)
                {
                    pingTimes.add(task.getPingTime());
                    BralatroTools.log(PingTestTask.class.getName(), "Ping "+pingCount+" completed: "+task.getPingTime()+" ms");
                }
            }

            // Start the next ping
            computeResult();
            getListener().taskProgressUpdated(this, result);
            pingThread = new PingThread(this);
            pingThread.start();
        }
    }

    /**
     * Retries with a new thread until the fifth error. It then removes the pending duration
     * callback, so the test ends here exactly once: with the kept samples if there are any,
     * otherwise as a failure.
     */
    public void pingThreadError(PingThread task)
    {
        if (!isCancelled())
        {
            errorCount++;
            if (errorCount < 5) {
                // Start a new ping task
                pingThread = new PingThread(this);
                pingThread.start();
            } else {
                killDurationHandler();
                if (pingTimes != null && pingTimes.size() != 0) {
                    durationExpired();
                } else {
                    // Report the failed test
                    pingTestFailed();
                }
            }
        }
    }

}
