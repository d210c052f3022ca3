/*
 * Checks which call events the SDK's call collector queues for an outgoing call. Each test starts
 * monitoring with its own settings. callFor then moves the shadow call state to off-hook and back
 * to idle, advancing the main looper clock by the call length and waiting on the collector's
 * private currentAlert, which it reads by reflection. A 60 s call is expected to queue a start and
 * a successful end. With setup-failure classification on, a 1 s call is expected to queue only a
 * setup-failure event.
 */
package com.bralatro.mcc.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.bralatro.mcc.api.types.AlertEvent;
import com.bralatro.mcc.avroevent.AvroEvent;
import com.bralatro.mcc.avroevent.EventCallTypeEnum;
import com.bralatro.mcc.avroevent.EventTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallCollectorTest {

    private Application app;
    private TelephonyManager tm;
    private MccService service;

    @Before
    public void setUp() throws Exception {
        app = SdkTestHelper.setUpDevice();
    }

    /**
     * The service is started in each test rather than in setUp, so that each test can pass its own
     * settings.
     */
    private void startService(String... settings) throws Exception {
        tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        service = SdkTestHelper.startMonitoring(app, settings);
    }

    /**
     * Reads the call collector's private currentAlert by reflection; callFor treats null as no
     * call being tracked.
     */
    private AlertEvent currentCall() throws Exception {
        return (AlertEvent) SdkTestHelper.field(SdkTestHelper.field(service, "mCallCollector"), "currentAlert");
    }

    /**
     * An outgoing call of the given length; then the delay before an ended call is handed on.
     */
    private void callFor(long ms) throws Exception {
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        SdkTestHelper.pumpUntil(app, () -> currentCall() != null, 20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // The end counts as seen either when the alert is cleared or when it reports itself
        // finished.
        SdkTestHelper.pumpUntil(app, () -> currentCall() == null || currentCall().hasFinished(), 20000);
        // The collector's thread books that delay after the end shows, so the clock moves on while waiting.
        SdkTestHelper.pumpUntil(app, () -> {
            // Each poll moves the looper clock one second, so a delay of n seconds passes after
            // about n polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return currentCall() == null;
        }, 20000);
    }

    private static List<EventCallTypeEnum> types(List<AvroEvent> events) {
        List<EventCallTypeEnum> types = new ArrayList<>();
        for (AvroEvent event : events) {
            assertEquals(EventTypeEnum.CALL, event.getEventType());
            types.add(event.getEventCall().getType());
        }
        // Sorting by natural enum order makes the result independent of the order in which events
        // were queued.
        types.sort(null);
        return types;
    }

    @Test
    public void queuesStartAndEndOfACall() throws Exception {
        startService("CallEventsEnabled", "true", "MaxWifiHotspots", "0");
        callFor(60000);

        List<AvroEvent> queued = SdkTestHelper.queuedEvents(app);
        assertEquals(Arrays.asList(EventCallTypeEnum.CALL_START, EventCallTypeEnum.CALL_END_SUCCESS), types(queued));
        // The first queued event, whichever type it is, must carry at least the 60000 ms of looper
        // time spent off-hook.
        assertTrue(queued.get(0).getEventCall().getDuration() >= 60000);
    }

    @Test
    public void queuesOnlyTheEndOfACallSetupFailure() throws Exception {
        startService("CallEventsEnabled", "true", "ClassifyCallSetupFailure", "true", "MaxWifiHotspots", "0");
        // Only 1000 ms off-hook: the short call that this test expects to be classed as a setup
        // failure.
        callFor(1000);

        assertEquals(Arrays.asList(EventCallTypeEnum.CALL_SETUP_FAIL), types(SdkTestHelper.queuedEvents(app)));
    }
}
