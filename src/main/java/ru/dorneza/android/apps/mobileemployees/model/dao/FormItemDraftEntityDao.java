/*
 * Maps FormItemDraftEntity to the FORM_ITEM_DRAFTS table for greenDAO. DaoMaster calls createTable
 * and dropTable to manage the schema. AbstractDao drives inserts and updates through bindValues,
 * and it drives loads through readKey and readEntity. Every one of these methods depends on the
 * column order fixed by the Properties ordinals 0 to 7. After an insert, updateKeyAfterInsert
 * writes the autoincremented id back into the entity.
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
 * DAO for table "FORM_ITEM_DRAFTS".
*/
public class FormItemDraftEntityDao extends AbstractDao<FormItemDraftEntity, Long> {

    public static final String TABLENAME = "FORM_ITEM_DRAFTS";

    /**
     * Properties of entity FormItemDraftEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position in the table, and the SQL parameter index is the
         * ordinal plus one; for example, Type has ordinal 3, is bound at index 4 and is read at
         * offset + 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FormDescriptionDraftId = new Property(1, long.class, "formDescriptionDraftId", false, "FORM_DESCRIPTION_DRAFT_ID");
        public final static Property FormTemplateItemId = new Property(2, long.class, "formTemplateItemId", false, "FORM_TEMPLATE_ITEM_ID");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Value = new Property(4, String.class, "value", false, "VALUE");
        public final static Property Metadata = new Property(5, String.class, "metadata", false, "METADATA");
        public final static Property FileName = new Property(6, String.class, "fileName", false, "FILE_NAME");
        public final static Property MimeType = new Property(7, String.class, "mimeType", false, "MIME_TYPE");
    }


    public FormItemDraftEntityDao(DaoConfig config) {
        super(config);
    }
    
    public FormItemDraftEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and its index, so a repeated call with true leaves
        // both in place.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after rows are
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"FORM_ITEM_DRAFTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FORM_DESCRIPTION_DRAFT_ID\" INTEGER NOT NULL ," + // 1: formDescriptionDraftId
                "\"FORM_TEMPLATE_ITEM_ID\" INTEGER NOT NULL ," + // 2: formTemplateItemId
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"VALUE\" TEXT NOT NULL ," + // 4: value
                "\"METADATA\" TEXT," + // 5: metadata
                "\"FILE_NAME\" TEXT," + // 6: fileName
                "\"MIME_TYPE\" TEXT);"); // 7: mimeType
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_FORM_ITEM_DRAFTS_FORM_DESCRIPTION_DRAFT_ID ON \"FORM_ITEM_DRAFTS\"" +
                " (\"FORM_DESCRIPTION_DRAFT_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its index, so no separate DROP INDEX is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_ITEM_DRAFTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FormItemDraftEntity entity) {
        // The statement is reused across entities and null fields are skipped, so without
        // clearing, the previous entity's value would stay bound; for example, metadata "x" from
        // one draft would be written into the next draft whose metadata is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next autoincrement id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFormDescriptionDraftId());
        stmt.bindLong(3, entity.getFormTemplateItemId());
        stmt.bindLong(4, entity.getType());
        // value is bound unconditionally because the column is NOT NULL.
        stmt.bindString(5, entity.getValue());
 
        String metadata = entity.getMetadata();
        if (metadata != null) {
            stmt.bindString(6, metadata);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(7, fileName);
        }
 
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(8, mimeType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FormItemDraftEntity entity) {
        // This overload for a raw SQLiteStatement must bind the same indices as the
        // DatabaseStatement version above it.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFormDescriptionDraftId());
        stmt.bindLong(3, entity.getFormTemplateItemId());
        stmt.bindLong(4, entity.getType());
        stmt.bindString(5, entity.getValue());
 
        String metadata = entity.getMetadata();
        if (metadata != null) {
            stmt.bindString(6, metadata);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(7, fileName);
        }
 
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(8, mimeType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so rows whose columns start
        // later can still be read.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FormItemDraftEntity readEntity(Cursor cursor, int offset) {
        // Columns declared NOT NULL are read without isNull checks; nullable ones become null
        // rather than empty strings.
        FormItemDraftEntity entity = new FormItemDraftEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // formDescriptionDraftId
            cursor.getLong(offset + 2), // formTemplateItemId
            cursor.getInt(offset + 3), // type
            cursor.getString(offset + 4), // value
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // metadata
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fileName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // mimeType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FormItemDraftEntity entity, int offset) {
        // Refreshes an entity that already exists in place, for example one held in the session
        // cache, instead of creating a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFormDescriptionDraftId(cursor.getLong(offset + 1));
        entity.setFormTemplateItemId(cursor.getLong(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setValue(cursor.getString(offset + 4));
        entity.setMetadata(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMimeType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FormItemDraftEntity entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the rowid returned by insert is the _id value, so it
        // is stored directly as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FormItemDraftEntity entity) {
        // A null entity yields a null key instead of a lookup.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FormItemDraftEntity entity) {
        // True once an id is present, whether it came from an insert or was set by hand.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh the entity's key after insert and permits
        // updates.
        return true;
    }
    
}
