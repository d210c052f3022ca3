/*
 * A mutable holder for one message record: identifiers, send time, direction, sender and text, an
 * optional location fix, new and unread flags, an attachment container and form reference, sync
 * bookkeeping, and a second location captured on read. It has no logic beyond paired getters and
 * setters, so any consistency between related fields is up to the code that fills it.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v19;

import java.util.Date;

public class MessageEntity {
    /**
     * Stays null until a constructor or setId assigns it; nothing in this class generates or
     * checks a value.
     */
    private Long id;

    private Long externalId;
    private Long moSmsId;

    private Date timestamp;
    /**
     * Every flag and number uses a wrapper type, so null is a third state alongside true/false or
     * a value.
     */
    private Boolean isOut;
    private String sender;
    private String text;

    /**
     * The fix date, longitude, latitude, radius and extra info form one location group, but
     * nothing here requires them to be set together; any subset may be null.
     */
    private Date fixDate;
    private Double longitude;
    private Double latitude;
    private Integer radius;
    private String addInfo;

    private Boolean isNew;
    private Boolean isUnread;
    private String attachmentContainerId;
    private Long formId;

    /**
     * Sync fields are written independently; for example, raising syncFailCount does not touch
     * syncFailError or syncFlag.
     */
    private Boolean syncFlag;
    private String syncUuid;
    private Date syncTimestamp;
    private Integer syncFailCount;
    private String syncFailError;

    /**
     * This read group has the same shape as the location group above, with each field
     * read-prefixed, and likewise carries no rule binding its members together.
     */
    private Date readTimestamp;
    private Date readLocationDate;
    private Double readLocationLongitude;
    private Double readLocationLatitude;
    private Integer readLocationRadius;
    private String readAddInfo;

    /**
     * Leaves every field null, including all Boolean flags, so callers must set what they need
     * before reading.
     */
    public MessageEntity() {
    }

    /**
     * Sets only the key; all other fields stay null, as with the no-arg constructor.
     */
    public MessageEntity(Long id) {
        this.id = id;
    }

    /**
     * Takes all 27 fields in declaration order. Neighbours such as longitude and latitude share a
     * type, so swapping two arguments still compiles and silently stores values in the wrong
     * fields.
     */
    public MessageEntity(Long id, Long externalId, Long moSmsId, Date timestamp, Boolean isOut,
                         String sender, String text, Date fixDate, Double longitude, Double latitude,
                         Integer radius, String addInfo, Boolean isNew, Boolean isUnread, String attachmentContainerId,
                         Long formId, Boolean syncFlag, String syncUuid, Date syncTimestamp, Integer syncFailCount,
                         String syncFailError, Date readTimestamp, Date readLocationDate, Double readLocationLongitude,
                         Double readLocationLatitude, Integer readLocationRadius, String readAddInfo) {
        // Each argument is stored as given, so a Date passed in is the same object the caller
        // holds, and later changes to it show through this entity.
        this.id = id;
        this.externalId = externalId;
        this.moSmsId = moSmsId;
        this.timestamp = timestamp;
        this.isOut = isOut;
        this.sender = sender;
        this.text = text;
        this.fixDate = fixDate;
        this.longitude = longitude;
        this.latitude = latitude;
        this.radius = radius;
        this.addInfo = addInfo;
        this.isNew = isNew;
        this.isUnread = isUnread;
        this.attachmentContainerId = attachmentContainerId;
        this.formId = formId;
        this.syncFlag = syncFlag;
        this.syncUuid = syncUuid;
        this.syncTimestamp = syncTimestamp;
        this.syncFailCount = syncFailCount;
        this.syncFailError = syncFailError;
        this.readTimestamp = readTimestamp;
        this.readLocationDate = readLocationDate;
        this.readLocationLongitude = readLocationLongitude;
        this.readLocationLatitude = readLocationLatitude;
        this.readLocationRadius = readLocationRadius;
        this.readAddInfo = readAddInfo;
    }

    /**
     * Accessors neither validate nor copy; a setter stores its argument unchanged, and a getter
     * returns the stored reference, which may be null.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getExternalId() {
        return externalId;
    }

    public void setExternalId(Long externalId) {
        this.externalId = externalId;
    }

    public Long getMoSmsId() {
        return moSmsId;
    }

    public void setMoSmsId(Long moSmsId) {
        this.moSmsId = moSmsId;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns a Boolean, so using the result directly in a condition unboxes it and throws
     * NullPointerException when the flag was never set.
     */
    public Boolean getIsOut() {
        return isOut;
    }

    public void setIsOut(Boolean isOut) {
        this.isOut = isOut;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Date getFixDate() {
        return fixDate;
    }

    public void setFixDate(Date fixDate) {
        this.fixDate = fixDate;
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

    public String getAddInfo() {
        return addInfo;
    }

    public void setAddInfo(String addInfo) {
        this.addInfo = addInfo;
    }

    public Boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    public Boolean getIsUnread() {
        return isUnread;
    }

    public void setIsUnread(Boolean isUnread) {
        this.isUnread = isUnread;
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

    /**
     * The parameter is named form but holds the form's id and is stored in formId.
     */
    public void setFormId(Long form) {
        this.formId = form;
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
     * May be null rather than zero; code that increments it must handle the unset case first.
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

    /**
     * Returns the stored Date instance itself, so calling setTime on the result changes this
     * entity's read timestamp too.
     */
    public Date getReadTimestamp() {
        return readTimestamp;
    }

    public void setReadTimestamp(Date readTimestamp) {
        this.readTimestamp = readTimestamp;
    }

    public Date getReadLocationDate() {
        return readLocationDate;
    }

    public void setReadLocationDate(Date readLocationDate) {
        this.readLocationDate = readLocationDate;
    }

    public Double getReadLocationLongitude() {
        return readLocationLongitude;
    }

    public void setReadLocationLongitude(Double readLocationLongitude) {
        this.readLocationLongitude = readLocationLongitude;
    }

    public Double getReadLocationLatitude() {
        return readLocationLatitude;
    }

    public void setReadLocationLatitude(Double readLocationLatitude) {
        this.readLocationLatitude = readLocationLatitude;
    }

    public Integer getReadLocationRadius() {
        return readLocationRadius;
    }

    public void setReadLocationRadius(Integer readLocationRadius) {
        this.readLocationRadius = readLocationRadius;
    }

    public String getReadAddInfo() {
        return readAddInfo;
    }

    /**
     * Stores the text as given; null and empty strings are both accepted and kept distinct.
     */
    public void setReadAddInfo(String readAddInfo) {
        this.readAddInfo = readAddInfo;
    }

}
