package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v5;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

/**
 * Table "ACTIVE_STATUSES" as it stood at schema version 5. Only what the migration recipes read of this
 * snapshot is kept: the column names and the table's create and drop statements.
 */
public class ActiveStatusEntityDao {

    public static final String TABLENAME = "ACTIVE_STATUSES";

    /**
     * Properties of entity ActiveStatusEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StatusId = new Property(1, long.class, "statusId", false, "STATUS_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Timestamp = new Property(3, java.util.Date.class, "timestamp", false, "TIMESTAMP");
        public final static Property FixDate = new Property(4, java.util.Date.class, "fixDate", false, "FIX_DATE");
        public final static Property Latitude = new Property(5, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(6, double.class, "longitude", false, "LONGITUDE");
        public final static Property Radius = new Property(7, int.class, "radius", false, "RADIUS");
        public final static Property AddInfo = new Property(8, String.class, "addInfo", false, "ADD_INFO");
        public final static Property SyncFlag = new Property(9, Boolean.class, "syncFlag", false, "SYNC_FLAG");
        public final static Property SyncUuid = new Property(10, String.class, "syncUuid", false, "SYNC_UUID");
        public final static Property SyncTimestamp = new Property(11, java.util.Date.class, "syncTimestamp", false, "SYNC_TIMESTAMP");
        public final static Property SyncFailCount = new Property(12, Integer.class, "syncFailCount", false, "SYNC_FAIL_COUNT");
        public final static Property SyncFailError = new Property(13, String.class, "syncFailError", false, "SYNC_FAIL_ERROR");
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVE_STATUSES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STATUS_ID\" INTEGER NOT NULL ," + // 1: statusId
                "\"NAME\" TEXT," + // 2: name
                "\"TIMESTAMP\" INTEGER," + // 3: timestamp
                "\"FIX_DATE\" INTEGER," + // 4: fixDate
                "\"LATITUDE\" REAL NOT NULL ," + // 5: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 6: longitude
                "\"RADIUS\" INTEGER NOT NULL ," + // 7: radius
                "\"ADD_INFO\" TEXT," + // 8: addInfo
                "\"SYNC_FLAG\" INTEGER," + // 9: syncFlag
                "\"SYNC_UUID\" TEXT," + // 10: syncUuid
                "\"SYNC_TIMESTAMP\" INTEGER," + // 11: syncTimestamp
                "\"SYNC_FAIL_COUNT\" INTEGER," + // 12: syncFailCount
                "\"SYNC_FAIL_ERROR\" TEXT);"); // 13: syncFailError
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ACTIVE_STATUSES_SYNC_FLAG ON \"ACTIVE_STATUSES\"" +
                " (\"SYNC_FLAG\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVE_STATUSES\"";
        db.execSQL(sql);
    }

}
