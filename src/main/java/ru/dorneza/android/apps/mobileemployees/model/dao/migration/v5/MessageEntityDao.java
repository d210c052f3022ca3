/*
 * Describes the MESSAGES table as 21 column constants plus two static DDL helpers, with no
 * instance state. Each Property ordinal, from 0 to 20, matches that column's position in the
 * CREATE TABLE statement in createTable, so the constants and the SQL must change together.
 * createTable issues the table statement first and then the two index statements, and dropTable
 * removes the table.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v5;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

/**
 * Table "MESSAGES" as it stood at schema version 5. Only what the migration recipes read of this
 * snapshot is kept: the column names and the table's create and drop statements.
 */
public class MessageEntityDao {

    /**
     * Holds the same name that is quoted inside every SQL string below; renaming the table means
     * editing all of them together.
     */
    public static final String TABLENAME = "MESSAGES";

    /**
     * Properties of entity MessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property has the primary-key flag set, and it maps to "_id". The column is
         * INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may reuse the id of a deleted
         * highest row.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExternalId = new Property(1, Long.class, "externalId", false, "EXTERNAL_ID");
        public final static Property MoSmsId = new Property(2, Long.class, "moSmsId", false, "MO_SMS_ID");
        /**
         * greenDAO stores java.util.Date as epoch milliseconds, which is why TIMESTAMP, FIX_DATE
         * and SYNC_TIMESTAMP are INTEGER columns.
         */
        public final static Property Timestamp = new Property(3, java.util.Date.class, "timestamp", false, "TIMESTAMP");
        /**
         * Boolean is boxed and IS_OUT has no NOT NULL, so a row can hold null here as well as 0 or
         * 1.
         */
        public final static Property IsOut = new Property(4, Boolean.class, "isOut", false, "IS_OUT");
        public final static Property Sender = new Property(5, String.class, "sender", false, "SENDER");
        public final static Property Text = new Property(6, String.class, "text", false, "TEXT");
        public final static Property FixDate = new Property(7, java.util.Date.class, "fixDate", false, "FIX_DATE");
        public final static Property Longitude = new Property(8, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(9, Double.class, "latitude", false, "LATITUDE");
        public final static Property Radius = new Property(10, Integer.class, "radius", false, "RADIUS");
        public final static Property AddInfo = new Property(11, String.class, "addInfo", false, "ADD_INFO");
        public final static Property IsNew = new Property(12, Boolean.class, "isNew", false, "IS_NEW");
        public final static Property IsUnread = new Property(13, Boolean.class, "isUnread", false, "IS_UNREAD");
        public final static Property AttachmentContainerId = new Property(14, String.class, "attachmentContainerId", false, "ATTACHMENT_CONTAINER_ID");
        public final static Property FormId = new Property(15, Long.class, "formId", false, "FORM_ID");
        public final static Property SyncFlag = new Property(16, Boolean.class, "syncFlag", false, "SYNC_FLAG");
        public final static Property SyncUuid = new Property(17, String.class, "syncUuid", false, "SYNC_UUID");
        public final static Property SyncTimestamp = new Property(18, java.util.Date.class, "syncTimestamp", false, "SYNC_TIMESTAMP");
        public final static Property SyncFailCount = new Property(19, Integer.class, "syncFailCount", false, "SYNC_FAIL_COUNT");
        public final static Property SyncFailError = new Property(20, String.class, "syncFailError", false, "SYNC_FAIL_ERROR");
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into the table statement and both index statements. With
        // ifNotExists true, an existing table or index is skipped; with false, a second call fails
        // in SQLite.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column here is NOT NULL, so every non-key property may be null; this matches the
        // boxed types in Properties.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EXTERNAL_ID\" INTEGER," + // 1: externalId
                "\"MO_SMS_ID\" INTEGER," + // 2: moSmsId
                "\"TIMESTAMP\" INTEGER," + // 3: timestamp
                "\"IS_OUT\" INTEGER," + // 4: isOut
                "\"SENDER\" TEXT," + // 5: sender
                "\"TEXT\" TEXT," + // 6: text
                "\"FIX_DATE\" INTEGER," + // 7: fixDate
                "\"LONGITUDE\" REAL," + // 8: longitude
                "\"LATITUDE\" REAL," + // 9: latitude
                "\"RADIUS\" INTEGER," + // 10: radius
                "\"ADD_INFO\" TEXT," + // 11: addInfo
                "\"IS_NEW\" INTEGER," + // 12: isNew
                "\"IS_UNREAD\" INTEGER," + // 13: isUnread
                "\"ATTACHMENT_CONTAINER_ID\" TEXT," + // 14: attachmentContainerId
                "\"FORM_ID\" INTEGER," + // 15: formId
                "\"SYNC_FLAG\" INTEGER," + // 16: syncFlag
                "\"SYNC_UUID\" TEXT," + // 17: syncUuid
                "\"SYNC_TIMESTAMP\" INTEGER," + // 18: syncTimestamp
                "\"SYNC_FAIL_COUNT\" INTEGER," + // 19: syncFailCount
                "\"SYNC_FAIL_ERROR\" TEXT);"); // 20: syncFailError
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGES_EXTERNAL_ID ON \"MESSAGES\"" +
                " (\"EXTERNAL_ID\");");
        // The index statements must run after the table exists, because CREATE INDEX on a missing
        // table fails.
        db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGES_MO_SMS_ID ON \"MESSAGES\"" +
                " (\"MO_SMS_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's indexes with it, so no separate index drops are needed. With
        // ifExists false, dropping an absent table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGES\"";
        db.execSQL(sql);
    }

}
