package ru.dorneza.android.apps.mobileemployees.common.receivers;

import java.lang.ref.WeakReference;

/**
 * A receiver that a manager registers for itself; it holds the manager weakly, so getManager()
 * gives null once the manager is gone.
 */
public abstract class BroadcastReceiver<M> extends android.content.BroadcastReceiver {

    private final WeakReference<M> manager;

    public BroadcastReceiver(M manager) {
        this.manager = new WeakReference<>(manager);
    }

    protected M getManager() {
        return manager.get();
    }
}
