package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v21;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

/**
 * Table "ROUTES" as it stood at schema version 21. Only what the migration recipes read of this
 * snapshot is kept: the column names and the table's create and drop statements.
 */
public class RouteEntityDao {

    public static final String TABLENAME = "ROUTES";

    /**
     * Properties of entity RouteEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RemoteId = new Property(1, long.class, "remoteId", false, "REMOTE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property StartLatitude = new Property(3, double.class, "startLatitude", false, "START_LATITUDE");
        public final static Property StartLongitude = new Property(4, double.class, "startLongitude", false, "START_LONGITUDE");
        public final static Property RouteDate = new Property(5, java.util.Date.class, "routeDate", false, "ROUTE_DATE");
        public final static Property Distance = new Property(6, double.class, "distance", false, "DISTANCE");
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ROUTES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REMOTE_ID\" INTEGER NOT NULL ," + // 1: remoteId
                "\"NAME\" TEXT," + // 2: name
                "\"START_LATITUDE\" REAL NOT NULL ," + // 3: startLatitude
                "\"START_LONGITUDE\" REAL NOT NULL ," + // 4: startLongitude
                "\"ROUTE_DATE\" INTEGER," + // 5: routeDate
                "\"DISTANCE\" REAL NOT NULL );"); // 6: distance
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ROUTES_REMOTE_ID ON \"ROUTES\"" +
                " (\"REMOTE_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ROUTES_ROUTE_DATE ON \"ROUTES\"" +
                " (\"ROUTE_DATE\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROUTES\"";
        db.execSQL(sql);
    }

}
