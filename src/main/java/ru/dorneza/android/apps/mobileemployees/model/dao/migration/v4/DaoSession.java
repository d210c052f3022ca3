/*
 * Gives one unit of work its own set of the thirteen DAOs of schema version 4. The constructor
 * copies each DAO's configuration from the map a DaoMaster supplies and sets up that copy's
 * identity scope. It then builds the DAO on the copy and registers it under its entity class, so
 * the base session's generic entity methods can find it. These copies are the session's shared
 * state: clear empties their entity caches, and the getters return the same DAO instances for the
 * whole life of the session.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v4;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the master's configurations. Each owns the identity scope
     * its DAO caches entities in, and clear works through them.
     */
    private final DaoConfig serverSyncItemEntityDaoConfig;
    private final DaoConfig taskEntityDaoConfig;
    private final DaoConfig taskStatusFormTemplateEntityDaoConfig;
    private final DaoConfig taskFileAttachmentEntityDaoConfig;
    private final DaoConfig taskHistoryEntityDaoConfig;
    private final DaoConfig mapObjectEntityDaoConfig;
    private final DaoConfig appPermissionEntityDaoConfig;
    private final DaoConfig messageEntityDaoConfig;
    private final DaoConfig statusEntityDaoConfig;
    private final DaoConfig formTemplateEntityDaoConfig;
    private final DaoConfig formTemplateItemEntityDaoConfig;
    private final DaoConfig formDescriptionDraftEntityDaoConfig;
    private final DaoConfig formItemDraftEntityDaoConfig;

    /**
     * One DAO per table, each built once in the constructor on the matching config above and never
     * replaced.
     */
    private final ServerSyncItemEntityDao serverSyncItemEntityDao;
    private final TaskEntityDao taskEntityDao;
    private final TaskStatusFormTemplateEntityDao taskStatusFormTemplateEntityDao;
    private final TaskFileAttachmentEntityDao taskFileAttachmentEntityDao;
    private final TaskHistoryEntityDao taskHistoryEntityDao;
    private final MapObjectEntityDao mapObjectEntityDao;
    private final AppPermissionEntityDao appPermissionEntityDao;
    private final MessageEntityDao messageEntityDao;
    private final StatusEntityDao statusEntityDao;
    private final FormTemplateEntityDao formTemplateEntityDao;
    private final FormTemplateItemEntityDao formTemplateItemEntityDao;
    private final FormDescriptionDraftEntityDao formDescriptionDraftEntityDao;
    private final FormItemDraftEntityDao formItemDraftEntityDao;

    /**
     * type decides caching for every DAO of the session. daoConfigMap must hold an entry for all
     * thirteen DAO classes, since a missing one makes get return null and the clone call fail.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // The base session keeps db, so the DAOs and the generic entity calls all run on the same
        // database.
        super(db);

        // Cloning keeps the identity scope set up below private to this session. Two sessions from
        // one DaoMaster therefore don't share cached entities, and the master's map stays
        // untouched.
        serverSyncItemEntityDaoConfig = daoConfigMap.get(ServerSyncItemEntityDao.class).clone();
        serverSyncItemEntityDaoConfig.initIdentityScope(type);

        taskEntityDaoConfig = daoConfigMap.get(TaskEntityDao.class).clone();
        taskEntityDaoConfig.initIdentityScope(type);

        taskStatusFormTemplateEntityDaoConfig = daoConfigMap.get(TaskStatusFormTemplateEntityDao.class).clone();
        taskStatusFormTemplateEntityDaoConfig.initIdentityScope(type);

        taskFileAttachmentEntityDaoConfig = daoConfigMap.get(TaskFileAttachmentEntityDao.class).clone();
        taskFileAttachmentEntityDaoConfig.initIdentityScope(type);

        taskHistoryEntityDaoConfig = daoConfigMap.get(TaskHistoryEntityDao.class).clone();
        taskHistoryEntityDaoConfig.initIdentityScope(type);

        mapObjectEntityDaoConfig = daoConfigMap.get(MapObjectEntityDao.class).clone();
        mapObjectEntityDaoConfig.initIdentityScope(type);

        appPermissionEntityDaoConfig = daoConfigMap.get(AppPermissionEntityDao.class).clone();
        appPermissionEntityDaoConfig.initIdentityScope(type);

        messageEntityDaoConfig = daoConfigMap.get(MessageEntityDao.class).clone();
        messageEntityDaoConfig.initIdentityScope(type);

        statusEntityDaoConfig = daoConfigMap.get(StatusEntityDao.class).clone();
        statusEntityDaoConfig.initIdentityScope(type);

        formTemplateEntityDaoConfig = daoConfigMap.get(FormTemplateEntityDao.class).clone();
        formTemplateEntityDaoConfig.initIdentityScope(type);

        formTemplateItemEntityDaoConfig = daoConfigMap.get(FormTemplateItemEntityDao.class).clone();
        formTemplateItemEntityDaoConfig.initIdentityScope(type);

        formDescriptionDraftEntityDaoConfig = daoConfigMap.get(FormDescriptionDraftEntityDao.class).clone();
        formDescriptionDraftEntityDaoConfig.initIdentityScope(type);

        formItemDraftEntityDaoConfig = daoConfigMap.get(FormItemDraftEntityDao.class).clone();
        formItemDraftEntityDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, since each DAO takes its
        // config at construction; this is passed in as the owning session.
        serverSyncItemEntityDao = new ServerSyncItemEntityDao(serverSyncItemEntityDaoConfig, this);
        taskEntityDao = new TaskEntityDao(taskEntityDaoConfig, this);
        taskStatusFormTemplateEntityDao = new TaskStatusFormTemplateEntityDao(taskStatusFormTemplateEntityDaoConfig, this);
        taskFileAttachmentEntityDao = new TaskFileAttachmentEntityDao(taskFileAttachmentEntityDaoConfig, this);
        taskHistoryEntityDao = new TaskHistoryEntityDao(taskHistoryEntityDaoConfig, this);
        mapObjectEntityDao = new MapObjectEntityDao(mapObjectEntityDaoConfig, this);
        appPermissionEntityDao = new AppPermissionEntityDao(appPermissionEntityDaoConfig, this);
        messageEntityDao = new MessageEntityDao(messageEntityDaoConfig, this);
        statusEntityDao = new StatusEntityDao(statusEntityDaoConfig, this);
        formTemplateEntityDao = new FormTemplateEntityDao(formTemplateEntityDaoConfig, this);
        formTemplateItemEntityDao = new FormTemplateItemEntityDao(formTemplateItemEntityDaoConfig, this);
        formDescriptionDraftEntityDao = new FormDescriptionDraftEntityDao(formDescriptionDraftEntityDaoConfig, this);
        formItemDraftEntityDao = new FormItemDraftEntityDao(formItemDraftEntityDaoConfig, this);

        // Maps each entity class to its DAO. For example, a session call given an
        // AppPermissionEntity is routed to appPermissionEntityDao.
        registerDao(ServerSyncItemEntity.class, serverSyncItemEntityDao);
        registerDao(TaskEntity.class, taskEntityDao);
        registerDao(TaskStatusFormTemplateEntity.class, taskStatusFormTemplateEntityDao);
        registerDao(TaskFileAttachmentEntity.class, taskFileAttachmentEntityDao);
        registerDao(TaskHistoryEntity.class, taskHistoryEntityDao);
        registerDao(MapObjectEntity.class, mapObjectEntityDao);
        registerDao(AppPermissionEntity.class, appPermissionEntityDao);
        registerDao(MessageEntity.class, messageEntityDao);
        registerDao(StatusEntity.class, statusEntityDao);
        registerDao(FormTemplateEntity.class, formTemplateEntityDao);
        registerDao(FormTemplateItemEntity.class, formTemplateItemEntityDao);
        registerDao(FormDescriptionDraftEntity.class, formDescriptionDraftEntityDao);
        registerDao(FormItemDraftEntity.class, formItemDraftEntityDao);
    }
    
    /**
     * Empties the entity cache of every DAO, so later loads build new objects instead of returning
     * cached ones. Rows in the database are not touched.
     */
    public void clear() {
        serverSyncItemEntityDaoConfig.clearIdentityScope();
        taskEntityDaoConfig.clearIdentityScope();
        taskStatusFormTemplateEntityDaoConfig.clearIdentityScope();
        taskFileAttachmentEntityDaoConfig.clearIdentityScope();
        taskHistoryEntityDaoConfig.clearIdentityScope();
        mapObjectEntityDaoConfig.clearIdentityScope();
        appPermissionEntityDaoConfig.clearIdentityScope();
        messageEntityDaoConfig.clearIdentityScope();
        statusEntityDaoConfig.clearIdentityScope();
        formTemplateEntityDaoConfig.clearIdentityScope();
        formTemplateItemEntityDaoConfig.clearIdentityScope();
        formDescriptionDraftEntityDaoConfig.clearIdentityScope();
        formItemDraftEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the instance made in the constructor, so repeated calls share one DAO
     * and its cache.
     */
    public ServerSyncItemEntityDao getServerSyncItemEntityDao() {
        return serverSyncItemEntityDao;
    }

    public TaskEntityDao getTaskEntityDao() {
        return taskEntityDao;
    }

    public TaskStatusFormTemplateEntityDao getTaskStatusFormTemplateEntityDao() {
        return taskStatusFormTemplateEntityDao;
    }

    public TaskFileAttachmentEntityDao getTaskFileAttachmentEntityDao() {
        return taskFileAttachmentEntityDao;
    }

    public TaskHistoryEntityDao getTaskHistoryEntityDao() {
        return taskHistoryEntityDao;
    }

    public MapObjectEntityDao getMapObjectEntityDao() {
        return mapObjectEntityDao;
    }

    public AppPermissionEntityDao getAppPermissionEntityDao() {
        return appPermissionEntityDao;
    }

    public MessageEntityDao getMessageEntityDao() {
        return messageEntityDao;
    }

    public StatusEntityDao getStatusEntityDao() {
        return statusEntityDao;
    }

    public FormTemplateEntityDao getFormTemplateEntityDao() {
        return formTemplateEntityDao;
    }

    public FormTemplateItemEntityDao getFormTemplateItemEntityDao() {
        return formTemplateItemEntityDao;
    }

    public FormDescriptionDraftEntityDao getFormDescriptionDraftEntityDao() {
        return formDescriptionDraftEntityDao;
    }

    public FormItemDraftEntityDao getFormItemDraftEntityDao() {
        return formItemDraftEntityDao;
    }

}
