package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v12;

import org.greenrobot.greendao.Property;

/**
 * Table "STATUSES" as it stood at schema version 12. Only what the migration recipes read of this
 * snapshot is kept: the column names.
 */
public class StatusEntityDao {

    public static final String TABLENAME = "STATUSES";

    /**
     * Properties of entity StatusEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Ttl = new Property(2, int.class, "ttl", false, "TTL");
    }

}
