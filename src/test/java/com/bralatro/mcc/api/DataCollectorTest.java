/*
 * Checks that the SDK's data collector queues a cell-change event each time the serving cell
 * changes, and none while it stays the same. servingCell sets both the registered LTE cell info
 * and the legacy GSM cell location on the shadow TelephonyManager to one cell id. The test starts
 * monitoring on one cell, reports the same cell again, then moves to another, waiting on the queue
 * size after each step.
 */
package com.bralatro.mcc.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.bralatro.mcc.api.queue.EventQueue;
import com.bralatro.mcc.avroevent.AvroEvent;
import com.bralatro.mcc.avroevent.EventNetworkChangeTypeEnum;
import com.bralatro.mcc.avroevent.EventTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataCollectorTest {

    private Application app;
    private TelephonyManager tm;

    @Before
    public void setUp() throws Exception {
        app = SdkTestHelper.setUpDevice();
        tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Cell info and cell location carry the same ci with MCC 250, MNC 01 and area 100, so both
     * sources describe one cell.
     */
    private void servingCell(int ci) {
        CellInfo cell = CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("250").setMnc("01").setCi(ci).setTac(100).setPci(7).build())
                .build();
        shadowOf(tm).setAllCellInfo(Collections.singletonList(cell));
        GsmCellLocation location = new GsmCellLocation();
        location.setLacAndCid(100, ci);
        shadowOf(tm).setCellLocation(location);
    }

    private int queued() {
        return EventQueue.getInstance(app).size();
    }

    @Test
    public void queuesACellChangeEventForEachNewServingCell() throws Exception {
        servingCell(0x12345);
        SdkTestHelper.startMonitoring(app, "CollectCellChanges", "true", "MaxWifiHotspots", "0");
        // The cell present when monitoring starts yields the first event.
        SdkTestHelper.pumpUntil(app, () -> queued() == 1, 20000);

        // Repeating the same cell must add nothing, so only the move to 0x54321 should raise the
        // count to two.
        servingCell(0x12345);
        servingCell(0x54321);
        SdkTestHelper.pumpUntil(app, () -> queued() == 2, 20000);

        List<AvroEvent> events = SdkTestHelper.queuedEvents(app);
        assertEquals(2, events.size());
        long newest = 0;
        for (AvroEvent event : events) {
            assertEquals(EventTypeEnum.NETWORKCHANGE, event.getEventType());
            assertEquals(EventNetworkChangeTypeEnum.CELL_CHANGE, event.getEventNetworkChange().getType());
            assertEquals(250, (int) event.getMcc());
            // Events may be read in any order, so the highest cid is kept; 0x54321 is larger than
            // 0x12345, so it identifies the newer cell.
            newest = Math.max(newest, event.getCid());
        }
        assertEquals(0x54321, newest);
    }
}
