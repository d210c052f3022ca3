/*
 * Holds one visit on a route: the server route id, the server task id, a visit index and optional
 * arrival and finish dates. It has no local id field. Only the two dates can be null; the numeric
 * fields default to 0.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

import java.util.Date;

public class RouteVisitEntity {

    /**
     * Refers to the route by its server id, as RoutePathPointEntity does.
     */
    private long remoteRouteId;
    private long remoteTaskId;
    private long index;
    /**
     * Null until set, and RouteVisitEntityDao keeps a null as a NULL column.
     */
    private Date arrivalDate;
    private Date finishDate;

    public RouteVisitEntity() {
    }

    /**
     * Copies the Date references as given; nothing is validated here.
     */
    public RouteVisitEntity(long remoteRouteId, long remoteTaskId, long index, Date arrivalDate, Date finishDate) {
        this.remoteRouteId = remoteRouteId;
        this.remoteTaskId = remoteTaskId;
        this.index = index;
        this.arrivalDate = arrivalDate;
        this.finishDate = finishDate;
    }

    public long getRemoteRouteId() {
        return remoteRouteId;
    }

    public void setRemoteRouteId(long remoteRouteId) {
        this.remoteRouteId = remoteRouteId;
    }

    public long getRemoteTaskId() {
        return remoteTaskId;
    }

    public void setRemoteTaskId(long remoteTaskId) {
        this.remoteTaskId = remoteTaskId;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public Date getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(Date arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

}
