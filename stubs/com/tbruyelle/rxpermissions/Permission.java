// Stand-in for RxPermissions 0.9's Permission (com.tbruyelle.rxpermissions, RxJava 1; not served
// here): the user's answer for one permission.
package com.tbruyelle.rxpermissions;

public class Permission {

    public final String name;
    public final boolean granted;
    /** The user refused without "don't ask again": the app may explain and ask again. */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
