/*
 * Maps rows of the MESSAGES SQLite table to MessageEntity objects and back through greenDAO's
 * AbstractDao. The ordinals in Properties set the column order, and createTable lays the columns
 * out in that same order. Each ordinal is the cursor offset used by readKey and readEntity, and
 * the ordinal plus one is the bind index used by bindValues. On write, bindValues clears the
 * statement and binds only the non-null fields, and after an insert updateKeyAfterInsert copies
 * the SQLite row id back into the entity. On read, the cursor either builds a new entity or
 * refills an existing one, with dates stored as epoch milliseconds and Booleans as 1 or 0.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v9;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type is the entity's id, which is stored in the _id column. getKey, hasKey, readKey
 * and updateKeyAfterInsert all read or write that one value.
 */
public class MessageEntityDao extends AbstractDao<MessageEntity, Long> {

    /**
     * The SQL strings below spell the quoted table name out literally rather than using this
     * constant, so renaming the table means changing this constant and every statement in
     * createTable and dropTable together.
     */
    public static final String TABLENAME = "MESSAGES";

    /**
     * Properties of entity MessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set to true. This is why readKey and both readEntity
         * methods read the key at offset + 0, and why both bindValues methods bind it at index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExternalId = new Property(1, Long.class, "externalId", false, "EXTERNAL_ID");
        public final static Property MoSmsId = new Property(2, Long.class, "moSmsId", false, "MO_SMS_ID");
        /**
         * Date properties are stored in INTEGER columns as milliseconds from Date.getTime() and
         * are rebuilt with new Date(long). The same holds for FixDate, SyncTimestamp,
         * ReadTimestamp and ReadLocationDate.
         */
        public final static Property Timestamp = new Property(3, java.util.Date.class, "timestamp", false, "TIMESTAMP");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0. On read, any nonzero value
         * becomes true, so a stored 2 comes back as true. The same holds for IsNew, IsUnread and
         * SyncFlag.
         */
        public final static Property IsOut = new Property(4, Boolean.class, "isOut", false, "IS_OUT");
        public final static Property Sender = new Property(5, String.class, "sender", false, "SENDER");
        public final static Property Text = new Property(6, String.class, "text", false, "TEXT");
        public final static Property FixDate = new Property(7, java.util.Date.class, "fixDate", false, "FIX_DATE");
        public final static Property Longitude = new Property(8, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(9, Double.class, "latitude", false, "LATITUDE");
        /**
         * Integer properties such as Radius, SyncFailCount and ReadLocationRadius are bound with
         * bindLong. They are read back with getInt, so only values that fit in an int round-trip
         * unchanged.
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
        /**
         * The last ordinal is 26, so a row has 27 columns and the last bind index is 27. A new
         * property must take ordinal 27 and be added, in the same position, to createTable, both
         * bindValues methods and both readEntity methods.
         */
        public final static Property ReadAddInfo = new Property(26, String.class, "readAddInfo", false, "READ_ADD_INFO");
    }


