/*
 * Holds one row linking a task, a status value and a form template, with a flag for whether the
 * form is required, plus greenDAO session state. Once __setDaoSession attaches a session,
 * getTaskEntity loads the TaskEntity whose id equals taskId and caches it together with the key it
 * was loaded for. It reloads only when taskId has changed since. setTaskEntity updates the cached
 * object, taskId and the cached key together. delete, update and refresh forward to the attached
 * DAO and throw DaoException while the entity is detached.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v19;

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

    /**
     * The cached task, valid only while taskEntity__resolvedKey equals taskId.
     */
    private TaskEntity taskEntity;
    /**
     * The taskId that the cache was filled for; null means it has never been filled. It is
     * transient, so it is left out of Java serialization.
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
        // Passing null detaches the entity: myDao becomes null, and later delete, update, refresh
        // or task lookups throw DaoException.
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
        // Example: after a load with taskId 5, a call to setTaskId(7) makes the keys differ, so
        // the next call loads task 7. A missing row caches null under its key and is not queried
        // again until taskId changes. The load runs outside the lock, and only the two assignments
        // are synchronized.
        long __key = this.taskId;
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
            // taskId is a primitive long and cannot represent "no task", so null is rejected
            // instead of clearing the link.
            throw new DaoException("To-one property 'taskId' has not-null constraint; cannot set to-one to null");
        }    
        synchronized (this) {
            this.taskEntity = taskEntity;
            // The foreign key and the cache key come from the given task's id, so the next
            // getTaskEntity call returns this object without querying.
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

    /**
     * Checks myDao rather than daoSession; both are set together in __setDaoSession, so either
     * shows whether the entity is attached.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
