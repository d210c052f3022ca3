package ru.dorneza.android.apps.mobileemployees.feature.locations;

import android.location.Location;

import androidx.annotation.Nullable;

import java.util.Date;

import ru.dorneza.android.apps.mobileemployees.common.managers.DateTimeManager;

/**
 * The position sent with a task update, message, status or track point: the values of a fix, or
 * zeros and the current (server) time when there is no fix.
 */
public class Position {

    public final boolean hasLocation;
    public final double latitude;
    public final double longitude;
    public final float accuracy;
    public final float bearing;
    public final float speed;
    public final Date fixedLocationDate;

    public Position(@Nullable LocationWrapper locationWrapper) {
        final Location location = locationWrapper == null ? null : locationWrapper.location;
        hasLocation = location != null;
        latitude = hasLocation ? location.getLatitude() : 0;
        longitude = hasLocation ? location.getLongitude() : 0;
        accuracy = hasLocation ? location.getAccuracy() : 0;
        bearing = hasLocation ? location.getBearing() : 0;
        speed = hasLocation ? location.getSpeed() : 0;
        fixedLocationDate = hasLocation ? new Date(location.getTime()) : DateTimeManager.currentDate();
    }
}
