/*
 * Maps StatusEntity to the STATUSES table under greenDAO's AbstractDao. The base class calls
 * createTable and dropTable for the schema, bindValues for insert and update statements, readKey
 * and readEntity for cursor rows, and updateKeyAfterInsert to copy back the new row id. The ttl
 * column sets this DAO apart from the other simple ones: it is an int declared NOT NULL, always
 * bound and read without a null check. Columns follow one order everywhere, id, name, ttl, from
 * property ordinal to bind index to cursor offset.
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
 * DAO for table "STATUSES".
*/
public class StatusEntityDao extends AbstractDao<StatusEntity, Long> {

    public static final String TABLENAME = "STATUSES";

    /**
     * Properties of entity StatusEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * int.class rather than Integer.class marks a value that cannot be null; ordinal 2 is bind
         * index 3 and cursor column offset+2.
         */
        public final static Property Ttl = new Property(2, int.class, "ttl", false, "TTL");
    }


    public StatusEntityDao(DaoConfig config) {
        super(config);
    }
    
    public StatusEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A NULL _id on insert is replaced by a new rowid and NAME may stay NULL, but TTL must
        // hold a value, which bindValues always supplies.
        db.execSQL("CREATE TABLE " + constraint + "\"STATUSES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TTL\" INTEGER NOT NULL );"); // 2: ttl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATUSES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StatusEntity entity) {
        // Clearing first leaves skipped parameters NULL: a null id lets SQLite pick the key, and a
        // null name is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Bound unconditionally because ttl is a primitive; e.g. a status built with the no-arg
        // constructor stores 0.
        stmt.bindLong(3, entity.getTtl());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StatusEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getTtl());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StatusEntity readEntity(Cursor cursor, int offset) {
        // ttl uses getInt with no isNull check because its column is NOT NULL.
        StatusEntity entity = new StatusEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2) // ttl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StatusEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTtl(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StatusEntity entity, long rowId) {
        // E.g. an insert that SQLite gives row id 5 leaves getId() returning 5.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StatusEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StatusEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
