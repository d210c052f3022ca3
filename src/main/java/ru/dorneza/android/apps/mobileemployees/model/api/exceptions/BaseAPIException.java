/*
 * Base type for the API exceptions. Every constructor forwards to BaseAppException, either with a
 * detail message alone or with a detail message and a message resource id.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.exceptions;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.exceptions.BaseAppException;

public class BaseAPIException extends BaseAppException {

    /**
     * The no-argument form uses a fixed text and the general service error resource.
     */
    public BaseAPIException() {
        super("BaseAPIException", R.string.error_service);
    }

    public BaseAPIException(String detailMessage) {
        super(detailMessage);
    }

    public BaseAPIException(String detailMessage, int messageResId) {
        super(detailMessage, messageResId);
    }
}
