/*
 * Runs a speed-test suite as one TestTask made of a download, a ping and an upload child task, all
 * built in the constructor with this object as their listener and run one at a time. doTask checks
 * connectivity, reports the start and calls runNextTask to launch the first child. Each
 * completion, error or timeout callback from the running child stores that child's result in the
 * shared SpeedTestResult. It posts a matching call to the optional SpeedTestTaskListener on the
 * main looper and then advances through runNextTask, optionally after a delay. The order is ping,
 * download, upload when pingFirst is set, otherwise download, ping, upload; after the upload,
 * finishSuite reports the combined result.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.speedtest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bralatro.mcc.api.scriptprocessor.parser.BaseTest;
import com.bralatro.mcc.api.scriptprocessor.parser.DownloadTest;
import com.bralatro.mcc.api.scriptprocessor.parser.PingTest;
import com.bralatro.mcc.api.scriptprocessor.parser.SpeedTest;
import com.bralatro.mcc.api.scriptprocessor.parser.UploadTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTask;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTaskListener;
import com.bralatro.mcc.api.scriptprocessor.tasks.download.DownloadTestResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.download.DownloadTestTask;
import com.bralatro.mcc.api.scriptprocessor.tasks.ping.PingTestResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.ping.PingTestTask;
import com.bralatro.mcc.api.scriptprocessor.tasks.upload.UploadTestResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.upload.UploadTestTask;
import com.bralatro.mcc.api.tools.BralatroTools;

import java.util.concurrent.TimeUnit;

import collector.model.NetworkDataModel;

import io.reactivex.Observable;

import log.NetworkStateRepository;

import contextlisteners.LocalBroadcastHelper;

public class SpeedTestTask extends TestTask implements TestTaskListener
{
    /**
     * The same test object passed to the superclass, cast so the child tests and the ping-first
     * setting can be read.
     */
    private SpeedTest speedTest;

    /**
     * Null before the first child starts and after finishSuite or cancelTask. runNextTask compares
     * it by identity with the three children to choose the next one, and the callbacks ignore any
     * task that is not this one.
     */
    private TestTask currentTask = null;
    private DownloadTestTask downloadTask;
    private UploadTestTask uploadTask;
    private PingTestTask pingTask;
    /**
     * When true, a child error or timeout ends the suite by reporting the combined result instead
     * of moving on to the next child.
     */
    private boolean stopOnError = false;
    private boolean pingFirst = false;
    /**
     * Pause in milliseconds before the next child starts; it is only honoured when strictly
     * between 0 and 10000, otherwise the next child starts at once.
     */
    private long nextTaskDelay = 0;
    /**
     * Created fresh by each doTask and filled one slot at a time by the child callbacks.
     */
    private SpeedTestResult result;
    /**
     * Optional; every call to it is posted to the main looper, so it never runs on the thread that
     * delivered the child's callback.
     */
    private SpeedTestTaskListener speedTestListener = null;
    private Context context;

    public SpeedTestTask(BaseTest test, TestTaskListener resultListener, Context context)
    {
        super(test, resultListener);
        this.context = context;

        // Throws NullPointerException here if the context is null, before any child task is built.
        context.getResources();

        // Check settings
        speedTest = (SpeedTest) test;

        // Set if we ping first
        pingFirst = speedTest.getDoPingFirst();

        // Create an instance of all three tasks
        downloadTask = new DownloadTestTask(speedTest.getDownloadTest(), this, this.context);
        // All three children report to this object, which is why the class implements
        // TestTaskListener.
        uploadTask = new UploadTestTask(speedTest.getUploadTest(), this, this.context);
        pingTask = new PingTestTask(speedTest.getPingTest(), this, this.context);
    }

    /**
     * Clears currentTask first, then reports the combined result to the parent listener, then
     * posts the finished notice.
     */
    private void finishSuite()
    {
        currentTask = null;

        if (getListener() != null) {
            getListener().taskComplete(this, result);
        }

        if (speedTestListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    speedTestListener.speedTestTaskFinished();
                }
            });
        }
    }

    /**
     * Announces the phase now running through a local broadcast, with the status key stored under
     * the extra "result".
     */
    private void broadcastStatus(String status)
    {
        Intent broadcast = new Intent("com.bralatro.mcc.api.scriptprocessor.tasks");
        broadcast.putExtra("result", status);
        LocalBroadcastHelper.getInstance(context).sendBroadcast(broadcast);
    }

    /**
     * currentTask is set before start, so any callback the child delivers is matched against it
     * rather than ignored as unexpected.
     */
    private void startDownload() {
        currentTask = downloadTask;
        currentTask.start();
        broadcastStatus("operator_test_speedtest_download");
        if (speedTestListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    speedTestListener.downloadTaskStarted();
                }
            });
        }
    }

    private void startPing() {
        currentTask = pingTask;
        currentTask.start();
        broadcastStatus("operator_test_speedtest_ping");
        if (speedTestListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    speedTestListener.pingTaskStarted();
                }
            });
        }
    }

    private void startUpload() {
        currentTask = uploadTask;
        currentTask.start();
        broadcastStatus("operator_test_speedtest_upload");
        if (speedTestListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    speedTestListener.uploadTaskStarted();
                }
            });
        }
    }

    /**
     * Moves the suite one step. With pingFirst false the sequence is null → download, download →
     * ping, ping → upload, upload → finishSuite. With pingFirst true it is null → ping, ping →
     * download, download → upload, upload → finishSuite.
     */
    private void runNextTask() {
        if (currentTask == null) {
            if (pingFirst) {
                startPing();
            } else {
                startDownload();
            }
        } else {
            if (pingFirst) {
                if (currentTask == pingTask) {
                    startDownload();
                } else if (currentTask == downloadTask) {
                    startUpload();
                } else if (currentTask == uploadTask) {
                    finishSuite();
                }
            } else {
                if (currentTask == downloadTask) {
                    startPing();
                } else if (currentTask == pingTask) {
                    startUpload();
                } else if (currentTask == uploadTask) {
                    finishSuite();
                }
            }
        }
    }

    /**
     * Cancels only the running child; when none is running, the exception from the null
     * currentTask is swallowed.
     */
    @Override
    protected void cancelTask()
    {
        try {
            currentTask.cancel();
            currentTask = null;
        } catch (Exception ignored) {}
    }

    @Override
    @SuppressLint("CheckResult")
    protected void doTask()
    {
        // Replaced on every run, so results from a previous run are not mixed into this one.
        result = new SpeedTestResult();

        // Same connectivity probe as the ping task: an update is triggered on the main looper,
        // then this thread waits at most 200 ms for the state observable.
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

        NetworkDataModel dataModel = repository.getCollector().getDataModel(0);
        repository.releaseCollector();

        // When not connected, all three children get error-6 results and the suite reports one
        // error without starting any child.
        if (dataModel.getNetworkConnected() == null || !dataModel.getNetworkConnected())
        {
            UploadTestResult uploadResult = new UploadTestResult();
            uploadResult.setErrorCode(6);

            DownloadTestResult downloadResult = new DownloadTestResult();
            downloadResult.setErrorCode(6);

            PingTestResult pingResult = new PingTestResult();
            pingResult.setErrorCode(6);

            // The URLs are filled in as far as possible; an exception stops the remaining URLs
            // from being set, but the error is still reported.
            try
            {
                UploadTest uploadTest = (UploadTest) uploadTask.getTest();
                uploadResult.setUrl(uploadTest.getUrl());

                DownloadTest downloadTest = (DownloadTest) downloadTask.getTest();
                downloadResult.setUrl(downloadTest.getUrl());

                PingTest pingTest = (PingTest) pingTask.getTest();
                pingResult.setUrl(pingTest.getUrl());
            }
            catch (Exception ex) {}

            result.setUploadTestResult(uploadResult);
            result.setDownloadTestResult(downloadResult);
            result.setPingTestResult(pingResult);

            if (getListener() != null) {
                getListener().taskError(this, new Exception(ERROR_CODES[6]), result);
            }
            return;
        }

        // Test started
        if (getListener() != null) {
            getListener().taskStarted(this);
        }

        // Starts the first child; everything after this is driven by the child callbacks.
        runNextTask();
    }

    /**
     * Passes the setting to all three children, so their progress reaches taskProgressUpdated
     * below.
     */
    @Override
    public void setPostProgressUpdates(boolean postProgressUpdates)
    {
        super.setPostProgressUpdates(postProgressUpdates);

        downloadTask.setPostProgressUpdates(postProgressUpdates);
        uploadTask.setPostProgressUpdates(postProgressUpdates);
        pingTask.setPostProgressUpdates(postProgressUpdates);
    }

    /**
     * With progress updates on, the parent listener first receives each child's own result as a
     * completion of this suite. It must therefore tell these apart from the final SpeedTestResult
     * that finishSuite sends.
     */
    @Override
    public void taskComplete(TestTask task, TestResult results)
    {
        if (getPostProgressUpdates() && results != null && getListener() != null)
        {
            getListener().taskComplete(this, results);
        }

        // Callbacks from a task that is not the current one, such as a child cancelled earlier,
        // are only logged and never advance the suite.
        if (task != currentTask) {
            BralatroTools.logError(SpeedTestTask.class.getName(), "taskComplete: Unexpected task completion: "+task.getTest().toString());
        } else {
            BralatroTools.log(SpeedTestTask.class.getName(), "taskComplete: "+task.getTest().toString());
            if (results != null) {
                BralatroTools.log(SpeedTestTask.class.getName(),"results: "+results.toString());
                // The runtime type of the result picks the slot to fill; a null result or one of
                // another type is only logged, and the suite still advances.
                if (results instanceof UploadTestResult) {
                    result.setUploadTestResult((UploadTestResult) results);
                    if (speedTestListener != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                speedTestListener.uploadTaskComplete((UploadTestResult) results);
                            }
                        });
                    }
                } else if (results instanceof DownloadTestResult) {
                    result.setDownloadTestResult((DownloadTestResult) results);
                    if (speedTestListener != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                speedTestListener.downloadTaskComplete((DownloadTestResult) results);
                            }
                        });
                    }
                } else if (results instanceof PingTestResult) {
                    result.setPingTestResult((PingTestResult) results);
                    if (speedTestListener != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                speedTestListener.pingTaskComplete((PingTestResult) results);
                            }
                        });
                    }
                }
            }
            // For example, a delay of 1500 ms waits before the next child, while 0 or 10000 starts
            // it immediately.
            if (nextTaskDelay > 0 && nextTaskDelay < 10000)
            {
                BralatroTools.log(SpeedTestTask.class.getName(), "Starting next task in " + nextTaskDelay + " ms");
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runNextTask();
                    }
                }, nextTaskDelay);
            } else {
                runNextTask();
            }
        }
    }

    /**
     * Records the failed child's result like a completion. Unless stopOnError is set, the suite
     * then moves on, so one failing child does not stop the others.
     */
    @Override
    public void taskError(TestTask task, Exception ex, TestResult results)
    {
        if (getPostProgressUpdates() && results != null && getListener() != null)
        {
            getListener().taskError(this, ex, results);
        }

        if (task != currentTask) {
            BralatroTools.logError(SpeedTestTask.class.getName(), "taskError: Unexpected task completion: "+task.getTest().toString());
        } else {
            BralatroTools.log(SpeedTestTask.class.getName(), "taskError: "+task.getTest().toString());
            if (results != null) {
                BralatroTools.log(SpeedTestTask.class.getName(),"results: "+results.toString());
                if (results instanceof UploadTestResult) {
                    result.setUploadTestResult((UploadTestResult) results);
                    if (speedTestListener != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                speedTestListener.uploadTaskError(ex, (UploadTestResult) results);
                            }
                        });
                    }
                } else if (results instanceof DownloadTestResult) {
                    result.setDownloadTestResult((DownloadTestResult) results);
                    if (speedTestListener != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                speedTestListener.downloadTaskError(ex, (DownloadTestResult) results);
                            }
                        });
                    }
                } else if (results instanceof PingTestResult) {
                    result.setPingTestResult((PingTestResult) results);
                    if (speedTestListener != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                speedTestListener.pingTaskError(ex, (PingTestResult) results);
                            }
                        });
                    }
                }
            }
            // This path reports the suite error with the combined result and does not call
            // runNextTask, so currentTask keeps pointing at the failed child.
            if (stopOnError) {
                if (getListener() != null) {
                    getListener().taskError(this, ex, result);
                }
            } else {
                if (nextTaskDelay > 0 && nextTaskDelay < 10000)
                {
                    BralatroTools.log(SpeedTestTask.class.getName(), "Starting next task in " + nextTaskDelay + " ms");
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runNextTask();
                        }
                    }, nextTaskDelay);
                } else {
                    runNextTask();
                }
            }
        }
    }

    /**
     * Chooses the notification by task identity, not by result type, so the casts rely on each
     * child reporting its own result type. A null result, which the ping task sends before its
     * first computed result, is passed to the listener as null, while the parent listener gets
     * only non-null results.
     */
    @Override
    public void taskProgressUpdated(TestTask task, TestResult results)
    {
        if (getPostProgressUpdates() && results != null && getListener() != null)
        {
            getListener().taskProgressUpdated(this, results);
        }

        if (task == downloadTask) {
            if (speedTestListener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        speedTestListener.downloadTaskProgressUpdated((DownloadTestResult) results);
                    }
                });
            }
        } else if (task == uploadTask) {
            if (speedTestListener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        speedTestListener.uploadTaskProgressUpdated((UploadTestResult) results);
                    }
                });
            }
        } else if (task == pingTask) {
            if (speedTestListener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        speedTestListener.pingTaskProgressUpdated((PingTestResult) results);
                    }
                });
            }
        }
    }

    /**
     * Child starts are not forwarded; the suite's own start is reported once in doTask, and each
     * child's start is announced by the start methods above.
     */
    @Override
    public void taskStarted(TestTask task)
    {
    }

    /**
     * Handles child timeouts the same way as errors, except that with stopOnError set the parent
     * receives a timeout rather than an error.
     */
    @Override
    public void taskTimedOut(TestTask task, TestResult results)
    {
        if (getPostProgressUpdates() && results != null && getListener() != null)
        {
            getListener().taskTimedOut(this, results);
        }

        if (task != currentTask) {
            BralatroTools.logError(SpeedTestTask.class.getName(), "taskTimedOut: Unexpected task completion: "+task.getTest().toString());
        } else {
            BralatroTools.log(SpeedTestTask.class.getName(), "taskTimedOut: "+task.getTest().toString());
            if (results != null) {
                BralatroTools.log(SpeedTestTask.class.getName(),"results: "+results.toString());
                if (results instanceof UploadTestResult) {
                    result.setUploadTestResult((UploadTestResult) results);
                    if (speedTestListener != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                speedTestListener.uploadTaskTimedOut((UploadTestResult) results);
                            }
                        });
                    }
                } else if (results instanceof DownloadTestResult) {
                    result.setDownloadTestResult((DownloadTestResult) results);
                    if (speedTestListener != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                speedTestListener.downloadTaskTimedOut((DownloadTestResult) results);
                            }
                        });
                    }
                } else if (results instanceof PingTestResult) {
                    result.setPingTestResult((PingTestResult) results);
                    if (speedTestListener != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                speedTestListener.pingTaskTimedOut((PingTestResult) results);
                            }
                        });
                    }
                }
            }
            if (stopOnError) {
                if (getListener() != null) {
                    getListener().taskTimedOut(this, result);
                }
            } else {
                if (nextTaskDelay > 0 && nextTaskDelay < 10000)
                {
                    BralatroTools.log(SpeedTestTask.class.getName(), "Starting next task in " + nextTaskDelay + " ms");
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runNextTask();
                        }
                    }, nextTaskDelay);
                } else {
                    runNextTask();
                }
            }
        }
    }
}
