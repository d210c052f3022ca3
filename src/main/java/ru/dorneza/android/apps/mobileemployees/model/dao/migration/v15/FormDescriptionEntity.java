/*
 * Holds one form record that this package's session registers with a DAO. The record carries a
 * local key and a server key, the template the form is based on, and the form content. It also
 * links to a message and a task, with the task's old and new status, and keeps timestamps, fields
 * for the sending state and a draft flag. There are three constructors and a getter and setter
 * pair per field, with no checks or logic, so every value is stored and returned as given. Every
 * field except formTemplateId is an object type and may be null, which keeps an empty column apart
 * from zero or false.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v15;

import java.util.Date;

/**
 * Данные о форме
 */
public class FormDescriptionEntity {
    // Внутренний id сущности
    private Long id;

    // Серверный id заполненной формы
    private Long formDescriptionId;

    // ID формы, на которой основана форма
    private long formTemplateId;

    // XML заполненной формы
    private String metadata;

    // Id сообщения
    private Long messageId;

    // id задачи, к которой привязана форма
    private Long taskId;

    // Старый статус заказа
    private Integer taskOldStatus;

    // Новый статус заказа
    private Integer taskNewStatus;

    // Название заказа, для которого присоединена форма
    private String taskTitle;

    // Наименование формы
    private String name;

    // Дата составления заполненной анкеты
    private Date creationDate;

    // Дата редактирования заполненной анкеты
    private Date modificationDate;

    // Название анкеты
    private String urn;

    // Id контейнера, в который прикреплены вложения формы
    private String attachmentContainerId;

    // Момент времени, на который была загружена версия формы
    private Date cacheTimestamp;

    // Флаг, для проверки: была ли посылка этой формы на сервер (true - на сервер посылалась, false - еще нет)
    private Boolean syncFlag;

    // Уникальный идентификатор отправляемой сущности для общения с сервером
    private String syncUuid;

    // Дата добавления формы в очередь на отправку (время на устройстве!)
    private Date syncTimestamp;

    // Количество неудачных попыток отправки формы
    private Integer syncFailCount;

    // Текст ошибки отправки формы
    private String syncFailError;

    // Текст ошибки валидации формы
    private String syncValidationError;

    // Флаг для отметки, что форма - черновик (true - форма является черновиком)
    private Boolean draftFlag;

    // Причина заполнения формы
    private Integer formPurpose;

    /**
     * Leaves every object field null and formTemplateId at 0, so a record built this way has no
     * template link until its setter is called.
     */
    public FormDescriptionEntity() {
    }

    /**
     * Sets only the local key; every other field stays as the no-argument constructor leaves it.
     */
    public FormDescriptionEntity(Long id) {
        this.id = id;
    }

    /**
     * The parameters follow the field order one to one, so a full row must be passed in exactly
     * this order. Neighbouring parameters often share a type, so a swapped pair such as
     * taskOldStatus and taskNewStatus still compiles. formTemplateId is a primitive long, so
     * passing a null Long there throws a NullPointerException at the call.
     */
    public FormDescriptionEntity(Long id, Long formDescriptionId, long formTemplateId, String metadata,
            Long messageId, Long taskId, Integer taskOldStatus, Integer taskNewStatus, String taskTitle, String name,
            Date creationDate, Date modificationDate, String urn, String attachmentContainerId, Date cacheTimestamp,
            Boolean syncFlag, String syncUuid, Date syncTimestamp, Integer syncFailCount, String syncFailError,
            String syncValidationError, Boolean draftFlag, Integer formPurpose) {
        // Each value is stored as given, with no copying or validation. Date arguments are kept by
        // reference, so changing such a Date later also changes this record.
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
     * Returns 0 rather than null when no template was set, because the field is primitive. An
     * unset value therefore cannot be told apart from a real id of 0.
     */
    public long getFormTemplateId() {
        return formTemplateId;
    }

    /**
     * Takes a primitive, so if the caller passes a null Long, unboxing throws before this method
     * runs.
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
     * Returns the stored Date object itself, so a caller that modifies it also alters this
     * record's creation date.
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
     * Can hold three states: null, false and true. Assigning the result to a boolean unboxes it
     * and throws a NullPointerException when it is null.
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
     * Returns null when no count was set, so code that adds to the count must handle null before
     * unboxing.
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
     * A three-valued Boolean like the send flag. Null means neither draft nor non-draft, and
     * unboxing it throws.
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
     * Stores the Integer as given; this class does not limit which values are accepted.
     */
    public void setFormPurpose(Integer formPurpose) {
        this.formPurpose = formPurpose;
    }
}
