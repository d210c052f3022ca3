/*
 * Holds one saved form's description as a plain mutable record. Its fields cover the database row
 * id, the form and template ids, links to a message and to a task with its old and new status,
 * names and dates, sync state, a draft flag, a purpose, and the location where the form was
 * created. The class has no logic beyond three constructors and a getter and setter for each
 * field, so every value arrives through the full constructor or the setters.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v21;

import java.util.Date;

/**
 * Описание сохраненной формы.
 */
public class FormDescriptionEntity {

    /** Id описания формы в БД. */
    private Long id;

    /** Идентификатор описания формы. */
    private Long formDescriptionId;

    /** Идентификатор шаблона формы. */
    private long formTemplateId;

    /** Метаданные формы. */
    private String metadata;

    /** Id сообщения, с которым связана форма. */
    private Long messageId;

    /** Id задания, с которым связана форма. */
    private Long taskId;

    /** "Старый" статус задания. */
    private Integer taskOldStatus;

    /** "Новый" статус задания. */
    private Integer taskNewStatus;

    /** Название задания, с которым связана форма. */
    private String taskTitle;

    /** Имя формы. */
    private String name;

    /** Дата и время создания формы. */
    private java.util.Date creationDate;

    /** Дата и время модификации формы. */
    private java.util.Date modificationDate;

    /** URN формы. */
    private String urn;

    /** Идентификатор контейнера с вложениями формы. */
    private String attachmentContainerId;

    /** Метка времени кэша формы. */
    private java.util.Date cacheTimestamp;

    /** Флаг выполнения синхронизации формы с сервером. */
    private Boolean syncFlag;

    /** UUID элемента синхронизации */
    private String syncUuid;

    /** Метка времени последней синхронизации формы. */
    private java.util.Date syncTimestamp;

    /** Количество неудачных попыток синхронизации формы. */
    private Integer syncFailCount;

    /** Текстовое описание последней ошибки синхронизации формы. */
    private String syncFailError;

    /** Ошибки валидации формы при последней синхронизации. */
    private String syncValidationError;

    /** Флаг, что этот элемент является черновиком формы. */
    private Boolean draftFlag;

    /** Назначение формы. */
    private Integer formPurpose;

    /** Долгота создания формы */
    private Double longitude;

    /** Широта создания формы */
    private Double latitude;

    /** Радиус погрешности */
    private Integer radius;

    /**
     * Leaves every reference field null and formTemplateId at 0, so a caller using this
     * constructor must set the template id explicitly; a 0 here cannot be told apart from an unset
     * value.
     */
    public FormDescriptionEntity() {
    }

    /**
     * Sets only the row id; all other fields keep the defaults described for the no-argument
     * constructor.
     */
    public FormDescriptionEntity(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the field declaration order, 26 in all. Because many Long, Integer and
     * String parameters sit side by side, swapped arguments still compile; for example, passing
     * taskNewStatus before taskOldStatus stores the two statuses reversed without any error.
     */
    public FormDescriptionEntity(Long id, Long formDescriptionId, long formTemplateId, String metadata, Long messageId, Long taskId, Integer taskOldStatus, Integer taskNewStatus, String taskTitle, String name, java.util.Date creationDate, java.util.Date modificationDate, String urn, String attachmentContainerId, java.util.Date cacheTimestamp, Boolean syncFlag, String syncUuid, java.util.Date syncTimestamp, Integer syncFailCount, String syncFailError, String syncValidationError, Boolean draftFlag, Integer formPurpose, Double longitude, Double latitude, Integer radius) {
        this.id = id;
        this.formDescriptionId = formDescriptionId;
        // formTemplateId is a primitive long, unlike the boxed ids around it, so null cannot be
        // passed here, and passing a null Long variable throws NullPointerException at the call
        // while unboxing.
        this.formTemplateId = formTemplateId;
        this.metadata = metadata;
        this.messageId = messageId;
        this.taskId = taskId;
        this.taskOldStatus = taskOldStatus;
        this.taskNewStatus = taskNewStatus;
        this.taskTitle = taskTitle;
        this.name = name;
        // The Date arguments are stored as the given references, not copies, so a caller that
        // later changes its Date object also changes this entity's value.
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
        this.longitude = longitude;
        this.latitude = latitude;
        this.radius = radius;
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
     * Never returns null; it returns 0 when no template id was ever set.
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
     * Returns the stored Date object itself; changing it through setTime alters the entity without
     * any call to the setter.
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
     * The Boolean is null when the flag was never set; using it directly in a condition unboxes it
     * and throws NullPointerException, whereas comparing it with Boolean.TRUE treats null as
     * false.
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
     * Null means no count was set, which differs from 0; an expression such as getSyncFailCount()
     * + 1 throws NullPointerException when the value is null.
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
     * The same null rule as the sync flag applies: until it is set, the value is null, neither
     * true nor false.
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

    /**
     * Longitude and latitude are independent boxed values, so one may be null while the other is
     * set; code reading a position has to check both.
     */
    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * Radius is a separate Integer and may be null even when both coordinates are present.
     */
    public Integer getRadius() {
        return radius;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }
}
