/*
 * Moves the schema from version 11 to 12 by adding a Ttl integer column to both STATUSES and
 * ACTIVE_STATUSES, named by the v12 DAOs' Properties.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration;

import org.greenrobot.greendao.database.Database;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v12.ActiveStatusEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v12.StatusEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.OpenHelper;

public class MigrationRecipeFrom11To12 implements OpenHelper.MigrationRecipe
{
    @Override
    public void apply(Database db)
    {
        // Both columns are NOT NULL, which SQLite allows in ADD COLUMN only with a non-null
        // default. DEFAULT 0 also fills every existing status row with 0, so no row is left
        // without a value.
        Log.i("Apply upgrade recipe schema from version " + "11" + " to " + "12");
        // Новый атрибут TTL для статусов
        db.execSQL("ALTER TABLE STATUSES ADD COLUMN \"" + StatusEntityDao.Properties.Ttl.columnName + "\" INTEGER NOT NULL DEFAULT 0");
        // Новый атрибут TTL для актуальных статусов
        db.execSQL("ALTER TABLE ACTIVE_STATUSES ADD COLUMN \"" + ActiveStatusEntityDao.Properties.Ttl.columnName + "\" INTEGER NOT NULL DEFAULT 0");
        Log.called();
    }
}
