package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v5;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

/**
 * Table "TRACKS" as it stood at schema version 5. Only what the migration recipes read of this
 * snapshot is kept: the column names and the table's create and drop statements.
 */
public class TrackEntityDao {

    public static final String TABLENAME = "TRACKS";

    /**
     * Properties of entity TrackEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StartDate = new Property(1, java.util.Date.class, "startDate", false, "START_DATE");
        public final static Property StartReason = new Property(2, int.class, "startReason", false, "START_REASON");
        public final static Property StopDate = new Property(3, java.util.Date.class, "stopDate", false, "STOP_DATE");
        public final static Property StopReason = new Property(4, Integer.class, "stopReason", false, "STOP_REASON");
        public final static Property StopsCount = new Property(5, int.class, "stopsCount", false, "STOPS_COUNT");
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRACKS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"START_DATE\" INTEGER," + // 1: startDate
                "\"START_REASON\" INTEGER NOT NULL ," + // 2: startReason
                "\"STOP_DATE\" INTEGER," + // 3: stopDate
                "\"STOP_REASON\" INTEGER," + // 4: stopReason
                "\"STOPS_COUNT\" INTEGER NOT NULL );"); // 5: stopsCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRACKS\"";
        db.execSQL(sql);
    }

}
