/*
 * Moves the schema from version 7 to 8 by adding an IsDeleted INTEGER column to TASKS and
 * TASK_HISTORIES, then setting it to 0 in every existing row.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration;

import org.greenrobot.greendao.database.Database;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v8.TaskEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v8.TaskHistoryEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.OpenHelper;

public class MigrationRecipeFrom7To8 implements OpenHelper.MigrationRecipe
{
    @Override
    public void apply(Database db)
    {
        Log.i("Apply upgrade recipe schema from version " + "7" + " to " + "8");

        // Добавление атрибута в TASKS
        db.execSQL("ALTER TABLE TASKS ADD COLUMN \"" + TaskEntityDao.Properties.IsDeleted.columnName + "\" INTEGER");
        // ADD COLUMN without a default leaves old rows NULL. This UPDATE turns them into 0, so
        // every task present at upgrade time holds 0 rather than NULL. It must follow the ALTER,
        // which creates the column.
        db.execSQL("UPDATE TASKS SET " + TaskEntityDao.Properties.IsDeleted.columnName + " = 0");

        // Добавление атрибута в TASK_HISTORIES
        db.execSQL("ALTER TABLE TASK_HISTORIES ADD COLUMN \"" + TaskHistoryEntityDao.Properties.IsDeleted.columnName + "\" INTEGER");
        // The same backfill for history rows. Here too the column is unquoted while the ALTER
        // quotes it; SQLite matches both to the same column.
        db.execSQL("UPDATE TASK_HISTORIES SET " + TaskHistoryEntityDao.Properties.IsDeleted.columnName + " = 0");
    }
}
