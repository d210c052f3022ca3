/*
 * Moves the schema from version 12 to 13 by adding a nullable TEXT column for CompetenceIDs to
 * TASKS, named by the v13 task DAO.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration;

import org.greenrobot.greendao.database.Database;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v13.TaskEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.OpenHelper;

public class MigrationRecipeFrom12To13 implements OpenHelper.MigrationRecipe
{
    @Override
    public void apply(Database db)
    {
        // No default is given, so tasks already stored read NULL for the new column.
        Log.i("Apply upgrade recipe schema from version " + "12" + " to " + "13");

        // Новый атрибут CompetenceIDs для задачи
        db.execSQL("ALTER TABLE TASKS ADD COLUMN \"" + TaskEntityDao.Properties.CompetenceIDs.columnName + "\" TEXT");

        Log.called();
    }
}
