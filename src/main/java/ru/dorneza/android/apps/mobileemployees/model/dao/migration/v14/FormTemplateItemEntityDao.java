/*
 * Maps form template item entities to rows of the FORM_TEMPLATE_ITEMS table for greenDAO. The
 * static createTable and dropTable build or remove the table and its TEMPLATE_ID index. The
 * bindValues overloads turn an entity into statement parameters for insert or update, and readKey
 * and the readEntity overloads turn a cursor row back into an entity. The Properties ordinals, the
 * column order in createTable, the one-based bind indexes and the cursor offsets all follow one
 * column order, so a column added or moved must change in every one of them. Nullable fields are
 * stored as SQL NULL by leaving their parameter unbound, and booleans are stored as the integers 1
 * or 0.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v14;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FORM_TEMPLATE_ITEMS".
*/
public class FormTemplateItemEntityDao extends AbstractDao<FormTemplateItemEntity, Long> {

    /**
     * Table name as it also appears quoted in the DDL strings below; changing it here alone does
     * not change that SQL.
     */
    public static final String TABLENAME = "FORM_TEMPLATE_ITEMS";

    /**
     * Properties of entity FormTemplateItemEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, primary-key flag and column
         * name; ordinal n matches cursor offset n and bind index n + 1. Id is the only primary key
         * and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive long, unlike the boxed types around it, because the column is NOT NULL and
         * bindValues binds it without a null check.
         */
        public final static Property TemplateId = new Property(1, long.class, "templateId", false, "TEMPLATE_ID");
        public final static Property OrderNumber = new Property(2, Integer.class, "orderNumber", false, "ORDER_NUMBER");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
        public final static Property OptionList = new Property(5, String.class, "optionList", false, "OPTION_LIST");
        public final static Property Placeholder = new Property(6, String.class, "placeholder", false, "PLACEHOLDER");
        public final static Property ValidationMinValue = new Property(7, Double.class, "validationMinValue", false, "VALIDATION_MIN_VALUE");
        /**
         * The three Boolean properties live in INTEGER columns holding 1 or 0, or NULL when the
         * field is null.
         */
        public final static Property HasValidationMinValue = new Property(8, Boolean.class, "hasValidationMinValue", false, "HAS_VALIDATION_MIN_VALUE");
        public final static Property ValidationMaxValue = new Property(9, Double.class, "validationMaxValue", false, "VALIDATION_MAX_VALUE");
        public final static Property HasValidationMaxValue = new Property(10, Boolean.class, "hasValidationMaxValue", false, "HAS_VALIDATION_MAX_VALUE");
        public final static Property ValidationRegex = new Property(11, String.class, "validationRegex", false, "VALIDATION_REGEX");
        public final static Property ValidationErrorMessage = new Property(12, String.class, "validationErrorMessage", false, "VALIDATION_ERROR_MESSAGE");
        public final static Property IsRequired = new Property(13, Boolean.class, "isRequired", false, "IS_REQUIRED");
    }


    public FormTemplateItemEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also passes the session to AbstractDao; neither constructor keeps any state of
     * its own.
     */
    public FormTemplateItemEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index statement, so with ifNotExists true a repeated
        // call leaves both the table and the index in place instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id, TEMPLATE_ID and NAME carry constraints; every other column accepts NULL, which
        // is why bindValues and readEntity test those fields for null.
        db.execSQL("CREATE TABLE " + constraint + "\"FORM_TEMPLATE_ITEMS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEMPLATE_ID\" INTEGER NOT NULL ," + // 1: templateId
                "\"ORDER_NUMBER\" INTEGER," + // 2: orderNumber
                "\"NAME\" TEXT NOT NULL ," + // 3: name
                "\"TYPE\" INTEGER," + // 4: type
                "\"OPTION_LIST\" TEXT," + // 5: optionList
                "\"PLACEHOLDER\" TEXT," + // 6: placeholder
                "\"VALIDATION_MIN_VALUE\" REAL," + // 7: validationMinValue
                "\"HAS_VALIDATION_MIN_VALUE\" INTEGER," + // 8: hasValidationMinValue
                "\"VALIDATION_MAX_VALUE\" REAL," + // 9: validationMaxValue
                "\"HAS_VALIDATION_MAX_VALUE\" INTEGER," + // 10: hasValidationMaxValue
                "\"VALIDATION_REGEX\" TEXT," + // 11: validationRegex
                "\"VALIDATION_ERROR_MESSAGE\" TEXT," + // 12: validationErrorMessage
                "\"IS_REQUIRED\" INTEGER);"); // 13: isRequired
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_FORM_TEMPLATE_ITEMS_TEMPLATE_ID" +
                " ON \"FORM_TEMPLATE_ITEMS\"" +
                " (\"TEMPLATE_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is absent; SQLite drops the
        // TEMPLATE_ID index together with its table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_TEMPLATE_ITEMS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FormTemplateItemEntity entity) {
        // Clears parameters left over from the previous row, so a null field of this entity
        // reaches the database as NULL rather than as the earlier entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so SQLite assigns the next rowid for the
            // INTEGER PRIMARY KEY and updateKeyAfterInsert copies it back to the entity.
            stmt.bindLong(1, id);
        }
        // Bound without a null check, matching the NOT NULL column.
        stmt.bindLong(2, entity.getTemplateId());
 
        Integer orderNumber = entity.getOrderNumber();
        if (orderNumber != null) {
            stmt.bindLong(3, orderNumber);
        }
        // The name must be non-null, since Android's bindString rejects null and the column is NOT
        // NULL.
        stmt.bindString(4, entity.getName());
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }
 
        String optionList = entity.getOptionList();
        if (optionList != null) {
            stmt.bindString(6, optionList);
        }
 
        String placeholder = entity.getPlaceholder();
        if (placeholder != null) {
            stmt.bindString(7, placeholder);
        }
 
        Double validationMinValue = entity.getValidationMinValue();
        if (validationMinValue != null) {
            stmt.bindDouble(8, validationMinValue);
        }
 
        Boolean hasValidationMinValue = entity.getHasValidationMinValue();
        if (hasValidationMinValue != null) {
            // True becomes 1 and false 0; readEntity turns any nonzero value back into true.
            // Indexes 11 and 14 use the same scheme.
            stmt.bindLong(9, hasValidationMinValue ? 1L: 0L);
        }
 
        Double validationMaxValue = entity.getValidationMaxValue();
        if (validationMaxValue != null) {
            stmt.bindDouble(10, validationMaxValue);
        }
 
        Boolean hasValidationMaxValue = entity.getHasValidationMaxValue();
        if (hasValidationMaxValue != null) {
            stmt.bindLong(11, hasValidationMaxValue ? 1L: 0L);
        }
 
        String validationRegex = entity.getValidationRegex();
        if (validationRegex != null) {
            stmt.bindString(12, validationRegex);
        }
 
        String validationErrorMessage = entity.getValidationErrorMessage();
        if (validationErrorMessage != null) {
            stmt.bindString(13, validationErrorMessage);
        }
 
        Boolean isRequired = entity.getIsRequired();
        if (isRequired != null) {
            stmt.bindLong(14, isRequired ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FormTemplateItemEntity entity) {
        // Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement;
        // both must change together or rows written through the two paths will differ.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTemplateId());
 
        Integer orderNumber = entity.getOrderNumber();
        if (orderNumber != null) {
            stmt.bindLong(3, orderNumber);
        }
        stmt.bindString(4, entity.getName());
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }
 
        String optionList = entity.getOptionList();
        if (optionList != null) {
            stmt.bindString(6, optionList);
        }
 
        String placeholder = entity.getPlaceholder();
        if (placeholder != null) {
            stmt.bindString(7, placeholder);
        }
 
        Double validationMinValue = entity.getValidationMinValue();
        if (validationMinValue != null) {
            stmt.bindDouble(8, validationMinValue);
        }
 
        Boolean hasValidationMinValue = entity.getHasValidationMinValue();
        if (hasValidationMinValue != null) {
            stmt.bindLong(9, hasValidationMinValue ? 1L: 0L);
        }
 
        Double validationMaxValue = entity.getValidationMaxValue();
        if (validationMaxValue != null) {
            stmt.bindDouble(10, validationMaxValue);
        }
 
        Boolean hasValidationMaxValue = entity.getHasValidationMaxValue();
        if (hasValidationMaxValue != null) {
            stmt.bindLong(11, hasValidationMaxValue ? 1L: 0L);
        }
 
        String validationRegex = entity.getValidationRegex();
        if (validationRegex != null) {
            stmt.bindString(12, validationRegex);
        }
 
        String validationErrorMessage = entity.getValidationErrorMessage();
        if (validationErrorMessage != null) {
            stmt.bindString(13, validationErrorMessage);
        }
 
        Boolean isRequired = entity.getIsRequired();
        if (isRequired != null) {
            stmt.bindLong(14, isRequired ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row at the given offset, so a query that selects
        // other columns first passes a nonzero offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FormTemplateItemEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row: nullable columns become null through isNull, while
        // TEMPLATE_ID and NAME are read directly. For example, a HAS_VALIDATION_MIN_VALUE of 1
        // gives true, 0 gives false and NULL gives null.
        FormTemplateItemEntity entity = new FormTemplateItemEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // templateId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // orderNumber
            cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // optionList
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // placeholder
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // validationMinValue
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // hasValidationMinValue
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // validationMaxValue
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // hasValidationMaxValue
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // validationRegex
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // validationErrorMessage
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0 // isRequired
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FormTemplateItemEntity entity, int offset) {
        // Refreshes an existing instance in place using the same column mapping as the
        // constructor-based readEntity; greenDAO allows this because isEntityUpdateable returns
        // true.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTemplateId(cursor.getLong(offset + 1));
        entity.setOrderNumber(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setName(cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setOptionList(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPlaceholder(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setValidationMinValue(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setHasValidationMinValue(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setValidationMaxValue(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setHasValidationMaxValue(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setValidationRegex(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setValidationErrorMessage(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsRequired(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FormTemplateItemEntity entity, long rowId) {
        // Called after an insert with the new row id. An entity inserted with a null id and stored
        // as row 7 gets id 7, and 7 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FormTemplateItemEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FormTemplateItemEntity entity) {
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // entity; a null id counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows entity instances to be refreshed in place through the three-argument readEntity.
        return true;
    }
    
}
