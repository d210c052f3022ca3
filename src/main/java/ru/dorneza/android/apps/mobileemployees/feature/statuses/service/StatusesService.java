/*
 * Supplies RxJava 1 observables for the list of selectable statuses and for the employee's current
 * active status. Both are kept in a local DAO cache and filled from the server API reached through
 * the session. Each read concatenates a cache source and a server source and keeps the first
 * emission, and either source can be dropped by a flag. Setting an active status writes a row
 * marked for sync into the cache. syncToServer later sends every marked row, writes the outcome
 * back to the cache, and fails the stream if any row still has a nonzero failure count.
 */
package ru.dorneza.android.apps.mobileemployees.feature.statuses.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.UUID;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.usecase.service.BaseService;
import ru.dorneza.android.apps.mobileemployees.common.util.java.ArrayUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.StatusInfo;
import ru.dorneza.android.apps.mobileemployees.model.api.utils.ApiUtils;
import ru.dorneza.android.apps.mobileemployees.model.dao.ActiveStatusEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.ActiveStatusEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.StatusEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.StatusEntityDao;

import rx.Observable;

public class StatusesService extends BaseService {
    public StatusesService(Session session) {
        super(session);
    }

    /**
     * The status list is followed by a one-item list holding the "clear" pseudo-status, with id 0
     * and ttl 0. The scan step joins the lists and last() keeps only the final result. For
     * example, a cache list [A, B] followed by [clear] makes scan emit [A, B] and then [A, B,
     * clear], and last() returns the latter.
     */
    public Observable<List<StatusEntity>> getStatuses(final Context context, boolean forceCacheUsage, boolean forceServerUsage) {
        // загружаем список статусов и добавляем к нему "Закрыть статус"
        return Observable.concat(
                getStatuses(forceCacheUsage, forceServerUsage),
                Observable.fromCallable(() -> {
                    StatusEntity clearStatus = new StatusEntity(Long.valueOf(0));
                    clearStatus.setName(context.getString(R.string.fragment_navigation_active_status_clear));
                    clearStatus.setTtl(0);
                    return Collections.singletonList(clearStatus);
                })
            )
            .scan((list1, list2) -> {
                List<StatusEntity> list = new ArrayList<>(list1.size() + list2.size());
                list.addAll(list1);
                list.addAll(list2);

                // The check only logs a warning; the merged list is returned either way.
                if (list1 == null || list1.size() == 0 || list2 == null || list2.size() == 0) {
                    Log.w("statuses from DB to UI list1:" + (list1 == null ? "null" : "empty") + ", list2:" + (list2 == null ? "null" : "empty"));
                }

                return list;
            })
            .last();
    }

    /**
     * A true forceCacheUsage replaces the cache source with an empty one, and a true
     * forceServerUsage replaces the server source. With both false the cache is asked first, and
     * the server is subscribed only if the cache emits nothing. Setting both would leave no
     * source, so that case throws before any observable is built.
     */
    public Observable<List<StatusEntity>> getStatuses(boolean forceCacheUsage, boolean forceServerUsage) {
        if (forceCacheUsage && forceServerUsage) {
            throw createFromServerAndSkipServerFallbackException();
        }

        // по умолчанию сначала выбираем из кеша, но можно использовать любой источник
        return Observable.concat(
                forceCacheUsage ? Observable.empty() :getStatusesFromCache(),
                forceServerUsage ? Observable.empty() : getStatusesFromServer()
            )
            .first();
    }

    /**
     * onErrorReturn turns any failure into a "clear" pseudo-status with id 0 and ttl 0, so
     * subscribers never receive an error. This includes the NoSuchElementException that first()
     * raises when no source emits, which is logged as a warning rather than an error.
     */
    public Observable<ActiveStatusEntity> getActiveStatus(final Context context, boolean forceCacheUsage, boolean forceServerUsage) {
        return getActiveStatus(forceCacheUsage, forceServerUsage)
            .onErrorReturn((throwable) -> {
                if (throwable instanceof NoSuchElementException) {
                    Log.w("Active status isn't selected");
                } else {
                    Log.e(throwable);
                }

                ActiveStatusEntity clearActiveStatus = new ActiveStatusEntity(Long.valueOf(0));
                clearActiveStatus.setName(context.getString(R.string.fragment_navigation_active_status_clear));
                clearActiveStatus.setTtl(0);
                return clearActiveStatus;
            });
    }

