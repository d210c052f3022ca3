/*
 * Keeps one user's credentials and server-issued auth info in a single SessionData behind an
 * AtomicReference, and builds the API clients that the getters return. Both constructors store the
 * data and call setupApi; while that data has no authInfo, only a default MobileEmployeesApi
 * exists and the other clients stay null. setAuthInfo accepts auth info once and rebuilds the
 * clients from its URLs. The protected setters move the session through login and logout:
 * setLoggedIn hands over the DaoMaster that getDaoSession needs. The profile name and cache path
 * fall back to fixed text when the login is empty.
 */
package ru.dorneza.android.apps.mobileemployees.feature.session.usecases;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import ru.dorneza.android.apps.mobileemployees.BuildConfig;
import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.common.util.java.ArrayUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionData;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.model.api.AuthenticateBySMSAPI;
import ru.dorneza.android.apps.mobileemployees.model.api.FileUploadApi;
import ru.dorneza.android.apps.mobileemployees.model.api.MTSAuthenticateBySMSApi;
import ru.dorneza.android.apps.mobileemployees.model.api.MobileEmployeesApi;
import ru.dorneza.android.apps.mobileemployees.model.api.MobileFormFrontApi;
import ru.dorneza.android.apps.mobileemployees.model.api.TELE2AuthenticateBySMSApi;
import ru.dorneza.android.apps.mobileemployees.model.api.TrackingSendBulkApi;
import ru.dorneza.android.apps.mobileemployees.model.api.results.AuthenticateInfoResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.SubscriberInfoResult;
import ru.dorneza.android.apps.mobileemployees.model.dao.DaoMaster;
import ru.dorneza.android.apps.mobileemployees.model.dao.DaoSession;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

/**
 * Сессия пользователя. Объект содержит все учетные данные и содержит все api в готовом виде для вызова.
 * Восстановленной сессии не доверяют: в этом случае needCheck = true.
 */
public class Session {

    /**
     * Used only by isActive, which asks the manager whether this instance is the active session.
     */
    private final SessionManager sessionManager;

    /**
     * The constructors are the only places that set this reference; every setter mutates fields of
     * the held SessionData in place.
     */
    private final AtomicReference<SessionData> sessionData = new AtomicReference<>();

    // готовые api
    private final AtomicReference<MobileEmployeesApi> mobileEmployeesApi = new AtomicReference<>();
    /**
     * This and the clients below stay null until setupApi runs with non-null authInfo; only
     * mobileEmployeesApi gets a default before that.
     */
    private final AtomicReference<AuthenticateBySMSAPI> authByPhoneNumberApi = new AtomicReference<>();
    private final AtomicReference<MobileFormFrontApi> mobileFormFrontApi = new AtomicReference<>();
    private final AtomicReference<FileUploadApi> photoUploadApi = new AtomicReference<>();
    private final AtomicReference<FileUploadApi> anyFileUploadApi = new AtomicReference<>();
    private final AtomicReference<FileUploadApi> formAttachUploadApi = new AtomicReference<>();
    private final AtomicReference<FileUploadApi> logUploadApi = new AtomicReference<>();
    private final AtomicReference<TrackingSendBulkApi> trackingSendBulkApi = new AtomicReference<>();

    /**
     * Both flags are read and written only under the instance lock; setLoggedOut clears this one,
     * while setLoggedIn leaves userLoggedOutFlag unchanged.
     */
    private boolean userLoggedInFlag = false;
    private boolean userLoggedOutFlag = false;

    /**
     * Null until setLoggedIn; getDaoSession throws IllegalStateException while it is null.
     */
    private DaoMaster daoMaster;
    // true - когда сессия восстановлена из сохраненных данных.
    // false - когда сессия создана с новыми учетными данными.
    private AtomicBoolean needCheck = new AtomicBoolean();

