/*
 * A plain mutable holder for one message record with 27 fields, filled either all at once through
 * the full constructor or one field at a time through setters, and read back through matching
 * getters. Every field is a boxed type, so null is a legal value for each one and nothing is
 * checked or converted on the way in or out. The class defines no equals or hashCode, so two
 * instances with the same values still compare unequal.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v12;

public class MessageEntity {

    /**
     * Stays null after the no-argument constructor; only the id constructor, the full constructor
     * or setId gives it a value.
     */
    private Long id;
    private Long externalId;
    private Long moSmsId;
    /**
     * The Date fields hold whatever reference was passed in, so changing that Date object
     * elsewhere also changes what this entity returns.
     */
    private java.util.Date timestamp;
    /**
     * Boxed Boolean allows a third, null state; code that unboxes getIsOut() to a primitive
     * boolean throws NullPointerException while it is unset.
     */
    private Boolean isOut;
    private String sender;
    private String text;
    private java.util.Date fixDate;
    /**
     * Longitude, latitude and radius are independent nullable values; nothing here requires them
     * to be set together.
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
     * The sync fields are stored as given; setting syncFailCount does not touch syncFailError or
     * syncFlag, so callers must keep them consistent themselves.
     */
    private Boolean syncFlag;
    private String syncUuid;
    private java.util.Date syncTimestamp;
    private Integer syncFailCount;
    private String syncFailError;
    private java.util.Date readTimestamp;
    /**
     * The read location group repeats the Date, Double, Double, Integer, String shape of fixDate,
     * longitude, latitude, radius and addInfo.
     */
    private java.util.Date readLocationDate;
    private Double readLocationLongitude;
    private Double readLocationLatitude;
    private Integer readLocationRadius;
    private String readAddInfo;

    /**
     * Leaves all 27 fields null, which suits filling the object one setter at a time.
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
     * Parameters come in the same order as the field declarations, and many neighbours share a
     * type, for example three Longs first and then Double, Double, Integer, so swapped arguments
     * still compile; match them by position against the field list.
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

    /**
     * Returns the stored id or null; nothing is generated here.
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

    public java.util.Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(java.util.Date timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The getIsOut-style names keep the field name after get, for all four Boolean flags.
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
     * Returns the stored value unchanged; isNew and isUnread are separate fields that no code here
     * keeps in step.
     */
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

    /**
     * May return null as well as true or false; treat null as its own case before unboxing.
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

    public java.util.Date getSyncTimestamp() {
        return syncTimestamp;
    }

    public void setSyncTimestamp(java.util.Date syncTimestamp) {
        this.syncTimestamp = syncTimestamp;
    }

    /**
     * A boxed Integer, so incrementing it needs a null check first, since unboxing null throws
     * NullPointerException.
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
     * Returns the same Date reference that was stored, not a copy.
     */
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
     * The last setter; like every other one here, it overwrites the field with no validation, and
     * passing null clears it.
     */
    public void setReadAddInfo(String readAddInfo) {
        this.readAddInfo = readAddInfo;
    }

}
