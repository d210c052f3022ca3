/*
 * Plain mutable holder for one row of the TRACKS table. TrackEntityDao fills it from a cursor,
 * either through the all-fields constructor or through the setters, and reads it back through the
 * getters when binding statements. A null id marks an object that has not been inserted yet.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

import java.util.Date;

public class TrackEntity {

    /**
     * Primary key. It is null until the DAO copies in the row id after insert, and hasKey tests
     * exactly this null.
     */
    private Long id;
    private Date startDate;
    private int startReason;
    private Date stopDate;
    /**
     * Boxed so a missing value can be stored as SQL NULL. The primitive startReason and stopsCount
     * always carry a value, which is 0 by default.
     */
    private Integer stopReason;
    private int stopsCount;

    public TrackEntity() {
    }

    public TrackEntity(Long id) {
        this.id = id;
    }

    public TrackEntity(Long id, Date startDate, int startReason, Date stopDate, Integer stopReason, int stopsCount) {
        this.id = id;
        this.startDate = startDate;
        this.startReason = startReason;
        this.stopDate = stopDate;
        this.stopReason = stopReason;
        this.stopsCount = stopsCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public int getStartReason() {
        return startReason;
    }

    public void setStartReason(int startReason) {
        this.startReason = startReason;
    }

    public Date getStopDate() {
        return stopDate;
    }

    public void setStopDate(Date stopDate) {
        this.stopDate = stopDate;
    }

    public Integer getStopReason() {
        return stopReason;
    }

    public void setStopReason(Integer stopReason) {
        this.stopReason = stopReason;
    }

    public int getStopsCount() {
        return stopsCount;
    }

    public void setStopsCount(int stopsCount) {
        this.stopsCount = stopsCount;
    }

}
