/*
 * Form template as received from the API: id, name, description, creation date, a type whose
 * values are named by the two TYPE_ constants, and the fields as FormTemplateItem entries.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.objects;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class FormTemplate {
    public static final int TYPE_REGULAR_FORM = 0;
    public static final int TYPE_CUSTOM_TASK_FIELDS_FORM = 1;

    @SerializedName("ID") public long id;
    @SerializedName("Name") public String name;
    @SerializedName("Description") public String description;
    @SerializedName("CreationDate") public Date creationDate;
    @SerializedName("FormTemplateType") public int type;

    @SerializedName("Items") public FormTemplateItem[] items;
}
