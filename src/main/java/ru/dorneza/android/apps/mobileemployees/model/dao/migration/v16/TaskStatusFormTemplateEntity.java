/*
 * Holds one row linking a task, a status value and a form template, together with a lazily loaded
 * reference to the task's TaskEntity. Once __setDaoSession supplies a session, the entity can load
 * its task and delete, update or refresh itself through its own DAO. Without a session those calls
 * throw DaoException.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v16;

import org.greenrobot.greendao.DaoException;

/**
 * Entity linking a task status to a form template.
 */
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
     * Holds the key for which taskEntity was last loaded or set, or null if neither has happened.
     * It is compared with taskId to detect a changed foreign key.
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
        // Passing null detaches the entity by clearing myDao as well.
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
        // Reloads only when nothing has been resolved yet or taskId has changed since. For
        // example, after resolving task 5 and then calling setTaskId(7), 5 differs from 7, so task
        // 7 is loaded. A task that is not found is cached as null for that key.
        long __key = this.taskId;
        if (taskEntity__resolvedKey == null || !taskEntity__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TaskEntityDao targetDao = daoSession.getTaskEntityDao();
            TaskEntity taskEntityNew = targetDao.load(__key);
            // The query runs outside the lock; only the cached entity and its key are swapped
            // together, so readers never see one without the other.
            synchronized (this) {
                taskEntity = taskEntityNew;
            	taskEntity__resolvedKey = __key;
            }
        }
        return taskEntity;
    }

    /**
     * Null is rejected because taskId is a primitive and cannot express "no task". Otherwise the
     * task's id is copied into taskId and marked as resolved, so the next getTaskEntity returns it
     * without a query.
     */
    public void setTaskEntity(TaskEntity taskEntity) {
        if (taskEntity == null) {
            throw new DaoException("To-one property 'taskId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.taskEntity = taskEntity;
            taskId = taskEntity.getId();
            taskEntity__resolvedKey = taskId;
        }
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * myDao becomes non-null only when __setDaoSession is given a non-null session.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
