/*
 * Holds one attachment record: the container object it belongs to, its position among that
 * container's files, its file path, name, type and metadata, and fields that track its
 * synchronisation. The static create method builds a new record from an AttachmentFile, copying
 * the file's details and giving the sync fields starting values. The constructors and setters let
 * other code fill or rebuild instances field by field. isForImage decides from filetype alone
 * whether the attachment is an image.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

import java.util.Date;

import ru.dorneza.android.apps.mobileemployees.feature.attachments.common.AttachmentFile;

public class AttachmentEntity {

    /**
     * Left null by create, so a new record has no id until one is assigned.
     */
    private Long id;
    private String attachmentContainerId; // идентификатор объекта, к которому приаттачено вложение
    private Integer index; // Идентификатор, указывающий, какой по счету файл приаттачен у объекта этого типа
    private String attachmentItem; // путь ко вложению
    private String filename; // имя файла
    private String filetype; // тип файла
    private String metadata; // дополнительные данные
    private String urn; // уникальный идентификатор ресурса
    /**
     * Boolean, so it may be null on records built through the constructors or setters; create
     * always sets it.
     */
    private Boolean syncFlag;
    private String syncUuid;
    private Date syncTimestamp;
    private Integer syncFailCount;
    private String syncFailError;
    private Integer attachmentSourceType;

    public AttachmentEntity() {
    }

    /**
     * Sets only the id and leaves every other field null; create starts from this constructor with
     * a null id.
     */
    public AttachmentEntity(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional and follow the field order above, so callers must keep the same
     * order. All values are stored as given, without checks.
     */
    public AttachmentEntity(Long id, String attachmentContainerId, Integer index, String attachmentItem,
                            String filename, String filetype, String metadata,
                            String urn, Boolean syncFlag, String syncUuid, Date syncTimestamp,
                            Integer syncFailCount, String syncFailError, Integer attachmentSourceType) {
        this.id = id;
        this.attachmentContainerId = attachmentContainerId;
        this.index = index;
        this.attachmentItem = attachmentItem;
        this.filename = filename;
        this.filetype = filetype;
        this.metadata = metadata;
        this.urn = urn;
        this.syncFlag = syncFlag;
        this.syncUuid = syncUuid;
        this.syncTimestamp = syncTimestamp;
        this.syncFailCount = syncFailCount;
        this.syncFailError = syncFailError;
        this.attachmentSourceType = attachmentSourceType;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAttachmentContainerId() {
        return this.attachmentContainerId;
    }

    public void setAttachmentContainerId(String attachmentContainerId) {
        this.attachmentContainerId = attachmentContainerId;
    }

    public Integer getIndex() {
        return this.index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getAttachmentItem() {
        return this.attachmentItem;
    }

    public void setAttachmentItem(String attachmentItem) {
        this.attachmentItem = attachmentItem;
    }

    public String getFilename() {
        return this.filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFiletype() {
        return this.filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getMetadata() {
        return this.metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public String getUrn() {
        return this.urn;
    }

    public void setUrn(String urn) {
        this.urn = urn;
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

    public Integer getAttachmentSourceType() {
        return attachmentSourceType;
    }

    public void setAttachmentSourceType(Integer attachmentSourceType) {
        this.attachmentSourceType = attachmentSourceType;
    }

    /**
     * Создает объект AttachmentEntity для вложения
     *
     * @param attachmentContainerId - ID объекта, к которому приаттачивается вложение
     * @param attachmentIndex       - порядковый номер вложения
     * @param attachmentFile        - само вложение
     * @return новый объект AttachmentEntity
     */
    public static AttachmentEntity create(String attachmentContainerId,
                                          int attachmentIndex,
                                          AttachmentFile attachmentFile) {
        // attachmentFile must not be null, since its getters are called without a check.
        AttachmentEntity attachment = new AttachmentEntity(null);
        attachment.setAttachmentContainerId(attachmentContainerId);
        attachment.setIndex(attachmentIndex);
        // Path, name, type and uuid are copied from the file as returned, with no validation or
        // conversion.
        attachment.setAttachmentItem(attachmentFile.getPath());
        attachment.setFilename(attachmentFile.getName());
        attachment.setFiletype(attachmentFile.getType());
        attachment.setSyncUuid(attachmentFile.getUuid());
        // getMetadata() must return a non-null object because toString is called on it directly.
        // The stored text is whatever that toString produces.
        attachment.setMetadata(attachmentFile.getMetadata().toString());
        // Sync fields start from fixed values: flag true, timestamp at the epoch via new Date(0),
        // zero failures and an empty error string. None of them is null on a new record.
        attachment.setSyncFlag(true);
        attachment.setSyncTimestamp(new Date(0));
        attachment.setSyncFailCount(0);
        attachment.setSyncFailError("");
        attachment.setAttachmentSourceType(attachmentFile.getAttachmentSourceType());

        return attachment;
    }

    public boolean isForImage() {
        // Null and empty types return false before toLowerCase is reached. Otherwise the match is
        // case-insensitive and can fall anywhere in the string, so "image/png" and "IMAGE/JPEG"
        // both give true while "application/pdf" gives false.
        return filetype != null && filetype.length() != 0
                && filetype.toLowerCase().contains("image");
    }

}
