/*
 * Maps MapObjectEntity objects to rows of the MAP_OBJECTS table through greenDAO's AbstractDao,
 * keyed by the _id column. createTable builds the 12-column table and eight single-column indexes,
 * and dropTable removes it. bindValues writes the fields to parameters 1 to 12, and readEntity
 * reads them back from cursor columns offset+0 to offset+11 in the same order. The Date field is
 * stored as an INTEGER of epoch milliseconds. LON_COS, LON_SIN, LAT_COS and LAT_SIN are nullable
 * REAL columns whose values come from the entity as given; this class does not compute them.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v6;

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
     * Same table name as the literal in createTable and dropTable.
     */
    public static final String TABLENAME = "MAP_OBJECTS";

    /**
     * Properties of entity MapObjectEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */

    public static class Properties {

        /**
         * Each ordinal is the cursor column at offset plus that number, and the bind parameter is
         * the ordinal plus one; Id is the primary key, mapped to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        /**
         * The primitive double types of Longitude and Latitude match REAL NOT NULL, so both values
         * are always bound and read without null checks.
         */
        public final static Property Longitude = new Property(4, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(5, double.class, "latitude", false, "LATITUDE");
        public final static Property Radius = new Property(6, Integer.class, "radius", false, "RADIUS");
        /**
         * Declared as Date, but held in an INTEGER column as milliseconds from Date.getTime.
         */
        public final static Property CacheTimestamp = new Property(7, Date.class, "cacheTimestamp", false, "CACHE_TIMESTAMP");
        /**
         * The four trailing Double properties can be null, and they are bound or read only when
         * present.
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
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NAME, LONGITUDE, LATITUDE and CACHE_TIMESTAMP are the columns declared NOT NULL; they
        // match the fields that bindValues binds without checks.
        db.execSQL("CREATE TABLE " + constraint + "\"MAP_OBJECTS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"ADDRESS\" TEXT," + // 2: address
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"LONGITUDE\" REAL NOT NULL ," + // 4: longitude
                "\"LATITUDE\" REAL NOT NULL ," + // 5: latitude
                "\"RADIUS\" INTEGER," + // 6: radius
                "\"CACHE_TIMESTAMP\" INTEGER NOT NULL ," +
                "\"LON_COS\" REAL," +
                "\"LON_SIN\" REAL," +
                "\"LAT_COS\" REAL," +
                "\"LAT_SIN\" REAL" +
                ");");
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_LONGITUDE ON \"MAP_OBJECTS\"" +
                " (\"LONGITUDE\");");
        // Each index covers one column, and all of them share the IF NOT EXISTS prefix, so a
        // repeated call with ifNotExists true skips indexes that already exist; each insert
        // updates all eight.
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
        // With ifExists false, dropping a missing table makes execSQL fail; the eight indexes are
        // removed with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAP_OBJECTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MapObjectEntity entity) {
        // Cleared first because null optional fields are not bound, and a reused statement would
        // otherwise keep the previous row's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // NAME is NOT NULL in the schema, so the entity needs a name before it is written.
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
        // Converts the Date to epoch milliseconds; a Date one second after the epoch is stored as
        // 1000. A null cacheTimestamp raises NullPointerException here, before the statement runs.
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
     * Same binding as the DatabaseStatement overload, on the Android SQLiteStatement; keep both in
     * step when columns change.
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
        // Returns null when the _id column at offset+0 is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public MapObjectEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; with offset 3, for example, longitude comes
        // from column 7 and latSin from column 14.
        MapObjectEntity entity = new MapObjectEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // address
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
                cursor.getDouble(offset + 4), // longitude
                cursor.getDouble(offset + 5), // latitude
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // radius
                new Date(cursor.getLong(offset + 7)), // cacheTimestamp
                cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11)
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MapObjectEntity entity, int offset) {
        // Refills an existing instance in the same order as the constructor-based readEntity; the
        // two must change together.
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
        // Stores the row id SQLite assigned as the entity's id, so later key-based operations
        // target that row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(MapObjectEntity entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MapObjectEntity entity) {
        // Requires a non-null entity, because getId is called directly.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that existing instances can be refreshed in place through the
        // setter-based readEntity.
        return true;
    }
}
