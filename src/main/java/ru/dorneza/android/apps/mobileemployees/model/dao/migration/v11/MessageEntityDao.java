/*
 * Maps MessageEntity objects to rows of the MESSAGES table through greenDAO, with a Long primary
 * key held in the "_id" column. Each column's place is fixed by its ordinal in Properties:
 * createTable declares columns in that order, bindValues writes field N to statement parameter N +
 * 1, and readEntity reads field N from cursor column offset + N. These three orderings must change
 * together, or values land in the wrong columns or fields. Dates are stored as epoch milliseconds,
 * booleans as 0/1 integers, and a null field becomes SQL NULL in both directions.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v11;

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
public class MessageEntityDao extends AbstractDao<MessageEntity, Long>
{

    /**
     * createTable and dropTable write this name as a literal inside their SQL rather than using
     * this constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "MESSAGES";

    /**
     * Properties of entity MessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties
    {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. Id is
         * the only property flagged as primary key. Its ordinal 0 becomes statement parameter 1
         * and cursor column offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExternalId = new Property(1, Long.class, "externalId", false, "EXTERNAL_ID");
        public final static Property MoSmsId = new Property(2, Long.class, "moSmsId", false, "MO_SMS_ID");
        /**
         * Each Date property is stored in an INTEGER column as Date.getTime() milliseconds. For
         * example, new Date(1500) is stored as 1500 and read back as new Date(1500).
         */
        public final static Property Timestamp = new Property(3, Date.class, "timestamp", false, "TIMESTAMP");
        /**
         * Boolean properties are stored in INTEGER columns as 1 for true and 0 for false. A null
         * Boolean stays NULL, which is distinct from false.
         */
        public final static Property IsOut = new Property(4, Boolean.class, "isOut", false, "IS_OUT");
        public final static Property Sender = new Property(5, String.class, "sender", false, "SENDER");
        public final static Property Text = new Property(6, String.class, "text", false, "TEXT");
        public final static Property FixDate = new Property(7, Date.class, "fixDate", false, "FIX_DATE");
        /**
         * Double properties map to REAL columns and are bound with bindDouble.
         */
        public final static Property Longitude = new Property(8, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(9, Double.class, "latitude", false, "LATITUDE");
        /**
         * Integer properties share INTEGER columns with the Long ones; they are widened to long
         * when bound and read back with getInt.
         */
        public final static Property Radius = new Property(10, Integer.class, "radius", false, "RADIUS");
        public final static Property AddInfo = new Property(11, String.class, "addInfo", false, "ADD_INFO");
        public final static Property IsNew = new Property(12, Boolean.class, "isNew", false, "IS_NEW");
        public final static Property IsUnread = new Property(13, Boolean.class, "isUnread", false, "IS_UNREAD");
        public final static Property AttachmentContainerId = new Property(14, String.class, "attachmentContainerId", false, "ATTACHMENT_CONTAINER_ID");
        public final static Property FormId = new Property(15, Long.class, "formId", false, "FORM_ID");
        public final static Property SyncFlag = new Property(16, Boolean.class, "syncFlag", false, "SYNC_FLAG");
        public final static Property SyncUuid = new Property(17, String.class, "syncUuid", false, "SYNC_UUID");
        public final static Property SyncTimestamp = new Property(18, Date.class, "syncTimestamp", false, "SYNC_TIMESTAMP");
        public final static Property SyncFailCount = new Property(19, Integer.class, "syncFailCount", false, "SYNC_FAIL_COUNT");
        public final static Property SyncFailError = new Property(20, String.class, "syncFailError", false, "SYNC_FAIL_ERROR");
        public final static Property ReadTimestamp = new Property(21, Date.class, "readTimestamp", false, "READ_TIMESTAMP");
        public final static Property ReadLocationDate = new Property(22, Date.class, "readLocationDate", false, "READ_LOCATION_DATE");
        public final static Property ReadLocationLongitude = new Property(23, Double.class, "readLocationLongitude", false, "READ_LOCATION_LONGITUDE");
        public final static Property ReadLocationLatitude = new Property(24, Double.class, "readLocationLatitude", false, "READ_LOCATION_LATITUDE");
        public final static Property ReadLocationRadius = new Property(25, Integer.class, "readLocationRadius", false, "READ_LOCATION_RADIUS");
        public final static Property ReadAddInfo = new Property(26, String.class, "readAddInfo", false, "READ_ADD_INFO");
    }


    /**
     * Creates the DAO from its table config alone, without a session.
     */
    public MessageEntityDao(DaoConfig config)
    {
        super(config);
    }

    /**
     * Also hands the session to AbstractDao along with the config.
     */
    public MessageEntityDao(DaoConfig config, DaoSession daoSession)
    {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists)
    {
        // The same prefix goes into CREATE TABLE and both CREATE INDEX statements. With
        // ifNotExists true, running this on a schema that already has them changes nothing. With
        // false, an existing table or index makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" is declared INTEGER PRIMARY KEY, so in SQLite it is an alias of the rowid. An
        // insert that leaves it NULL gets a value assigned by SQLite. Column order here follows
        // the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint
                + "\"MESSAGES\" ("
                + "\"_id\" INTEGER PRIMARY KEY ,"
                + "\"EXTERNAL_ID\" INTEGER,"
                + "\"MO_SMS_ID\" INTEGER,"
                + "\"TIMESTAMP\" INTEGER,"
                + "\"IS_OUT\" INTEGER,"
                + "\"SENDER\" TEXT,"
                + "\"TEXT\" TEXT,"
                + "\"FIX_DATE\" INTEGER,"
                + "\"LONGITUDE\" REAL,"
                + "\"LATITUDE\" REAL,"
                + "\"RADIUS\" INTEGER,"
                + "\"ADD_INFO\" TEXT,"
                + "\"IS_NEW\" INTEGER,"
                + "\"IS_UNREAD\" INTEGER,"
                + "\"ATTACHMENT_CONTAINER_ID\" TEXT,"
                + "\"FORM_ID\" INTEGER,"
                + "\"SYNC_FLAG\" INTEGER,"
                + "\"SYNC_UUID\" TEXT,"
                + "\"SYNC_TIMESTAMP\" INTEGER,"
                + "\"SYNC_FAIL_COUNT\" INTEGER,"
                + "\"SYNC_FAIL_ERROR\" TEXT,"
                + "\"READ_TIMESTAMP\" INTEGER,"
                + "\"READ_LOCATION_DATE\" INTEGER,"
                + "\"READ_LOCATION_LONGITUDE\" REAL,"
                + "\"READ_LOCATION_LATITUDE\" REAL,"
                + "\"READ_LOCATION_RADIUS\" INTEGER,"
                + "\"READ_ADD_INFO\" TEXT);");
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGES_EXTERNAL_ID" + " ON \"MESSAGES\""
                + " (\"EXTERNAL_ID\");");
        // Neither index is UNIQUE, so several rows may share the same EXTERNAL_ID or MO_SMS_ID
        // value. The indexes only speed up lookups on those columns.
        db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGES_MO_SMS_ID" + " ON \"MESSAGES\""
                + " (\"MO_SMS_ID\");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists)
    {
        // With ifExists false, dropping a table that does not exist fails. SQLite removes the
        // table's two indexes together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGES\"";
        db.execSQL(sql);
    }

    /**
     * Copies every field into the statement, using parameter index = ordinal + 1. For example,
     * text has ordinal 6 and is bound to parameter 7, and readAddInfo has ordinal 26 and is bound
     * to parameter 27.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageEntity entity)
    {
        // clearBindings resets every parameter to NULL. It has to come first because the statement
        // can be reused across entities. Without it, a field that is null on this entity would
        // keep the value bound for the previous entity.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so SQLite assigns the key for the INTEGER PRIMARY KEY
        // column on insert.
        Long id = entity.getId();
        if (id != null)
        {
            stmt.bindLong(1, id);
        }

        Long externalId = entity.getExternalId();
        if (externalId != null)
        {
            stmt.bindLong(2, externalId);
        }

        Long moSmsId = entity.getMoSmsId();
        if (moSmsId != null)
        {
            stmt.bindLong(3, moSmsId);
        }

        // The Date is bound as its millisecond value; readEntity rebuilds it with new Date(long).
        java.util.Date timestamp = entity.getTimestamp();
        if (timestamp != null)
        {
            stmt.bindLong(4, timestamp.getTime());
        }

        // true binds 1L and false binds 0L. null binds nothing and stays NULL after clearBindings.
        Boolean isOut = entity.getIsOut();
        if (isOut != null)
        {
            stmt.bindLong(5, isOut ? 1L : 0L);
        }

        String sender = entity.getSender();
        if (sender != null)
        {
            stmt.bindString(6, sender);
        }

        String text = entity.getText();
        if (text != null)
        {
            stmt.bindString(7, text);
        }

        java.util.Date fixDate = entity.getFixDate();
        if (fixDate != null)
        {
            stmt.bindLong(8, fixDate.getTime());
        }

        Double longitude = entity.getLongitude();
        if (longitude != null)
        {
            stmt.bindDouble(9, longitude);
        }

        Double latitude = entity.getLatitude();
        if (latitude != null)
        {
            stmt.bindDouble(10, latitude);
        }

        // The Integer is unboxed and widened to long, because the statement has no int binder. For
        // example, a radius of 250 is bound as 250L.
        Integer radius = entity.getRadius();
        if (radius != null)
        {
            stmt.bindLong(11, radius);
        }

        String addInfo = entity.getAddInfo();
        if (addInfo != null)
        {
            stmt.bindString(12, addInfo);
        }

        Boolean isNew = entity.getIsNew();
        if (isNew != null)
        {
            stmt.bindLong(13, isNew ? 1L : 0L);
        }

        Boolean isUnread = entity.getIsUnread();
        if (isUnread != null)
        {
            stmt.bindLong(14, isUnread ? 1L : 0L);
        }

        // Strings are bound as TEXT unchanged. An empty string is bound as a value, unlike null,
        // which stays NULL.
        String attachmentContainerId = entity.getAttachmentContainerId();
        if (attachmentContainerId != null)
        {
            stmt.bindString(15, attachmentContainerId);
        }

        Long formId = entity.getFormId();
        if (formId != null)
        {
            stmt.bindLong(16, formId);
        }

        Boolean syncFlag = entity.getSyncFlag();
        if (syncFlag != null)
        {
            stmt.bindLong(17, syncFlag ? 1L : 0L);
        }

        String syncUuid = entity.getSyncUuid();
        if (syncUuid != null)
        {
            stmt.bindString(18, syncUuid);
        }

        java.util.Date syncTimestamp = entity.getSyncTimestamp();
        if (syncTimestamp != null)
        {
            stmt.bindLong(19, syncTimestamp.getTime());
        }

        Integer syncFailCount = entity.getSyncFailCount();
        if (syncFailCount != null)
        {
            stmt.bindLong(20, syncFailCount);
        }

        String syncFailError = entity.getSyncFailError();
        if (syncFailError != null)
        {
            stmt.bindString(21, syncFailError);
        }

        java.util.Date readTimestamp = entity.getReadTimestamp();
        if (readTimestamp != null)
        {
            stmt.bindLong(22, readTimestamp.getTime());
        }

        java.util.Date readLocationDate = entity.getReadLocationDate();
        if (readLocationDate != null)
        {
            stmt.bindLong(23, readLocationDate.getTime());
        }

        Double readLocationLongitude = entity.getReadLocationLongitude();
        if (readLocationLongitude != null)
        {
            stmt.bindDouble(24, readLocationLongitude);
        }

        Double readLocationLatitude = entity.getReadLocationLatitude();
        if (readLocationLatitude != null)
        {
            stmt.bindDouble(25, readLocationLatitude);
        }

        Integer readLocationRadius = entity.getReadLocationRadius();
        if (readLocationRadius != null)
        {
            stmt.bindLong(26, readLocationRadius);
        }

        // Parameter 27 is the last one, one for each of the 27 columns in createTable.
        String readAddInfo = entity.getReadAddInfo();
        if (readAddInfo != null)
        {
            stmt.bindString(27, readAddInfo);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. The two
     * must keep identical indexes and conversions, or rows would differ depending on which
     * statement type greenDAO passes in.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageEntity entity)
    {
        // Resets all parameters to NULL for the same reason as the other overload: fields that are
        // null on this entity must not inherit earlier bindings.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null)
        {
            stmt.bindLong(1, id);
        }

        Long externalId = entity.getExternalId();
        if (externalId != null)
        {
            stmt.bindLong(2, externalId);
        }

        Long moSmsId = entity.getMoSmsId();
        if (moSmsId != null)
        {
            stmt.bindLong(3, moSmsId);
        }

        java.util.Date timestamp = entity.getTimestamp();
        if (timestamp != null)
        {
            stmt.bindLong(4, timestamp.getTime());
        }

        Boolean isOut = entity.getIsOut();
        if (isOut != null)
        {
            stmt.bindLong(5, isOut ? 1L : 0L);
        }

        String sender = entity.getSender();
        if (sender != null)
        {
            stmt.bindString(6, sender);
        }

        String text = entity.getText();
        if (text != null)
        {
            stmt.bindString(7, text);
        }

        java.util.Date fixDate = entity.getFixDate();
        if (fixDate != null)
        {
            stmt.bindLong(8, fixDate.getTime());
        }

        Double longitude = entity.getLongitude();
        if (longitude != null)
        {
            stmt.bindDouble(9, longitude);
        }

        Double latitude = entity.getLatitude();
        if (latitude != null)
        {
            stmt.bindDouble(10, latitude);
        }

        Integer radius = entity.getRadius();
        if (radius != null)
        {
            stmt.bindLong(11, radius);
        }

        String addInfo = entity.getAddInfo();
        if (addInfo != null)
        {
            stmt.bindString(12, addInfo);
        }

        Boolean isNew = entity.getIsNew();
        if (isNew != null)
        {
            stmt.bindLong(13, isNew ? 1L : 0L);
        }

        Boolean isUnread = entity.getIsUnread();
        if (isUnread != null)
        {
            stmt.bindLong(14, isUnread ? 1L : 0L);
        }

        String attachmentContainerId = entity.getAttachmentContainerId();
        if (attachmentContainerId != null)
        {
            stmt.bindString(15, attachmentContainerId);
        }

        Long formId = entity.getFormId();
        if (formId != null)
        {
            stmt.bindLong(16, formId);
        }

        Boolean syncFlag = entity.getSyncFlag();
        if (syncFlag != null)
        {
            stmt.bindLong(17, syncFlag ? 1L : 0L);
        }

        String syncUuid = entity.getSyncUuid();
        if (syncUuid != null)
        {
            stmt.bindString(18, syncUuid);
        }

        java.util.Date syncTimestamp = entity.getSyncTimestamp();
        if (syncTimestamp != null)
        {
            stmt.bindLong(19, syncTimestamp.getTime());
        }

        Integer syncFailCount = entity.getSyncFailCount();
        if (syncFailCount != null)
        {
            stmt.bindLong(20, syncFailCount);
        }

        String syncFailError = entity.getSyncFailError();
        if (syncFailError != null)
        {
            stmt.bindString(21, syncFailError);
        }

        java.util.Date readTimestamp = entity.getReadTimestamp();
        if (readTimestamp != null)
        {
            stmt.bindLong(22, readTimestamp.getTime());
        }

        java.util.Date readLocationDate = entity.getReadLocationDate();
        if (readLocationDate != null)
        {
            stmt.bindLong(23, readLocationDate.getTime());
        }

        Double readLocationLongitude = entity.getReadLocationLongitude();
        if (readLocationLongitude != null)
        {
            stmt.bindDouble(24, readLocationLongitude);
        }

        Double readLocationLatitude = entity.getReadLocationLatitude();
        if (readLocationLatitude != null)
        {
            stmt.bindDouble(25, readLocationLatitude);
        }

        Integer readLocationRadius = entity.getReadLocationRadius();
        if (readLocationRadius != null)
        {
            stmt.bindLong(26, readLocationRadius);
        }

        String readAddInfo = entity.getReadAddInfo();
        if (readAddInfo != null)
        {
            stmt.bindString(27, readAddInfo);
        }
    }

    /**
     * Reads only the key column at offset + 0. A NULL there gives a null key instead of 0, since
     * getLong alone would turn NULL into 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset is the cursor column where this table's columns start. It is 0 for a plain select,
     * and larger when other columns come first. For example, with offset 5 the text field is read
     * from column 11. Constructor arguments must be passed in ordinal order.
     */
    @Override
    public MessageEntity readEntity(Cursor cursor, int offset)
    {
        // Every column is checked with isNull first, because the primitive getters would turn NULL
        // into 0 or false. Boolean columns use getShort(...) != 0, so a stored 1, or any other
        // nonzero value, reads as true, and 0 reads as false.
        MessageEntity entity = new MessageEntity(
                //id
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                //externalId
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                //moSmsId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2),
                //timestamp
                cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)),
                //isOut
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0,
                //sender
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                //text
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                //fixDate
                cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)),
                //longitude
                cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8),
                //latitude
                cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9),
                //radius
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10),
                //addInfo
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                //isNew
                cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0,
                //isUnread
                cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0,
                //attachmentContainerId
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
                //formId
                cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15),
                //syncFlag
                cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0,
                //syncUuid
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
                //syncTimestamp
                cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)),
                //syncFailCount
                cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19),
                //syncFailError
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20),
                //readTimestamp
                cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)),
                //readLocationDate
                cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)),
                //readLocationLongitude
                cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23),
                //readLocationLatitude
                cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24),
                //readLocationRadius
                cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25),
                //readAddInfo
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26)
        );
        return entity;
    }

    /**
     * Fills an existing instance through its setters instead of allocating a new one, using the
     * same column mapping as the constructor-based readEntity. Every field is overwritten,
     * including id, so a NULL column clears the old value.
     */
    @Override
    public void readEntity(Cursor cursor, MessageEntity entity, int offset)
    {
        // The id is replaced with the row's key as well, so after this call the entity identifies
        // the row it was read from.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExternalId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMoSmsId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        // Any nonzero short becomes true, for example 2, and only 0 becomes false.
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
     * Called with the rowid SQLite returned for the insert. Because "_id" is INTEGER PRIMARY KEY,
     * that rowid is the row's key. Writing it into the entity means a later update or delete of
     * the same object targets that row. For example, inserting with a null id where the largest
     * rowid is 41 usually yields 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(MessageEntity entity, long rowId)
    {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageEntity entity)
    {
        // A null entity gives a null key here instead of throwing.
        if (entity != null)
        {
            return entity.getId();
        }
        else
        {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageEntity entity)
    {
        // Unlike getKey, this calls getId without a null check, so a null entity throws
        // NullPointerException. A non-null entity counts as having a key whenever its id is set,
        // including an id of 0.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable()
    {
        return true;
    }

}
