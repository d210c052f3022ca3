/*
 * Maps TaskEntity objects to rows of the SQLite table TASKS on top of greenDAO's AbstractDao,
 * which calls the hooks here to write and read rows. Properties gives each of the 35 columns an
 * ordinal from 0 to 34. createTable lays the columns out in that order, bindValues writes a field
 * to statement slot ordinal + 1, and readEntity reads it from cursor column offset + ordinal, so
 * all of them must change together. Dates travel as epoch milliseconds and booleans as 0 or 1, and
 * a null in a nullable field becomes SQL NULL. After an insert the new row id is written back into
 * the entity as its key.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v8;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TASKS".
*/

public class TaskEntityDao extends AbstractDao<TaskEntity, Long> {

    /**
     * Read by greenDAO's DaoConfig as the table name. createTable and dropTable spell the same
     * name inline, so a rename must touch all three places.
     */
    public static final String TABLENAME = "TASKS";

    /**
     * Properties of entity TaskEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor offset readEntity adds and one less than the bind slot:
         * Id is ordinal 0, bound at slot 1 and read at offset + 0. Only Id is flagged as key, and
         * it maps to the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExternalId = new Property(1, String.class, "externalId", false, "EXTERNAL_ID");
        /**
         * UserId and ObjectId use primitive long, matching their NOT NULL columns. bindValues
         * binds them without a null check, and readEntity reads them without isNull.
         */
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property ObjectId = new Property(3, long.class, "objectId", false, "OBJECT_ID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Address = new Property(6, String.class, "address", false, "ADDRESS");
        /**
         * Coordinates use Double so a missing value stays null and is stored as NULL in a REAL
         * column rather than as 0.0.
         */
        public final static Property Longitude = new Property(7, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(8, Double.class, "latitude", false, "LATITUDE");
        public final static Property ClientName = new Property(9, String.class, "clientName", false, "CLIENT_NAME");
        public final static Property ClientPhone = new Property(10, String.class, "clientPhone", false, "CLIENT_PHONE");
        public final static Property SecondAddress = new Property(11, String.class, "secondAddress", false, "SECOND_ADDRESS");
        public final static Property SecondLongitude = new Property(12, Double.class, "secondLongitude", false, "SECOND_LONGITUDE");
        public final static Property SecondLatitude = new Property(13, Double.class, "secondLatitude", false, "SECOND_LATITUDE");
        public final static Property Priority = new Property(14, Integer.class, "priority", false, "PRIORITY");
        public final static Property Status = new Property(15, Integer.class, "status", false, "STATUS");
        public final static Property CommentPolicy = new Property(16, Integer.class, "commentPolicy", false, "COMMENT_POLICY");
        public final static Property Marker = new Property(17, Integer.class, "marker", false, "MARKER");
        /**
         * Date properties map to INTEGER columns holding Date.getTime() milliseconds. A date of
         * 1500000000000 ms is stored as that number and read back with new Date(1500000000000).
         */
        public final static Property CreationDate = new Property(18, Date.class, "creationDate", false, "CREATION_DATE");
        public final static Property ModifiedDate = new Property(19, Date.class, "modifiedDate", false, "MODIFIED_DATE");
        public final static Property DeliveryDate = new Property(20, Date.class, "deliveryDate", false, "DELIVERY_DATE");
        public final static Property ReadDate = new Property(21, Date.class, "readDate", false, "READ_DATE");
        public final static Property StartDate = new Property(22, Date.class, "startDate", false, "START_DATE");
        public final static Property DeadlineDate = new Property(23, Date.class, "deadlineDate", false, "DEADLINE_DATE");
        /**
         * Boolean properties occupy INTEGER columns holding 1 for true and 0 for false; on
         * reading, any non-zero value counts as true.
         */
        public final static Property DeadlineShown = new Property(24, Boolean.class, "deadlineShown", false, "DEADLINE_SHOWN");
        public final static Property UpdateShown= new Property(25, Boolean.class, "updateShown", false, "UPDATE_SHOWN");
        public final static Property SyncFlag = new Property(26, Boolean.class, "syncFlag", false, "SYNC_FLAG");
        public final static Property SyncUuid = new Property(27, String.class, "syncUuid", false, "SYNC_UUID");
        public final static Property SyncTimestamp = new Property(28, Date.class, "syncTimestamp", false, "SYNC_TIMESTAMP");
        public final static Property SyncFailCount = new Property(29, Integer.class, "syncFailCount", false, "SYNC_FAIL_COUNT");
        public final static Property SyncFailError = new Property(30, String.class, "syncFailError", false, "SYNC_FAIL_ERROR");
        /**
         * The two form ids are nullable Long values in INTEGER columns, bound with bindLong and
         * read with getLong when the column is not NULL.
         */
        public final static Property CustomFieldsFormTemplateId = new Property(31, Long.class, "customFieldsFormTemplateId", false, "CUSTOM_FIELDS_FORM_TEMPLATE_ID");
        public final static Property CustomFieldsFormUrn = new Property(32, String.class, "customFieldsFormUrn", false, "CUSTOM_FIELDS_FORM_URN");
        public final static Property CustomFieldsFormDescriptionId = new Property(33, Long.class, "customFieldsFormDescriptionId", false, "CUSTOM_FIELDS_FORM_DESCRIPTION_ID");
        /**
         * IsDeleted has the last ordinal, 34, and is bound at slot 35. A new property would take
         * ordinal 35 and need matching entries in createTable, both bindValues methods and both
         * readEntity methods.
         */
        public final static Property IsDeleted = new Property(34, Boolean.class, "isDeleted", false, "IS_DELETED");
    }

    /**
     * Session handed in by the two-argument constructor and passed by attachEntity to each
     * attached entity; with the one-argument constructor it stays null.
     */
    private org.greenrobot.greendao.AbstractDaoSession daoSession;


    /**
     * Builds the DAO without a session, leaving daoSession null, so attachEntity will hand
     * entities a null session.
     */
    public TaskEntityDao(DaoConfig config) {
        super(config);
    }
    
    // Typed by the base class: this version's DaoSession stays out of the build (the recipes use
    // only the static members).
    public TaskEntityDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        // Stores the session here as well, since attachEntity reads this field.
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order follows the Properties ordinals. Declaring _id as INTEGER PRIMARY KEY makes
        // it the SQLite row id, so inserting a null id lets SQLite assign one. Only USER_ID,
        // OBJECT_ID and TITLE are NOT NULL, matching the fields bound and read without null
        // checks.
        db.execSQL("CREATE TABLE " + constraint + "\"TASKS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EXTERNAL_ID\" TEXT," + // 1: externalId
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"OBJECT_ID\" INTEGER NOT NULL ," + // 3: objectId
                "\"TITLE\" TEXT NOT NULL ," + // 4: title
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"ADDRESS\" TEXT," + // 6: address
                "\"LONGITUDE\" REAL," + // 7: longitude
                "\"LATITUDE\" REAL," + // 8: latitude
                "\"CLIENT_NAME\" TEXT," + // 9: clientName
                "\"CLIENT_PHONE\" TEXT," + // 10: clientPhone
                "\"SECOND_ADDRESS\" TEXT," + // 11: secondAddress
                "\"SECOND_LONGITUDE\" REAL," + // 12: secondLongitude
                "\"SECOND_LATITUDE\" REAL," + // 13: secondLatitude
                "\"PRIORITY\" INTEGER," + // 14: priority
                "\"STATUS\" INTEGER," + // 15: status
                "\"COMMENT_POLICY\" INTEGER," + // 16: commentPolicy
                "\"MARKER\" INTEGER," + // 17: marker
                "\"CREATION_DATE\" INTEGER," + // 18: creationDate
                "\"MODIFIED_DATE\" INTEGER," + // 19: modifiedDate
                "\"DELIVERY_DATE\" INTEGER," + // 20: deliveryDate
                "\"READ_DATE\" INTEGER," + // 21: readDate
                "\"START_DATE\" INTEGER," + // 22: startDate
                "\"DEADLINE_DATE\" INTEGER," + // 23: deadlineDate
                "\"DEADLINE_SHOWN\" INTEGER," + // 24: deadlineShown
                "\"UPDATE_SHOWN\" INTEGER," + // 25: updateShown
                "\"SYNC_FLAG\" INTEGER," + // 26: syncFlag
                "\"SYNC_UUID\" TEXT," + // 27: syncUuid
                "\"SYNC_TIMESTAMP\" INTEGER," + // 28: syncTimestamp
                "\"SYNC_FAIL_COUNT\" INTEGER," + // 29: syncFailCount
                "\"SYNC_FAIL_ERROR\" TEXT," + // 30: syncFailError
                "\"CUSTOM_FIELDS_FORM_TEMPLATE_ID\" INTEGER," + // 31: customFieldsFormTemplateId
                "\"CUSTOM_FIELDS_FORM_URN\" TEXT," + // 32: customFieldsFormUrn
                "\"CUSTOM_FIELDS_FORM_DESCRIPTION_ID\" INTEGER," + // 33: customFieldsFormDescriptionId
                "\"IS_DELETED\" INTEGER);"); // 34: isDeleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table does nothing; without it, a missing
        // table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASKS\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity through greenDAO's Database abstraction.
     * The SQLiteStatement overload below does the same for a raw Android statement and must stay
     * identical, slot for slot.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskEntity entity) {
        // A skipped bind must read as NULL, so earlier values are cleared first; otherwise a
        // reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL so SQLite assigns a new row id on insert; an id that is
        // already set is written as is.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String externalId = entity.getExternalId();
        if (externalId != null) {
            stmt.bindString(2, externalId);
        }
        // userId, objectId and title are bound with no null check, so title must be set, matching
        // its NOT NULL column.
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getObjectId());
        stmt.bindString(5, entity.getTitle());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
 
