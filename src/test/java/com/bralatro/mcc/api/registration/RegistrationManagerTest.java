/*
 * Checks registration in secured PII mode, where a separate MockWebServer takes the PII
 * registration and BackendRule's backend takes the regular one. The manifest points
 * pii_registration_url at that server, and the operator gets a profile on the backend. The
 * registration id is set to "0" in place of the "42" that setUpDevice gives. The test then expects
 * exactly one PII request and a backend registration under the id the check returns.
 */
package com.bralatro.mcc.api.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.bralatro.mcc.api.BackendRule;
import com.bralatro.mcc.api.SdkTestHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationManagerTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void inSecuredPiiModeTheDetailsAreRegisteredAfterTheIdentifiers() throws Exception {
        MockWebServer pii = new MockWebServer();
        // An empty default 200 response is queued before start, for the single PII request the
        // check is expected to make.
        pii.enqueue(new MockResponse());
        pii.start();
        Application app = SdkTestHelper.setUpDevice();
        server.manifest(app, "collection_type", "sql", "pii_data", "secured", "pii_registration_url", pii.url("/pii").toString());
        server.backend.profile(server.operator());
        RegistrationManager.getInstance(app).getRegistrationDetails().setRegistrationId("0");

        RegistrationDetails registered = RegistrationManager.getInstance(app).performRegistrationCheck(app);

        assertEquals(1, pii.getRequestCount());
        assertNotNull(server.backend.registration(registered.getRegistrationId()));
        pii.shutdown();
    }
}
