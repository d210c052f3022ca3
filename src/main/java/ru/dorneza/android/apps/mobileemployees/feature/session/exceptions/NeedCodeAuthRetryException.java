/*
 * MethodCallException subtype that adds no state of its own and only forwards the given BaseResult
 * to the superclass constructor, so handlers can tell it apart by type.
 */
package ru.dorneza.android.apps.mobileemployees.feature.session.exceptions;

import ru.dorneza.android.apps.mobileemployees.model.api.exceptions.rx.MethodCallException;
import ru.dorneza.android.apps.mobileemployees.model.api.results.BaseResult;

public class NeedCodeAuthRetryException extends MethodCallException {
    public NeedCodeAuthRetryException(BaseResult baseResult) {
        super(baseResult);
    }
}
