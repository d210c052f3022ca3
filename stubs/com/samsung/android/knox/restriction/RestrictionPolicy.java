// Stand-in for the Samsung Knox SDK's RestrictionPolicy: the switch for mock locations (nothing here reads it back).
package com.samsung.android.knox.restriction;

public class RestrictionPolicy {

    public void setMockLocation(boolean enabled) {
    }
}
