/*
 * Holds one form template field as stored locally: its position, name, type and subtype, option
 * list, placeholder, validation bounds, regex, error message and required flag. Most fields are
 * boxed so a stored NULL can stay null. templateId is a primitive long, so it is 0 until a caller
 * sets it. create builds an entity from an API FormTemplateItem: it turns the option list into one
 * string with FormUtils and derives the two has-bound flags from sentinel values.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

import ru.dorneza.android.apps.mobileemployees.feature.forms.common.FormUtils;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormTemplateItem;

public class FormTemplateItemEntity {

    /**
     * Nullable local key; create fills it with the id carried by the API item.
     */
    private Long id;
    /**
     * Primitive, so it can never be null; neither the id-only constructor nor create sets it,
     * leaving 0 until setTemplateId is called.
     */
    private long templateId;
    private Integer orderNumber;
    private String name;
    private Integer type;
    /**
     * Kept as a single string made by FormUtils.optionListToString, not as a list.
     */
    private String optionList;
    private String placeholder;
    /**
     * Meaningful only when hasValidationMinValue is true; create stores the value even when that
     * flag is false.
     */
    private Double validationMinValue;
    private Boolean hasValidationMinValue;
    /**
     * Read together with hasValidationMaxValue, as with the minimum bound above.
     */
    private Double validationMaxValue;
    private Boolean hasValidationMaxValue;
    private String validationRegex;
    private String validationErrorMessage;
    /**
     * Boxed Boolean, so a caller that unboxes it must handle null.
     */
    private Boolean isRequired;
    private Integer subType;

    public FormTemplateItemEntity() {
    }

    public FormTemplateItemEntity(Long id) {
        this.id = id;
    }

    /**
     * Takes every field in declaration order and copies each reference as given.
     */
    public FormTemplateItemEntity(Long id, long templateId, Integer orderNumber, String name, Integer type, String optionList, String placeholder, Double validationMinValue, Boolean hasValidationMinValue, Double validationMaxValue, Boolean hasValidationMaxValue, String validationRegex, String validationErrorMessage, Boolean isRequired, Integer subType) {
        this.id = id;
        this.templateId = templateId;
        this.orderNumber = orderNumber;
        this.name = name;
        this.type = type;
        this.optionList = optionList;
        this.placeholder = placeholder;
        this.validationMinValue = validationMinValue;
        this.hasValidationMinValue = hasValidationMinValue;
        this.validationMaxValue = validationMaxValue;
        this.hasValidationMaxValue = hasValidationMaxValue;
        this.validationRegex = validationRegex;
        this.validationErrorMessage = validationErrorMessage;
        this.isRequired = isRequired;
        this.subType = subType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public Integer getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(Integer orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getOptionList() {
        return optionList;
    }

    public void setOptionList(String optionList) {
        this.optionList = optionList;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public Double getValidationMinValue() {
        return validationMinValue;
    }

    public void setValidationMinValue(Double validationMinValue) {
        this.validationMinValue = validationMinValue;
    }

    public Boolean getHasValidationMinValue() {
        return hasValidationMinValue;
    }

    public void setHasValidationMinValue(Boolean hasValidationMinValue) {
        this.hasValidationMinValue = hasValidationMinValue;
    }

    public Double getValidationMaxValue() {
        return validationMaxValue;
    }

    public void setValidationMaxValue(Double validationMaxValue) {
        this.validationMaxValue = validationMaxValue;
    }

    public Boolean getHasValidationMaxValue() {
        return hasValidationMaxValue;
    }

    public void setHasValidationMaxValue(Boolean hasValidationMaxValue) {
        this.hasValidationMaxValue = hasValidationMaxValue;
    }

    public String getValidationRegex() {
        return validationRegex;
    }

    public void setValidationRegex(String validationRegex) {
        this.validationRegex = validationRegex;
    }

    public String getValidationErrorMessage() {
        return validationErrorMessage;
    }

    public void setValidationErrorMessage(String validationErrorMessage) {
        this.validationErrorMessage = validationErrorMessage;
    }

    public Boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(Boolean isRequired) {
        this.isRequired = isRequired;
    }

    public Integer getSubType() {
        return subType;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    /**
     * Keeps the server's id, which conditions name as their conditional item. The template id is
     * set by the caller. A bound the server did not send stays at the API default and counts as absent.
     */
    public static FormTemplateItemEntity create(FormTemplateItem source) {
        // Uses the id-only constructor, so every field create does not set keeps its default, and
        // templateId stays 0.
        FormTemplateItemEntity entity = new FormTemplateItemEntity(source.id);
        entity.setOrderNumber(source.orderNumber);
        entity.setName(source.name);
        entity.setType(source.type);
        // The API's list is converted here, so later code reads options only in their string form.
        entity.setOptionList(FormUtils.optionListToString(source.optionList));
        entity.setPlaceholder(source.placeholder);
        entity.setValidationMinValue(source.validationMinValue);
        // The test is an exact comparison with Double.MIN_VALUE, the smallest positive double
        // (about 4.9e-324), not the most negative one: a bound of 0.0 or -10.0 gives true, and
        // only a value equal to MIN_VALUE gives false.
        entity.setHasValidationMinValue(source.validationMinValue != Double.MIN_VALUE);
        entity.setValidationMaxValue(source.validationMaxValue);
        // Likewise exact: a maximum of 1000.0 gives true, and only a value equal to
        // Double.MAX_VALUE gives false.
        entity.setHasValidationMaxValue(source.validationMaxValue != Double.MAX_VALUE);
        entity.setValidationRegex(source.validationRegex);
        entity.setValidationErrorMessage(source.validationErrorMessage);
        entity.setIsRequired(source.isRequired);
        entity.setSubType(source.subType);
        return entity;
    }

}