    /**
     * The config passed to the base class supplies the table and statement setup that the
     * inherited insert, update and query methods use. This form attaches no session.
     */
    public MessageEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session form is used when the DAO is created through a DaoSession. The single-argument
     * form has no session attached.
     */
    // Typed by the base class: this version's DaoSession stays out of the build (the recipes use
    // only the static members).
    public MessageEntityDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into all three statements, so with ifNotExists true, running
        // createTable a second time leaves both the existing table and its two indexes in place
        // without an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The columns appear in ordinal order, from _id to READ_ADD_INFO. Because _id is declared
        // INTEGER PRIMARY KEY, SQLite treats it as the row id, so inserting a row with _id unbound
        // lets SQLite choose the key.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGES\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"EXTERNAL_ID\" INTEGER," +
                "\"MO_SMS_ID\" INTEGER," +
                "\"TIMESTAMP\" INTEGER," +
                "\"IS_OUT\" INTEGER," +
                "\"SENDER\" TEXT," +
                "\"TEXT\" TEXT," +
                "\"FIX_DATE\" INTEGER," +
                "\"LONGITUDE\" REAL," +
                "\"LATITUDE\" REAL," +
                "\"RADIUS\" INTEGER," +
                "\"ADD_INFO\" TEXT," +
                "\"IS_NEW\" INTEGER," +
                "\"IS_UNREAD\" INTEGER," +
                "\"ATTACHMENT_CONTAINER_ID\" TEXT," +
                "\"FORM_ID\" INTEGER," +
                "\"SYNC_FLAG\" INTEGER," +
                "\"SYNC_UUID\" TEXT," +
                "\"SYNC_TIMESTAMP\" INTEGER," +
                "\"SYNC_FAIL_COUNT\" INTEGER," +
                "\"SYNC_FAIL_ERROR\" TEXT," +
                "\"READ_TIMESTAMP\" INTEGER," +
                "\"READ_LOCATION_DATE\" INTEGER," +
                "\"READ_LOCATION_LONGITUDE\" REAL," +
                "\"READ_LOCATION_LATITUDE\" REAL," +
                "\"READ_LOCATION_RADIUS\" INTEGER," +
                "\"READ_ADD_INFO\" TEXT);");
        // This is a plain, non-unique index, so several rows may share an EXTERNAL_ID. The index
        // only speeds up lookups and filters on that column.
        db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGES_EXTERNAL_ID ON \"MESSAGES\"" +
                " (\"EXTERNAL_ID\");");
        // A second non-unique index, on MO_SMS_ID. The table has only these two indexes besides
        // the primary key.
        db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGES_MO_SMS_ID ON \"MESSAGES\"" +
                " (\"MO_SMS_ID\");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite reports an error when the table is missing, and execSQL throws
        // it. SQLite also removes the two indexes created above whenever it drops the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageEntity entity) {
        // Statements are reused from one entity to the next. Clearing first turns every slot that
        // the null checks below skip into NULL, instead of leaving the previous entity's value
        // there.
        stmt.clearBindings();

        // A null id leaves slot 1 as NULL, so an insert lets SQLite assign the row id, which
        // updateKeyAfterInsert then stores. A non-null id is written as given.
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
            // A Date is bound as its epoch milliseconds. For example, new Date(1500L) is stored as
            // the integer 1500, and readEntity turns it back into new Date(1500L).
            stmt.bindLong(4, timestamp.getTime());
        }

        Boolean isOut = entity.getIsOut();
        if (isOut != null) {
            // TRUE is bound as 1 and FALSE as 0. A null Boolean stays NULL, so the column can hold
            // three states: true, false or unknown.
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
            // Doubles are bound unchanged into REAL columns and read back with getDouble. A null
            // coordinate stays NULL rather than 0.0.
            stmt.bindDouble(9, longitude);
        }

        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(10, latitude);
        }

        Integer radius = entity.getRadius();
        if (radius != null) {
            // The Integer radius is widened to long for binding. Its bind index of 11 is the
            // Radius ordinal, 10, plus one.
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
            // SyncFailCount is bound at index 20, which is its ordinal, 19, plus one. The same
            // ordinal-plus-one rule gives every index in this method.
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
            // The last binding, at index 27, matches the 27th column in createTable and offset +
            // 26 in readEntity.
            stmt.bindString(27, readAddInfo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageEntity entity) {
        // This method does the same work for the platform SQLiteStatement, with the same indexes,
        // null rule and value conversions. Both bindValues methods must change together, or rows
        // will be written differently depending on which statement type is used.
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
        // The offset is the cursor position of this entity's _id column, and readKey returns null
        // when the stored key is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public MessageEntity readEntity(Cursor cursor, int offset) {
        // The columns are read in ordinal order, starting at the given offset, and every NULL
        // becomes a Java null. For example, with offset 0 the text field comes from cursor column
        // 6; with offset 10 it comes from column 16. The constructor arguments must follow the
        // same order as the columns.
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

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, MessageEntity entity, int offset) {
        // This refills an existing entity in place. Every setter runs, so a NULL column overwrites
        // whatever value the entity held before with null. The offsets match the constructor form
        // above.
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
        entity.setReadTimestamp(cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)));
        entity.setReadLocationDate(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
        entity.setReadLocationLongitude(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        entity.setReadLocationLatitude(cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24));
        entity.setReadLocationRadius(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setReadAddInfo(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(MessageEntity entity, long rowId) {
        // The row id SQLite assigned, or the non-null id that was bound, is written back, so the
        // caller's entity carries its key right after the insert.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(MessageEntity entity) {
        // A null entity gives a null key instead of an exception. Otherwise the result is whatever
        // the entity's id holds, which may itself be null before the entity is inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(MessageEntity entity) {
        // Returns true once the entity has an id, either set by the caller or filled in by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that rows of this table may be changed in place
        // through its update methods, using the _id key.
        return true;
    }

}
