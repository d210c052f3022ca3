package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v6;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps MessageEntity to the MESSAGES table with id as the Long primary key. Three places must
 * agree on column order: the Properties ordinals, the column list in createTable, and the
 * positional reads and binds below. Changing one without the others shifts values into the wrong
 * fields.
 */
public class MessageEntityDao extends AbstractDao<MessageEntity, Long> {

    /**
     * Must equal the table name hard-coded in createTable and dropTable, which do not use this
     * constant.
     */
    public static final String TABLENAME = "MESSAGES";

    public static class Properties {
        /**
         * The first Property argument is the cursor column ordinal; binding uses ordinal + 1
         * because statement parameters are 1-based, so Id binds at 1 and SyncFailError (20) binds
         * at 21.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExternalId = new Property(1, Long.class, "externalId", false, "EXTERNAL_ID");
        public final static Property MoSmsId = new Property(2, Long.class, "moSmsId", false, "MO_SMS_ID");
        public final static Property Timestamp = new Property(3, java.util.Date.class, "timestamp", false, "TIMESTAMP");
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

    public MessageEntityDao(DaoConfig config) {
        super(config);
    }

    public MessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the two CREATE INDEX statements, so re-running with
        // ifNotExists true also skips existing indexes instead of failing on them.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column types follow the Java types: Date and Boolean are stored as INTEGER, Double as
        // REAL, String as TEXT. There are no NOT NULL constraints, so every column except _id may
        // be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGES\" (" +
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
        db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGES_EXTERNAL_ID" +
                " ON \"MESSAGES\"" +
                " (\"EXTERNAL_ID\");");
        // Indexes exist only on EXTERNAL_ID and MO_SMS_ID; lookups by other columns scan the
        // table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGES_MO_SMS_ID" +
                " ON \"MESSAGES\"" +
                " (\"MO_SMS_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGES\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageEntity entity) {
        // The statement is reused between entities and null fields are skipped rather than bound,
        // so without clearing, a null field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, i.e. NULL, which lets SQLite assign a new row id
        // for the INTEGER PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long externalId = entity.getExternalId();
        if (externalId != null) {
            stmt.bindLong(2, externalId);
        }

        Long moSmsId = entity.getMoSmsId();
        if (moSmsId != null) {
            stmt.bindLong(3, moSmsId);
        }

        java.util.Date timestamp = entity.getTimestamp();
        if (timestamp != null) {
            // Date becomes epoch milliseconds; for example, one second past the epoch binds as
            // 1000.
            stmt.bindLong(4, timestamp.getTime());
        }

        Boolean isOut = entity.getIsOut();
        if (isOut != null) {
            // Booleans bind as 1 or 0; null is left unbound and stored as NULL.
            stmt.bindLong(5, isOut ? 1L: 0L);
        }

        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(6, sender);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(7, text);
        }

        java.util.Date fixDate = entity.getFixDate();
        if (fixDate != null) {
            stmt.bindLong(8, fixDate.getTime());
        }

        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(9, longitude);
        }

        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(10, latitude);
        }

        Integer radius = entity.getRadius();
        if (radius != null) {
            // Integer widens to long for binding; reading back uses getInt, so the value range
            // stays that of int.
            stmt.bindLong(11, radius);
        }

        String addInfo = entity.getAddInfo();
        if (addInfo != null) {
            stmt.bindString(12, addInfo);
        }

        Boolean isNew = entity.getIsNew();
        if (isNew != null) {
            stmt.bindLong(13, isNew ? 1L: 0L);
        }

        Boolean isUnread = entity.getIsUnread();
        if (isUnread != null) {
            stmt.bindLong(14, isUnread ? 1L: 0L);
        }

        String attachmentContainerId = entity.getAttachmentContainerId();
        if (attachmentContainerId != null) {
            stmt.bindString(15, attachmentContainerId);
        }

        Long formId = entity.getFormId();
        if (formId != null) {
            stmt.bindLong(16, formId);
        }

        Boolean syncFlag = entity.getSyncFlag();
        if (syncFlag != null) {
            stmt.bindLong(17, syncFlag ? 1L: 0L);
        }

        String syncUuid = entity.getSyncUuid();
        if (syncUuid != null) {
            stmt.bindString(18, syncUuid);
        }

        java.util.Date syncTimestamp = entity.getSyncTimestamp();
        if (syncTimestamp != null) {
            stmt.bindLong(19, syncTimestamp.getTime());
        }

        Integer syncFailCount = entity.getSyncFailCount();
        if (syncFailCount != null) {
            stmt.bindLong(20, syncFailCount);
        }

        String syncFailError = entity.getSyncFailError();
        if (syncFailError != null) {
            stmt.bindString(21, syncFailError);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageEntity entity) {
        // Same binding as the DatabaseStatement overload above, for the platform SQLiteStatement;
        // both must be kept identical or rows written through the two paths will differ.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long externalId = entity.getExternalId();
        if (externalId != null) {
            stmt.bindLong(2, externalId);
        }

        Long moSmsId = entity.getMoSmsId();
        if (moSmsId != null) {
            stmt.bindLong(3, moSmsId);
        }

        java.util.Date timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(4, timestamp.getTime());
        }

        Boolean isOut = entity.getIsOut();
        if (isOut != null) {
            stmt.bindLong(5, isOut ? 1L: 0L);
        }

        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(6, sender);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(7, text);
        }

        java.util.Date fixDate = entity.getFixDate();
        if (fixDate != null) {
            stmt.bindLong(8, fixDate.getTime());
        }

        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(9, longitude);
        }

        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(10, latitude);
        }

        Integer radius = entity.getRadius();
        if (radius != null) {
            stmt.bindLong(11, radius);
        }

        String addInfo = entity.getAddInfo();
        if (addInfo != null) {
            stmt.bindString(12, addInfo);
        }

        Boolean isNew = entity.getIsNew();
        if (isNew != null) {
            stmt.bindLong(13, isNew ? 1L: 0L);
        }

        Boolean isUnread = entity.getIsUnread();
        if (isUnread != null) {
            stmt.bindLong(14, isUnread ? 1L: 0L);
        }

        String attachmentContainerId = entity.getAttachmentContainerId();
        if (attachmentContainerId != null) {
            stmt.bindString(15, attachmentContainerId);
        }

        Long formId = entity.getFormId();
        if (formId != null) {
            stmt.bindLong(16, formId);
        }

        Boolean syncFlag = entity.getSyncFlag();
        if (syncFlag != null) {
            stmt.bindLong(17, syncFlag ? 1L: 0L);
        }

        String syncUuid = entity.getSyncUuid();
        if (syncUuid != null) {
            stmt.bindString(18, syncUuid);
        }

        java.util.Date syncTimestamp = entity.getSyncTimestamp();
        if (syncTimestamp != null) {
            stmt.bindLong(19, syncTimestamp.getTime());
        }

        Integer syncFailCount = entity.getSyncFailCount();
        if (syncFailCount != null) {
            stmt.bindLong(20, syncFailCount);
        }

        String syncFailError = entity.getSyncFailError();
        if (syncFailError != null) {
            stmt.bindString(21, syncFailError);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the selection, counted from offset, matching
        // Properties.Id ordinal 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public MessageEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first because Cursor getters return 0 or 0.0 for NULL,
        // which would be indistinguishable from a real zero.
        MessageEntity entity = new MessageEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // externalId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // moSmsId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // timestamp
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isOut
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sender
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // text
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // fixDate
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // longitude
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // latitude
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // radius
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // addInfo
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isNew
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isUnread
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // attachmentContainerId
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // formId
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // syncFlag
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // syncUuid
            cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)), // syncTimestamp
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // syncFailCount
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // syncFailError
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageEntity entity, int offset) {
        // Refills an existing instance in place; every field is overwritten, including with null,
        // so no earlier value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExternalId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMoSmsId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setIsOut(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setSender(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setText(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFixDate(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setLongitude(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setLatitude(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setRadius(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setAddInfo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsNew(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setIsUnread(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setAttachmentContainerId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFormId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setSyncFlag(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setSyncUuid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSyncTimestamp(cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)));
        entity.setSyncFailCount(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setSyncFailError(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MessageEntity entity, long rowId) {
        // Writes the SQLite row id into the entity so later updates and deletes through this DAO
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MessageEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MessageEntity entity) {
        // Unlike getKey, this dereferences the entity directly, so it requires a non-null
        // argument.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing rows to be updated in place by key.
        return true;
    }
    
}