    /**
     * The server source is always empty, so the result depends only on the cache. For example,
     * forceCacheUsage=true leaves only empty sources, and first() then fails with
     * NoSuchElementException.
     */
    public Observable<ActiveStatusEntity> getActiveStatus(boolean forceCacheUsage, boolean forceServerUsage) {
        if (forceCacheUsage && forceServerUsage) {
            throw createFromServerAndSkipServerFallbackException();
        }

        // по умолчанию сначала выбираем из кеша, но можно использовать любой источник
        return Observable.concat(
                forceCacheUsage ? Observable.empty() :getActiveStatusFromCache(),
                forceServerUsage ? Observable.empty() : getActiveStatusFromServer()
            )
            .first();
    }

    public Observable<ActiveStatusEntity> setActiveStatus(StatusEntity status, Date timestamp, Position position, String comment) {
        // заполняем параметры активного статуса
        ActiveStatusEntity activeStatus = new ActiveStatusEntity(Long.valueOf(0));
        activeStatus.setStatusId(status.getId());
        activeStatus.setTimestamp(timestamp);
        activeStatus.setName(status.getName());
        // When the position has no fix, the status timestamp is used as the fix date.
        activeStatus.setFixDate(position.hasLocation ? position.fixedLocationDate : timestamp);
        activeStatus.setLatitude(position.latitude);
        activeStatus.setLongitude(position.longitude);
        // The accuracy value is cast to int, so any fractional part is dropped, for example 12.8
        // becomes 12.
        activeStatus.setRadius((int) position.accuracy);
        activeStatus.setAddInfo(comment);
        activeStatus.setTtl(status.getTtl());
        // These sync fields mark the row as pending: flag true, a fresh UUID, an epoch-zero sync
        // time and no failures. syncToServer picks up rows by this flag.
        activeStatus.setSyncFlag(true);
        activeStatus.setSyncUuid(UUID.randomUUID().toString());
        activeStatus.setSyncTimestamp(new Date(0));
        activeStatus.setSyncFailCount(0);
        activeStatus.setSyncFailError("");

        // добавляем активный статус в кеш и загружаем его из кеша для возврата подписчикам
        return addActiveStatusToCache(activeStatus).flatMap((integer) -> getActiveStatusFromCache());
    }

    /**
     * Flagged rows are requested from the server in ascending timestamp order. Each updated entity
     * is written back to the cache, and the cache step emits that row's failure count. A nonzero
     * count throws, which ends the stream with an error. When every row succeeds, count() emits
     * how many rows were processed; for example, three flagged rows that all succeed give 3.
     */
    public Observable<Integer> syncToServer() {
        // добавляем в очередь активные статусы, помеченные к синхронизации
        return getDaoSession().getActiveStatusEntityDao().queryBuilder()
            .where(ActiveStatusEntityDao.Properties.SyncFlag.eq(true))
            .orderAsc(ActiveStatusEntityDao.Properties.Timestamp)
            .rx().oneByOne()

            // отправляем активный статус на сервер, после обновляем статус в кеше и возвращаем ошибку, если она была
            .flatMap(this::addActiveStatusToServer)
            .flatMap(this::addActiveStatusToCache)

            // прокидываем ошибку дальше для оповещения подписчиков
            .doOnNext(errorCode -> {
                // The failure count is reset to 0 only on success, so any nonzero value means this
                // send attempt failed. A row that fails has already been saved to the cache with
                // its increased count before this throw happens.
                if (errorCode != null && errorCode != 0) {
                    throw new RuntimeException("Sync failed");
                }
            })

            // возвращаем количество отправленных записей
            .count();
    }

    /**
     * This always returns an empty observable, so active-status reads fall through to the cache
     * alone.
     */
    @Deprecated
    private Observable<ActiveStatusEntity> getActiveStatusFromServer() {
        // активный статус с сервера не выбирается
        return Observable.empty();
    }

    /**
     * The row with the highest id is taken as the current active status. Nothing is emitted when
     * the table is empty.
     */
    private Observable<ActiveStatusEntity> getActiveStatusFromCache() {
        return getDaoSession().getActiveStatusEntityDao().queryBuilder()
            .orderDesc(ActiveStatusEntityDao.Properties.Id)
            .limit(1)
            .rx().oneByOne();
    }

