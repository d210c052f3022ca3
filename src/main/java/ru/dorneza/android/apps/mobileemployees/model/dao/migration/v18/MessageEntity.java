/*
 * Holds one message record as a mutable bean in which every value is a boxed type or a reference,
 * so any of them can be null, and nothing here checks, converts or links one field to another.
 * Values come in through the full constructor, the id-only constructor or the setters, and go out
 * through the matching getters, each of which touches exactly one field. Dates are stored and
 * returned by reference, so changing a Date after passing it in or getting it out also changes the
 * value held here.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v18;

import java.util.Date;

/**
 * No equals, hashCode or toString is declared, so Object's defaults apply: two instances with
 * identical field values are equal only when they are the same object.
 */
public class MessageEntity {

    /**
     * Stays null after the no-argument constructor; only the id-only constructor, the full
     * constructor or setId give it a value.
     */
    private Long id;

    private Long externalId;

    private Long moSmsId;

    private Date timestamp;

    /**
     * This and the other Boolean flags have three states: true, false and null. Unboxing a null
     * one into a boolean throws NullPointerException.
     */
    private Boolean isOut;

    private String sender;

    private String text;

    private Date fixDate;

    /**
     * No range is enforced on the coordinates or on radius; any Double, including NaN, or any
     * Integer, including a negative one, is kept as given.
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
     * The five sync fields are independent of each other. Setting syncFlag does not change
     * syncTimestamp, syncFailCount or syncFailError, so nothing here keeps them consistent.
     */
    private Boolean syncFlag;

    private String syncUuid;

    private Date syncTimestamp;

    private Integer syncFailCount;

    private String syncFailError;

    /**
     * The read fields mirror the fix date, coordinates, radius and addInfo group above but are
     * stored separately, so setting one group leaves the other unchanged.
     */
    private Date readTimestamp;

    private Date readLocationDate;

    private Double readLocationLongitude;

    private Double readLocationLatitude;

    private Integer readLocationRadius;

    private String readAddInfo;

    /**
     * Leaves every field null, including id.
     */
    public MessageEntity() {
    }

    /**
     * Sets only id; the other twenty-six fields stay null until their setters are called.
     */
    public MessageEntity(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the field declaration order. Many neighbouring parameters share a type, so
     * a swap compiles without error: passing (latitude, longitude) into the longitude and latitude
     * slots stores each value in the other's field.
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
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getExternalId() {
        return this.externalId;
    }

    public void setExternalId(Long externalId) {
        this.externalId = externalId;
    }

    public Long getMoSmsId() {
        return this.moSmsId;
    }

    public void setMoSmsId(Long moSmsId) {
        this.moSmsId = moSmsId;
    }

    public Date getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the Boolean itself, so a test such as if (entity.getIsOut()) throws
     * NullPointerException when isOut was never set.
     */
    public Boolean getIsOut() {
        return this.isOut;
    }

    public void setIsOut(Boolean isOut) {
        this.isOut = isOut;
    }

    public String getSender() {
        return this.sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Date getFixDate() {
        return this.fixDate;
    }

    public void setFixDate(Date fixDate) {
        this.fixDate = fixDate;
    }

    public Double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Integer getRadius() {
        return this.radius;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    public String getAddInfo() {
        return this.addInfo;
    }

    public void setAddInfo(String addInfo) {
        this.addInfo = addInfo;
    }

    public Boolean getIsNew() {
        return this.isNew;
    }

    /**
     * isNew and isUnread are separate fields; changing one has no effect on the other.
     */
    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    public Boolean getIsUnread() {
        return this.isUnread;
    }

    public void setIsUnread(Boolean isUnread) {
        this.isUnread = isUnread;
    }

    public String getAttachmentContainerId() {
        return this.attachmentContainerId;
    }

    public void setAttachmentContainerId(String attachmentContainerId) {
        this.attachmentContainerId = attachmentContainerId;
    }

    public Long getFormId() {
        return this.formId;
    }

    public void setFormId(Long formId) {
        this.formId = formId;
    }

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

    public Integer getSyncFailCount() {
        return this.syncFailCount;
    }

    /**
     * Stores the count as given; there is no increment helper, and null or negative values are
     * accepted.
     */
    public void setSyncFailCount(Integer syncFailCount) {
        this.syncFailCount = syncFailCount;
    }

    public String getSyncFailError() {
        return this.syncFailError;
    }

    public void setSyncFailError(String syncFailError) {
        this.syncFailError = syncFailError;
    }

    public Date getReadTimestamp() {
        return this.readTimestamp;
    }

    public void setReadTimestamp(Date readTimestamp) {
        this.readTimestamp = readTimestamp;
    }

    public Date getReadLocationDate() {
        return this.readLocationDate;
    }

    /**
     * Setting readLocationDate does not touch readTimestamp; the two dates are kept apart.
     */
    public void setReadLocationDate(Date readLocationDate) {
        this.readLocationDate = readLocationDate;
    }

    public Double getReadLocationLongitude() {
        return this.readLocationLongitude;
    }

    public void setReadLocationLongitude(Double readLocationLongitude) {
        this.readLocationLongitude = readLocationLongitude;
    }

    public Double getReadLocationLatitude() {
        return this.readLocationLatitude;
    }

    public void setReadLocationLatitude(Double readLocationLatitude) {
        this.readLocationLatitude = readLocationLatitude;
    }

    public Integer getReadLocationRadius() {
        return this.readLocationRadius;
    }

    public void setReadLocationRadius(Integer readLocationRadius) {
        this.readLocationRadius = readLocationRadius;
    }

    public String getReadAddInfo() {
        return this.readAddInfo;
    }

    /**
     * Like the other setters, this replaces the stored reference with no check, so passing null
     * clears the value.
     */
    public void setReadAddInfo(String readAddInfo) {
        this.readAddInfo = readAddInfo;
    }

}
