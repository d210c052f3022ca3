/*
 * Holds one message record as a plain mutable bean with twenty-seven nullable fields, filled
 * through the constructors or setters and read back through the matching getters. No method
 * validates, derives or cross-checks anything. Each setter stores its argument as given, null
 * included, and each getter returns the stored value unchanged. The field groups (content, a
 * location fix, sync status and a read location) share no logic here, so keeping them consistent
 * is left to the calling code.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v13;

public class MessageEntity {

    /**
     * Every field is a boxed type, so null is a legal value for each one and means "not set" as
     * far as this class is concerned.
     */
    private Long id;
    private Long externalId;
    private Long moSmsId;
    /**
     * Date fields are mutable objects. The getters and setters pass the same reference in and out
     * without copying, so a change made to a returned Date is visible through this entity.
     */
    private java.util.Date timestamp;
    private Boolean isOut;
    private String sender;
    private String text;
    private java.util.Date fixDate;
    /**
     * The coordinates and radius are stored without any range check, so out-of-range or NaN values
     * pass through untouched.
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
     * The sync fields are independent of one another, and nothing here updates syncFailCount or
     * syncFailError when syncFlag changes.
     */
    private Boolean syncFlag;
    private String syncUuid;
    private java.util.Date syncTimestamp;
    private Integer syncFailCount;
    private String syncFailError;
    /**
     * The read fields mirror the timestamp and location-fix group above but are stored separately,
     * so setting one group never affects the other.
     */
    private java.util.Date readTimestamp;
    private java.util.Date readLocationDate;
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
     * Sets only id and leaves the other twenty-six fields null.
     */
    public MessageEntity(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned strictly by position in field order. Several neighbouring parameters
     * share a type, for example longitude and latitude (both Double) or id, externalId and moSmsId
     * (all Long). Swapping them still compiles and silently stores the values in the wrong fields.
     */
    public MessageEntity(Long id, Long externalId, Long moSmsId, java.util.Date timestamp, Boolean isOut, String sender, String text, java.util.Date fixDate, Double longitude, Double latitude, Integer radius, String addInfo, Boolean isNew, Boolean isUnread, String attachmentContainerId, Long formId, Boolean syncFlag, String syncUuid, java.util.Date syncTimestamp, Integer syncFailCount, String syncFailError, java.util.Date readTimestamp, java.util.Date readLocationDate, Double readLocationLongitude, Double readLocationLatitude, Integer readLocationRadius, String readAddInfo) {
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

    /**
     * Returns a Boolean that may be null. Using it directly in an if condition unboxes it and
     * throws NullPointerException when the value is null.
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

    /**
     * Like getIsOut, this can return null, and null is distinct from false.
     */
    public Boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * The value is not tied to readTimestamp. A caller that marks the message read has to set both
     * fields itself.
     */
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
     * May return null, which differs from zero. Code that increments the count must handle null
     * before unboxing, or it throws NullPointerException.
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

    /**
     * Returns the stored Date reference itself rather than a copy, the same as the other date
     * getters.
     */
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
     * Stores the value as given, with no trimming or length limit.
     */
    public void setReadAddInfo(String readAddInfo) {
        this.readAddInfo = readAddInfo;
    }

}
