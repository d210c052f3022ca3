/*
 * Fixed-message API exception that reuses the general service error resource, the same one
 * BaseAPIException's no-argument constructor uses.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.exceptions;

import ru.dorneza.android.apps.mobileemployees.R;

public class ParseAPIException extends BaseAPIException {

    public ParseAPIException() {
        super("ParseAPIException", R.string.error_service);
    }
}
