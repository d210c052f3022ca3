// Stand-in for Huawei Mobile Services' LocationCallback (HMS Core is a device service that no registry serves
// here): what a caller of requestLocationUpdates overrides.
package com.huawei.hms.location;

public class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }

    public void onLocationAvailability(LocationAvailability locationAvailability) {
    }
}
