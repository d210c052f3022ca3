/*
 * Refetches settings through SettingsService when a restored session authenticates or when an
 * ME_UPDATE_GET push arrives for a logged-in user. After each fetch it posts UpdatedEvent while
 * the session is active. A fetch runs on the io scheduler, is observed on computation, and holds a
 * wake lock from subscription to unsubscription. Both handlers subscribe with empty callbacks, so
 * errors are dropped.
 */
package ru.dorneza.android.apps.mobileemployees.feature.settings;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.dorneza.android.apps.mobileemployees.common.managers.BaseManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.Managers;
import ru.dorneza.android.apps.mobileemployees.common.managers.PushManager;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.feature.settings.service.SettingsService;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.PushEvent;

import rx.Observable;
import rx.schedulers.Schedulers;

public class SettingsManager extends BaseManager {

	/**
	 * False while a fetch runs and true after one completes; it stays false after an error.
	 */
	private final AtomicBoolean isCacheUpdated = new AtomicBoolean();

	public SettingsManager(Managers managers) {
		super(managers);

		// Registering here means both @Subscribe handlers receive events as soon as the manager
		// exists.
		registerEventBus();
	}

	@Subscribe
	public void onEvent(SessionManager.UserAuthenticatedEvent event) {
		Log.d("SessionManager.UserAuthenticatedEvent");

		// Only a restored session triggers a refetch here, and it passes no push payload.
		if (event.isSessionRestored) {
			updateCache(null)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.computation())
				.subscribe(baseResult -> {
				}, error -> {
				});
		}
	}

	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEvent(PushManager.PushNotificationEvent event) {
		Log.d("PushManager.PushNotificationEvent");

		if (event.event.getType() != PushEvent.Type.ME_UPDATE_GET) {
			return;
		}
		if (!getUserSession().isLoggedIn()) {
			return;
		}

		updateCache(event.event.getData())
			.subscribeOn(Schedulers.io())
			.observeOn(Schedulers.computation())
			.subscribe(baseResult -> {
			}, error -> {
			});
	}

	private synchronized Observable<Void> updateCache(final String data) {
		Log.d("updateSettingsCache");

		// The session is captured when the Observable is built, so later session changes do not
		// affect this fetch.
		final Session userSession = getUserSession();

		final SettingsService settingsService = new SettingsService(userSession);

		return settingsService.getSettings(data, true)
			.doOnSubscribe(() -> {
				// Taken on subscribe and released in doOnUnsubscribe, which also runs after
				// completion or error.
				wakeLock();
				isCacheUpdated.set(false);
			})
			.doOnCompleted(() -> {
				isCacheUpdated.set(true);
			})
			.doOnUnsubscribe(() -> {
				wakeUnlock();
			})
			.map(pushEvent -> {

				// Checked per emitted item against the captured session.
				if (userSession.isActive()) {
					getEventBus().post(new UpdatedEvent());
				}

				return null;
			});
	}

	// region Inner classes

	public static class UpdatedEvent {

		private UpdatedEvent() {
		}
	}


	// endregion Inner classes
}
