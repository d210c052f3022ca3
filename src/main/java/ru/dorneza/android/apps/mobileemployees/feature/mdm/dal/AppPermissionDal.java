/*
 * Static data-access helpers for stored app permission rows. Each one wraps a greenDAO query or
 * write in RxJava's Observable.fromCallable, so the work runs only when subscribed, and runs again
 * on every subscription. A row is found by its pair of package name and cname, and updateOrInsert
 * merges a server AppPermission into that pair. A nonzero sync flag marks rows waiting for sync,
 * which selectForSync lists and hasForSync counts. selectPnamesForMonitor turns installed rows
 * into a map from package name to allowed flag.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mdm.dal;

import java.util.HashMap;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.AppPermission;
import ru.dorneza.android.apps.mobileemployees.model.dao.AppPermissionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.AppPermissionEntityDao;

import rx.Observable;

public class AppPermissionDal {

    public static Observable<List<AppPermissionEntity>> selectAll(final AppPermissionEntityDao appPermissionEntityDao) {
        return Observable.fromCallable(() -> {
            return appPermissionEntityDao.loadAll();
        });
    }

    /**
     * Both names are matched through like(). unique() gives null when no row has this pair.
     */
    public static Observable<AppPermissionEntity> selectByPnameAndCname(final AppPermissionEntityDao appPermissionEntityDao, final String pname, final String cname) {
        return Observable.fromCallable(() -> {
            return appPermissionEntityDao.queryBuilder()
                    .where(AppPermissionEntityDao.Properties.Pname.like(pname))
                    .where(AppPermissionEntityDao.Properties.Cname.like(cname))
                    .unique();
        });
    }

    public static Observable<List<AppPermissionEntity>> selectForSync(final AppPermissionEntityDao appPermissionEntityDao) {
        return Observable.fromCallable(() -> {
            return appPermissionEntityDao.queryBuilder()
                    .where(AppPermissionEntityDao.Properties.SyncFlag.notEq(0))
                    .list();
        });
    }

    /**
     * Only rows with Installed true are read. When one package appears under several cnames, the
     * row later in the list overwrites the earlier ones in the map, so each package keeps a single
     * allowed value.
     */
    public static Observable<HashMap<String, Boolean>> selectPnamesForMonitor(final AppPermissionEntityDao appPermissionEntityDao) {
        return Observable.fromCallable(() -> {
            List<AppPermissionEntity> list = appPermissionEntityDao.queryBuilder()
                    .where(AppPermissionEntityDao.Properties.Installed.eq(true))
                    .distinct()
                    .list();

            HashMap<String, Boolean> map = new HashMap<>(list.size());

            for (AppPermissionEntity appPermission : list) {
                map.put(appPermission.getPname(), appPermission.getAllowed());
            }

            return map;
        });
    }

    /**
     * Writes all entities in one transaction and replaces rows that share a key. It emits true
     * once the write is done.
     */
    public static Observable<Boolean> insertOrReplace(final AppPermissionEntityDao appPermissionEntityDao, final List<AppPermissionEntity> entities) {
        return Observable.fromCallable(() -> {
            appPermissionEntityDao.insertOrReplaceInTx(entities);
            return true;
        });
    }

    public static Observable<Boolean> updateOrInsert(final AppPermissionEntityDao appPermissionEntityDao, final AppPermission appPermission, final int syncFlag) {
        return Observable.fromCallable(() -> {
            String pname = appPermission.getPname();
            String cname = appPermission.getCname();

            // Without both names the pair can't be looked up, so the permission is skipped but
            // still reported as true.
            if (pname == null || cname == null) {
                return true;
            }

            // The class-wide lock turns the lookup and the insert into one step across threads.
            // Two concurrent calls for the same pair can't both find nothing and insert twice.
            synchronized (AppPermissionDal.class) {
                AppPermissionEntity appPermissionEntity = appPermissionEntityDao.queryBuilder()
                        .where(AppPermissionEntityDao.Properties.Pname.like(pname))
                        .where(AppPermissionEntityDao.Properties.Cname.like(cname))
                        .unique();

                if (appPermissionEntity != null) {
                    appPermissionEntity.setAllowed(appPermission.isAllowed);
                    // The existing row is updated in place. The incoming flag goes through
                    // addSyncFlag instead of being set directly.
                    appPermissionEntity.addSyncFlag(syncFlag);

                    appPermissionEntityDao.update(appPermissionEntity);
                } else {
                    // A null id lets greenDAO assign the key on insert.
                    appPermissionEntityDao.insert(new AppPermissionEntity(
                            null,
                            pname,
                            cname,
                            appPermission.name,
                            appPermission.isAllowed,
                            false,
                            syncFlag));
                }
            }

            return true;
        });
    }

    /**
     * Uses the same filter as selectForSync but only counts rows, so callers can test for pending
     * sync without loading entities.
     */
    public static Observable<Boolean> hasForSync(final AppPermissionEntityDao appPermissionEntityDao) {
        return Observable.fromCallable(() -> {
            return appPermissionEntityDao.queryBuilder()
                    .where(AppPermissionEntityDao.Properties.SyncFlag.notEq(0))
                    .count() > 0;
        });
    }

    /**
     * Only static helpers; no instances.
     */
    private AppPermissionDal() {
    }
}
