/*
 * Holds the integer result codes carried by API errors; BaseApi compares a MethodCallException's
 * code against these to decide whether a session has ended and which SessionErrorListener callback
 * to fire.
 */
package ru.dorneza.android.apps.mobileemployees.model.api;

public class ApiErrors {
    public final static int LOCATION_FAILED = 10001;
    public final static int OK = 0;
    public final static int NOT_DEFINED = -1;

    public final static int SYSTEM_FAILURE = 1001;
    public final static int SYNTAX_ERROR = 1006;

    public final static int USER_NOT_REGISTERED     = 1801;

    /**
     * Codes 1502 to 1506, together with SUBSCRIBER_NOT_FOUND, make BaseApi.isSessionError return
     * true and make onRxErrorHandler call onSessionError.
     */
    public final static int SESSION_ID_NOT_FOUND = 1502;

    public final static int SESSION_EXPIRED          = 1503;

    public final static int SESSION_TIMED_OUT       = 1504;

    public final static int SESSION_LOGOUT_BY_USER                = 1505;

    public final static int SESSION_TERMINATED                = 1506;

    /**
     * Neither this code nor SESSION_LOGOUT_USER is counted by isSessionError; instead
     * onRxErrorHandler passes the server's description to onLoggedInFromAnotherDevice or to
     * onSessionLogoutByUser.
     */
    public final static int SESSION_ERROR_LOGIN_FROM_ANOTHER_DEVICE = 1507;

    public final static int SESSION_LOGOUT_USER = 1508;


    /**
     * BaseApi treats this code as a session error as well, even though it lies outside the 15xx
     * block.
     */
    public final static int SUBSCRIBER_NOT_FOUND   = 2100;

    public final static int AUTHENTICAION_NOT_COMPLETE = 2101;

    public final static int TASK_NOT_FOUND   = 2104;

    public final static int TASK_DOESNT_BELONG_TO_SUBSCRIBER    = 2105;

    public final static int AUTHENTICAION_NOT_ALLOWED_FOR_TARIFF = 2106;

    public final static int INVALID_APP_PERMISSIONS = 2107;

    public final static int TASK_HISTORY_NOT_FOUND = 2108;

    public final static int MOSMS_HISTORY_NOT_FOUND = 2109;

    public final static int MESSAGE_ID_NOT_FOUND = 2008;

    public final static int TASK_HISTORY_PHOTO_EXISTS = 2110;

    public final static int CHECKIN_PHOTO_EXISTS = 2111;

    public final static int TASK_UPDATE_FAILED = 2112;

    public final static int INVALID_CLIENT_LOCALDATETIME = 2210;

    public final static int FORM_IS_INVALID = 2403;

    public final static int FORM_NOT_FOUND = 2404;

    public final static int FORM_EDIT_PERIOD_EXPIRED = 2406;
}
