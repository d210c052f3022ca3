/*
 * Maps TaskStatusFormTemplateEntity objects to the TASK_STATUS_FORM_TEMPLATES table, where each
 * row links a task and a status value to a form template id with a required flag. bindValues
 * writes fields into statement slots in Properties order, and readKey and readEntity read them
 * back from a cursor at offset plus ordinal. updateKeyAfterInsert stores the new rowid into the
 * entity, and attachEntity passes this DAO's session to each entity it manages.
 * _queryTaskEntity_StatusFormTemplates returns the rows for one task id through a query built once
 * and copied per thread.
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
 * DAO for table "TASK_STATUS_FORM_TEMPLATES".
*/
public class TaskStatusFormTemplateEntityDao extends AbstractDao<TaskStatusFormTemplateEntity, Long> {

    public static final String TABLENAME = "TASK_STATUS_FORM_TEMPLATES";

    /**
     * Properties of entity TaskStatusFormTemplateEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals fix both the cursor column read and the bind slot, which is ordinal plus one;
         * they must match the CREATE TABLE order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, long.class, "taskId", false, "TASK_ID");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        public final static Property FormTemplateId = new Property(3, long.class, "formTemplateId", false, "FORM_TEMPLATE_ID");
        /**
         * Stored as INTEGER 1 or 0, since SQLite has no boolean column type.
         */
        public final static Property IsRequired = new Property(4, boolean.class, "isRequired", false, "IS_REQUIRED");
    }

    /**
     * Null with the one-argument constructor, in which case attachEntity hands entities a null
     * session.
     */
    private DaoSession daoSession;

    /**
     * Built lazily under the DAO's lock and then reused for every task id.
     */
    private Query<TaskStatusFormTemplateEntity> taskEntity_StatusFormTemplatesQuery;

    public TaskStatusFormTemplateEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TaskStatusFormTemplateEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is NOT NULL, matching the primitive getters that are bound
        // unconditionally below.
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_STATUS_FORM_TEMPLATES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TASK_ID\" INTEGER NOT NULL ," + // 1: taskId
                "\"STATUS\" INTEGER NOT NULL ," + // 2: status
                "\"FORM_TEMPLATE_ID\" INTEGER NOT NULL ," + // 3: formTemplateId
                "\"IS_REQUIRED\" INTEGER NOT NULL );"); // 4: isRequired
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TASK_STATUS_FORM_TEMPLATES_TASK_ID ON \"TASK_STATUS_FORM_TEMPLATES\"" +
                " (\"TASK_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_STATUS_FORM_TEMPLATES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskStatusFormTemplateEntity entity) {
        // Clearing removes the previous entity's values, so an unbound id slot is NULL and SQLite
        // assigns a new rowid.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTaskId());
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getFormTemplateId());
        // true binds 1 and false binds 0.
        stmt.bindLong(5, entity.getIsRequired() ? 1L: 0L);
    }

    /**
     * Mirrors the DatabaseStatement overload; both must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskStatusFormTemplateEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTaskId());
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getFormTemplateId());
        stmt.bindLong(5, entity.getIsRequired() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(TaskStatusFormTemplateEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TaskStatusFormTemplateEntity readEntity(Cursor cursor, int offset) {
        // Any nonzero stored flag reads as true, so 1 and also 2 give true; only 0 gives false.
        TaskStatusFormTemplateEntity entity = new TaskStatusFormTemplateEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // taskId
            cursor.getInt(offset + 2), // status
            cursor.getLong(offset + 3), // formTemplateId
            cursor.getShort(offset + 4) != 0 // isRequired
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TaskStatusFormTemplateEntity entity, int offset) {
        // Refreshes an existing instance using the same column order and boolean rule as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.getLong(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setFormTemplateId(cursor.getLong(offset + 3));
        entity.setIsRequired(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TaskStatusFormTemplateEntity entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the rowid is the key itself.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TaskStatusFormTemplateEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TaskStatusFormTemplateEntity entity) {
        // A null id means the entity has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "statusFormTemplates" to-many relationship of TaskEntity. */
    public List<TaskStatusFormTemplateEntity> _queryTaskEntity_StatusFormTemplates(long taskId) {
        synchronized (this) {
            if (taskEntity_StatusFormTemplatesQuery == null) {
                QueryBuilder<TaskStatusFormTemplateEntity> queryBuilder = queryBuilder();
                // The null placeholder becomes parameter 0, set to the task id on each call; the
                // TASK_ID index serves the lookup.
                queryBuilder.where(Properties.TaskId.eq(null));
                taskEntity_StatusFormTemplatesQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy, so the parameter set next does not affect other threads.
        Query<TaskStatusFormTemplateEntity> query = taskEntity_StatusFormTemplatesQuery.forCurrentThread();
        query.setParameter(0, taskId);
        return query.list();
    }

}
