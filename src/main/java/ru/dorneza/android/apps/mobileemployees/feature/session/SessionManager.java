/*
 * Drives the user session lifecycle and reports every change as event-bus events. start() checks
 * the current State and the location permission, then startSession() builds a Session from saved
 * SessionData or from the stored credentials. It runs either full authentication or a short
 * restore chain, opens the per-profile database and prunes unsynced forms before moving to
 * STARTED. stopSession() logs out or revokes, clears the saved data and at once creates a fresh
 * session, so activeSession is replaced rather than emptied. The password-recovery calls share
 * fields and must run in the order setupPassword1, setupPassword2, setupPassword3.
 */
package ru.dorneza.android.apps.mobileemployees.feature.session;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.managers.BaseManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.Managers;
import ru.dorneza.android.apps.mobileemployees.common.managers.PushManager;
import ru.dorneza.android.apps.mobileemployees.common.util.java.ObjectUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.system.DeviceInfo;
import ru.dorneza.android.apps.mobileemployees.feature.session.exceptions.NeedCodeAuthException;
import ru.dorneza.android.apps.mobileemployees.feature.session.exceptions.NeedCredentialsException;
import ru.dorneza.android.apps.mobileemployees.feature.session.exceptions.NeedUserAgreementException;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.SessionService;
import ru.dorneza.android.apps.mobileemployees.model.api.BaseApi;
import ru.dorneza.android.apps.mobileemployees.model.api.PushApi;
import ru.dorneza.android.apps.mobileemployees.model.api.results.AuthenticateInfoResult;
import ru.dorneza.android.apps.mobileemployees.model.dao.DaoMaster;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormDescriptionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormDescriptionEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.Metadata;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.OpenHelper;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;
import ru.dorneza.android.apps.mobileemployees.model.data.utils.PreferencesUtils;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager.State.*;

public class SessionManager extends BaseManager implements BaseApi.SessionErrorListener {
    /**
     * Preferences key for the persisted SessionData; createActiveSession restores when a value is
     * stored here and creates a new session when it is null.
     */
    private static final String PREF_SESSION_DATA_KEY = "Session.Data";
    /**
     * The profile name fills the %s, so profile "abc" opens "profile-database-abc.db".
     */
    public static final String PROFILE_DATABASE_NAME_FORMAT = "profile-database-%s.db";

    /**
     * In-memory credentials, loaded from Preferences by the constructor and handed to
     * createSession; stopSession blanks login and password unless rememberCredentialsFlag is set,
     * and always blanks the setup id and SMS code.
     */
    private boolean rememberCredentialsFlag = false;
    private String userLogin = "";
    private String userPassword = "";
    private String userCellPhone = "";
    private String userPasswordSetupID = "";
    private String userSmsCode = "";
    /**
     * Set only by the doOnNext in createActiveSession, locked as a monitor during lazy creation,
     * and compared against incoming session ids in the error callbacks.
     */
    private final AtomicReference<Session> activeSession = new AtomicReference<>();
    /**
     * Changed only through setState, so every change is also posted as a StateChangedEvent.
     */
    private AtomicReference<State> state = new AtomicReference<>(STOPPED);
    /**
     * A live subscription here means a start is in progress, and startSession returns without
     * starting a second one.
     */
    private Subscription restoreSessionSubscription;
    /**
     * One DaoMaster per profile name, read and filled only inside getDaoMaster under the instance
     * lock.
     */
    private final Map<String, DaoMaster> daoMasterPool = new HashMap<>(0);
    private Subscription checkSessionSubscription;
    /**
     * Authentication info reused by initSessionInfo to skip a remote fetch; cleared after a
     * successful authentication and when authentication fails with a session error.
     */
    private final AtomicReference<AuthenticateInfoResult> authenticateInfoCache = new AtomicReference<>(null);
    private final AtomicReference<AuthenticateInfoResult.AuthenticateMethod> lastSessionAuthMethod = new AtomicReference<>(null);

    /**
     * Transitions in the shown code: a resting state (STOPPED, NEED_CREDENTIALS, NEED_CODE_AUTH,
     * STOPPED_BY_USER) goes to STARTING. STARTING then goes to STARTED, a NEED_ state or STOPPED.
     * STOPPING ends in STOPPED or STOPPED_BY_USER.
     */
    public enum State {
        STOPPED,
        STARTING,
        NEED_CREDENTIALS,
        NEED_CODE_AUTH,
        STARTED,
        STOPPING,
        STOPPED_BY_USER,
    }

