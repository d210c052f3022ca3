/*
 * Planned route with id, start point, distance, name and date, plus the detailed path segments as
 * RouteDetails and the task visits as RouteVisit.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.objects;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class RouteInfo {
    @SerializedName("ID") public long id;
    @SerializedName("StartPoint") public double[] startPoint;
    @SerializedName("Distance") public double distance;
    @SerializedName("Name") public String name;
    @SerializedName("RouteDate") public Date routeDate;
    @SerializedName("DetailedRoute") public List<RouteDetails> routeDetails;
    @SerializedName("Visits") public List<RouteVisit> visits;
}
