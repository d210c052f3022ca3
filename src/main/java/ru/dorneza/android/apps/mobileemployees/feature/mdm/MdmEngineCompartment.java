package ru.dorneza.android.apps.mobileemployees.feature.mdm;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;

class MdmEngineCompartment {

    private AbstractMdmEngine mdmEngine;

    /**
     * Setting new MDM engine.
     * If one replacing already set, it is unloaded.
     *
     * @param mdmEngine new MDM engine
     * @param activate should new engine become active
     */
    public void setMdmEngine(AbstractMdmEngine mdmEngine, boolean activate) {
        // The engine is dereferenced before the lock, so a null engine throws here and leaves the
        // current engine in place.
        Log.i("engine:" + mdmEngine.getClass().getSimpleName());

        // Swapping under the lock keeps getMdmEngine from returning an engine that has already
        // been deactivated but not yet replaced.
        synchronized (this) {
            if (this.mdmEngine != null) {
                // With activate set, the old engine sees logout before deactivate and the new one
                // sees login, so a live session moves across the swap.
                if (activate) {
                    this.mdmEngine.onUserLoggedOut();
                }
                this.mdmEngine.deactivate();
            }
            this.mdmEngine = mdmEngine;
            if (activate) {
                this.mdmEngine.onUserLoggedIn();
            }
        }
    }

    public AbstractMdmEngine getMdmEngine() {
        synchronized (this) {
            return mdmEngine;
        }
    }

}
