/*
 * Moves the schema from version 13 to 14 by adding an IsEditable INTEGER column to TASK_HISTORIES,
 * named by the v14 history DAO.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration;

import org.greenrobot.greendao.database.Database;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v14.TaskHistoryEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.OpenHelper;

public class MigrationRecipeFrom13To14 implements OpenHelper.MigrationRecipe
{
    @Override
    public void apply(Database db)
    {
        // No default is given, so history rows written before the upgrade hold NULL in the new
        // column, not 0 or 1.
        Log.i("Apply upgrade recipe schema from version " + "13" + " to " + "14");

        // Новый атрибут IsEditable для записи в истории
        db.execSQL("ALTER TABLE TASK_HISTORIES ADD COLUMN \"" + TaskHistoryEntityDao.Properties.IsEditable.columnName + "\" INTEGER");

        Log.called();
    }
}
