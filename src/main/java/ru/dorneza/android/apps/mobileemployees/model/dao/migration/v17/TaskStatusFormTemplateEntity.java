/*
 * Holds one row that links a task id, a status value and a form template id with a required flag,
 * and lazily loads the related TaskEntity through a DaoSession. Until __setDaoSession receives a
 * non-null session, the entity is detached. While detached, delete, update and refresh throw
 * DaoException, and so does getTaskEntity whenever it needs to load the task.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v17;

import org.greenrobot.greendao.DaoException;

public class TaskStatusFormTemplateEntity {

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
     * This is the taskId that the cached taskEntity was loaded for; null means nothing has been
     * resolved yet.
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
        // A null session also sets myDao to null, which detaches the entity again.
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
        // The task is reloaded only when nothing is cached or taskId has changed since the last
        // load. For example, if the cache was filled for task 5, then after setTaskId(7) the next
        // call loads task 7.
        if (taskEntity__resolvedKey == null || !taskEntity__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TaskEntityDao targetDao = daoSession.getTaskEntityDao();
            TaskEntity taskEntityNew = targetDao.load(__key);
            // Only the assignment of the cache and its key is synchronized; the load itself runs
            // outside the lock.
            synchronized (this) {
                taskEntity = taskEntityNew;
            	taskEntity__resolvedKey = __key;
            }
        }
        return taskEntity;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setTaskEntity(TaskEntity taskEntity) {
        // taskId is a primitive long backed by a NOT NULL column, so a null relation cannot be
        // represented and is rejected.
        if (taskEntity == null) {
            throw new DaoException("To-one property 'taskId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.taskEntity = taskEntity;
            // Setting the related entity also overwrites taskId and marks the cache as resolved,
            // so the next getTaskEntity call returns this object without a load.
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
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
