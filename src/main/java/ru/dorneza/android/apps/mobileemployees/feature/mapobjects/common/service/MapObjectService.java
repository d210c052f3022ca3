/*
 * Caches map objects in a local greenDAO table and serves them as RxJava 1 observables.
 * Single-object and area lookups each build a cache part and a server part; server results are
 * written through updateOrInsert and then re-read from the table, so callers receive stored
 * entities. The source flag decides which parts are concatenated and whether only the first
 * emission is kept. Server failures are logged, posted to the event bus and replaced by a cache
 * read. Deletion and sync by ID write straight to the same table.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.service;

import android.location.Location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import org.greenrobot.greendao.query.QueryBuilder;

import ru.dorneza.android.apps.mobileemployees.common.managers.DateTimeManager;
import ru.dorneza.android.apps.mobileemployees.common.usecase.service.BaseService;
import ru.dorneza.android.apps.mobileemployees.common.util.java.ArrayUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.java.CollectionUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.MapObject;
import ru.dorneza.android.apps.mobileemployees.model.dao.MapObjectEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.MapObjectEntityDao;

import rx.Observable;

public class MapObjectService extends BaseService {
    public MapObjectService(Session session) {
        super(session);
    }

    // source: 0 - cache only, 1 - server only, 3 - cache then server, otherwise the first available result
    public Observable<MapObjectEntity> getMapObject(long id, int source) {
        // When only the server is asked for, the cache part is empty, so concat passes on the
        // server result alone.
        Observable<MapObjectEntity> cachedMapObject = source == SOURCE_REMOTE ?
                Observable.empty() :
                getMapObjectFromCache(id);

        // The value saved from the server is discarded and the row is reloaded from the cache,
        // even when the server returned no object. Errors never reach the subscriber from this
        // part, because they turn into a cache read.
        Observable<MapObjectEntity> serverMapObject = source == SOURCE_LOCAL ?
                Observable.empty() :
                getMapObjectFromServer(id)
                        .flatMap(mapObject -> getMapObjectFromCache(id))
                        .onErrorResumeNext(throwable -> {
                            Log.e(throwable);
                            getEventBus().post(new BaseService.ErrorEvent(throwable));

                            return getMapObjectFromCache(id);
                        })
                ;

        // For every source except the sequence mode, first() keeps one item. It fails with
        // NoSuchElementException when nothing was emitted, for example when the cache is asked for
        // an ID it does not hold. The sequence mode can emit twice: the cached entity, then the
        // refreshed one.
        return Observable.concat(cachedMapObject, serverMapObject)
                .compose(observable -> source == SOURCE_SEQUENCE ?
                        observable :
                        observable.first());
    }

    public Observable<List<MapObjectEntity>> getMapObjects(
            double longitude,
            double latitude,
            int distance,
            int maxObjectsCount,
            int source) {
        // The cache-only path is returned as is, so an area with no stored objects completes
        // without emitting anything.
        if (source == SOURCE_LOCAL) {
            return getMapObjectsFromCache(longitude, latitude, distance, maxObjectsCount);
        }

        Observable<List<MapObjectEntity>> serverMapObjects =
                getMapObjectsFromServer(longitude, latitude, distance, maxObjectsCount)
                        .flatMap(aVoid -> getMapObjectsFromCache(longitude, latitude, distance, maxObjectsCount))
                        .onErrorResumeNext(throwable -> {
                            // NoSuchElementException comes from the last() in
                            // getMapObjectsFromServer when the first page is empty. An empty area
                            // is therefore not reported as an error and just falls back to the
                            // cache.
                            if (!(throwable instanceof NoSuchElementException)) {
                                Log.e(throwable);
                                getEventBus().post(new BaseService.ErrorEvent(throwable));
                            }

                            return getMapObjectsFromCache(longitude, latitude, distance, maxObjectsCount);
                        });

        if (source == SOURCE_REMOTE) {
            return serverMapObjects;
        }

        Observable<List<MapObjectEntity>> cachedMapObjects =
                getMapObjectsFromCache(longitude, latitude, distance, maxObjectsCount);

        // When the cache holds objects for the area, first() returns them without waiting for the
        // server.
        return Observable.concat(cachedMapObjects, serverMapObjects)
                .compose(observable -> source == SOURCE_SEQUENCE ?
                        observable :
                        observable.first());
    }

    public Observable<Void> syncMapObjectsByIDsFromServer(ArrayList<Long> mapObjectIDs) {
        return getSession().getMobileEmployeesApi().getMapObjectsByIDs(getSession().getSessionId(), mapObjectIDs)
                .flatMap(mapObjectByIDsResult -> ArrayUtils.isEmpty(mapObjectByIDsResult.objects) ?
                        null :
                        Observable.just(Arrays.asList(mapObjectByIDsResult.objects)))
                .map(mapObjects -> {
                    if (CollectionUtils.isEmpty(mapObjects)) {
                        return null;
                    }

                    // Each returned object is inserted or refreshed, then a single null signals
                    // that the sync has finished.
                    for (MapObject mapObject : mapObjects) {
                        updateOrInsert(getSession().getDaoSession().getMapObjectEntityDao(), mapObject);
                    }

                    return null;
                });
    }

    public Observable<Void> deleteCachedMapObjects(long mapObjectID) {
        // A positive ID deletes one row; zero or a negative ID wipes the whole table.
        return mapObjectID > 0 ?
                deleteMapObject(mapObjectID) :
                deleteAllMapObjects();
    }

    private Observable<Void> deleteMapObject(long mapObjectID) {
        return Observable.create(subscriber -> {
            MapObjectEntityDao mapObjectEntityDao = getDaoSession().getMapObjectEntityDao();
            MapObjectEntity entity = mapObjectEntityDao.load(mapObjectID);
            if (entity != null) {
                mapObjectEntityDao.delete(entity);
                // Emits only when a row existed, so an unknown ID completes without an item.
                subscriber.onNext(null);
            }
            subscriber.onCompleted();
        });
    }

    private Observable<Void> deleteAllMapObjects() {
        return Observable.create(subscriber -> {
            getDaoSession().getMapObjectEntityDao().deleteAll();
            subscriber.onNext(null);
            subscriber.onCompleted();
        });
    }

    /**
     * A response without an object maps to a null item, and nothing is stored.
     */
    private Observable<MapObjectEntity> getMapObjectFromServer(long mapObjectID) {
        return getSession()
                .getMobileEmployeesApi()
                .getMapObject(getSession().getSessionId(), mapObjectID)
                .map(mapObjectResult -> mapObjectResult.object != null ?
                        updateOrInsert(getDaoSession().getMapObjectEntityDao(), mapObjectResult.object) :
                        null);
    }

    private Observable<MapObjectEntity> getMapObjectFromCache(long mapObjectID) {
        return Observable.create(subscriber -> {
            MapObjectEntity entity = getDaoSession().getMapObjectEntityDao().load(mapObjectID);
            // When the ID is not cached, the observable completes without an item; this is what
            // makes first() fail in getMapObject.
            if (entity != null) {
                subscriber.onNext(entity);
            }
            subscriber.onCompleted();
        });
    }

    private Observable<List<MapObjectEntity>> getMapObjectsFromServer(
            double longitude,
            double latitude,
            int distance,
            int maxObjectsCount) {
        final int MAX_MAP_OBJECTS_PER_REQUEST = 200;
        // Example: maxObjectsCount 450 gives 450/200+1 = 3 pages, so up to 600 objects. A value of
        // 400 also gives 3 pages, and 0 gives 1 page. The total fetched can exceed the requested
        // maximum.
        final int PAGES_TO_LOAD_COUNT = maxObjectsCount / MAX_MAP_OBJECTS_PER_REQUEST + 1;

        MapObjectEntityDao mapObjectEntityDao = getSession().getDaoSession().getMapObjectEntityDao();
        // concatMap requests pages 0, 1, 2… one after another, and each page is stored before its
        // entities are passed on.
        return Observable.range(0, PAGES_TO_LOAD_COUNT)
                .concatMap(page -> getSession().getMobileEmployeesApi()
                        .listMapObjects(getSession().getSessionId(), longitude, latitude, distance,
                                MAX_MAP_OBJECTS_PER_REQUEST, page)
                        .map((mapObjectsListResult) -> {

                            @SuppressWarnings("Convert2Diamond")
                            List<MapObjectEntity> mapObjectEntities = new ArrayList<MapObjectEntity>();
                            if (mapObjectsListResult.objects != null) {
                                MapObject[] mapObjects = mapObjectsListResult.objects;
                                for (MapObject mapObject : mapObjects) {
                                    MapObjectEntity mMapObjectEntity = updateOrInsert(mapObjectEntityDao, mapObject);
                                    mapObjectEntities.add(mMapObjectEntity);
                                }
                            }

                            return mapObjectEntities;
                        }))
                .takeWhile(mapObjectEntities -> mapObjectEntities.size() > 0)
                .scan((entities, mapObjectEntities) -> {
                    @SuppressWarnings("Convert2Diamond")
                    ArrayList<MapObjectEntity> merged = new ArrayList<MapObjectEntity>(entities.size() + mapObjectEntities.size());
                    merged.addAll(entities);
                    merged.addAll(mapObjectEntities);
                    return merged;
                })
                .last();
    }

    private Observable<List<MapObjectEntity>> getMapObjectsFromCache(
            double longitude,
            double latitude,
            int distance,
            int maxObjectsCount) {
        return Observable.create(subscriber -> {
            float[] result = new float[1];
            // result[0] is the distance in metres covered by 0.1° of longitude at this latitude,
            // which shrinks toward the poles.
            Location.distanceBetween(latitude, longitude, latitude, longitude + 0.1, result);

            //conversion mts to degrees
            double metersInDegreeOfLatitude = distance * 8.97e-06;
            // Example at latitude 60°: 0.1° of longitude is about 5570 m, so 1 / 55700 × 1000 m ≈
            // 0.018° of longitude.
            double metersInDegreeOfLongitude = 1.0f / (result[0] * 10.0f) * distance;

            QueryBuilder<MapObjectEntity> builder = getDaoSession().getMapObjectEntityDao().queryBuilder();
            // The query selects a box with half-side distance, not a circle, so objects in the
            // corners lie farther away than distance.
            builder.where(MapObjectEntityDao.Properties.Latitude.ge(latitude - metersInDegreeOfLatitude));
            builder.where(MapObjectEntityDao.Properties.Longitude.ge(longitude - metersInDegreeOfLongitude));
            builder.where(MapObjectEntityDao.Properties.Latitude.le(latitude + metersInDegreeOfLatitude));
            builder.where(MapObjectEntityDao.Properties.Longitude.le(longitude + metersInDegreeOfLongitude));
            // Zero or a negative count means no limit.
            if (maxObjectsCount > 0) {
                builder.limit(maxObjectsCount);
            }

            List<MapObjectEntity> mapObjectEntities = builder.list();

            // Emitting nothing for an empty box lets concat fall through to the server part.
            if (!CollectionUtils.isEmpty(mapObjectEntities)) {
                subscriber.onNext(mapObjectEntities);
            }

            subscriber.onCompleted();
        });
    }

    private MapObjectEntity updateOrInsert(MapObjectEntityDao mapObjectEntityDao, MapObject mMapObject) {

        // Locking on the class keeps two concurrent saves of the same ID (from different pages or
        // service instances) from both seeing no row and both inserting.
        synchronized (MapObjectService.class) {
            MapObjectEntity existing = mapObjectEntityDao.load(mMapObject.id);

            MapObjectEntity entity;

            // The cache timestamp is reset on both insert and update.
            if (existing == null) {
                entity = MapObjectEntity.create(mMapObject);
                entity.setCacheTimestamp(DateTimeManager.currentDate());
                mapObjectEntityDao.insert(entity);
            } else {
                entity = MapObjectEntity.update(existing, mMapObject);
                entity.setCacheTimestamp(DateTimeManager.currentDate());
                mapObjectEntityDao.update(entity);
            }

            return entity;
        }
    }
}
