/*
 * Keeps a local greenDAO cache of routes, with their visits and per-visit path points, in step
 * with the server API. Each public read concatenates an optional cache-first read with a server
 * pipeline, and first() returns whichever emits first. The server pipeline fetches, maps API
 * objects to Route models, rewrites the cache and then rereads it. A route's rows live in three
 * tables linked by its remote id, so every write or delete touches all three by that id. Server
 * failures are logged, posted as an ErrorEvent on the event bus, and answered from the cache
 * instead.
 */
package ru.dorneza.android.apps.mobileemployees.feature.routes;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

import ru.dorneza.android.apps.mobileemployees.common.usecase.service.BaseService;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.routes.model.PathPoint;
import ru.dorneza.android.apps.mobileemployees.feature.routes.model.Route;
import ru.dorneza.android.apps.mobileemployees.feature.routes.model.Visit;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.RouteDetails;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.RouteInfo;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.RouteVisit;
import ru.dorneza.android.apps.mobileemployees.model.dao.RouteEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.RouteEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.RoutePathPointEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.RoutePathPointEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.RouteVisitEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.RouteVisitEntityDao;

import rx.Observable;

public class RoutesService extends BaseService {
    public RoutesService(Session session) {
        super(session);
    }

    /**
     * Emits one list of routes dated within [startDate, endDate], ascending by date. With active
     * false the cache read comes first; whenever it emits a list, first() takes it and
     * unsubscribes before the server branch is ever subscribed. With active true the server is
     * always asked. The server branch drops cached routes in the span that the server no longer
     * returns, writes every returned route, then emits a fresh cache read, so callers get cache
     * ids and date order rather than the raw server list.
     */
    public Observable<List<Route>> getRoutes(Date startDate, Date endDate, boolean active) {
        return Observable.concat(
                active ? Observable.empty() : getRoutesFromCache(startDate, endDate),
                getRoutesFromServer(startDate, endDate)
                        .flatMap(routes -> deleteInvalidatedRoutesForDateSpanFromCache(startDate, endDate, routes))
                        .flatMap(this::addRoutesToCache)
                        .flatMap(added -> getRoutesFromCache(startDate, endDate))
                        .doOnNext(result -> Log.d("res: " + String.valueOf(result)))
                        .onErrorResumeNext(error -> {
                            // Any failure in fetching, mapping or writing lands here. The cached
                            // span is emitted instead, so a caller sees stale data plus an
                            // ErrorEvent rather than an error.
                            Log.e(error);
                            getEventBus().post(new ErrorEvent(error));
                            return getRoutesFromCache(startDate, endDate);
                        })
        ).first();
    }

    /**
     * Emits the single route with this remote id. With active false, a cached row short-circuits
     * the server; if none is cached, the cache read completes empty and concat falls through to
     * the server. If both the server and the cache yield nothing, first() signals
     * NoSuchElementException to the subscriber.
     */
    public Observable<Route> getRoute(long routeId, boolean active) {
        return Observable.concat(
                active ? Observable.empty() : getRouteFromCacheByRemoteId(routeId),
                getRouteFromServer(routeId)
                        .flatMap(route -> {
                            // Only the fetched route is written; other cached routes on its day
                            // are kept.
                            List<Route> routes = new ArrayList<>();
                            routes.add(route);

                            // Wrapping the route in a one-element list lets the batch writer
                            // addRoutesToCache be reused.
                            return Observable.just(routes);
                        })
                        .flatMap(this::addRoutesToCache)
                        .flatMap(added -> getRouteFromCacheByRemoteId(routeId))
                        .onErrorResumeNext(error -> {
                            // This fallback also covers a server reply with no routes, since
                            // getRouteFromServer then fails on get(0).
                            Log.e(error);
                            getEventBus().post(new ErrorEvent(error));
                            return getRouteFromCacheByRemoteId(routeId);
                        })
        ).first();
    }

    /**
     * Only the local cache is touched; the server is not called. Emits a single null, then
     * completes.
     */
    public Observable<Void> deleteRoute(long routeId) {
        return deleteRouteFromCache(routeId);
    }

    //region Internal
    private Observable<List<Route>> getRoutesFromServer(Date startDate, Date endDate) {
        // Requests the span with route id 0, maps each returned RouteInfo in order, and emits the
        // whole list once.
        return getSession()
                .getMobileEmployeesApi()
                .getRoutes(getSession().getSessionId(), 0, startDate, endDate)
                .flatMap(result -> {
                    final List<Route> list = new ArrayList<>();
                    for (RouteInfo routeInfo : result.routes) {
                        list.add(mapRouteInfoToRoute(routeInfo));
                    }

                    return Observable.just(list);
                });
    }

