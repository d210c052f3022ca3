/*
 * Maps TaskHistoryEntity objects to and from rows of the TASK_HISTORIES SQLite table through
 * greenDAO's AbstractDao. The Properties ordinals, the column order in createTable, the 1-based
 * parameter indexes in both bindValues overloads and the cursor offsets in readEntity all describe
 * the same 22-column layout, so they must change together. The base class calls bindValues when it
 * writes a row, readEntity and readKey when it reads one, and updateKeyAfterInsert after an
 * insert. createTable must run before any of these on a fresh database, and dropTable removes the
 * table.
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
 * DAO for table "TASK_HISTORIES".
*/
public class TaskHistoryEntityDao extends AbstractDao<TaskHistoryEntity, Long> {

    /**
     * The table name also appears as a literal inside createTable and dropTable, so a rename has
     * to touch all three places.
     */
    public static final String TABLENAME = "TASK_HISTORIES";

    /**
     * Properties of entity TaskHistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position: it matches the CREATE TABLE order, it is
         * the cursor offset in readEntity, and it is one less than the bind index, so TaskId at 2
         * is bound at 3. The true flag marks Id as the primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskUpdateId = new Property(1, Long.class, "taskUpdateId", false, "TASK_UPDATE_ID");
        /**
         * TaskId uses primitive long to match its NOT NULL column, so bindValues binds it without
         * a null check and readEntity reads it without isNull.
         */
        public final static Property TaskId = new Property(2, long.class, "taskId", false, "TASK_ID");
        public final static Property Longitude = new Property(3, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(4, Double.class, "latitude", false, "LATITUDE");
        public final static Property Radius = new Property(5, Integer.class, "radius", false, "RADIUS");
        public final static Property Address = new Property(6, String.class, "address", false, "ADDRESS");
        /**
         * Dates are stored as INTEGER epoch milliseconds via getTime() and rebuilt with new
         * Date(long).
         */
        public final static Property Timestamp = new Property(7, java.util.Date.class, "timestamp", false, "TIMESTAMP");
        /**
         * NewStatus and OldStatus are primitive ints backed by NOT NULL columns, so neither can
         * hold null.
         */
        public final static Property NewStatus = new Property(8, int.class, "newStatus", false, "NEW_STATUS");
        public final static Property OldStatus = new Property(9, int.class, "oldStatus", false, "OLD_STATUS");
        public final static Property Comment = new Property(10, String.class, "comment", false, "COMMENT");
        public final static Property ChangedBy = new Property(11, String.class, "changedBy", false, "CHANGED_BY");
        public final static Property ImageIds = new Property(12, String.class, "imageIds", false, "IMAGE_IDS");
        public final static Property AttachmentContainerId = new Property(13, String.class, "attachmentContainerId", false, "ATTACHMENT_CONTAINER_ID");
        public final static Property FormId = new Property(14, Long.class, "formId", false, "FORM_ID");
        /**
         * Boolean properties are stored as INTEGER 1 or 0, and a null value leaves the column
         * NULL.
         */
        public final static Property SyncFlag = new Property(15, Boolean.class, "syncFlag", false, "SYNC_FLAG");
        public final static Property SyncUuid = new Property(16, String.class, "syncUuid", false, "SYNC_UUID");
        public final static Property SyncTimestamp = new Property(17, java.util.Date.class, "syncTimestamp", false, "SYNC_TIMESTAMP");
        public final static Property SyncFailCount = new Property(18, Integer.class, "syncFailCount", false, "SYNC_FAIL_COUNT");
        public final static Property SyncFailError = new Property(19, String.class, "syncFailError", false, "SYNC_FAIL_ERROR");
        public final static Property IsDeleted = new Property(20, Boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsEditable = new Property(21, Boolean.class, "isEditable", false, "IS_EDITABLE");
    }

    
    public TaskHistoryEntityDao(DaoConfig config) {
        super(config);
    }
    
    // Typed by the base class: this version's DaoSession stays out of the build (the recipes use
    // only the static members).
    public TaskHistoryEntityDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to both indexes, so with ifNotExists true
        // the whole method can run again on an existing database without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A null _id on insert lets SQLite assign the next AUTOINCREMENT value, which
        // updateKeyAfterInsert copies back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_HISTORIES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TASK_UPDATE_ID\" INTEGER," + // 1: taskUpdateId
                "\"TASK_ID\" INTEGER NOT NULL ," + // 2: taskId
                "\"LONGITUDE\" REAL," + // 3: longitude
                "\"LATITUDE\" REAL," + // 4: latitude
                "\"RADIUS\" INTEGER," + // 5: radius
                "\"ADDRESS\" TEXT," + // 6: address
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 7: timestamp
                "\"NEW_STATUS\" INTEGER NOT NULL ," + // 8: newStatus
                "\"OLD_STATUS\" INTEGER NOT NULL ," + // 9: oldStatus
                "\"COMMENT\" TEXT," + // 10: comment
                "\"CHANGED_BY\" TEXT," + // 11: changedBy
                "\"IMAGE_IDS\" TEXT," + // 12: imageIds
                "\"ATTACHMENT_CONTAINER_ID\" TEXT," + // 13: attachmentContainerId
                "\"FORM_ID\" INTEGER," + // 14: formId
                "\"SYNC_FLAG\" INTEGER," + // 15: syncFlag
                "\"SYNC_UUID\" TEXT," + // 16: syncUuid
                "\"SYNC_TIMESTAMP\" INTEGER," + // 17: syncTimestamp
                "\"SYNC_FAIL_COUNT\" INTEGER," + // 18: syncFailCount
                "\"SYNC_FAIL_ERROR\" TEXT," + // 19: syncFailError
                "\"IS_DELETED\" INTEGER," + // 20: isDeleted
                "\"IS_EDITABLE\" INTEGER);"); // 21: isEditable
        // These indexes cover lookups by TASK_UPDATE_ID and TASK_ID. In SQLite they are dropped
        // along with the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_TASK_HISTORIES_TASK_UPDATE_ID ON \"TASK_HISTORIES\"" +
                " (\"TASK_UPDATE_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_TASK_HISTORIES_TASK_ID ON \"TASK_HISTORIES\"" +
                " (\"TASK_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_HISTORIES\"";
        db.execSQL(sql);
    }

    /**
     * Writes one entity into a prepared statement at parameter index ordinal + 1. Clearing the
     * bindings first matters because the statement is reused: an unbound parameter is NULL, so a
     * null field must not inherit the previous entity's value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskHistoryEntity entity) {
        stmt.clearBindings();
 
        // A null id is left unbound, so an insert gets a new AUTOINCREMENT key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long taskUpdateId = entity.getTaskUpdateId();
        if (taskUpdateId != null) {
            stmt.bindLong(2, taskUpdateId);
        }
        // Always bound because taskId is primitive. An unset entity writes 0.
        stmt.bindLong(3, entity.getTaskId());
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(4, longitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(5, latitude);
        }
 
        Integer radius = entity.getRadius();
        if (radius != null) {
            stmt.bindLong(6, radius);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
        // There is no null check here, so a null timestamp throws NullPointerException before the
        // statement runs. This mirrors the NOT NULL column.
        stmt.bindLong(8, entity.getTimestamp().getTime());
        stmt.bindLong(9, entity.getNewStatus());
        stmt.bindLong(10, entity.getOldStatus());
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(11, comment);
        }
 
        String changedBy = entity.getChangedBy();
        if (changedBy != null) {
            stmt.bindString(12, changedBy);
        }
 
        String imageIds = entity.getImageIds();
        if (imageIds != null) {
            stmt.bindString(13, imageIds);
        }
 
        String attachmentContainerId = entity.getAttachmentContainerId();
        if (attachmentContainerId != null) {
            stmt.bindString(14, attachmentContainerId);
        }
 
        Long formId = entity.getFormId();
        if (formId != null) {
            stmt.bindLong(15, formId);
        }
 
        Boolean syncFlag = entity.getSyncFlag();
        if (syncFlag != null) {
            // true becomes 1 and false becomes 0. readEntity treats any nonzero value as true.
            stmt.bindLong(16, syncFlag ? 1L: 0L);
        }
 
        String syncUuid = entity.getSyncUuid();
        if (syncUuid != null) {
            stmt.bindString(17, syncUuid);
        }
 
        java.util.Date syncTimestamp = entity.getSyncTimestamp();
        if (syncTimestamp != null) {
            // A Date is stored as milliseconds since the epoch; for example, 1000 ms past the
            // epoch is stored as 1000.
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
 
        Boolean isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            stmt.bindLong(21, isDeleted ? 1L: 0L);
        }
 
        Boolean isEditable = entity.getIsEditable();
        if (isEditable != null) {
            stmt.bindLong(22, isEditable ? 1L: 0L);
        }
    }

    /**
     * Same layout as the DatabaseStatement overload, for Android's SQLiteStatement. Any column
     * change must be mirrored in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskHistoryEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long taskUpdateId = entity.getTaskUpdateId();
        if (taskUpdateId != null) {
            stmt.bindLong(2, taskUpdateId);
        }
        stmt.bindLong(3, entity.getTaskId());
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(4, longitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(5, latitude);
        }
 
        Integer radius = entity.getRadius();
        if (radius != null) {
            stmt.bindLong(6, radius);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
        stmt.bindLong(8, entity.getTimestamp().getTime());
        stmt.bindLong(9, entity.getNewStatus());
        stmt.bindLong(10, entity.getOldStatus());
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(11, comment);
        }
 
        String changedBy = entity.getChangedBy();
        if (changedBy != null) {
            stmt.bindString(12, changedBy);
        }
 
        String imageIds = entity.getImageIds();
        if (imageIds != null) {
            stmt.bindString(13, imageIds);
        }
 
        String attachmentContainerId = entity.getAttachmentContainerId();
        if (attachmentContainerId != null) {
            stmt.bindString(14, attachmentContainerId);
        }
 
        Long formId = entity.getFormId();
        if (formId != null) {
            stmt.bindLong(15, formId);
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
 
        Boolean isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            stmt.bindLong(21, isDeleted ? 1L: 0L);
        }
 
        Boolean isEditable = entity.getIsEditable();
        if (isEditable != null) {
            stmt.bindLong(22, isEditable ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the primary key from the first column of the entity's block, starting at offset,
        // so rows can also be read from cursors where these columns do not start at index 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TaskHistoryEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the columns starting at offset, in the same order as the
        // constructor's parameters. Nullable columns are checked with isNull first so that NULL
        // yields null rather than a number. The NOT NULL columns (taskId, timestamp, newStatus,
        // oldStatus) are read directly.
        TaskHistoryEntity entity = new TaskHistoryEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // taskUpdateId
            cursor.getLong(offset + 2), // taskId
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // longitude
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // latitude
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // radius
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // address
            new java.util.Date(cursor.getLong(offset + 7)), // timestamp
            cursor.getInt(offset + 8), // newStatus
            cursor.getInt(offset + 9), // oldStatus
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // comment
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // changedBy
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // imageIds
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // attachmentContainerId
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // formId
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // syncFlag
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // syncUuid
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)), // syncTimestamp
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // syncFailCount
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // syncFailError
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // isDeleted
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0 // isEditable
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TaskHistoryEntity entity, int offset) {
        // Refills an existing instance with the same column mapping as the constructor form above.
        // Both must stay in step with createTable.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskUpdateId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTaskId(cursor.getLong(offset + 2));
        entity.setLongitude(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setLatitude(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setRadius(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTimestamp(new java.util.Date(cursor.getLong(offset + 7)));
        entity.setNewStatus(cursor.getInt(offset + 8));
        entity.setOldStatus(cursor.getInt(offset + 9));
        entity.setComment(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setChangedBy(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setImageIds(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAttachmentContainerId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFormId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setSyncFlag(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setSyncUuid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSyncTimestamp(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
        entity.setSyncFailCount(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setSyncFailError(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIsDeleted(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setIsEditable(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TaskHistoryEntity entity, long rowId) {
        // Stores the row id SQLite assigned during the insert into the entity, so later update or
        // delete calls can find the row by key. For example, a first insert into an empty table
        // gives rowId 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TaskHistoryEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TaskHistoryEntity entity) {
        // Unlike getKey, this dereferences the entity, so a null argument throws
        // NullPointerException. It returns false when the entity has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows by key.
        return true;
    }
    
}