    // конструктор создания новой сессии
    Session(SessionManager sessionManager,
            String userLogin,
            String userPassword,
            String userCellPhone,
            String userPasswordSetupID,
            String userSmsCode) {

        // The new SessionData has no authInfo yet, so setupApi below creates only the default
        // MobileEmployeesApi.
        SessionData data = new SessionData();
        data.userLogin = userLogin;
        data.userPassword = userPassword;
        data.userCellPhone = userCellPhone;
        data.userPasswordSetupID = userPasswordSetupID;
        data.userSmsCode = userSmsCode;

        this.sessionManager = sessionManager;
        sessionData.set(data);

        needCheck.set(false);
        setupApi();
    }

    // конструктор восстановления
    Session(SessionManager sessionManager, SessionData data) {
        this.sessionManager = sessionManager;

        // The given object is stored as is; if it already carries authInfo, setupApi builds every
        // client immediately.
        this.sessionData.set(data);

        needCheck.set(true);
        setupApi();
    }

    public MobileEmployeesApi getMobileEmployeesApi() {
        return mobileEmployeesApi.get();
    }

    public AuthenticateBySMSAPI getAuthByPhoneNumberApi() {
        return authByPhoneNumberApi.get();
    }

    public MobileFormFrontApi getMobileFormFrontApi() {
        return mobileFormFrontApi.get();
    }

    public FileUploadApi getPhotoUploadApi() {
        return photoUploadApi.get();
    }

    public FileUploadApi getAnyFileUploadApi() {
        return anyFileUploadApi.get();
    }

    public FileUploadApi getFormAttachUploadApi() {
        return formAttachUploadApi.get();
    }

    public FileUploadApi getLogUploadApi() {
        return logUploadApi.get();
    }

    public TrackingSendBulkApi getTrackingSendBulkApi() {
        return trackingSendBulkApi.get();
    }

    /**
     * Throws NullPointerException while authInfo is still null, so callers check hasAuthInfo
     * first.
     */
    public String getSessionId() {
        return sessionData.get().authInfo.sessionID;
    }

    public String getProfileName() {
        synchronized (this) {
            // A null or empty login yields the profile name "default".
            String userLogin = sessionData.get().userLogin;
            return TextUtils.isEmpty(userLogin) ? "default" : userLogin;
        }
    }

    public AuthenticateInfoResult.AuthenticateMethod getUsedAuthenticateMethod() {
        return sessionData.get().usedAuthenticateMethod;
    }

    public boolean hasAuthInfo() {
        return sessionData.get().authInfo != null;
    }

    public AuthenticateInfoResult getAuthInfo() {
        return sessionData.get().authInfo;
    }

    public boolean hasHomeMCCMNC() {
        AuthenticateInfoResult authInfo = sessionData.get().authInfo;
        // True only when authInfo exists and both homeMCC and homeMNC are non-empty.
        return authInfo != null && !TextUtils.isEmpty(authInfo.homeMCC) && !TextUtils.isEmpty(authInfo.homeMNC);
    }

    public String getHomeMCCMNC() {
        AuthenticateInfoResult authInfo = sessionData.get().authInfo;
        // Concatenates the two codes, e.g. homeMCC "250" and homeMNC "01" give "25001"; returns an
        // empty string when either is missing.
        return hasHomeMCCMNC() ? authInfo.homeMCC + authInfo.homeMNC : "";
    }

    public boolean hasAllowedMCCMNC() {
        AuthenticateInfoResult authInfo = sessionData.get().authInfo;
        // Needs authInfo and at least one allowedMCCMNC entry as counted by ArrayUtils.size.
        return authInfo != null && ArrayUtils.size(authInfo.allowedMCCMNC) > 0;
    }

    // регистрационные данные имеются
    public boolean hasCredentials() {
        SessionData d = sessionData.get();
        // Both login and password must be non-empty; the phone and SMS-code fields are not
        // considered.
        return !TextUtils.isEmpty(d.userLogin) && !TextUtils.isEmpty(d.userPassword);
    }

    public String getUserLogin() {
        return sessionData.get().userLogin;
    }

    public String getUserPassword() {
        return sessionData.get().userPassword;
    }

