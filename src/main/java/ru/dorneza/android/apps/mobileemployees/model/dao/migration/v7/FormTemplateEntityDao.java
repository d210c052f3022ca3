package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v7;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

/**
 * Table "FORM_TEMPLATES" as it stood at schema version 7. Only what the migration recipes read of this
 * snapshot is kept: the column names and the table's create and drop statements.
 */
public class FormTemplateEntityDao {

    public static final String TABLENAME = "FORM_TEMPLATES";

    /**
     * Properties of entity FormTemplateEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property CreationDate = new Property(2, java.util.Date.class, "creationDate", false, "CREATION_DATE");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FORM_TEMPLATES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"CREATION_DATE\" INTEGER," + // 2: creationDate
                "\"TYPE\" INTEGER NOT NULL );"); // 3: type
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_FORM_TEMPLATES_TYPE ON \"FORM_TEMPLATES\"" +
                " (\"TYPE\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_TEMPLATES\"";
        db.execSQL(sql);
    }

}
