/*
 * Unchecked exception that MDM engines throw from checkSetup when a required setup step is
 * missing.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mdm.exception;

public class MdmEngineSetupException extends RuntimeException {

    public MdmEngineSetupException() {
    }

    public MdmEngineSetupException(String detailMessage) {
        super(detailMessage);
    }
}
