/*
 * Maps MessageEntity objects to rows of the SQLite table MESSAGES through greenDAO's AbstractDao,
 * with a Long primary key. createTable and dropTable manage the schema. The two bindValues
 * overloads copy entity fields into insert/update statement parameters. readKey and both
 * readEntity methods copy cursor columns back into an entity. One ordering runs through the whole
 * class and must stay identical everywhere: Property ordinals, CREATE TABLE column order, 1-based
 * bind indexes (ordinal + 1) and 0-based cursor offsets (offset + ordinal). Dates are stored as
 * epoch milliseconds, Booleans as 0/1 integers, and null fields as SQL NULL.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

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
     * Must match the quoted table name written literally into the SQL of createTable and
     * dropTable; renaming the table means changing all three places.
     */
    public static final String TABLENAME = "MESSAGES";

    /**
     * Properties of entity MessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, entity field name, primary-key flag and
         * column name; only this one has the primary-key flag set, and its ordinal 0 is the cursor
         * offset readKey uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExternalId = new Property(1, Long.class, "externalId", false, "EXTERNAL_ID");
        public final static Property MoSmsId = new Property(2, Long.class, "moSmsId", false, "MO_SMS_ID");
        /**
         * Date-typed properties such as this one are stored in INTEGER columns as epoch
         * milliseconds (Date.getTime), not as text.
         */
        public final static Property Timestamp = new Property(3, Date.class, "timestamp", false, "TIMESTAMP");
        /**
         * Boolean-typed properties are stored in INTEGER columns as 1 or 0, and a null Boolean is
         * stored as SQL NULL, so these columns hold three states.
         */
        public final static Property IsOut = new Property(4, Boolean.class, "isOut", false, "IS_OUT");
        public final static Property Sender = new Property(5, String.class, "sender", false, "SENDER");
        public final static Property Text = new Property(6, String.class, "text", false, "TEXT");
        public final static Property FixDate = new Property(7, Date.class, "fixDate", false, "FIX_DATE");
        public final static Property Longitude = new Property(8, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(9, Double.class, "latitude", false, "LATITUDE");
        /**
         * Integer-typed properties are widened to long when bound and narrowed back with getInt
         * when read.
         */
        public final static Property Radius = new Property(10, Integer.class, "radius", false, "RADIUS");
        public final static Property AddInfo = new Property(11, String.class, "addInfo", false, "ADD_INFO");
        public final static Property IsNew = new Property(12, Boolean.class, "isNew", false, "IS_NEW");
        public final static Property IsUnread = new Property(13, Boolean.class, "isUnread", false, "IS_UNREAD");
        public final static Property AttachmentContainerId = new Property(14, String.class, "attachmentContainerId", false, "ATTACHMENT_CONTAINER_ID");
        public final static Property FormId = new Property(15, Long.class, "formId", false, "FORM_ID");
        /**
         * Ordinals 16 to 20 hold sync state; like every other column they are nullable, because
         * the schema declares no NOT NULL constraints.
         */
        public final static Property SyncFlag = new Property(16, Boolean.class, "syncFlag", false, "SYNC_FLAG");
        public final static Property SyncUuid = new Property(17, String.class, "syncUuid", false, "SYNC_UUID");
        public final static Property SyncTimestamp = new Property(18, Date.class, "syncTimestamp", false, "SYNC_TIMESTAMP");
        public final static Property SyncFailCount = new Property(19, Integer.class, "syncFailCount", false, "SYNC_FAIL_COUNT");
        public final static Property SyncFailError = new Property(20, String.class, "syncFailError", false, "SYNC_FAIL_ERROR");
        public final static Property ReadTimestamp = new Property(21, Date.class, "readTimestamp", false, "READ_TIMESTAMP");
        /**
         * Ordinals 22 to 26 mirror the fix-date, longitude, latitude, radius and info fields at
         * ordinals 7 to 11, with the same column types.
         */
        public final static Property ReadLocationDate = new Property(22, Date.class, "readLocationDate", false, "READ_LOCATION_DATE");
        public final static Property ReadLocationLongitude = new Property(23, Double.class, "readLocationLongitude", false, "READ_LOCATION_LONGITUDE");
        public final static Property ReadLocationLatitude = new Property(24, Double.class, "readLocationLatitude", false, "READ_LOCATION_LATITUDE");
        public final static Property ReadLocationRadius = new Property(25, Integer.class, "readLocationRadius", false, "READ_LOCATION_RADIUS");
        public final static Property ReadAddInfo = new Property(26, String.class, "readAddInfo", false, "READ_ADD_INFO");
    }


    /**
     * Builds the DAO without a session; the DaoConfig passed to the base class carries the
     * database and statement setup the DAO runs against.
     */
    public MessageEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but also hands the DaoSession to the base class.
     */
    public MessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " is needed for the concatenated SQL to parse. An
        // empty string yields a plain CREATE, which fails if the table or an index already exists.
        // The same prefix is used for both indexes, so one flag controls all three statements.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must equal the Property ordinals and bind indexes. Because "_id" is
        // declared INTEGER PRIMARY KEY, SQLite makes it an alias of the rowid: inserting a row
        // whose id is unbound (NULL) gets a rowid assigned, which updateKeyAfterInsert then copies
        // back into the entity.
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
        db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGES_EXTERNAL_ID" +
                " ON \"MESSAGES\" (\"EXTERNAL_ID\");");
        // Both indexes are plain, not UNIQUE, so several rows may share an EXTERNAL_ID or
        // MO_SMS_ID. Lookups by those properties can use the index, but no duplicate check is
        // enforced at the database level.
        db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGES_MO_SMS_ID" +
                " ON \"MESSAGES\" (\"MO_SMS_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes together with it, so no separate DROP INDEX is issued;
        // with ifExists false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGES\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageEntity entity) {
        // Null fields below are skipped rather than bound, so only this call makes them SQL NULL.
        // Without it, a reused statement would keep the previous entity's value in any parameter
        // this entity leaves null.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, always the Property ordinal plus one; id (ordinal 0) goes to
        // parameter 1. A null id is left unbound so that SQLite assigns the key on insert.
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
            // A Date is stored as its epoch milliseconds; for example new Date(1000L) is bound as
            // 1000, and readEntity rebuilds it with new Date(1000L).
            stmt.bindLong(4, timestamp.getTime());
        }
 
        Boolean isOut = entity.getIsOut();
        if (isOut != null) {
            // A Boolean is bound as 1 for true and 0 for false; readEntity turns any non-zero
            // stored value back into true.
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
            // Doubles are bound directly and land in the REAL column unchanged.
            stmt.bindDouble(9, longitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(10, latitude);
        }
 
        Integer radius = entity.getRadius();
        if (radius != null) {
            // An Integer is bound with bindLong through widening; a radius of 50 is stored as the
            // integer 50.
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
            // The last parameter index is 27, for column ordinal 26; a new column would need index
            // 28 here and in the SQLiteStatement overload, plus offset 27 in both readEntity
            // methods.
            stmt.bindString(27, readAddInfo);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageEntity entity) {
        // Performs the same binding for the Android SQLiteStatement type instead of greenDAO's
        // DatabaseStatement wrapper. The indexes and conversions must stay identical to the
        // overload above, or entities would be written differently depending on which statement
        // type the base class uses.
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

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway through a cursor row; the key is
        // always the first of them. A NULL key yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MessageEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 27 columns, starting at offset, in the same order as the
        // Properties. Every column is checked with isNull first, so SQL NULL becomes Java null
        // instead of whatever the typed getter returns for NULL. The constructor argument order
        // must match this column order exactly.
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
        // The entity is returned freshly built; nothing here attaches it to a session or cache.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageEntity entity, int offset) {
        // Fills an existing instance instead of creating one. Each field is overwritten, id
        // included, and a NULL column sets the field to null rather than leaving its old value.
        // The offsets must match the constructor-based readEntity.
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
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MessageEntity entity, long rowId) {
        // The rowId SQLite reports for the insert becomes the entity's id and the returned key;
        // for example, an entity with a null id inserted as row 42 ends up with id 42.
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
        // Unlike getKey, this dereferences the entity without a check, so it requires a non-null
        // argument; it reports true only once an id is set, whether by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates on existing rows; bindValues already
        // binds every column, including the key, for those statements.
        return true;
    }
    
}
