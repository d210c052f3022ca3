/*
 * Validation message for one form field, identified by its template item id.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.objects;

import com.google.gson.annotations.SerializedName;

public class FormValidationError {
    @SerializedName("FormTemplateItemID") public long formTemplateItemID;
    @SerializedName("Msg") public String msg;
}
