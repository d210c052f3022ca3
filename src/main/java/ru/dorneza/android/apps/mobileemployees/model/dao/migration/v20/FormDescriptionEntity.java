/*
 * A plain mutable record for one form description row with these groups of fields: a template
 * reference, links to a message and to a task with its old and new status, names and dates, sync
 * bookkeeping, a draft flag, a purpose code, and a position with radius. Values go in through the
 * constructors or setters and come out through getters, with no validation, defaults or derived
 * values anywhere in the class.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v20;

import java.util.Date;

public class FormDescriptionEntity {
    /**
     * Every field except formTemplateId uses a wrapper type and may be null. If a caller unboxes a
     * null getter result, such as syncFlag or radius, to a primitive, it throws
     * NullPointerException.
     */
    private Long id;

    private Long formDescriptionId;

    /**
     * Primitive long, so it cannot hold null: the no-argument and id-only constructors leave it at
     * 0, and readers cannot tell 0 from a value never set.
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
     * Dates are stored and returned by reference, with no copy in the constructor, setter or
     * getter, so changing a Date obtained from a getter also changes this entity.
     */
    private Date creationDate;
    private Date modificationDate;

    private String urn;

    private String attachmentContainerId;

    private Date cacheTimestamp;

    private Boolean syncFlag;
    private String syncUuid;
    private Date syncTimestamp;
    /**
     * Null and 0 stay distinct here; nothing in this class turns a missing count into 0.
     */
    private Integer syncFailCount;
    private String syncFailError;
    private String syncValidationError;

    private Boolean draftFlag;

    private Integer formPurpose;

    private Double longitude;

    private Double latitude;

    private Integer radius;

    public FormDescriptionEntity() {
    }

    /**
     * Sets only id; every other wrapper field stays null and formTemplateId stays 0.
     */
    public FormDescriptionEntity(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional, and several neighbours share a type, such as taskOldStatus and
     * taskNewStatus or longitude and latitude. A call that swaps two of them still compiles and
     * stores the values in the wrong fields.
     */
    public FormDescriptionEntity(Long id, Long formDescriptionId, long formTemplateId, String metadata,
            Long messageId, Long taskId, Integer taskOldStatus, Integer taskNewStatus, String taskTitle, String name,
            Date creationDate, Date modificationDate, String urn, String attachmentContainerId, Date cacheTimestamp,
            Boolean syncFlag, String syncUuid, Date syncTimestamp, Integer syncFailCount, String syncFailError,
            String syncValidationError, Boolean draftFlag, Integer formPurpose, Double longitude, Double latitude,
            Integer radius) {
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

    /**
     * Returns the primitive, so unlike the other getters it never needs a null check.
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

    /**
     * May return null when no count was ever set, distinct from a stored 0.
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
     * Returns the wrapper as stored; null is possible and is not mapped to false.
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

    public Integer getRadius() {
        return radius;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }
}
