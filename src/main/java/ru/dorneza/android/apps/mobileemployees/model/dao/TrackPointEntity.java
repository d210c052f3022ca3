/*
 * Plain mutable holder for one row of the TRACK_POINTS table. TrackPointEntityDao fills and reads
 * its 18 fields in the same order as the all-fields constructor. The boxed fields (id, number,
 * syncFlag, satn, hdop) and the two dates may be null and are stored as SQL NULL. The primitive
 * fields always carry a value, which is zero until set.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

import java.util.Date;

public class TrackPointEntity {

    /**
     * Primary key. It stays null until the DAO copies in the row id after insert.
     */
    private Long id;
    /**
     * Primitive, so it is never null and is 0 in a new object. The DAO always binds it, into a NOT
     * NULL column that has its own index.
     */
    private long trackId;
    private Long number;
    /**
     * Latitude and longitude are doubles in REAL columns. The float fields accuracy, speed and
     * bearing are widened to double when bound and narrowed back by Cursor.getFloat when read.
     */
    private double latitude;
    private double longitude;
    private float accuracy;
    private float speed;
    private float bearing;
    /**
     * Both dates round-trip through their millisecond value in INTEGER columns, and a null date
     * stays NULL.
     */
    private Date fixDate;
    private Date boardDate;
    /**
     * Whole-number values stored in INTEGER columns. This class keeps whatever the caller sets and
     * computes nothing from them.
     */
    private long distanceDiff;
    private long distanceTotal;
    private int moveState;
    private int moveStateAccuracy;
    private int parkState;
    /**
     * Has three states: null is stored as NULL, true as 1 and false as 0, and the DAO reads any
     * non-zero value back as true. The column is indexed, so queries that filter on it avoid a
     * full scan.
     */
    private Boolean syncFlag;
    private Integer satn;
    /**
     * Boxed like satn, so an absent value stays NULL rather than becoming 0.
     */
    private Integer hdop;

    public TrackPointEntity() {
    }

    /**
     * Key-only constructor. Every other field keeps its default of null or 0.
     */
    public TrackPointEntity(Long id) {
        this.id = id;
    }

    public TrackPointEntity(Long id, long trackId, Long number, double latitude, double longitude, float accuracy, float speed, float bearing, Date fixDate, Date boardDate, long distanceDiff, long distanceTotal, int moveState, int moveStateAccuracy, int parkState, Boolean syncFlag, Integer satn, Integer hdop) {
        this.id = id;
        this.trackId = trackId;
        this.number = number;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.speed = speed;
        this.bearing = bearing;
        this.fixDate = fixDate;
        this.boardDate = boardDate;
        this.distanceDiff = distanceDiff;
        this.distanceTotal = distanceTotal;
        this.moveState = moveState;
        this.moveStateAccuracy = moveStateAccuracy;
        this.parkState = parkState;
        this.syncFlag = syncFlag;
        this.satn = satn;
        this.hdop = hdop;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTrackId() {
        return trackId;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public Long getNumber() {
        return number;
    }

    public void setNumber(Long number) {
        this.number = number;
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

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public Date getFixDate() {
        return fixDate;
    }

    public void setFixDate(Date fixDate) {
        this.fixDate = fixDate;
    }

    public Date getBoardDate() {
        return boardDate;
    }

    public void setBoardDate(Date boardDate) {
        this.boardDate = boardDate;
    }

    public long getDistanceDiff() {
        return distanceDiff;
    }

    public void setDistanceDiff(long distanceDiff) {
        this.distanceDiff = distanceDiff;
    }

    public long getDistanceTotal() {
        return distanceTotal;
    }

    public void setDistanceTotal(long distanceTotal) {
        this.distanceTotal = distanceTotal;
    }

    public int getMoveState() {
        return moveState;
    }

    public void setMoveState(int moveState) {
        this.moveState = moveState;
    }

    public int getMoveStateAccuracy() {
        return moveStateAccuracy;
    }

    public void setMoveStateAccuracy(int moveStateAccuracy) {
        this.moveStateAccuracy = moveStateAccuracy;
    }

    public int getParkState() {
        return parkState;
    }

    public void setParkState(int parkState) {
        this.parkState = parkState;
    }

    public Boolean getSyncFlag() {
        return syncFlag;
    }

    public void setSyncFlag(Boolean syncFlag) {
        this.syncFlag = syncFlag;
    }

    public Integer getSatn() {
        return satn;
    }

    public void setSatn(Integer satn) {
        this.satn = satn;
    }

    public Integer getHdop() {
        return hdop;
    }

    public void setHdop(Integer hdop) {
        this.hdop = hdop;
    }

}
