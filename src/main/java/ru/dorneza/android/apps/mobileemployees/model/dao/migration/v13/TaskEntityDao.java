/*
 * Maps task records to and from the TASKS table of an SQLite database through greenDAO's
 * AbstractDao, keyed by the _id row id. The ordinals in Properties fix one column order that
 * createTable, both bindValues overloads and both readEntity methods share: ordinal n is cursor
 * column offset + n and statement bind index n + 1. Writes fill a statement that the base class
 * prepares, and reads either build a new TaskEntity from a cursor row or refill an existing one.
 * After an insert, updateKeyAfterInsert copies the new row id into the entity. createTable and
 * dropTable are static and work on a Database directly, and attachEntity gives each attached
 * entity the session passed to the constructor.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v13;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The type arguments say entities are TaskEntity and keys are Long. The Long key is the value of
 * the _id column.
 */
public class TaskEntityDao extends AbstractDao<TaskEntity, Long> {

    /**
     * The same table name is also written as a literal in the createTable, index and dropTable SQL
     * below, so a rename has to change all of those strings as well as this constant.
     */
    public static final String TABLENAME = "TASKS";

    /**
     * Each Property takes an ordinal, a Java type, the entity field name, a primary-key flag and
     * the column name. The ordinal must match the column's position in createTable, its cursor
     * offset in readEntity and its bind index minus one in bindValues. Reordering or inserting a
     * property without shifting the others would send values into the wrong columns.
     */
    public static class Properties {
        /**
         * This is the only property whose primary-key flag is true. Its boxed Long type lets an
         * entity that was never inserted carry a null id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExternalId = new Property(1, String.class, "externalId", false, "EXTERNAL_ID");
        /**
         * The primitive long types here and on ObjectId match the NOT NULL columns, which are read
         * and bound without a null check.
         */
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property ObjectId = new Property(3, long.class, "objectId", false, "OBJECT_ID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Address = new Property(6, String.class, "address", false, "ADDRESS");
        /**
         * Double, Integer and Boolean properties are boxed so that a SQL NULL can round-trip as a
         * Java null instead of turning into 0 or false.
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
         * Date properties are stored as INTEGER columns holding Date.getTime() milliseconds. For
         * example, new Date(1500) is stored as 1500 and read back as new Date(1500).
         */
        public final static Property CreationDate = new Property(18, java.util.Date.class, "creationDate", false, "CREATION_DATE");
        public final static Property ModifiedDate = new Property(19, java.util.Date.class, "modifiedDate", false, "MODIFIED_DATE");
        public final static Property DeliveryDate = new Property(20, java.util.Date.class, "deliveryDate", false, "DELIVERY_DATE");
        public final static Property ReadDate = new Property(21, java.util.Date.class, "readDate", false, "READ_DATE");
        public final static Property StartDate = new Property(22, java.util.Date.class, "startDate", false, "START_DATE");
        public final static Property DeadlineDate = new Property(23, java.util.Date.class, "deadlineDate", false, "DEADLINE_DATE");
        /**
         * Boolean properties are stored as INTEGER 1 or 0 and are read back as true for any
         * nonzero value.
         */
        public final static Property DeadlineShown = new Property(24, Boolean.class, "deadlineShown", false, "DEADLINE_SHOWN");
        public final static Property UpdateShown = new Property(25, Boolean.class, "updateShown", false, "UPDATE_SHOWN");
        public final static Property SyncFlag = new Property(26, Boolean.class, "syncFlag", false, "SYNC_FLAG");
        public final static Property SyncUuid = new Property(27, String.class, "syncUuid", false, "SYNC_UUID");
        public final static Property SyncTimestamp = new Property(28, java.util.Date.class, "syncTimestamp", false, "SYNC_TIMESTAMP");
        public final static Property SyncFailCount = new Property(29, Integer.class, "syncFailCount", false, "SYNC_FAIL_COUNT");
        public final static Property SyncFailError = new Property(30, String.class, "syncFailError", false, "SYNC_FAIL_ERROR");
        public final static Property CustomFieldsFormTemplateId = new Property(31, Long.class, "customFieldsFormTemplateId", false, "CUSTOM_FIELDS_FORM_TEMPLATE_ID");
        public final static Property CustomFieldsFormUrn = new Property(32, String.class, "customFieldsFormUrn", false, "CUSTOM_FIELDS_FORM_URN");
        public final static Property CustomFieldsFormDescriptionId = new Property(33, Long.class, "customFieldsFormDescriptionId", false, "CUSTOM_FIELDS_FORM_DESCRIPTION_ID");
        public final static Property IsDeleted = new Property(34, Boolean.class, "isDeleted", false, "IS_DELETED");
        /**
         * Unlike the other dates, cacheTimestamp is NOT NULL in the table, has an index, and is
         * bound and read without a null check.
         */
        public final static Property CacheTimestamp = new Property(35, java.util.Date.class, "cacheTimestamp", false, "CACHE_TIMESTAMP");
        public final static Property CompetenceIDs = new Property(36, String.class, "competenceIDs", false, "COMPETENCE_IDS");
    }


