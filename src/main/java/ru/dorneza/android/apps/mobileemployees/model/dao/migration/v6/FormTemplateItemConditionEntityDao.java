package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v6;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

/**
 * Table "FORM_TEMPLATE_ITEM_CONDITIONS" as it stood at schema version 6. Only what the migration recipes read of this
 * snapshot is kept: the column names and the table's create and drop statements.
 */
public class FormTemplateItemConditionEntityDao {

    public static final String TABLENAME = "FORM_TEMPLATE_ITEM_CONDITIONS";

    /**
     * Properties of entity FormTemplateItemConditionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ItemId = new Property(1, long.class, "itemId", false, "ITEM_ID");
        public final static Property TemplateId = new Property(2, long.class, "templateId", false, "TEMPLATE_ID");
        public final static Property ConditionalItemId = new Property(3, long.class, "conditionalItemId", false, "CONDITIONAL_ITEM_ID");
        public final static Property Value = new Property(4, String.class, "value", false, "VALUE");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property Operation = new Property(6, int.class, "operation", false, "OPERATION");
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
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
        db.execSQL("CREATE INDEX " + constraint + "IDX_FORM_TEMPLATE_ITEM_CONDITIONS_TEMPLATE_ID ON \"FORM_TEMPLATE_ITEM_CONDITIONS\"" +
                " (\"TEMPLATE_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_TEMPLATE_ITEM_CONDITIONS\"";
        db.execSQL(sql);
    }

}