    /**
     * Sets both to empty strings rather than null, so hasAuthByCodeParams returns false afterward.
     */
    public void resetAuthByCodeParams() {
        sessionData.get().userPasswordSetupID = "";
        sessionData.get().userSmsCode = "";
    }

    public boolean hasAuthByCodeParams() {
        SessionData data = sessionData.get();
        // True only when both the setup ID and the SMS code are non-empty.
        return !TextUtils.isEmpty(data.userPasswordSetupID) && !TextUtils.isEmpty(data.userSmsCode);
    }

    public String getUserCellPhone() {
        return sessionData.get().userCellPhone;
    }

    public String getUserPasswordSetupID() {
        return sessionData.get().userPasswordSetupID;
    }

    public String getUserSmsCode() {
        return sessionData.get().userSmsCode;
    }

    public boolean hasSubscriberInfo() {
        SessionData d = sessionData.get();
        // Either name being non-empty is enough.
        return !TextUtils.isEmpty(d.subscriberName) || !TextUtils.isEmpty(d.customerName);
    }

    public String getSubscriberName() {
        return sessionData.get().subscriberName;
    }

    public String getCustomerName() {
        return sessionData.get().customerName;
    }

    public SessionData getSessionData() {
        return sessionData.get();
    }

    public boolean hasSessionInfo() {
        SessionData data = sessionData.get();
        // Unlike hasAuthInfo, this returns false instead of throwing when the SessionData itself
        // is null.
        return data != null && data.authInfo != null;
    }

    public boolean isActive() {
        synchronized (this) {
            // Delegates to the session manager while holding this instance's lock.
            return sessionManager.isSessionActive(this);
        }
    }

    public boolean isLoggedIn() {
        synchronized (this) {
            return userLoggedInFlag;
        }
    }

    public boolean isLoggedOut() {
        synchronized (this) {
            return userLoggedOutFlag;
        }
    }

    /**
     * Each call opens a new DaoSession from the stored master, which works only after setLoggedIn
     * has supplied one.
     */
    public DaoSession getDaoSession() {
        synchronized (this) {
            if (daoMaster == null) {
                throw new IllegalStateException("Session dao master not initialized");
            }

            return daoMaster.newSession();
        }
    }

    private String getCacheSuffix() {
        String userLogin = sessionData.get().userLogin;
        // e.g. login "user1" gives "_user1"; an empty login gives no suffix.
        return !TextUtils.isEmpty(userLogin) ? "_" + userLogin : "";
    }

    public String getCachePath() {
        synchronized (this) {
            // e.g. login "user1" yields "cache_user1.db" and an empty login yields "cache.db", so
            // each login gets its own cache file name.
            return String.format("cache%s.db", getCacheSuffix());
        }
    }

    public boolean isNeedCheck() {
        return needCheck.get();
    }

    protected void setAuthInfo(AuthenticateInfoResult authInfo) {
        // Auth info may be set only once: a null argument throws IllegalArgumentException and a
        // second call throws IllegalStateException.
        if (authInfo == null) {
            throw new IllegalArgumentException("authInfoResult == null");
        }
        if (sessionData.get().authInfo != null) {
            throw new IllegalStateException("authInfo != null");
        }

        sessionData.get().authInfo = authInfo;
        // Rebuilds the clients, replacing the default MobileEmployeesApi with clients pointing at
        // the URLs just received.
        setupApi();
    }

    protected void setUserId(String userId) {
        sessionData.get().userId = userId;
    }

    protected void setSubscriberInfo(SubscriberInfoResult subscriberInfo) {
        // A null result is ignored; otherwise both names are stored and handed to Preferences
        // together with the current login, all under the instance lock.
        if (subscriberInfo != null) {
            synchronized (this) {
                sessionData.get().subscriberName = subscriberInfo.subscriberName;
                sessionData.get().customerName = subscriberInfo.customerName;

                Preferences.setSubscriberInfo(sessionData.get().userLogin, subscriberInfo);
            }
        }
    }

