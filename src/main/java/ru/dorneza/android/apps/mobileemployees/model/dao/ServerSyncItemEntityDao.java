/*
 * Maps ServerSyncItemEntity to the one-column SERVER_SYNC_ITEMS table under greenDAO's
 * AbstractDao, which makes the calls here. createTable and dropTable manage the schema, and
 * bindValues fills insert and update statements. readKey and readEntity rebuild objects from
 * cursor rows, and updateKeyAfterInsert copies the new row id back. The id is the whole row, so
 * saving an entity with a null id lets SQLite choose it.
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
 * DAO for table "SERVER_SYNC_ITEMS".
*/
public class ServerSyncItemEntityDao extends AbstractDao<ServerSyncItemEntity, Long> {

    public static final String TABLENAME = "SERVER_SYNC_ITEMS";

    /**
     * Properties of entity ServerSyncItemEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is statement parameter 1 and cursor column offset+0; the true flag marks the
         * primary key, kept in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public ServerSyncItemEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ServerSyncItemEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is kept instead of making execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SERVER_SYNC_ITEMS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERVER_SYNC_ITEMS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ServerSyncItemEntity entity) {
        // Clearing first makes a null id leave parameter 1 as NULL instead of a value bound for an
        // earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ServerSyncItemEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ServerSyncItemEntity readEntity(Cursor cursor, int offset) {
        ServerSyncItemEntity entity = new ServerSyncItemEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ServerSyncItemEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ServerSyncItemEntity entity, long rowId) {
        // rowId is what SQLite assigned on insert; e.g. 42 makes getId() return 42 from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ServerSyncItemEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ServerSyncItemEntity entity) {
        // Dereferences entity, so unlike getKey it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
