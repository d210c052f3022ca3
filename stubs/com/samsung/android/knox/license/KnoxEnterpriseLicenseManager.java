// Stand-in for the Samsung Knox SDK's KnoxEnterpriseLicenseManager (the KLM licence): activation is
// always refused, see LicenseServer.
package com.samsung.android.knox.license;

import android.content.Context;

public class KnoxEnterpriseLicenseManager {

    private final Context context;

    private KnoxEnterpriseLicenseManager(Context context) {
        this.context = context;
    }

    public static KnoxEnterpriseLicenseManager getInstance(Context context) {
        return new KnoxEnterpriseLicenseManager(context.getApplicationContext());
    }

    /**
     * The key is ignored and every activation is refused, unlike the real SDK, which validates it.
     */
    public void activateLicense(String licenseKey) {
        LicenseServer.refuse(context,
                "com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS",
                "com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS",
                "com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE");
    }
}
