/*
 * Checks that SimInfoManager allows collection only while the active SIM belongs to the hosting
 * app's operator, as declared in service metadata. setUp clears the static singletons of
 * SimInfoManager and LocalBroadcastManager, grants READ_PHONE_STATE and writes the operator
 * settings into the package info. Each test then sets SIM operators on Robolectric's telephony
 * shadows, calls configureSims where needed and reads canCollect.
 */
package norreria;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SimInfoManagerTest {

    private Application app;
    private TelephonyManager tm;

    @Before
    public void setUp() throws Exception {
        // Nulling these static instance fields gives each test a fresh SimInfoManager and
        // LocalBroadcastManager instead of ones a previous test created.
        for (String[] s : new String[][]{{"norreria.SimInfoManager", "instance"},
                {"androidx.localbroadcastmanager.content.LocalBroadcastManager", "mInstance"}}) {
            Field f = Class.forName(s[0]).getDeclaredField(s[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Maps subscription id -1 to the default manager itself, so a lookup with that id sees the
        // operator set on tm.
        shadowOf(tm).setTelephonyManagerForSubscriptionId(-1, tm);
        // The operator of the hosting app: MCC 250, MNCs 1 and 2, no other operator's SIM.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        for (ServiceInfo service : info.services) {
            if (service.name.equals("com.bralatro.mcc.api.MccService")) {
                if (service.metaData == null) service.metaData = new Bundle();
                service.metaData.putInt("operator_mcc", 250);
                service.metaData.putString("operator_mncs", "1, 2");
                service.metaData.putBoolean("allow_competitor_sim", false);
            }
        }
    }

    private boolean collectsWithSim(String simOperator) {
        shadowOf(tm).setSimOperator(simOperator);
        // The manager lives in a static instance, so configureSims is what makes it read the
        // operator that was just set.
        SimInfoManager sims = SimInfoManager.getInstance(app);
        sims.configureSims(app);
        return sims.canCollect();
    }

    @Test
    public void collectsOnlyWithTheOperatorsSim() {
        // 25002 is MCC 250 with MNC 2, which is in the list. 25099 has MNC 99, and 26001 has MCC
        // 260 while competitor SIMs are disallowed, so both are refused.
        assertTrue(collectsWithSim("25002"));
        assertFalse(collectsWithSim("25099"));
        assertFalse(collectsWithSim("26001"));
        assertTrue(collectsWithSim("25001"));
    }

    private void insertSim(int subId, String simOperator) {
        TelephonyManager simTm = Shadow.newInstanceOf(TelephonyManager.class);
        shadowOf(simTm).setSimOperator(simOperator);
        shadowOf(tm).setTelephonyManagerForSubscriptionId(subId, simTm);
        // Replaces the active subscription list with just this SIM in slot 0, so a second
        // insertSim swaps the SIM rather than adding one.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(subId).setSimSlotIndex(0).buildSubscriptionInfo());
    }

    @Test
    public void stopsCollectingWhenTheSimIsSwappedForACompetitorsSim() {
        insertSim(7, "25001");
        SimInfoManager sims = SimInfoManager.getInstance(app);
        assertTrue(sims.canCollect());
        insertSim(8, "26001");
        // After the swap only subscription 8, with MCC 260, is active; configureSims re-reads it
        // and collection stops.
        sims.configureSims(app);
        assertFalse(sims.canCollect());
    }
}
