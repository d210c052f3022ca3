/*
 * A plain row object for the FORM_ITEM_DRAFTS table, filled and read by FormItemDraftEntityDao.
 * The DAO constructor and its readEntity overloads pass the fields in column order, and bindValues
 * reads them back through the getters.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

public class FormItemDraftEntity {

    /**
     * Null until the row is inserted; the DAO then stores the new rowid here through setId.
     */
    private Long id;
    /**
     * This column is indexed, so looking up all items of one draft by this id does not scan the
     * table.
     */
    private long formDescriptionDraftId;
    private long formTemplateItemId;
    private int type;
    /**
     * The column is NOT NULL and the DAO binds it without a null check, so it must be set before
     * insert or update.
     */
    private String value;
    /**
     * metadata, fileName and mimeType are optional: null is left unbound and stored as SQL NULL,
     * and read back as null.
     */
    private String metadata;
    private String fileName;
    private String mimeType;

    public FormItemDraftEntity() {
    }

    /**
     * Key-only constructor; the other fields stay at 0 or null until set.
     */
    public FormItemDraftEntity(Long id) {
        this.id = id;
    }

    public FormItemDraftEntity(Long id, long formDescriptionDraftId, long formTemplateItemId, int type, String value, String metadata, String fileName, String mimeType) {
        this.id = id;
        this.formDescriptionDraftId = formDescriptionDraftId;
        this.formTemplateItemId = formTemplateItemId;
        this.type = type;
        this.value = value;
        this.metadata = metadata;
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getFormDescriptionDraftId() {
        return formDescriptionDraftId;
    }

    public void setFormDescriptionDraftId(long formDescriptionDraftId) {
        this.formDescriptionDraftId = formDescriptionDraftId;
    }

    public long getFormTemplateItemId() {
        return formTemplateItemId;
    }

    public void setFormTemplateItemId(long formTemplateItemId) {
        this.formTemplateItemId = formTemplateItemId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

}
