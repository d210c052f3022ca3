/*
 * Static helpers for registration API calls: one writes a result's code name and code to the
 * verbose log, the other turns a failed call into a CallAPIException built from the result's code
 * and description.
 */
package ru.dorneza.android.apps.mobileemployees.feature.auth.utils;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.api.exceptions.CallAPIException;
import ru.dorneza.android.apps.mobileemployees.model.api.results.BaseResult;

public class RegistrationUtils {

    public static void logOperationResult(BaseResult result) {
        if (result == null) {
            Log.v("operation result: " + null);
        } else {
            Log.v("operation result: " + result.codeName + " (" + result.code + ")");
        }
    }

    /**
     * operationResult is read only when initResult is false, so it may be null on success but must
     * be non-null on failure.
     */
    public static void assertCallResult(boolean initResult, BaseResult operationResult)
            throws CallAPIException {
        if (!initResult) {
            throw new CallAPIException(operationResult.code, operationResult.description);
        }
    }

    private RegistrationUtils() {}
}
