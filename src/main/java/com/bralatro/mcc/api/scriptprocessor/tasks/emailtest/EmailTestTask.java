/*
 * doTask runs on the thread that start() opens, posts the timeout to the main looper and hands the
 * sending to a new EmailThread. Two paths end the run: emailThreadComplete with the thread's
 * result, or the timeout. Both are synchronized and call cancel() first, so only the first one
 * yields a listener callback. cancel() also removes the timeout and cancels the thread.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.emailtest;

import android.os.Handler;
import android.os.Looper;

import com.bralatro.mcc.api.scriptprocessor.parser.EmailTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTask;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTaskListener;

/**
 * Sends one e-mail through the test's SMTP server on an EmailThread and reports its result, or a
 * timeout when the server has not taken the message within the test's timeout.
 */
public class EmailTestTask extends TestTask {

    private EmailThread emailThread;
    private Handler timeoutHandler;
    private final Runnable timeoutRunnable = this::taskTimedOut;

    public EmailTestTask(EmailTest test, TestTaskListener listener) {
        super(test, listener);
    }

    @Override
    protected void doTask() {
        getListener().taskStarted(this);
        timeoutHandler = new Handler(Looper.getMainLooper());
        timeoutHandler.postDelayed(timeoutRunnable, getTest().getTimeout());
        emailThread = new EmailThread(this);
        emailThread.start();
    }

    @Override
    protected void cancelTask() {
        if (timeoutHandler != null) timeoutHandler.removeCallbacks(timeoutRunnable);
        if (emailThread != null) emailThread.cancel();
    }

    public synchronized void emailThreadComplete(EmailThread thread, EmailTestResult result) {
        if (isCancelled()) return;
        cancel();
        // Code 0 completes; any other code is reported as an error named by its ERROR_CODES entry.
        if (result.getErrorCode() == 0) {
            getListener().taskComplete(this, result);
        } else {
            getListener().taskError(this, new Exception(ERROR_CODES[result.getErrorCode()]), result);
        }
    }

    private synchronized void taskTimedOut() {
        if (isCancelled()) return;
        cancel();
        EmailTest test = (EmailTest) getTest();
        // A fresh result is built from the test's own settings, since the thread's result is not
        // at hand here. Only the ping time is read from the thread, or -1 if no thread was made.
        EmailTestResult result = new EmailTestResult();
        result.setHostName(test.getHostName());
        result.setPort(test.getPort());
        result.setEmailSize(test.getEmailSize());
        result.setIsSecure(test.isSecure());
        result.setEmailAddressFrom(test.getEmailAddressFrom());
        result.setEmailAddressTo(test.getEmailAddressTo());
        result.setPingTime(emailThread != null ? emailThread.getPingTime() : -1);
        result.setTimedOut(true);
        result.setErrorCode(4);
        getListener().taskTimedOut(this, result);
    }
}
