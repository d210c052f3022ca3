/*
 * Request payload for submitting a form. It holds ids of the related message, task or task history
 * entry, an optional location and radius, the template and form ids, and one FormItem per filled
 * field.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FormArg {

    @SerializedName("MessageID") public Long messageID;
    @SerializedName("TaskID") public Long taskID;
    /**
     * Serialized under the key TaskHistoryID even though the field is named taskUpdateID.
     */
    @SerializedName("TaskHistoryID") public Long taskUpdateID;
    @SerializedName("addInfo") public String addInfo;
    @SerializedName("lat") public Double latitude;
    @SerializedName("lon") public Double longitude;
    @SerializedName("radius") public Integer radius;
    /**
     * Primitive, so it always carries a value (0 when unset), unlike the boxed ids, which can be
     * null.
     */
    @SerializedName("FormTemplateID") public long formTemplateID;
    @SerializedName("FormID") public Long formID;
    @SerializedName("Items") public List<FormItem> items;

    public static class FormItem {
        @SerializedName("FormTemplateItemID") public long formTemplateItemId;
        @SerializedName("Value") public String value;
        @SerializedName("FileName") public String fileName;
        @SerializedName("ContentType") public String contentType;
    }
}
