/*
 * Moves the schema from version 4 to 5 in three kinds of step. Nine tables are rebuilt from the v5
 * DAOs, so their earlier rows are lost. TASKS gains five nullable sync columns. Form drafts move
 * into a new FORM_DESCRIPTIONS table, and that move must run in the order shown: create the
 * target, copy the rows, then drop FORM_DESCRIPTION_DRAFTS, since dropping first would lose every
 * draft.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration;

import org.greenrobot.greendao.database.Database;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v5.ActiveStatusEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v5.AttachmentEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v5.FormDescriptionEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v5.MapObjectEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v5.MessageEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v5.SettingEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v5.StatusEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v5.TaskHistoryEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v5.TrackEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v5.TrackPointEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.OpenHelper;

public class MigrationRecipeFrom4To5 implements OpenHelper.MigrationRecipe
{
    /**
     * The draft copy needs FORM_DESCRIPTION_DRAFTS to exist with each selected column, or execSQL
     * throws. Each draft yields one row whose MODIFICATION_DATE is its CREATION_DATE; a draft
     * created at time T gets T for both. SYNC_FLAG and SYNC_FAIL_COUNT start at 0.
     * FORM_DESCRIPTIONS is created with true and is not dropped first, so an existing table is
     * kept and the drafts are appended to it.
     */
    @Override
    public void apply(Database db)
    {
        Log.i("Apply upgrade recipe schema from version " + "4" + " to " + "5");
        // Добавление таблиц и полей для 5 версии схемы
        // Хранилище объектов на карте
        MapObjectEntityDao.dropTable(db, true);
        // Dropping before creating is what discards the earlier rows and layout. A create alone
        // uses IF NOT EXISTS and would keep an older table as it was.
        MapObjectEntityDao.createTable(db, true);

        // История задачи
        TaskHistoryEntityDao.dropTable(db, true);
        TaskHistoryEntityDao.createTable(db, true);

        // Статусы
        StatusEntityDao.dropTable(db, true);
        StatusEntityDao.createTable(db, true);

        // актуальные статусы сотрудника
        ActiveStatusEntityDao.dropTable(db, true);
        ActiveStatusEntityDao.createTable(db, true);

        // Настройки
        SettingEntityDao.dropTable(db, true);
        SettingEntityDao.createTable(db, true);

        // Сообщения
        MessageEntityDao.dropTable(db, true);
        MessageEntityDao.createTable(db, true);

        // Вложения
        AttachmentEntityDao.dropTable(db, true);
        AttachmentEntityDao.createTable(db, true);

        // Поля для синхронизации в задаче
        db.execSQL("ALTER TABLE TASKS ADD COLUMN \"SYNC_FLAG\" INTEGER");
        // Like SYNC_FLAG above, these four columns have no default, so existing tasks hold NULL in
        // every sync field.
        db.execSQL("ALTER TABLE TASKS ADD COLUMN \"SYNC_UUID\" TEXT");
        db.execSQL("ALTER TABLE TASKS ADD COLUMN \"SYNC_TIMESTAMP\" INTEGER");
        db.execSQL("ALTER TABLE TASKS ADD COLUMN \"SYNC_FAIL_COUNT\" INTEGER");
        db.execSQL("ALTER TABLE TASKS ADD COLUMN \"SYNC_FAIL_ERROR\" TEXT");

        // Добавляем новую таблицу FORM_DESCRIPTIONS
        FormDescriptionEntityDao.createTable(db, true);
        // Переносим данные из старых черновиков в новую таблицу
        db.execSQL("INSERT INTO FORM_DESCRIPTIONS" +
                "    (FORM_TEMPLATE_ID,TASK_ID,TASK_OLD_STATUS,TASK_NEW_STATUS,TASK_TITLE,NAME,CREATION_DATE,MODIFICATION_DATE,SYNC_FLAG,SYNC_FAIL_COUNT) " +
                "SELECT FORM_TEMPLATE_ID,TASK_ID,TASK_OLD_STATUS,TASK_NEW_STATUS,TASK_TITLE,NAME,CREATION_DATE,CREATION_DATE,0,0 " +
                "FROM FORM_DESCRIPTION_DRAFTS");
        // Удаляем старую таблицу
        db.execSQL("DROP TABLE IF EXISTS " + "FORM_DESCRIPTION_DRAFTS");
        // Добавляем таблицы для трекинга
        TrackEntityDao.dropTable(db, true);
        TrackEntityDao.createTable(db, true);
        TrackPointEntityDao.dropTable(db, true);
        TrackPointEntityDao.createTable(db, true);
    }
}
