/*
 * Maps MapObjectEntity objects to and from rows of the MAP_OBJECTS SQLite table through greenDAO's
 * AbstractDao, with the same structure as FormTemplateItemEntityDao: static DDL methods, two
 * matching bindValues overloads and cursor readers. Its twelve columns keep one order across the
 * Properties ordinals, the CREATE TABLE text, the 1-based bind indexes and the cursor offsets.
 * cacheTimestamp is stored as epoch milliseconds in an INTEGER column. Eight of the columns each
 * get their own single-column index.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v13;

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
     * The same name appears literally in the SQL strings below, so a rename must touch them too.
     */
    public static final String TABLENAME = "MAP_OBJECTS";

    /**
     * Properties of entity MapObjectEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        /**
         * Longitude and Latitude are primitive doubles with no null state, so they are always
         * bound and always read.
         */
        public final static Property Longitude = new Property(4, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(5, double.class, "latitude", false, "LATITUDE");
        public final static Property Radius = new Property(6, Integer.class, "radius", false, "RADIUS");
        /**
         * CacheTimestamp is a Date stored as its getTime() value; for example, a Date 1000 ms
         * after the epoch is stored as 1000 and read back as new Date(1000).
         */
        public final static Property CacheTimestamp = new Property(7, Date.class, "cacheTimestamp", false, "CACHE_TIMESTAMP");
        /**
         * LonCos, LonSin, LatCos and LatSin are nullable REAL columns, each bound only when
         * non-null and each indexed.
         */
        public final static Property LonCos = new Property(8, Double.class, "lonCos", false, "LON_COS");
        public final static Property LonSin = new Property(9, Double.class, "lonSin", false, "LON_SIN");
        public final static Property LatCos = new Property(10, Double.class, "latCos", false, "LAT_COS");
        public final static Property LatSin = new Property(11, Double.class, "latSin", false, "LAT_SIN");
    }


    public MapObjectEntityDao(DaoConfig config) {
        super(config);
    }
    
    public MapObjectEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix applies to the table and to all eight indexes, so a repeat call
        // on an existing schema succeeds without changes.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is SQLite's rowid alias, leaving it NULL on insert makes SQLite assign the
        // key.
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
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_LONGITUDE ON \"MAP_OBJECTS\"" +
                " (\"LONGITUDE\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_LATITUDE ON \"MAP_OBJECTS\"" +
                " (\"LATITUDE\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_RADIUS ON \"MAP_OBJECTS\"" +
                " (\"RADIUS\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_CACHE_TIMESTAMP ON \"MAP_OBJECTS\"" +
                " (\"CACHE_TIMESTAMP\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_LON_COS ON \"MAP_OBJECTS\"" +
                " (\"LON_COS\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_LON_SIN ON \"MAP_OBJECTS\"" +
                " (\"LON_SIN\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_LAT_COS ON \"MAP_OBJECTS\"" +
                " (\"LAT_COS\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_LAT_SIN ON \"MAP_OBJECTS\"" +
                " (\"LAT_SIN\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also drops its eight indexes in SQLite, and IF EXISTS makes a missing
        // table a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAP_OBJECTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MapObjectEntity entity) {
        // Resetting all parameters to NULL first ensures that a skipped nullable field is written
        // as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Name is bound without a null check, in line with its NOT NULL column.
        stmt.bindString(2, entity.getName());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
        // Ordinals 4 and 5 are bound at indexes 5 and 6, with no null handling because the fields
        // are primitives.
        stmt.bindDouble(5, entity.getLongitude());
        stmt.bindDouble(6, entity.getLatitude());
 
        Integer radius = entity.getRadius();
        if (radius != null) {
            stmt.bindLong(7, radius);
        }
        // The timestamp is dereferenced without a check, in line with its NOT NULL column, so an
        // entity needs a cacheTimestamp before it is saved.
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

    /**
     * This overload mirrors the DatabaseStatement version and must keep the same indexes and null
     * checks.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MapObjectEntity entity) {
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
        // _id sits at offset + 0, and NULL yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MapObjectEntity readEntity(Cursor cursor, int offset) {
        // With offset 3, for example, id is read from column 3 and latSin from column 14. The NOT
        // NULL columns (name, longitude, latitude and cacheTimestamp) are read without an isNull
        // check, and the stored milliseconds are wrapped in a new Date.
        MapObjectEntity entity = new MapObjectEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // address
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.getDouble(offset + 4), // longitude
            cursor.getDouble(offset + 5), // latitude
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // radius
            new Date(cursor.getLong(offset + 7)), // cacheTimestamp
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // lonCos
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // lonSin
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // latCos
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11) // latSin
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MapObjectEntity entity, int offset) {
        // Overwrites every field of the given entity, id included, from the same column layout.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLongitude(cursor.getDouble(offset + 4));
        entity.setLatitude(cursor.getDouble(offset + 5));
        entity.setRadius(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCacheTimestamp(new Date(cursor.getLong(offset + 7)));
        entity.setLonCos(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setLonSin(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setLatCos(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setLatSin(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MapObjectEntity entity, long rowId) {
        // Copies the SQLite-assigned row id onto the entity so later updates and deletes can
        // locate the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MapObjectEntity entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MapObjectEntity entity) {
        // True once an id exists, whether set by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update and refresh these entities in place.
        return true;
    }
    
}
