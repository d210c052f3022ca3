/*
 * Puts a heartbeat DataCollection in the shared EventQueue, runs the event flush against the
 * backend that BackendRule serves, and then checks what the backend recorded and what is still
 * queued. setUp gives each test a fresh device from SdkTestHelper and a manifest whose collection
 * type is bigdata. The second test switches the collection type to sql and stops the backend.
 * onWifi marks the active network as a validated Wi-Fi connection, so that a Wi-Fi-only flush may
 * go ahead.
 */
package com.bralatro.mcc.api.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.bralatro.mcc.api.BackendRule;
import com.bralatro.mcc.api.SdkTestHelper;
import com.bralatro.mcc.api.queue.EventQueue;
import com.bralatro.mcc.api.types.DataCollection;
import com.bralatro.mcc.avroevent.EventNetworkChangeTypeEnum;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import time.TimeProvider;

@RunWith(RobolectricTestRunner.class)
public class MccServiceHttpThreadTest {

    @Rule
    public BackendRule server = new BackendRule();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkTestHelper.setUpDevice();
        // With collection type bigdata, the first test's flush arrives at the backend as decoded
        // Avro events in avroEvents.
        server.manifest(app, "collection_type", "bigdata");
    }

    /**
     * Gives the active network the Wi-Fi transport and the internet, validated, not-suspended and
     * foreground capabilities; until this runs, the first test's device counts as not on Wi-Fi.
     */
    private void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        for (int c : new int[]{NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED, NetworkCapabilities.NET_CAPABILITY_FOREGROUND}) {
            shadowOf(caps).addCapability(c);
        }
        // The capabilities are keyed by the network the ConnectivityManager reports as active,
        // which is the one the SDK is asked about.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @Test
    public void wifiOnlyFlushWaitsForWifiThenSentEventsLeaveTheQueue() throws Exception {
        // Wi-Fi-only sending is switched on before anything is queued, so the first flush below
        // must hold the heartbeat back.
        SdkTestHelper.remoteSettings(app, "SendDataOverWifiOnly", "true");
        DataCollection heartbeat = new DataCollection();
        heartbeat.putLong("time_stamp", TimeProvider.currentTimeMillis(), false);
        Location fix = new Location("gps");
        fix.setLatitude(59.93);
        fix.setLongitude(30.31);
        heartbeat.putLocation(fix);
        heartbeat.setEventType(9, 24);
        EventQueue queue = EventQueue.getInstance(app);
        queue.add(app, heartbeat);

        // Without Wi-Fi this call must neither contact the backend nor drop the queued event.
        MccServiceHttpThread.Companion.performHttpSending(app, false, true);
        assertTrue(server.backend.requests.isEmpty());
        assertEquals(1, queue.size());

        onWifi();
        MccServiceHttpThread.Companion.performHttpSending(app, false, true);
        assertEquals(1, server.backend.avroEvents.size());
        // The uid the DataCollection got when it was built travels into the Avro event, which is
        // how the sent event is matched to the queued one.
        assertEquals(heartbeat.getUid(), server.backend.avroEvents.get(0).getUid().toString());
        // The event type set on the heartbeat arrives as a network-change event of type HEARTBEAT,
        // and the send empties the queue.
        assertEquals(EventNetworkChangeTypeEnum.HEARTBEAT, server.backend.avroEvents.get(0).getEventNetworkChange().getType());
        assertEquals(0, queue.size());

        // The next flush has nothing left to send again.
        MccServiceHttpThread.resetLastSendingTimestamp(app);
        // After the sending timestamp is reset, a flush of the emptied queue adds no request: the
        // count stays at the one from the Wi-Fi flush.
        MccServiceHttpThread.Companion.performHttpSending(app, false, true);
        assertEquals(1, server.backend.requests.size());
    }

    @Test
    public void aJsonBatchStaysQueuedWhenItsPostFails() throws Exception {
        // Switches this test's manifest from bigdata to sql before anything is queued, so the
        // flush takes the JSON batch path the test name refers to.
        server.manifest(app, "collection_type", "sql");
        DataCollection heartbeat = new DataCollection();
        heartbeat.putLong("time_stamp", TimeProvider.currentTimeMillis(), false);
        heartbeat.setEventType(9, 24);
        EventQueue queue = EventQueue.getInstance(app);
        queue.add(app, heartbeat);
        // With the backend stopped the POST fails, and the heartbeat must still be in the queue
        // afterwards, so a failed send loses no event.
        server.backend.stop();

        MccServiceHttpThread.Companion.doFlushEventQueue(app);
        assertEquals(1, queue.size());
    }
}
