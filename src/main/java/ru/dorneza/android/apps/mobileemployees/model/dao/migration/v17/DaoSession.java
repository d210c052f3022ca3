/*
 * Builds one database session over nineteen entity tables by pairing each entity class with its
 * own DAO. For each DAO class it clones the configuration found in the supplied map and gives the
 * clone an identity scope of the requested kind. It then constructs the DAO from that clone and
 * this session, and registers the DAO under its entity class with the base session. Configs and
 * DAOs sit in final fields set once in the constructor, and getters hand out those same DAO
 * instances. clear() empties the identity scope held by every config, which is the cache its DAO
 * reads from.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v17;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Concrete session for this package's entity set. The base class keeps the database given to super
 * and the entity-to-DAO map that registerDao fills.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs from the constructor's map. Each copy holds the identity
     * scope its DAO uses, which is why clear() works through these fields rather than through the
     * DAOs.
     */
    private final DaoConfig serverSyncItemEntityDaoConfig;
    private final DaoConfig attachmentEntityDaoConfig;
    private final DaoConfig taskEntityDaoConfig;
    private final DaoConfig taskStatusFormTemplateEntityDaoConfig;
    private final DaoConfig taskFileAttachmentEntityDaoConfig;
    private final DaoConfig taskHistoryEntityDaoConfig;
    private final DaoConfig mapObjectEntityDaoConfig;
    private final DaoConfig appPermissionEntityDaoConfig;
    private final DaoConfig messageEntityDaoConfig;
    private final DaoConfig settingEntityDaoConfig;
    private final DaoConfig statusEntityDaoConfig;
    private final DaoConfig activeStatusEntityDaoConfig;
    private final DaoConfig formTemplateEntityDaoConfig;
    private final DaoConfig formTemplateItemEntityDaoConfig;
    private final DaoConfig formTemplateItemConditionEntityDaoConfig;
    private final DaoConfig formDescriptionEntityDaoConfig;
    private final DaoConfig formItemDraftEntityDaoConfig;
    private final DaoConfig trackEntityDaoConfig;
    private final DaoConfig trackPointEntityDaoConfig;

    /**
     * One DAO per entity, built once in the constructor. They are never replaced, so each lives as
     * long as this session.
     */
    private final ServerSyncItemEntityDao serverSyncItemEntityDao;
    private final AttachmentEntityDao attachmentEntityDao;
    private final TaskEntityDao taskEntityDao;
    private final TaskStatusFormTemplateEntityDao taskStatusFormTemplateEntityDao;
    private final TaskFileAttachmentEntityDao taskFileAttachmentEntityDao;
    private final TaskHistoryEntityDao taskHistoryEntityDao;
    private final MapObjectEntityDao mapObjectEntityDao;
    private final AppPermissionEntityDao appPermissionEntityDao;
    private final MessageEntityDao messageEntityDao;
    private final SettingEntityDao settingEntityDao;
    private final StatusEntityDao statusEntityDao;
    private final ActiveStatusEntityDao activeStatusEntityDao;
    private final FormTemplateEntityDao formTemplateEntityDao;
    private final FormTemplateItemEntityDao formTemplateItemEntityDao;
    private final FormTemplateItemConditionEntityDao formTemplateItemConditionEntityDao;
    private final FormDescriptionEntityDao formDescriptionEntityDao;
    private final FormItemDraftEntityDao formItemDraftEntityDao;
    private final TrackEntityDao trackEntityDao;
    private final TrackPointEntityDao trackPointEntityDao;

    /**
     * The map must hold an entry for every one of the nineteen DAO classes used below. A missing
     * key makes get return null, and the clone call then throws NullPointerException, so the
     * session cannot be built. The type picks the caching: IdentityScopeType.None leaves entities
     * uncached, while Session makes repeated loads of the same key within this session return the
     * same object.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The database goes to the base session first, before any DAO is created or registered.
        super(db);

        // Cloning gives this session its own config object, so the identity scope created on it
        // belongs to this session only and the map's entry is left as it was. Two sessions built
        // from the same map therefore do not share cached entities. Each initIdentityScope call
        // must run on its clone before the DAO below is constructed from that clone.
        serverSyncItemEntityDaoConfig = daoConfigMap.get(ServerSyncItemEntityDao.class).clone();
        serverSyncItemEntityDaoConfig.initIdentityScope(type);

        attachmentEntityDaoConfig = daoConfigMap.get(AttachmentEntityDao.class).clone();
        attachmentEntityDaoConfig.initIdentityScope(type);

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

        settingEntityDaoConfig = daoConfigMap.get(SettingEntityDao.class).clone();
        settingEntityDaoConfig.initIdentityScope(type);

        statusEntityDaoConfig = daoConfigMap.get(StatusEntityDao.class).clone();
        statusEntityDaoConfig.initIdentityScope(type);

        activeStatusEntityDaoConfig = daoConfigMap.get(ActiveStatusEntityDao.class).clone();
        activeStatusEntityDaoConfig.initIdentityScope(type);

        formTemplateEntityDaoConfig = daoConfigMap.get(FormTemplateEntityDao.class).clone();
        formTemplateEntityDaoConfig.initIdentityScope(type);

        formTemplateItemEntityDaoConfig = daoConfigMap.get(FormTemplateItemEntityDao.class).clone();
        formTemplateItemEntityDaoConfig.initIdentityScope(type);

        formTemplateItemConditionEntityDaoConfig = daoConfigMap.get(FormTemplateItemConditionEntityDao.class).clone();
        formTemplateItemConditionEntityDaoConfig.initIdentityScope(type);

        formDescriptionEntityDaoConfig = daoConfigMap.get(FormDescriptionEntityDao.class).clone();
        formDescriptionEntityDaoConfig.initIdentityScope(type);

        formItemDraftEntityDaoConfig = daoConfigMap.get(FormItemDraftEntityDao.class).clone();
        formItemDraftEntityDaoConfig.initIdentityScope(type);

        trackEntityDaoConfig = daoConfigMap.get(TrackEntityDao.class).clone();
        trackEntityDaoConfig.initIdentityScope(type);

        trackPointEntityDaoConfig = daoConfigMap.get(TrackPointEntityDao.class).clone();
        trackPointEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, since each DAO takes
        // its config at construction. Passing this ties each DAO to this session.
        serverSyncItemEntityDao = new ServerSyncItemEntityDao(serverSyncItemEntityDaoConfig, this);
        attachmentEntityDao = new AttachmentEntityDao(attachmentEntityDaoConfig, this);
        taskEntityDao = new TaskEntityDao(taskEntityDaoConfig, this);
        taskStatusFormTemplateEntityDao = new TaskStatusFormTemplateEntityDao(taskStatusFormTemplateEntityDaoConfig, this);
        taskFileAttachmentEntityDao = new TaskFileAttachmentEntityDao(taskFileAttachmentEntityDaoConfig, this);
        taskHistoryEntityDao = new TaskHistoryEntityDao(taskHistoryEntityDaoConfig, this);
        mapObjectEntityDao = new MapObjectEntityDao(mapObjectEntityDaoConfig, this);
        appPermissionEntityDao = new AppPermissionEntityDao(appPermissionEntityDaoConfig, this);
        messageEntityDao = new MessageEntityDao(messageEntityDaoConfig, this);
        settingEntityDao = new SettingEntityDao(settingEntityDaoConfig, this);
        statusEntityDao = new StatusEntityDao(statusEntityDaoConfig, this);
        activeStatusEntityDao = new ActiveStatusEntityDao(activeStatusEntityDaoConfig, this);
        formTemplateEntityDao = new FormTemplateEntityDao(formTemplateEntityDaoConfig, this);
        formTemplateItemEntityDao = new FormTemplateItemEntityDao(formTemplateItemEntityDaoConfig, this);
        formTemplateItemConditionEntityDao = new FormTemplateItemConditionEntityDao(formTemplateItemConditionEntityDaoConfig, this);
        formDescriptionEntityDao = new FormDescriptionEntityDao(formDescriptionEntityDaoConfig, this);
        formItemDraftEntityDao = new FormItemDraftEntityDao(formItemDraftEntityDaoConfig, this);
        trackEntityDao = new TrackEntityDao(trackEntityDaoConfig, this);
        trackPointEntityDao = new TrackPointEntityDao(trackPointEntityDaoConfig, this);

        // Registration maps each entity class to its DAO in the base session. The session's
        // generic entity operations, such as insert, load or delete by entity object, look up the
        // DAO here by the entity's class. An entity class missing from this list could be handled
        // only through its getter.
        registerDao(ServerSyncItemEntity.class, serverSyncItemEntityDao);
        registerDao(AttachmentEntity.class, attachmentEntityDao);
        registerDao(TaskEntity.class, taskEntityDao);
        registerDao(TaskStatusFormTemplateEntity.class, taskStatusFormTemplateEntityDao);
        registerDao(TaskFileAttachmentEntity.class, taskFileAttachmentEntityDao);
        registerDao(TaskHistoryEntity.class, taskHistoryEntityDao);
        registerDao(MapObjectEntity.class, mapObjectEntityDao);
        registerDao(AppPermissionEntity.class, appPermissionEntityDao);
        registerDao(MessageEntity.class, messageEntityDao);
        registerDao(SettingEntity.class, settingEntityDao);
        registerDao(StatusEntity.class, statusEntityDao);
        registerDao(ActiveStatusEntity.class, activeStatusEntityDao);
        registerDao(FormTemplateEntity.class, formTemplateEntityDao);
        registerDao(FormTemplateItemEntity.class, formTemplateItemEntityDao);
        registerDao(FormTemplateItemConditionEntity.class, formTemplateItemConditionEntityDao);
        registerDao(FormDescriptionEntity.class, formDescriptionEntityDao);
        registerDao(FormItemDraftEntity.class, formItemDraftEntityDao);
        registerDao(TrackEntity.class, trackEntityDao);
        registerDao(TrackPointEntity.class, trackPointEntityDao);
    }
    
    /**
     * Drops every cached entity from all nineteen identity scopes, so the next load of any key
     * reads the database again. Rows in the database are not changed, and objects already handed
     * to callers keep their current field values but are no longer the cached instance for their
     * key.
     */
    public void clear() {
        serverSyncItemEntityDaoConfig.clearIdentityScope();
        attachmentEntityDaoConfig.clearIdentityScope();
        taskEntityDaoConfig.clearIdentityScope();
        taskStatusFormTemplateEntityDaoConfig.clearIdentityScope();
        taskFileAttachmentEntityDaoConfig.clearIdentityScope();
        taskHistoryEntityDaoConfig.clearIdentityScope();
        mapObjectEntityDaoConfig.clearIdentityScope();
        appPermissionEntityDaoConfig.clearIdentityScope();
        messageEntityDaoConfig.clearIdentityScope();
        settingEntityDaoConfig.clearIdentityScope();
        statusEntityDaoConfig.clearIdentityScope();
        activeStatusEntityDaoConfig.clearIdentityScope();
        formTemplateEntityDaoConfig.clearIdentityScope();
        formTemplateItemEntityDaoConfig.clearIdentityScope();
        formTemplateItemConditionEntityDaoConfig.clearIdentityScope();
        formDescriptionEntityDaoConfig.clearIdentityScope();
        formItemDraftEntityDaoConfig.clearIdentityScope();
        trackEntityDaoConfig.clearIdentityScope();
        trackPointEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the instance built in the constructor, so every caller of one session
     * shares one DAO and the identity scope behind it.
     */
    public ServerSyncItemEntityDao getServerSyncItemEntityDao() {
        return serverSyncItemEntityDao;
    }

    public AttachmentEntityDao getAttachmentEntityDao() {
        return attachmentEntityDao;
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

    public SettingEntityDao getSettingEntityDao() {
        return settingEntityDao;
    }

    public StatusEntityDao getStatusEntityDao() {
        return statusEntityDao;
    }

    public ActiveStatusEntityDao getActiveStatusEntityDao() {
        return activeStatusEntityDao;
    }

    public FormTemplateEntityDao getFormTemplateEntityDao() {
        return formTemplateEntityDao;
    }

    public FormTemplateItemEntityDao getFormTemplateItemEntityDao() {
        return formTemplateItemEntityDao;
    }

    public FormTemplateItemConditionEntityDao getFormTemplateItemConditionEntityDao() {
        return formTemplateItemConditionEntityDao;
    }

    public FormDescriptionEntityDao getFormDescriptionEntityDao() {
        return formDescriptionEntityDao;
    }

    public FormItemDraftEntityDao getFormItemDraftEntityDao() {
        return formItemDraftEntityDao;
    }

    public TrackEntityDao getTrackEntityDao() {
        return trackEntityDao;
    }

    public TrackPointEntityDao getTrackPointEntityDao() {
        return trackPointEntityDao;
    }

}
