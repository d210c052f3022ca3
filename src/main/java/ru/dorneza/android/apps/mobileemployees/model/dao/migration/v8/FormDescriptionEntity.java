/*
 * Holds one form-description row as plain fields with getters and setters, with no checks or logic
 * of its own. Apart from the primary key it stores links to a template, message and task, the
 * task's status change, dates, and a group of sync bookkeeping fields. Every field except
 * formTemplateId is a boxed or reference type and may be null; formTemplateId is a primitive long
 * that defaults to 0. Values pass through unchanged, so a Date given to a setter or constructor is
 * the same object later returned by its getter.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v8;

import java.util.Date;

/**
 * Mutable and not synchronized; any caller holding the object can change every field.
 */
public class FormDescriptionEntity {

    /**
     * Null until a value is assigned, either through setId or a constructor.
     */
    private Long id;
    private Long formDescriptionId;
    /**
     * Primitive, so it can never be null: an object made without the full constructor and never
     * given a template id reads back 0 here.
     */
    private long formTemplateId;
    private String metadata;
    private Long messageId;
    private Long taskId;
    /**
     * Both statuses are Integer, so either may be null; callers that unbox them to int will throw
     * NullPointerException in that case.
     */
    private Integer taskOldStatus;
    private Integer taskNewStatus;
    private String taskTitle;
    private String name;
    /**
     * The three Date fields keep the caller's object rather than a copy, so changing a Date after
     * passing it in also changes what this entity returns.
     */
    private Date creationDate;
    private Date modificationDate;
    private String urn;
    private String attachmentContainerId;
    private Date cacheTimestamp;
    /**
     * syncFlag, syncUuid, syncTimestamp, syncFailCount and the two error strings are set
     * independently; nothing here keeps them consistent with each other.
     */
    private Boolean syncFlag;
    private String syncUuid;
    private Date syncTimestamp;
    private Integer syncFailCount;
    private String syncFailError;
    private String syncValidationError;
    private Boolean draftFlag;
    private Integer formPurpose;

    /**
     * Leaves every reference field null and formTemplateId at 0.
     */
    public FormDescriptionEntity() {
    }

    /**
     * Sets only the key; all other fields stay null and formTemplateId stays 0.
     */
    public FormDescriptionEntity(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the field declaration order; several neighbours share a type
     * (taskOldStatus and taskNewStatus, or syncFailError and syncValidationError), so passing them
     * in swapped order compiles but stores each value in the wrong field.
     */
    public FormDescriptionEntity(Long id, Long formDescriptionId, long formTemplateId, String metadata, Long messageId, Long taskId, Integer taskOldStatus, Integer taskNewStatus, String taskTitle, String name, Date creationDate, Date modificationDate, String urn, String attachmentContainerId, Date cacheTimestamp, Boolean syncFlag, String syncUuid, Date syncTimestamp, Integer syncFailCount, String syncFailError, String syncValidationError, Boolean draftFlag, Integer formPurpose) {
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
     * Returns 0 rather than null when no template id was ever set.
     */
    public long getFormTemplateId() {
        return formTemplateId;
    }

    /**
     * Takes a primitive, so a null Long passed here by a caller unboxes and throws
     * NullPointerException before the call.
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

    /**
     * Returns the stored Date itself; edits made by the caller write straight into this entity.
     */
    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(Date modificationDate) {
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

    public Date getCacheTimestamp() {
        return cacheTimestamp;
    }

    public void setCacheTimestamp(Date cacheTimestamp) {
        this.cacheTimestamp = cacheTimestamp;
    }

    /**
     * May be null, in which case an if-test on the unboxed value throws NullPointerException.
     */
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

    public Date getSyncTimestamp() {
        return syncTimestamp;
    }

    public void setSyncTimestamp(Date syncTimestamp) {
        this.syncTimestamp = syncTimestamp;
    }

    /**
     * Boxed, so null and 0 are distinct; code incrementing it must handle the null case first.
     */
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

    public Boolean getDraftFlag() {
        return draftFlag;
    }

    public void setDraftFlag(Boolean draftFlag) {
        this.draftFlag = draftFlag;
    }

    /**
     * Returns whatever Integer was stored, including null; no range of values is checked here.
     */
    public Integer getFormPurpose() {
        return formPurpose;
    }

    public void setFormPurpose(Integer formPurpose) {
        this.formPurpose = formPurpose;
    }

}
