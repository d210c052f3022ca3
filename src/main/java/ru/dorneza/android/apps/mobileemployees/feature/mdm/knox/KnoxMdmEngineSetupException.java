/*
 * Knox-specific setup failure thrown by KnoxMdmEngine.checkSetup when the device admin is inactive
 * or the licenses are not recorded as activated. Catching MdmEngineSetupException also catches it.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mdm.knox;

import ru.dorneza.android.apps.mobileemployees.feature.mdm.exception.MdmEngineSetupException;

public class KnoxMdmEngineSetupException extends MdmEngineSetupException {

    public KnoxMdmEngineSetupException() {
    }

    public KnoxMdmEngineSetupException(String detailMessage) {
        super(detailMessage);
    }
}
