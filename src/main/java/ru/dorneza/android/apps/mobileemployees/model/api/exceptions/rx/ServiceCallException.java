/*
 * Unchecked exception whose message is the message field of a CallResult. The result object itself
 * is not kept, so only that text survives.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.exceptions.rx;

import ru.dorneza.android.apps.mobileemployees.model.api.results.BaseResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.CallResult;

public class ServiceCallException extends RuntimeException {

    public ServiceCallException(CallResult<BaseResult> result) {
        super(result.message);
    }
}
