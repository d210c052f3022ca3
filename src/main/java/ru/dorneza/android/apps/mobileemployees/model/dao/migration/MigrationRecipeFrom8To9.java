/*
 * Moves the schema from version 8 to 9 by adding six nullable read-receipt columns to MESSAGES: a
 * read timestamp, a location date, longitude and latitude as REAL, a radius as INTEGER and extra
 * info as TEXT. Their names come from the v9 message DAO.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration;

import org.greenrobot.greendao.database.Database;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v9.MessageEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.OpenHelper;

public class MigrationRecipeFrom8To9 implements OpenHelper.MigrationRecipe
{
    @Override
    public void apply(Database db)
    {
        // SQLite takes one column per ALTER TABLE, hence six statements. Messages stored before
        // the upgrade hold NULL in all six.
        Log.i("Apply upgrade recipe schema from version " + "8" + " to " + "9");

        // Информация о прочтении сообщений
        db.execSQL("ALTER TABLE MESSAGES ADD COLUMN \"" + MessageEntityDao.Properties.ReadTimestamp.columnName + "\" INTEGER");
        db.execSQL("ALTER TABLE MESSAGES ADD COLUMN \"" + MessageEntityDao.Properties.ReadLocationDate.columnName + "\" INTEGER");
        db.execSQL("ALTER TABLE MESSAGES ADD COLUMN \"" + MessageEntityDao.Properties.ReadLocationLongitude.columnName + "\" REAL");
        db.execSQL("ALTER TABLE MESSAGES ADD COLUMN \"" + MessageEntityDao.Properties.ReadLocationLatitude.columnName + "\" REAL");
        db.execSQL("ALTER TABLE MESSAGES ADD COLUMN \"" + MessageEntityDao.Properties.ReadLocationRadius.columnName + "\" INTEGER");
        db.execSQL("ALTER TABLE MESSAGES ADD COLUMN \"" + MessageEntityDao.Properties.ReadAddInfo.columnName + "\" TEXT");
    }
}