    /**
     * Requests one route by id with no date bounds and maps only the first returned RouteInfo. An
     * empty reply throws IndexOutOfBoundsException, which reaches the caller's onErrorResumeNext.
     */
    private Observable<Route> getRouteFromServer(long id) {
        return getSession()
                .getMobileEmployeesApi()
                .getRoutes(getSession().getSessionId(), id, null, null)
                .map(result -> mapRouteInfoToRoute(result.routes.get(0)));
    }

    /**
     * The query runs at subscription time, so each subscription rereads the database. A null bound
     * leaves that side of the date range open.
     */
    private Observable<List<Route>> getRoutesFromCache(Date startDate, Date endDate) {
        return Observable.create(subscriber -> {
            QueryBuilder<RouteEntity> queryBuilder = getDaoSession().getRouteEntityDao().queryBuilder();
            if (startDate != null) {
                queryBuilder.where(RouteEntityDao.Properties.RouteDate.ge(startDate));
            }
            if (endDate != null) {
                queryBuilder.where(RouteEntityDao.Properties.RouteDate.le(endDate));
            }
            queryBuilder.orderAsc(RouteEntityDao.Properties.RouteDate);

            List<Route> result = new ArrayList<>();
            List<RouteEntity> list = queryBuilder.list();
            if (list != null) {
                for (RouteEntity routeEntity : list) {
                    result.add(loadRoute(routeEntity));
                }
                subscriber.onNext(result);
            }
            // When the query gives no list, nothing is emitted and the stream just completes.
            subscriber.onCompleted();
        });
    }

    /**
     * Emits the cached route with this remote id, or completes without emitting when none exists,
     * which lets concat in getRoute move on to the server. unique() expects at most one row per
     * remote id; addRouteToCache keeps this by deleting before inserting.
     */
    private Observable<Route> getRouteFromCacheByRemoteId(long routeId) {
        return Observable.create(subscriber -> {
            QueryBuilder<RouteEntity> queryBuilder = getDaoSession().getRouteEntityDao().queryBuilder();
            queryBuilder.where(RouteEntityDao.Properties.RemoteId.eq(routeId));

            RouteEntity routeEntity = queryBuilder.unique();
            Route result = routeEntity == null ? null : loadRoute(routeEntity);
            if (result != null) {
                subscriber.onNext(result);
            }
            subscriber.onCompleted();
        });
    }

    /**
     * Rebuilds a Route model from its row plus the visit and path-point rows that share its remote
     * id.
     */
    private Route loadRoute(RouteEntity routeEntity) {
        List<Visit> visits = loadRouteVisits(routeEntity);

        return new Route(
                routeEntity.getId(),
                routeEntity.getRemoteId(),
                routeEntity.getName(),
                routeEntity.getStartLatitude(),
                routeEntity.getStartLongitude(),
                routeEntity.getRouteDate(),
                routeEntity.getDistance(),
                visits
        );
    }

    /**
     * Visits come ordered by their stored Index, and each is paired with the path points keyed by
     * its position in that order.
     */
    private List<Visit> loadRouteVisits(RouteEntity routeEntity) {
        QueryBuilder<RouteVisitEntity> queryBuilder = getDaoSession().getRouteVisitEntityDao().queryBuilder();
        queryBuilder.where(RouteVisitEntityDao.Properties.RemoteRouteId.eq(routeEntity.getRemoteId()));
        queryBuilder.orderAsc(RouteVisitEntityDao.Properties.Index);

        Map<Long, List<PathPoint>> paths = loadRoutePathPoints(routeEntity);

        List<Visit> result = new ArrayList<>();
        List<RouteVisitEntity> list = queryBuilder.list();
        if (list != null) {
            for (RouteVisitEntity entity : list) {
                // The key is the visit's position (0, 1, 2, ...), which matches the visitIndex
                // written by mapRouteToRoutePathPointEntities. A visit with no points gets an
                // empty list rather than null.
                List<PathPoint> pathPoints = paths.get((long)result.size());
                result.add(new Visit(
                        entity.getRemoteTaskId(),
                        entity.getArrivalDate(),
                        entity.getFinishDate(),
                        pathPoints == null ? new ArrayList<>(): pathPoints
                ));
            }
        }
        return result;
    }

