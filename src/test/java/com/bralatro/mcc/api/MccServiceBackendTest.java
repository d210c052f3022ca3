/*
 * Runs the SDK end to end against a local MccBackend on loopback, set up through BackendRule. The
 * test fakes a device, points MccService's manifest entry at the backend with SQL collection, and
 * gives the operator's profile heartbeats, cell changes and a speed-test script. It starts the
 * service the Dart side asks for, then runs the workers by hand through run: settings check,
 * heartbeat, the script WorkManager schedules, and data flushing. The steps must come in this
 * order, because each one asserts the state the previous one left: registration, settings, a
 * queued heartbeat, a queued speed test, and both events delivered as JSON with the queue emptied.
 */
package com.bralatro.mcc.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.bralatro.mcc.api.queue.EventQueue;
import com.bralatro.mcc.api.registration.RegistrationDetails;
import com.bralatro.mcc.api.registration.RegistrationManager;
import com.bralatro.mcc.api.scriptprocessor.tasks.TaskRecorder;
import com.bralatro.mcc.api.workers.DataFlushingWorker;
import com.bralatro.mcc.api.workers.HeartbeatWorker;
import com.bralatro.mcc.api.workers.ScriptWorker;
import com.bralatro.mcc.api.workers.SettingsCheckWorker;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import backend.mcc.MccBackend;
import ru.dorneza.mpcoordinator.nativeservicesplugin.DartApp;