        // Double values go to bindDouble into REAL columns; a null coordinate leaves the slot
        // NULL.
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(8, longitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(9, latitude);
        }
 
        String clientName = entity.getClientName();
        if (clientName != null) {
            stmt.bindString(10, clientName);
        }
 
        String clientPhone = entity.getClientPhone();
        if (clientPhone != null) {
            stmt.bindString(11, clientPhone);
        }
 
        String secondAddress = entity.getSecondAddress();
        if (secondAddress != null) {
            stmt.bindString(12, secondAddress);
        }
 
        Double secondLongitude = entity.getSecondLongitude();
        if (secondLongitude != null) {
            stmt.bindDouble(13, secondLongitude);
        }
 
        Double secondLatitude = entity.getSecondLatitude();
        if (secondLatitude != null) {
            stmt.bindDouble(14, secondLatitude);
        }
 
        Integer priority = entity.getPriority();
        if (priority != null) {
            // Integer values widen to long for bindLong; no other conversion takes place.
            stmt.bindLong(15, priority);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(16, status);
        }
 
        Integer commentPolicy = entity.getCommentPolicy();
        if (commentPolicy != null) {
            stmt.bindLong(17, commentPolicy);
        }
 
        Integer marker = entity.getMarker();
        if (marker != null) {
            stmt.bindLong(18, marker);
        }
 
