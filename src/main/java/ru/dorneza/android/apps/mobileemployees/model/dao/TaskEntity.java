/*
 * Caches one server task as a database row object. update copies a Task's server-side fields onto
 * a row, and create builds a fresh row keyed by the task id with the local display, sync and
 * deletion flags at their starting values. Once __setDaoSession attaches a session, the entity can
 * delete, update and refresh itself and lazily load the status form templates and file attachments
 * found by its id. Before attaching, or after attaching a null session, those calls throw
 * DaoException. Loaded relation lists stay cached until the matching reset method clears them.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.Task;

public class TaskEntity {

    /**
     * Primary key. create takes it from the server task's id, so the cache row and the server task
     * share one id, and update never changes it.
     */
    private Long id;
    private String externalId;
    /**
     * userId and objectId are primitive longs, so unlike most fields they are never null and
     * default to 0 on a new instance.
     */
    private long userId;
    private long objectId;
    private String title;
    private String description;
    private String address;
    /**
     * Coordinates are boxed and may be null; update copies the server values as they are.
     */
    private Double longitude;
    private Double latitude;
    private String clientName;
    private String clientPhone;
    private String secondAddress;
    private Double secondLongitude;
    private Double secondLatitude;
    private Integer priority;
    private Integer status;
    private Integer commentPolicy;
    /**
     * Neither create nor update sets marker, so a new row starts with null and later server
     * updates leave it alone.
     */
    private Integer marker;
    private Date creationDate;
    private Date modifiedDate;
    private Date deliveryDate;
    private Date readDate;
    private Date startDate;
    private Date deadlineDate;
    /**
     * deadlineShown and updateShown start false in create, and update never touches them, so they
     * survive refreshes from the server.
     */
    private Boolean deadlineShown;
    private Boolean updateShown;
    /**
     * The sync fields are local: create sets the flag false, the fail count to 0 and the error
     * text to empty rather than null. syncUuid and syncTimestamp start null, and update leaves all
     * of these as they are.
     */
    private Boolean syncFlag;
    private String syncUuid;
    private Date syncTimestamp;
    private Integer syncFailCount;
    private String syncFailError;
    /**
     * update copies the form template id and URN from the server, but neither create nor update
     * sets customFieldsFormDescriptionId.
     */
    private Long customFieldsFormTemplateId;
    private String customFieldsFormUrn;
    private Long customFieldsFormDescriptionId;
    /**
     * create marks the row not deleted; update leaves the mark, so a row marked deleted stays
     * marked after a server refresh.
     */
    private Boolean isDeleted;
    private Date cacheTimestamp;
    /**
     * Holds the server's competence id array as Arrays.toString text: null when the server sent no
     * array, and "[]" for an empty one.
     */
    private String competenceIDs;
    private String managerName;
    private String managerPhone;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TaskEntityDao myDao;

    /**
     * Relation lists: null means not yet loaded, and the getters below fill them from the database
     * on first access.
     */
    private List<TaskStatusFormTemplateEntity> statusFormTemplates;
    private List<TaskFileAttachmentEntity> fileAttachments;

    /** Set by the service that stored this instance: a task new to the cache, or one the server changed. */
    public transient boolean isNew;
    public transient boolean isUpdated;

    /**
     * Leaves every field at its Java default: null references, and 0 for userId and objectId.
     */
    public TaskEntity() {
    }

    /**
     * Sets only the key; create starts from this before update fills in the server fields.
     */
    public TaskEntity(Long id) {
        this.id = id;
    }

    /**
     * Assigns each persisted column; the session, the DAO, the relation lists and the transient
     * isNew and isUpdated flags stay unset.
     */
    public TaskEntity(Long id, String externalId, long userId, long objectId, String title, String description, String address, Double longitude, Double latitude, String clientName, String clientPhone, String secondAddress, Double secondLongitude, Double secondLatitude, Integer priority, Integer status, Integer commentPolicy, Integer marker, Date creationDate, Date modifiedDate, Date deliveryDate, Date readDate, Date startDate, Date deadlineDate, Boolean deadlineShown, Boolean updateShown, Boolean syncFlag, String syncUuid, Date syncTimestamp, Integer syncFailCount, String syncFailError, Long customFieldsFormTemplateId, String customFieldsFormUrn, Long customFieldsFormDescriptionId, Boolean isDeleted, Date cacheTimestamp, String competenceIDs, String managerName, String managerPhone) {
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
        this.cacheTimestamp = cacheTimestamp;
        this.competenceIDs = competenceIDs;
        this.managerName = managerName;
        this.managerPhone = managerPhone;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity: myDao becomes null, so delete, update, refresh and
        // the lazy relation getters throw DaoException.
        myDao = daoSession != null ? daoSession.getTaskEntityDao() : null;
    }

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

    public Boolean getDeadlineShown() {
        // Boolean rather than boolean, so a row not built by create can return null here, and
        // unboxing that null into a boolean throws.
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

    public Date getCacheTimestamp() {
        return cacheTimestamp;
    }

    public void setCacheTimestamp(Date cacheTimestamp) {
        this.cacheTimestamp = cacheTimestamp;
    }

    public String getCompetenceIDs() {
        return competenceIDs;
    }

    public void setCompetenceIDs(String competenceIDs) {
        this.competenceIDs = competenceIDs;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getManagerPhone() {
        return managerPhone;
    }

    public void setManagerPhone(String managerPhone) {
        this.managerPhone = managerPhone;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<TaskStatusFormTemplateEntity> getStatusFormTemplates() {
        // Checks outside the lock first, so calls after the first load take no lock.
        if (statusFormTemplates == null) {
            // Throws DaoException when no session is attached, before daoSession would be
            // dereferenced.
            __throwIfDetached();
            TaskStatusFormTemplateEntityDao targetDao = daoSession.getTaskStatusFormTemplateEntityDao();
            // Looked up by this entity's id in the target DAO.
            List<TaskStatusFormTemplateEntity> statusFormTemplatesNew = targetDao._queryTaskEntity_StatusFormTemplates(id);
            // The query ran outside the lock, so two threads can both load. The re-check keeps
            // only the first list stored, and both return that one instance.
            synchronized (this) {
                if(statusFormTemplates == null) {
                    statusFormTemplates = statusFormTemplatesNew;
                }
            }
        }
        // Later calls return this same cached list even if the table changes, until
        // resetStatusFormTemplates clears it.
        return statusFormTemplates;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetStatusFormTemplates() {
        // Synchronized on the same object as the getter's publishing block, so a reset cannot
        // interleave with its re-check.
        statusFormTemplates = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<TaskFileAttachmentEntity> getFileAttachments() {
        if (fileAttachments == null) {
            // Same lazy, locked, first-list-wins loading as getStatusFormTemplates, keyed by this
            // entity's id, and cached until resetFileAttachments.
            __throwIfDetached();
            TaskFileAttachmentEntityDao targetDao = daoSession.getTaskFileAttachmentEntityDao();
            List<TaskFileAttachmentEntity> fileAttachmentsNew = targetDao._queryTaskEntity_FileAttachments(id);
            synchronized (this) {
                if(fileAttachments == null) {
                    fileAttachments = fileAttachmentsNew;
                }
            }
        }
        return fileAttachments;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFileAttachments() {
        fileAttachments = null;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Fails with DaoException before myDao is used, so delete on an entity with no attached
        // session never reaches the database.
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        // The row to change is found by this entity's key, so id must be set.
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        // Reloads this instance's fields from its row, replacing unsaved changes; this method does
        // not reset the relation lists itself.
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // myDao is null both before __setDaoSession runs and after it is given a null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * A new cache row for a server task: not yet seen, nothing to sync. The service sets the cache
     * timestamp and stores the status form templates and attachments itself.
     */
    public static TaskEntity create(Task source) {
        // update fills the server fields on a new instance keyed by the task id and returns that
        // same instance, so the defaults below are set on it.
        TaskEntity entity = update(new TaskEntity(source.id), source);
        // Starting values for local state that update never writes; e.g. a fresh row reads
        // deadlineShown false, syncFlag false, syncFailCount 0 and isDeleted false instead of
        // null.
        entity.setDeadlineShown(false);
        entity.setUpdateShown(false);
        entity.setSyncFlag(false);
        entity.setSyncFailCount(0);
        entity.setSyncFailError("");
        entity.setIsDeleted(false);
        return entity;
    }

    /**
     * Copies the server's fields onto the cached row and returns it; local state (marker, shown
     * flags, sync fields, deletion mark, custom fields form) is kept.
     */
    public static TaskEntity update(TaskEntity entity, Task source) {
        // entity is dereferenced at once, so it must be non-null. id is not compared with
        // source.id, so the caller must pair the right row with the right task.
        entity.setExternalId(source.externalId);
        entity.setUserId(source.userId);
        entity.setObjectId(source.objectId);
        entity.setTitle(source.title);
        entity.setDescription(source.description);
        entity.setAddress(source.address);
        entity.setLongitude(source.longitude);
        entity.setLatitude(source.latitude);
        entity.setClientName(source.clientName);
        entity.setClientPhone(source.clientPhone);
        entity.setSecondAddress(source.secondAddress);
        entity.setSecondLongitude(source.secondLongitude);
        entity.setSecondLatitude(source.secondLatitude);
        entity.setPriority(source.priority);
        entity.setStatus(source.status);
        entity.setCommentPolicy(source.commentPolicy);
        // All six dates are replaced, so a date the server now sends as null clears the cached
        // one.
        entity.setCreationDate(source.creationDate);
        entity.setModifiedDate(source.modifiedDate);
        entity.setDeliveryDate(source.deliveryDate);
        entity.setReadDate(source.readDate);
        entity.setStartDate(source.startDate);
        entity.setDeadlineDate(source.deadline);
        entity.setCustomFieldsFormTemplateId(source.customFieldsFormTemplateId);
        entity.setCustomFieldsFormUrn(source.customFieldsFormUrn);
        // Stored as "[1, 2]"; TaskUtils keeps only the digits and commas when reading it back.
        entity.setCompetenceIDs(source.competenceIDs == null ? null : Arrays.toString(source.competenceIDs));
        entity.setManagerName(source.managerName);
        entity.setManagerPhone(source.managerPhone);
        return entity;
    }

}
