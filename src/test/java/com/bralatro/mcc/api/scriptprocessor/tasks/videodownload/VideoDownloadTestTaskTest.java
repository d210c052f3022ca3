/*
 * Checks that the video download task, reading a throttled body from a local mock server, reports
 * one player per resolution and stops downloading when its duration ends. The script XML is parsed
 * into a VideoDownloadTest. The task then runs with a TaskRecorder that collects its lifecycle
 * events and its final result.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.videodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bralatro.mcc.api.scriptprocessor.parser.ScriptProcessorXmlParser;
import com.bralatro.mcc.api.scriptprocessor.parser.VideoDownloadTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TaskRecorder;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTestTaskTest {

    @Test
    public void playsTheVideoAtEachResolutionUntilTheDurationEnds() throws Exception {
        MockWebServer server = new MockWebServer();
        // 15000 bytes every 50 ms is 300,000 bytes/s, so sending the whole 2,000,000-byte body
        // would take about 6.7 s.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[2000000])).throttleBody(15000, 50, TimeUnit.MILLISECONDS));
        server.start();
        VideoDownloadTest test = (VideoDownloadTest) new ScriptProcessorXmlParser().parse("<script><videodownload url=\""
                + server.url("/video") + "\" duration=\"2000\" timeout=\"10000\"/></script>").first();
        TaskRecorder recorder = new TaskRecorder();

        TaskRecorder.run(new VideoDownloadTestTask(test, recorder, TaskRecorder.device()), recorder, 10000);
        server.shutdown();

        assertEquals("[started, complete]", recorder.events.toString());
        VideoDownloadTestResult result = (VideoDownloadTestResult) recorder.result;
        // At that rate a 2000 ms duration lets through only about 600,000 bytes, so a size below
        // the full body shows the download stopped early.
        assertTrue(result.getSize() > 0 && result.getSize() < 2000000);
        JSONArray players = result.getTestResultsAsJsonArray();
        assertEquals(5, players.length());
        assertEquals(240, players.getJSONObject(0).getInt("resolution"));
        assertEquals(1080, players.getJSONObject(4).getInt("resolution"));
        // 300 kB/s feeds the 240p player (66 kB/s) but not the 1080p one (579 kB/s)
        assertTrue(players.getJSONObject(0).getLong("play_time") > 0);
        assertTrue(players.getJSONObject(4).getLong("rebuffer_time") > players.getJSONObject(0).getLong("rebuffer_time"));
    }
}
