/*
 * Holds one row's worth of data for a filled-in form: its template link, the message or task it
 * belongs to, any task status change, naming and timestamp data, and the state of its sync with a
 * server. It is a plain mutable bean. Its constructors and setters store values as given, with no
 * checks or defaults beyond Java's own.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v16;

/**
 * Данные по шаблону формы.
 */
public class FormDescriptionEntity {

    /**
     * Wrapper type, so it is null on objects made with the no-argument constructor until something
     * sets it.
     */
    private Long id;
    /**
     * A separate value from id. Both are stored as given, and nothing here links the two or keeps
     * them equal.
     */
    private Long formDescriptionId;
    /**
     * The only primitive id, so it cannot be null and reads 0 on objects made with either short
     * constructor.
     */
    private long formTemplateId;
    private String metadata;
    private Long messageId;
    private Long taskId;
    /**
     * Paired with taskNewStatus. Both are nullable Integers, and nothing here checks that they
     * differ or that either is set.
     */
    private Integer taskOldStatus;
    private Integer taskNewStatus;
    private String taskTitle;
    private String name;
    /**
     * The three Date fields are held by reference. A caller that changes a Date it passed in or
     * got back also changes this entity.
     */
    private java.util.Date creationDate;
    private java.util.Date modificationDate;
    private String urn;
    private String attachmentContainerId;
    private java.util.Date cacheTimestamp;

    /** Синхронизируется ли с сервером. */
    private Boolean syncFlag;
    /** UUID запроса на синхронизацию. */
    private String syncUuid;
    /** Время создания записи запроса на синхронизацию. */
    private java.util.Date syncTimestamp;
    /** Количество неудачных отправок запроса на синхронизацию. */
    private Integer syncFailCount;
    /** Описание ошибки при последней неудачной синхронизации. */
    private String syncFailError;
    /** Ошибка валидации данных на сервере. */
    private String syncValidationError;
    /** Черновик. */
    private Boolean draftFlag;
    /** Тип формы. */
    private Integer formPurpose;

    /**
     * Leaves every field at its default: null for each object field and 0 for formTemplateId.
     */
    public FormDescriptionEntity() {
    }

    /**
     * Sets only id and leaves the rest as the no-argument constructor does, formTemplateId
     * included at 0.
     */
    public FormDescriptionEntity(Long id) {
        this.id = id;
    }

    /**
     * Takes all twenty-three values in the same order as the field declarations and assigns each
     * one directly. Swapping two neighbours of the same type, such as messageId and taskId,
     * compiles and silently stores the wrong data.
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
     * Returns a primitive, so unlike the other id getters it never yields null.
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
     * Returns the stored Date itself, not a copy.
     */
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

    /**
     * May return null as well as true or false. Unboxing it straight into a boolean throws
     * NullPointerException for rows whose flag was never set.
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
     * Nullable like syncFlag. A caller that increments it must handle null before unboxing.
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
     * Stores any Integer, null included. No range of form types is checked here.
     */
    public void setFormPurpose(Integer formPurpose) {
        this.formPurpose = formPurpose;
    }
}
