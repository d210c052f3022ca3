/*
 * Plain data holder for one form description row in the v7 migration schema, with no logic beyond
 * its constructors, getters and setters. It carries a template id, optional message and task ids,
 * a task status pair and title, a name, timestamps, and synchronization and draft bookkeeping.
 * Every value is stored and returned exactly as given, with no checks or conversions.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v7;

import java.util.Date;

/**
 * Any field may be null except formTemplateId, which is a primitive long and is 0 after the
 * no-argument or id-only constructor.
 */
public class FormDescriptionEntity {

    /**
     * Boxed key, so null is a valid state for an entity whose key has not been set.
     */
    private Long id;

    private Long formDescriptionId;

    /**
     * Being primitive, this field cannot hold null; passing a null Long to setFormTemplateId
     * throws a NullPointerException during auto-unboxing.
     */
    private long formTemplateId;

    private String metadata;

    private Long messageId;

    private Long taskId;

    // Задание
    private Integer taskOldStatus;
    /**
     * Boxed like taskOldStatus, so either status may be null on its own; no relation between the
     * two values is enforced here.
     */
    private Integer taskNewStatus;
    private String taskTitle;

    private String name;
    /**
     * Dates are stored and returned by reference, so changing a Date object after passing it in or
     * reading it out also changes this entity's value.
     */
    private Date creationDate;
    private Date modificationDate;

    private String urn;

    private String attachmentContainerId;

    /**
     * Время последнего кэширования элементов формы.
     */
    private Date cacheTimestamp;

    /**
     * Наличие несинхронизированных данных
     */
    private Boolean syncFlag;
    /**
     * Уникальный идентификатор операции синхронизации
     */
    private String syncUuid;
    /**
     * Время последней синхронизации формы.
     */
    private Date syncTimestamp;
    /**
     * Количество неудачных операций синхронизации
     */
    private Integer syncFailCount;
    /**
     * Последняя ошибка синхронизации
     */
    private String syncFailError;
    /**
     * Информация об ошибке валидации полей формы при синхронизации
     */
    private String syncValidationError;

    // Черновик
    private Boolean draftFlag;

    // Назначение
    private Integer formPurpose;


    /**
     * Leaves every object field null and formTemplateId at 0; values then come only from the
     * setters.
     */
    public FormDescriptionEntity() {
    }

    /**
     * Sets only id; every other field stays at its default, as in the no-argument constructor.
     */
    public FormDescriptionEntity(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned in the order the fields are declared and are passed by position.
     * Swapping two arguments of the same type, such as taskOldStatus and taskNewStatus or any of
     * the four Date values, still compiles but stores them in the wrong fields.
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

    /**
     * Returns the boxed value, which is null until set; unboxing it straight into a boolean throws
     * a NullPointerException.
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
     * Nothing here increments the count; whatever value a caller sets is stored as is, including
     * null or a negative number.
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

    /**
     * Like syncFlag, this may be null, which is a separate value from false.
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
     * Stores the Integer unchecked; no range is enforced, so any value, including null, is
     * accepted.
     */
    public void setFormPurpose(Integer formPurpose) {
        this.formPurpose = formPurpose;
    }
}
