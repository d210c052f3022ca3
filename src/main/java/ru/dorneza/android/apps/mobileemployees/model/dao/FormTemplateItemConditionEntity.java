/*
 * A row object for one condition attached to a form template item, built from the API
 * FormTemplateItemCondition by create. create copies the condition's own id, conditional item id,
 * value, type and operation. The item and template ids are not part of the source, so they stay 0
 * until the caller assigns them. The entity has no persistence logic of its own; it only holds
 * values between the API object and storage.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormTemplateItemCondition;

public class FormTemplateItemConditionEntity {

    private Long id;
    /**
     * A primitive long, so it is 0 rather than null until set; after create the caller must set
     * it.
     */
    private long itemId;
    /**
     * Like itemId, 0 until the caller sets it.
     */
    private long templateId;
    /**
     * Copied from the source condition by create.
     */
    private long conditionalItemId;
    private String value;
    private int type;
    private int operation;

    public FormTemplateItemConditionEntity() {
    }

    public FormTemplateItemConditionEntity(Long id) {
        this.id = id;
    }

    public FormTemplateItemConditionEntity(Long id, long itemId, long templateId, long conditionalItemId, String value, int type, int operation) {
        this.id = id;
        this.itemId = itemId;
        this.templateId = templateId;
        this.conditionalItemId = conditionalItemId;
        this.value = value;
        this.type = type;
        this.operation = operation;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public long getConditionalItemId() {
        return conditionalItemId;
    }

    public void setConditionalItemId(long conditionalItemId) {
        this.conditionalItemId = conditionalItemId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    /** The item and template ids are set by the caller. */
    public static FormTemplateItemConditionEntity create(FormTemplateItemCondition source) {
        // Keeps the source id as the key. Because itemId and templateId are primitives, an entity
        // saved without the caller setting them carries 0 in both.
        FormTemplateItemConditionEntity entity = new FormTemplateItemConditionEntity(source.id);
        entity.setConditionalItemId(source.conditionalItemId);
        entity.setValue(source.value);
        entity.setType(source.type);
        entity.setOperation(source.operation);
        return entity;
    }

}
