/*
 * Moves the schema from version 19 to 20 by rebuilding the text-templates table from the v20 DAO's
 * definition, instead of altering the existing table.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration;

import org.greenrobot.greendao.database.Database;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v20.TextTemplatesEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.OpenHelper;

public class MigrationRecipeFrom19To20 implements OpenHelper.MigrationRecipe
{
    @Override
    public void apply(Database db)
    {
        Log.i("Apply upgrade recipe schema from version " + "19" + " to " + "20");
        // Dropping first discards every stored template. The true flags make the drop skip a
        // missing table and the create skip an existing one.
        TextTemplatesEntityDao.dropTable(db, true);
        TextTemplatesEntityDao.createTable(db, true);
        Log.called();
    }
}
