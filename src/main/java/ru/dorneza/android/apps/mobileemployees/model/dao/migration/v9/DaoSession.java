/*
 * Builds one data-access session over a single Database for nineteen entity types, each served by
 * its own DAO. The constructor works in three passes: it copies each entity's DaoConfig out of the
 * supplied map and gives the copy an identity scope of the requested type, then builds every DAO
 * on its copy with this session as owner, and finally registers each DAO under its entity class so
 * the generic AbstractDaoSession operations can find it. The copied configs are the state a DAO
 * shares with this session, which is why clear() works through the configs rather than the DAOs.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v9;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs; each carries the identity scope its DAO reads through,
     * and clear() empties them.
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
     * Assigned once in the constructor and never replaced, so every getter returns the same
     * instance for the life of the session.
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
     * daoConfigMap must hold an entry for each of the nineteen DAO classes; a missing key makes
     * get return null and the following clone throw NullPointerException, so no session is built.
     * The same type is applied to all nineteen configs, so one session cannot mix cached and
     * uncached entity types.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Java requires the super call first; the base class keeps the database for its own
        // operations, such as running transactions.
        super(db);

        // clone() gives this session its own config object, so the identity scope set up next is
        // attached to the copy and the entry in daoConfigMap is not the object being changed;
        // several sessions built from one map therefore do not write their scopes into a shared
        // config.
        serverSyncItemEntityDaoConfig = daoConfigMap.get(ServerSyncItemEntityDao.class).clone();
        // The scope has to exist before the matching DAO is constructed further down, because an
        // AbstractDao takes its identity scope from the config when it is built.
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

        // DAOs are created only after all nineteen configs have their scopes, and each is handed
        // this session as its owner.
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

        // registerDao keys each DAO by entity class, which lets the inherited generic methods, for
        // example insert(entity) or load(TaskEntity.class, key), pick the DAO from the entity's
        // class; an entity type left out here would fail in those generic calls even though its
        // getter still works.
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
     * Empties the entity cache in every config, so later loads read rows from the database again
     * instead of returning objects already held in memory. The database itself is not changed.
     * Entities handed out before the call stay usable but will not be the same instances that
     * later loads return. With a scope type that keeps no cache the configs hold no scope and
     * these calls have nothing to empty.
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
     * Getters create and configure nothing; they return the DAOs built in the constructor, so a
     * caller may keep the reference for as long as the session is in use.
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
