/*
 * Mutable record for one form description, registered with the session as an entity type: ids
 * linking it to a form template, a message and a task, the task's old and new status and title,
 * name and dates, cache and sync bookkeeping, a draft flag and a purpose code. It holds no logic
 * beyond constructors and accessors that store and return values unchanged, so any rule about
 * which fields must be filled belongs to the code that fills them.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v9;

import java.util.Date;

public class FormDescriptionEntity {

    /**
     * id and formDescriptionId are separate fields with nothing in this class linking them; both
     * may be null.
     */
    private Long id;
    private Long formDescriptionId;
    /**
     * formTemplateId is the only primitive field: it can never be null and reads 0 until set,
     * while every other field starts as null.
     */
    private long formTemplateId;
    private String metadata;
    private Long messageId;
    private Long taskId;
    /**
     * Status values are plain Integer codes with no range check here; null means unset, which is
     * not the same as 0.
     */
    private Integer taskOldStatus;
    private Integer taskNewStatus;
    private String taskTitle;
    private String name;
    /**
     * Date fields keep the caller's object by reference in the constructor and setters, and
     * getters return that same object, so changing a Date after passing it in or reading it out
     * also changes this entity.
     */
    private Date creationDate;
    private Date modificationDate;
    private String urn;
    private String attachmentContainerId;
    private Date cacheTimestamp;
    private Boolean syncFlag;
    private String syncUuid;
    private Date syncTimestamp;
    /**
     * Boxed and null until set, so unboxing it for arithmetic without a null check throws
     * NullPointerException.
     */
    private Integer syncFailCount;
    private String syncFailError;
    private String syncValidationError;
    private Boolean draftFlag;
    private Integer formPurpose;

    /**
     * Leaves every field null except formTemplateId, which is 0.
     */
    public FormDescriptionEntity() {
    }

    public FormDescriptionEntity(Long id) {
        this.id = id;
    }

    /**
     * Assigns each argument to the field of the same position with no checks; arguments of the
     * same type swapped by mistake still compile, e.g. passing taskId where messageId goes (both
     * Long) or urn where name goes (both String) stores them in the wrong fields without any
     * error.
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
     * Being primitive, a result of 0 cannot be told apart from a template id that was never set.
     */
    public long getFormTemplateId() {
        return formTemplateId;
    }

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
     * Boolean flags have three states, TRUE, FALSE or null, so a test like if (getDraftFlag())
     * throws NullPointerException when the flag was never set.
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

    public void setFormPurpose(Integer formPurpose) {
        this.formPurpose = formPurpose;
    }

}
