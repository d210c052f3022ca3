/*
 * Plain data holder for one route: two ids, a name, a start coordinate pair, a date, a distance
 * and its list of Visit entries. All fields are public and mutable. The constructor keeps the
 * given Date and list references as they are, so later changes made through the caller's
 * references show through here.
 */
package ru.dorneza.android.apps.mobileemployees.feature.routes.model;

import java.util.Date;
import java.util.List;

public class Route {
    public long cacheId;
    public long remoteId;
    public String name;
    public double startLatitude;
    public double startLongitude;
    public Date routeDate;
    public double distance;
    public List<Visit> visits;

    public Route(long cacheId, long remoteId, String name, double startLatitude, double startLongitude, Date routeDate, double distance, List<Visit> visits) {
        this.cacheId = cacheId;
        this.remoteId = remoteId;
        this.name = name;
        this.startLatitude = startLatitude;
        this.startLongitude = startLongitude;
        this.routeDate = routeDate;
        this.distance = distance;
        this.visits = visits;
    }
}
