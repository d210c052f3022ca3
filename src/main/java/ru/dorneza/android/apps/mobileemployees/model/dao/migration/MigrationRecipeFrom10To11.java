/*
 * Moves the schema from version 10 to 11 by adding one nullable TEXT column to FORM_TEMPLATES. The
 * column name comes from the Description property of the v11 form-template DAO.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration;

import org.greenrobot.greendao.database.Database;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v11.FormTemplateEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.OpenHelper;

public class MigrationRecipeFrom10To11 implements OpenHelper.MigrationRecipe
{
    @Override
    public void apply(Database db)
    {
        // Existing templates get NULL in the new column. Running this twice fails, because SQLite
        // rejects a duplicate column name.
        Log.i("Apply upgrade recipe schema from version " + "10" + " to " + "11");
        // Новый атрибут описания формы
        db.execSQL("ALTER TABLE FORM_TEMPLATES ADD COLUMN \"" + FormTemplateEntityDao.Properties.Description.columnName + "\" TEXT");
        Log.called();
    }
}
