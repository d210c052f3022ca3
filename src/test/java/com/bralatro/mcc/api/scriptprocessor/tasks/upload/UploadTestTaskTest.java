/*
 * Runs the upload task against a mock HTTP server in two cases: a throttled upload cut short by
 * its duration, and a refused upload that ends in error code 1.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralatro.mcc.api.scriptprocessor.parser.ScriptProcessorXmlParser;
import com.bralatro.mcc.api.scriptprocessor.parser.UploadTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TaskRecorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class UploadTestTaskTest {

    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TaskRecorder.device();
        // A body limit of 0 lets MockWebServer read uploads without keeping their bytes in memory.
        server.setBodyLimit(0);
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private TaskRecorder upload(String attributes) throws Exception {
        // The extra attributes are added to the upload element as written, after the URL.
        UploadTest test = (UploadTest) new ScriptProcessorXmlParser().parse("<script><upload url=\"" + server.url("/up")
                + "\" " + attributes + "/></script>").first();
        TaskRecorder recorder = new TaskRecorder();
        // Allows at most 10000 ms of real time for the task to end.
        return TaskRecorder.run(new UploadTestTask(test, recorder, app), recorder, 10000);
    }

    @Test
    public void uploadsUntilTheDurationEnds() throws Exception {
        // The throttle paces the transfer at 200000 bytes a second, so 1500 ms should carry more
        // than 100000 bytes.
        server.enqueue(new MockResponse().throttleBody(200000, 1, TimeUnit.SECONDS));

        TaskRecorder recorder = upload("duration=\"1500\"");

        assertEquals("[started, complete]", recorder.events.toString());
        UploadTestResult result = (UploadTestResult) recorder.result;
        assertTrue(result.getSize() > 100000 && result.getAvgSpeed() > 0);
    }

    @Test
    public void aRefusedUploadEndsInAnError() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));

        // With a 500 reply and a 10000-byte cap, the task must end in an error, code 1, and not in
        // completion.
        TaskRecorder recorder = upload("duration=\"5000\" max_upload_size=\"10000\"");

        assertEquals("error", recorder.end);
        assertEquals(1, recorder.result.getErrorCode());
    }
}
