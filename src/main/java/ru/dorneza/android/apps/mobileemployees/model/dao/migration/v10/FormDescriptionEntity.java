/*
 * Holds one form description record as a plain mutable object: identifiers, a template id, task
 * status numbers and title, texts, dates, and synchronization and draft bookkeeping. DaoSession
 * registers this class with FormDescriptionEntityDao. Values arrive through the all-arguments
 * constructor or the setters and are read back through getters; no method checks or derives
 * anything. Every field except formTemplateId uses a wrapper type and stays null until set.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v10;

public class FormDescriptionEntity {

    /**
     * id and formDescriptionId are separate nullable Longs, and nothing in this class ties one to
     * the other.
     */
    private Long id;
    private Long formDescriptionId;
    /**
     * This is the only primitive field, so it can never be null. Both shorter constructors leave
     * it 0, so such an entity reports template 0 until setFormTemplateId is called.
     */
    private long formTemplateId;
    private String metadata;
    private Long messageId;
    private Long taskId;
    /**
     * These are nullable Integers. Unboxing one that was never set, as in int s =
     * getTaskOldStatus(), throws NullPointerException.
     */
    private Integer taskOldStatus;
    private Integer taskNewStatus;
    private String taskTitle;
    private String name;
    /**
     * Date fields are stored and returned by reference with no copy. Changing a Date taken from a
     * getter, or one passed to a setter, also changes this entity.
     */
    private java.util.Date creationDate;
    private java.util.Date modificationDate;
    private String urn;
    private String attachmentContainerId;
    private java.util.Date cacheTimestamp;
    private Boolean syncFlag;
    private String syncUuid;
    private java.util.Date syncTimestamp;
    /**
     * syncFailCount starts null rather than 0. Code that increments it with getSyncFailCount() + 1
     * must handle null first, or it throws NullPointerException.
     */
    private Integer syncFailCount;
    private String syncFailError;
    private String syncValidationError;
    /**
     * Boolean wrapper fields can be null. if (getDraftFlag()) throws NullPointerException while
     * the flag is unset, whereas Boolean.TRUE.equals(getDraftFlag()) treats unset as false. The
     * same holds for syncFlag.
     */
    private Boolean draftFlag;
    private Integer formPurpose;

    /**
     * Leaves every reference field null and formTemplateId at 0; callers fill the fields through
     * setters.
     */
    public FormDescriptionEntity() {
    }

    /**
     * Sets only id; all other fields start as in the no-argument constructor.
     */
    public FormDescriptionEntity(Long id) {
        this.id = id;
    }

    /**
     * Assigns each argument to the field of the same name, with no checks or copies. Many
     * neighbouring parameters share a type, such as taskOldStatus and taskNewStatus, or syncUuid,
     * syncFailError and syncValidationError. Swapping two of them still compiles and silently
     * stores values in the wrong fields.
     */
    public FormDescriptionEntity(Long id, Long formDescriptionId, long formTemplateId, String metadata, Long messageId, Long taskId, Integer taskOldStatus, Integer taskNewStatus, String taskTitle, String name, java.util.Date creationDate, java.util.Date modificationDate, String urn, String attachmentContainerId, java.util.Date cacheTimestamp, Boolean syncFlag, String syncUuid, java.util.Date syncTimestamp, Integer syncFailCount, String syncFailError, String syncValidationError, Boolean draftFlag, Integer formPurpose) {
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
     * Returns a primitive long, so unlike the other id getters it never yields null.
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

    public Boolean getDraftFlag() {
        return draftFlag;
    }

    public void setDraftFlag(Boolean draftFlag) {
        this.draftFlag = draftFlag;
    }

    /**
     * formPurpose has no range check here; any int or null is accepted and returned unchanged.
     */
    public Integer getFormPurpose() {
        return formPurpose;
    }

    public void setFormPurpose(Integer formPurpose) {
        this.formPurpose = formPurpose;
    }

}
