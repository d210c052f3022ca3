package com.bralatro.mcc.api;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import org.junit.rules.ExternalResource;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import backend.mcc.MccBackend;

/**
 * The SDK's backend stand-in on loopback for one test: the device trusts its certificate, and the
 * SDK's manifest entry points base_url at it; the SDK's process-wide collection type is put back after.
 */
public class BackendRule extends ExternalResource {

    public final MccBackend backend = new MccBackend();
    private SSLSocketFactory systemTrust;
    private String collectionType;

    @Override
    protected void before() throws Throwable {
        backend.start(0);
        collectionType = MccServiceSettings.COLLECTION_TYPE;
        systemTrust = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(backend.clientContext().getSocketFactory());
        // OkHttp builds its trust from the default trust store
        System.setProperty("javax.net.ssl.trustStore", backend.keyStore().getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", MccBackend.PASSWORD);
    }

    @Override
    protected void after() {
        HttpsURLConnection.setDefaultSSLSocketFactory(systemTrust);
        for (String key : new String[]{"javax.net.ssl.trustStore", "javax.net.ssl.trustStoreType", "javax.net.ssl.trustStorePassword"}) {
            System.clearProperty(key);
        }
        MccServiceSettings.COLLECTION_TYPE = collectionType;
        backend.stop();
    }

    /**
     * Sets base_url to the stand-in and the given meta-data (key, value, ...) on MccService's
     * manifest entry, then reloads the SDK's settings from it.
     */
    public void manifest(Context context, String... keyValues) throws Exception {
        PackageManager pm = context.getPackageManager();
        ServiceInfo info = pm.getServiceInfo(new ComponentName(context, MccService.class), PackageManager.GET_META_DATA);
        info.metaData.putString("base_url", backend.baseUrl());
        for (int i = 0; i < keyValues.length; i += 2) info.metaData.putString(keyValues[i], keyValues[i + 1]);
        shadowOf(pm).addOrUpdateService(info);
        MccServiceSettings.updateSettings(context);
    }

    public String operator() {
        return String.valueOf(MccServiceSettings.getAppOperator());
    }
}
