/*
 * Mutable holder for one message record: 27 fields, each read and written through its own getter
 * and setter, with no validation, defaults or other logic. An instance is built empty, with only
 * an id, or with every field at once, and fields can then be changed in any order. No method
 * depends on a prior call to another. Every field is a boxed type, so an unset value stays null
 * rather than false or zero. Date fields keep the reference they are given, so mutating that Date
 * afterwards also changes what the getter returns.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v15;

import java.util.Date;

public class MessageEntity {

    /**
     * Stays null until set through setId or a constructor that takes an id.
     */
    private Long id;
    private Long externalId;
    private Long moSmsId;
    private java.util.Date timestamp;
    /**
     * This and the other Boolean flags may be null, so writing if (getIsOut()) throws
     * NullPointerException when the flag was never set.
     */
    private Boolean isOut;
    private String sender;
    private String text;
    private java.util.Date fixDate;
    /**
     * Longitude, latitude and radius are stored exactly as given, with no range check, so
     * out-of-range numbers or NaN are kept unchanged.
     */
    private Double longitude;
    private Double latitude;
    private Integer radius;
    private String addInfo;
    private Boolean isNew;
    private Boolean isUnread;
    private String attachmentContainerId;
    private Long formId;
    /**
     * The sync fields are independent of each other: setting syncFlag neither fills nor clears
     * syncUuid, syncTimestamp or the failure fields.
     */
    private Boolean syncFlag;
    private String syncUuid;
    private java.util.Date syncTimestamp;
    /**
     * A counter built as setSyncFailCount(getSyncFailCount() + 1) throws NullPointerException
     * while this is still null, so it must be seeded first, for example with 0.
     */
    private Integer syncFailCount;
    private String syncFailError;
    /**
     * The read fields mirror the timestamp and location fields above but are stored separately.
     * Nothing copies values between the two groups.
     */
    private java.util.Date readTimestamp;
    private java.util.Date readLocationDate;
    private Double readLocationLongitude;
    private Double readLocationLatitude;
    private Integer readLocationRadius;
    private String readAddInfo;


    /**
     * Leaves every field null.
     */
    public MessageEntity() {
    }

    /**
     * Sets only id and leaves the other 26 fields null.
     */
    public MessageEntity(Long id) {
        this.id = id;
    }

    /**
     * Arguments are stored in declaration order, one per field. Several neighbours share a type
     * (Double longitude then Double latitude, Long id then Long externalId), so swapping two of
     * them still compiles and stores them crosswise. For example, passing latitude 55.7 first and
     * longitude 37.6 second makes getLongitude return 55.7.
     */
    public MessageEntity(Long id, Long externalId, Long moSmsId, Date timestamp, Boolean isOut, String sender, String text, Date fixDate, Double longitude, Double latitude, Integer radius, String addInfo, Boolean isNew, Boolean isUnread, String attachmentContainerId, Long formId, Boolean syncFlag, String syncUuid, Date syncTimestamp, Integer syncFailCount, String syncFailError, Date readTimestamp, Date readLocationDate, Double readLocationLongitude, Double readLocationLatitude, Integer readLocationRadius, String readAddInfo) {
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

    public java.util.Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(java.util.Date timestamp) {
        this.timestamp = timestamp;
    }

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

    public java.util.Date getFixDate() {
        return fixDate;
    }

    public void setFixDate(java.util.Date fixDate) {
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

    public java.util.Date getSyncTimestamp() {
        return syncTimestamp;
    }

    public void setSyncTimestamp(java.util.Date syncTimestamp) {
        this.syncTimestamp = syncTimestamp;
    }

    /**
     * Returns null, not 0, when no count has been set.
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

    public java.util.Date getReadTimestamp() {
        return readTimestamp;
    }

    public void setReadTimestamp(java.util.Date readTimestamp) {
        this.readTimestamp = readTimestamp;
    }

    public java.util.Date getReadLocationDate() {
        return readLocationDate;
    }

    public void setReadLocationDate(java.util.Date readLocationDate) {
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
     * Like every other setter here, this accepts null and overwrites any earlier value without
     * checking it.
     */
    public void setReadAddInfo(String readAddInfo) {
        this.readAddInfo = readAddInfo;
    }

}
