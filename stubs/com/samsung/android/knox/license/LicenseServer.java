// Stand-in for the Samsung Knox licence server behind KnoxEnterpriseLicenseManager and
// EnterpriseLicenseManager: it refuses every key, and the answer comes back to the asking app as the
// licence status broadcast, as the real agent sends it.
package com.samsung.android.knox.license;

import android.content.Context;
import android.content.Intent;

final class LicenseServer {

    /** The refusal: the key is not a valid licence. */
    static final int ERROR_INVALID_LICENSE = 201;

    private LicenseServer() {
    }

    static void refuse(Context context, String action, String statusExtra, String errorExtra) {
        Intent intent = new Intent(action)
                .setPackage(context.getPackageName())
                .putExtra(statusExtra, "fail")
                .putExtra(errorExtra, ERROR_INVALID_LICENSE);
        context.sendBroadcast(intent);
    }
}
