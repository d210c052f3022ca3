/*
 * Wraps the coordinator web service in a Retrofit client where every operation is a JSON POST with
 * a CallArgs body and a CallResult envelope in reply. Each public method builds its named
 * arguments, calls the matching MobileEmployees interface method and maps the envelope to its
 * payload type. All calls but getSession send the session ID, and most also pass any error, with
 * that ID, to onRxErrorHandler from BaseApi. BaseApi gets the interface token and base URL and
 * asks this class for the Gson converter, whose adapters translate dates and integer-coded enums,
 * and for the OkHttp builder. getSession must come first, since the session ID it returns goes
 * back with every later call.
 */
package ru.dorneza.android.apps.mobileemployees.model.api;

import android.app.PendingIntent;
import android.text.TextUtils;

import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import ru.dorneza.android.apps.mobileemployees.common.util.alerts.Messaging;
import ru.dorneza.android.apps.mobileemployees.common.util.firebase.FireBaseUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.java.Hash;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.api.exceptions.BaseAPIException;
import ru.dorneza.android.apps.mobileemployees.model.api.exceptions.HttpAPIException;
import ru.dorneza.android.apps.mobileemployees.model.api.exceptions.NetworkAPIException;
import ru.dorneza.android.apps.mobileemployees.model.api.exceptions.ParseAPIException;
import ru.dorneza.android.apps.mobileemployees.model.api.exceptions.ServiceAPIException;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.AppPermission;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormArg;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.Message;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.MsgReadInfo;
import ru.dorneza.android.apps.mobileemployees.model.api.results.AppListResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.AuthenticateInfoResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.BaseResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.CallResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.FormDescriptionListResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.FormTemplateInfoResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.FormTemplateListResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.FormTemplatesResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.MapObjectResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.MapObjectsListResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.MessageInfoResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.MessageListResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.RoutesResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.SaveFormResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.SendMessageResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.SettingListResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.SetupPasswordResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.StatusListResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.SubscriberInfoResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.TaskHistoriesListResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.TaskResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.TasksListResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.TimeSyncResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.UpdateTaskResult;
import ru.dorneza.android.apps.mobileemployees.model.api.utils.ApiUtils;
import ru.dorneza.android.apps.mobileemployees.model.api.utils.DnsUtils;
import ru.dorneza.android.apps.mobileemployees.model.api.utils.RxApiUtils;

import rx.Observable;

/**
 * The MobileEmployees.class token and the base URL go to BaseApi, which provides service(),
 * execute(), buildLogger() and onRxErrorHandler used throughout this class.
 */
public class MobileEmployeesApi extends BaseApi<MobileEmployeesApi.MobileEmployees> {

    /* **************************************************************************************************************************
    * Static
    * **************************************************************************************************************************/
    public static MobileEmployeesApi createDefault(){
        // Builds an instance for the default endpoint; the fixed URL goes through
        // ApiUtils.getServiceUrl first, so the address actually used is whatever that helper
        // returns for it.
        return new MobileEmployeesApi(ApiUtils.getServiceUrl("https://api.tracker.example/Coordinator_API/coordinator_api.asmx/"));
    }

    /* **************************************************************************************************************************
    * Fields
    * **************************************************************************************************************************/
    /**
     * Dns utils for resolving service hosts
     */
    private DnsUtils dns;

    /* **************************************************************************************************************************
    * Constructors
    * **************************************************************************************************************************/
    public MobileEmployeesApi(String baseUrl) {
        // Every relative @POST path in the MobileEmployees interface below is resolved against the
        // base URL passed on here.
        super(MobileEmployees.class, baseUrl);
    }

    /* **************************************************************************************************************************
    * Public methods
    * **************************************************************************************************************************/
    /**
     * [getSession]
     * This should always be the first method to call
     * @param osVersion [Required] Version of operating system
     * @param platform [Required] Brand/model of a device
     * @param platformVersion [Required] Build ID
     * @param appName [Required] Application name
     * @param appVersion [Required] BuildConfig.VERSION_CODE
     * @param mcc [Required] mobile country code for device - Electronic Serial Number or null if not exist
     * @param mnc [Required] mobile network code for device - Electronic Serial Number of null if not exist
     * @param imei [Required] hardware id of device
     * @return Session ID
     */
    public Observable<AuthenticateInfoResult> getSession(String osVersion, String platform
            , String platformVersion, String appName, String appVersion, String mcc, String mnc, String imei) {
        // The "os" key is fixed to "Android", and the caller's imei value is sent under the key
        // "deviceId"; mcc and mnc may be null per the contract above.
        CallArgs params = new CallArgs()
                .add("os", "Android")
                .add("osVer", osVersion)
                .add("platform", platform)
                .add("platformVer", platformVersion)
                .add("appName", appName)
                .add("appVer", appVersion)
                .add("mcc", mcc)
                .add("mnc", mnc)
                .add("deviceId", imei);

        // Uses the Observable variant getSessionX and, like the other authentication calls, adds
        // no onRxErrorHandler hook, so errors reach the subscriber untouched. With the Retrofit Rx
        // adapter the POST is sent only when the returned Observable is subscribed, once for each
        // subscription.
        return service().getSessionX(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1());
    }

