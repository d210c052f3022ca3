/*
 * Holds one record's values as a mutable bean: 23 fields, three constructors (empty, id only, all
 * fields) and a plain getter and setter for each field. No method checks, converts or copies a
 * value; every setter stores its argument as given and every getter returns the stored reference.
 * Only formTemplateId is a primitive, so it is the one field that is never null and reads 0 until
 * set.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v6;

import java.util.Date;

public class FormDescriptionEntity {

    /**
     * Boxed types let each of these fields stay null, which the empty and id-only constructors
     * leave them as.
     */
    private Long id;
    private Long formDescriptionId;
    /**
     * Primitive long, unlike its neighbours: it defaults to 0 instead of null, and a null Long
     * passed to the full constructor or the setter fails with NullPointerException while being
     * unboxed at the call site.
     */
    private long formTemplateId;
    private String metadata;
    private Long messageId;
    private Long taskId;
    private Integer taskOldStatus;
    private Integer taskNewStatus;
    private String taskTitle;
    private String name;
    private Date creationDate;
    private Date modificationDate;
    private String urn;
    private String attachmentContainerId;
    private Date cacheTimestamp;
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
     * Sets only id; all other fields keep the same defaults as the empty constructor.
     */
    public FormDescriptionEntity(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned strictly by position, and many neighbours share a type (id and
     * formDescriptionId are both Long, taskOldStatus and taskNewStatus both Integer, plus runs of
     * String and Date), so swapped arguments compile and silently land in the wrong fields.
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
     * Returns 0 for a record whose template id was never set, so 0 cannot be told apart from an
     * unset value.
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

    /**
     * The stored Date object itself is returned, not a copy, so changing it through the result
     * also changes this entity; the same holds for the other Date getters and setters.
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
     * May return null; assigning the result straight to a boolean unboxes it and throws
     * NullPointerException when the flag was never set.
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
     * Returns null rather than 0 when no count was stored, so arithmetic on the result needs a
     * null check first.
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

    public Integer getFormPurpose() {
        return formPurpose;
    }

    /**
     * Any Integer is accepted, including null and negative values; nothing here limits the range.
     */
    public void setFormPurpose(Integer formPurpose) {
        this.formPurpose = formPurpose;
    }
}
