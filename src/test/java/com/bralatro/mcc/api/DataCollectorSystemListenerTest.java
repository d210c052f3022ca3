/*
 * Checks that the SDK's system listener turns a Wi-Fi network coming up into one queued marked
 * event. With Wi-Fi events enabled, the test moves the clock past the spacing rule and makes the
 * shadow ConnectivityManager report an active, connected Wi-Fi network with internet capability.
 * It then calls onAvailable itself on every network callback the SDK registered. Finally it waits
 * until the event queue holds one event and checks its type and its Wi-Fi state.
 */
package com.bralatro.mcc.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bralatro.mcc.api.queue.EventQueue;
import com.bralatro.mcc.avroevent.AvroEvent;
import com.bralatro.mcc.avroevent.EventMarkedTypeEnum;
import com.bralatro.mcc.avroevent.EventTypeEnum;
import com.bralatro.mcc.avroevent.WifiStateEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataCollectorSystemListenerTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkTestHelper.setUpDevice();
    }

    @Test
    public void queuesAWifiConnectedEventWhenWifiComesUp() throws Exception {
        SdkTestHelper.startMonitoring(app, "WifiEvent/Enabled", "true", "MaxWifiHotspots", "5");
        // Wi-Fi events are at least 10 s of uptime apart, counted from boot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The legacy NetworkInfo and the network's NetworkCapabilities are both set to Wi-Fi,
        // connected, with internet, so they agree about the active network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Network wifi = cm.getActiveNetwork();
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(wifi, capabilities);
        // Iterates over a copy of the callback list, so a callback that registers or unregisters
        // while handling onAvailable cannot disturb the loop.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onAvailable(wifi);
        }
        // The event may be queued after onAvailable returns, so the test polls with a 20000 ms
        // limit instead of checking at once.
        SdkTestHelper.pumpUntil(app, () -> EventQueue.getInstance(app).size() == 1, 20000);

        List<AvroEvent> events = SdkTestHelper.queuedEvents(app);
        assertEquals(EventTypeEnum.MARKED, events.get(0).getEventType());
        assertEquals(EventMarkedTypeEnum.WIFI_CONNECTED, events.get(0).getEventMarked().getType());
        assertEquals(WifiStateEnum.CONNECTED, events.get(0).getWifiState());
    }
}
