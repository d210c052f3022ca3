/*
 * Plain data holder for one form description record: twenty-three fields with a getter and setter
 * each, three constructors and no logic. Values are stored and returned exactly as given, with no
 * validation or copying, so any rule about which fields must be set lives in the code that fills
 * and reads it.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v11;

import java.util.Date;

public class FormDescriptionEntity {

    /**
     * Boxed, so null until a value is given. It is kept separate from formDescriptionId, and the
     * two are never compared or linked inside this class.
     */
    private Long id;

    private Long formDescriptionId;

    /**
     * The only primitive field, so it cannot hold null. An entity made with either short
     * constructor has formTemplateId 0 until setFormTemplateId is called, and a caller cannot tell
     * 0 set on purpose from unset.
     */
    private long formTemplateId;

    private String metadata;

    private Long messageId;

    private Long taskId;

    /**
     * Boxed integers, so null means no value was given; unboxing a null here into an int throws a
     * NullPointerException.
     */
    private Integer taskOldStatus;
    private Integer taskNewStatus;

    private String taskTitle;

    private String name;
    private Date creationDate;
    private Date modificationDate;
    private String urn;
    private String attachmentContainerId;
    private Date cacheTimestamp;

    /**
     * Boxed like the status fields. For example, if syncFlag is null then a caller writing if
     * (getSyncFlag()) throws a NullPointerException, so callers must treat null separately from
     * false, and a null syncFailCount separately from 0.
     */
    private Boolean syncFlag;
    private String syncUuid;
    private Date syncTimestamp;
    private Integer syncFailCount;
    private String syncFailError;
    private String syncValidationError;

    /**
     * Same rule as syncFlag: null is distinct from false.
     */
    private Boolean draftFlag;

    private Integer formPurpose;

    /**
     * Leaves every reference field null and formTemplateId at 0.
     */
    public FormDescriptionEntity() {
    }

    /**
     * Sets only id; all other fields stay as in the no-argument constructor.
     */
    public FormDescriptionEntity(Long id) {
        this.id = id;
    }

    /**
     * Assigns each argument to the field of the same name, in declaration order. The Date
     * arguments are stored as the same objects, not copies, so a caller that later changes one of
     * those Date objects changes this entity too.
     */
    public FormDescriptionEntity(Long id, Long formDescriptionId, long formTemplateId, String metadata, Long messageId, Long taskId, Integer taskOldStatus, Integer taskNewStatus, String taskTitle, String name, Date creationDate, Date modificationDate, String urn, String attachmentContainerId, Date cacheTimestamp, Boolean syncFlag, String syncUuid, Date syncTimestamp, Integer syncFailCount, String syncFailError, String syncValidationError, Boolean draftFlag, Integer formPurpose) {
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
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFormDescriptionId() {
        return formDescriptionId;
    }

    public void setFormDescriptionId(Long formDescriptionId) {
        this.formDescriptionId = formDescriptionId;
    }

    /**
     * Returns a primitive, so it never returns null; an unset value reads as 0.
     */
    public long getFormTemplateId() {
        return formTemplateId;
    }

    public void setFormTemplateId(long formTemplateId) {
        this.formTemplateId = formTemplateId;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Integer getTaskOldStatus() {
        return taskOldStatus;
    }

    public void setTaskOldStatus(Integer taskOldStatus) {
        this.taskOldStatus = taskOldStatus;
    }

    public Integer getTaskNewStatus() {
        return taskNewStatus;
    }

    public void setTaskNewStatus(Integer taskNewStatus) {
        this.taskNewStatus = taskNewStatus;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored Date object itself; changing it through the returned reference changes
     * this entity.
     */
    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(Date modificationDate) {
        this.modificationDate = modificationDate;
    }

    public String getUrn() {
        return urn;
    }

    public void setUrn(String urn) {
        this.urn = urn;
    }

    public String getAttachmentContainerId() {
        return attachmentContainerId;
    }

    public void setAttachmentContainerId(String attachmentContainerId) {
        this.attachmentContainerId = attachmentContainerId;
    }

    public Date getCacheTimestamp() {
        return cacheTimestamp;
    }

    public void setCacheTimestamp(Date cacheTimestamp) {
        this.cacheTimestamp = cacheTimestamp;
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

    /**
     * May return null even where a count is expected, because the field is boxed.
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

    public String getSyncValidationError() {
        return syncValidationError;
    }

    public void setSyncValidationError(String syncValidationError) {
        this.syncValidationError = syncValidationError;
    }

    public Boolean getDraftFlag() {
        return draftFlag;
    }

    public void setDraftFlag(Boolean draftFlag) {
        this.draftFlag = draftFlag;
    }

    public Integer getFormPurpose() {
        return formPurpose;
    }

    /**
     * Last setter; like all the others it stores the value, null included, with no check on range.
     */
    public void setFormPurpose(Integer formPurpose) {
        this.formPurpose = formPurpose;
    }
}
