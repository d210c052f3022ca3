/*
 * Maps FormDescriptionEntity objects to and from rows of the FORM_DESCRIPTIONS SQLite table
 * through greenDAO's AbstractDao base class. The static createTable and dropTable methods manage
 * the schema, while Properties describes each of the 23 columns by its ordinal and SQL name for
 * use in queries. On writes, both bindValues overloads copy entity fields into statement
 * parameters 1 to 23; on reads, readKey and both readEntity methods pull columns offset+0 to
 * offset+22 from a Cursor. The column order in the CREATE TABLE text, the Property ordinals, the
 * bind indices (ordinal plus one) and the cursor offsets (ordinal) must all stay in step, or
 * values land in the wrong fields.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v11;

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
     * Must match the quoted table name used in createTable and dropTable, since those build their
     * SQL from literals rather than from this constant.
     */
    public static final String TABLENAME = "FORM_DESCRIPTIONS";

    /**
     * Properties of entity FormDescriptionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal that readEntity adds to its cursor
         * offset; true marks id as the primary key, and it is stored in the column named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FormDescriptionId = new Property(1, Long.class, "formDescriptionId", false, "FORM_DESCRIPTION_ID");
        /**
         * Uses primitive long, unlike the other ids, matching the NOT NULL column and the bind and
         * read code that never check this field for null.
         */
        public final static Property FormTemplateId = new Property(2, long.class, "formTemplateId", false, "FORM_TEMPLATE_ID");
        public final static Property Metadata = new Property(3, String.class, "metadata", false, "METADATA");
        public final static Property MessageId = new Property(4, Long.class, "messageId", false, "MESSAGE_ID");
        public final static Property TaskId = new Property(5, Long.class, "taskId", false, "TASK_ID");
        public final static Property TaskOldStatus = new Property(6, Integer.class, "taskOldStatus", false, "TASK_OLD_STATUS");
        public final static Property TaskNewStatus = new Property(7, Integer.class, "taskNewStatus", false, "TASK_NEW_STATUS");
        public final static Property TaskTitle = new Property(8, String.class, "taskTitle", false, "TASK_TITLE");
        public final static Property Name = new Property(9, String.class, "name", false, "NAME");
        /**
         * Date properties are stored as INTEGER columns holding milliseconds from getTime, and are
         * read back with new Date(long).
         */
        public final static Property CreationDate = new Property(10, Date.class, "creationDate", false, "CREATION_DATE");
        public final static Property ModificationDate = new Property(11, Date.class, "modificationDate", false, "MODIFICATION_DATE");
        public final static Property Urn = new Property(12, String.class, "urn", false, "URN");
        public final static Property AttachmentContainerId = new Property(13, String.class, "attachmentContainerId", false, "ATTACHMENT_CONTAINER_ID");
        public final static Property CacheTimestamp = new Property(14, Date.class, "cacheTimestamp", false, "CACHE_TIMESTAMP");
        /**
         * Boolean properties are stored as INTEGER; bindValues writes 1 or 0, and readEntity
         * treats any nonzero value as true.
         */
        public final static Property SyncFlag = new Property(15, Boolean.class, "syncFlag", false, "SYNC_FLAG");
        public final static Property SyncUuid = new Property(16, String.class, "syncUuid", false, "SYNC_UUID");
        public final static Property SyncTimestamp = new Property(17, Date.class, "syncTimestamp", false, "SYNC_TIMESTAMP");
        public final static Property SyncFailCount = new Property(18, Integer.class, "syncFailCount", false, "SYNC_FAIL_COUNT");
        public final static Property SyncFailError = new Property(19, String.class, "syncFailError", false, "SYNC_FAIL_ERROR");
        public final static Property SyncValidationError = new Property(20, String.class, "syncValidationError", false, "SYNC_VALIDATION_ERROR");
        public final static Property DraftFlag = new Property(21, Boolean.class, "draftFlag", false, "DRAFT_FLAG");
        public final static Property FormPurpose = new Property(22, Integer.class, "formPurpose", false, "FORM_PURPOSE");
    }


    /**
     * Builds the DAO from a DaoConfig alone, passing no DaoSession to the base class.
     */
    public FormDescriptionEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes both the table config and the owning DaoSession to the base class.
     */
    public FormDescriptionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the table and its index, so with ifNotExists true both
        // statements do nothing on an existing schema, while with false SQLite reports an error if
        // either already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The order of columns in this statement fixes the positions that the bind indices and
        // cursor offsets below depend on; _id is AUTOINCREMENT, so SQLite assigns a key when none
        // is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"FORM_DESCRIPTIONS\" (" + //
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
        // With ifExists false, dropping a missing table makes SQLite raise an error; the
        // FORM_TEMPLATE_ID index goes away along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_DESCRIPTIONS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FormDescriptionEntity entity) {
        // Statements are reused across entities, so old bindings are cleared first; any null field
        // below is then left unbound and is written as SQL NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so on insert SQLite assigns the next AUTOINCREMENT key, which
        // updateKeyAfterInsert then stores in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long formDescriptionId = entity.getFormDescriptionId();
        if (formDescriptionId != null) {
            stmt.bindLong(2, formDescriptionId);
        }
        // Bound without a null check because the getter returns a primitive long and the column is
        // NOT NULL.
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
        // Creation date has no null check: the column is NOT NULL, and an entity with a null
        // creation date throws NullPointerException here. A Date one second after the epoch binds
        // as 1000.
        stmt.bindLong(11, entity.getCreationDate().getTime());
 
        java.util.Date modificationDate = entity.getModificationDate();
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
 
        java.util.Date cacheTimestamp = entity.getCacheTimestamp();
        if (cacheTimestamp != null) {
            stmt.bindLong(15, cacheTimestamp.getTime());
        }
 
        Boolean syncFlag = entity.getSyncFlag();
        if (syncFlag != null) {
            // Booleans become 1L or 0L, which readEntity turns back into a Boolean through
            // getShort != 0.
            stmt.bindLong(16, syncFlag ? 1L: 0L);
        }
 
        String syncUuid = entity.getSyncUuid();
        if (syncUuid != null) {
            stmt.bindString(17, syncUuid);
        }
 
        java.util.Date syncTimestamp = entity.getSyncTimestamp();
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
            // Parameter 23 is the formPurpose ordinal 22 plus one, because statement parameters
            // start at 1 while Property ordinals start at 0.
            stmt.bindLong(23, formPurpose);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for the Android SQLiteStatement type;
     * any column change must be made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FormDescriptionEntity entity) {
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
        // As in the other overload, a null creation date throws NullPointerException here instead
        // of binding NULL.
        stmt.bindLong(11, entity.getCreationDate().getTime());
 
        java.util.Date modificationDate = entity.getModificationDate();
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
 
        java.util.Date cacheTimestamp = entity.getCacheTimestamp();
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
 
        java.util.Date syncTimestamp = entity.getSyncTimestamp();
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

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity's block, so offset must point where
        // this table's columns begin in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FormDescriptionEntity readEntity(Cursor cursor, int offset) {
        // Each cursor column maps in order to a FormDescriptionEntity constructor argument. With
        // offset 5, for example in a query where other columns come first, id is read from column
        // 5 and formPurpose from column 27. Nullable columns are checked with isNull so they come
        // back as Java null, but formTemplateId and creationDate are read directly, matching their
        // NOT NULL columns.
        FormDescriptionEntity entity = new FormDescriptionEntity( //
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
            new java.util.Date(cursor.getLong(offset + 10)), // creationDate
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // modificationDate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // urn
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // attachmentContainerId
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // cacheTimestamp
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // syncFlag
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // syncUuid
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)), // syncTimestamp
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // syncFailCount
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // syncFailError
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // syncValidationError
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // draftFlag
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22) // formPurpose
        );
        // Returns a new object on each call; the overload below fills an existing entity instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FormDescriptionEntity entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets and
        // null handling as the constructing readEntity, so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFormDescriptionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // Read without an isNull check because the setter takes a primitive long and the column is
        // NOT NULL.
        entity.setFormTemplateId(cursor.getLong(offset + 2));
        entity.setMetadata(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessageId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTaskId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setTaskOldStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTaskNewStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTaskTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Wrapped in a Date without an isNull check, matching the NOT NULL creation date column.
        entity.setCreationDate(new java.util.Date(cursor.getLong(offset + 10)));
        entity.setModificationDate(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setUrn(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAttachmentContainerId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCacheTimestamp(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        // Any nonzero stored value, not just 1, is read as true.
        entity.setSyncFlag(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setSyncUuid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSyncTimestamp(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
        entity.setSyncFailCount(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setSyncFailError(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSyncValidationError(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDraftFlag(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setFormPurpose(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FormDescriptionEntity entity, long rowId) {
        // Copies the SQLite-assigned row id into the entity after an insert, so later updates and
        // deletes through this DAO can find the row by its key; the same value is returned as the
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FormDescriptionEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FormDescriptionEntity entity) {
        // Unlike getKey, this reads from the entity without a null check, so a null argument
        // throws NullPointerException; a null id means the entity has not yet been inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns a constant true, so the base class treats this entity type as updateable in
        // every case.
        return true;
    }
    
}
