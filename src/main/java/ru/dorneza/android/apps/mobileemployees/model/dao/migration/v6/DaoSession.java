/*
 * Wires one greenDAO session over a single Database: for each of 19 entity kinds it clones the
 * shared DaoConfig, gives the clone its own identity scope, builds the matching DAO on that clone,
 * and registers the DAO under its entity class. The constructor does all of this in three passes
 * that must run in order: configs first, then DAOs, then registration. The session then hands out
 * the same DAO instances through getters for its whole life. clear() drops the cached entities
 * held in every config's identity scope without touching the database.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v6;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Each entity kind has a paired config field and DAO field, and every method here walks all 19
 * pairs, so adding an entity means touching the fields, all three constructor passes, clear() and
 * a getter.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These configs are this session's own copies, not the ones in the constructor's map, so the
     * identity scopes created and cleared here belong to this session alone.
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
     * Built once in the constructor and never replaced, so every caller of a getter shares one DAO
     * per entity kind, and with it that DAO's identity scope.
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
     * The map must hold an entry for each of the 19 DAO classes used below; a missing key makes
     * get return null and the clone call throw NullPointerException before any DAO exists. The
     * same IdentityScopeType is applied to every entity kind, so one session cannot mix cached and
     * uncached entities.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The superclass keeps the Database for the session's generic operations; Java requires
        // this call before any field is set.
        super(db);

        // Cloning before initIdentityScope keeps the scope out of the map's shared config, so two
        // sessions built from the same map do not share cached entities; the same clone-then-init
        // pair repeats for each of the 19 kinds below.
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

        // DAOs are built only after every config has its identity scope, since each DAO takes its
        // config as given; passing this lets each DAO reach back to the session that owns it.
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

        // Registration maps each entity class to its DAO so the superclass's generic calls, which
        // receive only an entity object or class, can find the right DAO; an entity class left out
        // here cannot be handled through those generic calls, though its getter still works.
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
     * Clearing only empties the in-memory identity scopes, one per entity kind; rows stay in the
     * database, entity objects callers already hold are not changed, and later loads read fresh
     * objects from the database instead of returning cached ones.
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
     * Every getter returns the instance built in the constructor, never a new one, so the result
     * can be kept and reused for the life of the session.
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

    /**
     * Last of the 19 getters; like the others it does no lookup and cannot return null once the
     * constructor has completed.
     */
    public TrackPointEntityDao getTrackPointEntityDao() {
        return trackPointEntityDao;
    }

}