/**
 * The SDK's path from the Flutter app's start to its backend (the stand-in on loopback).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ru.dorneza.mpcoordinator.Application.class, instrumentedPackages = "androidx.work")
public class MccServiceBackendTest {

    /**
     * The rule starts the backend and replaces the default TLS trust before each test, then
     * restores both after it.
     */
    @Rule
    public BackendRule server = new BackendRule();

    /** Runs a worker as WorkManager would, on its own thread, while the device reports fresh fixes. */
    private static ListenableWorker.Result run(Context context, Class<? extends ListenableWorker> type) throws Exception {
        // Builds the worker by reflection through its (Context, WorkerParameters) constructor,
        // with fresh parameters: a random id, empty input, no tags and a single-thread executor.
        ListenableWorker worker = type.getConstructor(Context.class, WorkerParameters.class).newInstance(context,
                new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                        new WorkerParameters.RuntimeExtras(), 0, 0, Executors.newSingleThreadExecutor(), null, null, null, null));
        // doWork runs on its own executor so that this thread stays free to pump; the cast means
        // only synchronous Worker subclasses can be passed.
        Future<ListenableWorker.Result> result = Executors.newSingleThreadExecutor().submit(((androidx.work.Worker) worker)::doWork);
        SdkTestHelper.pumpUntil(context, result::isDone, 30000, 1000);
        // get rethrows any exception from doWork wrapped in an ExecutionException, which fails the
        // test.
        return result.get();
    }

    @Test
    public void startedByTheFlutterAppItRegistersGetsItsSettingsMonitorsRunsItsScriptAndDeliversItsEvents() throws Exception {
        Application app = TaskRecorder.device();
        // The registration id is set to "0" before the service starts; the test then waits for
        // isRegistered and reads back whatever id is stored.
        RegistrationManager.getInstance(app).getRegistrationDetails().setRegistrationId("0");
        // Points base_url at this backend, adds collection_type sql to MccService's manifest
        // entry, and reloads the settings.
        server.manifest(app, "collection_type", "sql");
        MccBackend backend = server.backend;
        // The profile is keyed by the operator; the script runs all day with periodicity 3600000
        // ms (one hour) and probability 1, and its download, upload and ping all target the same
        // backend.
        backend.profile(server.operator(), "Heartbeat/Enabled", "true", "CollectCellChanges", "true",
                "MaxWifiHotspots", "0", "Heartbeat/LocationAgeThreshold", "30000",
                "TestScript", "<script start_time=\"00:00\" end_time=\"23:59\" periodicity=\"3600000\" probability=\"1\"><speedtest>"
                        + "<download url=\"https://" + backend.baseUrl() + "/test/download?size=300000\" duration=\"1000\"/>"
                        + "<upload url=\"https://" + backend.baseUrl() + "/test/upload\" duration=\"1000\" max_upload_size=\"100000\"/>"
                        + "<ping url=\"https://" + backend.baseUrl() + "/\" duration=\"1000\"/></speedtest></script>");

        // The Flutter app's Dart side starts its background service, which starts the SDK's.
        DartApp dart = new DartApp();
        dart.startService();
        // The Dart side's start shows up as an intent on the shadow application; it must name
        // MccService and is then delivered to a service built from it.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MccService.class.getName(), start.getComponent().getClassName());
        // create, then startCommand with flags 0 and start id 1.
        ServiceController<MccService> sdk = Robolectric.buildService(MccService.class, start).create().startCommand(0, 1);

        // Registration: the server keeps the device under the id it gives out.
        SdkTestHelper.pumpUntil(app, () -> RegistrationManager.getInstance(app).getRegistrationDetails().isRegistered(), 30000);
        RegistrationDetails registered = RegistrationManager.getInstance(app).getRegistrationDetails();
        // The backend's registration record under the device's id must hold the installation id
        // the device sent.
        assertEquals(registered.getInstallationId(), backend.registration(registered.getRegistrationId()).fields.get("installation_id"));

        // Settings: the operator's profile turns heartbeats and monitoring on and schedules its test script.
        assertNull(SdkTestHelper.field(sdk.get(), "mDataCollectorSystemListener"));
        run(app, SettingsCheckWorker.class);
        assertTrue(MccServiceSettings.getHeartbeatSchedulerEnabled(app));
        List<WorkInfo> script = WorkManager.getInstance(app).getWorkInfosForUniqueWork(ScriptWorker.class.getName()).get();
        // The settings check must leave the script's unique work enqueued rather than run it.
        assertEquals(WorkInfo.State.ENQUEUED, script.get(0).getState());
        // Monitoring is not yet on when the settings check returns, so the test waits up to 10000
        // ms for the listener.
        SdkTestHelper.pumpUntil(app, () -> SdkTestHelper.field(sdk.get(), "mDataCollectorSystemListener") != null, 10000);

        run(app, HeartbeatWorker.class);
        EventQueue queue = EventQueue.getInstance(app);
        // The heartbeat is the only event queued so far.
        assertEquals(1, queue.size());

        // The script work the settings check scheduled comes due (WorkManager, instrumented, runs on
        // Robolectric's clock): its speed test runs against the stand-in and queues its result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        // The speed test is expected to add the second event.
        TaskRecorder.pump(() -> queue.size() == 2, 30000);
        // The backend's request log must show that the upload reached it and got status 200.
        assertTrue(backend.requests.contains("POST /test/upload -> 200"));

        run(app, DataFlushingWorker.class);
        // Flushing delivers both events; index 0 is the heartbeat and index 1 the speed test, the
        // order in which they were queued.
        assertEquals(2, backend.jsonEvents.size());
        JsonObject event = backend.jsonEvents.get(0);
        assertEquals("network_change", event.get("json_event_type").getAsString());
        assertEquals("heartbeat", event.get("json_network_change_type").getAsString());
        assertNotNull(event.get("utc_timestamp"));
        JsonObject speedTest = backend.jsonEvents.get(1);
        assertEquals("speedtest", speedTest.get("json_marked_event_type").getAsString());
        for (String test : new String[]{"download", "upload", "ping"}) {
            assertEquals("no_error", speedTest.get(test + "_error_code").getAsString());
        }
        // Delivered events must have left the queue.
        assertTrue(queue.isEmpty());

        // Destroys the SDK service and stops the Dart-side service so that neither outlives the
        // test.
        sdk.destroy();
        dart.stopService();
    }
}
