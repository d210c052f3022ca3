/*
 * Opens a profile database through OpenHelper from three starting states and checks the resulting
 * schema: no file yet, a file at version 3 with rows in it, and a file marked as version 22.
 * assertSchema21 is the shared check: the stored version must read 21, the session must hold 23
 * DAOs, and a query on each must run. Every open builds a new helper on the same file name, so a
 * later open in a test sees what the earlier one left.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.dorneza.android.apps.mobileemployees.model.dao.DaoMaster;
import ru.dorneza.android.apps.mobileemployees.model.dao.DaoSession;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormDescriptionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormItemDraftEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.ServerSyncItemEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.StatusEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskFileAttachmentEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskStatusFormTemplateEntityDao;

/** A profile database opened as SessionManager opens it: created at 21, upgraded step by step, rebuilt on downgrade. */
@RunWith(RobolectricTestRunner.class)
public class OpenHelperTest {

    private static final String NAME = "profile-database-test.db";

    /** TASKS before version 5: the columns no recipe adds. */
    private static final String TASKS_V4 = "CREATE TABLE TASKS (_id INTEGER PRIMARY KEY, EXTERNAL_ID TEXT,"
            + " USER_ID INTEGER NOT NULL, OBJECT_ID INTEGER NOT NULL, TITLE TEXT NOT NULL, DESCRIPTION TEXT, ADDRESS TEXT,"
            + " LONGITUDE REAL, LATITUDE REAL, CLIENT_NAME TEXT, CLIENT_PHONE TEXT, SECOND_ADDRESS TEXT,"
            + " SECOND_LONGITUDE REAL, SECOND_LATITUDE REAL, PRIORITY INTEGER, STATUS INTEGER, COMMENT_POLICY INTEGER,"
            + " MARKER INTEGER, CREATION_DATE INTEGER, MODIFIED_DATE INTEGER, DELIVERY_DATE INTEGER, READ_DATE INTEGER,"
            + " START_DATE INTEGER, DEADLINE_DATE INTEGER, DEADLINE_SHOWN INTEGER, UPDATE_SHOWN INTEGER)";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a new OpenHelper, and getWritableDatabase then creates, upgrades or
     * rebuilds the schema according to the version stored in the file.
     */
    private DaoSession open() {
        SQLiteDatabase db = new OpenHelper(app, NAME, null).getWritableDatabase();
        return new DaoMaster(db).newSession();
    }

    /**
     * Reads the stored version from the raw SQLiteDatabase behind greenDAO's Database wrapper.
     */
    private static int version(DaoSession session) {
        return ((SQLiteDatabase) session.getDatabase().getRawDatabase()).getVersion();
    }

    /** Every DAO selects all of its columns, so a table or column the schema lacks fails here. */
    private static void assertSchema21(DaoSession session) {
        assertEquals(21, version(session));
        // Adding or removing an entity changes this count, so it has to follow the schema.
        assertEquals(23, session.getAllDaos().size());
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            dao.queryBuilder().list();
        }
    }

    @Test
    public void freshInstallCreatesSchema21() {
        DaoSession session = open();
        assertSchema21(session);
        // The row is written through one helper and read through a second one, so it must have
        // reached the file.
        session.getStatusEntityDao().insert(new StatusEntity(1L, "Lunch", 0));
        assertEquals("Lunch", open().getStatusEntityDao().load(1L).getName());
    }

    @Test
    public void upgradeFromVersion3KeepsRows() {
        File file = app.getDatabasePath(NAME);
        file.getParentFile().mkdirs();
        // The old file is built by hand before any helper touches it: raw SQL for TASKS and the
        // two draft tables, plus createTable from three current DAOs, where false means no IF NOT
        // EXISTS clause.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        Database db = new StandardDatabase(old);
        old.execSQL(TASKS_V4);
        old.execSQL("CREATE TABLE FORM_DESCRIPTION_DRAFTS (_id INTEGER PRIMARY KEY, FORM_TEMPLATE_ID INTEGER,"
                + " TASK_ID INTEGER, TASK_OLD_STATUS INTEGER, TASK_NEW_STATUS INTEGER, TASK_TITLE TEXT, NAME TEXT,"
                + " CREATION_DATE INTEGER)");
        old.execSQL("CREATE TABLE FORM_ITEM_DRAFTS (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " FORM_DESCRIPTION_DRAFT_ID INTEGER NOT NULL, FORM_TEMPLATE_ITEM_ID INTEGER NOT NULL,"
                + " TYPE INTEGER NOT NULL, VALUE TEXT NOT NULL)");
        ServerSyncItemEntityDao.createTable(db, false);
        TaskStatusFormTemplateEntityDao.createTable(db, false);
        TaskFileAttachmentEntityDao.createTable(db, false);
        // Only the NOT NULL columns and STATUS are given; the fields the current TaskEntity adds
        // must come from the upgrade, and they are checked below as false and time 0.
        old.execSQL("INSERT INTO TASKS (_id, USER_ID, OBJECT_ID, TITLE, STATUS) VALUES (7, 1, 0, 'Fix the pump', 1)");
        // On an empty table this row receives _id 1, which the item row below refers to as
        // FORM_DESCRIPTION_DRAFT_ID 1.
        old.execSQL("INSERT INTO FORM_DESCRIPTION_DRAFTS (FORM_TEMPLATE_ID, TASK_ID, NAME, CREATION_DATE)"
                + " VALUES (3, 7, 'Act', 1000)");
        old.execSQL("INSERT INTO FORM_ITEM_DRAFTS (FORM_DESCRIPTION_DRAFT_ID, FORM_TEMPLATE_ITEM_ID, TYPE, VALUE)"
                + " VALUES (1, 30, 4, '42')");
        // Version 3 makes the next open run every upgrade step from 3 up to 21 over these rows.
        old.setVersion(3);
        old.close();

        DaoSession session = open();
        assertSchema21(session);
        TaskEntity task = session.getTaskEntityDao().load(7L);
        assertEquals("Fix the pump", task.getTitle());
        assertFalse(task.getIsDeleted());
        assertEquals(0, task.getCacheTimestamp().getTime());
        // unique() throws when more than one row matches, so the upgrade must move each draft
        // exactly once into the current tables, keeping its name, task ID and value.
        FormDescriptionEntity form = session.getFormDescriptionEntityDao().queryBuilder().unique();
        assertEquals("Act", form.getName());
        assertEquals(Long.valueOf(7), form.getTaskId());
        FormItemDraftEntity item = session.getFormItemDraftEntityDao().queryBuilder().unique();
        assertEquals("42", item.getValue());
    }

    @Test
    public void downgradeDropsAndRecreates() {
        DaoSession session = open();
        session.getStatusEntityDao().insert(new StatusEntity(1L, "Lunch", 0));
        SQLiteDatabase raw = (SQLiteDatabase) session.getDatabase().getRawDatabase();
        // Version 22 is newer than the helper's 21, which is the downgrade case.
        raw.setVersion(22);
        raw.close();

        session = open();
        assertSchema21(session);
        // The downgrade dropped and recreated the tables, so the Lunch row does not carry over.
        assertTrue(session.getStatusEntityDao().loadAll().isEmpty());
    }
}
