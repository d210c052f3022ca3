// Stand-in for Huawei Mobile Services' LocationSettingsRequest (HMS Core is a device service that no registry
// serves here): the requests whose settings are checked (the stand-in check looks at the providers only).
package com.huawei.hms.location;

public class LocationSettingsRequest {
    private LocationSettingsRequest() {
    }

    public static class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
