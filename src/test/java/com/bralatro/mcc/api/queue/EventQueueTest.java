/*
 * Checks that events saved by EventQueue survive the loss of the queue's singleton, as after a
 * process restart. A heartbeat and a call AlertEvent with start and end snapshots are queued and
 * saved, and then the singleton is cleared by reflection. The next getInstance must read the
 * events back, and the test keys the decoded Avro events by uid to check their types, call
 * duration, link and location.
 */
package com.bralatro.mcc.api.queue;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.location.Location;

import com.bralatro.mcc.api.SdkTestHelper;
import com.bralatro.mcc.api.types.AlertEvent;
import com.bralatro.mcc.api.types.DataCollection;
import com.bralatro.mcc.avroevent.AvroEvent;
import com.bralatro.mcc.avroevent.EventCallTypeEnum;
import com.bralatro.mcc.avroevent.EventNetworkChangeTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import time.TimeProvider;

@RunWith(RobolectricTestRunner.class)
public class EventQueueTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkTestHelper.setUpDevice();
    }

    /**
     * Builds a DataCollection stamped at time, in service, with an 8 m GPS fix taken at that same
     * time, so that every event in the test carries a location.
     */
    private static DataCollection snapshot(long time) {
        DataCollection dc = new DataCollection();
        dc.putLong("time_stamp", time, false);
        dc.putString("service_state", "in_service");
        Location location = new Location("gps");
        location.setLatitude(59.93);
        location.setLongitude(30.31);
        location.setAccuracy(8f);
        location.setTime(time);
        dc.putLocation(location);
        return dc;
    }

    @Test
    public void savedEventsAreThereAfterARestart() throws Exception {
        long now = TimeProvider.currentTimeMillis();
        DataCollection heartbeat = snapshot(now);
        heartbeat.setEventType(9, 24);
        DataCollection callStart = snapshot(now);
        callStart.putString("json_call_type", "call_start");
        AlertEvent call = new AlertEvent(12, callStart);
        // Ending the call with a snapshot 42000 ms after the start gives the duration the end
        // event must carry: 42000.
        call.endEvent(snapshot(now + 42000));

        EventQueue queue = EventQueue.getInstance(app);
        queue.add(app, heartbeat);
        queue.add(app, call);
        // The save has to come before the instance is cleared, since the reload through
        // queuedEvents reads what it wrote.
        queue.saveQueue(app);

        SdkTestHelper.clearStatic(EventQueue.class.getName(), "instance");
        Map<String, AvroEvent> byUid = new HashMap<>();
        for (AvroEvent event : SdkTestHelper.queuedEvents(app)) byUid.put(event.getUid().toString(), event);

        // Three events from two added items: the heartbeat is one, so the call accounts for two,
        // its start and its end.
        assertEquals(3, byUid.size());
        assertEquals(EventNetworkChangeTypeEnum.HEARTBEAT, byUid.get(heartbeat.getUid()).getEventNetworkChange().getType());
        AvroEvent end = byUid.get(call.getEndDataCollection().getUid());
        assertEquals(EventCallTypeEnum.CALL_END_SUCCESS, end.getEventCall().getType());
        assertEquals(42000, (int) end.getEventCall().getDuration());
        // The end event carries the start snapshot's uid as its linked uid, and it keeps the end
        // snapshot's latitude.
        assertEquals(call.getStartDataCollection().getUid(), end.getLinkedEventUid().toString());
        assertEquals(59.93, end.getLatitude(), 1e-9);
    }
}
