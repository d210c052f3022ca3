/*
 * Holds one route row: a local id, the server's id, a name, starting coordinates, a date and a
 * distance. Only id, name and routeDate are reference types that may be null. remoteId defaults to
 * 0 and the coordinates and distance to 0.0 when the no-argument or id-only constructor is used.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

import java.util.Date;

public class RouteEntity {

    /**
     * Local database key, separate from remoteId; null until the row is inserted or set by hand.
     */
    private Long id;
    private long remoteId;
    private String name;
    private double startLatitude;
    private double startLongitude;
    /**
     * RouteEntityDao stores this as milliseconds from Date.getTime and rebuilds it with new Date,
     * so precision below one millisecond cannot occur.
     */
    private Date routeDate;
    private double distance;

    public RouteEntity() {
    }

    public RouteEntity(Long id) {
        this.id = id;
    }

    /**
     * Copies every field as given; the Date reference is kept, not copied.
     */
    public RouteEntity(Long id, long remoteId, String name, double startLatitude, double startLongitude, Date routeDate, double distance) {
        this.id = id;
        this.remoteId = remoteId;
        this.name = name;
        this.startLatitude = startLatitude;
        this.startLongitude = startLongitude;
        this.routeDate = routeDate;
        this.distance = distance;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public Date getRouteDate() {
        return routeDate;
    }

    public void setRouteDate(Date routeDate) {
        this.routeDate = routeDate;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

}
