// Stand-in for Huawei Mobile Services' LocationSettingsResponse (HMS Core is a device service that no registry
// serves here): which location providers the device has on.
package com.huawei.hms.location;

public class LocationSettingsResponse {
    private final boolean gpsUsable;
    private final boolean networkLocationUsable;

    LocationSettingsResponse(boolean gpsUsable, boolean networkLocationUsable) {
        this.gpsUsable = gpsUsable;
        this.networkLocationUsable = networkLocationUsable;
    }

    @Override
    public String toString() {
        return "LocationSettingsResponse[gps: " + gpsUsable + ", network: " + networkLocationUsable + "]";
    }
}
