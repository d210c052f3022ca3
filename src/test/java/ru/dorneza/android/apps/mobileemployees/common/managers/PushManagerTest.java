/*
 * Exercises the push channel against a live backend after login: setUp starts the backend and logs
 * in before each test, and tearDown closes it. The first test waits for the online state and has
 * the backend ask for the device location. It then reads the answer the app stored, checks the
 * push and sync events that follow, and stops the backend to see the app go offline. The second
 * test has the backend ask for logs and unpacks the first uploaded archive to find a .log entry
 * that records that push.
 */
package ru.dorneza.android.apps.mobileemployees.common.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import backend.legacy.LegacyBackend;
import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.model.api.ApiErrors;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.PushEvent;

/** The push long poll while logged in: online, and the server's events handed to their managers. */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {
    private LegacyTestBackend app;

    @Before
    public void setUp() throws Exception {
        app = LegacyTestBackend.start();
        app.login();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void locationRequestIsAnsweredWhileOnline() {
        app.awaitEvent(PushManager.OnlineEvent.class);
        assertTrue(app.managers().getPushManager().isOnline());

        String requestId = app.backend.requestLocation(LegacyTestBackend.LOGIN);

        // The answer arrives asynchronously, so the test polls the backend's list until it holds
        // something instead of reading it at once.
        LegacyTestBackend.await(() -> !app.backend.locations.isEmpty(), "insertLocation");
        JsonObject answer = app.backend.locations.get(0);
        // The answer is paired with its request by the id that requestLocation returned.
        assertEquals(requestId, answer.get("unirequestID").getAsString());
        // no fix on this device: the answer says so
        assertEquals(ApiErrors.LOCATION_FAILED, answer.get("code").getAsInt());
        assertEquals(PushEvent.Type.ME_LOC_GET, app.awaitEvent(PushManager.PushNotificationEvent.class).event.getType());
        app.awaitEvent(PushManager.SyncEvent.class);

        // the server is gone: offline
        app.backend.stop();
        // Offline is reported only once the backend has stopped, so this wait relies on the stop
        // above.
        app.awaitEvent(PushManager.OfflineEvent.class);
        assertFalse(app.managers().getPushManager().isOnline());
    }

    @Test
    public void logRequestUploadsTheZippedLogs() throws Exception {
        app.backend.requestLogs(LegacyTestBackend.LOGIN);

        LegacyTestBackend.await(() -> !app.backend.logArchives.isEmpty(), "the log archive");
        LegacyBackend.StoredFile archive = app.backend.logArchives.get(0);
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(archive.bytes))) {
            ZipEntry entry = zip.getNextEntry();
            assertTrue(entry.getName(), entry.getName().endsWith(".log"));
            // readAllBytes reads only the current, first entry, whose text must already name the
            // ME_LOG_GET push that asked for it.
            assertTrue(new String(zip.readAllBytes()).contains("push:ME_LOG_GET"));
        }
    }
}
