/*
 * Holds one task, status and form-template link with a required flag, and loads the linked
 * TaskEntity through the attached DaoSession on demand. __setDaoSession must be called with a
 * non-null session before getTaskEntity, delete, update or refresh. Until then myDao stays null
 * and __throwIfDetached throws DaoException. The loaded TaskEntity is cached together with the key
 * it was loaded for, and it is reloaded only when taskId no longer matches that key.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v21;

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
     * Key the cached taskEntity was loaded for; null means nothing has been resolved yet.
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
        // A null session also clears myDao, which makes the entity count as detached.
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
        // Loads when nothing is cached or taskId has changed; for example, after loading task 5
        // and then calling setTaskId(7), the next call loads task 7.
        if (taskEntity__resolvedKey == null || !taskEntity__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TaskEntityDao targetDao = daoSession.getTaskEntityDao();
            TaskEntity taskEntityNew = targetDao.load(__key);
            // The entity and its key are assigned together under the lock, so the cache pair is
            // updated as one step.
            synchronized (this) {
                taskEntity = taskEntityNew;
            	taskEntity__resolvedKey = __key;
            }
        }
        return taskEntity;
    }

    public void setTaskEntity(TaskEntity taskEntity) {
        // taskId is a primitive long, so the relation cannot be cleared to null.
        if (taskEntity == null) {
            throw new DaoException("To-one property 'taskId' has not-null constraint; cannot set to-one to null");
        }    
        synchronized (this) {
            this.taskEntity = taskEntity;
            // Updates taskId and the resolved key together, so a later getTaskEntity returns this
            // object without a database load.
            taskId = taskEntity.getId();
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
