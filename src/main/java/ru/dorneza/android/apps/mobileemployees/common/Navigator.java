/*
 * Holds one navigation app's display name and icon, which the selector adapter binds to a row,
 * plus a fixed package name and an OnNavigator callback that builds an Intent from coordinates.
 */
package ru.dorneza.android.apps.mobileemployees.common;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class Navigator {

    public String name;
    public Drawable icon;
    public final String packageName;
    public final OnNavigator onNavigator;

    interface OnNavigator{
        Intent getIntent(double lat, double lon);
    }

    public Navigator(String packageName, OnNavigator onNavigator){
        this.packageName = packageName;
        this.onNavigator = onNavigator;
    }
}
