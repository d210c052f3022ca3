/*
 * Holds the data of one form description record, the entity class that DaoSession registers with
 * FormDescriptionEntityDao. It has no logic of its own: three constructors fill none, one or all
 * of the fields, and each getter and setter reads or assigns one field without checks. The key,
 * the related ids, the form and task details, the dates and the sync state are all kept as plain
 * fields. Every field but formTemplateId is a boxed or reference type and may be null; Date fields
 * keep the very objects they are given.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v5;

public class FormDescriptionEntity {

    /**
     * Boxed Long, so the key stays null until it is assigned.
     */
    private Long id;
    /**
     * A second Long id kept apart from the key id; the class places no rule linking the two.
     */
    private Long formDescriptionId;
    /**
     * The only primitive field, so it can never be null and starts at 0 under the no-argument and
     * key-only constructors.
     */
    private long formTemplateId;
    private String metadata;
    /**
     * messageId and taskId are both nullable Long values, so a record may carry either one, both
     * or neither.
     */
    private Long messageId;
    private Long taskId;
    /**
     * The old and new task statuses are nullable Integer values, and no rule ties them to each
     * other.
     */
    private Integer taskOldStatus;
    private Integer taskNewStatus;
    private String taskTitle;
    private String name;
    /**
     * The dates are stored by reference; a caller that later changes its Date object changes this
     * entity too.
     */
    private java.util.Date creationDate;
    private java.util.Date modificationDate;
    private String urn;
    private String attachmentContainerId;
    /**
     * cacheTimestamp is a separate nullable Date, kept apart from the sync timestamp below.
     */
    private java.util.Date cacheTimestamp;
    /**
     * A nullable Boolean, so it has three states: null, true and false.
     */
    private Boolean syncFlag;
    private String syncUuid;
    private java.util.Date syncTimestamp;
    /**
     * A null count differs from 0; code that unboxes it must handle null first.
     */
    private Integer syncFailCount;
    private String syncFailError;
    private String syncValidationError;

    /**
     * Leaves every reference field null and formTemplateId at 0.
     */
    public FormDescriptionEntity() {
    }

    /**
     * Sets only the key; every other field keeps its default, as with the no-argument constructor.
     */
    public FormDescriptionEntity(Long id) {
        this.id = id;
    }

    /**
     * The arguments must follow the field order exactly. Several neighbours share a type, such as
     * messageId and taskId, or the three Date values, so swapping two of them still compiles and
     * silently stores values in the wrong fields.
     */
    public FormDescriptionEntity(Long id, Long formDescriptionId, long formTemplateId, String metadata, Long messageId, Long taskId, Integer taskOldStatus, Integer taskNewStatus, String taskTitle, String name, java.util.Date creationDate, java.util.Date modificationDate, String urn, String attachmentContainerId, java.util.Date cacheTimestamp, Boolean syncFlag, String syncUuid, java.util.Date syncTimestamp, Integer syncFailCount, String syncFailError, String syncValidationError) {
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
    }

    /**
     * Can return null for a record whose key has not been assigned.
     */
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
     * Returns a primitive, so an unset value reads as 0, not null.
     */
    public long getFormTemplateId() {
        return formTemplateId;
    }

    /**
     * Takes a primitive, so this field cannot be cleared to null the way the other ids can.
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
     * Returns the stored Date object itself, not a copy.
     */
    public java.util.Date getCreationDate() {
        return creationDate;
    }

    /**
     * Keeps the Date given, so the caller and this entity share one object.
     */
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

    /**
     * May return null; unboxing the result straight into a boolean would throw
     * NullPointerException.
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

    public java.util.Date getSyncTimestamp() {
        return syncTimestamp;
    }

    public void setSyncTimestamp(java.util.Date syncTimestamp) {
        this.syncTimestamp = syncTimestamp;
    }

    /**
     * Unboxing a null result into an int throws NullPointerException.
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

    /**
     * Like every setter here, it assigns the value without any check, so null or empty strings are
     * accepted.
     */
    public void setSyncValidationError(String syncValidationError) {
        this.syncValidationError = syncValidationError;
    }

}
