// Test infrastructure: Google Play services' device side is not on this machine. This shadow is its status as
// GoogleApiAvailability reports it: present, unless a test sets a device without it (registered for every test
// in robolectric.properties).
package com.google.android.gms.common;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {
    private static volatile int status = ConnectionResult.SUCCESS;

    /** The device's Play services answer status (a ConnectionResult code) from now on. */
    public static void setStatus(int status) {
        ShadowGoogleApiAvailability.status = status;
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return status;
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return status;
    }

    @Resetter
    public static void reset() {
        status = ConnectionResult.SUCCESS;
    }
}
