/*
 * Maps rows of the APP_PERMISSIONS table to AppPermissionEntity objects and back, for greenDAO at
 * schema version 4. The static createTable and dropTable build and remove the table with its
 * indexes, and need no instance. The instance methods are callbacks the base AbstractDao invokes:
 * they bind entity fields into insert and update statements and read cursor rows back into
 * entities. All of them share one column order, in which a Properties ordinal is the cursor column
 * offset and one less than the statement bind index.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v4;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AppPermissionEntityDao extends AbstractDao<AppPermissionEntity, Long> {

    public static final String TABLENAME = "APP_PERMISSIONS";

    /**
     * Properties of entity AppPermissionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the _id primary key column. Each Property's ordinal must match its column's
         * position in the CREATE TABLE statement, because readEntity and bindValues address
         * columns by those positions directly.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pname = new Property(1, String.class, "pname", false, "PNAME");
        public final static Property Cname = new Property(2, String.class, "cname", false, "CNAME");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        /**
         * Allowed and Installed are Boolean fields stored in INTEGER columns as 1 or 0.
         */
        public final static Property Allowed = new Property(4, Boolean.class, "allowed", false, "ALLOWED");
        public final static Property Installed = new Property(5, Boolean.class, "installed", false, "INSTALLED");
        /**
         * SyncFlag is stored as a plain INTEGER and is indexed; a null value stays NULL in the
         * row.
         */
        public final static Property SyncFlag = new Property(6, Integer.class, "syncFlag", false, "SYNC_FLAG");
    }


    public AppPermissionEntityDao(DaoConfig config) {
        super(config);
    }
    
    // Typed by the base class: this version's DaoSession stays out of the build (the recipes use
    // only the static members).
    public AppPermissionEntityDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the prefix goes on the table and on all five indexes, so a repeat
        // call is harmless. With false, an existing table or index makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id means an insert without an id gets a fresh rowid that is not reused
        // after deletes. PNAME, CNAME and TITLE are NOT NULL, while TITLE is the only one of them
        // left without an index below.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_PERMISSIONS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PNAME\" TEXT NOT NULL ," + // 1: pname
                "\"CNAME\" TEXT NOT NULL ," + // 2: cname
                "\"TITLE\" TEXT NOT NULL ," + // 3: title
                "\"ALLOWED\" INTEGER," + // 4: allowed
                "\"INSTALLED\" INTEGER," + // 5: installed
                "\"SYNC_FLAG\" INTEGER);"); // 6: syncFlag
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_APP_PERMISSIONS_PNAME ON \"APP_PERMISSIONS\"" +
                " (\"PNAME\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_APP_PERMISSIONS_CNAME ON \"APP_PERMISSIONS\"" +
                " (\"CNAME\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_APP_PERMISSIONS_ALLOWED ON \"APP_PERMISSIONS\"" +
                " (\"ALLOWED\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_APP_PERMISSIONS_INSTALLED ON \"APP_PERMISSIONS\"" +
                " (\"INSTALLED\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_APP_PERMISSIONS_SYNC_FLAG ON \"APP_PERMISSIONS\"" +
                " (\"SYNC_FLAG\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; SQLite
        // removes the table's indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_PERMISSIONS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppPermissionEntity entity) {
        // The statement is reused across entities, so old bindings are cleared first. Every null
        // field skipped below then stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL so SQLite assigns the rowid, which updateKeyAfterInsert
        // then copies back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indexes are 1-based, so each one is the ordinal + 1. Android's bindString rejects
        // null, so pname, cname and title must be set before an insert or update, in line with
        // their NOT NULL columns.
        stmt.bindString(2, entity.getPname());
        stmt.bindString(3, entity.getCname());
        stmt.bindString(4, entity.getTitle());
 
        Boolean allowed = entity.getAllowed();
        if (allowed != null) {
            // true binds 1 and false binds 0; readEntity turns these back into Booleans.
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
        // Makes the same bindings as the DatabaseStatement overload, but for the raw Android
        // statement type, so any column change must be made in both.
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
        // offset is the index of this entity's first column in the cursor, so offset + 0 is _id. A
        // NULL _id reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AppPermissionEntity readEntity(Cursor cursor, int offset) {
        // Example with offset 0: a row (7, pname, cname, title, 1, NULL, 2) gives id 7, allowed
        // true, installed null and syncFlag 2. Any nonzero ALLOWED or INSTALLED value reads as
        // true.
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
        // Fills an existing entity in place, using the same column mapping as the constructor form
        // above and overwriting every field, including nulls.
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
        // Runs after an insert: the rowid SQLite assigned becomes the entity's id, so later
        // updates and deletes by key find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AppPermissionEntity entity) {
        // A null entity yields null instead of failing, unlike hasKey, which dereferences its
        // argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AppPermissionEntity entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to update and refresh rows of this entity.
        return true;
    }
    
}
