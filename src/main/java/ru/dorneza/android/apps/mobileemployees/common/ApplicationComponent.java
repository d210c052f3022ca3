/*
 * Abstract base that gives subclasses shared access to the application context, string resources,
 * default shared preferences, the app-wide managers and the active user session. It also provides
 * the default EventBus and runtime permission checks.
 */
package ru.dorneza.android.apps.mobileemployees.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.common.managers.Managers;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;

public abstract class ApplicationComponent {

    private final Context context;
    private final EventBus eventBus;

    public ApplicationComponent(Context context) {
        // Keeps the application context rather than the one passed in, so a component that
        // outlives an activity does not hold on to it.
        this.context = context.getApplicationContext();
        eventBus = EventBus.getDefault();
    }

    public Context getContext() {
        return context;
    }

    public final String getString(int id) {
        return context.getString(id);
    }

    public final String getString(int id, Object... formatArgs) {
        return context.getString(id, formatArgs);
    }

    protected SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    protected Managers getManagers() {
        return MyApp.getManagers();
    }

    /**
     * Looked up on every call through MyApp's managers, so it returns whichever session is active
     * at that moment.
     */
    protected Session getUserSession() {
        return getManagers().getSessionManager().getActiveUserSession();
    }

    protected EventBus getEventBus() {
        return eventBus;
    }

    /**
     * Subscribes this object to the default EventBus; pair each call with unregisterEventBus so
     * the bus drops its reference.
     */
    protected final void registerEventBus() {
        eventBus.register(this);
    }

    protected final void unregisterEventBus() {
        eventBus.unregister(this);
    }

    protected boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
