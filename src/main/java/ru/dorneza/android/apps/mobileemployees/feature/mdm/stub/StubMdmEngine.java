/*
 * Implements the MDM engine contract with no behavior: checkSetup never throws, and the login,
 * logout, package-rule and deactivate callbacks all return at once, so code holding this engine
 * runs every MDM step as a no-op.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mdm.stub;

import java.util.HashMap;

import ru.dorneza.android.apps.mobileemployees.feature.mdm.AbstractMdmEngine;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.MdmManager;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.exception.MdmEngineSetupException;

public class StubMdmEngine extends AbstractMdmEngine {
    public StubMdmEngine(MdmManager mdmManager) {
        super(mdmManager);
    }

    @Override
    public void checkSetup() throws MdmEngineSetupException {

    }

    @Override
    public void onUserLoggedIn() {

    }

    @Override
    public void onUserLoggedOut() {

    }

    @Override
    public void setPackagesStartRules(HashMap<String, Boolean> packagesRules) {

    }

    @Override
    public void deactivate() {

    }
}
