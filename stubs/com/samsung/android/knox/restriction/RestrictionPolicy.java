// Stand-in for the Samsung Knox SDK's RestrictionPolicy: whether the device allows mock locations.
package com.samsung.android.knox.restriction;

public class RestrictionPolicy {

    private volatile boolean mockLocationEnabled = true;

    public void setMockLocation(boolean enabled) {
        mockLocationEnabled = enabled;
    }

    public boolean isMockLocationEnabled() {
        return mockLocationEnabled;
    }
}
