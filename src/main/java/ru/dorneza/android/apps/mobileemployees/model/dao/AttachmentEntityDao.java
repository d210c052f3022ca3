/*
 * Maps AttachmentEntity objects to rows of the ATTACHMENTS table and back for the greenDAO base
 * class AbstractDao. Apart from the autoincrement _id, every column is nullable. Each field is
 * bound only when non-null and read back through an isNull check, so a stored NULL stays a Java
 * null. createTable builds the table with indexes on five text columns. bindValues, readEntity and
 * readKey all follow one column order, where Properties ordinal n is cursor offset n and statement
 * parameter n + 1. After an insert, the new row id is written into the entity through
 * updateKeyAfterInsert.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ATTACHMENTS".
*/
public class AttachmentEntityDao extends AbstractDao<AttachmentEntity, Long> {

    /**
     * Same name as the quoted identifier in createTable and dropTable, which do not use this
     * constant, so a rename must change all three.
     */
    public static final String TABLENAME = "ATTACHMENTS";

    /**
     * Properties of entity AttachmentEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 13 in the order of the CREATE TABLE columns. Only Id is flagged as
         * primary key, on the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AttachmentContainerId = new Property(1, String.class, "attachmentContainerId", false, "ATTACHMENT_CONTAINER_ID");
        /**
         * The column is named INDEX, an SQL keyword, so it only works quoted, and createTable
         * quotes every column name.
         */
        public final static Property Index = new Property(2, Integer.class, "index", false, "INDEX");
        public final static Property AttachmentItem = new Property(3, String.class, "attachmentItem", false, "ATTACHMENT_ITEM");
        public final static Property Filename = new Property(4, String.class, "filename", false, "FILENAME");
        public final static Property Filetype = new Property(5, String.class, "filetype", false, "FILETYPE");
        public final static Property Metadata = new Property(6, String.class, "metadata", false, "METADATA");
        public final static Property Urn = new Property(7, String.class, "urn", false, "URN");
        public final static Property SyncFlag = new Property(8, Boolean.class, "syncFlag", false, "SYNC_FLAG");
        public final static Property SyncUuid = new Property(9, String.class, "syncUuid", false, "SYNC_UUID");
        public final static Property SyncTimestamp = new Property(10, java.util.Date.class, "syncTimestamp", false, "SYNC_TIMESTAMP");
        public final static Property SyncFailCount = new Property(11, Integer.class, "syncFailCount", false, "SYNC_FAIL_COUNT");
        public final static Property SyncFailError = new Property(12, String.class, "syncFailError", false, "SYNC_FAIL_ERROR");
        /**
         * The last column, at ordinal 13, statement parameter 14 and cursor offset 13, after the
         * sync columns.
         */
        public final static Property AttachmentSourceType = new Property(13, Integer.class, "attachmentSourceType", false, "ATTACHMENT_SOURCE_TYPE");
    }


    public AttachmentEntityDao(DaoConfig config) {
        super(config);
    }
    
    public AttachmentEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Applied to the table and to all five indexes, so with ifNotExists true the call does
        // nothing on a database that already has them.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Besides the key, no column here is NOT NULL, matching bindValues, which skips every null
        // field.
        db.execSQL("CREATE TABLE " + constraint + "\"ATTACHMENTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ATTACHMENT_CONTAINER_ID\" TEXT," + // 1: attachmentContainerId
                "\"INDEX\" INTEGER," + // 2: index
                "\"ATTACHMENT_ITEM\" TEXT," + // 3: attachmentItem
                "\"FILENAME\" TEXT," + // 4: filename
                "\"FILETYPE\" TEXT," + // 5: filetype
                "\"METADATA\" TEXT," + // 6: metadata
                "\"URN\" TEXT," + // 7: urn
                "\"SYNC_FLAG\" INTEGER," + // 8: syncFlag
                "\"SYNC_UUID\" TEXT," + // 9: syncUuid
                "\"SYNC_TIMESTAMP\" INTEGER," + // 10: syncTimestamp
                "\"SYNC_FAIL_COUNT\" INTEGER," + // 11: syncFailCount
                "\"SYNC_FAIL_ERROR\" TEXT," + // 12: syncFailError
                "\"ATTACHMENT_SOURCE_TYPE\" INTEGER);"); // 13: attachmentSourceType
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ATTACHMENTS_ATTACHMENT_CONTAINER_ID ON \"ATTACHMENTS\"" +
                " (\"ATTACHMENT_CONTAINER_ID\");");
        // Each index speeds up queries filtering on one column: container id, item, file name,
        // file type or urn. Every extra index also adds work to each insert and update.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ATTACHMENTS_ATTACHMENT_ITEM ON \"ATTACHMENTS\"" +
                " (\"ATTACHMENT_ITEM\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ATTACHMENTS_FILENAME ON \"ATTACHMENTS\"" +
                " (\"FILENAME\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ATTACHMENTS_FILETYPE ON \"ATTACHMENTS\"" +
                " (\"FILETYPE\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ATTACHMENTS_URN ON \"ATTACHMENTS\"" +
                " (\"URN\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the five IDX_ATTACHMENTS_ indexes together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTACHMENTS\"";
        db.execSQL(sql);
    }

    /**
     * Writes parameters 1 to 14 in Properties order. Since every field is optional, a null field
     * leaves its parameter NULL, which holds only because clearBindings runs first.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AttachmentEntity entity) {
        // Without this, a reused statement would keep the previous entity's value for any field
        // that is null now. For example, an attachment with no urn would be saved with the last
        // one's urn.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, and SQLite then assigns the next AUTOINCREMENT value on
            // insert.
            stmt.bindLong(1, id);
        }
 
        String attachmentContainerId = entity.getAttachmentContainerId();
        if (attachmentContainerId != null) {
            stmt.bindString(2, attachmentContainerId);
        }
 
        Integer index = entity.getIndex();
        if (index != null) {
            // The Integer is widened to long here, and readEntity reads it back with getInt.
            stmt.bindLong(3, index);
        }
 
        String attachmentItem = entity.getAttachmentItem();
        if (attachmentItem != null) {
            stmt.bindString(4, attachmentItem);
        }
 
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(5, filename);
        }
 
        String filetype = entity.getFiletype();
        if (filetype != null) {
            stmt.bindString(6, filetype);
        }
 
        String metadata = entity.getMetadata();
        if (metadata != null) {
            stmt.bindString(7, metadata);
        }
 
        String urn = entity.getUrn();
        if (urn != null) {
            stmt.bindString(8, urn);
        }
 
        Boolean syncFlag = entity.getSyncFlag();
        if (syncFlag != null) {
            // Stored as 1 or 0, and readEntity turns any non-zero value into true.
            stmt.bindLong(9, syncFlag ? 1L: 0L);
        }
 
        String syncUuid = entity.getSyncUuid();
        if (syncUuid != null) {
            stmt.bindString(10, syncUuid);
        }
 
        java.util.Date syncTimestamp = entity.getSyncTimestamp();
        if (syncTimestamp != null) {
            // Milliseconds since the epoch, restored by new Date(long) in readEntity.
            stmt.bindLong(11, syncTimestamp.getTime());
        }
 
        Integer syncFailCount = entity.getSyncFailCount();
        if (syncFailCount != null) {
            stmt.bindLong(12, syncFailCount);
        }
 
        String syncFailError = entity.getSyncFailError();
        if (syncFailError != null) {
            stmt.bindString(13, syncFailError);
        }
 
        Integer attachmentSourceType = entity.getAttachmentSourceType();
        if (attachmentSourceType != null) {
            stmt.bindLong(14, attachmentSourceType);
        }
    }

    /**
     * Binds the same values into a raw android SQLiteStatement. Any change to order or null
     * handling must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AttachmentEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String attachmentContainerId = entity.getAttachmentContainerId();
        if (attachmentContainerId != null) {
            stmt.bindString(2, attachmentContainerId);
        }
 
        Integer index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(3, index);
        }
 
        String attachmentItem = entity.getAttachmentItem();
        if (attachmentItem != null) {
            stmt.bindString(4, attachmentItem);
        }
 
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(5, filename);
        }
 
        String filetype = entity.getFiletype();
        if (filetype != null) {
            stmt.bindString(6, filetype);
        }
 
        String metadata = entity.getMetadata();
        if (metadata != null) {
            stmt.bindString(7, metadata);
        }
 
        String urn = entity.getUrn();
        if (urn != null) {
            stmt.bindString(8, urn);
        }
 
        Boolean syncFlag = entity.getSyncFlag();
        if (syncFlag != null) {
            stmt.bindLong(9, syncFlag ? 1L: 0L);
        }
 
        String syncUuid = entity.getSyncUuid();
        if (syncUuid != null) {
            stmt.bindString(10, syncUuid);
        }
 
        java.util.Date syncTimestamp = entity.getSyncTimestamp();
        if (syncTimestamp != null) {
            stmt.bindLong(11, syncTimestamp.getTime());
        }
 
        Integer syncFailCount = entity.getSyncFailCount();
        if (syncFailCount != null) {
            stmt.bindLong(12, syncFailCount);
        }
 
        String syncFailError = entity.getSyncFailError();
        if (syncFailError != null) {
            stmt.bindString(13, syncFailError);
        }
 
        Integer attachmentSourceType = entity.getAttachmentSourceType();
        if (attachmentSourceType != null) {
            stmt.bindLong(14, attachmentSourceType);
        }
    }

    /**
     * Reads just the key at offset, returning null when _id is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is the cursor column holding _id, and the other 13 columns follow it in ordinal
     * order. For example, with offset 0 the urn comes from column 7.
     */
    @Override
    public AttachmentEntity readEntity(Cursor cursor, int offset) {
        // Every column, the key included, goes through isNull, because each field here is a boxed
        // type and the cursor's primitive getters cannot return null.
        AttachmentEntity entity = new AttachmentEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // attachmentContainerId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // index
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // attachmentItem
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // filename
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // filetype
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // metadata
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // urn
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // syncFlag
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // syncUuid
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // syncTimestamp
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // syncFailCount
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // syncFailError
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // attachmentSourceType
        );
        return entity;
    }
     
    /**
     * Fills an existing entity from the row, setting all 14 fields so none keeps an earlier value.
     */
    @Override
    public void readEntity(Cursor cursor, AttachmentEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAttachmentContainerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIndex(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setAttachmentItem(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFilename(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFiletype(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMetadata(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUrn(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // getShort compared with 0 maps any non-zero stored flag to true, not only 1.
        entity.setSyncFlag(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setSyncUuid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSyncTimestamp(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setSyncFailCount(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setSyncFailError(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAttachmentSourceType(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
     }
    
    /**
     * Receives the row id of the insert. For an INTEGER PRIMARY KEY that is the _id just stored,
     * so the entity and its row share one key.
     */
    @Override
    protected final Long updateKeyAfterInsert(AttachmentEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(AttachmentEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity, so it must not be null. False means the id is still null, as for an
     * entity not yet inserted.
     */
    @Override
    public boolean hasKey(AttachmentEntity entity) {
        return entity.getId() != null;
    }

    /**
     * True because the fields, key included, are changed after construction by
     * updateKeyAfterInsert and the in-place readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
