/*
 * Status entry with id, name and a boxed Ttl that stays null when absent.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.objects;

import com.google.gson.annotations.SerializedName;

public class StatusInfo {
    @SerializedName("StatusID") public long statusID;
    @SerializedName("Ttl") public Integer ttl;
    @SerializedName("Name") public String name;
}