        java.util.Date creationDate = entity.getCreationDate();
        if (creationDate != null) {
            // Dates are bound as milliseconds since the epoch via getTime(), the same number
            // readEntity turns back into a Date.
            stmt.bindLong(19, creationDate.getTime());
        }
 
        java.util.Date modifiedDate = entity.getModifiedDate();
        if (modifiedDate != null) {
            stmt.bindLong(20, modifiedDate.getTime());
        }
 
        java.util.Date deliveryDate = entity.getDeliveryDate();
        if (deliveryDate != null) {
            stmt.bindLong(21, deliveryDate.getTime());
        }
 
        java.util.Date readDate = entity.getReadDate();
        if (readDate != null) {
            stmt.bindLong(22, readDate.getTime());
        }
 
        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(23, startDate.getTime());
        }
 
        java.util.Date deadlineDate = entity.getDeadlineDate();
        if (deadlineDate != null) {
            stmt.bindLong(24, deadlineDate.getTime());
        }
 
        Boolean deadlineShown = entity.getDeadlineShown();
        if (deadlineShown != null) {
            // Booleans go in as 1L or 0L; readEntity maps any non-zero value back to true.
            stmt.bindLong(25, deadlineShown ? 1L: 0L);
        }
 
        Boolean updateShown = entity.getUpdateShown();
        if (updateShown != null) {
            stmt.bindLong(26, updateShown ? 1L: 0L);
        }
 
        Boolean syncFlag = entity.getSyncFlag();
        if (syncFlag != null) {
            stmt.bindLong(27, syncFlag ? 1L: 0L);
        }
 
        String syncUuid = entity.getSyncUuid();
        if (syncUuid != null) {
            stmt.bindString(28, syncUuid);
        }
 
        // syncTimestamp is a Date like the others, bound at slot 29 as milliseconds.
        java.util.Date syncTimestamp = entity.getSyncTimestamp();
        if (syncTimestamp != null) {
            stmt.bindLong(29, syncTimestamp.getTime());
        }
 
        Integer syncFailCount = entity.getSyncFailCount();
        if (syncFailCount != null) {
            stmt.bindLong(30, syncFailCount);
        }
 
        String syncFailError = entity.getSyncFailError();
        if (syncFailError != null) {
            stmt.bindString(31, syncFailError);
        }
 
        Long customFieldsFormTemplateId = entity.getCustomFieldsFormTemplateId();
        if (customFieldsFormTemplateId != null) {
            stmt.bindLong(32, customFieldsFormTemplateId);
        }
 
        String customFieldsFormUrn = entity.getCustomFieldsFormUrn();
        if (customFieldsFormUrn != null) {
            stmt.bindString(33, customFieldsFormUrn);
        }
 
        Long customFieldsFormDescriptionId = entity.getCustomFieldsFormDescriptionId();
        if (customFieldsFormDescriptionId != null) {
            stmt.bindLong(34, customFieldsFormDescriptionId);
        }
 
        Boolean isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            // Slot 35 is the last, one past IsDeleted's ordinal 34.
            stmt.bindLong(35, isDeleted ? 1L: 0L);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, used by the base class when the statement
     * wraps a standard Android SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskEntity entity) {
        // As in the other overload, slots are reset so that skipped nulls bind as NULL.
        stmt.clearBindings();
 
        // Here too a null id leaves slot 1 NULL so SQLite picks the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String externalId = entity.getExternalId();
        if (externalId != null) {
            stmt.bindString(2, externalId);
        }
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getObjectId());
        // Title is bound unchecked here as well; both overloads must keep the same slots and the
        // same null rules.
        stmt.bindString(5, entity.getTitle());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(8, longitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(9, latitude);
        }
 
        String clientName = entity.getClientName();
        if (clientName != null) {
            stmt.bindString(10, clientName);
        }
 
        String clientPhone = entity.getClientPhone();
        if (clientPhone != null) {
            stmt.bindString(11, clientPhone);
        }
 
        String secondAddress = entity.getSecondAddress();
        if (secondAddress != null) {
            stmt.bindString(12, secondAddress);
        }
 
        Double secondLongitude = entity.getSecondLongitude();
        if (secondLongitude != null) {
            stmt.bindDouble(13, secondLongitude);
        }
 
        Double secondLatitude = entity.getSecondLatitude();
        if (secondLatitude != null) {
            stmt.bindDouble(14, secondLatitude);
        }
 
        Integer priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(15, priority);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(16, status);
        }
 
        Integer commentPolicy = entity.getCommentPolicy();
        if (commentPolicy != null) {
            stmt.bindLong(17, commentPolicy);
        }
 
        Integer marker = entity.getMarker();
        if (marker != null) {
            stmt.bindLong(18, marker);
        }
 
        java.util.Date creationDate = entity.getCreationDate();
        if (creationDate != null) {
            // Each slot here matches the DatabaseStatement overload: creationDate goes to slot 19,
            // one past its ordinal 18.
            stmt.bindLong(19, creationDate.getTime());
        }
 
        java.util.Date modifiedDate = entity.getModifiedDate();
        if (modifiedDate != null) {
            stmt.bindLong(20, modifiedDate.getTime());
        }
 
        java.util.Date deliveryDate = entity.getDeliveryDate();
        if (deliveryDate != null) {
            stmt.bindLong(21, deliveryDate.getTime());
        }
 
        java.util.Date readDate = entity.getReadDate();
        if (readDate != null) {
            stmt.bindLong(22, readDate.getTime());
        }
 
        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(23, startDate.getTime());
        }
 
        java.util.Date deadlineDate = entity.getDeadlineDate();
        if (deadlineDate != null) {
            stmt.bindLong(24, deadlineDate.getTime());
        }
 
        Boolean deadlineShown = entity.getDeadlineShown();
        if (deadlineShown != null) {
            stmt.bindLong(25, deadlineShown ? 1L: 0L);
        }
 
        Boolean updateShown = entity.getUpdateShown();
        if (updateShown != null) {
            stmt.bindLong(26, updateShown ? 1L: 0L);
        }
 
        Boolean syncFlag = entity.getSyncFlag();
        if (syncFlag != null) {
            stmt.bindLong(27, syncFlag ? 1L: 0L);
        }
 
        String syncUuid = entity.getSyncUuid();
        if (syncUuid != null) {
            stmt.bindString(28, syncUuid);
        }
 
        java.util.Date syncTimestamp = entity.getSyncTimestamp();
        if (syncTimestamp != null) {
            stmt.bindLong(29, syncTimestamp.getTime());
        }
 
        Integer syncFailCount = entity.getSyncFailCount();
        if (syncFailCount != null) {
            stmt.bindLong(30, syncFailCount);
        }
 
        String syncFailError = entity.getSyncFailError();
        if (syncFailError != null) {
            stmt.bindString(31, syncFailError);
        }
 
        Long customFieldsFormTemplateId = entity.getCustomFieldsFormTemplateId();
        if (customFieldsFormTemplateId != null) {
            stmt.bindLong(32, customFieldsFormTemplateId);
        }
 
        String customFieldsFormUrn = entity.getCustomFieldsFormUrn();
        if (customFieldsFormUrn != null) {
            stmt.bindString(33, customFieldsFormUrn);
        }
 
        Long customFieldsFormDescriptionId = entity.getCustomFieldsFormDescriptionId();
        if (customFieldsFormDescriptionId != null) {
            stmt.bindLong(34, customFieldsFormDescriptionId);
        }
 
        Boolean isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            // isDeleted lands in slot 35 here too.
            stmt.bindLong(35, isDeleted ? 1L: 0L);
        }
    }

    /**
     * Calls the base hook first, then gives the entity this DAO's session, which is null when the
     * one-argument constructor built the DAO.
     */
    @Override
    protected final void attachEntity(TaskEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of the row's slice, offset + 0; a NULL _id yields
        // null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TaskEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row starting at offset, passing constructor arguments in
        // ordinal order. Nullable columns go through isNull so NULL becomes null instead of 0 or
        // 0.0, while userId, objectId and title are read directly. With offset 5, title comes from
        // column 9.
        TaskEntity entity = new TaskEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // externalId
            cursor.getLong(offset + 2), // userId
            cursor.getLong(offset + 3), // objectId
            cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // address
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // longitude
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // latitude
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // clientName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // clientPhone
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // secondAddress
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // secondLongitude
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // secondLatitude
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // priority
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // status
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // commentPolicy
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // marker
            cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)), // creationDate
            cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)), // modifiedDate
            cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)), // deliveryDate
            cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)), // readDate
            cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)), // startDate
            cursor.isNull(offset + 23) ? null : new java.util.Date(cursor.getLong(offset + 23)), // deadlineDate
            cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0, // deadlineShown
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // updateShown
            cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0, // syncFlag
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // syncUuid
            cursor.isNull(offset + 28) ? null : new java.util.Date(cursor.getLong(offset + 28)), // syncTimestamp
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // syncFailCount
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // syncFailError
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // customFieldsFormTemplateId
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // customFieldsFormUrn
            cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33), // customFieldsFormDescriptionId
            cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0 // isDeleted
        );
        // This method itself sets no session on the entity it returns.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TaskEntity entity, int offset) {
        // Overwrites every field of an existing entity from the row at offset, using the same
        // column order and null rules as the constructor-based readEntity. Every field is set, so
        // no old value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExternalId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // No isNull check here: these columns are NOT NULL, so the primitive setters get a stored
        // value.
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setObjectId(cursor.getLong(offset + 3));
        entity.setTitle(cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLongitude(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setLatitude(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setClientName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setClientPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSecondAddress(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSecondLongitude(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setSecondLatitude(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setPriority(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setStatus(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setCommentPolicy(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setMarker(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setCreationDate(cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)));
        entity.setModifiedDate(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
        entity.setDeliveryDate(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
        entity.setReadDate(cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)));
        entity.setStartDate(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
        entity.setDeadlineDate(cursor.isNull(offset + 23) ? null : new java.util.Date(cursor.getLong(offset + 23)));
        // getShort(...) != 0 turns the stored 0 or 1 back into a Boolean; a stored 2 would also
        // read as true.
        entity.setDeadlineShown(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setUpdateShown(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setSyncFlag(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
        entity.setSyncUuid(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        // syncTimestamp uses the same millisecond encoding as the other dates.
        entity.setSyncTimestamp(cursor.isNull(offset + 28) ? null : new java.util.Date(cursor.getLong(offset + 28)));
        entity.setSyncFailCount(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setSyncFailError(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // The form ids come back as Long and stay null when the column is NULL.
        entity.setCustomFieldsFormTemplateId(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setCustomFieldsFormUrn(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setCustomFieldsFormDescriptionId(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
        entity.setIsDeleted(cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TaskEntity entity, long rowId) {
        // rowId is SQLite's id for the new row, and because _id is INTEGER PRIMARY KEY it equals
        // the stored _id. An entity inserted with a null id and given row 42 now has id 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TaskEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TaskEntity entity) {
        // True once the entity has an id, whether assigned before insert or set by
        // updateKeyAfterInsert. Unlike getKey, this method needs a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Reports TaskEntity as changeable in place, consistent with updateKeyAfterInsert and the
        // second readEntity, which both write into an existing entity.
        return true;
    }
    
}
