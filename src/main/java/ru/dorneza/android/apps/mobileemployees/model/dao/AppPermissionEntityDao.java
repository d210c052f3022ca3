/*
 * Maps AppPermissionEntity objects to rows of the APP_PERMISSIONS SQLite table for greenDAO's
 * AbstractDao, which calls the overridden hooks during inserts, updates and queries. createTable
 * and dropTable manage the schema statically. bindValues writes an entity's seven fields into
 * statement parameters 1 to 7, and the two readEntity methods read them back from a cursor in the
 * same order. The column order in createTable, the Property ordinals and the parameter and cursor
 * indexes are all positional and must stay in step. After an insert, the generated row id is
 * written back into the entity through updateKeyAfterInsert.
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
 * DAO for table "APP_PERMISSIONS".
 */
public class AppPermissionEntityDao extends AbstractDao<AppPermissionEntity, Long> {

    public static final String TABLENAME = "APP_PERMISSIONS";

    /**
     * Properties of entity AppPermissionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column position, the same index readEntity adds to
         * the offset. The id column is named "_id" and is the only primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pname = new Property(1, String.class, "pname", false, "PNAME");
        public final static Property Cname = new Property(2, String.class, "cname", false, "CNAME");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Allowed = new Property(4, Boolean.class, "allowed", false, "ALLOWED");
        public final static Property Installed = new Property(5, Boolean.class, "installed", false, "INSTALLED");
        public final static Property SyncFlag = new Property(6, Integer.class, "syncFlag", false, "SYNC_FLAG");
    }


    public AppPermissionEntityDao(DaoConfig config) {
        super(config);
    }
    
    public AppPermissionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to every index. With ifNotExists true, the
        // whole method can therefore run again on an existing schema without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_PERMISSIONS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PNAME\" TEXT NOT NULL ," + // 1: pname
                "\"CNAME\" TEXT NOT NULL ," + // 2: cname
                "\"TITLE\" TEXT NOT NULL ," + // 3: title
                "\"ALLOWED\" INTEGER," + // 4: allowed
                "\"INSTALLED\" INTEGER," + // 5: installed
                "\"SYNC_FLAG\" INTEGER);"); // 6: syncFlag
        // Создание индексов
        db.execSQL("CREATE INDEX " + constraint + "IDX_APP_PERMISSIONS_PNAME ON \"APP_PERMISSIONS\" (\"PNAME\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_APP_PERMISSIONS_CNAME ON \"APP_PERMISSIONS\" (\"CNAME\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_APP_PERMISSIONS_ALLOWED ON \"APP_PERMISSIONS\" (\"ALLOWED\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_APP_PERMISSIONS_INSTALLED ON \"APP_PERMISSIONS\" (\"INSTALLED\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_APP_PERMISSIONS_SYNC_FLAG ON \"APP_PERMISSIONS\" (\"SYNC_FLAG\");");
    }
 
    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is dropped by name; SQLite removes the indexes created in createTable
        // along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_PERMISSIONS\"";
        db.execSQL(sql);
    }
 
    @Override
    protected final void bindValues(DatabaseStatement stmt, AppPermissionEntity entity) {
        // Statements can be reused. Clearing first makes each parameter skipped below for a null
        // value bind as NULL, instead of keeping a value from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so the insert supplies NULL and the AUTOINCREMENT key
            // assigns the next id.
            stmt.bindLong(1, id);
        }
        // These three are bound without a null check because their columns are NOT NULL. The
        // entity must carry values for pname, cname and title.
        stmt.bindString(2, entity.getPname());
        stmt.bindString(3, entity.getCname());
        stmt.bindString(4, entity.getTitle());
 
        Boolean allowed = entity.getAllowed();
        if (allowed != null) {
            // Booleans are stored as integers: true binds 1 and false binds 0, and readEntity
            // turns any nonzero value back into true.
            stmt.bindLong(5, allowed ? 1L: 0L);
        }
 
        Boolean installed = entity.getInstalled();
        if (installed != null) {
            stmt.bindLong(6, installed ? 1L: 0L);
        }
 
        Integer syncFlag = entity.getSyncFlag();
        if (syncFlag != null) {
            stmt.bindLong(7, syncFlag);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppPermissionEntity entity) {
        // Same binding as the DatabaseStatement overload above, for a raw Android statement; the
        // two must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getPname());
        stmt.bindString(3, entity.getCname());
        stmt.bindString(4, entity.getTitle());
 
        Boolean allowed = entity.getAllowed();
        if (allowed != null) {
            stmt.bindLong(5, allowed ? 1L: 0L);
        }
 
        Boolean installed = entity.getInstalled();
        if (installed != null) {
            stmt.bindLong(6, installed ? 1L: 0L);
        }
 
        Integer syncFlag = entity.getSyncFlag();
        if (syncFlag != null) {
            stmt.bindLong(7, syncFlag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of the id column, and the other six columns follow it in
        // Properties order.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    /** @inheritdoc */
    @Override
    public AppPermissionEntity readEntity(Cursor cursor, int offset) {
        AppPermissionEntity entity = new AppPermissionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // pname
            cursor.getString(offset + 2), // cname
            cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // allowed
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // installed
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // syncFlag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppPermissionEntity entity, int offset) {
        // Fills an existing instance in place with the same column mapping as the constructor form
        // above, so both must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPname(cursor.getString(offset + 1));
        entity.setCname(cursor.getString(offset + 2));
        entity.setTitle(cursor.getString(offset + 3));
        entity.setAllowed(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setInstalled(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setSyncFlag(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AppPermissionEntity entity, long rowId) {
        // Called after an insert with the new SQLite row id, which becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AppPermissionEntity entity) {
        // Unlike hasKey, this accepts a null entity and returns null for it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AppPermissionEntity entity) {
        // A null id marks an entity that has not been inserted yet. A null entity here throws
        // NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write the generated key back into inserted entities
        // through updateKeyAfterInsert.
        return true;
    }
    
}
