// Stand-in for Huawei Mobile Services' ConnectionResult (HMS Core is a device service that no registry serves
// here): the status codes HuaweiApiAvailability answers.
package com.huawei.hms.api;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private ConnectionResult() {
    }
}
