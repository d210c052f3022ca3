/*
 * Name and id pair for a form template as listed by the API.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.objects;

import com.google.gson.annotations.SerializedName;

public class FormTemplateListItem {
    @SerializedName("Name") public String name;
    @SerializedName("FormTemplateID") public long formTemplateID;
}
