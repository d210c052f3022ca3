/*
 * A mutable record of one form description as kept on the device, holding server and template ids,
 * a metadata string, task, date, sync, draft, archive and location fields. The static update
 * copies a server FormDescription onto an existing entity, and create runs update on a fresh
 * instance with a null id and then fills sync and location defaults. isDraft and isSealed derive
 * status from the draft flag, urn and id. Accessors store and return values as given, with no
 * checks or copies.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

import android.text.TextUtils;

import java.util.Date;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormDescription;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.Metadata;
import ru.dorneza.android.apps.mobileemployees.model.data.utils.DataUtils;

public class FormDescriptionEntity {
    private Date cacheTimestamp;
    private Date creationDate;
    private Boolean draftFlag;
    private Integer formPurpose;
    /**
     * Primitive, so it defaults to 0 and can never be null, unlike the boxed id fields.
     */
    private long formTemplateId;
    /**
     * Local id. Entities built by create keep it null until setId is called, and isSealed reads it
     * through DataUtils.isIdEmpty.
     */
    private Long id;
    private Double latitude;
    /**
     * No constructor sets this flag, not even the full one, so it starts false and only
     * setArchived changes it.
     */
    private boolean isArchived = false;
    /**
     * Filled by update from description.id. It is kept apart from the local id above.
     */
    private Long formDescriptionId = null;
    private String attachmentContainerId = null;
    /**
     * update overwrites this with a serialized Metadata that holds the task id and task title, so
     * any keys written earlier are lost.
     */
    private String metadata = null;
    private String name = null;
    private Date modificationDate = null;
    private Long messageId = null;
    private Long taskId = null;
    private Integer taskOldStatus = null;
    private Integer taskNewStatus = null;
    private String taskTitle = null;
    private String urn = null;
    private Boolean syncFlag = null;
    private String syncUuid = null;
    private Date syncTimestamp = null;
    private Integer syncFailCount = null;
    private String syncFailError = null;
    private String syncValidationError = null;
    private Double longitude = null;
    private Integer radius = null;

    public FormDescriptionEntity() {
    }

    public FormDescriptionEntity(Long id) {
        this.id = id;
    }

    /**
     * Assigns every field except isArchived, which keeps its false initializer.
     */
    public FormDescriptionEntity(Long id, Long formDescriptionId, long formTemplateId, String metadata, Long messageId, Long taskId, Integer taskOldStatus, Integer taskNewStatus, String taskTitle, String name, Date creationDate, Date modificationDate, String urn, String attachmentContainerId, Date cacheTimestamp, Boolean syncFlag, String syncUuid, Date syncTimestamp, Integer syncFailCount, String syncFailError, String syncValidationError, Boolean draftFlag, Integer formPurpose, Double longitude, Double latitude, Integer radius) {
        this.id = id;
        this.formDescriptionId = formDescriptionId;
        this.formTemplateId = formTemplateId;
        this.metadata = metadata;
        this.messageId = messageId;
        this.taskId = taskId;
        this.taskOldStatus = taskOldStatus;
        this.taskNewStatus = taskNewStatus;
        this.taskTitle = taskTitle;
        this.name = name;
        this.creationDate = creationDate;
        this.modificationDate = modificationDate;
        this.urn = urn;
        this.attachmentContainerId = attachmentContainerId;
        this.cacheTimestamp = cacheTimestamp;
        this.syncFlag = syncFlag;
        this.syncUuid = syncUuid;
        this.syncTimestamp = syncTimestamp;
        this.syncFailCount = syncFailCount;
        this.syncFailError = syncFailError;
        this.syncValidationError = syncValidationError;
        this.draftFlag = draftFlag;
        this.formPurpose = formPurpose;
        this.longitude = longitude;
        this.latitude = latitude;
        this.radius = radius;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFormDescriptionId() {
        return this.formDescriptionId;
    }

    public void setFormDescriptionId(Long formDescriptionId) {
        this.formDescriptionId = formDescriptionId;
    }

    public long getFormTemplateId() {
        return this.formTemplateId;
    }

    public void setFormTemplateId(long formTemplateId) {
        this.formTemplateId = formTemplateId;
    }

    public String getMetadata() {
        return this.metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public Long getMessageId() {
        return this.messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public Long getTaskId() {
        return this.taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Integer getTaskOldStatus() {
        return this.taskOldStatus;
    }

    public void setTaskOldStatus(Integer taskOldStatus) {
        this.taskOldStatus = taskOldStatus;
    }

    public Integer getTaskNewStatus() {
        return this.taskNewStatus;
    }

    public void setTaskNewStatus(Integer taskNewStatus) {
        this.taskNewStatus = taskNewStatus;
    }

    public String getTaskTitle() {
        return this.taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getCreationDate() {
        return this.creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getModificationDate() {
        return this.modificationDate;
    }

    public void setModificationDate(Date modificationDate) {
        this.modificationDate = modificationDate;
    }

    public String getUrn() {
        return this.urn;
    }

    public void setUrn(String urn) {
        this.urn = urn;
    }

    public String getAttachmentContainerId() {
        return this.attachmentContainerId;
    }

    public void setAttachmentContainerId(String attachmentContainerId) {
        this.attachmentContainerId = attachmentContainerId;
    }

    public Date getCacheTimestamp() {
        return this.cacheTimestamp;
    }

    public void setCacheTimestamp(Date cacheTimestamp) {
        this.cacheTimestamp = cacheTimestamp;
    }

    public Boolean getSyncFlag() {
        return this.syncFlag;
    }

    public void setSyncFlag(Boolean syncFlag) {
        this.syncFlag = syncFlag;
    }

    public String getSyncUuid() {
        return this.syncUuid;
    }

    public void setSyncUuid(String syncUuid) {
        this.syncUuid = syncUuid;
    }

    public Date getSyncTimestamp() {
        return this.syncTimestamp;
    }

    public void setSyncTimestamp(Date syncTimestamp) {
        this.syncTimestamp = syncTimestamp;
    }

    public Integer getSyncFailCount() {
        return this.syncFailCount;
    }

    public void setSyncFailCount(Integer syncFailCount) {
        this.syncFailCount = syncFailCount;
    }

    public String getSyncFailError() {
        return this.syncFailError;
    }

    public void setSyncFailError(String syncFailError) {
        this.syncFailError = syncFailError;
    }

    public String getSyncValidationError() {
        return this.syncValidationError;
    }

    public void setSyncValidationError(String syncValidationError) {
        this.syncValidationError = syncValidationError;
    }

    public Boolean getDraftFlag() {
        return this.draftFlag;
    }

    public void setDraftFlag(Boolean draftFlag) {
        this.draftFlag = draftFlag;
    }

    public Integer getFormPurpose() {
        return this.formPurpose;
    }

    public void setFormPurpose(Integer formPurpose) {
        this.formPurpose = formPurpose;
    }

    public Double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Integer getRadius() {
        return this.radius;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    /**
     * A null flag counts as not draft: null gives false, FALSE gives false, and only TRUE gives
     * true.
     */
    public boolean isDraft() {
        return getDraftFlag() != null && getDraftFlag().booleanValue();
    }

    /**
     * All three conditions must hold. The urn must be null or empty per TextUtils.isEmpty, isDraft
     * must be false, and DataUtils.isIdEmpty(id) must be false. For example, once update copies a
     * non-empty urn from the server, the entity is not sealed whatever its id.
     */
    public boolean isSealed() {
        return TextUtils.isEmpty(getUrn()) && !isDraft() && !DataUtils.isIdEmpty(getId());
    }

    public boolean isArchived() {
        return this.isArchived;
    }

    public void setArchived(boolean archived) {
        this.isArchived = archived;
    }

    /**
     * Fields that neither update nor this method set keep their null initializers. These are
     * messageId, taskId, both task statuses, taskTitle, attachmentContainerId, cacheTimestamp,
     * syncUuid and syncValidationError. The task id and title are therefore present only inside
     * the metadata string.
     */
    public static FormDescriptionEntity create(FormDescription description, int formPurpose) {
        // update runs first, and the lines after it then set only fields that update leaves alone,
        // apart from repeating the draft flag.
        FormDescriptionEntity entity = update(new FormDescriptionEntity(null), description);
        entity.setDraftFlag(false);
        entity.setFormPurpose(Integer.valueOf(formPurpose));
        entity.setSyncFailCount(0);
        // Stores an empty string rather than null, so code that reads this error gets a non-null
        // value on a new entity.
        entity.setSyncFailError("");
        entity.setSyncFlag(false);
        // Epoch time 0 stands for a sync timestamp that has not been set yet, in place of null.
        entity.setSyncTimestamp(new Date(0L));
        // Longitude, latitude and radius start at zero rather than null, so unboxing them after
        // create cannot throw.
        entity.setLongitude(Double.valueOf(0.0d));
        entity.setLatitude(Double.valueOf(0.0d));
        entity.setRadius(0);
        return entity;
    }

    /**
     * Mutates the given entity and returns the same instance, which lets create chain on it. Local
     * id, sync fields, location, archive state and the task id fields are left unchanged. A null
     * description throws NullPointerException when description.id is read.
     */
    public static FormDescriptionEntity update(FormDescriptionEntity entity, FormDescription description) {
        // Resets the draft flag on every call, so updating a draft entity turns it into a
        // non-draft, which can also change isSealed.
        entity.setDraftFlag(false);
        entity.setFormDescriptionId(description.id);
        entity.setFormTemplateId(description.formTemplateId);
        // A new Metadata object is built on each call and is never merged with the entity's
        // current metadata string.
        Metadata meta = new Metadata();
        meta.putLong("METADATA_FORM_TASK_ID", description.taskId);
        meta.putString("METADATA_FORM_TASK_TITLE", description.taskTitle);
        entity.setMetadata(meta.toString());
        // The dates are stored by reference, as with every setter here, so the entity and the
        // description share the same Date objects.
        entity.setCreationDate(description.creationDate);
        entity.setModificationDate(description.lastModificationDate);
        entity.setName(description.name);
        // The urn is replaced even when the description's urn is null or empty, and isSealed reads
        // this value.
        entity.setUrn(description.urn);
        return entity;
    }
}
