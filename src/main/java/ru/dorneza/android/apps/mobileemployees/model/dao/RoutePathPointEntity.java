/*
 * Holds one point on a route's path: the server route id, a visit index, a point index and the
 * coordinates. It has no local id field. Every field is a primitive, so none can be null, and the
 * no-argument constructor gives zeros.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

public class RoutePathPointEntity {

    /**
     * Refers to the route by its server id, matching RouteEntity.remoteId rather than its local
     * id.
     */
    private long remoteRouteId;
    private long visitIndex;
    private long index;
    private double latitude;
    private double longitude;

    public RoutePathPointEntity() {
    }

    /**
     * Arguments follow the same order as the columns in RoutePathPointEntityDao.
     */
    public RoutePathPointEntity(long remoteRouteId, long visitIndex, long index, double latitude, double longitude) {
        this.remoteRouteId = remoteRouteId;
        this.visitIndex = visitIndex;
        this.index = index;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public long getRemoteRouteId() {
        return remoteRouteId;
    }

    public void setRemoteRouteId(long remoteRouteId) {
        this.remoteRouteId = remoteRouteId;
    }

    public long getVisitIndex() {
        return visitIndex;
    }

    public void setVisitIndex(long visitIndex) {
        this.visitIndex = visitIndex;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

}
