package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v21;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

/**
 * Table "ROUTE_PATH_POINTS" as it stood at schema version 21. Only what the migration recipes read of this
 * snapshot is kept: the column names and the table's create and drop statements.
 */
public class RoutePathPointEntityDao {

    public static final String TABLENAME = "ROUTE_PATH_POINTS";

    /**
     * Properties of entity RoutePathPointEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property RemoteRouteId = new Property(0, long.class, "remoteRouteId", false, "REMOTE_ROUTE_ID");
        public final static Property VisitIndex = new Property(1, long.class, "visitIndex", false, "VISIT_INDEX");
        public final static Property Index = new Property(2, long.class, "index", false, "INDEX");
        public final static Property Latitude = new Property(3, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(4, double.class, "longitude", false, "LONGITUDE");
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ROUTE_PATH_POINTS\" (" + //
                "\"REMOTE_ROUTE_ID\" INTEGER NOT NULL ," + // 0: remoteRouteId
                "\"VISIT_INDEX\" INTEGER NOT NULL ," + // 1: visitIndex
                "\"INDEX\" INTEGER NOT NULL ," + // 2: index
                "\"LATITUDE\" REAL NOT NULL ," + // 3: latitude
                "\"LONGITUDE\" REAL NOT NULL );"); // 4: longitude
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ROUTE_PATH_POINTS_REMOTE_ROUTE_ID ON \"ROUTE_PATH_POINTS\"" +
                " (\"REMOTE_ROUTE_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROUTE_PATH_POINTS\"";
        db.execSQL(sql);
    }

}
