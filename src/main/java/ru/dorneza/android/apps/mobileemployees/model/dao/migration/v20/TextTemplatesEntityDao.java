package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v20;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

/**
 * Table "TEXT_TEMPLATES" as it stood at schema version 20. Only what the migration recipes read of this
 * snapshot is kept: the column names and the table's create and drop statements.
 */
public class TextTemplatesEntityDao {

    public static final String TABLENAME = "TEXT_TEMPLATES";

    /**
     * Properties of entity TextTemplatesEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TemplateName = new Property(1, String.class, "templateName", false, "TEMPLATE_NAME");
        public final static Property TemplateText = new Property(2, String.class, "templateText", false, "TEMPLATE_TEXT");
        public final static Property TemplateSortWeight = new Property(3, int.class, "templateSortWeight", false, "TEMPLATE_SORT_WEIGHT");
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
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

}
