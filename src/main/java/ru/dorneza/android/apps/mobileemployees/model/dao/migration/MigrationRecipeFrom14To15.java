/*
 * Moves the schema from version 14 to 15 with four nullable INTEGER columns: SubType on
 * FORM_TEMPLATE_ITEMS, AttachmentSourceType on ATTACHMENTS, and Satn and Hdop on TRACK_POINTS.
 * Column names come from the DAO classes in the main dao package, not a versioned one.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration;

import org.greenrobot.greendao.database.Database;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.dao.AttachmentEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.TrackPointEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.OpenHelper;

public class MigrationRecipeFrom14To15 implements OpenHelper.MigrationRecipe
{
    /**
     * SQLite adds only one column per ALTER TABLE, so the two TRACK_POINTS columns need separate
     * statements. Existing rows in all three tables get NULL.
     */
    @Override
    public void apply(Database db)
    {
        Log.i("Apply upgrade recipe schema from version " + "14" + " to " + "15");

        // Подтип для элемента шаблона формы
        db.execSQL("ALTER TABLE FORM_TEMPLATE_ITEMS ADD COLUMN \"" + FormTemplateItemEntityDao.Properties.SubType.columnName + "\" INTEGER");

        // Новый атрибут AttachmentSourceType для вложения
        db.execSQL("ALTER TABLE ATTACHMENTS ADD COLUMN \"" + AttachmentEntityDao.Properties.AttachmentSourceType.columnName + "\" INTEGER");

        // Новый атрибут Satn для точки трека
        db.execSQL("ALTER TABLE TRACK_POINTS ADD COLUMN \"" + TrackPointEntityDao.Properties.Satn.columnName + "\" INTEGER");

        // Новый атрибут Hdop для точки трека
        db.execSQL("ALTER TABLE TRACK_POINTS ADD COLUMN \"" + TrackPointEntityDao.Properties.Hdop.columnName + "\" INTEGER");

        Log.called();
    }
}