    protected void setUsedAuthenticateMethod(AuthenticateInfoResult.AuthenticateMethod usedAuthenticateMethod) {
        this.sessionData.get().usedAuthenticateMethod = usedAuthenticateMethod;
    }

    protected void setNeedCheck(boolean needCheck) {
        this.needCheck.set(needCheck);
    }

    protected void setLoggedIn(DaoMaster daoMaster) {
        // Both writes happen under the lock, so a thread that sees isLoggedIn true also sees
        // daoMaster set.
        synchronized (this) {
            this.daoMaster = daoMaster;
            userLoggedInFlag = true;
        }
    }

    protected void setLoggedOut() {
        synchronized (this) {
            userLoggedInFlag = false;
            userLoggedOutFlag = true;
        }
    }

    /**
     * Without authInfo it sets only the default MobileEmployeesApi and leaves the other references
     * as they are. With authInfo, an empty coordinatorApiUrl still yields the default client;
     * otherwise the URL is made to end with a slash. The SMS-auth client type depends on
     * BuildConfig.APPNAME_CODE. Tracking and SMS-auth URLs pass through checkAnyApiUrl, while the
     * form-front and four upload clients receive their URLs unchanged.
     */
    private void setupApi() {
        AuthenticateInfoResult authInfo = sessionData.get().authInfo;

        if (authInfo == null) {
            Log.d("authInfo == null");
            mobileEmployeesApi.set(MobileEmployeesApi.createDefault());
            return;
        }

        String mobileEmployeesApiUrl = authInfo.coordinatorApiUrl;

        mobileEmployeesApi.set(TextUtils.isEmpty(mobileEmployeesApiUrl) ?
                MobileEmployeesApi.createDefault() :
                new MobileEmployeesApi(checkCoordinatorApiUrl(mobileEmployeesApiUrl)));

        // для TELE2 авторизация по SMS идет через api координатора
        if (BuildConfig.APPNAME_CODE == MyApp.ProductCode.TELE2T) {
            // When the coordinator URL is empty, the fixed coordinator address is used before the
            // slash check.
            authByPhoneNumberApi.set(
                    new TELE2AuthenticateBySMSApi(
                            checkAnyApiUrl(TextUtils.isEmpty(authInfo.coordinatorApiUrl) ?
                                    "https://api.coordinator.example/Coordinator_API/coordinator_api.asmx/" :
                                    authInfo.coordinatorApiUrl)
                    ));
        } else {
            authByPhoneNumberApi.set(
                    new MTSAuthenticateBySMSApi(
                            checkAnyApiUrl(authInfo.maskingUrl)
                    ));
        }
        mobileFormFrontApi.set(new MobileFormFrontApi(authInfo.mobileFormFrontUrl));

        photoUploadApi.set(new FileUploadApi(authInfo.photoUploadUrl));
        anyFileUploadApi.set(new FileUploadApi(authInfo.anyFileUploadUrl));
        formAttachUploadApi.set(new FileUploadApi(authInfo.formAttachUploadUrl));
        logUploadApi.set(new FileUploadApi(authInfo.logUploadUrl));
        trackingSendBulkApi.set(new TrackingSendBulkApi(checkAnyApiUrl(authInfo.trackSendBulkUrl)));
    }

    /**
     * An empty URL becomes the fixed coordinator address; otherwise a slash is appended only if
     * missing, e.g. "base/api" becomes "base/api/" and "base/api/" is unchanged.
     */
    private String checkCoordinatorApiUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "https://api.coordinator.example/Coordinator_API/coordinator_api.asmx/";
        } else {
            if (!url.endsWith("/")) {
                url += "/";
            }
        }

        return url;
    }

    /**
     * Same slash rule as checkCoordinatorApiUrl, but an empty or null URL becomes "/" instead of a
     * fixed address.
     */
    private String checkAnyApiUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "/";
        } else {
            if (!url.endsWith("/")) {
                url += "/";
            }
        }

        return url;
    }

}
