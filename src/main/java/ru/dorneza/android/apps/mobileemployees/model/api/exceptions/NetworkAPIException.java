/*
 * Fixed-message API exception that pairs the text "NetworkAPIException" with the network error
 * resource.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.exceptions;

import ru.dorneza.android.apps.mobileemployees.R;

public class NetworkAPIException extends BaseAPIException {

    public NetworkAPIException() {
        super("NetworkAPIException", R.string.error_network);
    }
}
