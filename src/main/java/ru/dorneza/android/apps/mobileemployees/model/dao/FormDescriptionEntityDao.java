/*
 * Maps FormDescriptionEntity objects to rows of the FORM_DESCRIPTIONS SQLite table through
 * greenDAO's AbstractDao, using the entity's Long id as the key. The Properties ordinals, the
 * column order in createTable, the 1-based parameter numbers in both bindValues overloads and the
 * cursor offsets in readKey and readEntity all describe the same 26 columns in the same order, so
 * a column must be added or moved in every one of these places together. Writes go entity to
 * statement through bindValues, and reads go cursor to entity through readEntity. After an insert,
 * updateKeyAfterInsert puts the generated row id back on the entity. createTable must have run on
 * the database before any of these statements are executed.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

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
     * Only Properties and callers use this constant; createTable and dropTable spell the table
     * name as their own quoted literal, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "FORM_DESCRIPTIONS";

    /**
     * Properties of entity FormDescriptionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is the column ordinal, which is the cursor offset used by
         * readKey and readEntity and one less than the bind index in bindValues; the true flag
         * marks this column as the primary key, stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FormDescriptionId = new Property(1, Long.class, "formDescriptionId", false, "FORM_DESCRIPTION_ID");
        /**
         * Declared as primitive long, not Long, matching the NOT NULL column: bindValues binds it
         * unconditionally and readEntity reads it without an isNull check.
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
         * Dates are stored as INTEGER milliseconds from Date.getTime(); this column is NOT NULL,
         * and bindValues dereferences the value without a null check, so a null creation date
         * makes binding throw NullPointerException.
         */
        public final static Property CreationDate = new Property(10, Date.class, "creationDate", false, "CREATION_DATE");
        public final static Property ModificationDate = new Property(11, Date.class, "modificationDate", false, "MODIFICATION_DATE");
        public final static Property Urn = new Property(12, String.class, "urn", false, "URN");
        public final static Property AttachmentContainerId = new Property(13, String.class, "attachmentContainerId", false, "ATTACHMENT_CONTAINER_ID");
        public final static Property CacheTimestamp = new Property(14, Date.class, "cacheTimestamp", false, "CACHE_TIMESTAMP");
        /**
         * Boolean columns such as this one and DraftFlag are stored as INTEGER 1 or 0 and read
         * back as true for any nonzero value.
         */
        public final static Property SyncFlag = new Property(15, Boolean.class, "syncFlag", false, "SYNC_FLAG");
        public final static Property SyncUuid = new Property(16, String.class, "syncUuid", false, "SYNC_UUID");
        public final static Property SyncTimestamp = new Property(17, Date.class, "syncTimestamp", false, "SYNC_TIMESTAMP");
        public final static Property SyncFailCount = new Property(18, Integer.class, "syncFailCount", false, "SYNC_FAIL_COUNT");
        public final static Property SyncFailError = new Property(19, String.class, "syncFailError", false, "SYNC_FAIL_ERROR");
        public final static Property SyncValidationError = new Property(20, String.class, "syncValidationError", false, "SYNC_VALIDATION_ERROR");
        public final static Property DraftFlag = new Property(21, Boolean.class, "draftFlag", false, "DRAFT_FLAG");
        public final static Property FormPurpose = new Property(22, Integer.class, "formPurpose", false, "FORM_PURPOSE");
        /**
         * Longitude and Latitude are REAL columns, bound with bindDouble and read with getDouble.
         */
        public final static Property Longitude = new Property(23, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(24, Double.class, "latitude", false, "LATITUDE");
        public final static Property Radius = new Property(25, Integer.class, "radius", false, "RADIUS");
    }

    /**
     * Builds the DAO from the column and statement setup in config, with no session attached.
     */
    public FormDescriptionEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is handed to AbstractDao together with config, so this DAO is tied to that
     * DaoSession.
     */
    public FormDescriptionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space matters for the concatenation: with ifNotExists true the statement
        // starts "CREATE TABLE IF NOT EXISTS \"FORM_DESCRIPTIONS\" (", and with false the empty
        // string gives "CREATE TABLE \"FORM_DESCRIPTIONS\" (". The same prefix is reused for the
        // index statement below.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Two statements run in sequence, the table and then an index on FORM_TEMPLATE_ID, and the
        // index needs the table to exist first. AUTOINCREMENT on _id lets SQLite assign the key
        // when parameter 1 is left NULL.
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
                "\"FORM_PURPOSE\" INTEGER," + // 22: formPurpose
                "\"LONGITUDE\" REAL," + // 23: longitude
                "\"LATITUDE\" REAL," + // 24: latitude
                "\"RADIUS\" INTEGER);"); // 25: radius
        // Create indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_FORM_DESCRIPTIONS_FORM_TEMPLATE_ID" +
                " ON \"FORM_DESCRIPTIONS\"" +
                " (\"FORM_TEMPLATE_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "FORM_DESCRIPTIONS", which does
        // nothing when the table is absent; with false, SQLite reports an error when the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_DESCRIPTIONS\"";
        db.execSQL(sql);
    }

    /**
     * Each field goes to parameter number ordinal plus one, because SQL parameters are 1-based
     * while Properties ordinals start at 0; for example Metadata, ordinal 3, is bound at 4, and
     * Radius, ordinal 25, at 26.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FormDescriptionEntity entity) {
        // Clearing first is what turns every skipped null field into SQL NULL; on a reused
        // statement, any parameter left unbound would otherwise keep the value from the previous
        // entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT primary key gets a new row id on
        // insert; a non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long formDescriptionId = entity.getFormDescriptionId();
        if (formDescriptionId != null) {
            stmt.bindLong(2, formDescriptionId);
        }
        // Always bound, since formTemplateId is a primitive long and the column is NOT NULL.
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
        // Integer values are widened to long for bindLong; SQLite stores them as INTEGER either
        // way.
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
        // getTime() converts the Date to epoch milliseconds; there is no null guard here because
        // the column is NOT NULL.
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
            // The Boolean becomes 1L or 0L; readEntity reverses this with getShort(...) != 0.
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
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            // Doubles go through bindDouble so the REAL column keeps its fractional precision.
            stmt.bindDouble(24, longitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(25, latitude);
        }
 
        Integer radius = entity.getRadius();
        if (radius != null) {
            // This is the last parameter, 26, matching the RADIUS column at ordinal 25.
            stmt.bindLong(26, radius);
        }
    }

    /**
     * Same binding sequence as the DatabaseStatement overload above but on Android's native
     * SQLiteStatement; greenDAO may use either one depending on the statement it holds, so the two
     * bodies must stay identical in order and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FormDescriptionEntity entity) {
        // Cleared for the same reason as in the other overload, so null fields end up as SQL NULL
        // and not as stale values.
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
        // Milliseconds since the epoch; a null creation date throws NullPointerException here as
        // well.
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
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(24, longitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(25, latitude);
        }
 
        Integer radius = entity.getRadius();
        if (radius != null) {
            stmt.bindLong(26, radius);
        }
    }

    /**
     * offset is the index of this entity's first column in the cursor, which is nonzero when the
     * query selects other columns before these; the key is column offset + 0, and a NULL key
     * returns null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FormDescriptionEntity readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column ordinal order, so the constructor's parameter order must
        // match Properties. With offset 0, creationDate comes from column 10 and radius from
        // column 25. Nullable columns are checked with isNull first so that boxed fields receive
        // null and not 0 or false.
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
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // formPurpose
            cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23), // longitude
            cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24), // latitude
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25) // radius
        );
        // Returns a new object; the overload below fills an existing instance instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FormDescriptionEntity entity, int offset) {
        // Every field is overwritten from the cursor, including the id, so the instance ends up
        // matching this row exactly, with nulls wherever the row has NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFormDescriptionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // Read without an isNull check, relying on the NOT NULL constraint on FORM_TEMPLATE_ID.
        entity.setFormTemplateId(cursor.getLong(offset + 2));
        entity.setMetadata(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessageId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTaskId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setTaskOldStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTaskNewStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTaskTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Also read without an isNull check, relying on CREATION_DATE being NOT NULL; the stored
        // milliseconds are wrapped back into a Date.
        entity.setCreationDate(new java.util.Date(cursor.getLong(offset + 10)));
        entity.setModificationDate(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setUrn(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAttachmentContainerId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCacheTimestamp(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        // Reverses the 1/0 encoding from bindValues: 1 gives true, 0 gives false, and NULL stays
        // null instead of becoming false.
        entity.setSyncFlag(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setSyncUuid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSyncTimestamp(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
        entity.setSyncFailCount(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setSyncFailError(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSyncValidationError(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDraftFlag(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setFormPurpose(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setLongitude(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        entity.setLatitude(cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24));
        // Last column, ordinal 25; the reads above cover ordinals 0 to 24 in order.
        entity.setRadius(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FormDescriptionEntity entity, long rowId) {
        // rowId is the key SQLite assigned to the new row. Storing it on the entity lets later
        // updates and deletes find the same row, and the same value is returned boxed as the DAO's
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FormDescriptionEntity entity) {
        // Accepts a null entity and returns null for it; otherwise returns the id, which is still
        // null before the first insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FormDescriptionEntity entity) {
        // Unlike getKey, there is no null check on entity here. For an entity that has not been
        // inserted yet and has no id set, the result is false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because the entity has setters, which updateKeyAfterInsert and the in-place
        // readEntity above both use to write values onto it.
        return true;
    }
    
}
