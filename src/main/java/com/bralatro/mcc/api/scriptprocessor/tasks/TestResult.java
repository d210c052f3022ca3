package com.bralatro.mcc.api.scriptprocessor.tasks;

/**
 * Outcome of a task. The error code indexes TestTask.ERROR_CODES; 0 is no error.
 */
public class TestResult {

    private int errorCode = 0;
    private boolean timedOut = false;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isError() {
        return errorCode != 0;
    }

    public boolean hasTimedOut() {
        return timedOut;
    }

    public void setTimedOut(boolean timedOut) {
        this.timedOut = timedOut;
    }
}
