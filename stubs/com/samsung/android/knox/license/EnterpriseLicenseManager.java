// Stand-in for the Samsung Knox SDK's EnterpriseLicenseManager (the ELM licence): activation is
// always refused, see LicenseServer.
package com.samsung.android.knox.license;

import android.content.Context;

public class EnterpriseLicenseManager {

    private final Context context;

    private EnterpriseLicenseManager(Context context) {
        this.context = context;
    }

    public static EnterpriseLicenseManager getInstance(Context context) {
        return new EnterpriseLicenseManager(context.getApplicationContext());
    }

    public void activateLicense(String licenseKey) {
        LicenseServer.refuse(context,
                "com.samsung.android.knox.intent.action.LICENSE_STATUS",
                "com.samsung.android.knox.intent.extra.LICENSE_STATUS",
                "com.samsung.android.knox.intent.extra.LICENSE_ERROR_CODE");
    }
}