    /**
     * Groups the route's path points by visitIndex, keeping the route-wide Index order inside each
     * group. For example, rows (visit 0, idx 0), (visit 0, idx 1), (visit 1, idx 2) give {0: [p0,
     * p1], 1: [p2]}.
     */
    private Map<Long, List<PathPoint>> loadRoutePathPoints(RouteEntity routeEntity) {
        QueryBuilder<RoutePathPointEntity> queryBuilder = getDaoSession().getRoutePathPointEntityDao().queryBuilder();
        queryBuilder.where(RoutePathPointEntityDao.Properties.RemoteRouteId.eq(routeEntity.getRemoteId()));
        queryBuilder.orderAsc(RoutePathPointEntityDao.Properties.Index);

        Map<Long, List<PathPoint>> result = new HashMap<>();
        List<RoutePathPointEntity> list = queryBuilder.list();
        if (list != null) {
            for (RoutePathPointEntity entity : list) {

                long visitIndex = entity.getVisitIndex();
                List<PathPoint> pathPoints = result.get(visitIndex);
                if (pathPoints == null) {
                    pathPoints = new ArrayList<>();
                    result.put(visitIndex, pathPoints);
                }
                pathPoints.add(new PathPoint(
                        entity.getLatitude(),
                        entity.getLongitude()
                ));
            }
        }
        return result;
    }

    /**
     * Writes each route and collects the written routes into one list. An empty input still emits
     * an empty list, so the reread that follows in getRoutes still runs.
     */
    private Observable<List<Route>> addRoutesToCache(List<Route> routes) {
        return Observable.from(routes)
                .flatMap(this::addRouteToCache)
                .toList();
    }

