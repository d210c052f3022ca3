/*
 * Maps TaskFileAttachmentEntity objects to rows of the TASK_FILE_ATTACHMENTS table for greenDAO's
 * AbstractDao. Writes go through bindValues, which fills statement slots in Properties order.
 * Reads go through readKey and readEntity, which take columns from a cursor at a given offset in
 * the same order, so both sides must stay aligned with the CREATE TABLE column list. After an
 * insert the new rowid is copied into the entity, and attachEntity hands the session to each
 * entity so it can resolve its task. _queryTaskEntity_FileAttachments lists the attachments of one
 * task through a lazily built, reused query.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "TASK_FILE_ATTACHMENTS".
*/
public class TaskFileAttachmentEntityDao extends AbstractDao<TaskFileAttachmentEntity, Long> {

    public static final String TABLENAME = "TASK_FILE_ATTACHMENTS";

    /**
     * Properties of entity TaskFileAttachmentEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: readEntity reads it at offset plus ordinal and
         * bindValues binds it at ordinal plus one. Reordering here means reordering both methods
         * and the table.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, long.class, "taskId", false, "TASK_ID");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Size = new Property(4, long.class, "size", false, "SIZE");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
    }

    /**
     * Null when the one-argument constructor is used; attachEntity then passes null, leaving
     * entities detached.
     */
    private DaoSession daoSession;

    /**
     * Built on first use and shared across threads; each call takes a per-thread copy before
     * setting its parameter.
     */
    private Query<TaskFileAttachmentEntity> taskEntity_FileAttachmentsQuery;

    public TaskFileAttachmentEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TaskFileAttachmentEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the index statement, so with true both statements skip
        // existing objects instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_FILE_ATTACHMENTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TASK_ID\" INTEGER NOT NULL ," + // 1: taskId
                "\"URL\" TEXT," + // 2: url
                "\"TYPE\" TEXT," + // 3: type
                "\"SIZE\" INTEGER NOT NULL ," + // 4: size
                "\"NAME\" TEXT);"); // 5: name
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TASK_FILE_ATTACHMENTS_TASK_ID ON \"TASK_FILE_ATTACHMENTS\"" +
                " (\"TASK_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_FILE_ATTACHMENTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskFileAttachmentEntity entity) {
        // Clearing first makes the slots skipped below for null values bind as SQL NULL instead of
        // keeping the previous entity's values. With no id bound, the INTEGER PRIMARY KEY column
        // takes a new rowid from SQLite.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTaskId());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        stmt.bindLong(5, entity.getSize());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload; the two must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskFileAttachmentEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTaskId());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        stmt.bindLong(5, entity.getSize());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
    }

    @Override
    protected final void attachEntity(TaskFileAttachmentEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads at offset plus ordinal; a NULL key is returned as null, not as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TaskFileAttachmentEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so that a SQL NULL id becomes null rather than
        // 0. TASK_ID and SIZE are NOT NULL in the table and are read directly as primitives.
        TaskFileAttachmentEntity entity = new TaskFileAttachmentEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // taskId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.getLong(offset + 4), // size
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TaskFileAttachmentEntity entity, int offset) {
        // Refills an existing instance in place, in the same column order as the constructor-based
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.getLong(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSize(cursor.getLong(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TaskFileAttachmentEntity entity, long rowId) {
        // The rowid is the primary key itself, since _id is declared INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TaskFileAttachmentEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TaskFileAttachmentEntity entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "fileAttachments" to-many relationship of TaskEntity. */
    public List<TaskFileAttachmentEntity> _queryTaskEntity_FileAttachments(long taskId) {
        synchronized (this) {
            if (taskEntity_FileAttachmentsQuery == null) {
                QueryBuilder<TaskFileAttachmentEntity> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder as parameter 0, which is filled with the task id
                // on each call. The TASK_ID index serves this lookup.
                queryBuilder.where(Properties.TaskId.eq(null));
                taskEntity_FileAttachmentsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter does
        // not race with other threads using the shared one.
        Query<TaskFileAttachmentEntity> query = taskEntity_FileAttachmentsQuery.forCurrentThread();
        query.setParameter(0, taskId);
        return query.list();
    }

}
