/*
 * Ties together the thirteen table DAOs of schema version 4. Static helpers create or drop every
 * table in one fixed order, and the constructor registers each DAO class with the base master.
 * newSession then hands that registration map to a DaoSession. The nested OpenHelper creates the
 * tables when Android's helper first builds the database, and DevOpenHelper answers a version
 * upgrade by discarding all tables and creating them again empty.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v4;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the Android open helper as the database version; a stored version lower than this
     * one triggers onUpgrade.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Runs each DAO's createTable in turn. With ifNotExists false, the first table that
        // already exists makes execSQL fail and stops the tables after it.
        ServerSyncItemEntityDao.createTable(db, ifNotExists);
        TaskEntityDao.createTable(db, ifNotExists);
        TaskStatusFormTemplateEntityDao.createTable(db, ifNotExists);
        TaskFileAttachmentEntityDao.createTable(db, ifNotExists);
        TaskHistoryEntityDao.createTable(db, ifNotExists);
        MapObjectEntityDao.createTable(db, ifNotExists);
        AppPermissionEntityDao.createTable(db, ifNotExists);
        MessageEntityDao.createTable(db, ifNotExists);
        StatusEntityDao.createTable(db, ifNotExists);
        FormTemplateEntityDao.createTable(db, ifNotExists);
        FormTemplateItemEntityDao.createTable(db, ifNotExists);
        FormDescriptionDraftEntityDao.createTable(db, ifNotExists);
        FormItemDraftEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // ifExists true lets this run on a database where some or all of the tables are missing.
        ServerSyncItemEntityDao.dropTable(db, ifExists);
        TaskEntityDao.dropTable(db, ifExists);
        TaskStatusFormTemplateEntityDao.dropTable(db, ifExists);
        TaskFileAttachmentEntityDao.dropTable(db, ifExists);
        TaskHistoryEntityDao.dropTable(db, ifExists);
        MapObjectEntityDao.dropTable(db, ifExists);
        AppPermissionEntityDao.dropTable(db, ifExists);
        MessageEntityDao.dropTable(db, ifExists);
        StatusEntityDao.dropTable(db, ifExists);
        FormTemplateEntityDao.dropTable(db, ifExists);
        FormTemplateItemEntityDao.dropTable(db, ifExists);
        FormDescriptionDraftEntityDao.dropTable(db, ifExists);
        FormItemDraftEntityDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists false is enough here because onCreate runs only for a database that has
            // no schema yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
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
            // Every row is lost. For example, an upgrade from 3 to 4 drops all thirteen tables,
            // APP_PERMISSIONS included, and onCreate rebuilds them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface and defers to the
        // constructor below.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds that DAO's DaoConfig into daoConfigMap. DaoSession looks up
        // every one of these thirteen classes, so leaving a DAO out here makes session
        // construction fail.
        registerDaoClass(ServerSyncItemEntityDao.class);
        registerDaoClass(TaskEntityDao.class);
        registerDaoClass(TaskStatusFormTemplateEntityDao.class);
        registerDaoClass(TaskFileAttachmentEntityDao.class);
        registerDaoClass(TaskHistoryEntityDao.class);
        registerDaoClass(MapObjectEntityDao.class);
        registerDaoClass(AppPermissionEntityDao.class);
        registerDaoClass(MessageEntityDao.class);
        registerDaoClass(StatusEntityDao.class);
        registerDaoClass(FormTemplateEntityDao.class);
        registerDaoClass(FormTemplateItemEntityDao.class);
        registerDaoClass(FormDescriptionDraftEntityDao.class);
        registerDaoClass(FormItemDraftEntityDao.class);
    }
    
    public DaoSession newSession() {
        // The default session uses IdentityScopeType.Session, which caches loaded entities so that
        // a row read twice within the session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static DaoSession newDevSession(Context context, String dbName) {
        // Each call builds a new helper. getWritableDb opens the named database and first runs
        // onCreate, or the destructive onUpgrade, when the stored version calls for it.
        DevOpenHelper devOpenHelper = new DevOpenHelper(context, dbName);
        Database database = devOpenHelper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(database);
        return daoMaster.newSession();
    }
}
