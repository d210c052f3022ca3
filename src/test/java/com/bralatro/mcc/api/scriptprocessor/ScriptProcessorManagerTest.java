/*
 * Runs test scripts through ScriptProcessorManager and ScriptWorker against a throttled
 * MockWebServer and a minimal SMTP responder on loopback. It then checks the events left in
 * EventQueue, the requests the HTTP server logged and the state of the script worker's unique
 * work. schedule delivers a script as the MccApi/TestScript remote setting, and runScheduled
 * starts a manager and waits for its first script result. queued decodes the queue sorted by
 * timestamp, so the results read in step order.
 */
package com.bralatro.mcc.api.scriptprocessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.bralatro.mcc.api.SdkTestHelper;
import com.bralatro.mcc.api.queue.EventQueue;
import com.bralatro.mcc.api.remotesettings.MccServiceRemoteSettings;
import com.bralatro.mcc.api.scriptprocessor.tasks.TaskRecorder;
import com.bralatro.mcc.api.workers.ScriptWorker;
import com.bralatro.mcc.avroevent.AvroEvent;
import com.bralatro.mcc.avroevent.EventTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import time.TimeProvider;

/**
 * Scheduled script runs, as the script worker starts them, against servers on loopback: HTTP
 * (files, uploads, pages; paths under /missing answer 404) and SMTP.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptProcessorManagerTest {

    /**
     * The dispatcher logs each request into requested as method and path; the list is synchronized
     * because the server's threads add to it while the test reads it.
     */
    private final MockWebServer http = new MockWebServer();
    private final List<String> requested = Collections.synchronizedList(new ArrayList<>());
    private ServerSocket smtp;
    private Application app;
    private String url;

    @Before
    public void setUp() throws Exception {
        app = TaskRecorder.device();
        // A body limit of 0 makes MockWebServer read upload bodies without keeping any of their
        // bytes in the RecordedRequest.
        http.setBodyLimit(0);
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requested.add(request.getMethod() + " " + request.getPath());
                // Paths under /missing answer 404 before the method is looked at, so GETs and
                // POSTs there both fail.
                if (request.getPath().startsWith("/missing")) return new MockResponse().setResponseCode(404);
                if (request.getMethod().equals("POST")) return new MockResponse();
                // A GET gets 150 KiB of zeros sent 50000 bytes per 100 ms, so the 153600 bytes
                // take about 300 ms and a timed download has a transfer to measure.
                return new MockResponse().setBody(new Buffer().write(new byte[150 * 1024])).throttleBody(50000, 100, TimeUnit.MILLISECONDS);
            }
        });
        http.start();
        url = http.url("/").toString();
        // Port 0 lets the system pick a free port, which the scripts read back through
        // getLocalPort.
        smtp = new ServerSocket(0);
        // The responder greets with 220, reads lines until QUIT or the end of the stream, then
        // replies 250 once and closes; it takes connections one at a time on this thread until
        // tearDown closes the socket, which makes accept throw and ends the loop.
        new Thread(() -> {
            while (!smtp.isClosed()) {
                try (Socket socket = smtp.accept()) {
                    socket.getOutputStream().write("220 ready\r\n".getBytes(StandardCharsets.US_ASCII));
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                    String line;
                    do line = in.readLine(); while (line != null && !line.equals("QUIT"));
                    socket.getOutputStream().write("250 Ok: queued\r\n".getBytes(StandardCharsets.US_ASCII));
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    @After
    public void tearDown() throws Exception {
        // Closing the SMTP socket is what stops the responder thread's accept loop.
        http.shutdown();
        smtp.close();
    }

    /**
     * Formats the wall-clock time offsetMs from now as UTC HH:mm:ss, the form the script's
     * start_time, end_time and waituntil time attributes use here.
     */
    private static String utc(long offsetMs) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(System.currentTimeMillis() + offsetMs);
    }

    /**
     * Runs now, every hour, between an hour ago and an hour from now.
     */
    private static String randomizer(String probability) {
        // 3600000 ms is one hour; the probability goes in as given, "1" in the tests that expect a
        // run and "0" in the one that expects none.
        return "start_time=\"" + utc(-3600000) + "\" end_time=\"" + utc(3600000) + "\" periodicity=\"3600000\" probability=\"" + probability + "\"";
    }

    private void schedule(String script) {
        // CDATA carries the script's XML as the setting's text value, so it is not parsed as part
        // of the settings document.
        MccServiceRemoteSettings.getInstance(app).parseSettingsXml(app,
                "<settings><setting key=\"MccApi/TestScript\"><![CDATA[" + script + "]]></setting></settings>");
    }

    private Boolean runScheduled() throws Exception {
        ScriptProcessorManager manager = new ScriptProcessorManager(app, true);
        AtomicReference<Boolean> outcome = new AtomicReference<>();
        // The first value emitted is the run's outcome; the AtomicReference carries it from
        // whichever thread emits it to the pumping test thread, and null means no outcome yet.
        manager.getScriptResultObservable().subscribe(outcome::set);
        manager.start(true, null);
        TaskRecorder.pump(() -> outcome.get() != null, 30000);
        return outcome.get();
    }

    private List<AvroEvent> queued() throws Exception {
        List<AvroEvent> events = SdkTestHelper.queuedEvents(app);
        // Sorting by UTC timestamp lets the assertions index the events in script step order.
        events.sort((a, b) -> Long.compare(a.getUtcTimestamp(), b.getUtcTimestamp()));
        return events;
    }

    private List<WorkInfo> scriptWork() throws Exception {
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork(ScriptWorker.class.getName()).get();
    }

    @Test
    public void theScriptWorkerRunsEachStepInOrderAndQueuesItsResults() throws Exception {
        // The first five elements queue one event each: the speedtest group, email, videodownload,
        // dataexperience and the browser group. The wait and the standalone ping, download and
        // upload that follow queue nothing, as the assertions below show.
        schedule("<script " + randomizer("1") + ">"
                + "<speedtest><download url=\"" + url + "d\" duration=\"500\"/><upload url=\"" + url + "u\" duration=\"500\" max_upload_size=\"20000\"/>"
                + "<ping url=\"http://127.0.0.1:7/\" duration=\"500\"/></speedtest>"
                + "<email host=\"127.0.0.1\" port=\"" + smtp.getLocalPort() + "\" size=\"1024\" from=\"a@test\" to=\"b@test\"/>"
                + "<videodownload url=\"" + url + "v\" duration=\"500\"/>"
                + "<dataexperience download_url=\"" + url + "dx\" download_duration=\"1000\" max_download_size=\"256000\""
                + " ping_url=\"http://127.0.0.1:7/\" ping_duration=\"300\" upload_url=\"" + url + "ux\" upload_duration=\"1000\" max_upload_size=\"51200\"/>"
                + "<browsergroup><page url=\"" + url + "page\"/></browsergroup>"
                + "<wait duration=\"300\"/><ping url=\"http://127.0.0.1:7/\" duration=\"800\"/>"
                + "<download url=\"" + url + "sd\" duration=\"300\"/><upload url=\"" + url + "su\" duration=\"300\" max_upload_size=\"2048\"/>"
                + "</script>");
        // Enqueued directly, so the script is started by ScriptWorker rather than by a manager the
        // test builds.
        WorkManager.getInstance(app).enqueue(new OneTimeWorkRequest.Builder(ScriptWorker.class).build());

        // The worker's completion shows as this key appearing in the timestamps preferences, and
        // that is what the pump waits for up to 60 s.
        String completed = app.getString(com.bralatro.mcc.api.R.string.SHARED_PREF_KEY_TEST_SCRIPT_COMPLETED_TIMESTAMP);
        TaskRecorder.pump(() -> app.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERENCES_TIMESTAMPS", Context.MODE_PRIVATE)
                .contains(completed), 60000);

        List<AvroEvent> events = queued();
        assertEquals(5, events.size());
        assertEquals(EventTypeEnum.MARKED, events.get(0).getEventType());
        assertTrue(events.get(0).getEventSpeedtest().getTotalDownloaded() > 0);
        assertNotNull(events.get(0).getEventSpeedtest().getPingTime());
        assertEquals(EventTypeEnum.EMAILTEST, events.get(1).getEventType());
        assertEquals(0, (int) events.get(1).getEventEmailTest().getErrorCode());
        assertEquals(EventTypeEnum.VIDEOSTREAMTEST, events.get(2).getEventType());
        assertEquals(5, events.get(2).getEventVideostreamtest().getTests().size());
        assertEquals(EventTypeEnum.DATAEXPERIENCETEST, events.get(3).getEventType());
        assertNotNull(events.get(3).getEventDataExperienceTest().getDownloadTime100Kb());
        assertNotNull(events.get(3).getEventDataExperienceTest().getPingLatencyTime());
        assertEquals(EventTypeEnum.MARKED, events.get(4).getEventType());
        assertTrue(events.get(4).getEventMarked().getBrowserTestResults().toString().contains("/page"));
        // the steps that queue nothing still ran, after the others
        assertEquals("POST /su", requested.get(requested.size() - 1));
        assertTrue(requested.contains("GET /sd"));
    }

    @Test
    public void aWaitUntilStepHoldsTheScriptAndItsResumeGoesOnAfterIt() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on first, so the wifioff step has something to turn off.
        wifi.setWifiEnabled(true);
        // past the first download and the Wi-Fi step (5 s)
        long inTenSeconds = TimeProvider.currentTimeMillis() - System.currentTimeMillis() + 10000;
        // utc adds its offset to System time, so the offset computed above puts the wait-until
        // time ten seconds ahead on TimeProvider's clock: System.now + (TP.now − System.now +
        // 10000) = TP.now + 10000.
        schedule("<script><download url=\"" + url + "before\" duration=\"300\"/><wifioff/>"
                + "<waituntil time=\"" + utc(inTenSeconds) + "\"/><download url=\"" + url + "after\" duration=\"300\"/></script>");

        new ScriptProcessorManager(app, true).start(true, null);
        // The script stops at waituntil, and the wait appears as script worker unique work, so
        // that work appearing marks the end of the first part.
        TaskRecorder.pump(() -> !scriptWork().isEmpty(), 15000);

        assertEquals("[GET /before]", requested.toString());
        assertFalse(wifi.isWifiEnabled());
        assertEquals(WorkInfo.State.ENQUEUED, scriptWork().get(0).getState());
        // then the worker the wait-until queued starts the script again
        TaskRecorder.pump(() -> scriptWork().get(0).getState().isFinished(), 30000);
        assertEquals("[GET /before, GET /after]", requested.toString());
    }

    @Test
    public void theWindowAndTheProbabilityDecideWhetherTheScriptRuns() throws Exception {
        // The same two steps are used in each run, and only the script element's window and
        // probability change.
        String steps = "<download url=\"" + url + "d\" duration=\"300\"/><email host=\"127.0.0.1\" port=\"" + smtp.getLocalPort() + "\"/></script>";
        schedule("<script " + randomizer("0") + ">" + steps);
        // Inside the window but with probability 0, the manager reports FALSE.
        assertEquals(Boolean.FALSE, runScheduled());

        // A window from two hours ahead (7200000 ms) to three hours ahead does not hold now, so
        // nothing is requested and the script worker's work waits in ENQUEUED state.
        schedule("<script start_time=\"" + utc(7200000) + "\" end_time=\"" + utc(10800000) + "\" periodicity=\"3600000\" probability=\"1\">" + steps);
        assertEquals(Boolean.FALSE, runScheduled());
        assertTrue(requested.isEmpty());
        assertEquals(WorkInfo.State.ENQUEUED, scriptWork().get(0).getState());

        schedule("<script " + randomizer("1") + ">" + steps);
        // With probability 1 inside the window the script runs; the download queues nothing, so
        // the one queued event is the email test.
        assertEquals(Boolean.TRUE, runScheduled());
        TaskRecorder.pump(() -> EventQueue.getInstance(app).size() == 1, 10000);
        assertEquals(EventTypeEnum.EMAILTEST, queued().get(0).getEventType());
    }

    @Test
    public void failingServersGiveTheStepsErrorResultsAndTheScriptGoesOn() throws Exception {
        // Binding a socket and then closing it yields a loopback port that nothing listens on, so
        // the email step cannot connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        schedule("<script " + randomizer("1") + "><videodownload url=\"" + url + "missing/v\" duration=\"500\"/>"
                + "<email host=\"127.0.0.1\" port=\"" + closed.getLocalPort() + "\"/>"
                + "<browsergroup><page url=\"" + url + "missing/page\"/></browsergroup></script>");

        // The run still reports TRUE although every step fails, because the script goes on past
        // each error.
        assertEquals(Boolean.TRUE, runScheduled());
        // a result is saved on the manager's worker thread, which may still be busy with it
        TaskRecorder.pump(() -> EventQueue.getInstance(app).size() == 3, 10000);

        List<AvroEvent> events = queued();
        // Each failure lands in its own event: the 404 becomes FILE_NOT_FOUND for the video step,
        // the email step's error code is 2 where the working server gave 0, and the browser
        // results mention file_not_found.
        assertEquals("FILE_NOT_FOUND", events.get(0).getEventVideostreamtest().getErrorCode().name());
        assertEquals(2, (int) events.get(1).getEventEmailTest().getErrorCode());
        assertTrue(events.get(2).getEventMarked().getBrowserTestResults().toString().contains("file_not_found"));
    }
}
