/*
 * Plain data holder for one task row as the version 8 layout has it: one field per column, a
 * getter and setter pair for each field, and a slot for a greenDAO session. It carries no logic.
 * Every accessor reads or writes its field directly, so objects handed in, such as Date values,
 * are shared with the caller rather than copied. The no-argument and id-only constructors leave
 * the other fields at their Java defaults, while the full constructor takes every column in field
 * order.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v8;

import java.util.Date;

import org.greenrobot.greendao.AbstractDaoSession;

/**
 * Row of the snapshot DAO at schema version 8; the migration recipes use only that DAO's
 * static members.
 */
public class TaskEntity {

    /**
     * Nullable key: a boxed Long, so null stands for a row that has no id assigned yet.
     */
    private Long id;
    private String externalId;
    /**
     * userId and objectId are primitive long, so unlike the other fields they can never be null
     * and start at 0 until set.
     */
    private long userId;
    private long objectId;
    private String title;
    private String description;
    private String address;
    /**
     * Coordinates are boxed Doubles, so a task without a position holds null here rather than 0.0,
     * which is a real point on the globe.
     */
    private Double longitude;
    private Double latitude;
    private String clientName;
    private String clientPhone;
    /**
     * A second address with its own coordinate pair, set and read independently of the first pair.
     */
    private String secondAddress;
    private Double secondLongitude;
    private Double secondLatitude;
    /**
     * Coded values are boxed Integers: null means unset, and nothing in this class checks their
     * range.
     */
    private Integer priority;
    private Integer status;
    private Integer commentPolicy;
    private Integer marker;
    /**
     * Timestamps are java.util.Date references held as given, so mutating a Date after setting it
     * changes this row too.
     */
    private Date creationDate;
    private Date modifiedDate;
    private Date deliveryDate;
    private Date readDate;
    private Date startDate;
    private Date deadlineDate;
    /**
     * Flags are boxed Booleans with three states (true, false and null), so callers that unbox
     * them must handle null.
     */
    private Boolean deadlineShown;
    private Boolean updateShown;
    /**
     * The sync columns are independent fields, and this class keeps no rule between the flag, the
     * counter and the error text.
     */
    private Boolean syncFlag;
    private String syncUuid;
    private Date syncTimestamp;
    private Integer syncFailCount;
    private String syncFailError;
    /**
     * The custom form is referenced by two nullable Long ids and a String urn, each settable on
     * its own.
     */
    private Long customFieldsFormTemplateId;
    private String customFieldsFormUrn;
    private Long customFieldsFormDescriptionId;
    /**
     * The getter for this field is getIsDeleted, not isDeleted, following the field name.
     */
    private Boolean isDeleted;

    /**
     * Leaves every field at its default: null for the boxed types and 0 for userId and objectId.
     */
    public TaskEntity() {
    }

    /**
     * Sets only the key; everything else stays at its default, as with the no-argument
     * constructor.
     */
    public TaskEntity(Long id) {
        this.id = id;
    }

    /**
     * Takes one argument per field, in the order of the declarations above. Positional callers
     * must follow that order exactly, since swapping two Date or two Double arguments still
     * compiles.
     */
    public TaskEntity(Long id, String externalId, long userId, long objectId, String title, String description, String address, Double longitude, Double latitude, String clientName, String clientPhone, String secondAddress, Double secondLongitude, Double secondLatitude, Integer priority, Integer status, Integer commentPolicy, Integer marker, Date creationDate, Date modifiedDate, Date deliveryDate, Date readDate, Date startDate, Date deadlineDate, Boolean deadlineShown, Boolean updateShown, Boolean syncFlag, String syncUuid, Date syncTimestamp, Integer syncFailCount, String syncFailError, Long customFieldsFormTemplateId, String customFieldsFormUrn, Long customFieldsFormDescriptionId, Boolean isDeleted) {
        this.id = id;
        this.externalId = externalId;
        this.userId = userId;
        this.objectId = objectId;
        this.title = title;
        this.description = description;
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
        this.clientName = clientName;
        this.clientPhone = clientPhone;
        this.secondAddress = secondAddress;
        this.secondLongitude = secondLongitude;
        this.secondLatitude = secondLatitude;
        this.priority = priority;
        this.status = status;
        this.commentPolicy = commentPolicy;
        this.marker = marker;
        this.creationDate = creationDate;
        this.modifiedDate = modifiedDate;
        this.deliveryDate = deliveryDate;
        this.readDate = readDate;
        this.startDate = startDate;
        this.deadlineDate = deadlineDate;
        this.deadlineShown = deadlineShown;
        this.updateShown = updateShown;
        this.syncFlag = syncFlag;
        this.syncUuid = syncUuid;
        this.syncTimestamp = syncTimestamp;
        this.syncFailCount = syncFailCount;
        this.syncFailError = syncFailError;
        this.customFieldsFormTemplateId = customFieldsFormTemplateId;
        this.customFieldsFormUrn = customFieldsFormUrn;
        this.customFieldsFormDescriptionId = customFieldsFormDescriptionId;
        this.isDeleted = isDeleted;
    }

