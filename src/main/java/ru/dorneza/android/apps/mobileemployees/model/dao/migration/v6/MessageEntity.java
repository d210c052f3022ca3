package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v6;

/**
 * Snapshot of one row of the MESSAGES table as used by this migration package. Every field is a
 * boxed type so that a SQL NULL column can be held as null instead of being forced to 0 or false.
 */
public class MessageEntity {

    /**
     * Null until the row is inserted; the DAO then writes the generated row id back here.
     */
    private Long id;
    private Long externalId;
    private Long moSmsId;
    /**
     * Stored as epoch milliseconds, so only millisecond precision survives a round trip; the same
     * holds for fixDate and syncTimestamp.
     */
    private java.util.Date timestamp;
    /**
     * Null, true and false are three distinct stored states (NULL, 1, 0), so callers must not
     * unbox without a null check; the same applies to every Boolean here.
     */
    private Boolean isOut;
    private String sender;
    private String text;
    private java.util.Date fixDate;
    private Double longitude;
    private Double latitude;
    private Integer radius;
    private String addInfo;
    private Boolean isNew;
    private Boolean isUnread;
    private String attachmentContainerId;
    private Long formId;
    private Boolean syncFlag;
    private String syncUuid;
    private java.util.Date syncTimestamp;
    private Integer syncFailCount;
    private String syncFailError;

    /**
     * No-arg form leaves every field null, which the DAO writes as an all-NULL row apart from the
     * generated id.
     */
    public MessageEntity() {
    }

    public MessageEntity(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order the DAO reads, so readEntity can pass cursor columns
     * positionally; reordering parameters here silently swaps values on load.
     */
    public MessageEntity(Long id, Long externalId, Long moSmsId, java.util.Date timestamp, Boolean isOut, String sender, String text, java.util.Date fixDate, Double longitude, Double latitude, Integer radius, String addInfo, Boolean isNew, Boolean isUnread, String attachmentContainerId, Long formId, Boolean syncFlag, String syncUuid, java.util.Date syncTimestamp, Integer syncFailCount, String syncFailError) {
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

}
