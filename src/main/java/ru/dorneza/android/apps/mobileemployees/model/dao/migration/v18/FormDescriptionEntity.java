/*
 * Holds one record of form-description data as plain mutable fields, with a no-argument
 * constructor, an id-only constructor and an all-fields constructor. Every field except
 * formTemplateId is a boxed or reference type and may be null. formTemplateId is a primitive long
 * that defaults to 0. Getters and setters read and write the fields directly, with no checks or
 * copying.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v18;

import java.util.Date;

/**
 * No validation happens anywhere in the class, so any combination of null and non-null fields can
 * be built and stored.
 */
public class FormDescriptionEntity {

    /**
     * A boxed Long that stays null until a value is assigned, so a missing id can be told apart
     * from the value 0.
     */
    private Long id;
    private Long formDescriptionId;
    /**
     * Primitive, so it can never be null. A new object from either short constructor starts with 0
     * here.
     */
    private long formTemplateId;
    private String metadata;
    /**
     * messageId and taskId are both nullable Long and sit next to each other in the full
     * constructor, so passing them in swapped order still compiles.
     */
    private Long messageId;
    private Long taskId;
    /**
     * taskOldStatus and taskNewStatus are both Integer and adjacent in the full constructor, so
     * the same swap risk applies.
     */
    private Integer taskOldStatus;
    private Integer taskNewStatus;
    private String taskTitle;
    private String name;
    private Date creationDate;
    private Date modificationDate;
    private String urn;
    private String attachmentContainerId;
    private Date cacheTimestamp;
    /**
     * A Boolean has three states: true, false and null. Code that treats null as false has to
     * check for it explicitly.
     */
    private Boolean syncFlag;
    private String syncUuid;
    private Date syncTimestamp;
    /**
     * A null here differs from 0. Adding to it without a null check fails on unboxing.
     */
    private Integer syncFailCount;
    private String syncFailError;
    private String syncValidationError;
    private Boolean draftFlag;
    private Integer formPurpose;
    /**
     * longitude, latitude and radius are all boxed, so any one of them can be absent while the
     * others are set.
     */
    private Double longitude;
    private Double latitude;
    private Integer radius;

    /**
     * Leaves every reference field null and formTemplateId at 0.
     */
    public FormDescriptionEntity() {
    }

    /**
     * Sets only id. Every other field starts as in the no-argument constructor, including
     * formTemplateId at 0.
     */
    public FormDescriptionEntity(Long id) {
        this.id = id;
    }

    /**
     * Arguments map to fields in declaration order, one to one. Many neighbouring parameters share
     * a type (Long, Integer, String, Date), so the compiler cannot catch arguments given in the
     * wrong order.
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

    /**
     * Returns 0 for any object built by either short constructor and never given a value since.
     */
    public long getFormTemplateId() {
        return formTemplateId;
    }

    /**
     * Takes a primitive, so passing a null Long throws NullPointerException on unboxing at the
     * call site, before this method runs.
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
     * Returns the stored Date object itself, not a copy, so a caller that mutates it changes this
     * entity too.
     */
    public Date getCreationDate() {
        return creationDate;
    }

    /**
     * Keeps a reference to the passed Date, so later changes the caller makes to that Date show up
     * in this entity.
     */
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
     * May return null, in which case a plain if (getSyncFlag()) throws NullPointerException on
     * unboxing.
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
     * May return null when no count was ever set. Adding 1 to it then fails on unboxing.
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
     * Same three-state rule as getSyncFlag: null is not false.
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

    /**
     * Stores the Integer as given, null included. No range check is made.
     */
    public void setRadius(Integer radius) {
        this.radius = radius;
    }

}
