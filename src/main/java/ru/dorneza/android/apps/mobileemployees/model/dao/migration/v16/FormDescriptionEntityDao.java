/*
 * Maps FormDescriptionEntity objects to rows of the FORM_DESCRIPTIONS table for greenDAO, and
 * creates or drops that table and its index. Everything hinges on one column order. Properties
 * gives each column an ordinal from 0 to 22, and createTable lists the columns in that order. Both
 * bindValues overloads bind parameter ordinal plus one, and both readEntity methods read cursor
 * column offset plus ordinal. A change to one column must be made in all five places. Dates are
 * stored as epoch milliseconds in INTEGER columns and booleans as 1 or 0. A null field is left
 * unbound, so it is written as SQL NULL.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v16;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Класс объекта DAO для таблицы описаний заполнения форм.
 *
 */
public class FormDescriptionEntityDao extends AbstractDao<FormDescriptionEntity, Long> {

    /** Наименование таблицы в БД. */
    public static final String TABLENAME = "FORM_DESCRIPTIONS";

    /**
     * Properties of entity FormDescription.<br>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {

        /** Идентификатор. */
        public final static Property Id = new Property(
                0, Long.class, "id", true, "_id");

        /** Идентификатор описания заполнения формы на сервере. */
        public final static Property FormDescriptionId = new Property(
                1, Long.class, "formDescriptionId", false, "FORM_DESCRIPTION_ID");

        /** Идентификатор шаблона формы. */
        public final static Property FormTemplateId = new Property(
                2, long.class, "formTemplateId", false, "FORM_TEMPLATE_ID");

        /** Метаданные. */
        public final static Property Metadata = new Property(
                3, String.class, "metadata", false, "METADATA");

        /** Идентификатор сообщения. */
        public final static Property MessageId = new Property(
                4, Long.class, "messageId", false, "MESSAGE_ID");

        /** Идентификатор задачи. */
        public final static Property TaskId = new Property(
                5, Long.class, "taskId", false, "TASK_ID");

        /** Прошлый статус задачи. */
        public final static Property TaskOldStatus = new Property(
                6, Integer.class, "taskOldStatus", false, "TASK_OLD_STATUS");

        /** Новый статус задачи. */
        public final static Property TaskNewStatus = new Property(
                7, Integer.class, "taskNewStatus", false, "TASK_NEW_STATUS");

        /** Заголовок задачи. */
        public final static Property TaskTitle = new Property(
                8, String.class, "taskTitle", false, "TASK_TITLE");

        /** Наименование формы. */
        public final static Property Name = new Property(
                9, String.class, "name", false, "NAME");

        /** Дата и время создания описания заполнения формы.*/
        public final static Property CreationDate = new Property(
                10, Date.class, "creationDate", false, "CREATION_DATE");

        /** Дата и время изменения описания заполнения формы.*/
        public final static Property ModificationDate = new Property(
                11, Date.class, "modificationDate", false, "MODIFICATION_DATE");

        /** URN описания заполнения формы. */
        public final static Property Urn = new Property(
                12, String.class, "urn", false, "URN");

        /** Идентификатор контейнера вложений. */
        public final static Property AttachmentContainerId = new Property(
                13, String.class, "attachmentContainerId", false, "ATTACHMENT_CONTAINER_ID");

        /** Дата и время кеширования записи на устройстве. */
        public final static Property CacheTimestamp = new Property(
                14, Date.class, "cacheTimestamp", false, "CACHE_TIMESTAMP");

        /** Признак необходимости синхронизации. */
        public final static Property SyncFlag = new Property(
                15, Boolean.class, "syncFlag", false, "SYNC_FLAG");

        /** UUID синхронизации. */
        public final static Property SyncUuid = new Property(
                16, String.class, "syncUuid", false, "SYNC_UUID");

        /** Дата и время последней синхронизации. */
        public final static Property SyncTimestamp = new Property(
                17, Date.class, "syncTimestamp", false, "SYNC_TIMESTAMP");

