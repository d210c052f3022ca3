/*
 * Moves the schema from version 15 to 16 by adding AttachmentTypes and AttachmentFileNames TEXT
 * columns to TASK_HISTORIES, using the current history DAO's property names.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration;

import org.greenrobot.greendao.database.Database;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskHistoryEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.OpenHelper;

public class MigrationRecipeFrom15To16 implements OpenHelper.MigrationRecipe
{
    @Override
    public void apply(Database db)
    {
        // SQLite adds one column per ALTER TABLE, so the two columns need two statements. Existing
        // history rows get NULL in both.
        Log.i("Apply upgrade recipe schema from version " + "15" + " to " + "16");

        // AttachmentTypes
        db.execSQL("ALTER TABLE TASK_HISTORIES ADD COLUMN \"" + TaskHistoryEntityDao.Properties.AttachmentTypes.columnName + "\" TEXT");

        // AttachmentFileNames
        db.execSQL("ALTER TABLE TASK_HISTORIES ADD COLUMN \"" + TaskHistoryEntityDao.Properties.AttachmentFileNames.columnName + "\" TEXT");

        Log.called();
    }
}
