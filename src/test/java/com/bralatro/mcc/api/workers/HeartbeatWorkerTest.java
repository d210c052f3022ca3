/*
 * Runs HeartbeatWorker against a simulated device and checks two outcomes. It must queue one
 * heartbeat network-change event while the location fix is recent, and queue nothing once the fix
 * is older than the age threshold. setUp enables heartbeats and sets a 30000 ms threshold through
 * remote settings. Each test then runs the worker through runWithFixAged and inspects the event
 * queue.
 */
package com.bralatro.mcc.api.workers;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.bralatro.mcc.api.SdkTestHelper;
import com.bralatro.mcc.api.queue.EventQueue;

import com.bralatro.mcc.avroevent.AvroEvent;
import com.bralatro.mcc.avroevent.CallStateEnum;
import com.bralatro.mcc.avroevent.EventNetworkChangeTypeEnum;
import com.bralatro.mcc.avroevent.EventTypeEnum;
import com.bralatro.mcc.avroevent.ServiceStateEnum;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatWorkerTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkTestHelper.setUpDevice();
        SdkTestHelper.remoteSettings(app, "Heartbeat/Enabled", "true", "MaxWifiHotspots", "0",
                "Heartbeat/LocationAgeThreshold", "30000");
    }

    /**
     * Runs the worker on its own thread while the device reports GPS fixes of the given age.
     */
    private ListenableWorker.Result runWithFixAged(long ageMs) throws Exception {
        // The worker gets bare WorkerParameters: empty input data, no tags, zero counts and a
        // single-thread executor of its own.
        HeartbeatWorker worker = new HeartbeatWorker(app, new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                Collections.<String>emptyList(), new WorkerParameters.RuntimeExtras(), 0, 0,
                Executors.newSingleThreadExecutor(), null, null, null, null));
        // doWork runs on another thread so the test thread stays free to call pumpUntil, which
        // receives the future's isDone check, 20000 and the fix age.
        Future<ListenableWorker.Result> result = Executors.newSingleThreadExecutor().submit(worker::doWork);
        SdkTestHelper.pumpUntil(app, result::isDone, 20000, ageMs);
        return result.get();
    }

    @Test
    public void queuesASnapshotAsHeartbeatEvent() throws Exception {
        assertEquals(ListenableWorker.Result.success(), runWithFixAged(1000));

        List<AvroEvent> queued = SdkTestHelper.queuedEvents(app);
        assertEquals(1, queued.size());
        AvroEvent event = queued.get(0);
        assertEquals(EventTypeEnum.NETWORKCHANGE, event.getEventType());
        assertEquals(EventNetworkChangeTypeEnum.HEARTBEAT, event.getEventNetworkChange().getType());
        assertEquals(55.75, event.getLatitude(), 1e-9);
        assertEquals(ServiceStateEnum.IN_SERVICE, event.getServiceState());
        assertEquals(CallStateEnum.IDLE, event.getCallState());
        assertEquals("25001", event.getNetworkOperator().toString());
    }

    @Test
    public void dropsTheHeartbeatWhenTheFixIsOlderThanTheThreshold() throws Exception {
        // 60000 ms is twice the 30000 ms threshold set in setUp, so this fix is too old and the
        // queue must stay empty, while 1000 ms in the other test is well inside it.
        runWithFixAged(60000);
        assertEquals(0, EventQueue.getInstance(app).size());
    }
}
