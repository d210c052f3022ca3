/*
 * Wraps a message returned by the service. The exception itself always carries the generic service
 * error resource, while getServiceMessage returns the service text unchanged.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.exceptions;

import ru.dorneza.android.apps.mobileemployees.R;

public class ServiceAPIException extends BaseAPIException {

    private String serviceMessage;

    public ServiceAPIException(String serviceMessage) {
        super("ServiceAPIException", R.string.error_service);
        this.serviceMessage = serviceMessage;
    }

    public String getServiceMessage() {
        return serviceMessage;
    }
}