    /**
     * insertOrReplace writes the whole entity. The returned failure count is the value that
     * syncToServer checks.
     */
    private Observable<Integer> addActiveStatusToCache(ActiveStatusEntity activeStatus) {
        // добавляем активный статус в кеш и возвращаем код ошибки из статуса
        return Observable.fromCallable(() -> {
            ActiveStatusEntityDao activeStatusDao = getDaoSession().getActiveStatusEntityDao();
            activeStatusDao.insertOrReplace(activeStatus);

            return activeStatus.getSyncFailCount();
        });
    }

    /**
     * The passed entity is changed in place, and the sync time is set to now before the request.
     * The location code sent with the request is computed from longitude, latitude and radius. On
     * success the error is cleared and the sync flag turned off, so later syncs skip this row. On
     * failure the count is incremented and the flag stays true, so the row is retried. Errors are
     * converted into a returned entity and never propagated.
     */
    private Observable<ActiveStatusEntity> addActiveStatusToServer(ActiveStatusEntity activeStatus) {
        activeStatus.setSyncTimestamp(new Date());

        // вычисляем код местоположения в формате сервера
        int location = ApiUtils.getLocationCode(
            activeStatus.getLongitude(),
            activeStatus.getLatitude(),
            activeStatus.getRadius()
        );

        return getSession().getMobileEmployeesApi()
            .setActiveStatus(
                getSession().getSessionId(),
                activeStatus.getStatusId(),
                activeStatus.getTimestamp(),
                activeStatus.getAddInfo(),
                activeStatus.getLongitude(),
                activeStatus.getLatitude(),
                activeStatus.getRadius(),
                activeStatus.getFixDate(),
                location
            )
            .map(result -> {
                activeStatus.setSyncFailCount(0);
                activeStatus.setSyncFailError("");
                activeStatus.setSyncFlag(false);

                return activeStatus;
            })
            .onErrorReturn(throwable -> {
                activeStatus.setSyncFailCount(activeStatus.getSyncFailCount() + 1);
                activeStatus.setSyncFailError(throwable.getMessage());

                return activeStatus;
            });
    }

    /**
     * The server response replaces the whole cached status list. The list is then read back from
     * the cache, so subscribers receive the stored rows.
     */
    private Observable<List<StatusEntity>> getStatusesFromServer() {
        return getSession().getMobileEmployeesApi()
            .getStatuses(getSession().getSessionId())
            .flatMap(result -> {
                // The class-level lock keeps two concurrent refreshes from interleaving their
                // delete and insert steps within this block.
                synchronized (StatusesService.class) {
                    StatusEntityDao statusDao = getSession().getDaoSession().getStatusEntityDao();

                    // перезаписываем список статуов в кеше с сервера
                    statusDao.deleteAll();

                    // If the server returns no statuses, the cache stays empty after deleteAll.
                    if (ArrayUtils.size(result.statuses) > 0) {
                        for (StatusInfo info : result.statuses) {
                            StatusEntity status = new StatusEntity();
                            status.setId(info.statusID);
                            status.setName(info.name);
                            // The server ttl is given in minutes and stored in milliseconds; for
                            // example, 5 becomes 5 * 60 * 1000 = 300000. A null ttl becomes 0.
                            status.setTtl(info.ttl == null ? 0 : info.ttl * 60 * 1000);    // время в минутах

                            statusDao.insert(status);
                        }
                    }
                }

                // вызываем загрузку из кэша, что бы вернуть в подпичку сохраноенный список
                return getStatusesFromCache();
            });
    }

    /**
     * The loaded list is emitted even when it is empty; only a null result is skipped. As a
     * result, an empty cache still counts as a result for first() in getStatuses, and the server
     * is not queried.
     */
    private Observable<List<StatusEntity>> getStatusesFromCache() {
        Log.called();

        return Observable.create(subscriber -> {
            List<StatusEntity> statuses = getSession().getDaoSession().getStatusEntityDao().loadAll();

            if (statuses != null) {
                subscriber.onNext(statuses);
            }

            subscriber.onCompleted();
        });
    }
}
