/*
 * Plain holder for one point: a latitude and a longitude kept as public, mutable doubles.
 */
package ru.dorneza.android.apps.mobileemployees.feature.routes.model;

public class PathPoint {
    public double latitude;
    public double longitude;

    public PathPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
