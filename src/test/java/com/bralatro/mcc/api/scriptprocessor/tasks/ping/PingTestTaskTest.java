/*
 * Runs the ping task for 1500 ms at a loopback address and checks that it completes without error,
 * with non-negative time and jitter, and reports the URL it was given.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.ping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bralatro.mcc.api.scriptprocessor.parser.PingTest;
import com.bralatro.mcc.api.scriptprocessor.parser.ScriptProcessorXmlParser;
import com.bralatro.mcc.api.scriptprocessor.tasks.TaskRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PingTestTaskTest {

    @Test
    public void pingsTheHostUntilTheDurationEnds() throws Exception {
        // The URL keeps its scheme and port, and the same string comes back from getUrl below.
        PingTest test = (PingTest) new ScriptProcessorXmlParser().parse(
                "<script><ping url=\"http://127.0.0.1:7/\" duration=\"1500\"/></script>").first();
        TaskRecorder recorder = new TaskRecorder();

        // Allows 8000 ms of real time, well above the 1500 ms duration.
        TaskRecorder.run(new PingTestTask(test, recorder, TaskRecorder.device()), recorder, 8000);

        assertEquals("[started, complete]", recorder.events.toString());
        PingTestResult result = (PingTestResult) recorder.result;
        assertEquals(0, result.getErrorCode());
        assertTrue(result.getPingTime() >= 0 && result.getJitter() >= 0);
        assertEquals("http://127.0.0.1:7/", result.getUrl());
    }
}
