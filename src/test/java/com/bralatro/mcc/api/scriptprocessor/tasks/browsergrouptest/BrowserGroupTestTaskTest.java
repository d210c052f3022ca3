/*
 * Runs a browser group of two pages against a local mock HTTP server and checks the per-page
 * results, then the case where the server is gone and no page loads.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.browsergrouptest;

import static org.junit.Assert.assertEquals;

import com.bralatro.mcc.api.scriptprocessor.parser.BrowserGroupTest;
import com.bralatro.mcc.api.scriptprocessor.parser.ScriptProcessorXmlParser;
import com.bralatro.mcc.api.scriptprocessor.tasks.TaskRecorder;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class BrowserGroupTestTaskTest {

    private static TaskRecorder load(MockWebServer server) throws Exception {
        // The parsed set holds just the one browsergroup step, so first() is that step, and each
        // page URL points at the mock server.
        BrowserGroupTest test = (BrowserGroupTest) new ScriptProcessorXmlParser().parse("<script><browsergroup timeout=\"5000\">"
                + "<page url=\"" + server.url("/a") + "\"/><page url=\"" + server.url("/b") + "\"/></browsergroup></script>").first();
        TaskRecorder recorder = new TaskRecorder();
        // Waits at most 8000 ms of real time for the task's end, longer than the group's 5000 ms
        // timeout.
        return TaskRecorder.run(new BrowserGroupTestTask(test, recorder, TaskRecorder.device()), recorder, 8000);
    }

    @Test
    public void loadsEachPageOfTheGroup() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("<html>a page</html>"));
        // Responses are served in request order, so /a gets the body and /b gets the 404.
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();

        TaskRecorder recorder = load(server);
        server.shutdown();

        assertEquals("[started, complete]", recorder.events.toString());
        JSONArray pages = ((BrowserGroupTestResult) recorder.result).toJsonArray();
        assertEquals(2, pages.length());
        // 19 is the byte length of the body "<html>a page</html>": 6 + 6 + 7.
        assertEquals(19, pages.getJSONObject(0).getLong("size"));
        assertEquals("no_error", pages.getJSONObject(0).getString("error_code"));
        assertEquals("file_not_found", pages.getJSONObject(1).getString("error_code"));
    }

    @Test
    public void aGroupWithNoPageLoadedEndsInAnError() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        // Shutting the server down right after starting it leaves its URLs pointing at a port that
        // no longer accepts connections, so neither page loads.
        server.shutdown();

        TaskRecorder recorder = load(server);

        assertEquals("error", recorder.end);
        assertEquals(2, recorder.result.getErrorCode());
    }
}
