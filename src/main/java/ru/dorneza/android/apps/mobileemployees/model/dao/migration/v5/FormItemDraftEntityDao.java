/*
 * Maps FormItemDraftEntity objects to rows of the FORM_ITEM_DRAFTS table through greenDAO's
 * AbstractDao, in the same pattern as FormDescriptionEntityDao. The static createTable and
 * dropTable manage the table and its FORM_DESCRIPTION_DRAFT_ID index. bindValues writes fields to
 * slots 1 to 5, and readKey and readEntity read columns offset+0 to offset+4. Every column except
 * the auto-assigned id is NOT NULL, so the other fields are bound and read without null checks.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v5;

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
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive long and int types keep these fields from holding null, matching their NOT
         * NULL columns.
         */
        public final static Property FormDescriptionDraftId = new Property(1, long.class, "formDescriptionDraftId", false, "FORM_DESCRIPTION_DRAFT_ID");
        public final static Property FormTemplateItemId = new Property(2, long.class, "formTemplateItemId", false, "FORM_TEMPLATE_ITEM_ID");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        /**
         * VALUE is NOT NULL and is bound unconditionally, so value must be set before an insert.
         */
        public final static Property Value = new Property(4, String.class, "value", false, "VALUE");
    }


    public FormItemDraftEntityDao(DaoConfig config) {
        super(config);
    }
    
    public FormItemDraftEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix covers both the table and the index; with ifNotExists false, the first
        // statement fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FORM_ITEM_DRAFTS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FORM_DESCRIPTION_DRAFT_ID\" INTEGER NOT NULL ," + // 1: formDescriptionDraftId
                "\"FORM_TEMPLATE_ITEM_ID\" INTEGER NOT NULL ," + // 2: formTemplateItemId
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"VALUE\" TEXT NOT NULL );"); // 4: value
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_FORM_ITEM_DRAFTS_FORM_DESCRIPTION_DRAFT_ID " +
                "ON \"FORM_ITEM_DRAFTS\" (\"FORM_DESCRIPTION_DRAFT_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the FORM_DESCRIPTION_DRAFT_ID index along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_ITEM_DRAFTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FormItemDraftEntity entity) {
        // Clearing first makes a null id bind as NULL instead of keeping the previous entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int type is widened to long, so 3 binds as 3L.
        stmt.bindLong(2, entity.getFormDescriptionDraftId());
        stmt.bindLong(3, entity.getFormTemplateItemId());
        stmt.bindLong(4, entity.getType());
        stmt.bindString(5, entity.getValue());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FormItemDraftEntity entity) {
        // Mirrors the DatabaseStatement overload; both must keep the same slot numbers.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFormDescriptionDraftId());
        stmt.bindLong(3, entity.getFormTemplateItemId());
        stmt.bindLong(4, entity.getType());
        stmt.bindString(5, entity.getValue());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FormItemDraftEntity readEntity(Cursor cursor, int offset) {
        // Only the id is checked for NULL; the other columns are read directly, in ordinal order
        // from offset+1 to offset+4.
        FormItemDraftEntity entity = new FormItemDraftEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // formDescriptionDraftId
            cursor.getLong(offset + 2), // formTemplateItemId
            cursor.getInt(offset + 3), // type
            cursor.getString(offset + 4) // value
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FormItemDraftEntity entity, int offset) {
        // Refills an existing entity with the same mapping as the constructor-based readEntity
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFormDescriptionDraftId(cursor.getLong(offset + 1));
        entity.setFormTemplateItemId(cursor.getLong(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setValue(cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FormItemDraftEntity entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the row id equals the new _id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FormItemDraftEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FormItemDraftEntity entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