    public static class StateChangedEvent {
        public final State state;

        private StateChangedEvent(State state) {
            this.state = state;
        }
    }

    public static class SessionStartupProgreesChangedEvent {
        public final int progress;

        private SessionStartupProgreesChangedEvent(int progress) {
            this.progress = progress;
        }
    }

    /**
     * Posted once startSession finishes its whole chain, right after the state becomes STARTED.
     */
    public static class UserLoggedInEvent {
        private UserLoggedInEvent() {
        }
    }

    /**
     * The flag equals the force argument of stopSession. It is true for both forced stops (login
     * from another device, logout by user) and false when posted from onSessionError.
     */
    public static class UserLoggedOutEvent {
        private boolean loggedInFromAnotherDevice;

        private UserLoggedOutEvent(boolean loggedInFromAnotherDevice) {
            this.loggedInFromAnotherDevice = loggedInFromAnotherDevice;
        }

        public boolean isLoggedInFromAnotherDevice() {
            return loggedInFromAnotherDevice;
        }
    }

    /**
     * False after full authentication in initNewSession, true after initRestoredSession.
     */
    public static class UserAuthenticatedEvent {
        public boolean isSessionRestored;

        private UserAuthenticatedEvent(boolean isSessionRestored) {
            this.isSessionRestored = isSessionRestored;
        }
    }

    /**
     * Carries any startup failure other than the two need-input exceptions, which only change the
     * state.
     */
    public static class UserLoginErrorEvent {
        public final Throwable throwable;

        private UserLoginErrorEvent(Throwable e) {
            this.throwable = e;
        }
    }

    /**
     * Loads saved credentials and code-auth parameters so that a later start can authenticate
     * without asking the user, then registers for the bus so onEvent receives online
     * notifications.
     */
    public SessionManager(Managers managers) {
        super(managers);
        userLogin = Preferences.getLogin();
        userPassword = Preferences.getPasswordRaw();
        rememberCredentialsFlag = Preferences.hasSavedCredentials();
        userCellPhone = Preferences.getUserCellPhone();
        userPasswordSetupID = Preferences.getUserPasswordSetupID();
        userSmsCode = Preferences.getUserSmsCode();
        registerEventBus();
    }

    /**
     * Runs on the posting thread but moves the check to the io scheduler. It acts only when the
     * session asks for a check and no earlier check is still subscribed. getActiveUserSession may
     * create a session as a side effect.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PushManager.OnlineEvent e) {
        Log.d("PushManager.OnlineEvent");
        if (!getActiveUserSession().isNeedCheck())
            return;
        if (!RxUtils.isUnsubscribed(checkSessionSubscription))
            return;

        // The wake lock is held from subscribe until unsubscribe, covering the whole remote check.
        checkSessionSubscription = new SessionService().checkSession(getActiveUserSession())
                .doOnSubscribe(() -> wakeLock())
                .doOnUnsubscribe(() -> wakeUnlock())
                .subscribeOn(Schedulers.io())
                .subscribe(v -> Log.d("session is ok"), Log::e);
    }

    /**
     * Proceeds only from a resting state. A STOPPED_BY_USER state also requires isForced, so a
     * user's stop holds against automatic restarts.
     */
    public void start(boolean isForced) {
        Log.entered();
        Log.v("state:" + getState());

        State state = getState();

        if (state != STOPPED
                && state != NEED_CREDENTIALS
                && state != NEED_CODE_AUTH
                && state != STOPPED_BY_USER) {
            Log.finished();
            return;
        }

        if (state == STOPPED_BY_USER && !isForced)
            return;

        // Without fine location permission no session is attempted and the state is forced to
        // STOPPED, even from a NEED_ state.
        if (!hasPermission(ACCESS_FINE_LOCATION)) {
            Log.e("need ACCESS_FINE_LOCATION permission");
            setState(State.STOPPED);
            return;
        }

        Log.d("MCC: " + DeviceInfo.getNetworkOperatorMCC(getContext()));
        Log.d("MNC: " + DeviceInfo.getNetworkOperatorMNC(getContext()));
        Log.d("isNetworkConnected: " + DeviceInfo.isNetworkConnected(getContext()));
        Log.d("isAirplaneModeOn: " + DeviceInfo.isAirplaneModeOn(getContext()));
        Log.d("hasTelephony: " + DeviceInfo.hasTelephony(getContext()));
        Log.d("hasMobileDataCapability: " + DeviceInfo.hasMobileDataCapability(getContext()));
        Log.d("getSimCardState: " + DeviceInfo.getSimCardState(getContext()));
        Log.d("hasSimCard: " + DeviceInfo.hasSimCard(getContext()));

        Log.d("hasAuthUseLogin: " + Preferences.Server.hasAuthUseLogin());
        Log.d("getAuthUseLogin: " + Preferences.Server.getAuthUseLogin());
        Log.d("hasAuthUseMsid: " + Preferences.Server.hasAuthUseMsid());
        Log.d("getAuthUseMsid: " + Preferences.Server.getAuthUseMsid());
        Log.d("hasSavedCredentials: " + Preferences.hasSavedCredentials());
        // Age of the saved code-auth parameters in milliseconds, logged in whole seconds; for
        // example 90500 ms logs as 90.
        long lastTS = System.currentTimeMillis() - Preferences.getAuthByCodeParamsTimeStamp();
        boolean hasCodeParams = Preferences.hasSavedAuthByCodeParams();
        Log.d("hasSavedAuthByCodeParams: " + hasCodeParams + (hasCodeParams ? ", delta_t sec: " + lastTS / 1000 : ""));

        startSession();

        Log.finished();
    }

