/*
 * Builds one data-access object for each of nineteen entity types over a single database and keeps
 * them together so they share one session. The constructor takes a map of prepared configurations
 * keyed by data-access class and handles each entry in turn. It clones the entry, gives the clone
 * an identity scope of the requested type, builds the matching data-access object on that clone,
 * then registers the object under its entity class with the base session. Getters hand out those
 * instances, and clear empties every identity scope at once so later reads go back to the
 * database.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v11;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configurations. Each holds the table metadata and the
     * identity scope used by the matching data-access object below, so clearing one here affects
     * what that object caches.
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
     * Created once in the constructor and never replaced; every getter returns these same
     * instances for the life of the session.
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
     * Every one of the nineteen data-access classes must have an entry in daoConfigMap. A missing
     * key makes get return null, and the clone call then throws a NullPointerException before the
     * session is usable. The map itself is only read, so one map can feed many sessions.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Gives the database to the base session, which uses it for its own helpers such as
        // running work in a transaction.
        super(db);

        // Cloning instead of using the map's entry keeps the identity scope set up on the next
        // line private to this session. Without it, two sessions built from the same map would
        // share cached entity objects.
        serverSyncItemEntityDaoConfig = daoConfigMap.get(ServerSyncItemEntityDao.class).clone();
        // With IdentityScopeType.Session this creates a cache from primary key to loaded entity,
        // so loading the same row twice returns the same object. With IdentityScopeType.None no
        // cache is made and each load builds a new object. The same pattern repeats for each
        // configuration below.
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

        // The data-access objects must be built only after every configuration has its identity
        // scope, because each object takes the scope from its configuration when constructed.
        // Passing this links each object back to the session.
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

        // Registration maps each entity class to its data-access object so the base session's
        // generic methods, such as insert or load given an entity or entity class, can find the
        // right object. An entity class left out here cannot be used through those methods.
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
     * Empties the cache of every configuration's identity scope, so later loads read rows from the
     * database again instead of returning cached objects. Objects already handed to callers are
     * left as they are. This is needed after the database was changed by means that bypass these
     * data-access objects.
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
        // Every configuration must be listed here; one left out keeps its cached entities across
        // calls to clear.
        trackPointEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Plain accessor: like every getter below, it returns the instance built in the constructor,
     * which shares this session's identity scope for its entity type.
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
     * Last accessor. A new entity type needs its own config field, data-access field, clone and
     * scope setup, construction, registration, clear call and getter, added in each of these
     * places to keep the session consistent.
     */
    public TrackPointEntityDao getTrackPointEntityDao() {
        return trackPointEntityDao;
    }

}
