/*
 * Maps TrackEntity to the TRACKS table for greenDAO's AbstractDao. createTable and dropTable
 * manage the schema, the two bindValues overloads write an entity into a prepared statement, and
 * readKey and the two readEntity methods turn a cursor row back into a key or an object. All of
 * them rely on one six-column order fixed by the Properties ordinals, so a new column must go in
 * at the same position in the properties, the CREATE TABLE text, both binders and both readers.
 * Dates are stored as epoch milliseconds in INTEGER columns.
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
 * DAO for table "TRACKS".
*/
public class TrackEntityDao extends AbstractDao<TrackEntity, Long> {

    public static final String TABLENAME = "TRACKS";

    /**
     * Properties of entity TrackEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes _id the column used by readKey, getKey and
         * updateKeyAfterInsert. Each ordinal equals the cursor offset readEntity adds for that
         * field and is one less than its statement parameter; for example, StopReason is ordinal
         * 4, offset+4 and parameter 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StartDate = new Property(1, java.util.Date.class, "startDate", false, "START_DATE");
        public final static Property StartReason = new Property(2, int.class, "startReason", false, "START_REASON");
        public final static Property StopDate = new Property(3, java.util.Date.class, "stopDate", false, "STOP_DATE");
        public final static Property StopReason = new Property(4, Integer.class, "stopReason", false, "STOP_REASON");
        public final static Property StopsCount = new Property(5, int.class, "stopsCount", false, "STOPS_COUNT");
    }


    public TrackEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TrackEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "TRACKS" (...), so
        // running it against a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only START_REASON and STOPS_COUNT are NOT NULL, which matches the two primitive int
        // fields. The other columns accept NULL for the boxed and Date fields. AUTOINCREMENT stops
        // SQLite from reusing the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"TRACKS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"START_DATE\" INTEGER," + // 1: startDate
                "\"START_REASON\" INTEGER NOT NULL ," + // 2: startReason
                "\"STOP_DATE\" INTEGER," + // 3: stopDate
                "\"STOP_REASON\" INTEGER," + // 4: stopReason
                "\"STOPS_COUNT\" INTEGER NOT NULL );"); // 5: stopsCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRACKS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrackEntity entity) {
        // Bindings are cleared first because the statement is reused across entities. A nullable
        // field skipped below is then left unbound, which SQLite treats as NULL, instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite picks the next key for the
        // INTEGER PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            // The Date is stored as Date.getTime(), in milliseconds since the epoch. readEntity
            // rebuilds the Date from the same long, so a round trip keeps millisecond precision.
            stmt.bindLong(2, startDate.getTime());
        }
        stmt.bindLong(3, entity.getStartReason());
 
        java.util.Date stopDate = entity.getStopDate();
        if (stopDate != null) {
            stmt.bindLong(4, stopDate.getTime());
        }
 
        Integer stopReason = entity.getStopReason();
        if (stopReason != null) {
            stmt.bindLong(5, stopReason);
        }
        stmt.bindLong(6, entity.getStopsCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrackEntity entity) {
        // Binds the same values as the DatabaseStatement overload above, but for Android's
        // SQLiteStatement. Any change to one overload must be made to the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(2, startDate.getTime());
        }
        stmt.bindLong(3, entity.getStartReason());
 
        java.util.Date stopDate = entity.getStopDate();
        if (stopDate != null) {
            stmt.bindLong(4, stopDate.getTime());
        }
 
        Integer stopReason = entity.getStopReason();
        if (stopReason != null) {
            stmt.bindLong(5, stopReason);
        }
        stmt.bindLong(6, entity.getStopsCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads column 0 of this entity's block, shifted by offset when the cursor holds other
        // columns first. The result is null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TrackEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow columns 0 to 5. Each nullable column is checked with isNull first
        // because the primitive cursor getters cannot return null, so without the check a missing
        // stop date or stop reason would come back as a number.
        TrackEntity entity = new TrackEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // startDate
            cursor.getInt(offset + 2), // startReason
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // stopDate
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // stopReason
            cursor.getInt(offset + 5) // stopsCount
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place from the same column positions, with the same null
     * handling as the constructing readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, TrackEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setStartReason(cursor.getInt(offset + 2));
        entity.setStopDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setStopReason(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setStopsCount(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TrackEntity entity, long rowId) {
        // Copies the row id SQLite assigned on insert into the entity, so a later update or delete
        // of the same object finds its row. The same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TrackEntity entity) {
        // Tolerates a null entity, unlike hasKey below, which dereferences the entity directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TrackEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that an existing TrackEntity can be refilled in place, which the
        // three-argument readEntity supports.
        return true;
    }
    
}
