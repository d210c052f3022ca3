/*
 * Visit to a task on a route, given by task id with arrival and finish times.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.objects;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class RouteVisit {
    @SerializedName("TaskID") public long taskId;
    @SerializedName("Arrival") public Date arrival;
    @SerializedName("Finish") public Date finish;
}
