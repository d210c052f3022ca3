/*
 * Mutable record of a chat message as stored in the local database, built from two server types,
 * MessageInfoResult and Message. Each create method first calls the matching update to copy the
 * server fields into a new entity with a null id, then fills the location and sync fields with
 * zero or empty defaults and sets the new and unread flags. update can also be applied again to an
 * existing entity to refresh it from the server. For Message sources, update keeps the read flags
 * of incoming messages that have a non-zero readTimestamp. equals compares content, location and
 * sync fields, but not local bookkeeping fields.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

import java.util.Date;

import ru.dorneza.android.apps.mobileemployees.common.util.java.ObjectUtils;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.Message;
import ru.dorneza.android.apps.mobileemployees.model.api.results.MessageInfoResult;

/**
 * Хранимая в БД сущность сообщения.
 */
public class MessageEntity {
    /**
     * Local database key, separate from externalId; create leaves it null.
     */
    private Long id;

    // Общие поля.
    private Long externalId;
    private Long moSmsId;
    private Date timestamp;
    /**
     * True for outgoing messages. The create and update methods set it before reading it, so
     * unboxing it there never meets null.
     */
    private Boolean isOut;
    private String sender;
    private String text;

    // Локация отправки (может остутствовать).
    private Date fixDate;
    /**
     * create fills these with zero defaults instead of leaving them null: Date(0), coordinates of
     * 0.0, radius 0 and an empty addInfo.
     */
    private Double longitude;
    private Double latitude;
    private Integer radius;
    private String addInfo;

    /**
     * Its meaning depends on the source type; see create and update for how each one sets it.
     */
    private Boolean isNew;

    // Для режима чтения (исходящие и прочитанные входящие - false).
    private Boolean isUnread;

    // История.
    private String attachmentContainerId;
    private Long formId;

    // Для синхронизации.
    private Boolean syncFlag;
    /**
     * create starts every entity unsynced: flag false, empty uuid, null timestamp, zero failures
     * and an empty error.
     */
    private String syncUuid;
    private Date syncTimestamp;
    private Integer syncFailCount;
    private String syncFailError;

    // Дата / время прочтения.
    private Date readTimestamp;

    // Данные локации на момент прочтения.
    private Date readLocationDate;
    private Double readLocationLongitude;
    private Double readLocationLatitude;
    private Integer readLocationRadius;
    private String readAddInfo;


    public MessageEntity() {}

    public MessageEntity(Long id) {
        this.id = id;
    }

