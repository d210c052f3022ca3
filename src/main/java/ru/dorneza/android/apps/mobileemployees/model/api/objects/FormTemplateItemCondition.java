/*
 * Condition tied to a parent item through conditionalItemId, read from ParentFormTemplateItemID.
 * The TYPE_ and OPERATION_ constants name values for type and operation, which work together with
 * value.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.objects;

import com.google.gson.annotations.SerializedName;

public class FormTemplateItemCondition {
    public static final int TYPE_VISIBLE = 0;
    public static final int TYPE_REQUIRE = 1;
    public static final int TYPE_ENABLE= 2;

    public static final int OPERATION_EQUAL = 0;
    public static final int OPERATION_NOT_EQUAL = 1;

    @SerializedName("ID") public long id;
    @SerializedName("ParentFormTemplateItemID") public long conditionalItemId;
    @SerializedName("Value") public String value;
    @SerializedName("Type") public int type;
    @SerializedName("Operation") public int operation;
}
