package com.bralatro.mcc.api.scriptprocessor.tasks;

import android.os.SystemClock;

import com.bralatro.mcc.api.scriptprocessor.parser.BaseTest;

/**
 * One run of a script step. start() runs doTask() on a thread of its own (it may block on the
 * network); the task then reports to its listener. cancel() stops it once.
 */
public abstract class TestTask {

    /**
     * Result error codes by number, as the events carry them: 1 file not found, 2 network error,
     * 3 any other failure, 4 timeout, 6 no network, 7-11 DNS failures.
     */
    public static final String[] ERROR_CODES = {
            "no_error", "file_not_found", "network_error", "internal_error", "network_timeout", "not_executed",
            "no_connection", "unknown_url", "dns_ip_error", "dns_timeout", "dns_query_error", "dns_error"};

    private final BaseTest test;
    private final TestTaskListener listener;
    private volatile boolean cancelled = false;
    private boolean postProgressUpdates = false;
    private long startTime = 0;
    private long endTime = 0;

    public TestTask(BaseTest test, TestTaskListener listener) {
        this.test = test;
        this.listener = listener;
    }

    protected abstract void doTask();

    protected abstract void cancelTask();

    public BaseTest getTest() {
        return test;
    }

    public TestTaskListener getListener() {
        return listener;
    }

    public void start() {
        cancelled = false;
        startTime = SystemClock.elapsedRealtime();
        endTime = 0;
        new Thread(this::doTask, getClass().getSimpleName()).start();
    }

    public void cancel() {
        if (cancelled) return;
        cancelled = true;
        endTime = SystemClock.elapsedRealtime();
        cancelTask();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setPostProgressUpdates(boolean postProgressUpdates) {
        this.postProgressUpdates = postProgressUpdates;
    }

    public boolean getPostProgressUpdates() {
        return postProgressUpdates;
    }

    /**
     * Milliseconds from start() until the task ended (or until now while it runs).
     */
    public long getDuration() {
        if (startTime == 0) return 0;
        return (endTime != 0 ? endTime : SystemClock.elapsedRealtime()) - startTime;
    }
}
