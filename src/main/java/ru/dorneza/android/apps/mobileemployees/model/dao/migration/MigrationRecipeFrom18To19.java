/*
 * Moves the schema from version 18 to 19 by adding ManagerName and ManagerPhone TEXT columns to
 * TASKS, named by the current task DAO.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration;

import org.greenrobot.greendao.database.Database;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.OpenHelper;

public class MigrationRecipeFrom18To19 implements OpenHelper.MigrationRecipe
{
    @Override
    public void apply(Database db)
    {
        // The phone is stored as TEXT rather than a number, so leading zeros and a leading plus
        // sign are kept as written. Old tasks get NULL in both columns.
        Log.i("Apply upgrade recipe schema from version " + "18" + " to " + "19");

        // ManagerName
        db.execSQL("ALTER TABLE TASKS ADD COLUMN \"" + TaskEntityDao.Properties.ManagerName.columnName + "\" TEXT");

        // ManagerPhone
        db.execSQL("ALTER TABLE TASKS ADD COLUMN \"" + TaskEntityDao.Properties.ManagerPhone.columnName + "\" TEXT");

        Log.called();
    }
}