    /**
     * Accessors are plain reads and writes with no validation or side effects.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    /**
     * Returns 0, not null, for a row whose user was never set.
     */
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the stored Double as is, which is null when it was never set.
     */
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

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientPhone() {
        return clientPhone;
    }

    public void setClientPhone(String clientPhone) {
        this.clientPhone = clientPhone;
    }

    public String getSecondAddress() {
        return secondAddress;
    }

    public void setSecondAddress(String secondAddress) {
        this.secondAddress = secondAddress;
    }

    public Double getSecondLongitude() {
        return secondLongitude;
    }

    public void setSecondLongitude(Double secondLongitude) {
        this.secondLongitude = secondLongitude;
    }

    public Double getSecondLatitude() {
        return secondLatitude;
    }

    public void setSecondLatitude(Double secondLatitude) {
        this.secondLatitude = secondLatitude;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCommentPolicy() {
        return commentPolicy;
    }

    public void setCommentPolicy(Integer commentPolicy) {
        this.commentPolicy = commentPolicy;
    }

    public Integer getMarker() {
        return marker;
    }

    public void setMarker(Integer marker) {
        this.marker = marker;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Date getReadDate() {
        return readDate;
    }

    public void setReadDate(Date readDate) {
        this.readDate = readDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getDeadlineDate() {
        return deadlineDate;
    }

    public void setDeadlineDate(Date deadlineDate) {
        this.deadlineDate = deadlineDate;
    }

    /**
     * Boxed return: assigning it to a primitive boolean throws NullPointerException when the flag
     * is null.
     */
    public Boolean getDeadlineShown() {
        return deadlineShown;
    }

    public void setDeadlineShown(Boolean deadlineShown) {
        this.deadlineShown = deadlineShown;
    }

    public Boolean getUpdateShown() {
        return updateShown;
    }

    public void setUpdateShown(Boolean updateShown) {
        this.updateShown = updateShown;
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

    public Long getCustomFieldsFormTemplateId() {
        return customFieldsFormTemplateId;
    }

    public void setCustomFieldsFormTemplateId(Long customFieldsFormTemplateId) {
        this.customFieldsFormTemplateId = customFieldsFormTemplateId;
    }

    public String getCustomFieldsFormUrn() {
        return customFieldsFormUrn;
    }

    public void setCustomFieldsFormUrn(String customFieldsFormUrn) {
        this.customFieldsFormUrn = customFieldsFormUrn;
    }

    public Long getCustomFieldsFormDescriptionId() {
        return customFieldsFormDescriptionId;
    }

    public void setCustomFieldsFormDescriptionId(Long customFieldsFormDescriptionId) {
        this.customFieldsFormDescriptionId = customFieldsFormDescriptionId;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Marked transient, so Java serialization leaves the session out and a deserialized row has it
     * null.
     */
    private transient AbstractDaoSession daoSession;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(AbstractDaoSession daoSession) {
        // Stores the reference as given; passing null clears it.
        this.daoSession = daoSession;
    }

}
