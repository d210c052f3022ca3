package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v11;

import org.greenrobot.greendao.Property;

/**
 * Table "FORM_TEMPLATES" as it stood at schema version 11. Only what the migration recipes read of this
 * snapshot is kept: the column names.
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
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
    }

}
