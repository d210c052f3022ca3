/*
 * Maps rows of the MAP_OBJECTS table to MapObjectEntity objects and back through greenDAO's
 * AbstractDao with a Long key. createTable builds the table with a separate single-column index on
 * each of eight columns, and dropTable removes the table. The bindValues overloads turn an entity
 * into statement bindings and the readEntity pair turns a cursor row into an entity, all by the
 * column order set in Properties. The cache timestamp is stored as epoch milliseconds and rebuilt
 * as a Date when read.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v19;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MAP_OBJECTS".
*/
public class MapObjectEntityDao extends AbstractDao<MapObjectEntity, Long> {

    /**
     * createTable and dropTable repeat this table name as literal text instead of using the
     * constant.
     */
    public static final String TABLENAME = "MAP_OBJECTS";

    /**
     * Properties of entity MapObjectEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column position: it is the order in createTable,
         * the cursor offset in readEntity, and one less than the bind index in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        /**
         * Longitude and latitude are primitive doubles, so they always hold a value, matching
         * their NOT NULL columns; LonCos through LatSin are Double and may be null.
         */
        public final static Property Longitude = new Property(4, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(5, double.class, "latitude", false, "LATITUDE");
        public final static Property Radius = new Property(6, Integer.class, "radius", false, "RADIUS");
        /**
         * CacheTimestamp is a Date property but lives in an INTEGER column as milliseconds since
         * the epoch.
         */
        public final static Property CacheTimestamp = new Property(7, Date.class, "cacheTimestamp", false, "CACHE_TIMESTAMP");
        public final static Property LonCos = new Property(8, Double.class, "lonCos", false, "LON_COS");
        public final static Property LonSin = new Property(9, Double.class, "lonSin", false, "LON_SIN");
        public final static Property LatCos = new Property(10, Double.class, "latCos", false, "LAT_COS");
        public final static Property LatSin = new Property(11, Double.class, "latSin", false, "LAT_SIN");
    }