    /**
     * Takes every field in declaration order and stores each value exactly as given, with no
     * defaults applied.
     */
    public MessageEntity(Long id,
                         Long externalId,
                         Long moSmsId,
                         Date timestamp,
                         Boolean isOut,
                         String sender,
                         String text,
                         Date fixDate,
                         Double longitude,
                         Double latitude,
                         Integer radius,
                         String addInfo,
                         Boolean isNew,
                         Boolean isUnread,
                         String attachmentContainerId,
                         Long formId,
                         Boolean syncFlag,
                         String syncUuid,
                         Date syncTimestamp,
                         Integer syncFailCount,
                         String syncFailError,
                         Date readTimestamp,
                         Date readLocationDate,
                         Double readLocationLongitude,
                         Double readLocationLatitude,
                         Integer readLocationRadius,
                         String readAddInfo) {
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

    public Date getReadTimestamp() {
        return readTimestamp;
    }

    public void setReadTimestamp(Date readTimestamp) {
        this.readTimestamp = readTimestamp;
    }

    public Date getReadLocationDate() {
        return readLocationDate;
    }

    public void setReadLocationDate(Date readLocationDate) {
        this.readLocationDate = readLocationDate;
    }

    public Double getReadLocationLongitude() {
        return readLocationLongitude;
    }

    public void setReadLocationLongitude(Double readLocationLongitude) {
        this.readLocationLongitude = readLocationLongitude;
    }

    public Double getReadLocationLatitude() {
        return readLocationLatitude;
    }

    public void setReadLocationLatitude(Double readLocationLatitude) {
        this.readLocationLatitude = readLocationLatitude;
    }

    public Integer getReadLocationRadius() {
        return readLocationRadius;
    }

    public void setReadLocationRadius(Integer readLocationRadius) {
        this.readLocationRadius = readLocationRadius;
    }

    public String getReadAddInfo() {
        return readAddInfo;
    }

    public void setReadAddInfo(String readAddInfo) {
        this.readAddInfo = readAddInfo;
    }

    // Набор методов, вызываемых при создании и модификации сущности.

    public static MessageEntity create(MessageInfoResult source) {
        // update runs first and always sets isOut and isNew to false, so the two lines below
        // always make an entity from this source new and unread.
        MessageEntity result = MessageEntity.update(new MessageEntity((Long) null), source);

        // result.isOut is read and unboxed directly; update has just set it to false, so it is
        // never null here.
        result.setIsNew(!result.isOut);
        result.setIsUnread(!result.isOut);

        // These zero values match the convention that update(Message) uses for readTimestamp,
        // where a Date of epoch 0 counts as unset.
        result.setFixDate(new Date(0));
        result.setLongitude(0d);
        result.setLatitude(0d);
        result.setRadius(0);
        result.setAddInfo("");

        result.setSyncFlag(false);
        result.setSyncUuid("");
        result.setSyncTimestamp(null);
        result.setSyncFailCount(0);
        result.setSyncFailError("");

        return result;
    }

    public static MessageEntity create(Message source) {
        // Because the fresh entity has no readTimestamp, update may set isNew and isUnread from
        // source.isRead, but the next two lines overwrite both with false. An entity created from
        // a Message is therefore never new or unread, whatever isRead says.
        MessageEntity result = MessageEntity.update(new MessageEntity((Long) null), source);

        result.setIsNew(false);
        result.setIsUnread(false);

        result.setFixDate(new Date(0));
        result.setLongitude(0d);
        result.setLatitude(0d);
        result.setRadius(0);
        result.setAddInfo("");

        result.setSyncFlag(false);
        result.setSyncUuid("");
        result.setSyncTimestamp(null);
        result.setSyncFailCount(0);
        result.setSyncFailError("");

        return result;
    }

    public static MessageEntity update(MessageEntity target, MessageInfoResult source) {
        // Only externalId, isOut, timestamp, sender, text and isNew are written, so moSmsId,
        // isUnread, location, sync and read fields keep their current values on a refresh.
        target.setExternalId(source.externalId);

        // Results of this type are always stored as incoming.
        target.setIsOut(false);

        target.setTimestamp(source.sentDate);
        target.setSender(source.masterUserName);

        target.setText(source.message);

        target.setIsNew(false);

        return target;
    }

    public static MessageEntity update(MessageEntity target, Message source) {
        target.setExternalId(source.externalId);
        target.setMoSmsId(source.moSmsId);

        // The MO type means outgoing, and every other type is stored as incoming.
        target.setIsOut(source.type == Message.MessageType.MO);

        target.setTimestamp(source.creationDate);
        // A masterSubscriberID of -1 selects masterUserName, and any other value selects
        // masterSubscriberName; for example, id 42 gives the subscriber name.
        target.setSender(source.masterSubscriberID != -1 ? source.masterSubscriberName : source.masterUserName);

        target.setText(source.text);

        // Флаги непрочитанного обновляются только у входящих, ещё не открытых сообщений.
        if (!target.isOut && (target.getReadTimestamp() == null || target.getReadTimestamp().getTime() == 0)) {
            // Example: for an incoming message with a null readTimestamp and source.isRead false,
            // both flags become true. Once readTimestamp holds a non-zero time, the flags are left
            // unchanged, so a refresh from the server cannot turn a message that was opened
            // locally back into an unread one.
            target.setIsNew(!source.isRead);
            target.setIsUnread(!source.isRead);
        }

        return target;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // The exact class is compared, so an instance of a subclass never equals a MessageEntity.
        if (getClass() != o.getClass()) {
            return false;
        }

        MessageEntity other = (MessageEntity) o;

        // Equality leaves out id, moSmsId, isNew, isUnread, attachmentContainerId, formId and
        // every read-time field, so two entities with different local ids but the same content,
        // location and sync values compare equal.
        return ObjectUtils.equals(this.externalId, other.getExternalId()) &&
                ObjectUtils.equals(this.isOut, other.getIsOut()) &&
                ObjectUtils.equals(this.timestamp, other.getTimestamp()) &&
                ObjectUtils.equals(this.sender, other.getSender()) &&
                ObjectUtils.equals(this.text, other.getText()) &&
                ObjectUtils.equals(this.fixDate, other.getFixDate()) &&
                ObjectUtils.equals(this.longitude, other.getLongitude()) &&
                ObjectUtils.equals(this.latitude, other.getLatitude()) &&
                ObjectUtils.equals(this.radius, other.radius) &&
                ObjectUtils.equals(this.addInfo, other.getAddInfo()) &&
                ObjectUtils.equals(this.syncFlag, other.getSyncFlag()) &&
                ObjectUtils.equals(this.syncUuid, other.getSyncUuid()) &&
                ObjectUtils.equals(this.syncTimestamp, other.getSyncTimestamp()) &&
                ObjectUtils.equals(this.syncFailCount, other.getSyncFailCount()) &&
                ObjectUtils.equals(this.syncFailError, other.getSyncFailError());
    }
}
