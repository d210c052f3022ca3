/*
 * Maps map object entities to the MAP_OBJECTS table for the greenDAO base class, which uses the
 * overrides below for reads and writes. The static createTable and dropTable build and remove the
 * table together with eight single-column indexes. The bindValues overloads write an entity into
 * statement parameters 1 to 12, and readKey and the readEntity overloads read the same fields from
 * cursor columns offset+0 to offset+11. The Properties ordinals, CREATE TABLE column order, bind
 * indexes and offsets must stay aligned. cacheTimestamp crosses the boundary as epoch
 * milliseconds: it is bound with Date.getTime() and rebuilt with new Date(long).
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v7;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MapObjectEntityDao extends AbstractDao<MapObjectEntity, Long> {

    public static final String TABLENAME = "MAP_OBJECTS";

    /**
     * Longitude and Latitude use primitive double and match REAL NOT NULL columns. CacheTimestamp
     * is a Date persisted as INTEGER, so a Date 1000 ms after the epoch is stored as 1000.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Longitude = new Property(4, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(5, double.class, "latitude", false, "LATITUDE");
        public final static Property Radius = new Property(6, Integer.class, "radius", false, "RADIUS");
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
     * Creates the table and then one index per listed column. With ifNotExists true, every
     * statement carries IF NOT EXISTS, so a repeated call changes nothing; with false, an existing
     * table or index makes execSQL fail.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MAP_OBJECTS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"NAME\" TEXT NOT NULL ," +
                "\"ADDRESS\" TEXT," +
                "\"DESCRIPTION\" TEXT," +
                "\"LONGITUDE\" REAL NOT NULL ," +
                "\"LATITUDE\" REAL NOT NULL ," +
                "\"RADIUS\" INTEGER," +
                "\"CACHE_TIMESTAMP\" INTEGER NOT NULL ," +
                "\"LON_COS\" REAL," +
                "\"LON_SIN\" REAL," +
                "\"LAT_COS\" REAL," +
                "\"LAT_SIN\" REAL);");
        // Each of these eight columns gets its own index, so a condition on any one of them can
        // use an index. The cost is that every insert or update also maintains all eight indexes.
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_LONGITUDE " +
                "ON \"MAP_OBJECTS\" (\"LONGITUDE\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_LATITUDE " +
                "ON \"MAP_OBJECTS\" (\"LATITUDE\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_RADIUS " +
                "ON \"MAP_OBJECTS\" (\"RADIUS\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_CACHE_TIMESTAMP " +
                "ON \"MAP_OBJECTS\" (\"CACHE_TIMESTAMP\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_LON_COS " +
                "ON \"MAP_OBJECTS\" (\"LON_COS\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_LON_SIN " +
                "ON \"MAP_OBJECTS\" (\"LON_SIN\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_LAT_COS " +
                "ON \"MAP_OBJECTS\" (\"LAT_COS\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_LAT_SIN " +
                "ON \"MAP_OBJECTS\" (\"LAT_SIN\");");
    }

    /**
     * In SQLite, dropping the table also removes its eight indexes; with ifExists false, a missing
     * table makes execSQL fail.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAP_OBJECTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MapObjectEntity entity) {
        // Clearing first resets every parameter to NULL, so the nullable fields skipped below are
        // written as NULL rather than as a previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns the rowid and updateKeyAfterInsert copies
        // it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // NAME is NOT NULL, so the name is bound unconditionally and the entity has to carry a
        // non-null name.
        stmt.bindString(2, entity.getName());

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
        // Longitude and latitude are primitives, so they are always bound, matching their NOT NULL
        // columns.
        stmt.bindDouble(5, entity.getLongitude());
        stmt.bindDouble(6, entity.getLatitude());

        Integer radius = entity.getRadius();
        if (radius != null) {
            stmt.bindLong(7, radius);
        }
        // getTime() is called directly, so cacheTimestamp has to be non-null; the stored value is
        // milliseconds since the epoch.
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
     * Repeats the DatabaseStatement overload for the platform SQLiteStatement; both must keep the
     * same indexes and null handling.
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
     * Reads only _id from the column at offset, returning null when it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from one row starting at column offset. For example, with offset 2,
     * LONGITUDE is read from column 6 and CACHE_TIMESTAMP from column 9.
     */
    @Override
    public MapObjectEntity readEntity(Cursor cursor, int offset) {
        // NAME, LONGITUDE, LATITUDE and CACHE_TIMESTAMP are NOT NULL columns and are read without
        // isNull checks. The other columns are checked first so that NULL becomes null, not a
        // default number.
        MapObjectEntity entity = new MapObjectEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getDouble(offset + 4),
                cursor.getDouble(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6),
                new Date(cursor.getLong(offset + 7)),
                cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11)
        );
        return entity;
    }

    /**
     * Refills an existing entity using the same column mapping as the constructing form;
     * CACHE_TIMESTAMP again becomes a new Date from its stored milliseconds.
     */
    @Override
    public void readEntity(Cursor cursor, MapObjectEntity entity, int offset) {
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

    /**
     * Stores the rowid SQLite assigned on insert as the entity's id; since _id is an INTEGER
     * PRIMARY KEY, the two are the same value.
     */
    @Override
    protected final Long updateKeyAfterInsert(MapObjectEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key instead of an exception.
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
     * Dereferences the entity, so it needs a non-null argument; a null id marks an entity that has
     * no row yet.
     */
    @Override
    public boolean hasKey(MapObjectEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class that entity fields may be set after construction, which
     * updateKeyAfterInsert and the three-argument readEntity rely on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
