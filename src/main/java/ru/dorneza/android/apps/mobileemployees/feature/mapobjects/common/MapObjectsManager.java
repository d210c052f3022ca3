/*
 * Listens on the event bus: login starts a fetch of map objects around the last location fix, or
 * around the home region without one, through MapObjectService. A push of type ME_OBJECTS_GET
 * removes the cached object whose id is the push data, and logout cancels both jobs. Each job
 * keeps its own Subscription, and a new one starts only after the previous one of the same kind
 * has finished, so requests that arrive meanwhile are dropped. Results arrive on the main thread
 * and are followed by an ObjectsUpdateEvent post.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common;

import android.text.TextUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.dorneza.android.apps.mobileemployees.common.managers.BaseManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.Managers;
import ru.dorneza.android.apps.mobileemployees.common.managers.PushManager;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.usecase.service.BaseService;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationWrapper;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.service.MapObjectService;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.PushEvent;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * Caches the map objects around the user at login, removes cached map objects when a push names
 * one, and announces the change with ObjectsUpdateEvent.
 */
public class MapObjectsManager extends BaseManager {

	//region MapObjectsUpdateEvent

	/**
	 * Event on map objects updated
	 */
	public static class ObjectsUpdateEvent {

	}

	//endregion


	//region Fields
	private static final int MAX_PREFETCHED_OBJECTS_COUNT = 500;

	/**
	 * Both fields start unsubscribed so the first isUnsubscribed check passes and the first job
	 * can start.
	 */
	private Subscription objectsDeleteSubscription = Subscriptions.unsubscribed();
	private Subscription objectsPrefetchSubscription = Subscriptions.unsubscribed();
	//endregion

	//region Code
	public MapObjectsManager(Managers managers) {
		super(managers);
		// Without registration the @Subscribe methods below receive no events.
		registerEventBus();
	}
	//endregion

	//region Session callbacks
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEvent(PushManager.PushNotificationEvent event) {
		// POSTING runs this on the thread that posted the push, and every other push type is
		// ignored.
		if (event.event.getType() != PushEvent.Type.ME_OBJECTS_GET) {
			return;
		}
		Log.d("PushManager.PushNotificationEvent");
		deleteMapObject(event.event);
	}

	@Subscribe
	public void onEvent(SessionManager.UserLoggedInEvent event) {
		Log.d("SessionManager.UserLoggedInEvent");
		prefetchMapObjects();
	}

	@Subscribe
	public void onEvent(SessionManager.UserLoggedOutEvent event) {
		Log.d("SessionManager.UserLoggedOutEvent");
		// Cancels in-flight work so results for the old session don't post update events after
		// logout.
		RxUtils.unsubscribe(objectsPrefetchSubscription);
		RxUtils.unsubscribe(objectsDeleteSubscription);
	}
	//endregion

	//region  Data

	/**
	 * Caches the objects within the cache radius of the last fix (of the home region without one),
	 * so the check-in list and the map have them at hand.
	 */
	private void prefetchMapObjects() {
		Session session = getUserSession();
		if (!session.isLoggedIn()) {
			return;
		}

		// A fetch still running, for example after a repeated login event, makes this call a
		// no-op.
		if (!RxUtils.isUnsubscribed(objectsPrefetchSubscription)) {
			return;
		}

		LocationWrapper lastLocation = getManagers().getLocationsManager().getLastLocation();
		// With no fix, both coordinates come from the stored home region, e.g. a device that never
		// got a fix prefetches around the home region centre.
		double longitude = lastLocation != null ? lastLocation.location.getLongitude() : Preferences.Server.getHomeRegionLon();
		double latitude = lastLocation != null ? lastLocation.location.getLatitude() : Preferences.Server.getHomeRegionLat();

		// At most 500 objects are requested within the cache radius, read from the remote source;
		// only the count of the result is used.
		objectsPrefetchSubscription = new MapObjectService(session)
				.getMapObjects(longitude, latitude, Preferences.Server.getMapObjectsCacheRadius(),
						MAX_PREFETCHED_OBJECTS_COUNT, BaseService.SOURCE_REMOTE)
				.compose(RxUtils.applyIOToMainThreadSchedulers())
				.subscribe(mapObjects -> {
					Log.d("map objects cached:" + mapObjects.size());
					getEventBus().post(new ObjectsUpdateEvent());
				}, Log::e);
	}

	/**
	 * Marks particular map object as deleted by server.
	 */
	private void deleteMapObject(PushEvent data) {
		if (TextUtils.isEmpty(data.getData())) {
			return;
		}

		Session session = getUserSession();
		if (!session.isLoggedIn()) {
			return;
		}

		// Initialised only so it is definitely assigned after the try block.
		long objectId = 0;
		try {
			// Non-numeric data such as "abc" throws NumberFormatException, which is logged, and
			// the push is ignored.
			objectId = Long.valueOf(data.getData());
		} catch (Exception e) {
			Log.e(e);
			return;
		}

		// Zero, e.g. push data "0", is treated as no object id.
		if (objectId == 0) {
			return;
		}

		if (!RxUtils.isUnsubscribed(objectsDeleteSubscription)) {
			return;
		}

		objectsDeleteSubscription = new MapObjectService(session)
				.deleteCachedMapObjects(objectId)
				.compose(RxUtils.applyIOToMainThreadSchedulers())
				.subscribe(mapObjects -> {
					// The emitted value is not used; the event only tells listeners to reload.
					getEventBus().post(new ObjectsUpdateEvent());
				}, Log::e);
	}
	//endregion

}
