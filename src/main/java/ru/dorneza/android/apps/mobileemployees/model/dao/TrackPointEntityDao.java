/*
 * Maps TrackPointEntity to the TRACK_POINTS table through greenDAO's AbstractDao. createTable
 * builds the table plus two indexes, on TRACK_ID and SYNC_FLAG. The two bindValues overloads write
 * an entity into an insert or update statement, and readKey and the two readEntity methods rebuild
 * keys and entities from a cursor. Every one of these depends on a single order of 18 columns
 * given by the Properties ordinals, so a new column has to be added at the same position
 * everywhere. Booleans are stored as 0 or 1 and dates as epoch milliseconds.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TRACK_POINTS".
*/
public class TrackPointEntityDao extends AbstractDao<TrackPointEntity, Long> {

    public static final String TABLENAME = "TRACK_POINTS";

    /**
     * Properties of entity TrackPointEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, primary key, column _id. Each ordinal equals the cursor offset readEntity
         * adds for that field and is one less than its parameter index in bindValues; for example,
         * Latitude is ordinal 3, offset+3 and parameter 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive long with NOT NULL and its own index IDX_TRACK_POINTS_TRACK_ID, so selecting
         * all points with one TRACK_ID value can use the index.
         */
        public final static Property TrackId = new Property(1, long.class, "trackId", false, "TRACK_ID");
        public final static Property Number = new Property(2, Long.class, "number", false, "NUMBER");
        public final static Property Latitude = new Property(3, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(4, double.class, "longitude", false, "LONGITUDE");
        public final static Property Accuracy = new Property(5, float.class, "accuracy", false, "ACCURACY");
        public final static Property Speed = new Property(6, float.class, "speed", false, "SPEED");
        public final static Property Bearing = new Property(7, float.class, "bearing", false, "BEARING");
        public final static Property FixDate = new Property(8, java.util.Date.class, "fixDate", false, "FIX_DATE");
        public final static Property BoardDate = new Property(9, java.util.Date.class, "boardDate", false, "BOARD_DATE");
        public final static Property DistanceDiff = new Property(10, long.class, "distanceDiff", false, "DISTANCE_DIFF");
        public final static Property DistanceTotal = new Property(11, long.class, "distanceTotal", false, "DISTANCE_TOTAL");
        public final static Property MoveState = new Property(12, int.class, "moveState", false, "MOVE_STATE");
        public final static Property MoveStateAccuracy = new Property(13, int.class, "moveStateAccuracy", false, "MOVE_STATE_ACCURACY");
        public final static Property ParkState = new Property(14, int.class, "parkState", false, "PARK_STATE");
        /**
         * Declared Boolean.class over a nullable INTEGER column. The binder writes 1 or 0, and the
         * readers turn any non-zero value into true.
         */
        public final static Property SyncFlag = new Property(15, Boolean.class, "syncFlag", false, "SYNC_FLAG");
        public final static Property Satn = new Property(16, Integer.class, "satn", false, "SATN");
        public final static Property Hdop = new Property(17, Integer.class, "hdop", false, "HDOP");
    }


