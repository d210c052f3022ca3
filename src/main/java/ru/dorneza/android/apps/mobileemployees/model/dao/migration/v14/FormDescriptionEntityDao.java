/*
 * Maps FormDescriptionEntity objects to rows of the FORM_DESCRIPTIONS table for greenDAO's
 * AbstractDao, which calls the binding, reading and key methods during inserts, updates and
 * queries. One column layout ties all parts together: the ordinals in Properties, the column order
 * in createTable, the 1-based statement parameters in bindValues (ordinal + 1) and the cursor
 * positions in readEntity (offset + ordinal). Nullable fields are skipped when binding and are
 * read back as null through isNull checks. Only formTemplateId and creationDate are bound and read
 * without null handling. Adding, removing or reordering a column means changing every one of these
 * places in step.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v14;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO для работы с сущностью FormDescriptionEntity. 
*/
public class FormDescriptionEntityDao extends AbstractDao<FormDescriptionEntity, Long> {

    /**
     * createTable and dropTable write the table name as a literal instead of using this constant,
     * so renaming the table means editing all three.
     */
    public static final String TABLENAME = "FORM_DESCRIPTIONS";

    /**
     * Properties of entity FormDescriptionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal, which readEntity uses as the cursor position
         * after offset and bindValues uses as the parameter index minus one. The true flag marks
         * _id as the primary key that readKey, getKey and updateKeyAfterInsert work with.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FormDescriptionId = new Property(1, Long.class, "formDescriptionId", false, "FORM_DESCRIPTION_ID");
        /**
         * Uses the primitive long, unlike the other ids, so the field can never be null. This
         * matches the NOT NULL column and the unconditional bind and read.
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
         * Dates are stored as INTEGER milliseconds since the epoch. This one is NOT NULL, and
         * bindValues calls getTime on it without a check, so an entity must have a creationDate
         * before it is inserted or updated.
         */
        public final static Property CreationDate = new Property(10, Date.class, "creationDate", false, "CREATION_DATE");
        public final static Property ModificationDate = new Property(11, Date.class, "modificationDate", false, "MODIFICATION_DATE");
        public final static Property Urn = new Property(12, String.class, "urn", false, "URN");
        public final static Property AttachmentContainerId = new Property(13, String.class, "attachmentContainerId", false, "ATTACHMENT_CONTAINER_ID");
        public final static Property CacheTimestamp = new Property(14, Date.class, "cacheTimestamp", false, "CACHE_TIMESTAMP");
        /**
         * Booleans such as this one and DraftFlag are stored as INTEGER 1 or 0 and read back as
         * true for any nonzero value.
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
     * Builds the DAO from the table and column configuration alone, without a session.
     */
    public FormDescriptionEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor but also hands AbstractDao the owning DaoSession.
     */
    public FormDescriptionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Создает в базе данных таблицу и индекс, соответствующие сущности, с которой работает этот DAO. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both the CREATE TABLE and the CREATE INDEX statements, so with
        // ifNotExists true the whole call can run on an existing schema without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With _id declared INTEGER PRIMARY KEY AUTOINCREMENT, an insert that leaves the id
        // unbound lets SQLite assign a new row id, which updateKeyAfterInsert then copies back
        // into the entity.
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
        db.execSQL("CREATE INDEX " + constraint + "IDX_FORM_DESCRIPTIONS_FORM_TEMPLATE_ID ON \"FORM_DESCRIPTIONS\"" +
                " (\"FORM_TEMPLATE_ID\");");
    }

    /** Удаляет таблицу, соответствующую сущности, с которой работает этот DAO. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is missing. The index built in
        // createTable goes away with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_DESCRIPTIONS\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity's fields to an insert or update statement in column order, with parameter
     * index = property ordinal + 1. For example, metadata has ordinal 3 and goes to parameter 4.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FormDescriptionEntity entity) {
        // The statement object can be reused across entities. Clearing first makes every field
        // skipped below, because it is null, bind as SQL NULL rather than keep the value left from
        // the previous entity.
        stmt.clearBindings();
 
        // A null id is left unbound, so it becomes NULL and the AUTOINCREMENT key assigns a fresh
        // row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long formDescriptionId = entity.getFormDescriptionId();
        if (formDescriptionId != null) {
            stmt.bindLong(2, formDescriptionId);
        }
        // Bound with no null check because getFormTemplateId returns a primitive long.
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
        // Written as getTime() milliseconds with no null check. A Date of 1500 ms after the epoch
        // is stored as 1500, and readEntity rebuilds it with new Date(1500).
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
            // Maps true to 1 and false to 0. A null Boolean is left unbound and stays NULL, so
            // three states survive the round trip.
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
            // Parameter 23 is the last of the 23 columns. A new column would take parameter 24
            // here and in the SQLiteStatement overload.
            stmt.bindLong(23, formPurpose);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload line for line against the platform SQLiteStatement
     * type. Any change to column binding must be made in both methods.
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
        // The key is the _id column at ordinal 0. The offset lets this entity's columns start
        // partway through a wider cursor row, for example after another entity's columns in a
        // joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FormDescriptionEntity readEntity(Cursor cursor, int offset) {
        // Arguments are passed positionally, so their order must match the FormDescriptionEntity
        // constructor's parameter order and the column ordinals. formTemplateId and creationDate
        // are read with no isNull check, matching their NOT NULL columns. Boolean columns are read
        // with getShort and compared to zero, so a stored 2 also becomes true.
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
        // Returns a new instance built entirely from the row, with nothing taken from any existing
        // entity.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FormDescriptionEntity entity, int offset) {
        // Refreshes an existing instance in place. Every field is overwritten, and a NULL column
        // sets the field to null instead of keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFormDescriptionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // Read without an isNull check because the setter takes the primitive long.
        entity.setFormTemplateId(cursor.getLong(offset + 2));
        entity.setMetadata(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessageId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTaskId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setTaskOldStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTaskNewStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTaskTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Rebuilds the Date from the stored milliseconds with no null branch, matching the NOT
        // NULL column and the unconditional bind.
        entity.setCreationDate(new java.util.Date(cursor.getLong(offset + 10)));
        entity.setModificationDate(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setUrn(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAttachmentContainerId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCacheTimestamp(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        // Uses the same nonzero-is-true rule as the constructor-based readEntity, so both read
        // paths give the same flags for the same row.
        entity.setSyncFlag(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setSyncUuid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSyncTimestamp(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
        entity.setSyncFailCount(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setSyncFailError(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSyncValidationError(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDraftFlag(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        // The last column, at ordinal 22, must be the final position covered by this entity's part
        // of the cursor row.
        entity.setFormPurpose(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FormDescriptionEntity entity, long rowId) {
        // Copies the row id that SQLite returned for the insert into the entity. Without this, an
        // entity inserted with a null id would keep that null and could not be found by getKey
        // afterwards. The same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FormDescriptionEntity entity) {
        // Accepts a null entity and returns null for it. A non-null entity also gives null when
        // its id has not been assigned yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FormDescriptionEntity entity) {
        // Unlike getKey, this calls getId directly, so the entity argument must not be null. The
        // result is false exactly when the id is unset.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Always answers true for this entity type when AbstractDao consults this hook.
        return true;
    }
    
}
