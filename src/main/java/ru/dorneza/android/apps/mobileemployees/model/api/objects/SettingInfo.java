/*
 * Name and value pair for a setting, both kept as strings.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.objects;

import com.google.gson.annotations.SerializedName;

public class SettingInfo {
    @SerializedName("Name") public String name;
    @SerializedName("Value") public String value;
}
