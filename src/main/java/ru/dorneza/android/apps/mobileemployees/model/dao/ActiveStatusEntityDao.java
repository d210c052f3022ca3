/*
 * Maps ActiveStatusEntity objects to rows of the ACTIVE_STATUSES table and back for the greenDAO
 * base class AbstractDao. createTable and dropTable manage the schema. The two bindValues
 * overloads write an entity's fields into a prepared statement, and readEntity and readKey turn a
 * cursor row into an entity or its key. One column order ties these together: Properties ordinal n
 * is cursor offset n and statement parameter n + 1, so a column added or moved must change all of
 * them at once. After an insert, the new row id is stored in the entity through
 * updateKeyAfterInsert.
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
 * DAO for table "ACTIVE_STATUSES".
*/
public class ActiveStatusEntityDao extends AbstractDao<ActiveStatusEntity, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable, since those SQL strings do
     * not use this constant.
     */
    public static final String TABLENAME = "ACTIVE_STATUSES";

    /**
     * Properties of entity ActiveStatusEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, equal to its cursor offset in readEntity. The
         * boolean marks the primary key; only Id has it, mapped onto the "_id" column.
         */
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
        public final static Property Ttl = new Property(14, int.class, "ttl", false, "TTL");
    }


    public ActiveStatusEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ActiveStatusEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into the index statement, so a call with ifNotExists true can be
        // repeated on a database that already has both the table and the index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Dates and the 0/1 flag live in INTEGER columns. The NOT NULL columns are exactly those
        // that bindValues binds unconditionally: statusId and the primitive latitude, longitude,
        // radius and ttl. The SYNC_FLAG column gets an index of its own.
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
                "\"SYNC_FAIL_ERROR\" TEXT," + // 13: syncFailError
                "\"TTL\" INTEGER NOT NULL );"); // 14: ttl
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ACTIVE_STATUSES_SYNC_FLAG ON \"ACTIVE_STATUSES\"" +
                " (\"SYNC_FLAG\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops IDX_ACTIVE_STATUSES_SYNC_FLAG, so no separate
        // index statement is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVE_STATUSES\"";
        db.execSQL(sql);
    }

    /**
     * Parameters are 1-based, one above the Properties ordinal, running 1 to 15. A null field is
     * skipped rather than bound, and its parameter stays NULL only because the bindings are
     * cleared first.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ActiveStatusEntity entity) {
        // Statements are reused between entities. Without clearing, a null field would keep the
        // value bound for the previous entity, so a row with no name would be written with the
        // last entity's name.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // With no id bound, the _id parameter is NULL and SQLite picks the next AUTOINCREMENT
            // value on insert.
            stmt.bindLong(1, id);
        }
        // Unboxes statusId, so a null value throws NullPointerException here before anything is
        // written.
        stmt.bindLong(2, entity.getStatusId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        java.util.Date timestamp = entity.getTimestamp();
        if (timestamp != null) {
            // Stored as milliseconds since the epoch; readEntity rebuilds the Date with new
            // Date(long).
            stmt.bindLong(4, timestamp.getTime());
        }
 
        java.util.Date fixDate = entity.getFixDate();
        if (fixDate != null) {
            stmt.bindLong(5, fixDate.getTime());
        }
        stmt.bindDouble(6, entity.getLatitude());
        stmt.bindDouble(7, entity.getLongitude());
        stmt.bindLong(8, entity.getRadius());
 
        String addInfo = entity.getAddInfo();
        if (addInfo != null) {
            stmt.bindString(9, addInfo);
        }
 
        Boolean syncFlag = entity.getSyncFlag();
        if (syncFlag != null) {
            // Booleans become 1 or 0, and readEntity maps any non-zero value back to true.
            stmt.bindLong(10, syncFlag ? 1L: 0L);
        }
 
        String syncUuid = entity.getSyncUuid();
        if (syncUuid != null) {
            stmt.bindString(11, syncUuid);
        }
 
        java.util.Date syncTimestamp = entity.getSyncTimestamp();
        if (syncTimestamp != null) {
            stmt.bindLong(12, syncTimestamp.getTime());
        }
 
        Integer syncFailCount = entity.getSyncFailCount();
        if (syncFailCount != null) {
            stmt.bindLong(13, syncFailCount);
        }
 
        String syncFailError = entity.getSyncFailError();
        if (syncFailError != null) {
            stmt.bindString(14, syncFailError);
        }
        stmt.bindLong(15, entity.getTtl());
    }

    /**
     * Binds the same values into a raw android SQLiteStatement. Both overloads must stay identical
     * in parameter order and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ActiveStatusEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStatusId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        java.util.Date timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(4, timestamp.getTime());
        }
 
        java.util.Date fixDate = entity.getFixDate();
        if (fixDate != null) {
            stmt.bindLong(5, fixDate.getTime());
        }
        stmt.bindDouble(6, entity.getLatitude());
        stmt.bindDouble(7, entity.getLongitude());
        stmt.bindLong(8, entity.getRadius());
 
        String addInfo = entity.getAddInfo();
        if (addInfo != null) {
            stmt.bindString(9, addInfo);
        }
 
        Boolean syncFlag = entity.getSyncFlag();
        if (syncFlag != null) {
            stmt.bindLong(10, syncFlag ? 1L: 0L);
        }
 
        String syncUuid = entity.getSyncUuid();
        if (syncUuid != null) {
            stmt.bindString(11, syncUuid);
        }
 
        java.util.Date syncTimestamp = entity.getSyncTimestamp();
        if (syncTimestamp != null) {
            stmt.bindLong(12, syncTimestamp.getTime());
        }
 
        Integer syncFailCount = entity.getSyncFailCount();
        if (syncFailCount != null) {
            stmt.bindLong(13, syncFailCount);
        }
 
        String syncFailError = entity.getSyncFailError();
        if (syncFailError != null) {
            stmt.bindString(14, syncFailError);
        }
        stmt.bindLong(15, entity.getTtl());
    }

    /**
     * Reads only the _id column at offset, giving null when it is NULL, so the key is available
     * without building the entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is where this table's columns start in the cursor, which lets the same code read rows
     * whose columns follow others. For example, with offset 3 the name comes from column 5.
     */
    @Override
    public ActiveStatusEntity readEntity(Cursor cursor, int offset) {
        // NOT NULL columns are read straight into primitives. Each nullable column is checked with
        // isNull first, because the cursor's primitive getters cannot return null.
        ActiveStatusEntity entity = new ActiveStatusEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // statusId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // timestamp
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // fixDate
            cursor.getDouble(offset + 5), // latitude
            cursor.getDouble(offset + 6), // longitude
            cursor.getInt(offset + 7), // radius
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // addInfo
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // syncFlag
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // syncUuid
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // syncTimestamp
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // syncFailCount
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // syncFailError
            cursor.getInt(offset + 14) // ttl
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, the key included, so no field
     * keeps its earlier value.
     */
    @Override
    public void readEntity(Cursor cursor, ActiveStatusEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatusId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setFixDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setLatitude(cursor.getDouble(offset + 5));
        entity.setLongitude(cursor.getDouble(offset + 6));
        entity.setRadius(cursor.getInt(offset + 7));
        entity.setAddInfo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // SYNC_FLAG is read with getShort and compared with 0, so any non-zero stored value, not
        // only 1, becomes true.
        entity.setSyncFlag(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setSyncUuid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSyncTimestamp(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setSyncFailCount(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setSyncFailError(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTtl(cursor.getInt(offset + 14));
     }
    
    /**
     * Receives the row id of the insert. For an INTEGER PRIMARY KEY that is the _id value itself,
     * so the entity's key matches the stored row.
     */
    @Override
    protected final Long updateKeyAfterInsert(ActiveStatusEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity gives a null key rather than an exception.
     */
    @Override
    public Long getKey(ActiveStatusEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so entity must not be null. False means the id is
     * still null, as for an entity built without one and not yet inserted.
     */
    @Override
    public boolean hasKey(ActiveStatusEntity entity) {
        return entity.getId() != null;
    }

    /**
     * True because this entity's fields, its key included, can be set after construction, as
     * updateKeyAfterInsert and the in-place readEntity do.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
