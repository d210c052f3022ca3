/*
 * Checks the hold after a refused settings check: a 403 from the backend stops further checks
 * until a day has passed since the refusal. After that, a check goes through and applies the
 * operator profile's settings. Instead of waiting, the test moves the stored refusal time back in
 * shared preferences.
 */
package com.bralatro.mcc.api.remotesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.bralatro.mcc.api.BackendRule;
import com.bralatro.mcc.api.MccServiceSettings;
import com.bralatro.mcc.api.SdkTestHelper;
import com.bralatro.mcc.api.registration.RegistrationManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import time.TimeProvider;

@RunWith(RobolectricTestRunner.class)
public class MccServiceRemoteSettingsHttpThreadTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void forbiddenSettingsCheckHoldsBackFurtherChecksForADay() throws Exception {
        Application app = SdkTestHelper.setUpDevice();
        server.manifest(app, "collection_type", "sql");
        RegistrationManager.getInstance(app).getRegistrationDetails().setRegistrationId("0");
        // The operator has no profile on the server yet: it refuses the check.
        MccServiceRemoteSettingsHttpThread.Companion.checkSettings(app);
        assertEquals(1, server.backend.requests.size());
        assertTrue(server.backend.requests.get(0).endsWith("-> 403"));

        server.backend.profile(server.operator(), "Heartbeat/Enabled", "true");
        // The profile exists now, but the check is still held back, so no new request reaches the
        // backend.
        MccServiceRemoteSettingsHttpThread.Companion.checkSettings(app);
        assertEquals(1, server.backend.requests.size());

        // Twenty-five hours back puts the refusal past the one-day hold; commit writes it
        // synchronously, before the next check reads it.
        app.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERNCES", Context.MODE_PRIVATE).edit()
                .putLong("last_forbidden_request_time", TimeProvider.currentTimeMillis() - TimeUnit.HOURS.toMillis(25)).commit();
        MccServiceRemoteSettingsHttpThread.Companion.checkSettings(app);
        assertEquals(2, server.backend.requests.size());
        // The profile's Heartbeat/Enabled value of true shows up as the heartbeat scheduler being
        // enabled, so the second check applied the settings it fetched.
        assertTrue(MccServiceSettings.getHeartbeatSchedulerEnabled(app));
    }
}
