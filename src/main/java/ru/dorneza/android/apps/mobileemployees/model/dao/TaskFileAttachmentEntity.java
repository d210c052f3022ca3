/*
 * Holds one file attachment row for a task: its database key, the owning task id, and the file's
 * url, type, size and name. The owning DAO attaches a session through __setDaoSession. After that,
 * getTaskEntity can load the task lazily, and delete, update and refresh forward to the DAO. Until
 * then those calls throw DaoException. The taskId field is the foreign key. taskEntity and
 * taskEntity__resolvedKey form a cache that stays valid only while the key it was loaded for still
 * equals taskId.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

import org.greenrobot.greendao.DaoException;

public class TaskFileAttachmentEntity {

    /**
     * Null until the row is inserted; the DAO then writes the SQLite rowid back here.
     */
    private Long id;
    /**
     * Foreign key to the task. setTaskEntity keeps it in step with the cached task, and changing
     * it directly through setTaskId makes the next getTaskEntity reload.
     */
    private long taskId;
    private String url;
    private String type;
    private long size;
    private String name;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TaskFileAttachmentEntityDao myDao;

    private TaskEntity taskEntity;
    /**
     * Key the cached taskEntity was loaded for; null means nothing has been cached yet.
     */
    private transient Long taskEntity__resolvedKey;


    public TaskFileAttachmentEntity() {
    }

    public TaskFileAttachmentEntity(Long id) {
        this.id = id;
    }

    public TaskFileAttachmentEntity(Long id, long taskId, String url, String type, long size, String name) {
        this.id = id;
        this.taskId = taskId;
        this.url = url;
        this.type = type;
        this.size = size;
        this.name = name;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, so later delete, update, refresh and relation loads
        // throw DaoException.
        myDao = daoSession != null ? daoSession.getTaskFileAttachmentEntityDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** To-one relationship, resolved on first access. */
    public TaskEntity getTaskEntity() {
        long __key = this.taskId;
        // Reloads when nothing is cached or taskId changed since the last load. For example, if
        // the cache holds task 5 and taskId is now 7, task 7 is loaded. The result may be null
        // when no such task row exists.
        if (taskEntity__resolvedKey == null || !taskEntity__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TaskEntityDao targetDao = daoSession.getTaskEntityDao();
            TaskEntity taskEntityNew = targetDao.load(__key);
            synchronized (this) {
                taskEntity = taskEntityNew;
            	taskEntity__resolvedKey = __key;
            }
        }
        return taskEntity;
    }

    public void setTaskEntity(TaskEntity taskEntity) {
        if (taskEntity == null) {
            throw new DaoException("To-one property 'taskId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.taskEntity = taskEntity;
            taskId = taskEntity.getId();
            // Setting the resolved key to the new taskId lets the next getTaskEntity return this
            // object without a database load.
            taskEntity__resolvedKey = taskId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
