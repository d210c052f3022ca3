/*
 * Maps TextTemplatesEntity objects to the TEXT_TEMPLATES table. bindValues writes the four fields
 * into statement slots in Properties order, and readKey and readEntity read them back from a
 * cursor starting at an offset. The Properties list, both methods and CREATE TABLE must therefore
 * keep one column order. Unlike the other DAOs here, it keeps no session and does not override
 * attachEntity, since the entity has no relation to resolve.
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
 * DAO for table "TEXT_TEMPLATES".
*/
public class TextTemplatesEntityDao extends AbstractDao<TextTemplatesEntity, Long> {

    public static final String TABLENAME = "TEXT_TEMPLATES";

    /**
     * Properties of entity TextTemplatesEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column; bind slots are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TemplateName = new Property(1, String.class, "templateName", false, "TEMPLATE_NAME");
        public final static Property TemplateText = new Property(2, String.class, "templateText", false, "TEMPLATE_TEXT");
        public final static Property TemplateSortWeight = new Property(3, int.class, "templateSortWeight", false, "TEMPLATE_SORT_WEIGHT");
    }


    public TextTemplatesEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TextTemplatesEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the key of a deleted row, which a plain INTEGER
        // PRIMARY KEY table may do.
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT_TEMPLATES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TEMPLATE_NAME\" TEXT NOT NULL ," + // 1: templateName
                "\"TEMPLATE_TEXT\" TEXT NOT NULL ," + // 2: templateText
                "\"TEMPLATE_SORT_WEIGHT\" INTEGER NOT NULL );"); // 3: templateSortWeight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT_TEMPLATES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextTemplatesEntity entity) {
        // Clearing first leaves the id slot NULL when id is null, so SQLite assigns the next key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Name and text are bound without a null check because their columns are NOT NULL. Both
        // must be set before an insert or update, because binding a null string fails.
        stmt.bindString(2, entity.getTemplateName());
        stmt.bindString(3, entity.getTemplateText());
        // The int weight is widened to long for binding.
        stmt.bindLong(4, entity.getTemplateSortWeight());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TextTemplatesEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getTemplateName());
        stmt.bindString(3, entity.getTemplateText());
        stmt.bindLong(4, entity.getTemplateSortWeight());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TextTemplatesEntity readEntity(Cursor cursor, int offset) {
        // Only _id is checked for NULL; the other columns are NOT NULL and are read directly.
        TextTemplatesEntity entity = new TextTemplatesEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // templateName
            cursor.getString(offset + 2), // templateText
            cursor.getInt(offset + 3) // templateSortWeight
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TextTemplatesEntity entity, int offset) {
        // Refills an existing instance in the same column order as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTemplateName(cursor.getString(offset + 1));
        entity.setTemplateText(cursor.getString(offset + 2));
        entity.setTemplateSortWeight(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TextTemplatesEntity entity, long rowId) {
        // The returned rowid is the new AUTOINCREMENT key and is copied into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TextTemplatesEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TextTemplatesEntity entity) {
        // A null id marks a template that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
