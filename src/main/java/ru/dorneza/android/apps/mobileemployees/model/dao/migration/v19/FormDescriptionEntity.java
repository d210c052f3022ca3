/*
 * Holds one row of form description data as a plain mutable object. It carries a nullable Long id,
 * references to a template, a message and a task, names and dates, synchronization bookkeeping, a
 * draft flag, a purpose code and an optional position with a radius. Values come in through the
 * full constructor or the setters and go out through the getters with no check, copy or
 * conversion. Any code that persists or reads the object therefore sees exactly what was last
 * stored.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v19;

import java.util.Date;

public class FormDescriptionEntity {

    /**
     * The only field the one-argument constructor sets. It is a boxed Long so that an object can
     * exist without it: new FormDescriptionEntity() has a null id.
     */
    private Long id;
    private Long formDescriptionId;
    /**
     * The only primitive among the reference ids, so it can never be null. It is 0 on objects made
     * with either short constructor, which means a caller cannot tell an unset template id from an
     * explicit 0.
     */
    private long formTemplateId;
    private String metadata;
    private Long messageId;
    private Long taskId;
    private Integer taskOldStatus;
    private Integer taskNewStatus;
    private String taskTitle;
    private String name;
    /**
     * The date fields hold the caller's Date object itself. Mutating that Date later changes what
     * this entity holds, and the getters hand the same object back out.
     */
    private Date creationDate;
    private Date modificationDate;
    private String urn;
    private String attachmentContainerId;
    private Date cacheTimestamp;
    /**
     * The sync fields are boxed, so null stays distinct from false, 0 or an empty string. No
     * method here updates them together, so for example syncFailCount and syncFailError can
     * disagree unless the caller sets both.
     */
    private Boolean syncFlag;
    private String syncUuid;
    private Date syncTimestamp;
    private Integer syncFailCount;
    private String syncFailError;
    private String syncValidationError;
    private Boolean draftFlag;
    private Integer formPurpose;
    /**
     * Longitude, latitude and radius are independent nullable values with no range checks. A
     * latitude of 120.0 or a radius of -5 is stored as given, and one coordinate may be set while
     * the other stays null.
     */
    private Double longitude;
    private Double latitude;
    private Integer radius;

    /**
     * Leaves every reference field null and formTemplateId at 0.
     */
    public FormDescriptionEntity() {
    }

    public FormDescriptionEntity(Long id) {
        this.id = id;
    }

    /**
     * Assigns each argument to the field of the same name with no validation. Because
     * formTemplateId is a primitive long, a caller passing a null Long for it gets a
     * NullPointerException from unboxing before this body runs.
     */
    public FormDescriptionEntity(Long id, Long formDescriptionId, long formTemplateId, String metadata, Long messageId, Long taskId, Integer taskOldStatus, Integer taskNewStatus, String taskTitle, String name, Date creationDate, Date modificationDate, String urn, String attachmentContainerId, Date cacheTimestamp, Boolean syncFlag, String syncUuid, Date syncTimestamp, Integer syncFailCount, String syncFailError, String syncValidationError, Boolean draftFlag, Integer formPurpose, Double longitude, Double latitude, Integer radius) {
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

    public long getFormTemplateId() {
        return formTemplateId;
    }

    /**
     * Takes a primitive long, so passing a null Long fails at unboxing with NullPointerException;
     * there is no way to clear the template id back to null.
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
     * Boxed Integer like the coordinates, so a missing radius reads back as null, not 0.
     */
    public Integer getRadius() {
        return radius;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

}
