/*
 * doTask, on the thread that start() opens, only posts waitFinished to the main looper after
 * waitDuration(), which subclasses override. cancel() removes that post, and waitFinished ends the
 * run with taskComplete and a null result.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.wait;

import android.os.Handler;
import android.os.Looper;

import com.bralatro.mcc.api.scriptprocessor.parser.BaseTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTask;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTaskListener;

/**
 * Waits for the test's duration on the main looper, then completes with no result.
 */
public class WaitTestTask extends TestTask {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finished = this::waitFinished;

    public WaitTestTask(BaseTest test, TestTaskListener listener) {
        super(test, listener);
    }

    protected long waitDuration() {
        return getTest().getDuration();
    }

    @Override
    protected void doTask() {
        // The listener may be null, as WaitUntilTask passes none.
        if (getListener() != null) getListener().taskStarted(this);
        // Negative waits are clamped to zero: a WaitUntil with no time gives -1, so the task
        // completes at once.
        handler.postDelayed(finished, Math.max(0, waitDuration()));
    }

    @Override
    protected void cancelTask() {
        handler.removeCallbacks(finished);
    }

    private void waitFinished() {
        if (isCancelled()) return;
        cancel();
        if (getListener() != null) getListener().taskComplete(this, null);
    }
}
