package ru.dorneza.android.apps.mobileemployees.feature.mdm;

import android.content.Context;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.exception.MdmEngineSetupException;

/**
 * Base for the MDM backends that MdmManager picks; each engine reaches the context and the manager
 * only through the MdmManager it was built with.
 */
public abstract class AbstractMdmEngine {

    private final MdmManager manager;

    public AbstractMdmEngine(MdmManager manager) {
        this.manager = manager;
    }

    public Context getContext() {
        return manager.getContext();
    }

    public EventBus getEventBus() {
        // Always the process-wide default bus, not one owned by the manager, so events posted here
        // reach every subscriber registered on the default bus.
        return EventBus.getDefault();
    }

    public MdmManager getMdmManager() {
        return manager;
    }


    /**
     * Notify that engine setup performed by user required
     */
    protected void onNeedEngineSetup() {
        manager.onNeedEngineSetup();
    }

    /**
     * Notify that engine setup parameted changed (maybe user
     * just performed setup).
     */
    protected void onSetupChanged() {
        Log.fired();
        // MdmManager rechecks setup here and, if the user is logged in, logs the engine in again
        // and reapplies the disabled-app rules.
        manager.onEngineSetupChanged();
    }

    /**
     * Check engine setup
     * @throws MdmEngineSetupException if setup gone wrong
     */
    public abstract void checkSetup() throws MdmEngineSetupException;

    /**
     * Deactivate engine (called when engine no more required)
     */
    public abstract void deactivate();

    /**
     * Apply configuration from map.
     * @param m configuration map
     */
    public abstract void setPackagesStartRules(HashMap<String, Boolean> m);

    /**
     * Called when user logged in
     */
    public abstract void onUserLoggedIn();

    /**
     * Called when user logged out
     */
    public abstract void onUserLoggedOut();

}
