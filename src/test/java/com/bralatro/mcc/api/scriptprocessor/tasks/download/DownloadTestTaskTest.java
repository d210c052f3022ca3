/*
 * Runs the download task against a mock HTTP server in three cases: a throttled body cut off by
 * the duration, a short body read whole, and a missing file that fails after its retries.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralatro.mcc.api.scriptprocessor.parser.DownloadTest;
import com.bralatro.mcc.api.scriptprocessor.parser.ScriptProcessorXmlParser;
import com.bralatro.mcc.api.scriptprocessor.tasks.TaskRecorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTestTaskTest {

    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // device() sets up the Wi-Fi test device and WorkManager before each test, and every task
        // here is given this app.
        app = TaskRecorder.device();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private TaskRecorder download(String attributes) throws Exception {
        // The extra attributes are pasted into the download element as written, after the URL.
        DownloadTest test = (DownloadTest) new ScriptProcessorXmlParser().parse("<script><download url=\"" + server.url("/file")
                + "\" " + attributes + "/></script>").first();
        TaskRecorder recorder = new TaskRecorder();
        // Allows at most 10000 ms of real time for the task to end.
        return TaskRecorder.run(new DownloadTestTask(test, recorder, app), recorder, 10000);
    }

    @Test
    public void downloadsUntilTheDurationEnds() throws Exception {
        // 400000 bytes at 100000 bytes a second take about 4 s to send. The 1500 ms duration
        // therefore ends the download partway, so the size lands strictly between 0 and 400000.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[400000])).throttleBody(100000, 1, TimeUnit.SECONDS));

        TaskRecorder recorder = download("duration=\"1500\" timeout=\"8000\"");

        assertEquals("[started, complete]", recorder.events.toString());
        DownloadTestResult result = (DownloadTestResult) recorder.result;
        assertTrue(result.getSize() > 0 && result.getSize() < 400000);
        assertTrue(result.getAvgSpeed() > 0);
        assertTrue(result.hasSpeedSamples());
    }

    @Test
    public void aShortDownloadReportsAllItsBytes() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[1000])));

        // A 5000 ms duration outlasts the 1000-byte body, so the size is the whole body.
        TaskRecorder recorder = download("duration=\"5000\"");

        assertEquals("[started, complete]", recorder.events.toString());
        assertEquals(1000, ((DownloadTestResult) recorder.result).getSize());
    }

    @Test
    public void aMissingFileEndsInAnErrorAfterItsRetries() throws Exception {
        // Five 404 replies are queued, and the test expects exactly five requests before the task
        // gives up with code 1.
        for (int i = 0; i < 5; i++) server.enqueue(new MockResponse().setResponseCode(404));

        TaskRecorder recorder = download("duration=\"1000\"");

        assertEquals("error", recorder.end);
        assertEquals(1, recorder.result.getErrorCode());
        assertEquals(5, server.getRequestCount());
    }
}
