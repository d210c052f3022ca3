/*
 * A row object for the FORM_TEMPLATES table, mapped by FormTemplateEntityDao. The static create
 * and update methods copy an API FormTemplate into it, so a template received from the API can be
 * inserted as a new row or used to refresh an existing one. The key is the source's id and not a
 * locally generated one.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

import java.util.Date;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormTemplate;

public class FormTemplateEntity {

    /**
     * Taken from the source object; the column has no AUTOINCREMENT, so the row keeps the id it
     * was given.
     */
    private Long id;
    private String name;
    /**
     * Stored as epoch milliseconds and may be null.
     */
    private Date creationDate;
    private int type;
    private String description;

    public FormTemplateEntity() {
    }

    public FormTemplateEntity(Long id) {
        this.id = id;
    }

    public FormTemplateEntity(Long id, String name, Date creationDate, int type, String description) {
        this.id = id;
        this.name = name;
        this.creationDate = creationDate;
        this.type = type;
        this.description = description;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public static FormTemplateEntity create(FormTemplate source) {
        // Keeps the source id so the row key matches the API object, then reuses update for the
        // remaining fields.
        return update(new FormTemplateEntity(source.id), source);
    }

    /**
     * Overwrites name, description, creationDate and type, copying nulls as they are, and leaves
     * id unchanged; it returns the same instance so calls can be chained.
     */
    public static FormTemplateEntity update(FormTemplateEntity entity, FormTemplate source) {
        entity.setName(source.name);
        entity.setDescription(source.description);
        entity.setCreationDate(source.creationDate);
        entity.setType(source.type);
        return entity;
    }

}
