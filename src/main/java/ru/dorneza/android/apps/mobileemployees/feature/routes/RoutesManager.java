/*
 * Reacts to two event-bus events by refreshing the local route cache through RoutesService. A
 * routes push carries a remote route id and an action, and either refetches that one route from
 * the server or drops it from the cache. A settings update reloads routes for a three-day window
 * when task ordering from routes is on. Each request runs on the io scheduler, calls wakeLock when
 * subscribed and wakeUnlock when unsubscribed, and posts a TasksService.CacheUpdatedEvent on
 * success. Nothing runs unless the session is logged in.
 */
package ru.dorneza.android.apps.mobileemployees.feature.routes;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.dorneza.android.apps.mobileemployees.common.managers.BaseManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.Managers;
import ru.dorneza.android.apps.mobileemployees.common.managers.PushManager;
import ru.dorneza.android.apps.mobileemployees.common.util.java.DateTimeUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.feature.settings.SettingsManager;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.service.TasksService;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.PushEvent;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import rx.schedulers.Schedulers;

public class RoutesManager extends BaseManager {
    public RoutesManager(Managers applicationManagers) {
        super(applicationManagers);
        // Registration happens in the constructor, so the @Subscribe handlers below can receive
        // events as soon as the manager exists.
        registerEventBus();
    }

    /**
     * POSTING delivers on the thread that posted the event, so this handler must stay quick; the
     * route work is moved off that thread by subscribeOn(Schedulers.io()).
     */
    @Subscribe (threadMode = ThreadMode.POSTING)
    public void onEvent(PushManager.PushNotificationEvent event) {
        Log.d("PushManager.PushNotificationEvent");
        handlePushEvent(event.event);
    }

    @Subscribe (threadMode = ThreadMode.POSTING)
    public void onEvent(SettingsManager.UpdatedEvent event) {
        Log.d("SettingsManager.UpdatedEvent");
        handleSettingsUpdatedvent();
    }

    /**
     * Only ME_SUBSCRIBER_ROUTES_GET pushes are handled. The data field must parse to a positive
     * route id, and the action must be exactly "CREATED" or "DELETED". For example, data "42" with
     * action "CREATED" calls loadRoute(42), while any other action string stays NONE and does
     * nothing.
     */
    private void handlePushEvent(PushEvent event) {
        if (event.getType() != PushEvent.Type.ME_SUBSCRIBER_ROUTES_GET) {
            return;
        }

        if (!getUserSession().isLoggedIn()) {
            return;
        }

        long remoteRouteId = -1;
        Action action = Action.NONE;
        try {
            remoteRouteId = Long.parseLong(event.getData());
            if (event.getAction().equals(Action.CREATED.name())) {
                action = Action.CREATED;
            } else if (event.getAction().equals(Action.DELETED.name())) {
                action = Action.DELETED;
            }
        } catch (Exception e) {
            // A non-numeric data string or a null action is logged here instead of thrown. The id
            // then stays -1 or the action stays NONE, and the checks below drop the event.
            Log.e("Event parsing error: " + e.getMessage());
        }
        Log.d("ME_SUBSCRIBER_ROUTES_GET rid:" + remoteRouteId + "; action: " + action);

        // Zero, negative and unparsed (-1) ids are ignored.
        if (remoteRouteId <= 0) {
            return;
        }

        if (action == Action.CREATED) {
            loadRoute(remoteRouteId);
        }
        if (action == Action.DELETED) {
            deleteRoute(remoteRouteId);
        }
    }

    private void loadRoute(long routeId) {
        Session session = getUserSession();
        if (!session.isLoggedIn()) {
            return;
        }

        Log.i("loading route:" + routeId);
        // Passing active true skips the cache-first read in RoutesService.getRoute, so the route
        // is always requested from the server and its cached copy rewritten. If the server fails,
        // getRoute falls back to the cached copy, so this success branch can still run. With no
        // cached copy either, the error reaches Log::e.
        new RoutesService(session)
                .getRoute(routeId, true)
                .doOnSubscribe(() -> RoutesManager.this.wakeLock())
                .doOnUnsubscribe(() -> RoutesManager.this.wakeUnlock())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(result -> {
                    Log.i("loaded route:" + routeId);
                    // The same CacheUpdatedEvent is posted after every successful load, delete or
                    // window reload in this class.
                    getEventBus().post(new TasksService.CacheUpdatedEvent(0, 0, -1, 0L));
                }, Log::e);
    }

    private void deleteRoute(long routeId) {
        Session session = getUserSession();
        if (!session.isLoggedIn()) {
            return;
        }

        Log.i("deleting route:" + routeId);
        // Deletion is local only: RoutesService.deleteRoute removes the cached route, its visits
        // and its path points without contacting the server.
        new RoutesService(session)
                .deleteRoute(routeId)
                .doOnSubscribe(() -> RoutesManager.this.wakeLock())
                .doOnUnsubscribe(() -> RoutesManager.this.wakeUnlock())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(result -> {
                    Log.i("deleted route:" + routeId);
                    getEventBus().post(new TasksService.CacheUpdatedEvent(0, 0, -1, 0L));
                }, Log::e);
    }

    /**
     * Does nothing unless Preferences.Server.isTaskOrderFromRoute() is true and the user is logged
     * in.
     */
    public void handleSettingsUpdatedvent() {
        Log.d("is routes enabled:" + Preferences.Server.isTaskOrderFromRoute());
        if (Preferences.Server.isTaskOrderFromRoute()) {
            Session session = getUserSession();
            if (!session.isLoggedIn()) {
                return;
            }

            // The window runs from 24 hours before startOfDay() to 24 hours after endOfDay(). If
            // those bound the current day, it spans yesterday, today and tomorrow.
            Date startDate = DateTimeUtils.subHours(DateTimeUtils.startOfDay(), 24);
            Date endDate = DateTimeUtils.addHours(DateTimeUtils.endOfDay(), 24);
            // With active true, getRoutes always asks the server, removes cached routes in the
            // window that the server no longer returns, and rewrites the rest.
            new RoutesService(session)
                    .getRoutes(startDate, endDate, true)
                    .doOnSubscribe(() -> RoutesManager.this.wakeLock())
                    .doOnUnsubscribe(() -> RoutesManager.this.wakeUnlock())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(result -> getEventBus().post(new TasksService.CacheUpdatedEvent(0, 0, -1, 0L)), Log::e);
        }
    }

    /**
     * NONE is the default for an unrecognised or unparsed action and causes no work.
     */
    private enum Action {
        NONE,
        CREATED,
        DELETED
    }
}
