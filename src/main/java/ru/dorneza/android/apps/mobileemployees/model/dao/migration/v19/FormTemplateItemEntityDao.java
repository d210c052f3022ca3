/*
 * Maps rows of the FORM_TEMPLATE_ITEMS table to FormTemplateItemEntity objects and back, on top of
 * greenDAO's AbstractDao keyed by a Long id. createTable and dropTable manage the schema,
 * including an index on TEMPLATE_ID. The bindValues overloads write an entity into an insert or
 * update statement, and the readEntity pair builds or refreshes an entity from a cursor row. All
 * of them depend on one column order, the ordinals in Properties, so adding or moving a column
 * means changing every one of these places together. After an insert, updateKeyAfterInsert copies
 * the new row id back into the entity.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v19;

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
     * The SQL in createTable and dropTable spells the table name out again instead of using this
     * constant, so a rename has to change all three.
     */
    public static final String TABLENAME = "FORM_TEMPLATE_ITEMS";

    /**
     * Properties of entity FormTemplateItemEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument of each Property is its column position: it matches the column order
         * in createTable and the cursor offset read in readEntity, and plus one it gives the bind
         * index in bindValues; Id is the only primary-key property and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * TemplateId is declared as a primitive long, so it can never be null, matching its NOT
         * NULL column; the wrapper-typed properties such as OrderNumber may be null and are stored
         * as SQL NULL.
         */
        public final static Property TemplateId = new Property(1, long.class, "templateId", false, "TEMPLATE_ID");
        public final static Property OrderNumber = new Property(2, Integer.class, "orderNumber", false, "ORDER_NUMBER");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
        public final static Property OptionList = new Property(5, String.class, "optionList", false, "OPTION_LIST");
        public final static Property Placeholder = new Property(6, String.class, "placeholder", false, "PLACEHOLDER");
        public final static Property ValidationMinValue = new Property(7, Double.class, "validationMinValue", false, "VALIDATION_MIN_VALUE");
        /**
         * The Boolean properties are kept in INTEGER columns as 1 for true and 0 for false, and a
         * null Boolean is kept as NULL.
         */
        public final static Property HasValidationMinValue = new Property(8, Boolean.class, "hasValidationMinValue", false, "HAS_VALIDATION_MIN_VALUE");
        public final static Property ValidationMaxValue = new Property(9, Double.class, "validationMaxValue", false, "VALIDATION_MAX_VALUE");
        public final static Property HasValidationMaxValue = new Property(10, Boolean.class, "hasValidationMaxValue", false, "HAS_VALIDATION_MAX_VALUE");
        public final static Property ValidationRegex = new Property(11, String.class, "validationRegex", false, "VALIDATION_REGEX");
        public final static Property ValidationErrorMessage = new Property(12, String.class, "validationErrorMessage", false, "VALIDATION_ERROR_MESSAGE");
        public final static Property IsRequired = new Property(13, Boolean.class, "isRequired", false, "IS_REQUIRED");
        public final static Property SubType = new Property(14, Integer.class, "subType", false, "SUB_TYPE");
    }


    /**
     * Builds the DAO from its configuration alone, without a session.
     */
    public FormTemplateItemEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the session on to AbstractDao.
     */
    public FormTemplateItemEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index statement, so with ifNotExists true
        // an existing table and index are left as they are; with false, a second call fails
        // because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id, TEMPLATE_ID and NAME rule out or control NULL here, and bindValues binds
        // TEMPLATE_ID and NAME without a null check to match.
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
                "\"IS_REQUIRED\" INTEGER," + // 13: isRequired
                "\"SUB_TYPE\" INTEGER);"); // 14: subType
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_FORM_TEMPLATE_ITEMS_TEMPLATE_ID" +
                " ON \"FORM_TEMPLATE_ITEMS\"" +
                " (\"TEMPLATE_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "FORM_TEMPLATE_ITEMS"; with false,
        // dropping a missing table makes the call fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_TEMPLATE_ITEMS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FormTemplateItemEntity entity) {
        // The statement is reused for many entities, so old bindings are cleared first; otherwise
        // a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound and goes in as NULL, so SQLite picks the INTEGER PRIMARY
            // KEY value, which updateKeyAfterInsert then writes back.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTemplateId());
 
        Integer orderNumber = entity.getOrderNumber();
        if (orderNumber != null) {
            stmt.bindLong(3, orderNumber);
        }
        // The name is bound without a null check, so callers must set it; the column is NOT NULL.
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
            // This writes true as 1 and false as 0; readEntity turns any non-zero value back into
            // true.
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
 
        Integer subType = entity.getSubType();
        if (subType != null) {
            // Bind indexes run from 1 to 15, one above each column's Properties ordinal.
            stmt.bindLong(15, subType);
        }
    }

    /**
     * Writes the same fifteen bindings in the same order as the DatabaseStatement overload, so any
     * change to one overload has to be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FormTemplateItemEntity entity) {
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
 
        Integer subType = entity.getSubType();
        if (subType != null) {
            stmt.bindLong(15, subType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, read at the given offset; a NULL there gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FormTemplateItemEntity readEntity(Cursor cursor, int offset) {
        // Column k of this table is read at offset + k, so with offset 0 the id comes from column
        // 0 and subType from column 14, and with offset 3 they come from columns 3 and 17;
        // nullable columns go through isNull first, so NULL becomes null rather than 0 or false.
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
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isRequired
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // subType
        );
        // The entity is always newly built; it is not looked up or cached here.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FormTemplateItemEntity entity, int offset) {
        // Fills an existing entity from the same columns and offsets as the two-argument
        // readEntity, overwriting every field, including the id.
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
        entity.setSubType(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FormTemplateItemEntity entity, long rowId) {
        // Because _id is declared INTEGER PRIMARY KEY, the insert's row id is the _id value, so
        // storing it makes the entity match its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FormTemplateItemEntity entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(FormTemplateItemEntity entity) {
        // Unlike getKey, this calls entity.getId() directly, so entity must not be null; it
        // returns false exactly when the id is null, the case in which insert lets SQLite choose
        // the key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type can be changed after they
        // are read, through setters such as those used by the three-argument readEntity.
        return true;
    }
    
}
