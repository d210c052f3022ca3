/*
 * Holds one row of form description data as a plain mutable bean. It has an empty constructor, an
 * id-only constructor, a constructor taking every column in field order, and a getter and setter
 * pair for each field. Its fields carry ids named for a template, a message and a task, the task's
 * status before and after the form, naming and date values, and a group of sync bookkeeping
 * values. Nothing is validated or converted: each value is stored and returned exactly as given.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v17;

import java.util.Date;

public class FormDescriptionEntity {  // метаданные (описание) образца заполненной формы;

    /**
     * Boxed, so a new instance has a null id until one is set. The id-only constructor sets just
     * this field, leaving every other reference field null and formTemplateId at 0.
     */
    private Long id;
    // id описания формы
    private Long formDescriptionId;
    // образец формы, форма которого соответствует данному описанию
    private long formTemplateId;
    // исходные данные для заполнения
    private String metadata;
    private Long messageId;

    // идентификатор задачи для обработки данной формы
    private Long taskId;
    // статус задачи до изменения ее текущего статуса данной формой
    private Integer taskOldStatus;
    // новый статус задачи после обработки данной формы
    private Integer taskNewStatus;
    // заголовок задачи для обработки данной формы
    private String taskTitle;
    // наименование формы
    private String name;
    // дата создания
    private Date creationDate;
    // дата модификации
    private Date modificationDate;
    private String urn;
    // urn контейнера файлов, связанных с формой
    private String attachmentContainerId;
    // момент времени, в который заполненная форма была загружена из сервера
    private Date cacheTimestamp;

    // синхронизация
    private Boolean syncFlag;  // признак, требуется ли синхронизация с сервером
    private String syncUuid; // псевдоуникальный идентификатор
    private Date syncTimestamp; // дата/время синхронизации
    private Integer syncFailCount;  // числа неудачных попыток очередной синхронизации
    private String syncFailError; // сообщение об ошибке неудачной синхронизации
    private String syncValidationError; // сообщение об ошибке валидации из ответа НЕ подтвержденной синхронизации

    /**
     * Boxed, so it can be null as well as true or false. A caller that unboxes it into a boolean
     * gets a NullPointerException when it was never set.
     */
    private Boolean draftFlag;
    /**
     * Boxed integer, null until set by the full constructor or the setter.
     */
    private Integer formPurpose;

    /**
     * Leaves every reference field null and formTemplateId at 0, for code that fills the instance
     * through setters.
     */
    public FormDescriptionEntity() {
    }

    public FormDescriptionEntity(Long id) {
        this.id = id;
    }

    /**
     * Takes every column in declaration order. formTemplateId is the only primitive parameter, so
     * it cannot be passed as null, while every other argument can. Several parameters of the same
     * type sit next to each other, for example taskOldStatus and taskNewStatus, or syncFailError
     * and syncValidationError. Swapping such a pair still compiles without warning, so callers
     * must keep this exact order.
     */
    public FormDescriptionEntity(Long id, Long formDescriptionId, long formTemplateId, String metadata, Long messageId,
                                 Long taskId, Integer taskOldStatus, Integer taskNewStatus, String taskTitle, String name, Date creationDate,
                                 Date modificationDate, String urn, String attachmentContainerId, Date cacheTimestamp, Boolean syncFlag, String syncUuid, Date syncTimestamp,
                                 Integer syncFailCount, String syncFailError, String syncValidationError, Boolean draftFlag, Integer formPurpose) {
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
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFormDescriptionId() {
        return this.formDescriptionId;
    }

    public void setFormDescriptionId(Long formDescriptionId) {
        this.formDescriptionId = formDescriptionId;
    }

    /**
     * Returns 0 when never set, because the field is primitive. Unlike the other ids it has no
     * null state, so 0 cannot be told apart from an unset value here.
     */
    public long getFormTemplateId() {
        return this.formTemplateId;
    }

    /**
     * Takes a primitive. Passing a null Long auto-unboxes and throws NullPointerException before
     * the field changes.
     */
    public void setFormTemplateId(long formTemplateId) {
        this.formTemplateId = formTemplateId;
    }

    public String getMetadata() {
        return this.metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public Long getMessageId() {
        return this.messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public Long getTaskId() {
        return this.taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Integer getTaskOldStatus() {
        return this.taskOldStatus;
    }

    public void setTaskOldStatus(Integer taskOldStatus) {
        this.taskOldStatus = taskOldStatus;
    }

    public Integer getTaskNewStatus() {
        return this.taskNewStatus;
    }

    public void setTaskNewStatus(Integer taskNewStatus) {
        this.taskNewStatus = taskNewStatus;
    }

    public String getTaskTitle() {
        return this.taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getCreationDate() {
        return this.creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getModificationDate() {
        return this.modificationDate;
    }

    public void setModificationDate(Date modificationDate) {
        this.modificationDate = modificationDate;
    }

    public String getUrn() {
        return this.urn;
    }

    public void setUrn(String urn) {
        this.urn = urn;
    }

    public String getAttachmentContainerId() {
        return this.attachmentContainerId;
    }

    public void setAttachmentContainerId(String attachmentContainerId) {
        this.attachmentContainerId = attachmentContainerId;
    }

    public Date getCacheTimestamp() {
        return this.cacheTimestamp;
    }

    public void setCacheTimestamp(Date cacheTimestamp) {
        this.cacheTimestamp = cacheTimestamp;
    }

    /**
     * Like the other sync getters, this may return null on an instance built with the empty or
     * id-only constructor. Callers testing the flag must handle null separately.
     */
    public Boolean getSyncFlag() {
        return this.syncFlag;
    }

    public void setSyncFlag(Boolean syncFlag) {
        this.syncFlag = syncFlag;
    }

    public String getSyncUuid() {
        return this.syncUuid;
    }

    public void setSyncUuid(String syncUuid) {
        this.syncUuid = syncUuid;
    }

    public Date getSyncTimestamp() {
        return this.syncTimestamp;
    }

    public void setSyncTimestamp(Date syncTimestamp) {
        this.syncTimestamp = syncTimestamp;
    }

    /**
     * Null until set. Code that increments the count after a failed attempt must start from null
     * separately, or unboxing throws; for example, null must become 1, not null + 1.
     */
    public Integer getSyncFailCount() {
        return this.syncFailCount;
    }

    public void setSyncFailCount(Integer syncFailCount) {
        this.syncFailCount = syncFailCount;
    }

    public String getSyncFailError() {
        return this.syncFailError;
    }

    public void setSyncFailError(String syncFailError) {
        this.syncFailError = syncFailError;
    }

    public String getSyncValidationError() {
        return this.syncValidationError;
    }

    public void setSyncValidationError(String syncValidationError) {
        this.syncValidationError = syncValidationError;
    }

    public Boolean getDraftFlag() {
        return this.draftFlag;
    }

    public void setDraftFlag(Boolean draftFlag) {
        this.draftFlag = draftFlag;
    }

    public Integer getFormPurpose() {
        return this.formPurpose;
    }

    /**
     * Stores the value as given, with no range check, so any integer or null is accepted.
     */
    public void setFormPurpose(Integer formPurpose) {
        this.formPurpose = formPurpose;
    }

}
