/*
 * Carries a numeric code alongside a detail message. It uses the single-argument parent
 * constructor, so no message resource id is passed.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.exceptions;

public class CallAPIException extends BaseAPIException {

    private int code;

    public CallAPIException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
