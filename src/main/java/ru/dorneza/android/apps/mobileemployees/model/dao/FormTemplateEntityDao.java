/*
 * Maps FormTemplateEntity to the FORM_TEMPLATES table for greenDAO. DaoMaster creates and drops
 * the table through the static methods. AbstractDao binds entities for writes and reads them back
 * from cursors through the overrides, using the column order fixed by the Properties ordinals 0 to
 * 4. The Date field is stored as epoch milliseconds.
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
 * DAO for table "FORM_TEMPLATES".
*/
public class FormTemplateEntityDao extends AbstractDao<FormTemplateEntity, Long> {

    public static final String TABLENAME = "FORM_TEMPLATES";

    /**
     * Properties of entity FormTemplateEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is both the cursor offset and, plus one, the bind index; for example,
         * Description has ordinal 4, is bound at index 5 and is read at offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property CreationDate = new Property(2, java.util.Date.class, "creationDate", false, "CREATION_DATE");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
    }


    public FormTemplateEntityDao(DaoConfig config) {
        super(config);
    }
    
    public FormTemplateEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so an id set on the entity is stored
        // as given, and TYPE gets an index for filtering templates by type.
        db.execSQL("CREATE TABLE " + constraint + "\"FORM_TEMPLATES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"CREATION_DATE\" INTEGER," + // 2: creationDate
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"DESCRIPTION\" TEXT);"); // 4: description
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_FORM_TEMPLATES_TYPE ON \"FORM_TEMPLATES\"" +
                " (\"TYPE\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The TYPE index goes away with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_TEMPLATES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FormTemplateEntity entity) {
        // The statement is reused and nullable fields are skipped, so clearing stops a previous
        // template's date or description from leaking into this one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // name is bound without a null check because the column is NOT NULL.
        stmt.bindString(2, entity.getName());
 
        java.util.Date creationDate = entity.getCreationDate();
        // The Date is stored as its getTime value; for example, a date 86400000 ms after the epoch
        // is stored as 86400000 and read back as the same Date.
        if (creationDate != null) {
            stmt.bindLong(3, creationDate.getTime());
        }
        stmt.bindLong(4, entity.getType());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FormTemplateEntity entity) {
        // Must stay in step with the DatabaseStatement overload above, using the same indices and
        // null handling.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getName());
 
        java.util.Date creationDate = entity.getCreationDate();
        if (creationDate != null) {
            stmt.bindLong(3, creationDate.getTime());
        }
        stmt.bindLong(4, entity.getType());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets these columns be read from a cursor where they do not start at column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FormTemplateEntity readEntity(Cursor cursor, int offset) {
        // A NULL CREATION_DATE becomes a null Date rather than the epoch.
        FormTemplateEntity entity = new FormTemplateEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // creationDate
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // description
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FormTemplateEntity entity, int offset) {
        // Overwrites every field of an existing instance, so a cached object reflects the current
        // row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setCreationDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setType(cursor.getInt(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FormTemplateEntity entity, long rowId) {
        // The rowid from insert equals _id here, so it becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FormTemplateEntity entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FormTemplateEntity entity) {
        // True when an id is present, whether it came from the API source or from an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to update the key after insert and to update rows
        // in place.
        return true;
    }
    
}
