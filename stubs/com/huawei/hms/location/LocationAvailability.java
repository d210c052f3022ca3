// Stand-in for Huawei Mobile Services' LocationAvailability (HMS Core is a device service that no registry
// serves here): whether fixes can come at all.
package com.huawei.hms.location;

public class LocationAvailability {
    private final boolean available;

    public LocationAvailability(boolean available) {
        this.available = available;
    }

    @Override
    public String toString() {
        return "LocationAvailability[isLocationAvailable: " + available + "]";
    }
}
