/*
 * Runs the data experience step against a mock HTTP server and checks each part's result:
 * download, then ping, then upload. It also checks that a failing part does not stop the later
 * ones.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.dataexperience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bralatro.mcc.api.scriptprocessor.parser.DataExperienceTest;
import com.bralatro.mcc.api.scriptprocessor.parser.ScriptProcessorXmlParser;
import com.bralatro.mcc.api.scriptprocessor.tasks.TaskRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DataExperienceTestTaskTest {

    @Test
    public void downloadsPingsAndUploadsInTurn() throws Exception {
        MockWebServer server = new MockWebServer();
        // 80 KB (81920 bytes) passes the 50 KB mark (51200) but not 100 KB (102400), which is why
        // the 50 KB time is set and the 100 KB time stays -1 below.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[80 * 1024])));
        // This empty reply answers the upload's POST, since the ping goes to another port and
        // never reaches this server.
        server.enqueue(new MockResponse());
        server.start();
        // The download is smaller than its limit: it ends with the body, long before its 20 s
        TaskRecorder recorder = run(server.url("/down").toString(), "http://127.0.0.1:7/", server.url("/up").toString());
        server.shutdown();

        // Only the end is recorded here, because this task reports no started event to the
        // listener.
        assertEquals("[complete]", recorder.events.toString());
        DataExperienceTestResult result = (DataExperienceTestResult) recorder.result;
        assertEquals(0, result.getDownloadErrorCode() + result.getPingErrorCode() + result.getUploadErrorCode());
        assertTrue(result.getDownload50KbTime() >= 0 && result.getDownloadSetupTime() >= 0);
        assertEquals(-1, result.getDownload100KbTime());
        assertTrue(result.getPingLatency() >= 0 && result.getPingPacketLoss() == 0);
        assertTrue(result.getUpload50KbTime() >= 0);
        // Requests are taken in arrival order: the download's GET first, then the upload's POST.
        assertEquals("GET", server.takeRequest().getMethod());
        assertEquals("POST", server.takeRequest().getMethod());
    }

    @Test
    public void addressesWithoutASchemeEndInErrorsAndTheChainGoesOn() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse());
        server.start();
        // Neither the download nor the ping address has a scheme, so only the upload reaches the
        // mock server and uses its one queued response.
        TaskRecorder recorder = run("127.0.0.1/down", "127.0.0.1/", server.url("/up").toString());
        server.shutdown();

        assertEquals("[complete]", recorder.events.toString());
        DataExperienceTestResult result = (DataExperienceTestResult) recorder.result;
        assertEquals(3, result.getDownloadErrorCode());
        assertEquals(2, result.getPingErrorCode());
        // The two earlier failures give different codes, 3 and 2, yet the upload still runs and
        // succeeds.
        assertEquals(0, result.getUploadErrorCode());
    }

    /** Runs a data experience test with a 20 s download limit of 100 KB, a 1 s ping and a 20 s upload of 50 KB. */
    private static TaskRecorder run(String downloadUrl, String pingUrl, String uploadUrl) throws Exception {
        DataExperienceTest test = (DataExperienceTest) new ScriptProcessorXmlParser().parse("<script><dataexperience"
                + " download_url=\"" + downloadUrl + "\" download_duration=\"20000\" max_download_size=\"102400\""
                + " ping_url=\"" + pingUrl + "\" ping_duration=\"1000\""
                + " upload_url=\"" + uploadUrl + "\" upload_duration=\"20000\" max_upload_size=\"51200\"/></script>").first();
        TaskRecorder recorder = new TaskRecorder();
        // The 12000 ms real-time cap is far below the 41 s the durations allow, so these runs must
        // end early, as the download does when its body ends.
        TaskRecorder.run(new DataExperienceTestTask(test, recorder, TaskRecorder.device()), recorder, 12000);
        return recorder;
    }
}
