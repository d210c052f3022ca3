/*
 * Builds a greenDAO session over one Database that owns one DAO per entity type in this package
 * and hands those DAOs out through getters. The constructor takes a shared map of prepared
 * DaoConfig objects and clones each one. It gives each clone an identity scope of the requested
 * type, builds the DAO on that clone with this session as owner, and registers the DAO under its
 * entity class so the base session's generic entity methods can find it. Because every session
 * works on its own clones, identity caches are per session, and clear() empties only this
 * session's caches. The map must hold a config for each of the twenty DAO classes used here.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v19;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, each a clone private to this session. They are kept as fields, not just
     * passed to the DAOs, so that clear() can reach every identity scope after construction.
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
    private final DaoConfig textTemplatesEntityDaoConfig;

    /**
     * Built once in the constructor from the matching config above and never reassigned, so once
     * construction succeeds each getter keeps returning the same non-null DAO for the life of the
     * session.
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
    private final TextTemplatesEntityDao textTemplatesEntityDao;

    /**
     * The database goes to the base session, type picks the identity scope kind for every DAO, and
     * map is only read, keyed by DAO class. If a DAO class is missing from the map, map.get
     * returns null and the following clone call throws NullPointerException, so the session is
     * never created.
     */
    public DaoSession(Database database, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
        super(database);

        // Cloning before initIdentityScope means the scope created here sits on this session's
        // copy rather than on the shared config in the map. Two sessions built from the same map
        // therefore keep separate caches: with a session scope, repeated loads of one key through
        // this session's DAO can share an object, while another session builds its own.
        serverSyncItemEntityDaoConfig = map.get(ServerSyncItemEntityDao.class).clone();
        serverSyncItemEntityDaoConfig.initIdentityScope(type);

        attachmentEntityDaoConfig = map.get(AttachmentEntityDao.class).clone();
        attachmentEntityDaoConfig.initIdentityScope(type);

        taskEntityDaoConfig = map.get(TaskEntityDao.class).clone();
        taskEntityDaoConfig.initIdentityScope(type);

        taskStatusFormTemplateEntityDaoConfig = map.get(TaskStatusFormTemplateEntityDao.class).clone();
        taskStatusFormTemplateEntityDaoConfig.initIdentityScope(type);

        taskFileAttachmentEntityDaoConfig = map.get(TaskFileAttachmentEntityDao.class).clone();
        taskFileAttachmentEntityDaoConfig.initIdentityScope(type);

        taskHistoryEntityDaoConfig = map.get(TaskHistoryEntityDao.class).clone();
        taskHistoryEntityDaoConfig.initIdentityScope(type);

        mapObjectEntityDaoConfig = map.get(MapObjectEntityDao.class).clone();
        mapObjectEntityDaoConfig.initIdentityScope(type);

        appPermissionEntityDaoConfig = map.get(AppPermissionEntityDao.class).clone();
        appPermissionEntityDaoConfig.initIdentityScope(type);

        messageEntityDaoConfig = map.get(MessageEntityDao.class).clone();
        messageEntityDaoConfig.initIdentityScope(type);

        settingEntityDaoConfig = map.get(SettingEntityDao.class).clone();
        settingEntityDaoConfig.initIdentityScope(type);

        statusEntityDaoConfig = map.get(StatusEntityDao.class).clone();
        statusEntityDaoConfig.initIdentityScope(type);

        activeStatusEntityDaoConfig = map.get(ActiveStatusEntityDao.class).clone();
        activeStatusEntityDaoConfig.initIdentityScope(type);

        formTemplateEntityDaoConfig = map.get(FormTemplateEntityDao.class).clone();
        formTemplateEntityDaoConfig.initIdentityScope(type);

        formTemplateItemEntityDaoConfig = map.get(FormTemplateItemEntityDao.class).clone();
        formTemplateItemEntityDaoConfig.initIdentityScope(type);

        formTemplateItemConditionEntityDaoConfig = map.get(FormTemplateItemConditionEntityDao.class).clone();
        formTemplateItemConditionEntityDaoConfig.initIdentityScope(type);

        formDescriptionEntityDaoConfig = map.get(FormDescriptionEntityDao.class).clone();
        formDescriptionEntityDaoConfig.initIdentityScope(type);

        formItemDraftEntityDaoConfig = map.get(FormItemDraftEntityDao.class).clone();
        formItemDraftEntityDaoConfig.initIdentityScope(type);

        trackEntityDaoConfig = map.get(TrackEntityDao.class).clone();
        trackEntityDaoConfig.initIdentityScope(type);

        trackPointEntityDaoConfig = map.get(TrackPointEntityDao.class).clone();
        trackPointEntityDaoConfig.initIdentityScope(type);

        textTemplatesEntityDaoConfig = map.get(TextTemplatesEntityDao.class).clone();
        textTemplatesEntityDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its scope, because each DAO receives its
        // config, and with it the scope, at construction. Passing this gives each DAO a link back
        // to the session that owns it.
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
        textTemplatesEntityDao = new TextTemplatesEntityDao(textTemplatesEntityDaoConfig, this);

        // Registration records in the base session which DAO serves each entity class, which is
        // how generic session calls such as insert(entity) or load(Class, key) choose a DAO. Each
        // of the twenty entity classes is registered exactly once, so every lookup resolves to a
        // single DAO.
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
        registerDao(TextTemplatesEntity.class, textTemplatesEntityDao);
    }
    
    /**
     * Empties the identity cache on every config held by this session, one after another in field
     * order. Objects loaded earlier are no longer handed back from the cache, so later loads build
     * fresh objects from the database. Nothing stored in the database changes, and other sessions'
     * caches are not touched because they sit on other clones.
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
        textTemplatesEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor; repeated calls give the same instance
     * and do no work.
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

    public TextTemplatesEntityDao getTextTemplatesEntityDao() {
        return textTemplatesEntityDao;
    }

}
