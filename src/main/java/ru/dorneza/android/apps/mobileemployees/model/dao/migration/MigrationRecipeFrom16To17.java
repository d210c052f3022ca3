/*
 * Moves the schema from version 16 to 17 by adding FileName and MimeType TEXT columns to
 * FORM_ITEM_DRAFTS, named by the current draft DAO.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration;

import org.greenrobot.greendao.database.Database;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormItemDraftEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.OpenHelper;

public class MigrationRecipeFrom16To17 implements OpenHelper.MigrationRecipe
{
    @Override
    public void apply(Database db)
    {
        // Neither column has a default, so drafts saved before the upgrade read NULL for both the
        // file name and the MIME type.
        Log.i("Apply upgrade recipe schema from version " + "16" + " to " + "17");

        // FileName
        db.execSQL("ALTER TABLE FORM_ITEM_DRAFTS ADD COLUMN \"" + FormItemDraftEntityDao.Properties.FileName.columnName + "\" TEXT");

        // MimeType
        db.execSQL("ALTER TABLE FORM_ITEM_DRAFTS ADD COLUMN \"" + FormItemDraftEntityDao.Properties.MimeType.columnName + "\" TEXT");

        Log.called();
    }
}