    public TrackPointEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TrackPointEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the table and both indexes. A repeated call with ifNotExists
        // true therefore skips all three statements instead of failing on the first.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns are exactly the primitive fields. NUMBER, FIX_DATE, BOARD_DATE,
        // SYNC_FLAG, SATN and HDOP, along with the autoincrement _id, accept NULL.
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
                "\"SYNC_FLAG\" INTEGER," + // 15: syncFlag
                "\"SATN\" INTEGER," + // 16: satn
                "\"HDOP\" INTEGER);"); // 17: hdop
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TRACK_POINTS_TRACK_ID ON \"TRACK_POINTS\"" +
                " (\"TRACK_ID\");");
        // This index covers SYNC_FLAG, so queries that select points by their sync state avoid
        // scanning the whole table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_TRACK_POINTS_SYNC_FLAG ON \"TRACK_POINTS\"" +
                " (\"SYNC_FLAG\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRACK_POINTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrackPointEntity entity) {
        // Bindings are cleared first because the statement is reused. Every nullable field skipped
        // below then binds as NULL instead of keeping the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTrackId());
 
        Long number = entity.getNumber();
        if (number != null) {
            stmt.bindLong(3, number);
        }
        // Parameters 4 to 8 are REAL. The floats are widened to double, so 0.1f is stored as about
        // 0.100000001490116 and reads back through getFloat as the same float.
        stmt.bindDouble(4, entity.getLatitude());
        stmt.bindDouble(5, entity.getLongitude());
        stmt.bindDouble(6, entity.getAccuracy());
        stmt.bindDouble(7, entity.getSpeed());
        stmt.bindDouble(8, entity.getBearing());
 
        java.util.Date fixDate = entity.getFixDate();
        if (fixDate != null) {
            stmt.bindLong(9, fixDate.getTime());
        }
 
        java.util.Date boardDate = entity.getBoardDate();
        if (boardDate != null) {
            stmt.bindLong(10, boardDate.getTime());
        }
        stmt.bindLong(11, entity.getDistanceDiff());
        stmt.bindLong(12, entity.getDistanceTotal());
        stmt.bindLong(13, entity.getMoveState());
        stmt.bindLong(14, entity.getMoveStateAccuracy());
        stmt.bindLong(15, entity.getParkState());
 
        Boolean syncFlag = entity.getSyncFlag();
        if (syncFlag != null) {
            // Converts the Boolean to INTEGER: true binds 1, false binds 0, and null leaves the
            // parameter NULL.
            stmt.bindLong(16, syncFlag ? 1L: 0L);
        }
 
        Integer satn = entity.getSatn();
        if (satn != null) {
            stmt.bindLong(17, satn);
        }
 
        Integer hdop = entity.getHdop();
        if (hdop != null) {
            stmt.bindLong(18, hdop);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrackPointEntity entity) {
        // Performs the same 18 bindings as the DatabaseStatement overload above, but for Android's
        // SQLiteStatement. Both overloads must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTrackId());
 
        Long number = entity.getNumber();
        if (number != null) {
            stmt.bindLong(3, number);
        }
        stmt.bindDouble(4, entity.getLatitude());
        stmt.bindDouble(5, entity.getLongitude());
        stmt.bindDouble(6, entity.getAccuracy());
        stmt.bindDouble(7, entity.getSpeed());
        stmt.bindDouble(8, entity.getBearing());
 
        java.util.Date fixDate = entity.getFixDate();
        if (fixDate != null) {
            stmt.bindLong(9, fixDate.getTime());
        }
 
        java.util.Date boardDate = entity.getBoardDate();
        if (boardDate != null) {
            stmt.bindLong(10, boardDate.getTime());
        }
        stmt.bindLong(11, entity.getDistanceDiff());
        stmt.bindLong(12, entity.getDistanceTotal());
        stmt.bindLong(13, entity.getMoveState());
        stmt.bindLong(14, entity.getMoveStateAccuracy());
        stmt.bindLong(15, entity.getParkState());
 
        Boolean syncFlag = entity.getSyncFlag();
        if (syncFlag != null) {
            stmt.bindLong(16, syncFlag ? 1L: 0L);
        }
 
        Integer satn = entity.getSatn();
        if (satn != null) {
            stmt.bindLong(17, satn);
        }
 
        Integer hdop = entity.getHdop();
        if (hdop != null) {
            stmt.bindLong(18, hdop);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id at the given offset and returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TrackPointEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow offsets 0 to 17. Nullable columns are tested with isNull first because
        // the primitive cursor getters cannot return null. syncFlag is read with getShort and
        // compared with 0, so a stored 1 gives true and 0 gives false.
        TrackPointEntity entity = new TrackPointEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // trackId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // number
            cursor.getDouble(offset + 3), // latitude
            cursor.getDouble(offset + 4), // longitude
            cursor.getFloat(offset + 5), // accuracy
            cursor.getFloat(offset + 6), // speed
            cursor.getFloat(offset + 7), // bearing
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // fixDate
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // boardDate
            cursor.getLong(offset + 10), // distanceDiff
            cursor.getLong(offset + 11), // distanceTotal
            cursor.getInt(offset + 12), // moveState
            cursor.getInt(offset + 13), // moveStateAccuracy
            cursor.getInt(offset + 14), // parkState
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // syncFlag
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // satn
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17) // hdop
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TrackPointEntity entity, int offset) {
        // Refills an existing entity in place from the same offsets, with the same null checks as
        // the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTrackId(cursor.getLong(offset + 1));
        entity.setNumber(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setLatitude(cursor.getDouble(offset + 3));
        entity.setLongitude(cursor.getDouble(offset + 4));
        entity.setAccuracy(cursor.getFloat(offset + 5));
        entity.setSpeed(cursor.getFloat(offset + 6));
        entity.setBearing(cursor.getFloat(offset + 7));
        entity.setFixDate(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setBoardDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setDistanceDiff(cursor.getLong(offset + 10));
        entity.setDistanceTotal(cursor.getLong(offset + 11));
        entity.setMoveState(cursor.getInt(offset + 12));
        entity.setMoveStateAccuracy(cursor.getInt(offset + 13));
        entity.setParkState(cursor.getInt(offset + 14));
        // Any non-zero stored value becomes true, while NULL stays null rather than turning into
        // false.
        entity.setSyncFlag(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setSatn(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setHdop(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TrackPointEntity entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates or deletes of this
        // object address the new row. The id is also returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TrackPointEntity entity) {
        // Returns null for a null entity. hasKey below has no such check and dereferences its
        // argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TrackPointEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO refill an existing TrackPointEntity in place through the three-argument
        // readEntity.
        return true;
    }
    
}
