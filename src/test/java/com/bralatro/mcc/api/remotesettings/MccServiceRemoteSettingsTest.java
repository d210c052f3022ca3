/*
 * Feeds hand-built settings documents to MccServiceRemoteSettings.parseSettingsXml and checks what
 * ends up in its table and what the MccServiceSettings getters report. It also checks when the
 * update broadcast goes out and what is written to the private file. Keys carry the MccApi/ prefix
 * in the XML and are read back without it, and ProfileID on the root element is read as the
 * ProfileId setting. The later calls check that each parse returns true only when it changed
 * something.
 */
package com.bralatro.mcc.api.remotesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.bralatro.mcc.api.MccServiceSettings;
import com.bralatro.mcc.api.tools.FileTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MccServiceRemoteSettingsTest {

    /**
     * Wraps key/value pairs, given in turn, in a settings root with a namespace and ProfileID 7;
     * unlike SdkTestHelper.remoteSettings it adds no MccApi/ prefix, so callers write the full
     * key.
     */
    private static String settings(String... keyValues) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><settings xmlns=\"urn:settings\" ProfileID=\"7\">");
        for (int i = 0; i < keyValues.length; i += 2) {
            xml.append("<setting key=\"").append(keyValues[i]).append("\">").append(keyValues[i + 1]).append("</setting>");
        }
        return xml.append("</settings>").toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void parsesValidKeepsUnknownDropsOutOfRangeAndEmptyValues() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MccServiceRemoteSettings.reset(context);
        MccServiceRemoteSettings remote = MccServiceRemoteSettings.getInstance(context);
        // The defaults are read before parsing, so the test can show that rejected values leave
        // the getters unchanged.
        int defaultNeighbours = MccServiceSettings.getMaxCellNeighbours(context);
        long defaultLowRam = MccServiceSettings.getLowRamDeviceThreshold(context);
        ArrayList<Intent> broadcasts = new ArrayList<>();
        // Collects REMOTE_SETTINGS_UPDATED_ACTION broadcasts through the local broadcast manager;
        // they reach this receiver only once the main looper is idled.
        LocalBroadcastManager.getInstance(context).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent);
            }
        }, new android.content.IntentFilter("com.bralatro.mcc.api.REMOTE_SETTINGS_UPDATED_ACTION"));

        // " 20 " with spaces is taken as 20, 5000 is out of range for MaxCellNeighbours, "lots" is
        // no number, "yes" reads as true for a boolean, an unknown key is kept as a string, and
        // the two empty values test the empty rule.
        String xml = settings(
                "MccApi/MaxWifiHotspots", " 20 ",
                "MccApi/MaxCellNeighbours", "5000",
                "MccApi/LowRamDeviceThreshold", "lots",
                "MccApi/Operator/SupportsVolte", "yes",
                "MccApi/SomethingNew", "kept",
                "MccApi/CollectionType", "",
                "MccApi/RequestCellInfoBlocklistModels", "");
        assertTrue(remote.parseSettingsXml(context, xml));
        // Delivers the broadcast that the parse posted, before the count is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(20, MccServiceSettings.getMaxWifiHotspots(context));
        assertTrue(remote.getSettingBooleanValue("Operator/SupportsVolte"));
        assertEquals(7, remote.getSettingIntValue("ProfileId"));
        assertEquals("kept", remote.getStringSetting("SomethingNew"));
        // Out of range and unparsable values leave no entry, so the getters give their defaults.
        assertNull(remote.getSetting("MaxCellNeighbours"));
        assertEquals(defaultNeighbours, MccServiceSettings.getMaxCellNeighbours(context));
        assertEquals(defaultLowRam, MccServiceSettings.getLowRamDeviceThreshold(context));
        // An empty value is dropped, except for a list setting, where it empties the list.
        assertNull(remote.getSetting("CollectionType"));
        assertEquals(Collections.emptyList(), remote.getSettingStringArrayListValue("RequestCellInfoBlocklistModels", true));
        // One parse sends one broadcast, however many keys it changed.
        assertEquals(1, broadcasts.size());

        // Values already held change nothing; a rejected one is new again each time; a document
        // without <settings> is no update.
        assertFalse(remote.parseSettingsXml(context, settings("MccApi/MaxWifiHotspots", "20")));
        assertTrue(remote.parseSettingsXml(context, settings("MccApi/MaxCellNeighbours", "5000")));
        // Both a different root element and text that is not XML return false rather than
        // throwing.
        assertFalse(remote.parseSettingsXml(context, "<other/>"));
        assertFalse(remote.parseSettingsXml(context, "not xml"));

        // The table was saved for the next process: the private file holds it.
        Object saved = FileTools.loadObjectFromPrivateFile(context, "remote_settings.ser");
        // Keys are stored lower-cased with their prefix, and the value saved from " 20 " is the
        // trimmed "20", which is also why the second parse of "20" changed nothing.
        assertEquals("20", ((java.util.Map<String, Setting>) saved).get("mccapi/maxwifihotspots").getValue());
    }
}
