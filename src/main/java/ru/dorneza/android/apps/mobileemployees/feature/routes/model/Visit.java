/*
 * Plain data holder that pairs a remote task id with arrival and finish dates and a list of
 * PathPoint values, all stored by reference from the constructor.
 */
package ru.dorneza.android.apps.mobileemployees.feature.routes.model;

import java.util.Date;
import java.util.List;

public class Visit {
    public long remoteTaskId;
    public Date arrival;
    public Date finish;
    public List<PathPoint> path;

    public Visit(long remoteTaskId, Date arrival, Date finish, List<PathPoint> path) {
        this.remoteTaskId = remoteTaskId;
        this.arrival = arrival;
        this.finish = finish;
        this.path = path;
    }
}
