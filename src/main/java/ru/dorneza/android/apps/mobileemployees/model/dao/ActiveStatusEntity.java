/*
 * Holds one row of the ACTIVE_STATUSES table as a mutable bean. ActiveStatusEntityDao fills it
 * from a cursor, either through the full constructor or through the setters, and reads it back
 * through the getters when it binds insert and update statements. Alongside the status and its
 * position (latitude, longitude, radius), it keeps per-row sync bookkeeping: a flag, a uuid, a
 * timestamp, a failure count and the last failure text.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

import java.util.Date;

public class ActiveStatusEntity {

    /**
     * Row key. While it is null, the DAO leaves the _id parameter unbound, so the database assigns
     * the next AUTOINCREMENT value. After the insert, ActiveStatusEntityDao.updateKeyAfterInsert
     * sets it to the new row id.
     */
    private Long id;
    /**
     * Boxed, but its column is NOT NULL and the DAO unboxes it when binding, so it must be set
     * before the entity is inserted or updated.
     */
    private Long statusId;
    private String name;
    /**
     * Both dates are stored as Date.getTime() milliseconds since the epoch and rebuilt with new
     * Date(long) when read.
     */
    private Date timestamp;
    private Date fixDate;
    private double latitude;
    private double longitude;
    private int radius;
    private String addInfo;
    /**
     * Stored as INTEGER 1 or 0 in an indexed column and read back as true for any non-zero value;
     * null stays null.
     */
    private Boolean syncFlag;
    private String syncUuid;
    private Date syncTimestamp;
    private Integer syncFailCount;
    private String syncFailError;
    private int ttl;

    public ActiveStatusEntity() {
    }

    public ActiveStatusEntity(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows the table's column order, which lets readEntity build a whole row in
     * one call.
     */
    public ActiveStatusEntity(Long id, Long statusId, String name, Date timestamp, Date fixDate, double latitude, double longitude, int radius, String addInfo, Boolean syncFlag, String syncUuid, Date syncTimestamp, Integer syncFailCount, String syncFailError, int ttl) {
        this.id = id;
        this.statusId = statusId;
        this.name = name;
        this.timestamp = timestamp;
        this.fixDate = fixDate;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.addInfo = addInfo;
        this.syncFlag = syncFlag;
        this.syncUuid = syncUuid;
        this.syncTimestamp = syncTimestamp;
        this.syncFailCount = syncFailCount;
        this.syncFailError = syncFailError;
        this.ttl = ttl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStatusId() {
        return statusId;
    }

    public void setStatusId(Long statusId) {
        this.statusId = statusId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public Date getFixDate() {
        return fixDate;
    }

    public void setFixDate(Date fixDate) {
        this.fixDate = fixDate;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public String getAddInfo() {
        return addInfo;
    }

    public void setAddInfo(String addInfo) {
        this.addInfo = addInfo;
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

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

}
