/*
 * Maps form template item entities to the FORM_TEMPLATE_ITEMS table for the greenDAO base class,
 * which drives reads and writes through the overrides below. The static createTable and dropTable
 * build and remove the table and its TEMPLATE_ID index without needing an instance. On write, the
 * bindValues overloads copy an entity's fields into statement parameters 1 to 14. On read, readKey
 * and the readEntity overloads pull the same fields back from cursor columns offset+0 to
 * offset+13. The Properties ordinals, the CREATE TABLE column list, the bind indexes and the
 * cursor offsets share one order, so a column added or moved must change all four together.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v7;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FormTemplateItemEntityDao extends AbstractDao<FormTemplateItemEntity, Long> {

    public static final String TABLENAME = "FORM_TEMPLATE_ITEMS";

    /**
     * Each Property's ordinal is its column position: one below its bind index and equal to its
     * cursor offset. For example, Name has ordinal 3, is bound at index 4 and is read at offset+3.
     * The primitive long of TemplateId matches its NOT NULL column and is never null on read.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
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
    }

    public FormTemplateItemEntityDao(DaoConfig config) {
        super(config);
    }

    // Typed by the base class: this version's DaoSession stays out of the build (the recipes use
    // only the static members).
    public FormTemplateItemEntityDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table with its columns in Properties order. When ifNotExists is true, both the
     * table and the index statement carry IF NOT EXISTS, so a repeated call changes nothing; when
     * false, calling it on a database that already has the table makes execSQL fail.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FORM_TEMPLATE_ITEMS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TEMPLATE_ID\" INTEGER NOT NULL ," +
                "\"ORDER_NUMBER\" INTEGER," +
                "\"NAME\" TEXT NOT NULL ," +
                "\"TYPE\" INTEGER," +
                "\"OPTION_LIST\" TEXT," +
                "\"PLACEHOLDER\" TEXT," +
                "\"VALIDATION_MIN_VALUE\" REAL," +
                "\"HAS_VALIDATION_MIN_VALUE\" INTEGER," +
                "\"VALIDATION_MAX_VALUE\" REAL," +
                "\"HAS_VALIDATION_MAX_VALUE\" INTEGER," +
                "\"VALIDATION_REGEX\" TEXT," +
                "\"VALIDATION_ERROR_MESSAGE\" TEXT," +
                "\"IS_REQUIRED\" INTEGER);");
        // The index on TEMPLATE_ID serves lookups of the items that belong to one template.
        db.execSQL("CREATE INDEX " + constraint + "IDX_FORM_TEMPLATE_ITEMS_TEMPLATE_ID " +
                "ON \"FORM_TEMPLATE_ITEMS\" (\"TEMPLATE_ID\");");
    }

    /**
     * In SQLite, dropping the table also removes IDX_FORM_TEMPLATE_ITEMS_TEMPLATE_ID, so no
     * separate index drop is needed; with ifExists false, a missing table makes execSQL fail.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_TEMPLATE_ITEMS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FormTemplateItemEntity entity) {
        // Clearing first resets every parameter to NULL. A field skipped below because it is null
        // is then written as NULL, instead of keeping a value bound for an earlier entity on the
        // same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and SQLite then assigns a rowid to the INTEGER
        // PRIMARY KEY column; updateKeyAfterInsert copies that rowid back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // templateId is a primitive long, so it is always bound, matching the NOT NULL TEMPLATE_ID
        // column.
        stmt.bindLong(2, entity.getTemplateId());

        Integer orderNumber = entity.getOrderNumber();
        if (orderNumber != null) {
            stmt.bindLong(3, orderNumber);
        }
        // NAME is declared NOT NULL, so the name is bound without a null check and the entity has
        // to carry a non-null name.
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
            // Booleans are stored as INTEGER 1 or 0, and readEntity turns any nonzero value back
            // into true.
            stmt.bindLong(9, hasValidationMinValue ? 1L : 0L);
        }

        Double validationMaxValue = entity.getValidationMaxValue();
        if (validationMaxValue != null) {
            stmt.bindDouble(10, validationMaxValue);
        }

        Boolean hasValidationMaxValue = entity.getHasValidationMaxValue();
        if (hasValidationMaxValue != null) {
            stmt.bindLong(11, hasValidationMaxValue ? 1L : 0L);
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
            stmt.bindLong(14, isRequired ? 1L : 0L);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but on the platform
     * SQLiteStatement. The two overloads must keep identical indexes and null handling, or rows
     * written through one path would read back differently.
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
            stmt.bindLong(9, hasValidationMinValue ? 1L : 0L);
        }

        Double validationMaxValue = entity.getValidationMaxValue();
        if (validationMaxValue != null) {
            stmt.bindDouble(10, validationMaxValue);
        }

        Boolean hasValidationMaxValue = entity.getHasValidationMaxValue();
        if (hasValidationMaxValue != null) {
            stmt.bindLong(11, hasValidationMaxValue ? 1L : 0L);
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
            stmt.bindLong(14, isRequired ? 1L : 0L);
        }
    }

    /**
     * Reads only the primary key, from the column at offset, and returns null when _id is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from one row. offset is the cursor column where this table's columns
     * start: 0 for a plain query, and higher when other columns come first in the row. For
     * example, with offset 3, NAME comes from column 6 and IS_REQUIRED from column 16.
     */
    @Override
    public FormTemplateItemEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, because the typed getters would not
        // yield null. The boolean columns are read as getShort != 0, so a stored 1 gives true, 0
        // gives false and NULL gives null. TEMPLATE_ID and NAME are NOT NULL and are read without
        // a check.
        FormTemplateItemEntity entity = new FormTemplateItemEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
                cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0,
                cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0,
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0
        );
        return entity;
    }

    /**
     * Refills an existing entity from a row, using the same offset and column mapping as the
     * constructing form; each setter gets the value the constructor form would pass in that
     * position.
     */
    @Override
    public void readEntity(Cursor cursor, FormTemplateItemEntity entity, int offset) {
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

    /**
     * Receives the rowid SQLite assigned on insert. Because _id is an INTEGER PRIMARY KEY, that
     * rowid is the id, so storing it keeps the entity in step with its row: for example, rowId 42
     * sets id 42 and returns 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(FormTemplateItemEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key instead of an exception.
     */
    @Override
    public Long getKey(FormTemplateItemEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity, so the argument has to be non-null; a null id
     * means the entity has no row yet.
     */
    @Override
    public boolean hasKey(FormTemplateItemEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class the entity's fields may be set after construction, which
     * the three-argument readEntity and updateKeyAfterInsert rely on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
