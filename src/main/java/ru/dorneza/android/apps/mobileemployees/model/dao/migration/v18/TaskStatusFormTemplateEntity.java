/*
 * Holds one link between a task, a status value and a form template, plus an isRequired flag, and
 * can lazily load its TaskEntity through a DaoSession. __setDaoSession attaches the entity. Until
 * it is called with a non-null session, getTaskEntity (when it needs to load), delete, update and
 * refresh throw DaoException. The loaded TaskEntity is cached together with the taskId it was
 * loaded for, so it reloads only when taskId changes.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v18;

import org.greenrobot.greendao.DaoException;

public class TaskStatusFormTemplateEntity {

    /**
     * Null until the row is inserted or the id is set; the other columns are primitives and cannot
     * be null.
     */
    private Long id;
    private long taskId;
    private int status;
    private long formTemplateId;
    private boolean isRequired;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient TaskStatusFormTemplateEntityDao myDao;

    /**
     * Cached related TaskEntity; the transient key beside it records which taskId the cache
     * belongs to, with null meaning nothing loaded yet.
     */
    private TaskEntity taskEntity;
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

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which leaves the entity detached.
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

    /**
     * To-one relationship, resolved on first access.
     */
    public TaskEntity getTaskEntity() {
        // The cache is reused only when taskId still equals the resolved key. For example, after
        // taskId changes from 5 to 7 the next call loads task 7. The result is null if no task row
        // has that id.
        long __key = this.taskId;
        if (taskEntity__resolvedKey == null || !taskEntity__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TaskEntityDao targetDao = daoSession.getTaskEntityDao();
            TaskEntity taskEntityNew = targetDao.load(__key);
            // Updates the cached entity and its key together, so other threads never see one
            // without the other.
            synchronized (this) {
                taskEntity = taskEntityNew;
                taskEntity__resolvedKey = __key;
            }
        }
        return taskEntity;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setTaskEntity(TaskEntity taskEntity) {
        if (taskEntity == null) {
            // taskId is a primitive, NOT NULL column, so the relation cannot be cleared.
            throw new DaoException("To-one property 'taskId' has not-null constraint; cannot set to-one to null");
        }

        synchronized (this) {
            this.taskEntity = taskEntity;
            // Copies the task's id into taskId and marks it resolved, so the next getTaskEntity
            // returns this object without a load.
            taskId = taskEntity.getId();
            taskEntity__resolvedKey = taskId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // myDao is non-null only after __setDaoSession with a session, so this guards every DAO
        // call on the entity.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