    /**
     * A non-forced stop, so the server logout request is sent before the session is revoked.
     */
    public void stop(boolean userInitiated, boolean keepMessage) {
        Log.called();
        stopSession(userInitiated, keepMessage, false);
    }

    /**
     * Double-checked lazy creation. The subscribe happens on the calling thread with no scheduler,
     * so the value returned is whatever the doOnNext in createActiveSession has set by the time
     * subscribe returns. Creation errors are only logged.
     */
    public Session getActiveUserSession() {
        Session sessionRef = activeSession.get();
        if (sessionRef == null) {
            synchronized (activeSession) {
                if (activeSession.get() == null) {
                    createActiveSessionAndCheckMdm()
                            .subscribe(ignored -> {
                            }, Log::e);
                }

            }
            return activeSession.get();
        }
        return sessionRef;
    }

    public State getState() {
        return state.get();
    }

    public void setNeedCredentials() {
        setState(NEED_CREDENTIALS);
    }

    public void setNeedCodeAuth() {
        setState(NEED_CODE_AUTH);
    }

    /**
     * Stale Session objects kept from before a stop or restart compare unequal here, because
     * stopSession installs a new session.
     */
    public boolean isSessionActive(Session session) {
        return ObjectUtils.equals(session, activeSession.get());
    }

    /**
     * Plain string concatenation, for example MCC "123" and MNC "45" give "12345".
     */
    public String getCurrentMCCMNC() {
        return DeviceInfo.getNetworkOperatorMCC(getContext())
                + DeviceInfo.getNetworkOperatorMNC(getContext());
    }

    /**
     * Copies the home MCCMNC and allowed list into MyApp before a forced stop replaces the
     * session, so they outlive it; does nothing when no session exists.
     */
    public void temporallySaveLastKnownMccMnc() {
        if (activeSession.get() == null) return;

        synchronized (activeSession) {
            MyApp.setLastKnownHomeMccMnc(activeSession.get().getHomeMCCMNC());
            MyApp.setLastKnownAllowedMccMnc(activeSession.get().getAuthInfo().allowedMCCMNC);
        }
    }

    public void clearLastKnownMccMnc() {
        MyApp.setLastKnownHomeMccMnc("");
        MyApp.setLastKnownAllowedMccMnc(null);
    }

    /**
     * Only updates memory; the values take effect at the next createSession, and initNewSession
     * persists them only when rememberCredentials is true.
     */
    public void setCredentials(String userLogin, String userPassword, boolean rememberCredentials) {
        this.userLogin = userLogin;
        this.userPassword = userPassword;
        this.rememberCredentialsFlag = rememberCredentials;
    }

    /**
     * Memory only; initNewSession writes the session's own values of these back to Preferences
     * after authentication.
     */
    public void setAuthByCodeParams(String userCellPhone, String userPasswordSetupID, String userSmsCode) {
        this.userCellPhone = userCellPhone;
        this.userPasswordSetupID = userPasswordSetupID;
        this.userSmsCode = userSmsCode;
    }

