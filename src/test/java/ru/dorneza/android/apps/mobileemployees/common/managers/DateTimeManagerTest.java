package ru.dorneza.android.apps.mobileemployees.common.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;

/** The server's time check: its delta shifts the app's "now"; a device clock too far off is flagged. */
@RunWith(RobolectricTestRunner.class)
public class DateTimeManagerTest {
    private LegacyTestBackend app;

    @Before
    public void setUp() throws Exception {
        app = LegacyTestBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void serverTimeDeltaIsAppliedAndABadClockFlagged() {
        app.backend.clockSkewSeconds = 120;
        app.login();
        DateTimeManager dateTime = app.managers().getDateTimeManager();
        app.awaitTimeCheck();
        assertTrue(dateTime.isTimeAccurate());
        assertEquals(120_000, DateTimeManager.currentTimeMillis() - System.currentTimeMillis(), 2_000);

        // the device's clock is changed and is now too far off: the server answers 2210
        app.backend.clockSkewSeconds = 1000;
        app.app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));

        app.awaitEvent(DateTimeManager.InvalidLocalDateTimeEvent.class);
        assertFalse(dateTime.isTimeAccurate());
        assertEquals(1_000_000, DateTimeManager.currentTimeMillis() - System.currentTimeMillis(), 2_000);
    }

    @Test
    public void aClockAMonthOffIsCorrectedInFull() {
        // the device's clock was reset and is 30 days behind the server
        app.backend.clockSkewSeconds = 30 * 24 * 3600;
        app.login();
        app.awaitEvent(DateTimeManager.InvalidLocalDateTimeEvent.class);
        assertEquals(30L * 24 * 3600 * 1000, DateTimeManager.currentTimeMillis() - System.currentTimeMillis(), 2_000);
    }
}
