/*
 * Drives a Session through its lifecycle as Rx Observables. It builds or restores the session,
 * fills in authentication info from the server or a cache, and authenticates by the server-chosen
 * method with one fallback. It then marks the session logged in with a DAO factory, fetches
 * subscriber info and settings, checks the session, and ends with logout or revoke. Most steps
 * mutate and re-emit the same Session, so callers chain them in that order. The init and
 * authenticate steps refuse a session that is already logged in or out. The only state the service
 * keeps is the SMS send result code.
 */
package ru.dorneza.android.apps.mobileemployees.feature.session.usecases;

import static android.Manifest.permission.READ_PHONE_STATE;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.common.usecase.service.AbstractService;
import ru.dorneza.android.apps.mobileemployees.common.util.java.Hash;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.FabricUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.system.DeviceInfo;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionData;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.feature.session.exceptions.IllegalSmsResultCodeException;
import ru.dorneza.android.apps.mobileemployees.feature.session.exceptions.NeedCodeAuthException;
import ru.dorneza.android.apps.mobileemployees.feature.session.exceptions.NeedCodeAuthRetryException;
import ru.dorneza.android.apps.mobileemployees.feature.session.exceptions.NeedCredentialsException;
import ru.dorneza.android.apps.mobileemployees.feature.settings.service.SettingsService;
import ru.dorneza.android.apps.mobileemployees.model.api.MobileEmployeesApi;
import ru.dorneza.android.apps.mobileemployees.model.api.exceptions.rx.MethodCallException;
import ru.dorneza.android.apps.mobileemployees.model.api.results.AuthenticateInfoResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.BaseResult;
import ru.dorneza.android.apps.mobileemployees.model.dao.DaoMaster;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import rx.Observable;

public class SessionService extends AbstractService {

	/**
	 * Sentinel set before an SMS send so the result check fails until a real code arrives through
	 * setSmsSentResultCode; it never equals Activity.RESULT_OK, which is -1.
	 */
	private static final int SMS_SENT_RESULT_NOT_RECEIVED = -2;
	/**
	 * Passed as the first argument to RxUtils.backoffLinear when the SMS result code is re-read,
	 * next to a two-second step.
	 */
	private static final int SMS_SENT_RESULT_ENABLE_SHORT_NUMBER = 5;
	/**
	 * Holds the last SMS send result code and starts at 0; it is written by setSmsSentResultCode
	 * and authenticateSessionBySMS and read by checkSmsResultCode.
	 */
	private final AtomicInteger smsSentResultCode = new AtomicInteger();

	public SessionService() {
	}

	public Observable<Session> createSession(final SessionManager sessionManager, final String userLogin, final String userPassword,
	                                         final String userPasswordSetupID, final String userSmsCode, final String userVoiceCode) {

		// fromCallable defers construction until subscription, so the Session is built on the
		// subscriber's scheduler and a constructor exception arrives as onError.
		return Observable.fromCallable(() -> {
			Log.called();

			return new Session(sessionManager, userLogin, userPassword, userPasswordSetupID, userSmsCode, userVoiceCode);
		});
	}

	public Observable<Session> restoreSession(final SessionManager sessionManager, final SessionData sessionData) {

		// Same deferred construction as createSession, but it starts from saved session data
		// instead of credentials and codes.
		return Observable.fromCallable(() -> {
			Log.called();

			return new Session(sessionManager, sessionData);
		});
	}

