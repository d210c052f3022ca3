/*
 * Moves the schema from version 20 to 21 by dropping and recreating three route tables from the
 * v21 DAOs: routes, route visits and route path points. No rows are copied over, so all stored
 * route data is emptied by this step.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration;

import org.greenrobot.greendao.database.Database;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v21.RouteEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v21.RoutePathPointEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.v21.RouteVisitEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.OpenHelper;

public class MigrationRecipeFrom20To21 implements OpenHelper.MigrationRecipe
{
    @Override
    public void apply(Database db)
    {
        Log.i("Apply upgrade recipe schema from version " + "20" + " to " + "21");
        // Each pair drops before it creates, so the new table takes the v21 column layout even if
        // an older table of the same name existed. Creating alone would keep that old layout.
        RouteEntityDao.dropTable(db, true);
        RouteEntityDao.createTable(db, true);
        RouteVisitEntityDao.dropTable(db, true);
        RouteVisitEntityDao.createTable(db, true);
        RoutePathPointEntityDao.dropTable(db, true);
        RoutePathPointEntityDao.createTable(db, true);
        Log.called();
    }
}
