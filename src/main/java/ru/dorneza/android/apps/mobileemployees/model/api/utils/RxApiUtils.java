package ru.dorneza.android.apps.mobileemployees.model.api.utils;

import ru.dorneza.android.apps.mobileemployees.model.api.ApiErrors;
import ru.dorneza.android.apps.mobileemployees.model.api.exceptions.rx.MethodCallException;
import ru.dorneza.android.apps.mobileemployees.model.api.exceptions.rx.ServiceCallException;
import ru.dorneza.android.apps.mobileemployees.model.api.results.BaseResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.CallResult;

import rx.functions.Func1;

/**
 * Result checks for the Rx calls: a call succeeds only when its result carries code OK.
 */
public class RxApiUtils {

    /**
     * Unwraps the ASMX envelope {"d": result}. No "d" (the service failed and sent only its
     * Message/ExceptionType) gives ServiceCallException; a result code other than OK gives
     * MethodCallException carrying the typed result.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseResult> Func1<CallResult<T>, T> applyCallResultToBaseResultFunc1() {
        return callResult -> {
            if (callResult.d == null) {
                throw new ServiceCallException((CallResult<BaseResult>) (CallResult<?>) callResult);
            }
            return RxApiUtils.<T>applyBaseResultCheckFunc1().call(callResult.d);
        };
    }

    /**
     * For results without the envelope (XML answers): a code other than OK gives
     * MethodCallException carrying the result.
     */
    public static <T extends BaseResult> Func1<T, T> applyBaseResultCheckFunc1() {
        return result -> {
            if (result.code != ApiErrors.OK) {
                throw new MethodCallException(result);
            }
            return result;
        };
    }

    private RxApiUtils() {
    }
}
