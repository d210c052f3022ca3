/*
 * Unchecked exception built from a BaseResult. Its message is the result's description, and the
 * getters read code, codeName and description straight from the kept result.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.exceptions.rx;

import ru.dorneza.android.apps.mobileemployees.model.api.results.BaseResult;

public class MethodCallException extends RuntimeException {

    private BaseResult result;

    /**
     * result must be non-null, because the constructor dereferences it before storing it.
     */
    public MethodCallException(BaseResult result) {
        super(result.description);
        this.result = result;
    }

    public BaseResult getResult() {
        return result;
    }

    public int getCode() {
        return result.code;
    }

    public String getCodeName() {
        return result.codeName;
    }

    public String getDescription() {
        return result.description;
    }
}