    /**
     * Replaces all cached rows for the route's remote id. The old route, visit and path-point rows
     * are deleted first, so stale visits or points from a longer earlier version cannot survive;
     * then the fresh rows are inserted.
     */
    private Observable<Route> addRouteToCache(Route route) {
        return Observable.create(subscriber -> {
            RouteEntityDao routeEntityDao = getDaoSession().getRouteEntityDao();
            RouteVisitEntityDao visitEntityDao = getDaoSession().getRouteVisitEntityDao();
            RoutePathPointEntityDao pathPointEntityDao = getDaoSession().getRoutePathPointEntityDao();
            routeEntityDao.queryBuilder()
                    .where(RouteEntityDao.Properties.RemoteId.eq(route.remoteId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            visitEntityDao.queryBuilder()
                    .where(RouteVisitEntityDao.Properties.RemoteRouteId.eq(route.remoteId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            pathPointEntityDao.queryBuilder()
                    .where(RoutePathPointEntityDao.Properties.RemoteRouteId.eq(route.remoteId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();

            // The generated row key is stored back on the passed Route, mutating it. Server-mapped
            // routes have cacheId 0, so mapRouteToRouteEntity passes a null key and the database
            // assigns one.
            route.cacheId = routeEntityDao.insertOrReplace(mapRouteToRouteEntity(route));
            for (RouteVisitEntity visitEntity : mapRouteToRouteVisitEntities(route)) {
                visitEntityDao.insertOrReplace(visitEntity);
            }
            for (RoutePathPointEntity pathPointEntity : mapRouteToRoutePathPointEntities(route)) {
                pathPointEntityDao.insertOrReplace(pathPointEntity);
            }
            subscriber.onNext(route);
            subscriber.onCompleted();
        });
    }

    /**
     * Deletes cached routes in the date span that the server did not return, and emits all the
     * valid routes so cached copies are rewritten.
     */
    private Observable<List<Route>> deleteInvalidatedRoutesForDateSpanFromCache(Date startDate, Date endDate, List<Route> validRoutes) {
        // Cached routes in the span are matched against the server list by remote id. For example,
        // cache {5, 7} and server {7, 9} delete route 5 with its visits and points, and pass {7,
        // 9} on for writing.
        return getDaoSession().getRouteEntityDao()
                .queryBuilder()
                .where(RouteEntityDao.Properties.RouteDate.ge(startDate))
                .where(RouteEntityDao.Properties.RouteDate.le(endDate))
                .rx()
                .list()
                .flatMap(cachedEntities -> {
                    List<RouteEntity> deleteList = new ArrayList<>();
                    List<Route> addList = new ArrayList<>(validRoutes);

                    for (RouteEntity entity : cachedEntities) {
                        Route route = null;
                        for (Route validRouteEntity : validRoutes) {
                            if (validRouteEntity.remoteId == entity.getRemoteId()) {
                                route = validRouteEntity;
                                break;
                            }
                        }
                        if (route == null) {
                            deleteList.add(entity);
                        }
                    }

                    // toList emits even when nothing is deleted (an empty list), so map still
                    // passes addList on. The deletions run synchronously and finish before that
                    // list is emitted.
                    return Observable.from(deleteList)
                            .flatMap((RouteEntity r) -> deleteRouteFromCache(r.getRemoteId()))
                            .toList()
                            .map((v) -> addList);
                })
                .doOnNext(routes -> Log.d("add:" + routes.size() + " routes"));
    }

    /**
     * The log line runs when the Observable is built, while the deletes run only on subscription.
     * Rows in all three tables for this remote id are removed.
     */
    private Observable<Void> deleteRouteFromCache(long routeId) {
        Log.d("delete route id:" + routeId);
        return Observable.create(subscriber -> {
            RouteEntityDao routeEntityDao = getDaoSession().getRouteEntityDao();
            RouteVisitEntityDao visitEntityDao = getDaoSession().getRouteVisitEntityDao();
            RoutePathPointEntityDao pathPointEntityDao = getDaoSession().getRoutePathPointEntityDao();
            routeEntityDao.queryBuilder()
                    .where(RouteEntityDao.Properties.RemoteId.eq(routeId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            visitEntityDao.queryBuilder()
                    .where(RouteVisitEntityDao.Properties.RemoteRouteId.eq(routeId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            pathPointEntityDao.queryBuilder()
                    .where(RoutePathPointEntityDao.Properties.RemoteRouteId.eq(routeId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();

            // A single null is emitted so that downstream toList and subscribers still get an
            // onNext, even though there is no value.
            subscriber.onNext(null);
            subscriber.onCompleted();
        });
    }

    /**
     * Flattens every visit's path into rows tagged with the visit's position. Index counts across
     * the whole route rather than restarting per visit: visits with 2 and 3 points give (visit 0,
     * idx 0..1) and (visit 1, idx 2..4).
     */
    private List<RoutePathPointEntity> mapRouteToRoutePathPointEntities(Route route) {
        List<RoutePathPointEntity> result = new ArrayList<>();
        long visitIndex = 0;
        for (Visit visit : route.visits) {
            for (PathPoint pathPoint: visit.path) {
                result.add(new RoutePathPointEntity(
                        route.remoteId,
                        visitIndex,
                        (long) result.size(),
                        pathPoint.latitude,
                        pathPoint.longitude
                ));
            }
            // Incremented even for a visit with no points, so positions stay aligned with those
            // written by mapRouteToRouteVisitEntities.
            visitIndex++;
        }
        return result;
    }

    /**
     * Each visit row's Index is its position in route.visits, which loadRouteVisits relies on when
     * pairing visits with path points.
     */
    private List<RouteVisitEntity> mapRouteToRouteVisitEntities(Route route) {
        List<RouteVisitEntity> result = new ArrayList<>();
        for (Visit visit : route.visits) {
            result.add(new RouteVisitEntity(
                    route.remoteId,
                    visit.remoteTaskId,
                    (long)result.size(),
                    visit.arrival,
                    visit.finish
            ));
        }
        return result;
    }

    /**
     * A cacheId of 0 marks a route not yet stored and is written as a null key, so the database
     * generates one.
     */
    private RouteEntity mapRouteToRouteEntity(Route route) {
        return new RouteEntity(
                route.cacheId == 0 ? null: route.cacheId,
                route.remoteId,
                route.name,
                route.startLatitude,
                route.startLongitude,
                route.routeDate,
                route.distance
        );
    }

    /**
     * The first API visit gets an empty path, followed by one visit per RouteDetails, taken from
     * visits[id + 1] with that detail's points as its path. For example, visits [A, B, C] with
     * details ids 0 and 1 give [A(no path), B(path 0), C(path 1)]. Visits not named by any detail
     * are left out, and no visits come out when either list is empty.
     */
    private Route mapRouteInfoToRoute(RouteInfo result) {
        List<Visit> visits = new ArrayList<>();

        int visitCount = result.visits.size();
        if (visitCount > 0 && result.routeDetails.size() > 0) {
            RouteVisit visit = result.visits.get(0);
            visits.add(new Visit(visit.taskId, visit.arrival, visit.finish, new ArrayList<>()));

            for (RouteDetails routeDetail : result.routeDetails) {
                List<PathPoint> path = new ArrayList<>();
                // Each point is read in the same latitude, longitude order that the cached path
                // points use.
                for (double[] point : routeDetail.points) {
                    path.add(new PathPoint(point[0], point[1]));
                }
                try {
                    visit = result.visits.get((int)routeDetail.id + 1);
                    visits.add(new Visit(visit.taskId, visit.arrival, visit.finish, path));
                } catch (IndexOutOfBoundsException ex) {
                    // A detail whose id + 1 falls outside the visit list still keeps its path,
                    // under a placeholder visit with task id -1 and epoch dates.
                    visits.add(new Visit(-1, new Date(0), new Date(0), path));
                }
            }
        }

        // cacheId stays 0 until addRouteToCache stores the route.
        return new Route(
                0,
                result.id,
                result.name,
                result.startPoint[0],
                result.startPoint[1],
                result.routeDate,
                result.distance,
                visits
        );
    }
    //endregion
}
