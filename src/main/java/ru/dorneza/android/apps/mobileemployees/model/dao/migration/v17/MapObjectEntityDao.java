/*
 * Maps MapObjectEntity objects to rows of the MAP_OBJECTS table through greenDAO's AbstractDao,
 * keyed by a Long row id. Property ordinals give cursor positions (offset+n) and bind slots (n+1),
 * shared by createTable, bindValues and readEntity. createTable builds the table plus
 * single-column indexes on eight columns, which lets lookups filtering or sorting on those columns
 * use an index. The Date field cacheTimestamp is stored as a millisecond count and rebuilt into a
 * Date on read. Inserted rows get their id back through updateKeyAfterInsert.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v17;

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
     * The SQL in createTable and dropTable and the index names repeat this table name as literals,
     * so a rename must change all of them.
     */
    public static final String TABLENAME = "MAP_OBJECTS";

    /**
     * Properties of entity MapObjectEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Example of the ordinal rule: Radius has ordinal 6, is read from offset+6 and is bound to
         * slot 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        /**
         * Longitude and Latitude are primitive doubles, matching REAL NOT NULL columns, so they
         * are bound and read without null checks.
         */
        public final static Property Longitude = new Property(4, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(5, double.class, "latitude", false, "LATITUDE");
        public final static Property Radius = new Property(6, Integer.class, "radius", false, "RADIUS");
        /**
         * CacheTimestamp is a Date kept in an INTEGER column as milliseconds since the epoch.
         */
        public final static Property CacheTimestamp = new Property(7, Date.class, "cacheTimestamp", false, "CACHE_TIMESTAMP");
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

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is applied to the table and all eight indexes, so with ifNotExists true the
        // whole method can run again on a database that already has them.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NAME, LONGITUDE, LATITUDE and CACHE_TIMESTAMP are NOT NULL; the remaining non-key
        // columns accept NULL.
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
        // Each index adds work to every insert and update on this table in exchange for faster
        // lookups on its column.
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

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes all eight of its indexes; with ifExists false, a missing
        // table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAP_OBJECTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MapObjectEntity entity) {
        // A null field leaves its slot unbound, so clearing first keeps a reused statement from
        // carrying the previous entity's values into those slots.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // name is bound without a null check; Android's bindString rejects null, and the column is
        // NOT NULL anyway.
        stmt.bindString(2, entity.getName());

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
        // Primitive doubles are bound on every call, so slots 5 and 6 are never left NULL.
        stmt.bindDouble(5, entity.getLongitude());
        stmt.bindDouble(6, entity.getLatitude());

        Integer radius = entity.getRadius();
        if (radius != null) {
            stmt.bindLong(7, radius);
        }
        // Converts the Date to milliseconds, e.g. new Date(1500) binds 1500; a null cacheTimestamp
        // throws NullPointerException here, so it must be set before writing.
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
     * Same slot mapping as the DatabaseStatement overload, applied to Android's SQLiteStatement;
     * both must stay identical.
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

    /**
     * Reads only the key column, giving null for a NULL _id, without building an entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MapObjectEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull, so NULL becomes null rather than 0.0.
        // cacheTimestamp is rebuilt with new Date from the stored milliseconds and is read without
        // isNull because its column is NOT NULL.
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
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MapObjectEntity entity, int offset) {
        // Same column mapping as the constructor-based readEntity, applied to an existing instance
        // through its setters; the two must change together.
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

    /**
     * Stores the row id SQLite assigned on insert, e.g. a row inserted with a null id that becomes
     * row 7 leaves the entity with id 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(MapObjectEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity as well as for one whose id is unset.
     */
    @Override
    public Long getKey(MapObjectEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once an id is present, whether the caller set it or updateKeyAfterInsert wrote it back.
     */
    @Override
    public boolean hasKey(MapObjectEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao that loaded instances may be changed in place through the
     * setter-based readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