    /**
     * True only when the last started session used HTTP; returns false before any session has
     * started.
     */
    public boolean isLastAuthMethodAutomatic() {
        AuthenticateInfoResult.AuthenticateMethod authenticateMethod = lastSessionAuthMethod.get();
        if (authenticateMethod == null) return false;
        return (authenticateMethod == AuthenticateInfoResult.AuthenticateMethod.HTTP);
    }

    /**
     * State shared by the recovery steps. Step 1 resets all four, and each later step reads what
     * the earlier one stored, so calling step 2 or 3 first sends empty values.
     */
    public String passwdRecoveryPhone;
    private String passwdRecoverySetupId;
    private String passwdRecoveryCode;
    public String passwdRecoveryPasswd;

    /**
     * Makes sure session info is loaded (cached or remote) before asking for a setup id for the
     * phone. Phone and setup id are stored only when the request succeeds, and each step emits
     * null as its Void result.
     */
    public Observable<Void> setupPassword1(final String phone) {
        passwdRecoveryPhone = "";
        passwdRecoverySetupId = "";
        passwdRecoveryCode = "";
        passwdRecoveryPasswd = "";

        final SessionService service = new SessionService();
        return Observable.just(getActiveUserSession())
                .flatMap((Session s) -> {
                    if (s.hasSessionInfo())
                        return Observable.just(s);
                    else
                        return initSessionInfo(service, s);
                })
                .flatMap(session -> service.setupPassword1(session, phone))
                .map(setupID -> {
                    passwdRecoverySetupId = setupID;
                    passwdRecoveryPhone = phone;
                    return null;
                });
    }

    /**
     * Sends the code with the phone and setup id from step 1 and keeps the code only on success,
     * for step 3.
     */
    public Observable<Void> setupPassword2(final String code) {
        final SessionService service = new SessionService();
        return Observable.just(getActiveUserSession())
                .flatMap(session -> service.setupPassword2(session, passwdRecoveryPhone, passwdRecoverySetupId, code))
                .map(ignored -> {
                    passwdRecoveryCode = code;
                    return null;
                });
    }

    /**
     * Completes recovery with the values stored by steps 1 and 2; the new password is kept in a
     * public field on success.
     */
    public Observable<Void> setupPassword3(final String passwd) {
        final SessionService service = new SessionService();
        return Observable.just(getActiveUserSession())
                .flatMap(session -> service.setupPassword3(session, passwdRecoveryPhone, passwdRecoverySetupId, passwdRecoveryCode, passwd))
                .map(ignored -> {
                    passwdRecoveryPasswd = passwd;
                    return null;
                });
    }

    /**
     * Asks for a new code for the phone and setup id stored by setupPassword1.
     */
    public Observable<Void> sendPasswordCode() {
        final SessionService service = new SessionService();
        return Observable.just(getActiveUserSession())
                .flatMap(session -> service.sendPasswordCode(session, passwdRecoveryPhone, passwdRecoverySetupId));
    }

    private void startSession() {
        Log.called();

        // Ignore repeated starts while an earlier start chain is still subscribed.
        if (!RxUtils.isUnsubscribed(restoreSessionSubscription)) return;

        // Listeners stay cleared for the whole startup, so session errors during it cannot call
        // onSessionError and restart; they are installed again only on success.
        PushApi.SESSION_ERROR_LISTENER = null;
        BaseApi.SESSION_ERROR_LISTENER = null;

        final SessionService service = new SessionService();
        restoreSessionSubscription = createActiveSessionAndCheckMdm()
                .flatMap((Session session) -> {
                    // A session without a used authentication method goes through full
                    // authentication; one restored from SessionData only reopens its profile
                    // database.
                    if (session.getUsedAuthenticateMethod() == null) {
                        return initNewSession(service, session);
                    } else {
                        return initRestoredSession(service, session);
                    }
                })
                .flatMap(session -> cleanBadFormsFromSync(session))
                .doOnSubscribe(() -> {
                    wakeLock();
                    setState(STARTING);
                })
                .doOnUnsubscribe(() -> wakeUnlock())
                .subscribeOn(Schedulers.io())
                .subscribe(session -> {
                    BaseApi.SESSION_ERROR_LISTENER = this;
                    PushApi.SESSION_ERROR_LISTENER = this;
                    setState(State.STARTED);
                    getEventBus().post(new UserLoggedInEvent());
                }, e -> {
                    Log.e(e);

                    // Need-input failures only move to a NEED_ state so the caller can collect
                    // credentials and call start() again; no error event is posted.
                    if (e instanceof NeedCredentialsException) {
                        setState(NEED_CREDENTIALS);
                        return;
                    }
                    if (e instanceof NeedCodeAuthException) {
                        setState(State.NEED_CODE_AUTH);
                        return;
                    }

                    // Any other failure, including NeedUserAgreementException, stops and is
                    // reported through UserLoginErrorEvent.
                    setState(STOPPED);

                    getEventBus().post(new UserLoginErrorEvent(e));
                });
    }


