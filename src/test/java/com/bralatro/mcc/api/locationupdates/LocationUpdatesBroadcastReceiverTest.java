/*
 * Checks that a passive location fix queues a PassiveGpsHeartbeatJob only when it lies far enough
 * from the last recorded location. setUp enables passive GPS heartbeats with a 100 m minimum
 * distance and stores a last location in the SDK's shared preferences. Each fix is then handed
 * straight to the receiver, and the test counts the unique work named after the job class.
 */
package com.bralatro.mcc.api.locationupdates;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.bralatro.mcc.api.SdkTestHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationUpdatesBroadcastReceiverTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkTestHelper.setUpDevice();
        SdkTestHelper.remoteSettings(app, "Heartbeat/PassiveGpsEnabled", "true", "Heartbeat/PassiveGpsMinimumDistanceM", "100");
        // The fixes share this longitude, so only their latitude sets the distance from the stored
        // location.
        PassiveGpsHeartbeatJob.saveLastRecordedLocation(55.75, 37.62,
                app.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERNCES", Context.MODE_PRIVATE));
    }

    /**
     * Returns the number of work entries under the job's unique name after the fix, so the count
     * is cumulative over calls, not per fix.
     */
    private int heartbeatsQueuedAfterFixAt(double latitude) throws Exception {
        Location fix = new Location(LocationManager.PASSIVE_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(37.62);
        fix.setAccuracy(10f);
        new LocationUpdatesBroadcastReceiver().onReceive(app,
                new Intent(LocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES).putExtra(LocationManager.KEY_LOCATION_CHANGED, fix));
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(PassiveGpsHeartbeatJob.class.getName()).get();
        return work.size();
    }

    @Test
    public void aPassiveFixFarEnoughFromTheLastLocationQueuesAHeartbeat() throws Exception {
        // 0.0002 degrees of latitude is about 22 m, under the 100 m minimum, so nothing is queued;
        // 0.01 degrees is about 1.1 km, over it, so one heartbeat is queued.
        assertEquals(0, heartbeatsQueuedAfterFixAt(55.7502));
        assertEquals(1, heartbeatsQueuedAfterFixAt(55.76));
    }
}
