/*
 * Maps FormDescriptionEntity objects to and from the SQLite table FORM_DESCRIPTIONS for greenDAO,
 * in the migration v9 schema package. The static methods create or drop the table and its
 * FORM_TEMPLATE_ID index. The bindValues overloads write an entity into insert or update statement
 * parameters 1 to 23. The readEntity methods rebuild an entity from cursor columns offset+0 to
 * offset+22. One column order is shared by the Properties ordinals, the CREATE TABLE column list,
 * the bind positions (ordinal + 1) and the cursor offsets (offset + ordinal), so adding, removing
 * or moving a column means changing all four together. Dates are stored as epoch milliseconds in
 * INTEGER columns and booleans as 1 or 0.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v9;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FORM_DESCRIPTIONS".
 */
public class FormDescriptionEntityDao extends AbstractDao<FormDescriptionEntity, Long> {

    /**
     * Must match the quoted table name hard-coded in createTable, dropTable and the index
     * statement, which do not use this constant.
     */
    public static final String TABLENAME = "FORM_DESCRIPTIONS";

    /**
     * Properties of entity FormDescriptionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag), stored in "_id". Each ordinal is the
         * cursor offset used in readEntity and is one less than the parameter position used in
         * bindValues.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property FormDescriptionId = new Property(1, Long.class, "formDescriptionId", false, "FORM_DESCRIPTION_ID");
        /**
         * Declared as primitive long, unlike the boxed ids around it. This matches the NOT NULL
         * column and the unconditional bind at position 3.
         */
        public static final Property FormTemplateId = new Property(2, long.class, "formTemplateId", false, "FORM_TEMPLATE_ID");
        public static final Property Metadata = new Property(3, String.class, "metadata", false, "METADATA");
        public static final Property MessageId = new Property(4, Long.class, "messageId", false, "MESSAGE_ID");
        public static final Property TaskId = new Property(5, Long.class, "taskId", false, "TASK_ID");
        public static final Property TaskOldStatus = new Property(6, Integer.class, "taskOldStatus", false, "TASK_OLD_STATUS");
        public static final Property TaskNewStatus = new Property(7, Integer.class, "taskNewStatus", false, "TASK_NEW_STATUS");
        public static final Property TaskTitle = new Property(8, String.class, "taskTitle", false, "TASK_TITLE");
        public static final Property Name = new Property(9, String.class, "name", false, "NAME");
        /**
         * Stored as INTEGER epoch milliseconds in a NOT NULL column, so the bind and read code for
         * it has no null branch.
         */
        public static final Property CreationDate = new Property(10, Date.class, "creationDate", false, "CREATION_DATE");
        public static final Property ModificationDate = new Property(11, Date.class, "modificationDate", false, "MODIFICATION_DATE");
        public static final Property Urn = new Property(12, String.class, "urn", false, "URN");
        public static final Property AttachmentContainerId = new Property(13, String.class, "attachmentContainerId", false, "ATTACHMENT_CONTAINER_ID");
        public static final Property CacheTimestamp = new Property(14, Date.class, "cacheTimestamp", false, "CACHE_TIMESTAMP");
        /**
         * Boolean held as INTEGER: true is written as 1 and false as 0, and any non-zero value
         * reads back as true.
         */
        public static final Property SyncFlag = new Property(15, Boolean.class, "syncFlag", false, "SYNC_FLAG");
        public static final Property SyncUuid = new Property(16, String.class, "syncUuid", false, "SYNC_UUID");
        public static final Property SyncTimestamp = new Property(17, Date.class, "syncTimestamp", false, "SYNC_TIMESTAMP");
        public static final Property SyncFailCount = new Property(18, Integer.class, "syncFailCount", false, "SYNC_FAIL_COUNT");
        public static final Property SyncFailError = new Property(19, String.class, "syncFailError", false, "SYNC_FAIL_ERROR");
        public static final Property SyncValidationError = new Property(20, String.class, "syncValidationError", false, "SYNC_VALIDATION_ERROR");
        public static final Property DraftFlag = new Property(21, Boolean.class, "draftFlag", false, "DRAFT_FLAG");
        public static final Property FormPurpose = new Property(22, Integer.class, "formPurpose", false, "FORM_PURPOSE");
    }


    /**
     * Builds the DAO from configuration alone, with no session attached.
     */
    public FormDescriptionEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with a DaoSession, which greenDAO's AbstractDao keeps for session-level
     * operations.
     */
    public FormDescriptionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix is shared by both the CREATE TABLE and the CREATE INDEX statements, so with
        // ifNotExists set, neither fails when its object already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order. FORM_TEMPLATE_ID and CREATION_DATE are the only NOT
        // NULL columns besides the key. _id uses AUTOINCREMENT, so a row inserted with a NULL id
        // gets a new, never-reused key.
        db.execSQL("CREATE TABLE " + constraint + "\"FORM_DESCRIPTIONS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FORM_DESCRIPTION_ID\" INTEGER," + // 1: formDescriptionId
                "\"FORM_TEMPLATE_ID\" INTEGER NOT NULL ," + // 2: formTemplateId
                "\"METADATA\" TEXT," + // 3: metadata
                "\"MESSAGE_ID\" INTEGER," + // 4: messageId
                "\"TASK_ID\" INTEGER," + // 5: taskId
                "\"TASK_OLD_STATUS\" INTEGER," + // 6: taskOldStatus
                "\"TASK_NEW_STATUS\" INTEGER," + // 7: taskNewStatus
                "\"TASK_TITLE\" TEXT," + // 8: taskTitle
                "\"NAME\" TEXT," + // 9: name
                "\"CREATION_DATE\" INTEGER NOT NULL ," + // 10: creationDate
                "\"MODIFICATION_DATE\" INTEGER," + // 11: modificationDate
                "\"URN\" TEXT," + // 12: urn
                "\"ATTACHMENT_CONTAINER_ID\" TEXT," + // 13: attachmentContainerId
                "\"CACHE_TIMESTAMP\" INTEGER," + // 14: cacheTimestamp
                "\"SYNC_FLAG\" INTEGER," + // 15: syncFlag
                "\"SYNC_UUID\" TEXT," + // 16: syncUuid
                "\"SYNC_TIMESTAMP\" INTEGER," + // 17: syncTimestamp
                "\"SYNC_FAIL_COUNT\" INTEGER," + // 18: syncFailCount
                "\"SYNC_FAIL_ERROR\" TEXT," + // 19: syncFailError
                "\"SYNC_VALIDATION_ERROR\" TEXT," + // 20: syncValidationError
                "\"DRAFT_FLAG\" INTEGER," + // 21: draftFlag
                "\"FORM_PURPOSE\" INTEGER);"); // 22: formPurpose
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_FORM_DESCRIPTIONS_FORM_TEMPLATE_ID" +
                " ON \"FORM_DESCRIPTIONS\"" +
                " (\"FORM_TEMPLATE_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is absent. Dropping the table
        // also removes its index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_DESCRIPTIONS\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity. Position n holds the property with
     * ordinal n-1, in the same order as the CREATE TABLE columns.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FormDescriptionEntity entity) {
        // Statements are reused across rows. Without clearing, a field that is null on this entity
        // would keep the previous entity's bound value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so NULL is inserted and SQLite assigns the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long formDescriptionId = entity.getFormDescriptionId();
        if (formDescriptionId != null) {
            stmt.bindLong(2, formDescriptionId);
        }
        // Bound without a null check because the getter returns a primitive long.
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
        // No null check: a null creationDate throws NullPointerException here. A date of
        // 1970-01-01T00:00:01Z is bound as 1000.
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
            // Booleans become 1L or 0L. A null flag stays unbound and is stored as NULL, so three
            // states survive the round trip.
            stmt.bindLong(16, syncFlag ? 1L: 0L);
        }
 
        String syncUuid = entity.getSyncUuid();
        if (syncUuid != null) {
            stmt.bindString(17, syncUuid);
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
            stmt.bindLong(22, draftFlag ? 1L: 0L);
        }
 
        Integer formPurpose = entity.getFormPurpose();
        if (formPurpose != null) {
            // Position 23 is the last parameter and corresponds to ordinal 22. A new column would
            // take position 24 here and in the other overload.
            stmt.bindLong(23, formPurpose);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. Any
     * column change must be made identically in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FormDescriptionEntity entity) {
        // Cleared for the same reason as in the other overload, so that skipped null fields bind
        // as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long formDescriptionId = entity.getFormDescriptionId();
        if (formDescriptionId != null) {
            stmt.bindLong(2, formDescriptionId);
        }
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
        // Same unconditional creationDate bind as in the other overload: a null date throws before
        // the statement runs.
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
            stmt.bindLong(16, syncFlag ? 1L: 0L);
        }
 
        String syncUuid = entity.getSyncUuid();
        if (syncUuid != null) {
            stmt.bindString(17, syncUuid);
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
            stmt.bindLong(22, draftFlag ? 1L: 0L);
        }
 
        Integer formPurpose = entity.getFormPurpose();
        if (formPurpose != null) {
            stmt.bindLong(23, formPurpose);
        }
    }

    /**
     * Reads only the primary key from the column at offset + 0, without building an entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields a null key rather than 0, keeping "no key" distinct from a real id of
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FormDescriptionEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order, each read at offset + ordinal. The offset
        // lets this entity's columns start later in a joined cursor: with offset 5, id is read
        // from column 5 and formPurpose from column 27. Every nullable column is checked with
        // isNull first, so NULL becomes a Java null instead of a default number or date.
        FormDescriptionEntity entity = new FormDescriptionEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // formDescriptionId
            cursor.getLong(offset + 2), // formTemplateId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // metadata
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // messageId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // taskId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // taskOldStatus
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // taskNewStatus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // taskTitle
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // name
            new Date(cursor.getLong(offset + 10)), // creationDate
            cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)), // modificationDate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // urn
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // attachmentContainerId
            cursor.isNull(offset + 14) ? null : new Date(cursor.getLong(offset + 14)), // cacheTimestamp
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // syncFlag
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // syncUuid
            cursor.isNull(offset + 17) ? null : new Date(cursor.getLong(offset + 17)), // syncTimestamp
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // syncFailCount
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // syncFailError
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // syncValidationError
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // draftFlag
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22) // formPurpose
        );
        // The new instance is returned unattached. Identity-scope caching, if any, is left to
        // AbstractDao.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FormDescriptionEntity entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets as the
        // constructing variant, for example when refreshing an already loaded entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFormDescriptionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // formTemplateId and creationDate are read without isNull checks. They rely on the NOT
        // NULL constraints in createTable.
        entity.setFormTemplateId(cursor.getLong(offset + 2));
        entity.setMetadata(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessageId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTaskId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setTaskOldStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTaskNewStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTaskTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreationDate(new Date(cursor.getLong(offset + 10)));
        entity.setModificationDate(cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)));
        entity.setUrn(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAttachmentContainerId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCacheTimestamp(cursor.isNull(offset + 14) ? null : new Date(cursor.getLong(offset + 14)));
        // Decoded with getShort() != 0, so a stored 1 gives true, 0 gives false, and NULL gives
        // null.
        entity.setSyncFlag(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setSyncUuid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSyncTimestamp(cursor.isNull(offset + 17) ? null : new Date(cursor.getLong(offset + 17)));
        entity.setSyncFailCount(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setSyncFailError(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSyncValidationError(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDraftFlag(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        // The last column, at offset + 22. This must stay aligned with bind position 23 in both
        // bindValues overloads.
        entity.setFormPurpose(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FormDescriptionEntity entity, long rowId) {
        // Writing the row id back makes later update, delete or refresh calls on this same
        // instance address the inserted row. For example, after the first insert into an empty
        // table, the id becomes 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FormDescriptionEntity entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether the entity already has a primary key: an id set by the caller or written
     * back by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(FormDescriptionEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows AbstractDao to issue UPDATE statements for these entities, using the
     * bindValues layout together with the key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
