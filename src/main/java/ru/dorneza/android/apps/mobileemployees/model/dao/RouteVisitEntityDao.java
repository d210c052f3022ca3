/*
 * Maps RouteVisitEntity objects to rows of ROUTE_VISITS through greenDAO's AbstractDao, with Void
 * as the key type because the table declares no primary key column. Writes bind the columns in the
 * order remoteRouteId, remoteTaskId, index, arrivalDate, finishDate, and reads use the same order.
 * Each date is stored as its millisecond value, and a null date becomes NULL. Every key method
 * returns null, so rows are found through column queries, such as those by the indexed route and
 * task ids.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ROUTE_VISITS".
*/
public class RouteVisitEntityDao extends AbstractDao<RouteVisitEntity, Void> {

    /**
     * Must match the quoted table name spelled out in createTable and dropTable.
     */
    public static final String TABLENAME = "ROUTE_VISITS";

    /**
     * Properties of entity RouteVisitEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every Property passes false for the primary-key flag, since no column is a key.
         */
        public final static Property RemoteRouteId = new Property(0, long.class, "remoteRouteId", false, "REMOTE_ROUTE_ID");
        public final static Property RemoteTaskId = new Property(1, long.class, "remoteTaskId", false, "REMOTE_TASK_ID");
        /**
         * INDEX is an SQL keyword, so the quoted identifiers in createTable are needed for this
         * column.
         */
        public final static Property Index = new Property(2, long.class, "index", false, "INDEX");
        public final static Property ArrivalDate = new Property(3, java.util.Date.class, "arrivalDate", false, "ARRIVAL_DATE");
        public final static Property FinishDate = new Property(4, java.util.Date.class, "finishDate", false, "FINISH_DATE");
    }


    public RouteVisitEntityDao(DaoConfig config) {
        super(config);
    }
    
    public RouteVisitEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix covers the table and both indexes, so a repeated call with ifNotExists true
        // does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The three numeric columns are NOT NULL, while the two date columns allow NULL for visits
        // with no arrival or finish recorded.
        db.execSQL("CREATE TABLE " + constraint + "\"ROUTE_VISITS\" (" + //
                "\"REMOTE_ROUTE_ID\" INTEGER NOT NULL ," + // 0: remoteRouteId
                "\"REMOTE_TASK_ID\" INTEGER NOT NULL ," + // 1: remoteTaskId
                "\"INDEX\" INTEGER NOT NULL ," + // 2: index
                "\"ARRIVAL_DATE\" INTEGER," + // 3: arrivalDate
                "\"FINISH_DATE\" INTEGER);"); // 4: finishDate
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ROUTE_VISITS_REMOTE_ROUTE_ID ON \"ROUTE_VISITS\"" +
                " (\"REMOTE_ROUTE_ID\");");
        // Together with the REMOTE_ROUTE_ID index, this lets visits be found by route or by task;
        // neither index is unique.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ROUTE_VISITS_REMOTE_TASK_ID ON \"ROUTE_VISITS\"" +
                " (\"REMOTE_TASK_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops both of its indexes.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROUTE_VISITS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RouteVisitEntity entity) {
        // Clearing matters here because a null date leaves its slot unbound, and it must become
        // NULL rather than keep the previous visit's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getRemoteRouteId());
        stmt.bindLong(2, entity.getRemoteTaskId());
        stmt.bindLong(3, entity.getIndex());
 
        // The date is written as milliseconds since the epoch, so new Date(5000) is stored in slot
        // 4 as 5000.
        java.util.Date arrivalDate = entity.getArrivalDate();
        if (arrivalDate != null) {
            stmt.bindLong(4, arrivalDate.getTime());
        }
 
        java.util.Date finishDate = entity.getFinishDate();
        if (finishDate != null) {
            stmt.bindLong(5, finishDate.getTime());
        }
    }

    /**
     * Mirrors the DatabaseStatement overload slot for slot; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RouteVisitEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getRemoteRouteId());
        stmt.bindLong(2, entity.getRemoteTaskId());
        stmt.bindLong(3, entity.getIndex());
 
        java.util.Date arrivalDate = entity.getArrivalDate();
        if (arrivalDate != null) {
            stmt.bindLong(4, arrivalDate.getTime());
        }
 
        java.util.Date finishDate = entity.getFinishDate();
        if (finishDate != null) {
            stmt.bindLong(5, finishDate.getTime());
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so every row gives null.
        return null;
    }    

    @Override
    public RouteVisitEntity readEntity(Cursor cursor, int offset) {
        // Column n of this entity is read at offset + n; a NULL date column becomes a null Date,
        // and a stored 5000 becomes new Date(5000).
        RouteVisitEntity entity = new RouteVisitEntity( //
            cursor.getLong(offset + 0), // remoteRouteId
            cursor.getLong(offset + 1), // remoteTaskId
            cursor.getLong(offset + 2), // index
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // arrivalDate
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // finishDate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RouteVisitEntity entity, int offset) {
        // Refreshes an existing instance with the same offsets and null handling as the
        // constructor form.
        entity.setRemoteRouteId(cursor.getLong(offset + 0));
        entity.setRemoteTaskId(cursor.getLong(offset + 1));
        entity.setIndex(cursor.getLong(offset + 2));
        entity.setArrivalDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setFinishDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
     }
    
    /**
     * The rowId that SQLite reports is not kept on the entity.
     */
    @Override
    protected final Void updateKeyAfterInsert(RouteVisitEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(RouteVisitEntity entity) {
        // With no key column, every entity gives null.
        return null;
    }

    @Override
    public boolean hasKey(RouteVisitEntity entity) {
        // TODO
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Every field has a setter, which the in-place readEntity uses.
        return true;
    }
    
}
