/*
 * Maps FormDescriptionEntity objects to rows of the FORM_DESCRIPTIONS SQLite table through
 * greenDAO's AbstractDao base class. The static createTable and dropTable build and remove the
 * table and its FORM_TEMPLATE_ID index without needing a DAO instance. On writes the base class
 * calls bindValues to copy entity fields into statement slots 1 to 21, then updateKeyAfterInsert
 * to store the new row id. On reads it calls readKey and readEntity, which take columns offset+0
 * to offset+20. The Properties ordinals, the createTable column list, the bind slots and the
 * cursor offsets must all follow the same column order.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v5;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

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
     * The constant must match the quoted table name that createTable, dropTable and the index
     * statement spell out literally.
     */
    public static final String TABLENAME = "FORM_DESCRIPTIONS";

    /**
     * Properties of entity FormDescriptionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column position that readEntity reads as offset+ordinal and
         * that bindValues binds as ordinal+1. Id is the only key property and maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FormDescriptionId = new Property(1, Long.class, "formDescriptionId", false, "FORM_DESCRIPTION_ID");
        /**
         * Primitive long, so the field cannot hold null; it matches the NOT NULL FORM_TEMPLATE_ID
         * column and is bound and read without a null check.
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
         * Date properties are stored as INTEGER epoch milliseconds; CreationDate is the only one
         * of them whose column is NOT NULL.
         */
        public final static Property CreationDate = new Property(10, java.util.Date.class, "creationDate", false, "CREATION_DATE");
        public final static Property ModificationDate = new Property(11, java.util.Date.class, "modificationDate", false, "MODIFICATION_DATE");
        public final static Property Urn = new Property(12, String.class, "urn", false, "URN");
        public final static Property AttachmentContainerId = new Property(13, String.class, "attachmentContainerId", false, "ATTACHMENT_CONTAINER_ID");
        public final static Property CacheTimestamp = new Property(14, java.util.Date.class, "cacheTimestamp", false, "CACHE_TIMESTAMP");
        /**
         * Stored as INTEGER 1 or 0 because SQLite has no boolean column type; a NULL column keeps
         * a third, unset state.
         */
        public final static Property SyncFlag = new Property(15, Boolean.class, "syncFlag", false, "SYNC_FLAG");
        public final static Property SyncUuid = new Property(16, String.class, "syncUuid", false, "SYNC_UUID");
        public final static Property SyncTimestamp = new Property(17, java.util.Date.class, "syncTimestamp", false, "SYNC_TIMESTAMP");
        public final static Property SyncFailCount = new Property(18, Integer.class, "syncFailCount", false, "SYNC_FAIL_COUNT");
        public final static Property SyncFailError = new Property(19, String.class, "syncFailError", false, "SYNC_FAIL_ERROR");
        public final static Property SyncValidationError = new Property(20, String.class, "syncValidationError", false, "SYNC_VALIDATION_ERROR");
    }


    public FormDescriptionEntityDao(DaoConfig config) {
        super(config);
    }
    
    // Typed by the base class: this version's DaoSession stays out of the build (the recipes use
    // only the static members).
    public FormDescriptionEntityDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix serves both the table and the index. With ifNotExists true, a repeated call
        // leaves an existing table and index alone; with false, the first statement fails if the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here follows the Properties ordinals. AUTOINCREMENT on the INTEGER
        // PRIMARY KEY makes SQLite assign ids that are not reused after rows are deleted.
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
                "\"SYNC_VALIDATION_ERROR\" TEXT);"); // 20: syncValidationError
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_FORM_DESCRIPTIONS_FORM_TEMPLATE_ID " +
                "ON \"FORM_DESCRIPTIONS\" (\"FORM_TEMPLATE_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error. SQLite removes the
        // FORM_TEMPLATE_ID index together with its table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_DESCRIPTIONS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FormDescriptionEntity entity) {
        // A statement can be reused for several entities, so it is cleared first. Every slot
        // skipped below then binds as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // Slots are 1-based, one more than the Property ordinal, so id (ordinal 0) goes to slot 1.
        // A null id leaves slot 1 NULL, which lets SQLite assign the next _id.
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
        // creationDate is bound unconditionally to match its NOT NULL column, so a null creation
        // date throws NullPointerException here. Dates are stored as milliseconds: a Date built
        // from 1500 ms stores 1500.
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
            // true is stored as 1 and false as 0; a null flag leaves the slot NULL.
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
    }

    /**
     * Performs the same binding for the raw Android statement type. Both overloads must keep
     * identical slot numbers and null handling, or rows would differ depending on which statement
     * type the base class uses.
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
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. The offset lets the entity's columns start partway through a
        // row: at offset 3, the id is column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FormDescriptionEntity readEntity(Cursor cursor, int offset) {
        // Builds the entity from columns offset+0 to offset+20 in ordinal order. Nullable columns
        // are tested with isNull first, so SQL NULL becomes Java null rather than a default value.
        // FORM_TEMPLATE_ID and CREATION_DATE are NOT NULL in the schema, so they are read
        // directly. With offset 5, name (ordinal 9) comes from column 14.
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
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // syncValidationError
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FormDescriptionEntity entity, int offset) {
        // Refills an existing entity using the same column mapping as the constructor-based
        // readEntity; the two methods must change together when a column is added or moved.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFormDescriptionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFormTemplateId(cursor.getLong(offset + 2));
        entity.setMetadata(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessageId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTaskId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setTaskOldStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTaskNewStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTaskTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreationDate(new java.util.Date(cursor.getLong(offset + 10)));
        entity.setModificationDate(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setUrn(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAttachmentContainerId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCacheTimestamp(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        // Any non-zero stored value reads as true, such as 1 or 2; only 0 reads as false.
        entity.setSyncFlag(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setSyncUuid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSyncTimestamp(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
        entity.setSyncFailCount(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setSyncFailError(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSyncValidationError(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FormDescriptionEntity entity, long rowId) {
        // rowId is SQLite's row id, which equals the new _id because _id is declared INTEGER
        // PRIMARY KEY. The entity thus receives the key SQLite chose when its id was null at bind
        // time.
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
        // Unlike getKey, this reads the id without checking the entity for null, so it needs a
        // non-null argument. It returns true once an id is set, for example after
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entities of this type have setters and can be changed in
        // place, as updateKeyAfterInsert and the three-argument readEntity do.
        return true;
    }
    
}
