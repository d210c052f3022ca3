/*
 * Converts MessageEntity objects to and from rows of the MESSAGES SQLite table for greenDAO's
 * AbstractDao. It can create the table and its two indexes, drop the table, bind entity fields to
 * statement parameters, and rebuild entities from cursor rows. Column position ties all of these
 * together: a Properties ordinal i is the i-th column in createTable, bind parameter i+1 and
 * cursor column offset+i, so all four must stay in step. Null fields become SQL NULL by being left
 * unbound after clearBindings, and NULL columns are read back as null. Dates are stored as epoch
 * milliseconds and Booleans as 0 or 1.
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
 * DAO for table "MESSAGES".
 */
public class MessageEntityDao extends AbstractDao<MessageEntity, Long> {

    /**
     * Must match the quoted table name used in createTable, dropTable and both index statements,
     * since those build their SQL from literals rather than from this constant.
     */
    public static final String TABLENAME = "MESSAGES";

    /**
     * Properties of entity MessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag mark this as the key property, stored in column
         * "_id". For every property, the ordinal is its position in the CREATE TABLE column list
         * and its cursor offset, and the ordinal plus one is its bind index. For example, FormId
         * has ordinal 15, so it is bound at parameter 16 and read at offset + 15.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExternalId = new Property(1, Long.class, "externalId", false, "EXTERNAL_ID");
        public final static Property MoSmsId = new Property(2, Long.class, "moSmsId", false, "MO_SMS_ID");
        /**
         * Date properties like this one are stored as INTEGER milliseconds via getTime() and
         * rebuilt with new Date(long), so time-zone information is not kept beyond the instant
         * itself.
         */
        public final static Property Timestamp = new Property(3, java.util.Date.class, "timestamp", false, "TIMESTAMP");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0. When read back, any nonzero
         * value counts as true.
         */
        public final static Property IsOut = new Property(4, Boolean.class, "isOut", false, "IS_OUT");
        public final static Property Sender = new Property(5, String.class, "sender", false, "SENDER");
        public final static Property Text = new Property(6, String.class, "text", false, "TEXT");
        public final static Property FixDate = new Property(7, java.util.Date.class, "fixDate", false, "FIX_DATE");
        /**
         * Double properties map to REAL columns and use bindDouble and getDouble without
         * conversion.
         */
        public final static Property Longitude = new Property(8, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(9, Double.class, "latitude", false, "LATITUDE");
        /**
         * Integer properties are bound with bindLong, widening the value to long, and read back
         * with getInt.
         */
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
        public final static Property ReadTimestamp = new Property(21, java.util.Date.class, "readTimestamp", false, "READ_TIMESTAMP");
        public final static Property ReadLocationDate = new Property(22, java.util.Date.class, "readLocationDate", false, "READ_LOCATION_DATE");
        public final static Property ReadLocationLongitude = new Property(23, Double.class, "readLocationLongitude", false, "READ_LOCATION_LONGITUDE");
        public final static Property ReadLocationLatitude = new Property(24, Double.class, "readLocationLatitude", false, "READ_LOCATION_LATITUDE");
        public final static Property ReadLocationRadius = new Property(25, Integer.class, "readLocationRadius", false, "READ_LOCATION_RADIUS");
        public final static Property ReadAddInfo = new Property(26, String.class, "readAddInfo", false, "READ_ADD_INFO");
    }


