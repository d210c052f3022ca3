/*
 * Holds one message record as a plain mutable bean of nullable wrapper fields, with no logic
 * beyond storing and returning values. Callers build it empty and fill it through setters, seed
 * only the id, or pass every value at once through the full constructor, whose parameter order
 * follows the field declaration order. Nothing is validated, defaulted or derived, so any field
 * never set stays null.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v21;

import java.util.Date;

public class MessageEntity {

    /**
     * Every field is a boxed wrapper, so null means "not set"; unboxing one that was never
     * assigned into a primitive throws a NullPointerException.
     */
    private Long id;
    private Long externalId;
    private Long moSmsId;

    /**
     * Date fields hold whatever instance the caller passes, not a copy, so changing that Date
     * later also changes this object's value.
     */
    private Date timestamp;
    private Boolean isOut;

    private String sender;
    private String text;

    /**
     * This group and the read-location group further down have the same shape of date, longitude,
     * latitude, radius and extra text; neither the class nor the setters check that the parts of a
     * group are set together.
     */
    private Date fixDate;
    private Double longitude;
    private Double latitude;
    private Integer radius;
    private String addInfo;

    /**
     * The two flags are stored independently; nothing here keeps them consistent with each other
     * or with readTimestamp.
     */
    private Boolean isNew;
    private Boolean isUnread;

    private String attachmentContainerId;
    private Long formId;

    /**
     * The sync fields are only stored here; no method in this class sets or clears them as a
     * group.
     */
    private Boolean syncFlag;
    private String syncUuid;
    private Date syncTimestamp;

    /**
     * The fail count is a nullable Integer with no floor or increment logic, so a caller counting
     * failures must treat null as its own starting case.
     */
    private Integer syncFailCount;
    private String syncFailError;

    private Date readTimestamp;

    private Date readLocationDate;
    private Double readLocationLongitude;
    private Double readLocationLatitude;
    private Integer readLocationRadius;
    private String readAddInfo;

    /**
     * Leaves all fields null, so a caller using setters fills in only the fields it needs.
     */
    public MessageEntity() {
    }

    /**
     * Sets just the identifier and leaves every other field null.
     */
    public MessageEntity(Long id) {
        this.id = id;
    }

    /**
     * Takes 27 arguments in declaration order; since several neighbouring parameters share a type
     * (the Double pairs, the Date fields, the Boolean flags), swapping two of them still compiles
     * and silently stores values in the wrong fields.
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

    /**
     * The getters and setters below read and write the matching field directly, with no copying,
     * checks or side effects.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public Long getExternalId() {
        return this.externalId;
    }

    public void setExternalId(final Long externalId) {
        this.externalId = externalId;
    }

    public Long getMoSmsId() {
        return this.moSmsId;
    }

    public void setMoSmsId(final Long moSmsId) {
        this.moSmsId = moSmsId;
    }

    public Date getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(final Date timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Named with a "get" prefix, so bean tools see the property as "isOut"; the "is" prefix
     * convention only applies to primitive boolean.
     */
    public Boolean getIsOut() {
        return this.isOut;
    }

    public void setIsOut(final Boolean isOut) {
        this.isOut = isOut;
    }

    public String getSender() {
        return this.sender;
    }

    public void setSender(final String sender) {
        this.sender = sender;
    }

    public String getText() {
        return this.text;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public Date getFixDate() {
        return this.fixDate;
    }

    public void setFixDate(final Date fixDate) {
        this.fixDate = fixDate;
    }

    public Double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(final Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(final Double latitude) {
        this.latitude = latitude;
    }

    /**
     * Radius is an Integer while the coordinates are Double, so a fractional radius must be
     * rounded by the caller before it is set.
     */
    public Integer getRadius() {
        return this.radius;
    }

    public void setRadius(final Integer radius) {
        this.radius = radius;
    }

    public String getAddInfo() {
        return this.addInfo;
    }

    public void setAddInfo(final String addInfo) {
        this.addInfo = addInfo;
    }

    public Boolean getIsNew() {
        return this.isNew;
    }

    public void setIsNew(final Boolean isNew) {
        this.isNew = isNew;
    }

    public Boolean getIsUnread() {
        return this.isUnread;
    }

    public void setIsUnread(final Boolean isUnread) {
        this.isUnread = isUnread;
    }

    public String getAttachmentContainerId() {
        return this.attachmentContainerId;
    }

    public void setAttachmentContainerId(final String attachmentContainerId) {
        this.attachmentContainerId = attachmentContainerId;
    }

    public Long getFormId() {
        return this.formId;
    }

    public void setFormId(final Long formId) {
        this.formId = formId;
    }

    public Boolean getSyncFlag() {
        return this.syncFlag;
    }

    public void setSyncFlag(final Boolean syncFlag) {
        this.syncFlag = syncFlag;
    }

    public String getSyncUuid() {
        return this.syncUuid;
    }

    public void setSyncUuid(final String syncUuid) {
        this.syncUuid = syncUuid;
    }

    public Date getSyncTimestamp() {
        return this.syncTimestamp;
    }

    public void setSyncTimestamp(final Date syncTimestamp) {
        this.syncTimestamp = syncTimestamp;
    }

    public Integer getSyncFailCount() {
        return this.syncFailCount;
    }

    public void setSyncFailCount(final Integer syncFailCount) {
        this.syncFailCount = syncFailCount;
    }

    public String getSyncFailError() {
        return this.syncFailError;
    }

    public void setSyncFailError(final String syncFailError) {
        this.syncFailError = syncFailError;
    }

    public Date getReadTimestamp() {
        return this.readTimestamp;
    }

    /**
     * Setting the read time does not change isUnread or isNew; a caller marking a message read has
     * to update those flags itself.
     */
    public void setReadTimestamp(final Date readTimestamp) {
        this.readTimestamp = readTimestamp;
    }

    public Date getReadLocationDate() {
        return this.readLocationDate;
    }

    public void setReadLocationDate(final Date readLocationDate) {
        this.readLocationDate = readLocationDate;
    }

    public Double getReadLocationLongitude() {
        return this.readLocationLongitude;
    }

    public void setReadLocationLongitude(final Double readLocationLongitude) {
        this.readLocationLongitude = readLocationLongitude;
    }

    public Double getReadLocationLatitude() {
        return this.readLocationLatitude;
    }

    public void setReadLocationLatitude(final Double readLocationLatitude) {
        this.readLocationLatitude = readLocationLatitude;
    }

    public Integer getReadLocationRadius() {
        return this.readLocationRadius;
    }

    public void setReadLocationRadius(final Integer readLocationRadius) {
        this.readLocationRadius = readLocationRadius;
    }

    public String getReadAddInfo() {
        return this.readAddInfo;
    }

    /**
     * Like every setter here, it accepts null, which clears the stored value.
     */
    public void setReadAddInfo(final String readAddInfo) {
        this.readAddInfo = readAddInfo;
    }

}