    /**
     * Loads forms flagged for sync, oldest modification first, and deletes those whose metadata
     * has no positive METADATA_FORM_TASK_UPDATE_ID. A missing key reads as -1, so such a form is
     * deleted, as is one with 0. The session is passed on unchanged.
     */
    private Observable<Session> cleanBadFormsFromSync(Session session) {
        return session.getDaoSession().getFormDescriptionEntityDao()
                .queryBuilder()
                .where(FormDescriptionEntityDao.Properties.SyncFlag.eq(true))
                .orderAsc(FormDescriptionEntityDao.Properties.ModificationDate)
                .rx()
                .list()
                .flatMap(l -> {
                    for (FormDescriptionEntity entity : l) {
                        Metadata m = new Metadata(entity.getMetadata());
                        long id = m.getLong("METADATA_FORM_TASK_UPDATE_ID", -1);
                        if (id <= 0) {
                            getUserSession().getDaoSession().getFormDescriptionEntityDao().delete(entity);
                        }
                    }
                    return Observable.just(session);
                });
    }

    /**
     * The MDM setup check runs each time a session is emitted, whether new or restored.
     */
    private Observable<Session> createActiveSessionAndCheckMdm() {
        return createActiveSession()
                .doOnNext(session -> getManagers().getMdmManager().checkSetup());
    }

    /**
     * Patches run first because they can clear the stored SessionData, which turns a restore into
     * a fresh create. Without stored data the in-memory credentials and code params are used. The
     * emitted session becomes the active one.
     */
    private Observable<Session> createActiveSession() {
        applyPatches();

        final SessionService service = new SessionService();

        final SessionData sessionData = PreferencesUtils.getValue(getContext(), PREF_SESSION_DATA_KEY, null, SessionData.class);
        Log.d("sessionData: " + sessionData);

        Observable<Session> observable;
        if (sessionData == null) {
            observable = service.createSession(this, userLogin, userPassword, userCellPhone, userPasswordSetupID, userSmsCode);
        } else {
            observable = service.restoreSession(this, sessionData);
        }

        return observable.doOnNext((Session v) -> activeSession.set(v));
    }

