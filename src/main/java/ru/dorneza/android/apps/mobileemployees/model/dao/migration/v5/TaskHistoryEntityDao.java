/*
 * Describes the TASK_HISTORIES table as 20 column constants plus static create and drop helpers.
 * Property ordinals 0 to 19 line up with the column order in the CREATE TABLE string.
 * Primitive-typed properties (taskId, newStatus, oldStatus) correspond to NOT NULL columns, as
 * does the Date timestamp. createTable adds indexes on TASK_UPDATE_ID and TASK_ID after the table.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v5;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

/**
 * Table "TASK_HISTORIES" as it stood at schema version 5. Only what the migration recipes read of this
 * snapshot is kept: the column names and the table's create and drop statements.
 */
public class TaskHistoryEntityDao {

    /**
     * The same name is hard-coded in the quoted identifiers of the table and index SQL below.
     */
    public static final String TABLENAME = "TASK_HISTORIES";

    /**
     * Properties of entity TaskHistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The column is AUTOINCREMENT, so SQLite never hands out an id that was used before, even
         * after the highest row is deleted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskUpdateId = new Property(1, Long.class, "taskUpdateId", false, "TASK_UPDATE_ID");
        /**
         * The primitive long means the value can never be null; the column is NOT NULL to match,
         * and it is indexed.
         */
        public final static Property TaskId = new Property(2, long.class, "taskId", false, "TASK_ID");
        public final static Property Longitude = new Property(3, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(4, Double.class, "latitude", false, "LATITUDE");
        public final static Property Radius = new Property(5, Integer.class, "radius", false, "RADIUS");
        public final static Property Address = new Property(6, String.class, "address", false, "ADDRESS");
        /**
         * The type is a boxed Date, yet TIMESTAMP is NOT NULL, so inserting a row with a null
         * timestamp fails in SQLite.
         */
        public final static Property Timestamp = new Property(7, java.util.Date.class, "timestamp", false, "TIMESTAMP");
        /**
         * NEW_STATUS and OLD_STATUS are primitive ints backed by NOT NULL INTEGER columns; an
         * unset value is stored as 0, not null.
         */
        public final static Property NewStatus = new Property(8, int.class, "newStatus", false, "NEW_STATUS");
        public final static Property OldStatus = new Property(9, int.class, "oldStatus", false, "OLD_STATUS");
        public final static Property Comment = new Property(10, String.class, "comment", false, "COMMENT");
        public final static Property ChangedBy = new Property(11, String.class, "changedBy", false, "CHANGED_BY");
        public final static Property ImageIds = new Property(12, String.class, "imageIds", false, "IMAGE_IDS");
        public final static Property AttachmentContainerId = new Property(13, String.class, "attachmentContainerId", false, "ATTACHMENT_CONTAINER_ID");
        public final static Property FormId = new Property(14, Long.class, "formId", false, "FORM_ID");
        public final static Property SyncFlag = new Property(15, Boolean.class, "syncFlag", false, "SYNC_FLAG");
        public final static Property SyncUuid = new Property(16, String.class, "syncUuid", false, "SYNC_UUID");
        public final static Property SyncTimestamp = new Property(17, java.util.Date.class, "syncTimestamp", false, "SYNC_TIMESTAMP");
        public final static Property SyncFailCount = new Property(18, Integer.class, "syncFailCount", false, "SYNC_FAIL_COUNT");
        public final static Property SyncFailError = new Property(19, String.class, "syncFailError", false, "SYNC_FAIL_ERROR");
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // A single flag controls IF NOT EXISTS for the table and for both indexes.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Four columns are NOT NULL: TASK_ID, TIMESTAMP, NEW_STATUS and OLD_STATUS. All other
        // non-key columns accept null.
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
                "\"SYNC_FAIL_ERROR\" TEXT);"); // 19: syncFailError
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TASK_HISTORIES_TASK_UPDATE_ID ON \"TASK_HISTORIES\"" +
                " (\"TASK_UPDATE_ID\");");
        // Both indexes use IDX_<table>_<column> names, so a second table's index cannot collide
        // with these.
        db.execSQL("CREATE INDEX " + constraint + "IDX_TASK_HISTORIES_TASK_ID ON \"TASK_HISTORIES\"" +
                " (\"TASK_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is skipped silently; with false, SQLite reports an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_HISTORIES\"";
        db.execSQL(sql);
    }

}
