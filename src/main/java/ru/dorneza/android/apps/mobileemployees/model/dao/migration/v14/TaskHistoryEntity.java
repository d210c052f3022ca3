/*
 * Holds the values of one task-history row as plain mutable fields. There is no logic beyond
 * assignment. There are three constructors: empty, id only, and one with every column. Boxed
 * fields can hold null, while taskId, newStatus and oldStatus are primitives that default to 0.
 * Getters hand back the stored references, so a Date obtained from a getter is the same instance
 * the entity keeps, and changing it changes the entity.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v14;

import java.util.Date;

/**
 * Row of the snapshot DAO at schema version 14; the migration recipes use only that DAO's
 * static members.
 */
public class TaskHistoryEntity {

    /**
     * Boxed, so it stays null after the no-argument constructor until a caller sets it.
     */
    private Long id;
    private Long taskUpdateId;
    /**
     * Primitive long, unlike taskUpdateId, so it can never be null and reads as 0 until set.
     */
    private long taskId;
    /**
     * Longitude, latitude and radius are separate nullable values; nothing here requires them to
     * be set together.
     */
    private Double longitude;
    private Double latitude;
    private Integer radius;
    private String address;
    /**
     * Stored by reference; the entity does not copy the Date it is given.
     */
    private Date timestamp;
    /**
     * Both status fields are plain ints with no range check, so any int is accepted and an unset
     * status reads as 0.
     */
    private int newStatus;
    private int oldStatus;
    private String comment;
    private String changedBy;
    /**
     * Kept as a single String; this class does not split or validate whatever list it may hold.
     */
    private String imageIds;
    private String attachmentContainerId;
    private Long formId;
    /**
     * The sync fields are all boxed and stay null until assigned.
     */
    private Boolean syncFlag;
    private String syncUuid;
    private Date syncTimestamp;
    private Integer syncFailCount;
    private String syncFailError;
    private Boolean isDeleted;
    private Boolean isEditable;

    /**
     * Leaves every boxed field null and the three primitive fields at 0.
     */
    public TaskHistoryEntity() {
    }

    /**
     * Sets only the key; every other field keeps its default.
     */
    public TaskHistoryEntity(Long id) {
        this.id = id;
    }

    /**
     * Parameter order follows field declaration order. Neighbours of the same type, such as
     * longitude and latitude or newStatus and oldStatus, compile fine if swapped, so call sites
     * must keep this order.
     */
    public TaskHistoryEntity(Long id, Long taskUpdateId, long taskId, Double longitude, Double latitude, Integer radius, String address, Date timestamp, int newStatus, int oldStatus, String comment, String changedBy, String imageIds, String attachmentContainerId, Long formId, Boolean syncFlag, String syncUuid, Date syncTimestamp, Integer syncFailCount, String syncFailError, Boolean isDeleted, Boolean isEditable) {
        this.id = id;
        this.taskUpdateId = taskUpdateId;
        // taskId is a primitive parameter, so passing a null Long here throws NullPointerException
        // while unboxing at the call site.
        this.taskId = taskId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.radius = radius;
        this.address = address;
        this.timestamp = timestamp;
        this.newStatus = newStatus;
        this.oldStatus = oldStatus;
        this.comment = comment;
        this.changedBy = changedBy;
        this.imageIds = imageIds;
        this.attachmentContainerId = attachmentContainerId;
        this.formId = formId;
        this.syncFlag = syncFlag;
        this.syncUuid = syncUuid;
        this.syncTimestamp = syncTimestamp;
        this.syncFailCount = syncFailCount;
        this.syncFailError = syncFailError;
        this.isDeleted = isDeleted;
        this.isEditable = isEditable;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTaskUpdateId() {
        return taskUpdateId;
    }

    public void setTaskUpdateId(Long taskUpdateId) {
        this.taskUpdateId = taskUpdateId;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the same Date instance held in the field, not a copy.
     */
    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public int getNewStatus() {
        return newStatus;
    }

    public void setNewStatus(int newStatus) {
        this.newStatus = newStatus;
    }

    public int getOldStatus() {
        return oldStatus;
    }

    public void setOldStatus(int oldStatus) {
        this.oldStatus = oldStatus;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getChangedBy() {
        return changedBy;
    }

    public void setChangedBy(String changedBy) {
        this.changedBy = changedBy;
    }

    public String getImageIds() {
        return imageIds;
    }

    public void setImageIds(String imageIds) {
        this.imageIds = imageIds;
    }

    public String getAttachmentContainerId() {
        return attachmentContainerId;
    }

    public void setAttachmentContainerId(String attachmentContainerId) {
        this.attachmentContainerId = attachmentContainerId;
    }

    public Long getFormId() {
        return formId;
    }

    public void setFormId(Long formId) {
        this.formId = formId;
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

    /**
     * May return null; a caller that unboxes the result to boolean gets NullPointerException when
     * it is unset.
     */
    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Boolean getIsEditable() {
        return isEditable;
    }

    public void setIsEditable(Boolean isEditable) {
        this.isEditable = isEditable;
    }

}
