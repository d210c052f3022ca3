package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v5;

// POJO для таблицы Вложения
public class AttachmentEntity {
    // ID
    private Long id;
    // Идентификатор контейнера вложений
    private String attachmentContainerId;
    // Индекс
    private Integer index;
    // Идентификатор вложения
    private String attachmentItem;
    // Имя файла
    private String filename;
    // Тип файла
    private String filetype;
    // Метаданные
    private String metadata;
    // URN
    private String urn;
    // Флаг синхронизации
    private Boolean syncFlag;
    // Идентификатор запроса на синхронизацию состояния
    private String syncUuid;
    // Время последней синхронизации состояния
    private java.util.Date syncTimestamp;
    // Счетчик неудачных попыток синхронизации состояния
    private Integer syncFailCount;
    // Текст сообщения об ошибке последней неудачной попытка синхронизации состояния
    private String syncFailError;

    /**
     * Empty constructor leaves every field null; the DAO then binds all of them as SQL NULL, and
     * id is assigned on insert.
     */
    public AttachmentEntity() {
    }

    /**
     * Object carrying only a key, with all other fields null.
     */
    public AttachmentEntity(Long id) {
        this.id = id;
    }

    /**
     * Argument order equals the column order of the ATTACHMENTS table, which readEntity relies on
     * when it passes cursor values by position.
     */
    public AttachmentEntity(Long id, String attachmentContainerId, Integer index, String attachmentItem,
                            String filename, String filetype, String metadata, String urn, Boolean syncFlag,
                            String syncUuid, java.util.Date syncTimestamp, Integer syncFailCount,
                            String syncFailError) {
        this.id = id;
        this.attachmentContainerId = attachmentContainerId;
        this.index = index;
        this.attachmentItem = attachmentItem;
        this.filename = filename;
        this.filetype = filetype;
        this.metadata = metadata;
        this.urn = urn;
        // Stored as 1 or 0 in the SYNC_FLAG column; null stays null.
        this.syncFlag = syncFlag;
        this.syncUuid = syncUuid;
        // Stored as milliseconds since the epoch from getTime(), so only millisecond precision
        // survives a round trip.
        this.syncTimestamp = syncTimestamp;
        // A boxed value, so null here means no count was stored, which differs from zero.
        this.syncFailCount = syncFailCount;
        this.syncFailError = syncFailError;
    }

    // Получение ID
    public Long getId() {
        return id;
    }

    // Установка ID
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Получение идентификатора контейнера вложений
     */
    public String getAttachmentContainerId() {
        return attachmentContainerId;
    }

    /**
     * Установка идентификатора контейнера вложений
     */
    public void setAttachmentContainerId(String attachmentContainerId) {
        this.attachmentContainerId = attachmentContainerId;
    }

    /**
     * Получение Индекс
     */
    public Integer getIndex() {
        return index;
    }

    /**
     * Установка Индекс
     */
    public void setIndex(Integer index) {
        this.index = index;
    }

    /**
     * Получение идентификатора вложения
     */
    public String getAttachmentItem() {
        return attachmentItem;
    }

    /**
     * Установка идентификатора вложения
     */
    public void setAttachmentItem(String attachmentItem) {
        this.attachmentItem = attachmentItem;
    }

    /**
     * Получение имени файла
     */
    public String getFilename() {
        return filename;
    }

    /**
     * Установка имени файла
     */
    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * Получение типа файла
     */
    public String getFiletype() {
        return filetype;
    }

    /**
     * Установка типа файла
     */
    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    /**
     * Получение Метаданные
     */
    public String getMetadata() {
        return metadata;
    }

    /**
     * Установка Метаданные
     */
    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    /**
     * Получение URN
     */
    public String getUrn() {
        return urn;
    }

    /**
     * Установка URN
     */
    public void setUrn(String urn) {
        this.urn = urn;
    }

    /**
     * Получение флага синхронизации
     */
    public Boolean getSyncFlag() {
        return syncFlag;
    }

    /**
     * Установка флага синхронизации
     */
    public void setSyncFlag(Boolean syncFlag) {
        this.syncFlag = syncFlag;
    }

    /**
     * Получение идентификатора запроса на синхронизацию состояния
     */
    public String getSyncUuid() {
        return syncUuid;
    }

    /**
     * Установка идентификатора запроса на синхронизацию состояния
     */
    public void setSyncUuid(String syncUuid) {
        this.syncUuid = syncUuid;
    }

    /**
     * Получение времени последней синхронизации состояния
     */
    public java.util.Date getSyncTimestamp() {
        // The same Date object is returned, so changing it also changes this entity's value.
        return syncTimestamp;
    }

    /**
     * Установка времени последней синхронизации состояния
     */
    public void setSyncTimestamp(java.util.Date syncTimestamp) {
        // The given Date is kept as it is, not copied; later changes to it show up here.
        this.syncTimestamp = syncTimestamp;
    }

    /**
     * Получение счетчика неудачных попыток синхронизации состояния
     */
    public Integer getSyncFailCount() {
        return syncFailCount;
    }

    /**
     * Установка счетчика неудачных попыток синхронизации состояния
     */
    public void setSyncFailCount(Integer syncFailCount) {
        this.syncFailCount = syncFailCount;
    }

    /**
     * Получение текста сообщения об ошибке последней неудачной попытка синхронизации состояния
     */
    public String getSyncFailError() {
        return syncFailError;
    }

    /**
     * Установка текста сообщения об ошибке последней неудачной попытка синхронизации состояния
     */
    public void setSyncFailError(String syncFailError) {
        this.syncFailError = syncFailError;
    }
}
