/*
 * Maps FormTemplateItemEntity objects to rows of the FORM_TEMPLATE_ITEMS SQLite table through
 * greenDAO's AbstractDao, using a Long key. createTable and dropTable manage the schema. The
 * bindValues overloads copy an entity's fields into an insert or update statement, and readKey and
 * the readEntity overloads turn a cursor row back into fields. All of these rely on one fixed
 * column order, set by the Property ordinals in Properties: bind parameter N+1 and cursor offset N
 * both address the column with ordinal N. Nullable fields are stored as SQL NULL, and boolean
 * fields are stored as INTEGER 1 or 0.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v21;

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
     * The SQL strings below repeat this table name literally, so changing it in one place without
     * the others would split reads and writes across two tables.
     */
    public static final String TABLENAME = "FORM_TEMPLATE_ITEMS";

    /**
     * Properties of entity FormTemplateItemEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds a column ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal must match the column's position in createTable, its bind index minus
         * one and its cursor offset, so adding a column in the middle means renumbering every
         * later ordinal and all three places. Only Id is flagged as primary key, mapped to the
         * "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * templateId is a primitive long, matching its NOT NULL column, so unlike the boxed fields
         * it is bound and read without any null check.
         */
        public final static Property TemplateId = new Property(1, long.class, "templateId", false, "TEMPLATE_ID");
        public final static Property OrderNumber = new Property(2, Integer.class, "orderNumber", false, "ORDER_NUMBER");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
        public final static Property OptionList = new Property(5, String.class, "optionList", false, "OPTION_LIST");
        public final static Property Placeholder = new Property(6, String.class, "placeholder", false, "PLACEHOLDER");
        public final static Property ValidationMinValue = new Property(7, Double.class, "validationMinValue", false, "VALIDATION_MIN_VALUE");
        public final static Property HasValidationMinValue = new Property(8, Boolean.class, "hasValidationMinValue", false, "HAS_VALIDATION_MIN_VALUE");
        public final static Property ValidationMaxValue = new Property(9, Double.class, "validationMaxValue", false, "VALIDATION_MAX_VALUE");
        public final static Property HasValidationMaxValue = new Property(10, Boolean.class, "hasValidationMaxValue", false, "HAS_VALIDATION_MAX_VALUE");
        public final static Property ValidationRegex = new Property(11, String.class, "validationRegex", false, "VALIDATION_REGEX");
        public final static Property ValidationErrorMessage = new Property(12, String.class, "validationErrorMessage", false, "VALIDATION_ERROR_MESSAGE");
        public final static Property IsRequired = new Property(13, Boolean.class, "isRequired", false, "IS_REQUIRED");
        public final static Property SubType = new Property(14, Integer.class, "subType", false, "SUB_TYPE");
    }

    public FormTemplateItemEntityDao(DaoConfig config) {
        super(config);
    }
    
    public FormTemplateItemEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to its index, so with ifNotExists true this
        // can run on a database that already has both without failing. With false, either existing
        // object makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so an insert with no
        // bound id gets a fresh key. TEMPLATE_ID and NAME are the only NOT NULL columns, and the
        // index created afterwards serves queries that filter on TEMPLATE_ID.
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
        db.execSQL("CREATE INDEX " + constraint + "IDX_FORM_TEMPLATE_ITEMS_TEMPLATE_ID ON \"FORM_TEMPLATE_ITEMS\"" +
                " (\"TEMPLATE_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is named here; SQLite drops IDX_FORM_TEMPLATE_ITEMS_TEMPLATE_ID along
        // with it. With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_TEMPLATE_ITEMS\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity. Each parameter index is the Property
     * ordinal plus one: for example, ORDER_NUMBER has ordinal 2 and is bound as parameter 3.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FormTemplateItemEntity entity) {
        // Statements are reused across entities, so old bindings are cleared first. A null field
        // is then left unbound and written as SQL NULL, rather than keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns a new rowid on insert, which
        // updateKeyAfterInsert then copies into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTemplateId());
 
        Integer orderNumber = entity.getOrderNumber();
        if (orderNumber != null) {
            stmt.bindLong(3, orderNumber);
        }
        // name is bound without a null check, in line with its NOT NULL column.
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
            // Booleans are written as 1 for true and 0 for false, while null leaves the column
            // NULL, so a stored row can hold three distinct states.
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

    /**
     * Binds exactly like the DatabaseStatement overload but for Android's SQLiteStatement. Any
     * change to one must be made to the other, or the two write paths will store different values.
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

    /**
     * Reads only the key column at offset and returns null when it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FormTemplateItemEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row, where offset is the cursor index of this table's first
        // column. With offset 0, cursor column 3 is NAME; with offset 5 (five other columns ahead
        // of this table's), NAME is column 8.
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
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FormTemplateItemEntity entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same offsets and
        // null handling as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTemplateId(cursor.getLong(offset + 1));
        entity.setOrderNumber(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setName(cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setOptionList(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPlaceholder(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setValidationMinValue(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        // Any non-zero stored flag counts as true: 1 gives true, 0 gives false and NULL gives
        // null.
        entity.setHasValidationMinValue(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setValidationMaxValue(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setHasValidationMaxValue(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setValidationRegex(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setValidationErrorMessage(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsRequired(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setSubType(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FormTemplateItemEntity entity, long rowId) {
        // Receives the rowid SQLite assigned on insert. Storing it on the entity lets later
        // updates and deletes find the row, and the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FormTemplateItemEntity entity) {
        // Accepts a null entity and returns a null key for it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FormTemplateItemEntity entity) {
        // Unlike getKey, this dereferences the entity, so the argument must be non-null. A null id
        // means no key has been set yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that entities of this type may be updated and refreshed in
        // place, which the readEntity overload that fills an existing instance supports.
        return true;
    }
    
}
