/*
 * Holds one text template: a database key, a name, the template text and an integer sort weight,
 * all read and written through plain getters and setters.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

public class TextTemplatesEntity {

    /**
     * Null until inserted; the DAO then stores the new AUTOINCREMENT key here.
     */
    private Long id;
    private String templateName;
    private String templateText;
    private int templateSortWeight;

    public TextTemplatesEntity() {
    }

    public TextTemplatesEntity(Long id) {
        this.id = id;
    }

    public TextTemplatesEntity(Long id, String templateName, String templateText, int templateSortWeight) {
        this.id = id;
        this.templateName = templateName;
        this.templateText = templateText;
        this.templateSortWeight = templateSortWeight;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateText() {
        return templateText;
    }

    public void setTemplateText(String templateText) {
        this.templateText = templateText;
    }

    public int getTemplateSortWeight() {
        return templateSortWeight;
    }

    public void setTemplateSortWeight(int templateSortWeight) {
        this.templateSortWeight = templateSortWeight;
    }

}
