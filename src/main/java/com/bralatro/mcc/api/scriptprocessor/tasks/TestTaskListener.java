package com.bralatro.mcc.api.scriptprocessor.tasks;

/**
 * Hears how a task runs. Each run ends with exactly one of taskComplete, taskError or
 * taskTimedOut.
 */
public interface TestTaskListener {

    void taskStarted(TestTask task);

    void taskProgressUpdated(TestTask task, TestResult result);

    void taskComplete(TestTask task, TestResult result);

    void taskError(TestTask task, Exception e, TestResult result);

    void taskTimedOut(TestTask task, TestResult result);
}
