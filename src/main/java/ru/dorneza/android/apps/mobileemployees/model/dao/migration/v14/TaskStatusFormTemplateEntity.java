/*
 * Holds one link between a task, a status value and a form template, with a flag for whether it is
 * required. The task is also reachable as a TaskEntity that is loaded lazily from the taskId
 * field. __setDaoSession attaches the object to a DaoSession, and getTaskEntity, delete, update
 * and refresh all need that attachment, throwing DaoException without it. taskEntity__resolvedKey
 * records which taskId the cached taskEntity was loaded for, so changing taskId makes the next
 * getTaskEntity reload.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v14;

import org.greenrobot.greendao.DaoException;

/**
 * Entity linking a task status to a form template.
 */
public class TaskStatusFormTemplateEntity {

    /**
     * Stays null until the row is inserted and a key is assigned.
     */
    private Long id;
    private long taskId;
    private int status;
    private long formTemplateId;
    private boolean isRequired;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TaskStatusFormTemplateEntityDao myDao;

    private TaskEntity taskEntity;
    /**
     * Null means no task has been resolved yet. Otherwise it holds the taskId that taskEntity was
     * loaded for.
     */
    private transient Long taskEntity__resolvedKey;


    public TaskStatusFormTemplateEntity() {
    }

    public TaskStatusFormTemplateEntity(Long id) {
        this.id = id;
    }

    public TaskStatusFormTemplateEntity(Long id, long taskId, int status, long formTemplateId, boolean isRequired) {
        this.id = id;
        this.taskId = taskId;
        this.status = status;
        this.formTemplateId = formTemplateId;
        this.isRequired = isRequired;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity by clearing myDao, which __throwIfDetached checks.
        myDao = daoSession != null ? daoSession.getTaskStatusFormTemplateEntityDao() : null;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getFormTemplateId() {
        return formTemplateId;
    }

    public void setFormTemplateId(long formTemplateId) {
        this.formTemplateId = formTemplateId;
    }

    public boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    /** To-one relationship, resolved on first access. */
    public TaskEntity getTaskEntity() {
        long __key = this.taskId;
        // Reloads when nothing has been resolved yet or when taskId has changed since the last
        // load. For example, after resolving for taskId 5, setTaskId(7) makes the next call load
        // task 7.
        if (taskEntity__resolvedKey == null || !taskEntity__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TaskEntityDao targetDao = daoSession.getTaskEntityDao();
            // If no row has this key, the null result is cached together with the key, so the
            // database is not queried again until taskId changes.
            TaskEntity taskEntityNew = targetDao.load(__key);
            // Writes the cached entity and its key together under the lock, so another thread
            // cannot see one updated without the other.
            synchronized (this) {
                taskEntity = taskEntityNew;
            	taskEntity__resolvedKey = __key;
            }
        }
        return taskEntity;
    }

    public void setTaskEntity(TaskEntity taskEntity) {
        // Null is rejected because taskId is a primitive that cannot represent a missing task.
        if (taskEntity == null) {
            throw new DaoException("To-one property 'taskId' has not-null constraint; cannot set to-one to null");
        }    
        synchronized (this) {
            this.taskEntity = taskEntity;
            // Copies the target's id into taskId and marks it resolved, so the next getTaskEntity
            // returns this object without a database load.
            taskId = taskEntity.getId();
            taskEntity__resolvedKey = taskId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // myDao is non-null only after __setDaoSession has been called with a session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
