/*
 * Maps RoutePathPointEntity objects to rows of ROUTE_PATH_POINTS through greenDAO's AbstractDao,
 * with Void as the key type because the table declares no primary key column. Writes bind all five
 * columns in the order remoteRouteId, visitIndex, index, latitude, longitude, and reads take them
 * back from the cursor in that same order. Every key method returns null, so a row cannot be
 * addressed by key. It can still be found through column queries, such as by the indexed
 * REMOTE_ROUTE_ID.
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
 * DAO for table "ROUTE_PATH_POINTS".
*/
public class RoutePathPointEntityDao extends AbstractDao<RoutePathPointEntity, Void> {

    /**
     * Must match the quoted table name spelled out in createTable and dropTable.
     */
    public static final String TABLENAME = "ROUTE_PATH_POINTS";

    /**
     * Properties of entity RoutePathPointEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every Property passes false for the primary-key flag, since none of the five columns is
         * a key.
         */
        public final static Property RemoteRouteId = new Property(0, long.class, "remoteRouteId", false, "REMOTE_ROUTE_ID");
        public final static Property VisitIndex = new Property(1, long.class, "visitIndex", false, "VISIT_INDEX");
        /**
         * The column is named INDEX, which is an SQL keyword; createTable works because it quotes
         * every identifier.
         */
        public final static Property Index = new Property(2, long.class, "index", false, "INDEX");
        public final static Property Latitude = new Property(3, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(4, double.class, "longitude", false, "LONGITUDE");
    }


    public RoutePathPointEntityDao(DaoConfig config) {
        super(config);
    }
    
    public RoutePathPointEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the table and its index, so calling again with ifNotExists
        // true does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All columns are NOT NULL, and without a declared key, SQLite's hidden rowid is the only
        // per-row identity.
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
        // In SQLite, dropping the table also drops its REMOTE_ROUTE_ID index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROUTE_PATH_POINTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RoutePathPointEntity entity) {
        // Every slot is bound on each call because no field can be null; clearing keeps this
        // reused statement free of earlier bindings.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getRemoteRouteId());
        stmt.bindLong(2, entity.getVisitIndex());
        stmt.bindLong(3, entity.getIndex());
        stmt.bindDouble(4, entity.getLatitude());
        stmt.bindDouble(5, entity.getLongitude());
    }

    /**
     * Mirrors the DatabaseStatement overload slot for slot; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RoutePathPointEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getRemoteRouteId());
        stmt.bindLong(2, entity.getVisitIndex());
        stmt.bindLong(3, entity.getIndex());
        stmt.bindDouble(4, entity.getLatitude());
        stmt.bindDouble(5, entity.getLongitude());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so every row gives null.
        return null;
    }    

    @Override
    public RoutePathPointEntity readEntity(Cursor cursor, int offset) {
        // Column n of this entity is read at offset + n, and no null checks are needed because
        // every column is NOT NULL.
        RoutePathPointEntity entity = new RoutePathPointEntity( //
            cursor.getLong(offset + 0), // remoteRouteId
            cursor.getLong(offset + 1), // visitIndex
            cursor.getLong(offset + 2), // index
            cursor.getDouble(offset + 3), // latitude
            cursor.getDouble(offset + 4) // longitude
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RoutePathPointEntity entity, int offset) {
        // Refreshes an existing instance in place using the same offsets as the constructor form.
        entity.setRemoteRouteId(cursor.getLong(offset + 0));
        entity.setVisitIndex(cursor.getLong(offset + 1));
        entity.setIndex(cursor.getLong(offset + 2));
        entity.setLatitude(cursor.getDouble(offset + 3));
        entity.setLongitude(cursor.getDouble(offset + 4));
     }
    
    /**
     * The rowId that SQLite reports is not kept on the entity.
     */
    @Override
    protected final Void updateKeyAfterInsert(RoutePathPointEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(RoutePathPointEntity entity) {
        // With no key column, every entity, including a stored one, gives null.
        return null;
    }

    @Override
    public boolean hasKey(RoutePathPointEntity entity) {
        // TODO
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Every field has a setter, which the in-place readEntity uses.
        return true;
    }
    
}
