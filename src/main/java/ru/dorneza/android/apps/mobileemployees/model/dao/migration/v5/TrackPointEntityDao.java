/*
 * Describes the TRACK_POINTS table as 16 column constants plus static create and drop helpers.
 * Property ordinals 0 to 15 follow the CREATE TABLE column order. Unlike the boxed coordinates in
 * other tables, the location and motion fields here are primitives backed by NOT NULL columns.
 * createTable indexes TRACK_ID and SYNC_FLAG.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v5;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

/**
 * Table "TRACK_POINTS" as it stood at schema version 5. Only what the migration recipes read of this
 * snapshot is kept: the column names and the table's create and drop statements.
 */
public class TrackPointEntityDao {

    /**
     * This name is duplicated in the quoted identifiers of every statement below.
     */
    public static final String TABLENAME = "TRACK_POINTS";

    /**
     * Properties of entity TrackPointEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * AUTOINCREMENT means ids grow monotonically and are not reused after deletes.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The primitive long maps to NOT NULL, so each point carries a track id; the column is
         * indexed.
         */
        public final static Property TrackId = new Property(1, long.class, "trackId", false, "TRACK_ID");
        public final static Property Number = new Property(2, Long.class, "number", false, "NUMBER");
        /**
         * Primitive doubles map to REAL NOT NULL here, so a point cannot have a missing
         * coordinate.
         */
        public final static Property Latitude = new Property(3, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(4, double.class, "longitude", false, "LONGITUDE");
        /**
         * ACCURACY, SPEED and BEARING are floats stored as REAL NOT NULL; unset values arrive as
         * 0.0.
         */
        public final static Property Accuracy = new Property(5, float.class, "accuracy", false, "ACCURACY");
        public final static Property Speed = new Property(6, float.class, "speed", false, "SPEED");
        public final static Property Bearing = new Property(7, float.class, "bearing", false, "BEARING");
        /**
         * Both dates are nullable INTEGER epoch-millisecond columns.
         */
        public final static Property FixDate = new Property(8, java.util.Date.class, "fixDate", false, "FIX_DATE");
        public final static Property BoardDate = new Property(9, java.util.Date.class, "boardDate", false, "BOARD_DATE");
        /**
         * DISTANCE_DIFF and DISTANCE_TOTAL are NOT NULL INTEGER columns holding longs.
         */
        public final static Property DistanceDiff = new Property(10, long.class, "distanceDiff", false, "DISTANCE_DIFF");
        public final static Property DistanceTotal = new Property(11, long.class, "distanceTotal", false, "DISTANCE_TOTAL");
        public final static Property MoveState = new Property(12, int.class, "moveState", false, "MOVE_STATE");
        public final static Property MoveStateAccuracy = new Property(13, int.class, "moveStateAccuracy", false, "MOVE_STATE_ACCURACY");
        public final static Property ParkState = new Property(14, int.class, "parkState", false, "PARK_STATE");
        /**
         * The only boxed Boolean in this table, and the only nullable column besides NUMBER and
         * the dates. It is indexed.
         */
        public final static Property SyncFlag = new Property(15, Boolean.class, "syncFlag", false, "SYNC_FLAG");
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The flag applies to the table and to both index statements alike.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Eleven columns are NOT NULL; only NUMBER, FIX_DATE, BOARD_DATE and SYNC_FLAG accept
        // null.
        db.execSQL("CREATE TABLE " + constraint + "\"TRACK_POINTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TRACK_ID\" INTEGER NOT NULL ," + // 1: trackId
                "\"NUMBER\" INTEGER," + // 2: number
                "\"LATITUDE\" REAL NOT NULL ," + // 3: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 4: longitude
                "\"ACCURACY\" REAL NOT NULL ," + // 5: accuracy
                "\"SPEED\" REAL NOT NULL ," + // 6: speed
                "\"BEARING\" REAL NOT NULL ," + // 7: bearing
                "\"FIX_DATE\" INTEGER," + // 8: fixDate
                "\"BOARD_DATE\" INTEGER," + // 9: boardDate
                "\"DISTANCE_DIFF\" INTEGER NOT NULL ," + // 10: distanceDiff
                "\"DISTANCE_TOTAL\" INTEGER NOT NULL ," + // 11: distanceTotal
                "\"MOVE_STATE\" INTEGER NOT NULL ," + // 12: moveState
                "\"MOVE_STATE_ACCURACY\" INTEGER NOT NULL ," + // 13: moveStateAccuracy
                "\"PARK_STATE\" INTEGER NOT NULL ," + // 14: parkState
                "\"SYNC_FLAG\" INTEGER);"); // 15: syncFlag
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TRACK_POINTS_TRACK_ID ON \"TRACK_POINTS\"" +
                " (\"TRACK_ID\");");
        // This index covers a nullable column, and SQLite indexes rows with null SYNC_FLAG too.
        db.execSQL("CREATE INDEX " + constraint + "IDX_TRACK_POINTS_SYNC_FLAG ON \"TRACK_POINTS\"" +
                " (\"SYNC_FLAG\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes IDX_TRACK_POINTS_TRACK_ID and
        // IDX_TRACK_POINTS_SYNC_FLAG.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRACK_POINTS\"";
        db.execSQL(sql);
    }

}