    private Observable<Session> initNewSession(SessionService service, Session session) {
        Log.called();

        return Observable.just(session)
                .doOnNext((Session session2) -> {
                    // Only agreement status 1 lets authentication go on; any other value aborts
                    // the chain.
                    if (Preferences.getPermittedByUserStatus() != 1)
                        throw new NeedUserAgreementException();
                })
                .flatMap(session2 -> initSessionInfo(service, session2))
                .flatMap(session3 -> {
                    // Picks the language value from the default locale's country,
                    // case-insensitively: "RU" gives "1049", "DE" gives "1031", and every other
                    // country, including an empty one, gives "2057".
                    String deviceCountryISOCode = Locale.getDefault().getCountry();

                    String userLang;
                    if (deviceCountryISOCode.equalsIgnoreCase("ru"))
                        userLang = "1049";
                    else if (deviceCountryISOCode.equalsIgnoreCase("de"))
                        userLang = "1031";
                    else
                        userLang = "2057";

                    boolean useLogin = Preferences.Server.getAuthUseLogin();
                    // The MSID setting wins: when both it and login are enabled, authentication
                    // does not use login.
                    if (Preferences.Server.getAuthUseMsid()) useLogin = false;

                    return service.authenticateSession(session3, userLang, useLogin)
                            .doOnError(e -> {
                                if (BaseApi.isSessionError(e))
                                    authenticateInfoCache.set(null);
                            });
                })
                .flatMap(session4 -> {
                    // reset info cache
                    authenticateInfoCache.set(null);
                    // Recorded for isLastAuthMethodAutomatic.
                    lastSessionAuthMethod.set(session4.getUsedAuthenticateMethod());

                    // Code-auth params are always saved; login and password are saved only with
                    // the remember flag and are otherwise blanked in Preferences.
                    Preferences.setUserCellPhone(session4.getUserCellPhone());
                    Preferences.setUserPasswordSetupID(session4.getUserPasswordSetupID());
                    Preferences.setUserSmsCode(session4.getUserSmsCode());

                    if (rememberCredentialsFlag) {
                        Preferences.setLogin(session4.getUserLogin());
                        Preferences.setPassword(session4.getUserPassword());
                        Preferences.setPasswordRaw(session4.getUserPassword());
                    } else {
                        Preferences.setLogin("");
                        Preferences.setPassword("");
                        Preferences.setPasswordRaw("");
                    }

                    // Opens or reuses the database keyed by the profile name.
                    return service.setupDao(session4, getDaoMaster(null, getUserSession().getProfileName()));
                })
                .flatMap(session5 -> service.requestSubscriberInfo(session5))
                .flatMap(session6 -> service.requestSettings(session6))
                .doOnNext((Session session7) -> {
                    // Persisting the session data only after every step succeeds lets the next
                    // start restore it instead of authenticating again.
                    getEventBus().post(new UserAuthenticatedEvent(false));
                    PreferencesUtils.putValue(getContext(), PREF_SESSION_DATA_KEY, session7.getSessionData());
                });
    }

    /**
     * A restored session skips authentication: it records its auth method, reopens the profile
     * database and reports isSessionRestored true.
     */
    private Observable<Session> initRestoredSession(SessionService service, Session session) {
        Log.called();
        return Observable.just(session)
                .flatMap(session4 -> {
                    lastSessionAuthMethod.set(session4.getUsedAuthenticateMethod());
                    return service.setupDao(session4, getDaoMaster(null, getUserSession().getProfileName()));
                })
                .doOnNext((Session session7) -> getEventBus().post(new UserAuthenticatedEvent(true)));
    }

    /**
     * A cache hit avoids a server call. Otherwise the info is fetched for the current MCC and MNC
     * and cached for later calls, including the recovery flow.
     */
    private Observable<Session> initSessionInfo(SessionService service, Session session) {
        AuthenticateInfoResult authenticateInfoResult = authenticateInfoCache.get();
        if (authenticateInfoResult != null) {
            Log.i("Use cached auth info");
            return service.initFromCachedSessionInfo(session, authenticateInfoResult);
        }

        String mcc = DeviceInfo.getNetworkOperatorMCC(getContext());
        String mnc = DeviceInfo.getNetworkOperatorMNC(getContext());
        return service.initFromRemoteSessionInfo(session, mcc, mnc)
                .doOnNext(s -> authenticateInfoCache.set(s.getAuthInfo()));
    }

    /**
     * Does nothing unless the current session is logged in. With force the server logout is
     * skipped and the session is only revoked. Listeners are cleared first so that the teardown's
     * own requests do not trigger onSessionError.
     */
    private void stopSession(boolean userInitiated, boolean keepMessage, boolean force) {
        Log.called();

        final Session session = getActiveUserSession();
        if (!session.isLoggedIn()) return;

        PushApi.SESSION_ERROR_LISTENER = null;
        BaseApi.SESSION_ERROR_LISTENER = null;

        SessionService service = new SessionService();

        (force
                ? Observable.just(service)
                : service.logout(session))
                .flatMap(v -> v.revokeSession(session))
                .flatMap(v -> {
                    // Saved data and code params are cleared only when revoking actually left the
                    // session logged out.
                    if (v.isLoggedOut()) {
                        Preferences.setUserPasswordSetupID("");
                        Preferences.setUserSmsCode("");

                        v.resetAuthByCodeParams();
                        clearSessionData();
                        getEventBus().post(new UserLoggedOutEvent(force));
                    }
                    // In-memory login and password survive only with the remember flag; the setup
                    // id and SMS code are always cleared, and the cell phone is kept.
                    if (!rememberCredentialsFlag) {
                        userLogin = "";
                        userPassword = "";
                    }
                    userPasswordSetupID = "";
                    userSmsCode = "";
                    // A fresh session replaces the old one at once, so getActiveUserSession keeps
                    // returning a non-revoked session.
                    return createActiveSession();
                })
                .flatMap(session1 -> {
                    // With keepMessage no session info is fetched; otherwise it is fetched now and
                    // cached for the next start.
                    if (keepMessage) {
                        return Observable.empty();
                    } else {
                        return initSessionInfo(service, session1);
                    }
                })
                .doOnSubscribe(() -> {
                    wakeLock();
                    setState(STOPPING);
                })
                .doOnUnsubscribe(() -> {
                    wakeUnlock();
                    setState(userInitiated ? STOPPED_BY_USER : STOPPED);
                })
                .subscribeOn(Schedulers.io())
                .subscribe(session2 -> {
                }, Log::e);
    }