    /**
     * [checkSession]
     * Check session validity
     *
     * @param sessionID [Required] Session ID
     * @return Error message or 'OK'
     */
    public Observable<BaseResult> checkSession(String sessionID) {

        CallArgs params = new CallArgs()
                .add("sessionID", sessionID);

        // doOnError only observes: the error is first passed to onRxErrorHandler with this session
        // ID and is then still delivered to the subscriber, not swallowed.
        return service().checkSession(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * [authenticateByMSID]
     * @param sessionID [Required] Session ID
     * @param localeID [Required] Locale ID
     * @return Error message or 'OK'
     */
    public Observable<BaseResult> authenticateByMSID(String sessionID, String localeID) {

        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("localeID", localeID);

        // Like the other authentication steps, failures are not passed to onRxErrorHandler and go
        // straight to the subscriber.
        return service().authenticateByMSID(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1());

    }

    /**
     * [authenticateByLogin]
     * @param sessionID [Required] Session ID
     * @param login [Required] User login (phone|login)
     * @param password [Required] User password
     * @param localeID [Required] Locale ID
     * @return Error message or 'OK'
     */
    public Observable<BaseResult> authenticateByLogin(String sessionID, String login, String password, String localeID) {
        // The password itself is not sent; the server receives md5 of the session ID followed by
        // the password. For example, session "s1" and password "pw" give Hash.md5("s1pw"), so the
        // same password yields a different hash for each session.
        String passwordHash = Hash.md5(sessionID + password);

        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("login", login)
                .add("passwordHash", passwordHash)
                .add("localeID", localeID);

        return service().authenticateByLogin(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1());

    }

    /**
     * [authenticateBySMS]
     * @param sessionID [Required] Session ID
     * @return Error message or 'OK'
     */
    public Observable<BaseResult> authenticateBySMS(String sessionID, PendingIntent sentIntent) {
        // fromCallable defers the work, so nothing is sent until subscription and each new
        // subscription sends another SMS. No server call is made here: the returned BaseResult(0,
        // "OK", "OK") only confirms that the message was handed to Messaging.sendSMS. Delivery is
        // reported through sentIntent, and getSmsAuthenticationStatus tells whether the server has
        // received it.
        return Observable.fromCallable(() -> {
            String smsCoordinator = "5555";
            if (TextUtils.isEmpty(smsCoordinator))
                throw new ServiceAPIException("BuildConfig.SERVICE_SMS == null");
            // The SMS body is the session ID after a "smartauth " prefix; any exception thrown by
            // sendSMS is emitted as onError by fromCallable.
            Messaging.sendSMS(smsCoordinator, "smartauth " + sessionID, sentIntent);
            return new BaseResult(0, "OK", "OK");
        });
    }

    /**
     * [getSmsAuthenticationStatus]
     * Get SMS authentication status
     * [ReturnStatus] can be one of these types
     * * * 0 - No info about session
     * * * 1 - Waiting for SMS
     * * * 2 - SMS received
     * @return Error message or 'OK'
     */
    public Observable<BaseResult> getSmsAuthenticationStatus(String sessionID) {

        CallArgs params = new CallArgs()
                .add("sessionID", sessionID);

        // Poll this after authenticateBySMS; the status code 0, 1 or 2 described above comes back
        // inside the BaseResult.
        return service().getSmsAuthenticationStatus(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1());
    }

    /**
     * [authenticateBySMS2]
     * @param sessionID [Required] Session ID
     * @param code [Required] Authentication code from SMS
     * @return Error message or 'OK'
     */
    public Observable<BaseResult> authenticateBySMS2(String sessionID, String setupID, String code) {

        // The setup ID goes under the key "passwordSetupID", the same key the setupPassword and
        // sendPasswordCode calls use.
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("passwordSetupID", setupID)
                .add("code", code);


        return service().authenticateBySMS2(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1());
    }

    /**
     * [logout]
     * @param sessionID [Required] Session ID
     * @return Error message or 'OK'
     */
    public Observable<BaseResult> logout(String sessionID) {

        CallArgs params = new CallArgs()
                .add("sessionID", sessionID);


        // Errors are not routed to onRxErrorHandler here either, so the subscriber alone sees a
        // failed logout.
        return service().logout(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1());
    }

    /**
     * [setupPassword1]
     * @param sessionID [Required] Session ID
     * @param phone [Required] Phone where sms with password will be sent
     * @return Error message or 'OK'
     */
    public Observable<SetupPasswordResult> setupPassword1(String sessionID, String phone) {

        // First step of the password setup flow; the SetupPasswordResult carries the setup ID that
        // setupPassword2, setupPassword3 and sendPasswordCode must send back as passwordSetupID.
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("phone", phone);

        return service().setupPassword1(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1());
    }

    /**
     * [setupPassword2]
     * @param sessionID [Required] Session ID
     * @param phone [Required] Phone where sms with password was sent
     * @param setupID [Required] Setup ID from getPassword1 service
     * @param code [Required] Password code from SMS
     * @return Error message or 'OK'
     */
    public Observable<BaseResult> setupPassword2(String sessionID, String phone, String setupID, String code) {
        // Second step: sends the phone, the setup ID and the SMS code; the same three values are
        // repeated unchanged in setupPassword3.
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("phone", phone)
                .add("passwordSetupID", setupID)
                .add("code", code);

        return service().setupPassword2(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1());
    }

    /**
     * [setupPassword3]
     * Change user password
     * @param sessionID [Required] Session ID
     * @param phone [Required] Phone where sms with password was sent
     * @param setupID [Required] Setup ID from getPassword1 service
     * @param code [Required] Password code from SMS
     * @param newPasswordHash [Required] New password in md5 hash
     * @return Error message or 'OK'
     */
    public Observable<BaseResult> setupPassword3(String sessionID, String phone, String setupID, String code, String newPasswordHash) {

        // The new password goes under the key "newPassword" exactly as given; unlike
        // authenticateByLogin no hashing happens here, so the caller must pass the md5 value
        // itself.
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("phone", phone)
                .add("passwordSetupID", setupID)
                .add("code", code)
                .add("newPassword", newPasswordHash);

        return service().setupPassword3(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1());
    }

    /**
     * [sendPasswordCode]
     * Send password code
     * @param sessionID [Required] Session ID
     * @param phone [Required] User's phone number
     * @param setupID [Required] Setup ID from getPassword1 service
     * @return Error message or 'OK'
     */
    public Observable<BaseResult> sendPasswordCode(String sessionID, String phone, String setupID) {

        // Only identifiers are sent, the phone and the setup ID from setupPassword1, with no code,
        // since this call asks for a code to be sent.
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("phone", phone)
                .add("passwordSetupID", setupID);

        return service().sendPasswordCode(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1());
    }


    /**
     * [getSubscriberInfo]
     * Get user info
     * @param sessionID [Required] Session ID
     * @return Object SubscriberInfoResult with [Subscriber] data
     */
    public Observable<SubscriberInfoResult> getSubscriberInfo(String sessionID) {

        CallArgs params = new CallArgs()
                .add("sessionID", sessionID);


        return service().getSubscriberInfo(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * [getSettings]
     * Get settings data. Requests only the update when the last settings ID is given
     * @param sessionID [Required] Session ID
     * @return SettingListResult object with [UniSettingsID] and [UniSettingList] fields
     */
    public Observable<SettingListResult> getSettings(String sessionID, String lastUniSettingsID) {
        // Starts with only the session ID; the settings ID is added below just for the incremental
        // request.
        CallArgs params = new CallArgs().add("sessionID", sessionID);
        // A null ID means no settings are known yet, so the full list is requested from the
        // getSettings endpoint; this branch has no onRxErrorHandler hook.
        if (lastUniSettingsID == null)
            return service().getSettings(params)
                    .map(RxApiUtils.applyCallResultToBaseResultFunc1());
        // With a known ID, e.g. "42", the body becomes sessionID plus unisettingsID "42" and goes
        // to getSettingsUpdate, which per the contract returns only the update since that ID.
        params.add("unisettingsID", lastUniSettingsID);
        return service().getSettingsUpdate(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * [getStatuses]
     * Get status data
     * @param sessionID [Required] Session ID
     * @return StatusListResult object with [StatusList] field
     */
    public Observable<StatusListResult> getStatuses(String sessionID) {
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID);

        return service().getStatuses(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * [setActiveStatus]
     * @param sessionID [Required] sessionID
     * @param statusID [Required] active status ID
     * @param statusDate [Required] status datetime (UTC)
     * @param addInfo [Required] note
     * @param lon [Required] longitude
     * @param lat [Required] latitude
     * @param radius [Required] radius of location
     * @param locationDate [Required] datetime of location data in UTC
     * @return Error message or 'OK'
     */
    public Observable<BaseResult> setActiveStatus(
            String sessionID, long statusID, Date statusDate, String addInfo
          , double lon, double lat
          , int radius
          , Date locationDate, int chargeLevel) {

        // Both dates are formatted as UTC protocol strings and the coordinates go through
        // getDoubleInProtocolFormat. The charge level is sent under the key "code", and the
        // location source is fixed to "FUSED_ANDROID".
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("statusID", statusID)
                .add("code", chargeLevel)
                .add("addInfo", addInfo)
                .add("locationType", "FUSED_ANDROID")
                .add("lon", ApiUtils.getDoubleInProtocolFormat(lon))
                .add("lat", ApiUtils.getDoubleInProtocolFormat(lat))
                .add("radius", radius)
                .add("locationDate", ApiUtils.getDateTimeInProtocolFormatUTC(locationDate))
                .add("statusChangeDate", ApiUtils.getDateTimeInProtocolFormatUTC(statusDate));

        return service().setActiveStatus(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * [checkTime]
     * For getting time, offset
     * @param sessionID [Required] sessionID
     * @return TimeSyncResult
     */
    public Observable<TimeSyncResult> checkTime(String sessionID, Date currentLocalDate, long timeOffset) {
        // Unlike the other dates, this one is formatted with getDateTimeInProtocolFormatLocal, so
        // it carries device local time; timeOffset is sent as the raw long the caller passes.
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("currentLocalDateTime", ApiUtils.getDateTimeInProtocolFormatLocal(currentLocalDate))
                .add("timeOffset", timeOffset);

        return service().checkTime(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }


    /**
     * [postMessage]
     * @param sessionID [Required] Session ID
     * @param msgText [Required]
     * @param msgUUID [Required] guid of message
     * @param msgDateTime [Required] datetime in UTC  format
     * @param lon [Required] longitude of location
     * @param lat [Required] latitude of location
     * @param locationDate [Required] datetime in UTC format of location data
     * @param addInfo [Required] additional info
     */
    public Observable<SendMessageResult> postMessage(String sessionID, String msgText, String msgUUID, Date msgDateTime
            , double lon, double lat, int radius, Date locationDate, String addInfo) {

        // The message fields are built in their own CallArgs. The location source key here is
        // "locationProvider", not "locationType" as in setActiveStatus and insertLocation.
        CallArgs messageParams = new CallArgs()
                .add("sessionID", sessionID)
                .add("msg", msgText)
                .add("msgUUID", msgUUID)
                .add("msgDateTime", ApiUtils.getDateTimeInProtocolFormatUTC(msgDateTime))
                .add("lon", ApiUtils.getDoubleInProtocolFormat(lon))
                .add("lat", ApiUtils.getDoubleInProtocolFormat(lat))
                .add("radius", radius)
                .add("locationProvider", "FUSED_ANDROID")
                .add("locationDate", ApiUtils.getDateTimeInProtocolFormatUTC(locationDate))
                .add("addInfo", addInfo);

        // The fields are nested under a single "info" key, so the body is {"info": {"sessionID":
        // ..., "msg": ...}} and the session ID travels inside the nested object rather than at the
        // top level.
        return service().postMessage(new CallArgs().add("info", messageParams))
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * [getMessage]
     * Get message info
     * @param sessionID [Required] Session ID
     * @param uniMessageID [Required] Unique message ID
     * @return [BaseResult] MessageInfoResult with [Message] field
     */
    public Observable<MessageInfoResult> getMessage(String sessionID, String uniMessageID) {

        // The key is spelled "unimessageID" and must match the server's spelling exactly.
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("unimessageID", uniMessageID);

        return service().getMessage(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * [getMessages]
     * Get messages info by datetime range
     * @param sessionID [Required] Session ID
     * @param dateStart [Required] Min datetime
     * @param dateEnd [Required] Max datetime
     * @param top [Required]
     * @return [BaseResult] MessageListResult with [MsgList] field
     */
    public Observable<MessageListResult> getMessages(String sessionID, Date dateStart, Date dateEnd, int top) {

        // Both ends of the range are sent as UTC protocol strings, and top is passed through
        // unchanged.
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("dateStart", ApiUtils.getDateTimeInProtocolFormatUTC(dateStart))
                .add("dateEnd", ApiUtils.getDateTimeInProtocolFormatUTC(dateEnd))
                .add("top", top);

        return service().getMessages(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * [checkMessageHandlingState]
     * Check is message accepted by operator
     * @param sessionID [Required] sessionID
     * @param messageID [Required]
     * @return Error code and description
     */
    public Observable<BaseResult> checkMessageHandlingState(String sessionID, long messageID) {

        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("messageID", messageID);

        return service().checkMessageHandlingState(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * [markMessagesAsRead]
     * Mark messages as read and save geo location
     * @param sessionID [Required] SessionID
     * @param msgReadInfo [Required] MsgReadInfo[]
     * @return Error code and description
     */
    public Observable<BaseResult> markMessagesAsRead(String sessionID, List<MsgReadInfo> msgReadInfo) {

        // Gson serialises the list as a JSON array of MsgReadInfo objects; any Date fields inside
        // them use the /Date(ms)/ form written by DateSerializer.
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("msgReadInfo", msgReadInfo);

        return service().markMessagesAsRead(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * [insertLocation]
     * @param sessionID [Required] sessionID
     * @param requestUniqueID [Required] correlation id for responses
     * @param code [Required] code
     * @param addInfo [Required] additional info
     * @param lon [Required] longitude
     * @param lat [Required] latitude
     * @param radius [Required] radius of location
     * @param locationDate [Required]
     * @param chargeLevel [Required] charge level
     * @return Error code and description
     */
    public Observable<BaseResult> insertLocation(String sessionID, String requestUniqueID, int code, String addInfo
            , double lon, double lat, int radius, Date locationDate, int chargeLevel) {

        // unirequestID carries the caller's correlation ID. The code argument and the charge level
        // are sent as separate keys, and the location source is fixed to "FUSED_ANDROID".
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("unirequestID", requestUniqueID)
                .add("code", code)
                .add("addInfo", addInfo)
                .add("locationType", "FUSED_ANDROID")
                .add("lon", ApiUtils.getDoubleInProtocolFormat(lon))
                .add("lat", ApiUtils.getDoubleInProtocolFormat(lat))
                .add("radius", radius)
                .add("locationDate", ApiUtils.getDateTimeInProtocolFormatUTC(locationDate))
                .add("chargeLevel", chargeLevel);

        return service().insertLocation(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * [getTask]
     * Get Task info
     * @param sessionID [Required] Session ID
     * @param taskID [Required] Unique ID of task
     * @return Error code and description
     */
    public Observable<TaskResult> getTask(String sessionID, long taskID) {

        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("taskID", taskID);

        return service().getTask(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * [getTasks]
     * Get user tasks list
     * @param sessionID [Required] Session ID
     * @return Error code and description
     */
    public Observable<TasksListResult> getTasks(String sessionID) {

        CallArgs params = new CallArgs()
                .add("sessionID", sessionID);

        // Two performance traces split the request time: trace1 covers the network round trip up
        // to the emitted response, and trace2 covers mapping the envelope to TasksListResult.
        Trace trace1 = FireBaseUtils.getTraceMobileEmployeesGetTasks();
        Trace trace2 = FireBaseUtils.getTraceMobileEmployeesGetTasksMapResults();
        // The lambdas need effectively final variables, so AtomicBoolean holders track which trace
        // is running; trace1's flag starts true because trace1 is started right below.
        AtomicBoolean trace1Started = new AtomicBoolean(true);
        AtomicBoolean trace2Started = new AtomicBoolean(false);

        // trace1 starts when getTasks is called, not on subscription, so any delay before
        // subscribing is counted in it as well.
        trace1.start();
        return service().getTasks(params)
                .doOnNext(r -> {
                    trace1.stop();
                    trace1Started.set(false);
                    trace2.start();
                    trace2Started.set(true);
                })
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnNext(r -> {
                    trace2.stop();
                    trace2Started.set(false);
                })
                .doOnError(throwable -> {
                    if (trace1Started.get()){
                        trace1.stop();
                        trace1Started.set(false);
                    }
                    if (trace2Started.get()){
                        trace2.stop();
                        trace2Started.set(false);
                    }
                    onRxErrorHandler(sessionID, throwable);
                });
    }

    /**
     * [updateTask]
     * Update task
     * @param sessionID [Required] Session ID
     * @param taskID [Required]
     * @param taskStatus [Required] New task status
     * @param taskDate [Required] Datetime of changing task status
     * @param lon [Required] Longitude
     * @param lat [Required] Latitude
     * @param radius [Required] Radius of location data in meters
     * @param comment [Required] Comment text
     * @return Error code and description
     */
    public Observable<UpdateTaskResult> updateTask(String sessionID, long taskID, long taskStatus, Date taskDate
            , double lon, double lat, int radius, String comment) {

        // The coordinates are sent as raw doubles under "longitude" and "latitude", without
        // getDoubleInProtocolFormat, and isCheckin is always false.
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("taskID", taskID)
                .add("taskStatus", taskStatus)
                .add("taskDate", ApiUtils.getDateTimeInProtocolFormatUTC(taskDate))
                .add("longitude", lon)
                .add("latitude", lat)
                .add("radius", radius)
                .add("isCheckin", false)
                .add("comment", comment);

        return service().updateTask(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * [updateTaskComment]
     * @param sessionID [Required] Session ID
     * @return Error code and description
     */
    public Observable<BaseResult> updateTaskComment(String sessionID, long taskUpdateID, String comment) {
        // taskUpdateID identifies one earlier update, not the task; only the new comment text for
        // it is sent.
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("taskUpdateID", taskUpdateID)
                .add("comment", comment);

        return service().updateTaskComment(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * [markTaskAsRead]
     * Mark task as read
     * @param sessionID [Required] Session ID
     * @param taskID [Required]
     * @return Error code and description
     */
    public Observable<BaseResult> markTaskAsRead(String sessionID, long taskID) {
        // The server takes a list of IDs under "taskIDs", so the single ID is wrapped in a
        // one-element Long array; taskID 17 is sent as [17].
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("taskIDs", new Long[]{taskID});

        return service().markTaskAsRead(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * Posts to the endpoint named GetTaskComments in the interface below, even though the Java
     * method is called getTaskHistories.
     */
    public Observable<TaskHistoriesListResult> getTaskHistories(String sessionID, long taskID) {
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("taskID", taskID);

        return service().getTaskHistories(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * Get map object by ID
     *
     * @param sessionID [Required] SessionID
     * @param objectID [Required]
     */
    public Observable<MapObjectResult> getMapObject(String sessionID, long objectID) {

        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("objectID", objectID);

        return service().getMapObject(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * Get map objects by IDs list
     *
     * @param sessionID [Required] SessionID
     * @param objectIDs [Required]
     */
    public Observable<MapObjectsListResult> getMapObjects(String sessionID, ArrayList<Long> objectIDs) {

        // The IDs go under the key "objectIds" and are serialised as a JSON array of numbers.
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("objectIds", objectIDs);

        return service().getMapObjects(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * Get map objects by IDs list
     *
     * @param sessionID [Required] SessionID
     * @param objectIDs [Required]
     */
    public Observable<MapObjectsListResult> getMapObjectsByIDs(String sessionID, ArrayList<Long> objectIDs) {

        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("objectIds", objectIDs);

        // Sends the same body as getMapObjects but to the getMapObjectsByIDs endpoint.
        return service().getMapObjectsByIDs(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * Get map objects by geo area
     *
     * @param sessionID [Required] SessionID
     * @param lon [Required] Longitude
     * @param lat [Required] Latitude
     * @param radius [Required] Radius in meters
     * @param pageSize [Required] Page size
     * @param pageIndex [Required] Page number, starts with 0 index
     */
    public Observable<MapObjectsListResult> listMapObjects(String sessionID, double lon, double lat
            , int radius, int pageSize, int pageIndex) {

        // The coordinates are sent as raw doubles. pageIndex is zero-based, so with pageSize 20 an
        // index of 1 asks for items 21 to 40.
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("lon", lon)
                .add("lat", lat)
                .add("radius", radius)
                .add("pageSize", pageSize)
                .add("pageIndex", pageIndex);

        return service().listMapObjects(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * [getFormTemplate]
     * Get Form Template data
     * @param sessionID [Required] sessionID
     * @param formTemplateID [Required]
     * @return FormTemplateInfoResult object with [FormTemplate] field
     */
    public Observable<FormTemplateInfoResult> getFormTemplate( String sessionID, long formTemplateID) {
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("formTemplateID", formTemplateID);

        return service().getFormTemplate(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * [getFormTemplatesByIDs]
     * Get Form Template data
     * @param sessionID [Required] sessionID
     * @param formTemplateIDs [Required]
     * @return [Map(key : formTemplateID, value: [FormTemplate]]
     */
    public Observable<FormTemplatesResult> getFormTemplatesByIDs(String sessionID, ArrayList<Long> formTemplateIDs) {
        // The ID list is sent as a JSON array under "formTemplateIDs"; per the contract the result
        // maps each ID to its template.
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("formTemplateIDs", formTemplateIDs);

        return service().getFormTemplatesByIDs(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * [getFormTemplateList]
     * Get Form Template list for register for issues
     * @param sessionID [Required] sessionID
     * @return FormTemplateListResult object with [ListFormTemplate] field
     */
    public Observable<FormTemplateListResult> getFormTemplateList(String sessionID) {
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID);

        // Posts to the getFormTemplates endpoint and, unlike the neighbouring calls, has no
        // onRxErrorHandler hook.
        return service().getFormTemplateList(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1());
    }

    /**
     * [getForms]
     * Get forms
     * @param sessionID [Required] sessionID
     * @return FormDescriptionListResult object with [Values] field
     */
    public Observable<FormDescriptionListResult> getForms( String sessionID) {
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID);

        return service().getForms(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * [submitForm]
     * Submit form
     *
     * @param sessionID [Required] sessionID
     * @param formArg [Required]
     * @return SaveFormResult object
     */
    public Observable<SaveFormResult> submitForm(String sessionID, FormArg formArg) {
        // Gson serialises the FormArg object field by field as the nested formArg value; any Date
        // fields inside it use DateSerializer.
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("formArg", formArg);

        return service().submitForm(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * [getRoutes]
     * Get routes
     *  @param sessionID [Required] sessionID
     *  @param routeId [Optional] ID of route
     *  @param dateFrom [Optional] date filter
     *  @param dateTo [Optional] date filter
     */
    public Observable<RoutesResult> getRoutes(String sessionID, long routeId, Date dateFrom, Date dateTo){
        // The filters are collected in a nested query object and each one is added only when set.
        CallArgs query = new CallArgs();
        // A routeId of zero or less means no route filter; e.g. getRoutes(s, 0, from, null) sends
        // a query holding only DateFrom.
        if (routeId > 0){
            query = query.add("RouteID", routeId);
        }
        if (dateFrom != null){
            query = query.add("DateFrom", ApiUtils.getDateTimeInProtocolFormatUTC(dateFrom));
        }
        if (dateTo != null){
            query = query.add("DateTo", ApiUtils.getDateTimeInProtocolFormatUTC(dateTo));
        }

        // The filter object sits under "query" beside sessionID rather than at the top level.
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("query", query);

        return service().getRoutes(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * Change application list
     * @param sessionID [Required] Session id
     * @param applications [Required] List of Application pairs (App Name + App Version). Values must be divided by ':' symbol.
     *                     Pairs must be divided by '|' symbol. For example: "android:3.5.15|android_apps:3.8.0"
     * @param appChangeType [Required] Confirm to prohibit new app 1 - Install, 0 - Cancel, 2 - NoCheck
     */
    public Observable<BaseResult> changeAppList(String sessionID, List<AppPermission> applications, int appChangeType){
        // TextUtils.join turns each AppPermission into text through its toString, so toString must
        // produce the name:version pair. Two items giving "android:3.5.15" and
        // "android_apps:3.8.0" become "android:3.5.15|android_apps:3.8.0".
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("appChangeType", appChangeType)
                .add("applications", TextUtils.join("|", applications));

        return service().changeAppList(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * Get application permissions
     * @param sessionID [Required] Session id
     * @param onlyNew Get only new elements
     * @return List of Application pairs (App Name + App Version). Values must be divided by ':' symbol.
     */
    public Observable<AppListResult> getAppPermissions(String sessionID, boolean onlyNew) {
        // onlyNew is sent as a JSON boolean.
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("onlyNew", onlyNew);

        return service().getAppPermissions(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));
    }

    /**
     * Send application list to server
     * @param sessionID [Required] Session id
     * @param applications [Required] List of Application pairs (App Name + App Version). Values must be divided by ':' symbol.
     *                     Pairs must be divided by '|' symbol. For example: "android:3.5.15|android_apps:3.8.0"
     * @return BaseResult with code 0
     */
    public Observable<BaseResult> sendAppList(String sessionID, List<AppPermission> applications) {
        // Joins the applications the same way as changeAppList, without the change type.
        CallArgs params = new CallArgs()
                .add("sessionID", sessionID)
                .add("applications", TextUtils.join("|", applications));

        return service().sendAppList(params)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(throwable -> onRxErrorHandler(sessionID, throwable));

    }

    /* **************************************************************************************************************************
    * Protected methods
    * **************************************************************************************************************************/
    @Override
    protected Converter.Factory createConverterFactory() {
        // Gson is fitted to the service's wire formats: dates as /Date(ms)/ strings in both
        // directions, and the two enums as integer indexes instead of Gson's default constant
        // names.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapter(Date.class, new DateSerializer())
                .registerTypeAdapter(AuthenticateInfoResult.AuthenticateMethod.class, new AuthenticateMethodDeserializer())
                .registerTypeAdapter(Message.MessageType.class, new MessageTypeDeserializer())
                .create();

        // Retrofit uses this one converter both for the CallArgs request bodies and for the
        // CallResult responses.
        return GsonConverterFactory.create(gson);
    }

    /**
     * Supplies the client builder to the base class; the logging interceptor comes from
     * buildLogger in BaseApi.
     */
    @Override
    protected OkHttpClient.Builder buildHttpClient() {
        dns = new DnsUtils();
        // Connect timeout is 20 s and read timeout 60 s. retryOnConnectionFailure(false) stops
        // OkHttp from repeating a request after a connection failure, so a POST is not resent
        // without the caller knowing, and the failure comes back as an error instead.
        return new OkHttpClient.Builder()
                .addInterceptor(buildLogger())
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
    }

    /**
     * Blocking counterpart of the Rx path: runs a Call, such as the one from the Call form of
     * getSession, and returns the payload d or throws a typed API exception.
     */
    protected <T> T executeCall(Call<CallResult<T>> call)
            throws HttpAPIException, NetworkAPIException, ParseAPIException, ServiceAPIException {

        CallResult<T> result = null;

        try {
            // execute comes from BaseApi; an HttpAPIException it throws is rethrown unchanged
            // rather than wrapped.
            result = execute(call);
        }
        catch (HttpAPIException e){
            throw e;
        } catch (JsonParseException | MalformedJsonException e) {
            ApiUtils.logThrowable(e);
            throw new ParseAPIException();
        } catch (IOException e) {
            // Any other I/O failure, such as a timeout or a refused connection, is logged and
            // turned into NetworkAPIException.
            ApiUtils.logThrowable(e);
            throw new NetworkAPIException();
        }
        catch (Exception e){
            // Anything else is logged and reported as the generic BaseAPIException.
            ApiUtils.logThrowable(e);
            throw new BaseAPIException();
        }

        if (result == null){
            // A call that finished without a result body is treated like a network failure.
            throw new NetworkAPIException();
        }
        else if (result.d == null){
            // An envelope without d is a service-side error; its message is logged and carried in
            // ServiceAPIException so the caller can show it.
            Log.e(result.message);
            throw new ServiceAPIException(result.message);
        }

        // d is the payload inside the envelope, e.g. the AuthenticateInfoResult for getSession.
        return result.d;
    }

    /* **************************************************************************************************************************
    * Interfaces
    * **************************************************************************************************************************/
    protected interface MobileEmployees {

        /**
         * Every endpoint is a POST with a JSON body; the path is relative to the base URL and must
         * match the server's spelling, including the capitalised CheckSession, GetTaskComments and
         * ChangeAppList. Each response is the CallResult envelope whose d field holds the payload.
         */
        @Headers("Content-type: application/json")
        @POST("getSession")
        Call<CallResult<AuthenticateInfoResult>> getSession(@Body CallArgs params);

        /**
         * Same endpoint as getSession above, but returned as an Observable; the public getSession
         * method uses this form, while the Call form fits executeCall.
         */
        @Headers("Content-type: application/json")
        @POST("getSession")
        Observable<CallResult<AuthenticateInfoResult>> getSessionX(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("CheckSession")
        Observable<CallResult<BaseResult>> checkSession(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("authenticateByMSID")
        Observable<CallResult<BaseResult>> authenticateByMSID(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("authenticateByLogin")
        Observable<CallResult<BaseResult>> authenticateByLogin(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("getSmsAuthenticationStatus")
        Observable<CallResult<BaseResult>> getSmsAuthenticationStatus(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("authenticateBySMS2")
        Observable<CallResult<BaseResult>> authenticateBySMS2(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("logout")
        Observable<CallResult<BaseResult>> logout(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("setupPassword1")
        Observable<CallResult<SetupPasswordResult>> setupPassword1(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("setupPassword2")
        Observable<CallResult<BaseResult>> setupPassword2(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("setupPassword3")
        Observable<CallResult<BaseResult>> setupPassword3(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("sendPasswordCode")
        Observable<CallResult<BaseResult>> sendPasswordCode(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("getSubscriberInfo")
        Observable<CallResult<SubscriberInfoResult>> getSubscriberInfo(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("getSettings")
        Observable<CallResult<SettingListResult>> getSettings(@Body CallArgs params);


        /**
         * Incremental counterpart of getSettings; the outer getSettings method picks it when a
         * last settings ID is known.
         */
        @Headers("Content-type: application/json")
        @POST("getSettingsUpdate")
        Observable<CallResult<SettingListResult>> getSettingsUpdate(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("getStatuses")
        Observable<CallResult<StatusListResult>> getStatuses(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("setActiveStatus")
        Observable<CallResult<BaseResult>> setActiveStatus(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("checkTime")
        Observable<CallResult<TimeSyncResult>> checkTime(@Body CallArgs params);

        /**
         * The body must hold the nested info object built by the outer postMessage method.
         */
        @Headers("Content-type: application/json")
        @POST("postMessage")
        Observable<CallResult<SendMessageResult>> postMessage(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("getMessage")
        Observable<CallResult<MessageInfoResult>> getMessage(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("getMessages")
        Observable<CallResult<MessageListResult>> getMessages(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("checkMessageHandlingState")
        Observable<CallResult<BaseResult>> checkMessageHandlingState(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("markMessagesAsRead")
        Observable<CallResult<BaseResult>> markMessagesAsRead(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("insertLocation")
        Observable<CallResult<BaseResult>> insertLocation(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("getTask")
        Observable<CallResult<TaskResult>> getTask(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("getTasks")
        Observable<CallResult<TasksListResult>> getTasks(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("updateTask")
        Observable<CallResult<UpdateTaskResult>> updateTask(@Body CallArgs params);


        @Headers("Content-type: application/json")
        @POST("updateTaskComment")
        Observable<CallResult<BaseResult>> updateTaskComment(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("markTaskAsRead")
        Observable<CallResult<BaseResult>> markTaskAsRead(@Body CallArgs params);

        /**
         * Bound to getTaskHistories on the Java side.
         */
        @Headers("Content-type: application/json")
        @POST("GetTaskComments")
        Observable<CallResult<TaskHistoriesListResult>> getTaskHistories(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("getMapObject")
        Observable<CallResult<MapObjectResult>> getMapObject(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("getMapObjects")
        Observable<CallResult<MapObjectsListResult>> getMapObjects(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("getMapObjectsByIDs")
        Observable<CallResult<MapObjectsListResult>> getMapObjectsByIDs(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("listMapObjects")
        Observable<CallResult<MapObjectsListResult>> listMapObjects(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("getFormTemplate")
        Observable<CallResult<FormTemplateInfoResult>> getFormTemplate(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("getFormTemplatesByIDs")
        Observable<CallResult<FormTemplatesResult>> getFormTemplatesByIDs(@Body CallArgs params);

        /**
         * The getFormTemplates path is bound to the Java method getFormTemplateList.
         */
        @Headers("Content-type: application/json")
        @POST("getFormTemplates")
        Observable<CallResult<FormTemplateListResult>> getFormTemplateList(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("getForms")
        Observable<CallResult<FormDescriptionListResult>> getForms(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("submitForm")
        Observable<CallResult<SaveFormResult>> submitForm(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("getRoutes")
        Observable<CallResult<RoutesResult>> getRoutes(@Body CallArgs params);

        /**
         * Returns a synchronous Call, the form that executeCall accepts.
         */
        @Headers("Content-type: application/json")
        @POST("authenticateByCode")
        Call<CallResult<BaseResult>> authenticateByCode(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("ChangeAppList")
        Observable<CallResult<BaseResult>> changeAppList(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("getAppPermissions")
        Observable<CallResult<AppListResult>> getAppPermissions(@Body CallArgs params);

        @Headers("Content-type: application/json")
        @POST("sendAppList")
        Observable<CallResult<BaseResult>> sendAppList(@Body CallArgs params);
    }

    /* **************************************************************************************************************************
    * Deserializers
    * **************************************************************************************************************************/
    private class DateDeserializer implements JsonDeserializer<Date> {

        /**
         * Reads the service date form "/Date(1500000000000)/": removing the prefix and suffix
         * leaves 1500000000000, which is parsed as milliseconds since the epoch. Any other shape,
         * such as a zone suffix in "/Date(1500000000000+0300)/", fails parseLong and is rethrown
         * as JsonParseException, which executeCall turns into ParseAPIException.
         */
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                return new Date(Long.parseLong(json.getAsJsonPrimitive().getAsString().replace("/Date(", "").replace(")/", "")));
            } catch (Exception e) {
                throw new JsonParseException(e.getMessage());
            }
        }
    }

    /**
     * Writes the inverse of DateDeserializer: a Date whose getTime() is 1500000000000 becomes
     * "/Date(1500000000000)/", so dates inside serialised objects use the same format the server
     * sends.
     */
    private class DateSerializer implements JsonSerializer<Date> {

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive("/Date(" + src.getTime() + ")/");
        }
    }

    /**
     * Maps the integer the service sends to the AuthenticateMethod constant at that position in
     * values(), so 0 is the first declared constant and the enum's declaration order must match
     * the server's codes. A negative or too large number, or a non-numeric value, ends in
     * JsonParseException.
     */
    private class AuthenticateMethodDeserializer implements JsonDeserializer<AuthenticateInfoResult.AuthenticateMethod> {

        @Override
        public AuthenticateInfoResult.AuthenticateMethod deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                int methodIndex = json.getAsJsonPrimitive().getAsInt();
                return AuthenticateInfoResult.AuthenticateMethod.values()[methodIndex];
            } catch (Exception e) {
                throw new JsonParseException(e.getMessage());
            }
        }
    }
    /**
     * Same index mapping for MessageType: a value of 2 selects the third declared constant, and an
     * out-of-range or non-numeric value becomes JsonParseException.
     */
    private class MessageTypeDeserializer implements JsonDeserializer<Message.MessageType> {

        @Override
        public Message.MessageType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                int methodIndex = json.getAsJsonPrimitive().getAsInt();
                return Message.MessageType.values()[methodIndex];
            } catch (Exception e) {
                throw new JsonParseException(e.getMessage());
            }
        }
    }
}
