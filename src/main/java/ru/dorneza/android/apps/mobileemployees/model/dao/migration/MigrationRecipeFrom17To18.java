/*
 * Moves the schema from version 17 to 18 by adding location fields to FORM_DESCRIPTIONS: Longitude
 * and Latitude as REAL, and Radius as INTEGER.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration;

import org.greenrobot.greendao.database.Database;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormDescriptionEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.OpenHelper;

public class MigrationRecipeFrom17To18 implements OpenHelper.MigrationRecipe
{
    @Override
    public void apply(Database db)
    {
        // REAL gives the two coordinates floating-point storage, while Radius stays integral. All
        // three columns are nullable, so existing descriptions hold NULL in them.
        Log.i("Apply upgrade recipe schema from version " + "17" + " to " + "18");

        // Longitude
        db.execSQL("ALTER TABLE FORM_DESCRIPTIONS ADD COLUMN \"" + FormDescriptionEntityDao.Properties.Longitude.columnName + "\" REAL");

        // Latitude
        db.execSQL("ALTER TABLE FORM_DESCRIPTIONS ADD COLUMN \"" + FormDescriptionEntityDao.Properties.Latitude.columnName + "\" REAL");

        // Radius
        db.execSQL("ALTER TABLE FORM_DESCRIPTIONS ADD COLUMN \"" + FormDescriptionEntityDao.Properties.Radius.columnName + "\" INTEGER");

        Log.called();
    }
}
