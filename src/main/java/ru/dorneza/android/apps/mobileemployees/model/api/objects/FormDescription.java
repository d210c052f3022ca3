/*
 * Summary of a saved form as received from the API: its urn, creation and modification dates,
 * template id and name, and the id and title of the task it belongs to.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.objects;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class FormDescription {
    @SerializedName("Urn") public String urn;
    @SerializedName("CreationDate") public Date creationDate;
    @SerializedName("LastModificationDate") public Date lastModificationDate;
    @SerializedName("FormTemplateID") public long formTemplateId;
    @SerializedName("Name") public String name;
    @SerializedName("TaskID") public long taskId;
    @SerializedName("TaskTitle") public String taskTitle;
    @SerializedName("ID") public long id;
}
