/*
 * Maps FormTemplateItemConditionEntity objects to rows of the FORM_TEMPLATE_ITEM_CONDITIONS table
 * through greenDAO's AbstractDao, keyed by a nullable Long id stored in the _id column. Several
 * places share one column layout: the Properties ordinals, the column order in createTable, the
 * 1-based bind slots in both bindValues methods and the cursor offsets in both readEntity methods.
 * That layout is id, itemId, templateId, conditionalItemId, value, type, operation. An insert
 * binds the entity's fields, and updateKeyAfterInsert then writes the new row id back so later
 * calls can address the row. Only id and value may be null; every other column is NOT NULL.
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
 * DAO for table "FORM_TEMPLATE_ITEM_CONDITIONS".
*/
public class FormTemplateItemConditionEntityDao extends AbstractDao<FormTemplateItemConditionEntity, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable, which repeat it
     * literally rather than using this constant.
     */
    public static final String TABLENAME = "FORM_TEMPLATE_ITEM_CONDITIONS";

    /**
     * Properties of entity FormTemplateItemConditionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in the row layout, and the true flag marks
         * this as the primary key mapped to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ItemId = new Property(1, long.class, "itemId", false, "ITEM_ID");
        public final static Property TemplateId = new Property(2, long.class, "templateId", false, "TEMPLATE_ID");
        public final static Property ConditionalItemId = new Property(3, long.class, "conditionalItemId", false, "CONDITIONAL_ITEM_ID");
        public final static Property Value = new Property(4, String.class, "value", false, "VALUE");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property Operation = new Property(6, int.class, "operation", false, "OPERATION");
    }


    public FormTemplateItemConditionEntityDao(DaoConfig config) {
        super(config);
    }
    
    public FormTemplateItemConditionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into the table and both index statements, so with ifNotExists true
        // a second call on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without AUTOINCREMENT, SQLite treats _id as the rowid, so an insert with no id gets the
        // current largest rowid plus one and may reuse ids freed at the top by deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"FORM_TEMPLATE_ITEM_CONDITIONS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ITEM_ID\" INTEGER NOT NULL ," + // 1: itemId
                "\"TEMPLATE_ID\" INTEGER NOT NULL ," + // 2: templateId
                "\"CONDITIONAL_ITEM_ID\" INTEGER NOT NULL ," + // 3: conditionalItemId
                "\"VALUE\" TEXT," + // 4: value
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"OPERATION\" INTEGER NOT NULL );"); // 6: operation
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_FORM_TEMPLATE_ITEM_CONDITIONS_ITEM_ID ON \"FORM_TEMPLATE_ITEM_CONDITIONS\"" +
                " (\"ITEM_ID\");");
        // Together with the ITEM_ID index above, this lets conditions be found by item or by
        // template without a full scan; CONDITIONAL_ITEM_ID has no index.
        db.execSQL("CREATE INDEX " + constraint + "IDX_FORM_TEMPLATE_ITEM_CONDITIONS_TEMPLATE_ID ON \"FORM_TEMPLATE_ITEM_CONDITIONS\"" +
                " (\"TEMPLATE_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes both of its indexes.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_TEMPLATE_ITEM_CONDITIONS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FormTemplateItemConditionEntity entity) {
        // The statement is reused across entities, so without clearing, a null id or value would
        // keep the previous entity's binding instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, slot 1 stays NULL and SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind slots are the Property ordinal plus one, so itemId (ordinal 1) goes to slot 2 and
        // operation (ordinal 6) to slot 7.
        stmt.bindLong(2, entity.getItemId());
        stmt.bindLong(3, entity.getTemplateId());
        stmt.bindLong(4, entity.getConditionalItemId());
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(5, value);
        }
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getOperation());
    }

    /**
     * Same slots and null rules as the DatabaseStatement overload above; the two must be changed
     * together or the two statement paths will write different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FormTemplateItemConditionEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getItemId());
        stmt.bindLong(3, entity.getTemplateId());
        stmt.bindLong(4, entity.getConditionalItemId());
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(5, value);
        }
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getOperation());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at the entity's starting offset is read; a NULL _id yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FormTemplateItemConditionEntity readEntity(Cursor cursor, int offset) {
        // Column n of this entity is read at offset + n, so an entity whose columns start at
        // position 3 in a wider row reads its id from column 3.
        FormTemplateItemConditionEntity entity = new FormTemplateItemConditionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // itemId
            cursor.getLong(offset + 2), // templateId
            cursor.getLong(offset + 3), // conditionalItemId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // value
            cursor.getInt(offset + 5), // type
            cursor.getInt(offset + 6) // operation
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FormTemplateItemConditionEntity entity, int offset) {
        // Fills an existing instance with the same offsets and null rules as the constructor form
        // above, instead of allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemId(cursor.getLong(offset + 1));
        entity.setTemplateId(cursor.getLong(offset + 2));
        entity.setConditionalItemId(cursor.getLong(offset + 3));
        entity.setValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setOperation(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FormTemplateItemConditionEntity entity, long rowId) {
        // Because _id is the rowid, the rowId SQLite reports is the new primary key, and storing
        // it makes hasKey true for this entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FormTemplateItemConditionEntity entity) {
        // A null entity yields a null key instead of throwing; hasKey below has no such guard and
        // needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FormTemplateItemConditionEntity entity) {
        // An entity built without an id and not yet inserted reports false, since its id is still
        // null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Every column has a setter on the entity, which the in-place readEntity and
        // updateKeyAfterInsert depend on.
        return true;
    }
    
}