	public Observable<Session> initFromRemoteSessionInfo(final Session session, final String mcc, final String mnc) {

		Log.i("mcc:" + mcc + "; mnc:" + mnc);

		final Context appContext = MyApp.getAppContext();
		// Checked once when the method is called, not at subscription; when it is not granted, the
		// literal "denied" is sent in place of the device id.
		final boolean readPhoneStatePermissionGranted = ActivityCompat.checkSelfPermission(appContext, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;

		return Observable.just(session)
			.flatMap(session2 -> {
				// Checks the captured session; it is the same object as session2 because the
				// stream starts from just(session).
				if (session.isLoggedIn() || session.isLoggedOut()) {
					throw new IllegalStateException("Session is already logged in or logged out");
				}

				// Uses a default API client rather than session.getMobileEmployeesApi(), which
				// every later step uses; it sends OS release, manufacturer, model, a fixed client
				// tag, app version and the network codes.
				return MobileEmployeesApi.createDefault()
					.getSession(android.os.Build.VERSION.RELEASE, Build.MANUFACTURER, android.os.Build.MODEL, "tele2tracker", MyApp.getVersionNumber(),
						mcc, mnc, readPhoneStatePermissionGranted ? DeviceInfo.getDeviceId(appContext) : "denied");
			})
			.map(sessionInfoResult -> {

				// The server result becomes the session's auth info, from which
				// authenticateSession later reads authenticateMethod, authenticateMethod2 and
				// authenticationUrl.
				session.setAuthInfo(sessionInfoResult);

				return session;
			});
	}

	public Observable<Session> initFromCachedSessionInfo(final Session session, final AuthenticateInfoResult sessionInfoResult) {

		return Observable.just(session)
			.doOnNext(session2 -> {

				// Same guard as initFromRemoteSessionInfo but with no network call; throwing
				// inside doOnNext turns the exception into onError.
				if (session.isLoggedIn() || session.isLoggedOut()) {
					throw new IllegalStateException("Session is already logged in or logged out");
				}

				session2.setAuthInfo(sessionInfoResult);
			});
	}

	public Observable<Session> authenticateSession(final Session session, final String locale, final boolean preferLoginMethod) {

		return Observable.just(session)
			.flatMap(session2 -> {
				if (session.isLoggedIn() || session.isLoggedOut()) {
					throw new IllegalStateException("Session is already logged in or logged out");
				}
				if (!session.hasAuthInfo()) {
					throw new IllegalStateException("Session not initialized");
				}

				// Stored credentials or the caller's preference override the server's choice,
				// making login/password the only method with no fallback; this writes into the
				// auth info object, so the override stays for later calls on the same session.
				if (session.hasCredentials() || preferLoginMethod) {
					session.getAuthInfo().authenticateMethod = AuthenticateInfoResult.AuthenticateMethod.LoginPassword;
					session.getAuthInfo().authenticateMethod2 = null;
				}

				final AuthenticateInfoResult.AuthenticateMethod firstMethod = session.getAuthInfo().authenticateMethod;
				// SMS as the first method also clears the fallback, so an SMS failure never falls
				// through to another method.
				if (AuthenticateInfoResult.AuthenticateMethod.SMS == firstMethod) {
					session.getAuthInfo().authenticateMethod2 = null;
				}

				return authenticateSession(session, locale, firstMethod);
			})
			.onErrorResumeNext(error -> {

				// When the first method is SMS, any failure clears the stored setup ID and SMS
				// code in Preferences and in the session, so the next attempt needs new codes; a
				// server error is rethrown as NeedCodeAuthRetryException carrying the server
				// result.
				if (hasAuthMethod1(session) && ((session.getAuthInfo().authenticateMethod == AuthenticateInfoResult.AuthenticateMethod.SMS))) {

					Preferences.setUserPasswordSetupID("");
					Preferences.setUserSmsCode("");

					session.resetAuthByCodeParams();

					if (error instanceof MethodCallException) {

						return Observable.error(new NeedCodeAuthRetryException(((MethodCallException) error).getResult()));
					}
				}

				// Server-reported errors end the chain. Other errors, such as
				// NeedCredentialsException, NeedCodeAuthException or a failed connection, try
				// authenticateMethod2 once. The private overload has no onErrorResumeNext, so
				// there is no further fallback. For example, with HTTP first and SMS second, a
				// failed HTTP call moves to the code path; without code params, that path ends in
				// NeedCodeAuthException.
				if (error instanceof MethodCallException) {

					return Observable.error(error);
				} else if (hasAuthMethod2(session)) {

					return authenticateSession(session, locale, session.getAuthInfo().authenticateMethod2);
				} else {

					return Observable.error(error);
				}
			});
	}

	public Observable<Session> setupDao(final Session session, final DaoMaster factory) {

		return Observable.just(session)
			.doOnNext(session2 -> {

				// After this the session counts as logged in, so init and authenticate refuse it;
				// the event is posted right after the state change.
				session2.setLoggedIn(factory);

				getEventBus().post(new SubscriberInfoUpdatedEvent());
			});
	}

	public Observable<Session> requestSubscriberInfo(final Session session) {

		return session.getMobileEmployeesApi()
			.getSubscriberInfo(session.getSessionId())
			.map(subscriberInfoResult -> {

				// Stored on the session before the event is posted, so listeners reading the
				// session see the new data.
				session.setSubscriberInfo(subscriberInfoResult);

				getEventBus().post(new SubscriberInfoUpdatedEvent());

				return session;
			});
	}

	public Observable<Session> requestSettings(final Session session) {

		final SettingsService settingsService = new SettingsService(session);

		// The settings result is discarded; the chain only waits for one item and re-emits the
		// session.
		return settingsService.getSettings(null, true)
			.map(pushEvent -> {

				return session;
			});
	}

	public Observable<Session> revokeSession(final Session session) {

		return Observable.fromCallable(() -> {
			// Purely local, with no server call; a session that is not logged in is returned
			// unchanged.
			if (session.isLoggedIn()) {
				session.setLoggedOut();
			}

			return session;
		});
	}

	public Observable<Session> checkSession(final Session session) {

		return session.getMobileEmployeesApi()
			.checkSession(session.getSessionId())
			.map(baseResult -> {

				// Only a successful check clears the need-check flag; on failure the flag stays as
				// it was and the error propagates.
				session.setNeedCheck(false);

				return session;
			});
	}

	public Observable<String> setupPassword1(final Session session, final String newPassword) {

		return session.getMobileEmployeesApi()
			.setupPassword1(session.getSessionId(), newPassword)
			.map(setupPasswordResult -> {
				// The server-issued setup ID is what the other password calls take as
				// userPasswordSetupID.
				return setupPasswordResult.passwordSetupID;
			});
	}

	public Observable<Void> setupPassword2(final Session session, final String newPassword, final String userPasswordSetupID, final String userSmsCode) {

		return session.getMobileEmployeesApi()
			.setupPassword2(session.getSessionId(), newPassword, userPasswordSetupID, userSmsCode)
			.map(baseResult -> {
				// Mapped to a single null, so callers observe only completion or error.
				return null;
			});
	}

	public Observable<Void> setupPassword3(final Session session, final String newPassword, final String userPasswordSetupID, final String userSmsCode, final String userVoiceCode) {

		return session.getMobileEmployeesApi()
			.setupPassword3(session.getSessionId(), newPassword, userPasswordSetupID, userSmsCode, userVoiceCode)
			.map(setupPasswordResult -> {
				return null;
			});
	}

	public Observable<Void> sendPasswordCode(final Session session, final String userPasswordSetupID, final String userSmsCode) {

		return session.getMobileEmployeesApi()
			.sendPasswordCode(session.getSessionId(), userPasswordSetupID, userSmsCode)
			.map(baseResult -> {
				return null;
			});
	}

	/**
	 * Any value other than Activity.RESULT_OK makes checkSmsResultCode throw.
	 */
	public void setSmsSentResultCode(final int smsSentResultCode) {
		this.smsSentResultCode.set(smsSentResultCode);
	}

	public Observable<SessionService> logout(final Session session) {

		return session.getMobileEmployeesApi()
			.logout(session.getSessionId())
			.onErrorReturn(error -> {

				// onErrorReturn emits null for a failed server call, and map turns that into this
				// service, so a logout failure still emits and completes.
				return null;
			})
			.map(baseResult -> {

				return this;
			});
	}

	// region Inner logic

	private Observable<Session> authenticateSession(final Session session, final String locale, final AuthenticateInfoResult.AuthenticateMethod authenticateMethod) {

		Log.d("method:" + authenticateMethod + "; lang=" + locale);

		Observable<Session> result;

		// Dispatches on the one method passed in; an unsupported value throws here, and inside the
		// caller's flatMap this becomes onError and reaches its onErrorResumeNext.
		if (authenticateMethod.equals(AuthenticateInfoResult.AuthenticateMethod.HTTP)) {

			result = authenticateSessionByMSID(session, locale);
		} else if (authenticateMethod.equals(AuthenticateInfoResult.AuthenticateMethod.SMS)) {

			result = authenticateSessionByCode(session);
		} else if (authenticateMethod.equals(AuthenticateInfoResult.AuthenticateMethod.LoginPassword)) {

			result = authenticateSessionByLogin(session, locale);
		} else {
			throw new IllegalArgumentException("Authentication method not supported: " + authenticateMethod);
		}

		// The method is recorded only when the chosen path emits, so after a failed first method
		// and a successful fallback, the fallback is recorded.
		return result.doOnNext(session2 -> {
			session.setUsedAuthenticateMethod(authenticateMethod);
		});
	}

	private Observable<Session> authenticateSessionByMSID(final Session session, final String locale) {

		final String restApiUrl = session.getAuthInfo().authenticationUrl;

		// A trailing slash is added only when missing, so "auth" becomes "auth/" and "auth/" stays
		// as is.
		final MobileEmployeesApi mobileEmployeesApi = new MobileEmployeesApi((restApiUrl.endsWith("/")) ? restApiUrl : restApiUrl + "/");

		return mobileEmployeesApi
			.authenticateByMSID(session.getSessionId(), locale)
			.map(baseResult -> {
				return session;
			});
	}

	private Observable<Session> authenticateSessionByLogin(final Session session, final String locale) {

		return Observable.just(session)
			.flatMap(session2 -> {
				// Missing credentials surface as NeedCredentialsException, which
				// authenticateSession may answer by trying authenticateMethod2.
				if (!session.hasCredentials()) {
					throw new NeedCredentialsException();
				}

				// Only the MD5 hash is sent; a null hash raises an error instead of being sent.
				final String passwordHash = Hash.md5(session.getUserPassword());
				if (passwordHash == null) {
					throw new IllegalStateException("passwordHash = null");
				}

				return session.getMobileEmployeesApi()
					.authenticateByLogin(session.getSessionId(), session.getUserLogin(), passwordHash, locale);
			})
			.map(baseResult -> {

				return session;
			});
	}

	private Observable<Session> authenticateSessionByCode(final Session session) {

		return Observable.just(session)
			.flatMap(session2 -> {
				// Needs the setup ID and SMS code gathered earlier; without them
				// NeedCodeAuthException asks the caller to collect a code.
				if (!session.hasAuthByCodeParams()) {
					throw new NeedCodeAuthException();
				}

				return session.getMobileEmployeesApi()
					.authenticateBySMS2(session.getSessionId(), session.getUserPasswordSetupID(), session.getUserSmsCode());
			})
			.map(baseResult -> {
				return session;
			});
	}

	private Observable<Session> authenticateSessionBySMS(final Session session, final PendingIntent sentIntent, final String locale) {

		return Observable.just(session)
			.flatMap(session2 -> {

				// Reset before each send, so a code left from an earlier attempt cannot pass this
				// check.
				this.smsSentResultCode.set(SMS_SENT_RESULT_NOT_RECEIVED);

				// The two-second delay runs before checkSmsResultCode reads the code written by
				// setSmsSentResultCode.
				return session.getMobileEmployeesApi()
					.authenticateBySMS(session.getSessionId(), sentIntent)
					.delay(2, TimeUnit.SECONDS);
			})
			.flatMap(baseResult -> {

				return checkSmsResultCode();
			})
			.flatMap(smsResultCode -> {

				return checkSmsAuthenticationStatus(session);
			})
			.map(baseResult -> {

				return session;
			});
	}

	private Observable<Integer> checkSmsResultCode() {

		return Observable.fromCallable(() -> {

			final int smsResultCode = this.smsSentResultCode.get();

			Log.d("checkSmsResultCode:" + smsResultCode);

			// The code is read anew each time retryWhen resubscribes. Every non-OK read, including
			// the -2 sentinel, logs a failed SMS login and throws.
			if (smsResultCode != Activity.RESULT_OK) {

				FabricUtils.logCustom("Auth SMS Send Failed", "ErrorCode", Integer.toString(smsResultCode));
				FabricUtils.logLogin(false, AuthenticateInfoResult.AuthenticateMethod.SMS);

				throw new IllegalSmsResultCodeException(smsResultCode);
			} else {

				return smsResultCode;
			}
		}).retryWhen(RxUtils.backoffLinear(SMS_SENT_RESULT_ENABLE_SHORT_NUMBER, 2, TimeUnit.SECONDS));
	}

	private Observable<BaseResult> checkSmsAuthenticationStatus(final Session session) {

		return session.getMobileEmployeesApi()
			.getSmsAuthenticationStatus(session.getSessionId())
			.retryWhen(RxUtils.backoffLinear(5, 5, TimeUnit.SECONDS));
	}

	private boolean hasAuthMethod1(final Session session) {

		// False when there is no auth info, so the error handler can call it even when the failure
		// was the not-initialized check.
		return session.hasAuthInfo() && session.getAuthInfo().authenticateMethod != null;
	}

	private boolean hasAuthMethod2(final Session session) {

		return session.hasAuthInfo() && session.getAuthInfo().authenticateMethod2 != null;
	}

	// endregion Inner logic

	// region Inner classes

	public static class SubscriberInfoUpdatedEvent {

		/**
		 * With the constructor private, only this service can create the event; other classes can
		 * only receive it.
		 */
		private SubscriberInfoUpdatedEvent() {
		}
	}


	// endregion Inner classes
}
