/*
 * Maps RouteEntity objects to rows of the ROUTES table through greenDAO's AbstractDao, keyed by a
 * nullable Long _id. The Properties ordinals, the createTable column order, the bind slots and the
 * cursor offsets all follow one layout: id, remoteId, name, startLatitude, startLongitude,
 * routeDate, distance. routeDate is written as its millisecond value and read back into a new
 * Date. After an insert, updateKeyAfterInsert puts the new row id on the entity. id, name and
 * routeDate may be null; the other columns are NOT NULL.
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
 * DAO for table "ROUTES".
*/
public class RouteEntityDao extends AbstractDao<RouteEntity, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable spell out literally.
     */
    public static final String TABLENAME = "ROUTES";

    /**
     * Properties of entity RouteEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make Id the primary key on the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RemoteId = new Property(1, long.class, "remoteId", false, "REMOTE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property StartLatitude = new Property(3, double.class, "startLatitude", false, "START_LATITUDE");
        public final static Property StartLongitude = new Property(4, double.class, "startLongitude", false, "START_LONGITUDE");
        /**
         * Declared as a Date property, but stored in an INTEGER column as milliseconds, as
         * bindValues and readEntity show.
         */
        public final static Property RouteDate = new Property(5, java.util.Date.class, "routeDate", false, "ROUTE_DATE");
        public final static Property Distance = new Property(6, double.class, "distance", false, "DISTANCE");
    }


    public RouteEntityDao(DaoConfig config) {
        super(config);
    }
    
    public RouteEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The one prefix is applied to the table and both indexes, so repeating the call with
        // ifNotExists true does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse a row id, even one freed by deleting the newest
        // row.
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
        // With the REMOTE_ID index above, this supports lookups by server id and by date; neither
        // index is unique, so duplicate remote ids are allowed.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ROUTES_ROUTE_DATE ON \"ROUTES\"" +
                " (\"ROUTE_DATE\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops both of its indexes.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROUTES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RouteEntity entity) {
        // Clearing first makes a null id, name or routeDate become NULL instead of keeping the
        // previous entity's value on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind slots are the Property ordinal plus one: remoteId (ordinal 1) goes to slot 2 and
        // distance (ordinal 6) to slot 7.
        stmt.bindLong(2, entity.getRemoteId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // Coordinates and distance are primitive doubles, so they are always bound.
        stmt.bindDouble(4, entity.getStartLatitude());
        stmt.bindDouble(5, entity.getStartLongitude());
 
        // The date is written as milliseconds since the epoch, so new Date(1000) is stored as
        // 1000.
        java.util.Date routeDate = entity.getRouteDate();
        if (routeDate != null) {
            stmt.bindLong(6, routeDate.getTime());
        }
        stmt.bindDouble(7, entity.getDistance());
    }

    /**
     * Mirrors the DatabaseStatement overload slot for slot; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RouteEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRemoteId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindDouble(4, entity.getStartLatitude());
        stmt.bindDouble(5, entity.getStartLongitude());
 
        java.util.Date routeDate = entity.getRouteDate();
        if (routeDate != null) {
            stmt.bindLong(6, routeDate.getTime());
        }
        stmt.bindDouble(7, entity.getDistance());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key; only the column at the starting offset is read.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RouteEntity readEntity(Cursor cursor, int offset) {
        // Column n of this entity is read at offset + n; a NULL ROUTE_DATE becomes a null Date,
        // and a stored 1000 becomes new Date(1000).
        RouteEntity entity = new RouteEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // remoteId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getDouble(offset + 3), // startLatitude
            cursor.getDouble(offset + 4), // startLongitude
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // routeDate
            cursor.getDouble(offset + 6) // distance
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RouteEntity entity, int offset) {
        // Refreshes an existing instance with the same offsets and null handling as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRemoteId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartLatitude(cursor.getDouble(offset + 3));
        entity.setStartLongitude(cursor.getDouble(offset + 4));
        entity.setRouteDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setDistance(cursor.getDouble(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RouteEntity entity, long rowId) {
        // Because _id is the rowid, the reported rowId is the new primary key; storing it makes
        // hasKey return true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RouteEntity entity) {
        // A null entity gives a null key; hasKey below needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RouteEntity entity) {
        // A route built without an id and not yet inserted reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Every column has a setter, which the in-place readEntity and updateKeyAfterInsert rely
        // on.
        return true;
    }
    
}
