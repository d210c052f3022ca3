/*
 * Describes the MAP_OBJECTS table through static members only. It gives column metadata as
 * Property constants and has static methods that create the table with its indexes and drop it.
 * createTable runs one CREATE TABLE and then eight single-column CREATE INDEX statements against
 * the given Database. The same ifNotExists prefix is applied to all nine statements.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v5;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

/**
 * Table "MAP_OBJECTS" as it stood at schema version 5. Only what the migration recipes read of this
 * snapshot is kept: the column names and the table's create and drop statements.
 */
public class MapObjectEntityDao {

    /**
     * Must match the table name quoted inside the SQL strings below; renaming only one of them
     * makes them disagree.
     */
    public static final String TABLENAME = "MAP_OBJECTS";

    /**
     * Properties of entity MapObjectEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, matching the numbered notes in createTable,
         * and the last is the SQL column name. The id has no AUTOINCREMENT, so SQLite picks a key
         * only when none is supplied.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        /**
         * Longitude is ordinal 4 and comes before latitude, unlike the usual
         * latitude-then-longitude order.
         */
        public final static Property Longitude = new Property(4, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(5, double.class, "latitude", false, "LATITUDE");
        /**
         * Nullable Integer matching the nullable RADIUS column, whereas longitude and latitude are
         * primitive doubles with NOT NULL columns.
         */
        public final static Property Radius = new Property(6, Integer.class, "radius", false, "RADIUS");
        /**
         * The column is INTEGER NOT NULL because greenDAO stores a Date as its millisecond value.
         */
        public final static Property CacheTimestamp = new Property(7, java.util.Date.class, "cacheTimestamp", false, "CACHE_TIMESTAMP");
        /**
         * The four Double values here are nullable REAL columns, and createTable gives each one
         * its own index.
         */
        public final static Property LonCos = new Property(8, Double.class, "lonCos", false, "LON_COS");
        public final static Property LonSin = new Property(9, Double.class, "lonSin", false, "LON_SIN");
        public final static Property LatCos = new Property(10, Double.class, "latCos", false, "LAT_COS");
        public final static Property LatSin = new Property(11, Double.class, "latSin", false, "LAT_SIN");
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is applied to the table and to every index. With true, a repeated call is a
        // no-op; with false, a second call fails at CREATE TABLE before any index statement runs.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MAP_OBJECTS\" (" + //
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
        // The index statements must run after CREATE TABLE because each one refers to the table.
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
        // If an earlier statement throws, the ones after it are not run, leaving the table with
        // only some of its indexes.
        db.execSQL("CREATE INDEX " + constraint + "IDX_MAP_OBJECTS_LAT_SIN ON \"MAP_OBJECTS\"" +
                " (\"LAT_SIN\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes its indexes. With ifExists false, the
        // statement throws when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAP_OBJECTS\"";
        db.execSQL(sql);
    }

}
