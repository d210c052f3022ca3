/*
 * Moves the schema from version 6 to 7. TASKS gains three nullable CUSTOM_FIELDS_FORM columns: a
 * template ID and a description ID as INTEGER, and a URN as TEXT. The form-template, template-item
 * and item-condition tables are dropped and recreated from the v7 DAOs, so their stored rows are
 * lost.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration;

import org.greenrobot.greendao.database.Database;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v7.FormTemplateEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v7.FormTemplateItemConditionEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v7.FormTemplateItemEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.OpenHelper;

public class MigrationRecipeFrom6To7 implements OpenHelper.MigrationRecipe
{
    @Override
    public void apply(Database db)
    {
        Log.i("Apply upgrade recipe schema from version " + "6" + " to " + "7");

        // Добавление полей в таблицу TASKS
        db.execSQL("ALTER TABLE TASKS ADD COLUMN \"CUSTOM_FIELDS_FORM_TEMPLATE_ID\" INTEGER");
        // SQLite adds one column per ALTER TABLE, hence three separate statements. Existing tasks
        // hold NULL in all three columns.
        db.execSQL("ALTER TABLE TASKS ADD COLUMN \"CUSTOM_FIELDS_FORM_URN\" TEXT");
        db.execSQL("ALTER TABLE TASKS ADD COLUMN \"CUSTOM_FIELDS_FORM_DESCRIPTION_ID\" INTEGER");

        // Шаблоны форм
        FormTemplateEntityDao.dropTable(db, true);
        FormTemplateEntityDao.createTable(db, true);

        // Элементы шаблонов форм
        FormTemplateItemEntityDao.dropTable(db, true);
        FormTemplateItemEntityDao.createTable(db, true);

        // Условие видимости для элемента формы
        FormTemplateItemConditionEntityDao.dropTable(db, true);
        FormTemplateItemConditionEntityDao.createTable(db, true);
    }
}
