/*
 * Holds one row of form-description data as a plain mutable object. Its fields are a nullable Long
 * key, links to a form template, a message and a task with the task's old and new status, names
 * and dates, owner and attachment container references, cache and sync bookkeeping, and draft and
 * purpose markers. It has no behaviour beyond constructors, getters and setters, so every field is
 * read and written whole and no value is checked or derived.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v13;

/**
 * Объект, хранящий описание данных формы. Непосредственно данные формы хранятся в теле объекта, который связан с данным
 * объектом по <code>attachmentContainerId</code>.
 */

public class FormDescriptionEntity {

    /**
     * Boxed Long, so null can stand for an object with no key assigned. The one-argument
     * constructor sets only this field.
     */
    private Long id;

    /**
     * formDescriptionId is boxed like id, so it stays null unless set.
     */
    private Long formDescriptionId;
    /**
     * This is the only primitive field, so it can never be null. A no-argument instance starts
     * with 0 here, and its getter and setter use long rather than Long.
     */
    private long formTemplateId;
    private String metadata;

    /**
     * messageId and taskId are boxed, and both short constructors leave them null.
     */
    private Long messageId;

    private Long taskId;
    /**
     * Both task status fields are Integer, so null is possible alongside any number. Nothing in
     * this class restricts their range or relates the old value to the new one.
     */
    private Integer taskOldStatus;
    private Integer taskNewStatus;
    private String taskTitle;

    private String name;
    private java.util.Date creationDate;
    private java.util.Date modificationDate;
    /**
     * URN владельца.
     */
    private String urn;
    /**
     * The linked object's key is stored as given, with no check that it is non-empty or that the
     * other object exists.
     */
    private String attachmentContainerId;

    private java.util.Date cacheTimestamp;

    /**
     * The sync fields are independent here. Nothing in this class resets syncFailCount or the
     * error texts when syncFlag or syncTimestamp changes, so callers must keep them consistent.
     */
    private Boolean syncFlag;
    private String syncUuid;
    private java.util.Date syncTimestamp;
    /**
     * syncFailCount is boxed, so a fresh instance holds null rather than 0. A caller that
     * increments it must handle null first.
     */
    private Integer syncFailCount;
    private String syncFailError;
    private String syncValidationError;

    /**
     * Только черновики форм имеют transient-интеграцию и, по хорошему, обладают соответствующим флагом.
     */
    private Boolean draftFlag;
    /**
     * Stored as an Integer code with no check against a set of allowed values.
     */
    private Integer formPurpose;

    /**
     * Leaves every boxed field null and formTemplateId at 0.
     */
    public FormDescriptionEntity() {
    }

    public FormDescriptionEntity(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the field declaration order. Two of the same type, such as the three Date
     * parameters or the two Integer status parameters, can be swapped without a compile error and
     * would land in the wrong fields.
     */
    public FormDescriptionEntity(Long id, Long formDescriptionId, long formTemplateId, String metadata, Long messageId,
                                 Long taskId, Integer taskOldStatus, Integer taskNewStatus, String taskTitle,
                                 String name, java.util.Date creationDate, java.util.Date modificationDate,
                                 String urn, String attachmentContainerId, java.util.Date cacheTimestamp,
                                 Boolean syncFlag, String syncUuid, java.util.Date syncTimestamp, Integer syncFailCount,
                                 String syncFailError, String syncValidationError, Boolean draftFlag, Integer formPurpose) {
        this.id = id;
        this.formDescriptionId = formDescriptionId;
        this.formTemplateId = formTemplateId;
        this.metadata = metadata;
        this.messageId = messageId;
        this.taskId = taskId;
        this.taskOldStatus = taskOldStatus;
        this.taskNewStatus = taskNewStatus;
        this.taskTitle = taskTitle;
        this.name = name;
        this.creationDate = creationDate;
        this.modificationDate = modificationDate;
        this.urn = urn;
        this.attachmentContainerId = attachmentContainerId;
        this.cacheTimestamp = cacheTimestamp;
        this.syncFlag = syncFlag;
        this.syncUuid = syncUuid;
        this.syncTimestamp = syncTimestamp;
        this.syncFailCount = syncFailCount;
        this.syncFailError = syncFailError;
        this.syncValidationError = syncValidationError;
        this.draftFlag = draftFlag;
        this.formPurpose = formPurpose;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFormDescriptionId() {
        return formDescriptionId;
    }

    public void setFormDescriptionId(Long formDescriptionId) {
        this.formDescriptionId = formDescriptionId;
    }

    /**
     * Returns a primitive, so it never yields null; an unset value reads as 0.
     */
    public long getFormTemplateId() {
        return formTemplateId;
    }

    /**
     * Takes a primitive long. Passing a null Long unboxes and throws NullPointerException, unlike
     * every other setter here.
     */
    public void setFormTemplateId(long formTemplateId) {
        this.formTemplateId = formTemplateId;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Integer getTaskOldStatus() {
        return taskOldStatus;
    }

    public void setTaskOldStatus(Integer taskOldStatus) {
        this.taskOldStatus = taskOldStatus;
    }

    public Integer getTaskNewStatus() {
        return taskNewStatus;
    }

    public void setTaskNewStatus(Integer taskNewStatus) {
        this.taskNewStatus = taskNewStatus;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public java.util.Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(java.util.Date creationDate) {
        this.creationDate = creationDate;
    }

    public java.util.Date getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(java.util.Date modificationDate) {
        this.modificationDate = modificationDate;
    }

    public String getUrn() {
        return urn;
    }

    public void setUrn(String urn) {
        this.urn = urn;
    }

    public String getAttachmentContainerId() {
        return attachmentContainerId;
    }

    public void setAttachmentContainerId(String attachmentContainerId) {
        this.attachmentContainerId = attachmentContainerId;
    }

    public java.util.Date getCacheTimestamp() {
        return cacheTimestamp;
    }

    public void setCacheTimestamp(java.util.Date cacheTimestamp) {
        this.cacheTimestamp = cacheTimestamp;
    }

    public Boolean getSyncFlag() {
        return syncFlag;
    }

    public void setSyncFlag(Boolean syncFlag) {
        this.syncFlag = syncFlag;
    }

    public String getSyncUuid() {
        return syncUuid;
    }

    public void setSyncUuid(String syncUuid) {
        this.syncUuid = syncUuid;
    }

    public java.util.Date getSyncTimestamp() {
        return syncTimestamp;
    }

    public void setSyncTimestamp(java.util.Date syncTimestamp) {
        this.syncTimestamp = syncTimestamp;
    }

    public Integer getSyncFailCount() {
        return syncFailCount;
    }

    public void setSyncFailCount(Integer syncFailCount) {
        this.syncFailCount = syncFailCount;
    }

    public String getSyncFailError() {
        return syncFailError;
    }

    public void setSyncFailError(String syncFailError) {
        this.syncFailError = syncFailError;
    }

    public String getSyncValidationError() {
        return syncValidationError;
    }

    public void setSyncValidationError(String syncValidationError) {
        this.syncValidationError = syncValidationError;
    }

    /**
     * Returns the boxed value as stored. A caller testing it directly in an if statement gets a
     * NullPointerException from unboxing when it is null.
     */
    public Boolean getDraftFlag() {
        return draftFlag;
    }

    public void setDraftFlag(Boolean draftFlag) {
        this.draftFlag = draftFlag;
    }

    public Integer getFormPurpose() {
        return formPurpose;
    }

    /**
     * Like the other setters, it stores the value with no range check.
     */
    public void setFormPurpose(Integer formPurpose) {
        this.formPurpose = formPurpose;
    }

}
