/*
 * Holds one form description row as plain fields with getters and setters. The fields cover the
 * local id; links to the form template, message and task; the task status change; name, dates and
 * URN; cache and sync state; and the draft flag and purpose. The FormDescriptionEntityDao
 * registered in DaoSession is built for this class. Nothing is validated or copied: every
 * constructor and setter stores the given value or reference as it is.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v12;

import java.util.Date;

/**
 * Объект маппинга сущности "Описание формы".
 */
public class FormDescriptionEntity {

    /** Идентификатор сущности в локальной БД. */
    private Long id;

    /** Идентификатор формы. */
    private Long formDescriptionId;

    /** Ссылка на шаблон формы. */
    private long formTemplateId;

    /** Текстовое описание метаданных формы. */
    private String metadata;

    /** Ссылка на сообщение. */
    private Long messageId;

    /** Ссылка на наряд, к которому относится форма. */
    private Long taskId;

    /** Старый статус наряда. */
    private Integer taskOldStatus;

    /** Новый статус наряда. */
    private Integer taskNewStatus;

    /** Заголовок наряда. */
    private String taskTitle;

    /** Название формы. */
    private String name;

    /** Дата создания формы. */
    private Date creationDate;

    /** Дата последнего изменения формы. */
    private Date modificationDate;

    /** URN формы. */
    private String urn;

    /** Идентификатор контейнера вложений. */
    private String attachmentContainerId;

    /** Метка времени кэша. */
    private Date cacheTimestamp;

    /** Флаг синхронизации. */
    private Boolean syncFlag;

    /** UUID синхронизации. */
    private String syncUuid;

    /** Метка времени синхронизации. */
    private Date syncTimestamp;

    /** Счётчик ошибок синхронизации. */
    private Integer syncFailCount;

    /** Ошибка синхронизации. */
    private String syncFailError;

    /** Ошибка валидации. */
    private String syncValidationError;

    /** Признак черновика. */
    private Boolean draftFlag;

    /** Назначение формы. */
    private Integer formPurpose;

    /**
     * Leaves every boxed field null and formTemplateId at 0, because that field is a primitive
     * long.
     */
    public FormDescriptionEntity() { }

    /**
     * Sets only the local id. Every other field stays null and formTemplateId stays 0, so a
     * template link of 0 cannot be told apart from one that was never set.
     */
    public FormDescriptionEntity(Long id) {
        this.id = id;
    }

    /**
     * Takes every field in declaration order and assigns each one directly. The Date arguments are
     * stored by reference, so a caller who later changes such a Date also changes this entity.
     */
    public FormDescriptionEntity(Long id, Long formDescriptionId, long formTemplateId, String metadata, Long messageId,
            Long taskId, Integer taskOldStatus, Integer taskNewStatus, String taskTitle, String name,
            Date creationDate, Date modificationDate, String urn, String attachmentContainerId, Date cacheTimestamp,
            Boolean syncFlag, String syncUuid, Date syncTimestamp, Integer syncFailCount, String syncFailError,
            String syncValidationError, Boolean draftFlag, Integer formPurpose) {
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
     * Unlike the other id links, this one is never null, because the field is a primitive long.
     */
    public long getFormTemplateId() {
        return formTemplateId;
    }

    /**
     * Accepts any long, including 0 and negative values, with no check that such a template
     * exists.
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
     * Returns the stored Date itself, not a copy, so mutating the result alters the entity without
     * any setter being called. The same holds for the other Date getters.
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
     * This is a boxed Boolean, so it is null until set, and using it directly in a condition then
     * throws NullPointerException. draftFlag behaves the same way.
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
     * Returns null rather than 0 for an entity whose count was never set. Code that increments it
     * must handle null before unboxing, or the increment throws NullPointerException.
     */
    public Integer getSyncFailCount() {
        return syncFailCount;
    }

    /**
     * Stores the count as given, with no lower bound and no overflow guard.
     */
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
     * formPurpose, taskOldStatus and taskNewStatus are plain Integers. This class accepts any
     * value or null for them and applies no range checks.
     */
    public Integer getFormPurpose() {
        return formPurpose;
    }

    public void setFormPurpose(Integer formPurpose) {
        this.formPurpose = formPurpose;
    }
}
