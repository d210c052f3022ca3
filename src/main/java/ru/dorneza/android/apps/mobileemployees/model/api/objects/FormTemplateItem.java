/*
 * One field of a form template. It holds its kind (values named by the TYPE_ constants 0 to 9), a
 * subtype, display order, required flag, option list, validation rules and the conditions that tie
 * it to other fields.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.objects;

import com.google.gson.annotations.SerializedName;

public class FormTemplateItem {
    public static final int TYPE_STRING = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_DATE = 2;
    public static final int TYPE_TIME = 3;
    public static final int TYPE_INTEGER = 4;
    public static final int TYPE_DOUBLE = 5;
    public static final int TYPE_BOOLEAN = 6;
    public static final int TYPE_SELECT = 7;
    public static final int TYPE_PICTURE = 8;
    public static final int TYPE_FILE_ANY = 9;

    /**
     * The single subtype value defined here is 1; subType stays 0 when the JSON lacks the key.
     */
    public static final int SUBTYPE_STRING_WITH_CODE_SCANNER = 1;

    @SerializedName("ID") public long id;
    @SerializedName("Name") public String name;
    @SerializedName("Placeholder") public String placeholder;
    @SerializedName("Type") public int type;
    @SerializedName("IsRequired") public boolean isRequired;
    @SerializedName("OrderNumber") public int orderNumber;
    @SerializedName("SubType") public int subType;
    @SerializedName("OptionList") public String[] optionList;
    @SerializedName("ValidationRegex") public String validationRegex;
    @SerializedName("ValidationErrorMessage") public String validationErrorMessage;
    /**
     * These initial bounds stay in place when Gson fills an item whose JSON lacks the key, because
     * the implicit no-argument constructor runs the initializers.
     */
    @SerializedName("ValidationMinValue") public double validationMinValue = Double.MIN_VALUE;
    @SerializedName("ValidationMaxValue") public double validationMaxValue = Double.MAX_VALUE;

    /**
     * Each condition points to another item of the template through its conditionalItemId.
     */
    @SerializedName("Conditions") public FormTemplateItemCondition[] conditions;
}
