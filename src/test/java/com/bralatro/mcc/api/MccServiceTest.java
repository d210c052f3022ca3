/*
 * Checks MccService's start-up and shutdown. The first test creates the service with remote
 * settings that turn on auto alerts and heartbeats. It expects the flushing, settings-check and
 * heartbeat workers to be scheduled at once, but the connectivity receiver and telephony listener
 * only after a local reinitialise broadcast. The second test expects stopAptus to request that the
 * service stop, and after onDestroy runs, no unfinished work for the three workers and no
 * connectivity receiver.
 */
package com.bralatro.mcc.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.bralatro.mcc.api.workers.DataFlushingWorker;
import com.bralatro.mcc.api.workers.HeartbeatWorker;
import com.bralatro.mcc.api.workers.SettingsCheckWorker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

import contextlisteners.LocalBroadcastHelper;

@RunWith(RobolectricTestRunner.class)
public class MccServiceTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkTestHelper.setUpDevice();
    }

    /**
     * Counts as scheduled only when unique work exists under the worker's class name and its first
     * entry is not in a finished state; cancelled work counts as finished, so this reads false
     * after stopAptus.
     */
    private boolean scheduled(Class<?> worker) throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(worker.getName()).get();
        return !infos.isEmpty() && !infos.get(0).getState().isFinished();
    }

    /**
     * True when any registered receiver's filter includes CONNECTIVITY_ACTION.
     */
    private boolean listensToConnectivity() {
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) return true;
        }
        return false;
    }

    @Test
    public void startsWorkersAndTurnsMonitoringOnWhenReinitialised() throws Exception {
        SdkTestHelper.remoteSettings(app, "AutoAlertsEnabled", "true", "Heartbeat/Enabled", "true");
        ServiceController<MccService> controller = Robolectric.buildService(MccService.class).create();

        assertTrue(scheduled(DataFlushingWorker.class));
        assertTrue(scheduled(SettingsCheckWorker.class));
        assertTrue(scheduled(HeartbeatWorker.class));
        // Right after create, monitoring is still off despite the settings: there is no
        // connectivity receiver and no telephony listener.
        assertFalse(listensToConnectivity());
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        assertNull(shadowOf(tm).getListener());

        LocalBroadcastHelper.getInstance(app).sendBroadcast(new Intent(MccService.REINITIALISE_SERVICE_ACTION));
        // Draining the main looper lets the local broadcast reach the service.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(listensToConnectivity());
        assertNotNull(shadowOf(tm).getListener());

        controller.destroy();
    }

    @Test
    public void stopAptusCancelsTheWorkAndStopsTheService() throws Exception {
        MccService service = SdkTestHelper.startMonitoring(app, "AutoAlertsEnabled", "true", "Heartbeat/Enabled", "true");

        MccService.stopAptus(app);
        assertEquals(MccService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The shadow only records the stop request, so onDestroy is called directly to run the
        // service's teardown.
        service.onDestroy();

        assertFalse(scheduled(DataFlushingWorker.class));
        assertFalse(scheduled(SettingsCheckWorker.class));
        assertFalse(scheduled(HeartbeatWorker.class));
        assertFalse(listensToConnectivity());
    }
}
