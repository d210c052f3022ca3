package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v21;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

/**
 * Table "ROUTE_VISITS" as it stood at schema version 21. Only what the migration recipes read of this
 * snapshot is kept: the column names and the table's create and drop statements.
 */
public class RouteVisitEntityDao {

    public static final String TABLENAME = "ROUTE_VISITS";

    /**
     * Properties of entity RouteVisitEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property RemoteRouteId = new Property(0, long.class, "remoteRouteId", false, "REMOTE_ROUTE_ID");
        public final static Property RemoteTaskId = new Property(1, long.class, "remoteTaskId", false, "REMOTE_TASK_ID");
        public final static Property Index = new Property(2, long.class, "index", false, "INDEX");
        public final static Property ArrivalDate = new Property(3, java.util.Date.class, "arrivalDate", false, "ARRIVAL_DATE");
        public final static Property FinishDate = new Property(4, java.util.Date.class, "finishDate", false, "FINISH_DATE");
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ROUTE_VISITS\" (" + //
                "\"REMOTE_ROUTE_ID\" INTEGER NOT NULL ," + // 0: remoteRouteId
                "\"REMOTE_TASK_ID\" INTEGER NOT NULL ," + // 1: remoteTaskId
                "\"INDEX\" INTEGER NOT NULL ," + // 2: index
                "\"ARRIVAL_DATE\" INTEGER," + // 3: arrivalDate
                "\"FINISH_DATE\" INTEGER);"); // 4: finishDate
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ROUTE_VISITS_REMOTE_ROUTE_ID ON \"ROUTE_VISITS\"" +
                " (\"REMOTE_ROUTE_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ROUTE_VISITS_REMOTE_TASK_ID ON \"ROUTE_VISITS\"" +
                " (\"REMOTE_TASK_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROUTE_VISITS\"";
        db.execSQL(sql);
    }

}
