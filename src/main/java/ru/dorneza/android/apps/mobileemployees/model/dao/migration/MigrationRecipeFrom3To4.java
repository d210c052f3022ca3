/*
 * Moves the schema from version 3 to 4 by dropping and recreating the app-permission table from
 * the v4 DAO, which discards its rows.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration;

import org.greenrobot.greendao.database.Database;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v4.AppPermissionEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.OpenHelper;

public class MigrationRecipeFrom3To4 implements OpenHelper.MigrationRecipe
{
    @Override
    public void apply(Database db)
    {
        Log.i("Apply upgrade recipe schema from version " + "3" + " to " + "4");
        // Пересоздание таблицы разрешений приложения
        AppPermissionEntityDao.dropTable(db, true);
        // The true flag makes the create use IF NOT EXISTS. Here it always creates, because the
        // drop has just removed the table.
        AppPermissionEntityDao.createTable(db, true);
    }
}
