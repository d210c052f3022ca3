package ru.dorneza.android.apps.mobileemployees.model.api.exceptions;

/**
 * A call answered with an HTTP status other than 200; the code is the HTTP status.
 */
public class HttpAPIException extends CallAPIException {

    public HttpAPIException(int code, String message) {
        super(code, message);
    }
}
