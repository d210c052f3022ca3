/*
 * Drives the SDK's alert collector through a loss of mobile service and checks what it queues.
 * setUp starts monitoring with auto alerts on, a 20000 ms minimum alert length and no Wi-Fi
 * hotspots. outOfServiceFor then flips the shadow telephony service state, advances the looper
 * clock, and waits on the collector's private fields, which it reads by reflection. A 30 s outage
 * is expected to queue a linked start and end event, and a 10 s outage none.
 */
package com.bralatro.mcc.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.bralatro.mcc.avroevent.AvroEvent;
import com.bralatro.mcc.avroevent.EventAutoTypeEnum;
import com.bralatro.mcc.avroevent.EventTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertCollectorTest {

    private Application app;
    private TelephonyManager tm;
    private MccService service;

    @Before
    public void setUp() throws Exception {
        app = SdkTestHelper.setUpDevice();
        tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Settings are passed as key, value pairs; the 20000 ms minimum lies between the 10 s and
        // 30 s outages the tests use.
        service = SdkTestHelper.startMonitoring(app, "AutoAlertsEnabled", "true", "AutoAlert/MinimumDuration", "20000", "MaxWifiHotspots", "0");
    }

    /**
     * Reads a private field of the service's alert collector by reflection, so renaming either
     * field breaks these tests.
     */
    private Object alertCollector(String field) throws Exception {
        return SdkTestHelper.field(SdkTestHelper.field(service, "mAlertCollector"), field);
    }

    private void serviceState(int state) {
        ServiceState serviceState = new ServiceState();
        serviceState.setState(state);
        shadowOf(tm).setServiceState(serviceState);
    }

    /**
     * Service lost for the given time and back; then the alert end delay passes and the ended
     * alert is handed to the service.
     */
    private void outOfServiceFor(long ms) throws Exception {
        serviceState(ServiceState.STATE_OUT_OF_SERVICE);
        // Waits until the collector has opened an alert for the outage, so that the clock advanced
        // next counts towards its duration.
        SdkTestHelper.pumpUntil(app, () -> alertCollector("noServiceAlert") != null, 20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        serviceState(ServiceState.STATE_IN_SERVICE);
        SdkTestHelper.pumpUntil(app, () -> alertCollector("noServiceAlert") == null, 20000);
        // Advances the clock 500 ms beyond the end delay, so the ended alert is due to leave the
        // collector.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MccServiceSettings.ALERT_END_DELAY + 500));
        SdkTestHelper.pumpUntil(app, () -> ((List<?>) alertCollector("pendingAlerts")).isEmpty(), 20000);
    }

    @Test
    public void queuesStartAndEndOfANoServiceAlertLongerThanTheMinimum() throws Exception {
        outOfServiceFor(30000);

        List<AvroEvent> queued = SdkTestHelper.queuedEvents(app);
        assertEquals(2, queued.size());
        for (AvroEvent event : queued) {
            assertEquals(EventTypeEnum.AUTO, event.getEventType());
            // Each duration must cover the outage, since 30000 ms of looper time passed between
            // the two state changes.
            assertTrue(event.getEventAuto().getDuration() >= 30000);
        }
        // Compared as sets, so the test does not fix which type is queued first.
        assertEquals(new HashSet<>(Arrays.asList(EventAutoTypeEnum.NO_SERVICE_START, EventAutoTypeEnum.NO_SERVICE_END)),
                new HashSet<>(Arrays.asList(queued.get(0).getEventAuto().getType(), queued.get(1).getEventAuto().getType())));
        // The second queued event carries the first one's uid as its linked uid.
        assertEquals(queued.get(0).getUid().toString(), queued.get(1).getLinkedEventUid().toString());
    }

    @Test
    public void dropsANoServiceAlertShorterThanTheMinimum() throws Exception {
        outOfServiceFor(10000);
        assertEquals(0, SdkTestHelper.queuedEvents(app).size());
    }
}
