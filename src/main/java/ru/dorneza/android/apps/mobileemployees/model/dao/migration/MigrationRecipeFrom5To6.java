package ru.dorneza.android.apps.mobileemployees.model.dao.migration;

import org.greenrobot.greendao.database.Database;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v6.FormTemplateItemConditionEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.OpenHelper;

/**
 * Upgrades the schema from version 5 to 6 by rebuilding the item condition table and adding
 * columns to forms and drafts.
 */
public class MigrationRecipeFrom5To6 implements OpenHelper.MigrationRecipe
{
    @Override
    public void apply(Database db)
    {
        Log.i("Apply upgrade recipe schema from version " + "5" + " to " + "6");
        // Добавление таблиц и полей для 6 версии схемы
        // Условие видимости для элемента шаблона формы
        FormTemplateItemConditionEntityDao.dropTable(db, true);
        // The drop before this create discards any existing conditions.
        FormTemplateItemConditionEntityDao.createTable(db, true);
        // Добавление признака черновика
        db.execSQL("ALTER TABLE FORM_DESCRIPTIONS ADD COLUMN \"DRAFT_FLAG\" INTEGER");
        // Добавление поля назначения формы
        db.execSQL("ALTER TABLE FORM_DESCRIPTIONS ADD COLUMN \"FORM_PURPOSE\" INTEGER");
        // Добавление поля для хранения метаинформации элемента формы
        db.execSQL("ALTER TABLE FORM_ITEM_DRAFTS ADD COLUMN \"METADATA\" TEXT");
    }
}