    /**
     * Builds the DAO from its configuration alone, without a session.
     */
    public MapObjectEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the session on to AbstractDao.
     */
    public MapObjectEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix goes on the table statement and on each of the eight index statements, so
        // with ifNotExists true a repeated call leaves existing objects as they are.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NAME, LONGITUDE, LATITUDE and CACHE_TIMESTAMP are NOT NULL, and bindValues binds them
        // without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"MAP_OBJECTS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"ADDRESS\" TEXT," + // 2: address
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"LONGITUDE\" REAL NOT NULL ," + // 4: longitude
                "\"LATITUDE\" REAL NOT NULL ," + // 5: latitude
                "\"RADIUS\" INTEGER," + // 6: radius
                "\"CACHE_TIMESTAMP\" INTEGER NOT NULL ," + // 7: cacheTimestamp
                "\"LON_COS\" REAL," + // 8: lonCos
                "\"LON_SIN\" REAL," + // 9: lonSin
                "\"LAT_COS\" REAL," + // 10: latCos
                "\"LAT_SIN\" REAL);"); // 11: latSin
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_LONGITUDE" +
                " ON \"MAP_OBJECTS\"" +
                " (\"LONGITUDE\");");
        // Each index covers a single column; the index statements have to come after the table is
        // created.
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_LATITUDE" +
                " ON \"MAP_OBJECTS\"" +
                " (\"LATITUDE\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_RADIUS" +
                " ON \"MAP_OBJECTS\"" +
                " (\"RADIUS\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_CACHE_TIMESTAMP" +
                " ON \"MAP_OBJECTS\"" +
                " (\"CACHE_TIMESTAMP\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_LON_COS" +
                " ON \"MAP_OBJECTS\"" +
                " (\"LON_COS\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_LON_SIN" +
                " ON \"MAP_OBJECTS\"" +
                " (\"LON_SIN\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_LAT_COS" +
                " ON \"MAP_OBJECTS\"" +
                " (\"LAT_COS\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_LAT_SIN" +
                " ON \"MAP_OBJECTS\"" +
                " (\"LAT_SIN\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists false gives DROP TABLE "MAP_OBJECTS", which fails if the table is
        // missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAP_OBJECTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MapObjectEntity entity) {
        // Clearing first stops a reused statement from keeping an earlier entity's value in a
        // column whose field is now null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite picks the key, and updateKeyAfterInsert copies it
            // back.
            stmt.bindLong(1, id);
        }
        // The name is bound without a null check, so it must be set before insert or update.
        stmt.bindString(2, entity.getName());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
        // Longitude and latitude come from primitive getters and are always bound.
        stmt.bindDouble(5, entity.getLongitude());
        stmt.bindDouble(6, entity.getLatitude());
 
        Integer radius = entity.getRadius();
        if (radius != null) {
            stmt.bindLong(7, radius);
        }
        // The Date is stored as getTime() milliseconds and getCacheTimestamp() is called on
        // without a check, so it must not be null; for example, a Date of 1500 ms after the epoch
        // is stored as 1500.
        stmt.bindLong(8, entity.getCacheTimestamp().getTime());
 
        Double lonCos = entity.getLonCos();
        if (lonCos != null) {
            stmt.bindDouble(9, lonCos);
        }
 
        Double lonSin = entity.getLonSin();
        if (lonSin != null) {
            stmt.bindDouble(10, lonSin);
        }
 
        Double latCos = entity.getLatCos();
        if (latCos != null) {
            stmt.bindDouble(11, latCos);
        }
 
        Double latSin = entity.getLatSin();
        if (latSin != null) {
            // Bind indexes run from 1 to 12, one above each column's Properties ordinal.
            stmt.bindDouble(12, latSin);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MapObjectEntity entity) {
        // Must write the same twelve bindings in the same order as the DatabaseStatement overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getName());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
        stmt.bindDouble(5, entity.getLongitude());
        stmt.bindDouble(6, entity.getLatitude());
 
        Integer radius = entity.getRadius();
        if (radius != null) {
            stmt.bindLong(7, radius);
        }
        stmt.bindLong(8, entity.getCacheTimestamp().getTime());
 
        Double lonCos = entity.getLonCos();
        if (lonCos != null) {
            stmt.bindDouble(9, lonCos);
        }
 
        Double lonSin = entity.getLonSin();
        if (lonSin != null) {
            stmt.bindDouble(10, lonSin);
        }
 
        Double latCos = entity.getLatCos();
        if (latCos != null) {
            stmt.bindDouble(11, latCos);
        }
 
        Double latSin = entity.getLatSin();
        if (latSin != null) {
            stmt.bindDouble(12, latSin);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column at the given offset, and NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MapObjectEntity readEntity(Cursor cursor, int offset) {
        // Column k is read at offset + k; the nullable columns go through isNull so NULL becomes
        // null, while the NOT NULL ones are read directly, and column 7 is rebuilt as a Date from
        // its stored milliseconds, so 1500 gives a Date 1500 ms after the epoch.
        MapObjectEntity entity = new MapObjectEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // address
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.getDouble(offset + 4), // longitude
            cursor.getDouble(offset + 5), // latitude
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // radius
            new java.util.Date(cursor.getLong(offset + 7)), // cacheTimestamp
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // lonCos
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // lonSin
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // latCos
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11) // latSin
        );
        // A new entity is built for every call.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MapObjectEntity entity, int offset) {
        // Overwrites every field of an existing entity, the id included, using the same offsets as
        // the two-argument readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLongitude(cursor.getDouble(offset + 4));
        entity.setLatitude(cursor.getDouble(offset + 5));
        entity.setRadius(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCacheTimestamp(new java.util.Date(cursor.getLong(offset + 7)));
        entity.setLonCos(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setLonSin(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setLatCos(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setLatSin(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MapObjectEntity entity, long rowId) {
        // Since _id is an INTEGER PRIMARY KEY, the row id returned by the insert is the _id value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MapObjectEntity entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(MapObjectEntity entity) {
        // The entity must not be null here; the result is false only when the id is null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type can be changed after
        // reading, through the setters used by the three-argument readEntity.
        return true;
    }
    
}
