/*
 * Holds one row linking a task id, a status number, a form template id and a required flag, with
 * greenDAO active-entity support. Once __setDaoSession attaches a session, getTaskEntity lazily
 * loads the related TaskEntity by taskId, and delete, update and refresh forward to this entity's
 * own DAO. Without a session those calls throw DaoException, and setTaskEntity keeps taskId and
 * the cached relation in agreement.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v15;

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
     * Cached to-one target; taskEntity__resolvedKey records which taskId it was loaded for, and
     * null means it has never been resolved.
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

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so the entity counts as detached again.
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
        // Reloads only when nothing is cached or taskId has changed since the last load. For
        // example, if the cache holds task 5 and taskId is set to 7, the next call loads task 7;
        // the load may return null if no such task row exists.
        if (taskEntity__resolvedKey == null || !taskEntity__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TaskEntityDao targetDao = daoSession.getTaskEntityDao();
            TaskEntity taskEntityNew = targetDao.load(__key);
            // The object and its key are set together under the entity's lock, so another thread
            // never sees one without the other.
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
            // taskId is copied from the target's id, so the target needs a non-null id; marking it
            // resolved spares getTaskEntity a reload.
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

    /**
     * myDao stays null until __setDaoSession receives a non-null session.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
