/*
 * Route id with its detailed path as an array of coordinate arrays.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.objects;

import com.google.gson.annotations.SerializedName;

public class RouteDetails {
    @SerializedName("ID") public long id;
    @SerializedName("Points") public double[][] points;
}