    /**
     * Set only by the two-argument constructor, and null when the one-argument constructor is
     * used. attachEntity passes it into each entity the base class attaches.
     */
    private org.greenrobot.greendao.AbstractDaoSession daoSession;


    /**
     * With this constructor daoSession stays null, so attachEntity hands entities a null session.
     */
    public TaskEntityDao(DaoConfig config) {
        super(config);
    }

    // Typed by the base class: this version's DaoSession stays out of the build (the recipes use
    // only the static members).
    public TaskEntityDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        // The base class keeps its own reference to the session, and this class keeps a separate
        // copy in daoSession for attachEntity.
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both the CREATE TABLE and the CREATE INDEX statements. With
        // ifNotExists false, running this on a database that already has the table or index makes
        // execSQL fail instead of skipping it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order in this statement follows the Property ordinals. Declaring _id as
        // INTEGER PRIMARY KEY makes it SQLite's row id alias, which is why the row id of an insert
        // can serve as the entity key. USER_ID, OBJECT_ID, TITLE and CACHE_TIMESTAMP are the only
        // NOT NULL columns.
        db.execSQL("CREATE TABLE " + constraint + "\"TASKS\" (" +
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
                "\"IS_DELETED\" INTEGER," + // 34: isDeleted
                "\"CACHE_TIMESTAMP\" INTEGER NOT NULL ," + // 35: cacheTimestamp
                "\"COMPETENCE_IDS\" TEXT);"); // 36: competenceIDs
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TASKS_CACHE_TIMESTAMP ON \"TASKS\"" +
                " (\"CACHE_TIMESTAMP\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping a table also removes its indexes, so IDX_TASKS_CACHE_TIMESTAMP needs
        // no separate drop. With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASKS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskEntity entity) {
        // A prepared statement can be reused for several entities. Clearing first makes every
        // nullable field skipped below bind as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so on insert SQLite picks the row id itself. A
        // non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String externalId = entity.getExternalId();
        if (externalId != null) {
            stmt.bindString(2, externalId);
        }
        // Bind indexes are 1-based, one more than the Property ordinal: userId has ordinal 2 and
        // binds at 3.
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getObjectId());
        // title is bound without a null check, so callers must supply a title for the NOT NULL
        // TITLE column.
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
            // Dates bind as epoch milliseconds from getTime(), matching the new Date(long)
            // conversion in readEntity.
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
            // true binds 1 and false binds 0. readEntity turns any nonzero value back into true.
            stmt.bindLong(25, deadlineShown ? 1l: 0l);
        }
 
        Boolean updateShown = entity.getUpdateShown();
        if (updateShown != null) {
            stmt.bindLong(26, updateShown ? 1l: 0l);
        }
 
        Boolean syncFlag = entity.getSyncFlag();
        if (syncFlag != null) {
            stmt.bindLong(27, syncFlag ? 1l: 0l);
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
            stmt.bindLong(35, isDeleted ? 1L: 0L);
        }
        // cacheTimestamp has no null check: if it is null, the getTime() call throws
        // NullPointerException before the statement runs, and the column is NOT NULL either way.
        stmt.bindLong(36, entity.getCacheTimestamp().getTime());
 
        String competenceIDs = entity.getCompetenceIDs();
        if (competenceIDs != null) {
            // competenceIDs is the last column, at bind index 37 for ordinal 36. A new property
            // would take index 38 in both bindValues overloads.
            stmt.bindString(37, competenceIDs);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskEntity entity) {
        // This overload binds Android's SQLiteStatement directly, while the one above binds
        // greenDAO's DatabaseStatement wrapper. The two bind the same indexes from the same
        // getters and have to be edited together.
        stmt.clearBindings();
 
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
        // As in the other overload, title and cacheTimestamp are the only object values bound
        // without a null check.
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
            stmt.bindLong(35, isDeleted ? 1L: 0L);
        }
        // Same rule as the DatabaseStatement overload: a null cacheTimestamp throws here.
        stmt.bindLong(36, entity.getCacheTimestamp().getTime());
 
        String competenceIDs = entity.getCompetenceIDs();
        if (competenceIDs != null) {
            stmt.bindString(37, competenceIDs);
        }
    }

    @Override
    protected final void attachEntity(TaskEntity entity) {
        // The base class step runs first, then the entity gets the session that was stored in
        // daoSession.
        super.attachEntity(entity);
        // The entity receives whatever session this DAO holds, which is null after the
        // one-argument constructor.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block. A NULL _id gives a null key rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override 
    public TaskEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the same code works
        // when other columns come first. With offset 5, title is read from column 9. Nullable
        // columns go through isNull first so that NULL becomes a Java null. userId, objectId,
        // title and cacheTimestamp are read directly because their columns are NOT NULL. Booleans
        // come from getShort != 0, so a stored 2 reads as true.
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
            cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0, // isDeleted
            new java.util.Date(cursor.getLong(offset + 35)), // cacheTimestamp
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36) // competenceIDs
        );
        // The argument order passed to the TaskEntity constructor must follow the Property
        // ordinals, because the arguments are passed by position.
        return entity;
    }
     
    /**
     * Overwrites every field of an entity that already exists from the row at offset, for example
     * when refreshing a cached instance. The conversions are the same as in the constructing
     * readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, TaskEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExternalId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // As in the constructing overload, these NOT NULL columns skip the isNull check.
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
        // A NULL column sets the Boolean field to null, while any nonzero stored value sets it to
        // true.
        entity.setDeadlineShown(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setUpdateShown(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setSyncFlag(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
        entity.setSyncUuid(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSyncTimestamp(cursor.isNull(offset + 28) ? null : new java.util.Date(cursor.getLong(offset + 28)));
        entity.setSyncFailCount(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setSyncFailError(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setCustomFieldsFormTemplateId(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setCustomFieldsFormUrn(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setCustomFieldsFormDescriptionId(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
        entity.setIsDeleted(cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0);
        // The cached cacheTimestamp is always replaced with a non-null Date built from the stored
        // milliseconds.
        entity.setCacheTimestamp(new java.util.Date(cursor.getLong(offset + 35)));
        entity.setCompetenceIDs(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TaskEntity entity, long rowId) {
        // Because _id aliases the SQLite row id, the rowId of the insert is the new primary key.
        // Writing it back lets the same entity later be updated or deleted by key. For example,
        // inserting with a null id that SQLite numbers 42 leaves getId() returning 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TaskEntity entity) {
        // A null entity gives a null key here instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TaskEntity entity) {
        // Unlike getKey, this dereferences the entity, so it needs a non-null argument. It returns
        // false for an entity whose id has not been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that these entities may be updated in place, which
        // the readEntity overload that refills an existing entity supports.
        return true;
    }
    
}
