/*
 * Holds one row of the MESSAGES table as plain mutable fields with a getter and setter for each,
 * and no logic of its own. MessageEntityDao fills it from a cursor through either the full
 * constructor or the setters, and reads it back through the getters when binding statement
 * parameters. Every field uses a boxed type, so null can stand for a SQL NULL column. A null
 * Boolean or number stays distinct from false or zero through a save and reload.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v7;

import java.util.Date;

public class MessageEntity {
    /**
     * Primary key, stored in the "_id" column. It is null before the first insert. The DAO's
     * hasKey reports false while it is null, and updateKeyAfterInsert writes the new row id back
     * here.
     */
    private Long id;

    private Long externalId;

    private Long moSmsId;

    /**
     * Stored as epoch milliseconds in an INTEGER column. Millisecond precision survives a save and
     * reload; any time zone is not stored.
     */
    private Date timestamp;

    /**
     * Persisted as 1 or 0. On reload any nonzero column value reads as true, and NULL reads back
     * as null rather than false.
     */
    private Boolean isOut;

    private String sender;

    private String text;

    /**
     * Stored as epoch milliseconds, like timestamp.
     */
    private Date fixDate;

    /**
     * Stored in a REAL column. Null is kept as NULL, not as 0.0, so an unset coordinate differs
     * from a zero one.
     */
    private Double longitude;

    private Double latitude;

    /**
     * Written as a long and read back with getInt, so only values in int range round-trip.
     */
    private Integer radius;

    private String addInfo;

    /**
     * This flag and isUnread are each stored as 1 or 0, with null kept distinct from false.
     */
    private Boolean isNew;

    private Boolean isUnread;

    private String attachmentContainerId;

    private Long formId;

    /**
     * These sync fields share the flags' and dates' storage rules: the Boolean is stored as 1 or
     * 0, the Date as epoch milliseconds and the count as an int.
     */
    private Boolean syncFlag;

    private String syncUuid;

    private Date syncTimestamp;

    private Integer syncFailCount;

    private String syncFailError;

    /**
     * Leaves every field null, including id, so hasKey is false until a value is set or the entity
     * is inserted.
     */
    public MessageEntity() {
    }

    /**
     * Sets only the key; every other column is null if this object is saved as it is.
     */
    public MessageEntity(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the column indexes 0 to 20 in MessageEntityDao.Properties, and
     * readEntity passes cursor values to it by position. Adding, removing or reordering a field
     * therefore means changing this list, the DDL, both bindValues methods and both readEntity
     * methods together.
     */
    public MessageEntity(Long id, Long externalId, Long moSmsId, Date timestamp,
            Boolean isOut, String sender, String text, Date fixDate, Double longitude,
            Double latitude, Integer radius, String addInfo, Boolean isNew, Boolean isUnread,
            String attachmentContainerId, Long formId, Boolean syncFlag, String syncUuid,
            Date syncTimestamp, Integer syncFailCount, String syncFailError) {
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

    /**
     * Returns null for an entity that was never inserted and had no id set.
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

    /**
     * Returns the held Date itself, not a copy, so mutating the result changes this entity.
     */
    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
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
}