    /**
     * The lock keeps the stored state and the posted events in the same order when threads change
     * state at once.
     */
    private void setState(State state) {
        synchronized (this) {
            Log.d("state:" + state);
            this.state.set(state);
            getEventBus().post(new StateChangedEvent(state));
        }
    }

    /**
     * The writable database for a profile is opened once and then reused; the file name is always
     * built from profileName.
     */
    private DaoMaster getDaoMaster(String name, String profileName) {
        synchronized (this) {
            DaoMaster daoMaster = daoMasterPool.get(profileName);
            if (daoMaster == null) {
                name = String.format(PROFILE_DATABASE_NAME_FORMAT, profileName);
                Log.i("open profile database:" + name);
                final OpenHelper helper = new OpenHelper(getContext(), name, null);
                final SQLiteDatabase db = helper.getWritableDatabase();
                daoMaster = new DaoMaster(db);
                daoMasterPool.put(profileName, daoMaster);
            }

            return daoMaster;
        }
    }

    /**
     * Runs once: the completion flag is set before clearing, and the stored session data is
     * dropped so that the next session is created anew.
     */
    private void applyPatches() {
        boolean needApplyPatchFrom_2_39 = !Preferences.Patches.getPatchFrom_any_to_2_39_0_completed();
        if (needApplyPatchFrom_2_39) {
            Preferences.Patches.setPatchFrom_any_to_2_39_0_completed(true);

            clearSessionData();
            Log.i("applying patch from any up to the 2.39.0");
        }
    }

    private void clearSessionData() {
        // Stores null under the key, so the next createActiveSession creates a session instead of
        // restoring one.
        PreferencesUtils.putValue(getContext(), PREF_SESSION_DATA_KEY, null);
    }

    // ------------------------------------------------------------------------
    // SessionErrorListener
    // ------------------------------------------------------------------------

    @Override
    public void onSessionError(String sessionId) {
        // Errors for any session id but the active one are ignored, so late replies from replaced
        // sessions do nothing.
        if (!activeSession.get().getSessionId().equals(sessionId))
            return;

        clearSessionData();
        getEventBus().post(new UserLoggedOutEvent(false));
        // The session data is cleared first, so the restart creates a new session; startSession
        // still returns early if a start is already running.
        startSession();
    }

    @Override
    public void onLoggedInFromAnotherDevice(String sessionId, String message) {
        if (!activeSession.get().getSessionId().equals(sessionId))
            return;

        Log.fired();

        // Keeps MCC data in MyApp before the session is replaced.
        temporallySaveLastKnownMccMnc();

        // The server's message is shown on restart, or a default text when it is empty.
        MyApp.setMessageToShowOnRestart(
                TextUtils.isEmpty(message)
                        ? getContext().getString(R.string.error_logged_in_from_another_device)
                        : message
        );

        // Forced and user-initiated: no logout call is made, and STOPPED_BY_USER blocks automatic
        // restarts until start(true).
        stopSession(true, true, true);
    }

    @Override
    public void onSessionLogoutByUser(String sessionId, String message) {
        if (!activeSession.get().getSessionId().equals(sessionId))
            return;

        Log.fired();

        temporallySaveLastKnownMccMnc();

        MyApp.setMessageToShowOnRestart(
                TextUtils.isEmpty(message)
                        ? getContext().getString(R.string.error_logout_by_user)
                        : message
        );

        // Same stop as for a login from another device, with a different default message.
        stopSession(true, true, true);
    }
}
