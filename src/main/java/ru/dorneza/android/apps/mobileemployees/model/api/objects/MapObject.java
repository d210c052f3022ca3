/*
 * Named map point with id, coordinates, description, address and an integer radius, read from
 * capitalized JSON keys.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.objects;

import com.google.gson.annotations.SerializedName;

public class MapObject {
    @SerializedName("ID") public long id;
    @SerializedName("Name") public String name;
    @SerializedName("Longitude") public double longitude;
    @SerializedName("Latitude") public double latitude;
    @SerializedName("Description") public String description;
    @SerializedName("Address") public String address;
    @SerializedName("Radius") public int radius;
}
