/*
 * Ties 23 DAO classes into one database schema at version 21. The static createAllTables and
 * dropAllTables call each DAO's createTable or dropTable in turn. The constructor registers each
 * DAO class with the greenDAO base master, which builds the daoConfigMap that every DaoSession is
 * given. OpenHelper creates all tables when the database file is new, and DevOpenHelper handles
 * any version change by dropping and recreating everything. The usual path is: open helper, then
 * getWritableDb, then new DaoMaster, then newSession.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the profile database at schema version 21: creates and drops the 23 tables of the
 * current DAOs and hands out sessions over them.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The same version goes to the base master and to both open helpers; opening an older file
     * with a higher value runs onUpgrade, which in DevOpenHelper discards every row.
     */
    public static final int SCHEMA_VERSION = 21;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A new entity must be added here, in dropAllTables and in the constructor; if one list is
        // missed, its table is not created, not dropped, or has no DAO config in sessions.
        ServerSyncItemEntityDao.createTable(db, ifNotExists);
        AttachmentEntityDao.createTable(db, ifNotExists);
        TaskEntityDao.createTable(db, ifNotExists);
        TaskStatusFormTemplateEntityDao.createTable(db, ifNotExists);
        TaskFileAttachmentEntityDao.createTable(db, ifNotExists);
        TaskHistoryEntityDao.createTable(db, ifNotExists);
        MapObjectEntityDao.createTable(db, ifNotExists);
        AppPermissionEntityDao.createTable(db, ifNotExists);
        MessageEntityDao.createTable(db, ifNotExists);
        SettingEntityDao.createTable(db, ifNotExists);
        StatusEntityDao.createTable(db, ifNotExists);
        ActiveStatusEntityDao.createTable(db, ifNotExists);
        FormTemplateEntityDao.createTable(db, ifNotExists);
        FormTemplateItemEntityDao.createTable(db, ifNotExists);
        FormTemplateItemConditionEntityDao.createTable(db, ifNotExists);
        FormDescriptionEntityDao.createTable(db, ifNotExists);
        FormItemDraftEntityDao.createTable(db, ifNotExists);
        TrackEntityDao.createTable(db, ifNotExists);
        TrackPointEntityDao.createTable(db, ifNotExists);
        TextTemplatesEntityDao.createTable(db, ifNotExists);
        RouteEntityDao.createTable(db, ifNotExists);
        RouteVisitEntityDao.createTable(db, ifNotExists);
        RoutePathPointEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ServerSyncItemEntityDao.dropTable(db, ifExists);
        AttachmentEntityDao.dropTable(db, ifExists);
        TaskEntityDao.dropTable(db, ifExists);
        TaskStatusFormTemplateEntityDao.dropTable(db, ifExists);
        TaskFileAttachmentEntityDao.dropTable(db, ifExists);
        TaskHistoryEntityDao.dropTable(db, ifExists);
        MapObjectEntityDao.dropTable(db, ifExists);
        AppPermissionEntityDao.dropTable(db, ifExists);
        MessageEntityDao.dropTable(db, ifExists);
        SettingEntityDao.dropTable(db, ifExists);
        StatusEntityDao.dropTable(db, ifExists);
        ActiveStatusEntityDao.dropTable(db, ifExists);
        FormTemplateEntityDao.dropTable(db, ifExists);
        FormTemplateItemEntityDao.dropTable(db, ifExists);
        FormTemplateItemConditionEntityDao.dropTable(db, ifExists);
        FormDescriptionEntityDao.dropTable(db, ifExists);
        FormItemDraftEntityDao.dropTable(db, ifExists);
        TrackEntityDao.dropTable(db, ifExists);
        TrackPointEntityDao.dropTable(db, ifExists);
        TextTemplatesEntityDao.dropTable(db, ifExists);
        RouteEntityDao.dropTable(db, ifExists);
        RouteVisitEntityDao.dropTable(db, ifExists);
        RoutePathPointEntityDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade!
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade before returning,
        // so a version mismatch wipes the data before the session exists.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // The raw Android database is wrapped in greenDAO's StandardDatabase adapter so both
        // constructors share one path.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registerDaoClass call adds a DaoConfig to daoConfigMap; sessions can only build
        // DAOs whose class is registered here.
        registerDaoClass(ServerSyncItemEntityDao.class);
        registerDaoClass(AttachmentEntityDao.class);
        registerDaoClass(TaskEntityDao.class);
        registerDaoClass(TaskStatusFormTemplateEntityDao.class);
        registerDaoClass(TaskFileAttachmentEntityDao.class);
        registerDaoClass(TaskHistoryEntityDao.class);
        registerDaoClass(MapObjectEntityDao.class);
        registerDaoClass(AppPermissionEntityDao.class);
        registerDaoClass(MessageEntityDao.class);
        registerDaoClass(SettingEntityDao.class);
        registerDaoClass(StatusEntityDao.class);
        registerDaoClass(ActiveStatusEntityDao.class);
        registerDaoClass(FormTemplateEntityDao.class);
        registerDaoClass(FormTemplateItemEntityDao.class);
        registerDaoClass(FormTemplateItemConditionEntityDao.class);
        registerDaoClass(FormDescriptionEntityDao.class);
        registerDaoClass(FormItemDraftEntityDao.class);
        registerDaoClass(TrackEntityDao.class);
        registerDaoClass(TrackPointEntityDao.class);
        registerDaoClass(TextTemplatesEntityDao.class);
        registerDaoClass(RouteEntityDao.class);
        registerDaoClass(RouteVisitEntityDao.class);
        registerDaoClass(RoutePathPointEntityDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by key, so loading the same row twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // The caller chooses the caching mode, for example IdentityScopeType.None to get a fresh
        // object on every load.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Subclasses still have to supply onUpgrade; only table creation is defined at this level.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only for a brand-new file, so plain CREATE TABLE is used and any table
            // that is already present causes an error.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Tables are dropped with IF EXISTS and then rebuilt through onCreate, so an upgrade
            // from version 20 to 21 leaves every table empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