        /** Количество неуспешных попыток. */
        public final static Property SyncFailCount = new Property(
                18, Integer.class, "syncFailCount", false, "SYNC_FAIL_COUNT");

        /** Сообщение об ошибке. */
        public final static Property SyncFailError = new Property(
                19, String.class, "syncFailError", false, "SYNC_FAIL_ERROR");

        /** Ошибка проверки данных. */
        public final static Property SyncValidationError = new Property(
                20, String.class, "syncValidationError", false, "SYNC_VALIDATION_ERROR");

        /** Признак черновика. */
        public final static Property DraftFlag = new Property(
                21, Boolean.class, "draftFlag", false, "DRAFT_FLAG");

        /** Признак предназначения формы. */
        public final static Property FormPurpose = new Property(
                22, Integer.class, "formPurpose", false, "FORM_PURPOSE");
    }
    
    /**
     * Constructor.
     * @param config конфигурация.
     */
    public FormDescriptionEntityDao(DaoConfig config) {
        // Builds the DAO from the table configuration alone, with no session.
        super(config);
    }
    
    /**
     * Constructor.
     * @param config конфигурация.
     * @param daoSession сессия DAO.
     */
    public FormDescriptionEntityDao(DaoConfig config, DaoSession daoSession) {
        // Builds the DAO from the table configuration and a session, which is passed on unchanged
        // to AbstractDao.
        super(config, daoSession);
    }

    /** 
     * Creates the underlying database table.
     * @param db база данных.
     * @param ifNotExists создавать только при отсутствии таблицы.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both the table statement and the index statement, so
        // ifNotExists covers both. For example, true yields CREATE TABLE IF NOT EXISTS
        // "FORM_DESCRIPTIONS" ( and, later, CREATE INDEX IF NOT EXISTS IDX_....
        String constraint = ifNotExists? "IF NOT EXISTS ": "";

        String _sql = "CREATE TABLE ";
        _sql += constraint + "\"" + FormDescriptionEntityDao.TABLENAME + "\" (";
        // AUTOINCREMENT lets SQLite assign the key when parameter 1 is left NULL on insert;
        // updateKeyAfterInsert then copies that key back into the entity.
        _sql += "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,";
        _sql += "\"FORM_DESCRIPTION_ID\" INTEGER,";
        // NOT NULL matches the primitive long type of Properties.FormTemplateId, which is why
        // bindValues binds it without a null check and readEntity reads it without isNull.
        _sql += "\"FORM_TEMPLATE_ID\" INTEGER NOT NULL ,";
        _sql += "\"METADATA\" TEXT,";
        _sql += "\"MESSAGE_ID\" INTEGER,";
        _sql += "\"TASK_ID\" INTEGER,";
        _sql += "\"TASK_OLD_STATUS\" INTEGER,";
        _sql += "\"TASK_NEW_STATUS\" INTEGER,";
        _sql += "\"TASK_TITLE\" TEXT,";
        _sql += "\"NAME\" TEXT,";
        // NOT NULL matches bindValues, which calls getCreationDate().getTime() with no null check.
        // An entity with a null creation date therefore fails with NullPointerException before
        // anything reaches the database.
        _sql += "\"CREATION_DATE\" INTEGER NOT NULL ,";
        _sql += "\"MODIFICATION_DATE\" INTEGER,";
        _sql += "\"URN\" TEXT,";
        _sql += "\"ATTACHMENT_CONTAINER_ID\" TEXT,";
        _sql += "\"CACHE_TIMESTAMP\" INTEGER,";
        // SQLite has no boolean type, so flags are kept as INTEGER: bindValues writes 1 or 0 and
        // readEntity treats any non-zero value as true.
        _sql += "\"SYNC_FLAG\" INTEGER,";
        _sql += "\"SYNC_UUID\" TEXT,";
        _sql += "\"SYNC_TIMESTAMP\" INTEGER,";
        _sql += "\"SYNC_FAIL_COUNT\" INTEGER,";
        _sql += "\"SYNC_FAIL_ERROR\" TEXT,";
        _sql += "\"SYNC_VALIDATION_ERROR\" TEXT,";
        _sql += "\"DRAFT_FLAG\" INTEGER,";
        // FORM_PURPOSE is the 23rd and last column, matching ordinal 22 in Properties and
        // parameter index 23 in bindValues.
        _sql += "\"FORM_PURPOSE\" INTEGER);";

        // The table must exist before the index below is created on it, so this statement runs
        // first.
        db.execSQL(_sql);

        /*
        Добавление индекса по идентификатору шаблона формы.
         */
        StringBuilder sbFormTemplateIdIndex = new StringBuilder();
        sbFormTemplateIdIndex.append("CREATE INDEX ");
        sbFormTemplateIdIndex.append(constraint);
        // The index name is assembled from constants: "IDX_" + "FORM_DESCRIPTIONS" + "_" +
        // "FORM_TEMPLATE_ID" gives IDX_FORM_DESCRIPTIONS_FORM_TEMPLATE_ID, followed by a space
        // before ON.
        sbFormTemplateIdIndex.append("IDX_" + TABLENAME + "_" + Properties.FormTemplateId.columnName + " ");
        // The table and column names are literal here rather than taken from TABLENAME and
        // Properties, so renaming either one requires editing this line as well.
        sbFormTemplateIdIndex.append("ON \"FORM_DESCRIPTIONS\" (\"FORM_TEMPLATE_ID\"");
        sbFormTemplateIdIndex.append(");");
        db.execSQL(sbFormTemplateIdIndex.toString());
    }

    /**
     * Удаление таблицы.
     * @param db база данных.
     * @param ifExists удалять только при наличии таблицы.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes together with the table, so the FORM_TEMPLATE_ID index
        // needs no separate statement. With ifExists false and no such table, execSQL fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + FormDescriptionEntityDao.TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FormDescriptionEntity entity) {
        // greenDAO reuses a prepared statement across entities. Without clearing, a field that is
        // null on this entity and skipped below would keep the value bound for the previous entity
        // instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter 1 is _id. Leaving it unbound when the id is null makes SQLite generate a
            // new key on insert.
            stmt.bindLong(1, id);
        }

        Long formDescriptionId = entity.getFormDescriptionId();
        if (formDescriptionId != null) {
            stmt.bindLong(2, formDescriptionId);
        }
        // formTemplateId is a primitive long, so it is always bound, with no null check.
        stmt.bindLong(3, entity.getFormTemplateId());

        String metadata = entity.getMetadata();
        if (metadata != null) {
            stmt.bindString(4, metadata);
        }

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(5, messageId);
        }

        Long taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(6, taskId);
        }

        Integer taskOldStatus = entity.getTaskOldStatus();
        if (taskOldStatus != null) {
            // Integer values are widened to long for bindLong; readEntity narrows them back with
            // getInt.
            stmt.bindLong(7, taskOldStatus);
        }

        Integer taskNewStatus = entity.getTaskNewStatus();
        if (taskNewStatus != null) {
            stmt.bindLong(8, taskNewStatus);
        }

        String taskTitle = entity.getTaskTitle();
        if (taskTitle != null) {
            stmt.bindString(9, taskTitle);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
        // The creation date is bound unconditionally as milliseconds because its column is NOT
        // NULL.
        stmt.bindLong(11, entity.getCreationDate().getTime());

        Date modificationDate = entity.getModificationDate();
        if (modificationDate != null) {
            // A Date is stored as its getTime() value; for example, new Date(1500) is written as
            // 1500, and readEntity rebuilds it with new Date(1500).
            stmt.bindLong(12, modificationDate.getTime());
        }

        String urn = entity.getUrn();
        if (urn != null) {
            stmt.bindString(13, urn);
        }

        String attachmentContainerId = entity.getAttachmentContainerId();
        if (attachmentContainerId != null) {
            stmt.bindString(14, attachmentContainerId);
        }

        Date cacheTimestamp = entity.getCacheTimestamp();
        if (cacheTimestamp != null) {
            stmt.bindLong(15, cacheTimestamp.getTime());
        }

        Boolean syncFlag = entity.getSyncFlag();
        if (syncFlag != null) {
            // true becomes 1 and false becomes 0, while null leaves the parameter unbound so the
            // column stays NULL rather than false.
            stmt.bindLong(16, syncFlag ? 1L : 0L);
        }

        String syncUUID = entity.getSyncUuid();
        if (syncUUID != null) {
            stmt.bindString(17, syncUUID);
        }

        Date syncTimestamp = entity.getSyncTimestamp();
        if (syncTimestamp != null) {
            stmt.bindLong(18, syncTimestamp.getTime());
        }

        Integer syncFailCount = entity.getSyncFailCount();
        if (syncFailCount != null) {
            stmt.bindLong(19, syncFailCount);
        }

        String syncFailError = entity.getSyncFailError();
        if (syncFailError != null) {
            stmt.bindString(20, syncFailError);
        }

        String syncValidationError = entity.getSyncValidationError();
        if (syncValidationError != null) {
            stmt.bindString(21, syncValidationError);
        }

        Boolean draftFlag = entity.getDraftFlag();
        if (draftFlag != null) {
            stmt.bindLong(22, draftFlag ? 1L : 0L);
        }

        Integer formPurpose = entity.getFormPurpose();
        if (formPurpose != null) {
            // Index 23 is ordinal 22 plus one, the last parameter. An added column would need
            // index 24 here, in the other overload, and in createTable.
            stmt.bindLong(23, formPurpose);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FormDescriptionEntity entity) {
        // Same mapping as the DatabaseStatement overload, but for the Android SQLiteStatement
        // type. Any change to one overload has to be copied to the other, or the two write paths
        // will store different rows.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long formDescriptionId = entity.getFormDescriptionId();
        if (formDescriptionId != null) {
            stmt.bindLong(2, formDescriptionId);
        }
        // As in the other overload, the primitive formTemplateId is bound without a null check.
        stmt.bindLong(3, entity.getFormTemplateId());

        String metadata = entity.getMetadata();
        if (metadata != null) {
            stmt.bindString(4, metadata);
        }

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(5, messageId);
        }

        Long taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(6, taskId);
        }

        Integer taskOldStatus = entity.getTaskOldStatus();
        if (taskOldStatus != null) {
            stmt.bindLong(7, taskOldStatus);
        }

        Integer taskNewStatus = entity.getTaskNewStatus();
        if (taskNewStatus != null) {
            stmt.bindLong(8, taskNewStatus);
        }

        String taskTitle = entity.getTaskTitle();
        if (taskTitle != null) {
            stmt.bindString(9, taskTitle);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
        // As in the other overload, a null creation date throws here.
        stmt.bindLong(11, entity.getCreationDate().getTime());

        Date modificationDate = entity.getModificationDate();
        if (modificationDate != null) {
            stmt.bindLong(12, modificationDate.getTime());
        }

        String urn = entity.getUrn();
        if (urn != null) {
            stmt.bindString(13, urn);
        }

        String attachmentContainerId = entity.getAttachmentContainerId();
        if (attachmentContainerId != null) {
            stmt.bindString(14, attachmentContainerId);
        }

        Date cacheTimestamp = entity.getCacheTimestamp();
        if (cacheTimestamp != null) {
            stmt.bindLong(15, cacheTimestamp.getTime());
        }

        Boolean syncFlag = entity.getSyncFlag();
        if (syncFlag != null) {
            stmt.bindLong(16, syncFlag ? 1L : 0L);
        }

        String syncUUID = entity.getSyncUuid();
        if (syncUUID != null) {
            stmt.bindString(17, syncUUID);
        }

        Date syncTimestamp = entity.getSyncTimestamp();
        if (syncTimestamp != null) {
            stmt.bindLong(18, syncTimestamp.getTime());
        }

        Integer syncFailCount = entity.getSyncFailCount();
        if (syncFailCount != null) {
            stmt.bindLong(19, syncFailCount);
        }

        String syncFailError = entity.getSyncFailError();
        if (syncFailError != null) {
            stmt.bindString(20, syncFailError);
        }

        String syncValidationError = entity.getSyncValidationError();
        if (syncValidationError != null) {
            stmt.bindString(21, syncValidationError);
        }

        Boolean draftFlag = entity.getDraftFlag();
        if (draftFlag != null) {
            stmt.bindLong(22, draftFlag ? 1L : 0L);
        }

        Integer formPurpose = entity.getFormPurpose();
        if (formPurpose != null) {
            stmt.bindLong(23, formPurpose);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity in the cursor; a NULL _id yields a null key
        // instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritDoc */
    @Override
    public FormDescriptionEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so column i is read at offset
        // + i. Nullable columns are checked with isNull first because getLong and getInt cannot
        // express NULL. Only formTemplateId and creationDate are read directly, since their
        // columns are NOT NULL. Flags become true for any non-zero value; for example, 1 gives
        // true and 0 gives false.
        FormDescriptionEntity entity = new FormDescriptionEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // formDescriptionId
                cursor.getLong(offset + 2), // formTemplateId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // metadata
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // messageId
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // taskId
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // oldStatus
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // newStatus
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // taskTitle
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // name
                new Date(cursor.getLong(offset + 10)), // creationDate

                cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)), // modificationDate
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // urn
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // attachmentContainerId
                cursor.isNull(offset + 14) ? null : new Date(cursor.getLong(offset + 14)), // cacheTimestamp
                cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // syncFlag
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // syncUUID
                cursor.isNull(offset + 17) ? null : new Date(cursor.getLong(offset + 17)), // syncTimestamp
                cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // syncFailCount
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // syncFailError
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // syncValidationError
                cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // draftFlag
                cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22) // formPurpose
        );
        // Every call returns a new instance; the overload below fills an existing one instead.
        return entity;
    }

    /** @inheritDoc */
    @Override
    public void readEntity(Cursor cursor, FormDescriptionEntity entity, int offset) {
        // Refreshes an existing entity in place with the same offset and null rules as the
        // constructor path, so both readers must stay in step with each other.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFormDescriptionId( cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFormTemplateId(cursor.getLong(offset + 2));
        entity.setMetadata(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessageId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTaskId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setTaskOldStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTaskNewStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTaskTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // creationDate is read with no isNull check, relying on the NOT NULL column.
        entity.setCreationDate(new Date(cursor.getLong(offset + 10)));

        entity.setModificationDate( cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)));
        entity.setUrn(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAttachmentContainerId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCacheTimestamp(cursor.isNull(offset + 14) ? null : new Date(cursor.getLong(offset + 14)));
        // A stored 0 gives false, any other stored number gives true, and NULL gives null.
        entity.setSyncFlag(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setSyncUuid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSyncTimestamp(cursor.isNull(offset + 17) ? null : new Date(cursor.getLong(offset + 17)));
        entity.setSyncFailCount(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setSyncFailError(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSyncValidationError(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDraftFlag(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        // formPurpose is the last column, at offset + 22.
        entity.setFormPurpose(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
    }

    /** @inheritDoc */
    @Override
    protected final Long updateKeyAfterInsert(FormDescriptionEntity entity, long rowId) {
        // After an insert, the row id that SQLite generated is written into the entity, so later
        // updates and deletes by key find the row. The same value is returned as the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritDoc
     */
    @Override
    public Long getKey(FormDescriptionEntity entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    @Override
    public boolean hasKey(FormDescriptionEntity entity) {
        // An entity counts as keyed once its id is set, for example after updateKeyAfterInsert has
        // run following an insert.
        return entity.getId() != null;
    }

    /** @inheritDoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing rows to be changed through update calls, which bind
        // values by the same column order as inserts.
        return true;
    }
}
