package ru.dorneza.android.apps.mobileemployees.model.dao.migration;

import org.greenrobot.greendao.database.Database;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.OpenHelper;

/**
 * Upgrades the schema from version 9 to 10 by adding the indexed cache timestamp to TASKS.
 */
public class MigrationRecipeFrom9To10 implements OpenHelper.MigrationRecipe
{
    @Override
    public void apply(Database db)
    {
        Log.i("Apply upgrade recipe schema from version " + "9" + " to " + "10");
        // The column is NOT NULL, so existing tasks get 0: older than any sync, they are replaced
        // or dropped by the next full task list from the server.
        db.execSQL("ALTER TABLE TASKS ADD COLUMN \"" + TaskEntityDao.Properties.CacheTimestamp.columnName + "\" INTEGER NOT NULL DEFAULT 0");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_TASKS_CACHE_TIMESTAMP ON \"TASKS\" (\"" + TaskEntityDao.Properties.CacheTimestamp.columnName + "\")");
        Log.called();
    }
}