    /**
     * Builds the DAO from a DaoConfig alone, without a session, passing straight through to
     * AbstractDao.
     */
    public MessageEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session on to AbstractDao along with the config.
     */
    public MessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to both indexes. With ifNotExists true the
        // whole method does nothing against an existing schema. With false, SQLite raises an error
        // if the table or either index already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring "_id" as INTEGER PRIMARY KEY makes it an alias for SQLite's rowid. An insert
        // that leaves it NULL therefore gets a generated value, which updateKeyAfterInsert copies
        // back. The column order here must stay identical to the Properties ordinals and to the
        // bind and read indexes.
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
                "\"SYNC_FAIL_ERROR\" TEXT," + // 20: syncFailError
                "\"READ_TIMESTAMP\" INTEGER," + // 21: readTimestamp
                "\"READ_LOCATION_DATE\" INTEGER," + // 22: readLocationDate
                "\"READ_LOCATION_LONGITUDE\" REAL," + // 23: readLocationLongitude
                "\"READ_LOCATION_LATITUDE\" REAL," + // 24: readLocationLatitude
                "\"READ_LOCATION_RADIUS\" INTEGER," + // 25: readLocationRadius
                "\"READ_ADD_INFO\" TEXT);"); // 26: readAddInfo
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGES_EXTERNAL_ID ON \"MESSAGES\" (\"EXTERNAL_ID\");");
        // The index statements run after CREATE TABLE because they refer to "MESSAGES". Index
        // names are global in a SQLite database, so they carry the table name to stay unique.
        db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGES_MO_SMS_ID ON \"MESSAGES\" (\"MO_SMS_ID\");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes both indexes, since SQLite deletes a table's indexes
        // with it. With ifExists false, an absent table causes an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGES\"";
        db.execSQL(sql);
    }

    /**
     * Binding for greenDAO's DatabaseStatement wrapper. The SQLiteStatement overload below must
     * bind the same fields to the same indexes, or inserts and updates will store different data
     * depending on which statement type is used.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageEntity entity) {
        // Compiled statements are reused across entities, and clearBindings resets every parameter
        // to NULL. Without this step, a null field would silently keep the value bound for the
        // previous entity.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next rowid. A
        // non-null id inserts or targets that exact key.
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
            // Stored as milliseconds since the epoch; for example, a Date one second after the
            // epoch is bound as 1000.
            stmt.bindLong(4, timestamp.getTime());
        }

        Boolean isOut = entity.getIsOut();
        if (isOut != null) {
            // Maps true to 1 and false to 0. A null Boolean stays NULL, which keeps a third state
            // distinct from false.
            stmt.bindLong(5, isOut ? 1L : 0L);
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
            // Longitude is bound as a double at parameter 9, matching the REAL column at position
            // 8.
            stmt.bindDouble(9, longitude);
        }

        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(10, latitude);
        }

        Integer radius = entity.getRadius();
        if (radius != null) {
            // The Integer is unboxed and widened to long, because the statement offers only
            // bindLong for integer values.
            stmt.bindLong(11, radius);
        }

        String addInfo = entity.getAddInfo();
        if (addInfo != null) {
            stmt.bindString(12, addInfo);
        }

        Boolean isNew = entity.getIsNew();
        if (isNew != null) {
            stmt.bindLong(13, isNew ? 1L : 0L);
        }

        Boolean isUnread = entity.getIsUnread();
        if (isUnread != null) {
            stmt.bindLong(14, isUnread ? 1L : 0L);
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
            stmt.bindLong(17, syncFlag ? 1L : 0L);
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

        java.util.Date readTimestamp = entity.getReadTimestamp();
        if (readTimestamp != null) {
            stmt.bindLong(22, readTimestamp.getTime());
        }

        java.util.Date readLocationDate = entity.getReadLocationDate();
        if (readLocationDate != null) {
            stmt.bindLong(23, readLocationDate.getTime());
        }

        Double readLocationLongitude = entity.getReadLocationLongitude();
        if (readLocationLongitude != null) {
            stmt.bindDouble(24, readLocationLongitude);
        }

        Double readLocationLatitude = entity.getReadLocationLatitude();
        if (readLocationLatitude != null) {
            stmt.bindDouble(25, readLocationLatitude);
        }

        Integer readLocationRadius = entity.getReadLocationRadius();
        if (readLocationRadius != null) {
            stmt.bindLong(26, readLocationRadius);
        }

        String readAddInfo = entity.getReadAddInfo();
        if (readAddInfo != null) {
            // Parameter 27 is the last one, matching column position 26 and the final ordinal in
            // Properties.
            stmt.bindString(27, readAddInfo);
        }
    }

    /**
     * Same binding done on Android's SQLiteStatement directly. Every index and conversion mirrors
     * the DatabaseStatement overload above, so any change to one must be made to both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageEntity entity) {
        // Clears bindings for the same reuse reason as the other overload.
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
            stmt.bindLong(5, isOut ? 1L : 0L);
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
            stmt.bindLong(13, isNew ? 1L : 0L);
        }

        Boolean isUnread = entity.getIsUnread();
        if (isUnread != null) {
            stmt.bindLong(14, isUnread ? 1L : 0L);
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
            stmt.bindLong(17, syncFlag ? 1L : 0L);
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

        java.util.Date readTimestamp = entity.getReadTimestamp();
        if (readTimestamp != null) {
            stmt.bindLong(22, readTimestamp.getTime());
        }

        java.util.Date readLocationDate = entity.getReadLocationDate();
        if (readLocationDate != null) {
            stmt.bindLong(23, readLocationDate.getTime());
        }

        Double readLocationLongitude = entity.getReadLocationLongitude();
        if (readLocationLongitude != null) {
            stmt.bindDouble(24, readLocationLongitude);
        }

        Double readLocationLatitude = entity.getReadLocationLatitude();
        if (readLocationLatitude != null) {
            stmt.bindDouble(25, readLocationLatitude);
        }

        Integer readLocationRadius = entity.getReadLocationRadius();
        if (readLocationRadius != null) {
            stmt.bindLong(26, readLocationRadius);
        }

        String readAddInfo = entity.getReadAddInfo();
        if (readAddInfo != null) {
            stmt.bindString(27, readAddInfo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0 and returns null when it holds NULL, so callers
        // can find the key without building the whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public MessageEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity with the arguments in column order, reading each column from offset
        // + position. A non-zero offset lets the MESSAGES columns start later in a wider cursor
        // row, for example at offset 5 the id is read from column 5 and readAddInfo from column
        // 31. Each column is checked with isNull first, because getLong or getDouble on NULL would
        // yield 0 instead of null.
        MessageEntity entity = new MessageEntity( //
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
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // syncFailError
                cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)), // readTimestamp
                cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)), // readLocationDate
                cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23), // readLocationLongitude
                cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24), // readLocationLatitude
                cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // readLocationRadius
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // readAddInfo
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageEntity entity, int offset) {
        // Refills an existing instance from the cursor instead of creating one. Every setter is
        // called, including with null for NULL columns, so no field keeps a value from before the
        // read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExternalId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMoSmsId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        // Reads the flag as a short and compares it to zero, so a stored 2 reads as true exactly
        // like 1.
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
        entity.setReadTimestamp(cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)));
        entity.setReadLocationDate(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
        entity.setReadLocationLongitude(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        entity.setReadLocationLatitude(cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24));
        entity.setReadLocationRadius(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setReadAddInfo(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageEntity entity, long rowId) {
        // rowId is the SQLite rowid of the inserted row. Because _id is declared INTEGER PRIMARY
        // KEY, that rowid is the _id value. Writing it into the entity lets later updates and
        // deletes by key find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageEntity entity) {
        // Accepts null and returns null for it, unlike hasKey below.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageEntity entity) {
        // Expects a non-null entity. It reports a key whenever the id is set, whether that id came
        // from updateKeyAfterInsert, readEntity or the caller.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares entities of this type updatable to AbstractDao. This matches the
        // setter-based readEntity overload above, which rewrites an existing instance in place.
        return true;
    }

}
